/*
 * Copies a user's id, full name and salesman type onto a User entity; the int id is widened to
 * long both in copyTo and in getOid.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import pl.bridavik.zamawiaj24.greendao.model.User;
import pl.bridavik.zamawiaj24.services.rest.utils.EntityData;

public class UserBasicData implements EntityData<User> {

    public int Oid;
    public String FullName;
    public int SalesmanType;

    public void copyTo(User user) {
        user.setOid((long) Oid);
        user.setFullName(FullName);
        user.setSalesmanType(SalesmanType);
    }

    public long getOid() {
        return Oid;
    }
}
