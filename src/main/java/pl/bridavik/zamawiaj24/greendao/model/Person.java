package pl.bridavik.zamawiaj24.greendao.model;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

import pl.bridavik.zamawiaj24.utils.Common;

/**
 * Contact person of a contractor, linked to it by the contractor's guid. Serializable because a
 * Contractor keeps its loaded persons in its serialized form; the session fields are transient.
 */
public class Person implements Serializable {

    private static final long serialVersionUID = 1L;

    private String guid;
    private String firstName;
    private String lastName;
    private String email;
    private String phone1;
    private String phone2;
    private String notes;
    private String contractorId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PersonDao myDao;

    public Person() {
    }

    public Person(String guid, String firstName, String lastName, String email, String phone1, String phone2, String notes, String contractorId) {
        this.guid = guid;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phone1 = phone1;
        this.phone2 = phone2;
        this.notes = notes;
        this.contractorId = contractorId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPersonDao() : null;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getContractorId() {
        return contractorId;
    }

    public void setContractorId(String contractorId) {
        this.contractorId = contractorId;
    }

    /**
     * First name and last name joined by a space, leaving out the empty one. Gives "" when both are
     * empty, which callers read as a person without a name.
     */
    public String getFullName() {
        StringBuilder sb = new StringBuilder();
        if (!Common.isNullOrEmpty(firstName)) {
            sb.append(firstName);
        }
        if (!Common.isNullOrEmpty(lastName)) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(lastName);
        }
        return sb.toString();
    }

    /**
     * The non-empty contacts in the order phone 1, phone 2, e-mail, separated by ", ".
     */
    public String getAllContacts() {
        StringBuilder sb = new StringBuilder();
        for (String contact : new String[]{phone1, phone2, email}) {
            if (Common.isNullOrEmpty(contact)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(contact);
        }
        return sb.toString();
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
