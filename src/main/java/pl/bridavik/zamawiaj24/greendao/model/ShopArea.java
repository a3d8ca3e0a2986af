/*
 * Plain data holder for one ShopArea row: an oid key and an area string, copied to and from the
 * table by ShopAreaDao.
 */
package pl.bridavik.zamawiaj24.greendao.model;

/**
 * Entity mapped to table "ShopArea".
 */
public class ShopArea {

    private Long oid;
    private String area;

    public ShopArea() {
    }

    public ShopArea(Long oid, String area) {
        this.oid = oid;
        this.area = area;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

}
