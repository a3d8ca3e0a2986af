/*
 * Bean-style record for a picture category. copyTo writes its oid and name onto a local entity and
 * always sets inactive to false.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import pl.bridavik.zamawiaj24.greendao.model.PictureCategory;

public class PictureCategoryData {
    private long Oid;
    private String Name;

    public long getOid() {
        return Oid;
    }

    public void setOid(long oid) {
        Oid = oid;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public void copyTo(PictureCategory dest) {
        dest.setOid(Oid);
        dest.setName(Name);
        dest.setInactive(false);
    }
}
