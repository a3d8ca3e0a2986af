/*
 * Holds one address row (a text guid key, the owning contractor's guid, a name and address parts)
 * and builds display strings from those parts. ContractorAddressDao fills the fields through the
 * full constructor or the setters and calls __setDaoSession when it attaches the entity. Only
 * after that do delete, refresh and update reach the database; before that they throw
 * DaoException. getNameOrAddress falls back on getZipCityStreetNumber, which joins the results of
 * getZipAndCity and getStreetAndNumber.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

import pl.bridavik.zamawiaj24.utils.Common;

/**
 * Entity mapped to table "ContractorAddress".
 */
public class ContractorAddress implements Serializable {

    /**
     * The class is Serializable, and daoSession and myDao are transient. A deserialized copy
     * therefore comes back detached, and its active-entity methods throw until it is attached
     * again.
     */
    private static final long serialVersionUID = 1L;

    private String guid;
    /**
     * Stored in the "Contractor" column. ContractorAddressDao._queryContractor_Addresses matches
     * on this value to list the addresses of one contractor.
     */
    private String contractorGuid;
    private String name;
    private String city;
    private String zip;
    private String street;
    private String homeNumber;
    private String localNumber;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ContractorAddressDao myDao;

    public ContractorAddress() {
    }

    /**
     * The argument order matches the column order 0 to 7 that ContractorAddressDao.readEntity
     * reads from the cursor.
     */
    public ContractorAddress(String guid, String contractorGuid, String name, String city, String zip, String street, String homeNumber, String localNumber) {
        this.guid = guid;
        this.contractorGuid = contractorGuid;
        this.name = name;
        this.city = city;
        this.zip = zip;
        this.street = street;
        this.homeNumber = homeNumber;
        this.localNumber = localNumber;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, refresh and update go back to throwing
        // DaoException.
        myDao = daoSession != null ? daoSession.getContractorAddressDao() : null;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getContractorGuid() {
        return contractorGuid;
    }

    public void setContractorGuid(String contractorGuid) {
        this.contractorGuid = contractorGuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getHomeNumber() {
        return homeNumber;
    }

    public void setHomeNumber(String homeNumber) {
        this.homeNumber = homeNumber;
    }

    public String getLocalNumber() {
        return localNumber;
    }

    public void setLocalNumber(String localNumber) {
        this.localNumber = localNumber;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so an instance built with new stays detached until
        // a DAO attaches it.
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

    /**
     * Adds the home number after a space, then the local number after a slash if a home number was
     * written, otherwise after a space. For example, street "Main", home "5" and local "3" give
     * "Main 5/3"; with the home number empty, local "3" gives "Main 3".
     */
    public String getStreetAndNumber() {
        String addr = this.street;
        String nrSeparator = " ";
        if (!Common.isNullOrEmpty(this.homeNumber)) {
            addr += nrSeparator + this.homeNumber;
            // Once a home number is written, the local number is shown as a part of it, which is
            // why the separator switches to a slash.
            nrSeparator = "/";
        }

        if (!Common.isNullOrEmpty(this.localNumber))
            addr += nrSeparator + this.localNumber;

        return addr;
    }

    /**
     * Puts the zip in front of the city when Common.isNullOrEmpty rejects it. For example, zip
     * "00-001" and city "Town" give "00-001 Town"; with an empty zip the city is returned alone.
     */
    public String getZipAndCity() {
        String addr = this.city;
        if (!Common.isNullOrEmpty(this.zip))
            addr = this.zip + " " + addr;

        return addr;
    }

    public String getZipCityStreetNumber() {
        // This local zip holds the combined zip-and-city text and shadows the zip field.
        String zip = this.getZipAndCity();
        String street = this.getStreetAndNumber();

        // For example, "00-001 Town" and "Main 5/3" become "00-001 Town Main 5/3".
        if (!Common.isNullOrEmpty(zip))
            street = zip + " " + street;

        return street;
    }

    /** The address name, or the address itself when the name is empty. */
    public String getNameOrAddress() {
        return !Common.isNullOrEmpty(this.name) ? this.name : getZipCityStreetNumber();
    }

}
