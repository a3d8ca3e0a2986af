package pl.bridavik.zamawiaj24.greendao.model;

/**
 * Category a photo can be filed under. Categories no longer sent by the server stay stored as
 * inactive.
 */
public class PictureCategory {

    private Long oid;
    private String name;
    private boolean inactive;

    public PictureCategory() {
    }

    public PictureCategory(Long oid, String name, boolean inactive) {
        this.oid = oid;
        this.name = name;
        this.inactive = inactive;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getInactive() {
        return inactive;
    }

    public void setInactive(boolean inactive) {
        this.inactive = inactive;
    }

}
