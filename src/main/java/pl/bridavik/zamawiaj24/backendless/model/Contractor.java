/*
 * Maps a row of the Contractor data table to a Java object, with fields for the address, contact
 * data, tax id, location and flags, and wraps the Backendless data store for that class in save,
 * remove and lookup methods. Each store operation has a blocking form and an Async form that
 * passes its result to an AsyncCallback. Objects are either fetched through the find methods or
 * built with new, filled through the setters and saved.
 */
package pl.bridavik.zamawiaj24.backendless.model;

import com.backendless.Backendless;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.persistence.DataQueryBuilder;
import com.backendless.persistence.Point;

import java.util.Date;
import java.util.List;

/**
 * Contractor model.
 */
public class Contractor {

    private String identifier;

    /**
     * A Backendless geometry Point, so the row stores a position rather than plain coordinate
     * numbers.
     */
    private Point location;

    private String zip;

    /**
     * updated and created have only getters, so on an object built with new they are null.
     */
    private Date updated;

    private Date created;

    private String phone;

    /**
     * localNumber and homeNumber are kept as text, so values with letters or slashes survive
     * unchanged.
     */
    private String localNumber;

    private String homeNumber;

    private String city;

    /**
     * userOid, retailChainOid, statusOid and categoryOid are plain Integer values, not Backendless
     * relations, so nothing here loads or checks the records they point to.
     */
    private Integer userOid;

    /**
     * Starts with a capital letter, unlike its neighbours, and is held apart from street and
     * homeNumber; the setter assigns it without this. because the parameter name differs only in
     * case.
     */
    private String StreetAndNumber;

    private String name;

    private String street;

    private Integer retailChainOid;

    private String objectId;

    private Integer statusOid;

    private String email;

    /**
     * distributor and enabled are boxed Booleans, so null is a third state besides true and false,
     * and unboxing null throws.
     */
    private Boolean distributor;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getObjectId() {
        return objectId;
    }

    /**
     * Public, unlike the other fields, so callers can assign it directly even though it has no
     * setter.
     */
    public String ownerId;

    private Integer categoryOid;

    private Boolean enabled;

    public String getTaxId() {
        return taxId;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    /**
     * Declared after its getter and setter; field order in the class has no effect on how they
     * work.
     */
    private String taxId;

    public Boolean getDistributor() {
        return distributor;
    }

    public void setDistributor(Boolean distributor) {
        this.distributor = distributor;
    }

    public Point getLocation() {
        return location;
    }

    public void setLocation(Point location) {
        this.location = location;
    }

    public String getStreetAndNumber() {
        return StreetAndNumber;
    }

    public void setStreetAndNumber(String streetAndNumber) {
        StreetAndNumber = streetAndNumber;
    }

    public Date getUpdated() {
        return updated;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getCreated() {
        return created;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getHomeNumber() {
        return homeNumber;
    }

    public void setHomeNumber(String homeNumber) {
        this.homeNumber = homeNumber;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getUserOid() {
        return userOid;
    }

    public void setUserOid(Integer userOid) {
        this.userOid = userOid;
    }

    public Integer getCategoryOid() {
        return categoryOid;
    }

    public void setCategoryOid(Integer categoryOid) {
        this.categoryOid = categoryOid;
    }

    public Integer getRetailChainOid() {
        return retailChainOid;
    }

    public void setRetailChainOid(Integer retailChainOid) {
        this.retailChainOid = retailChainOid;
    }

    public String getLocalNumber() {
        return localNumber;
    }

    public void setLocalNumber(String localNumber) {
        this.localNumber = localNumber;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public Integer getStatusOid() {
        return statusOid;
    }

    public void setStatusOid(Integer statusOid) {
        this.statusOid = statusOid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Creates a row when objectId is null, otherwise updates the row with that objectId, and
     * returns the object as saved.
     */
    public Contractor save() {
        return Backendless.Data.of(Contractor.class).save(this);
    }

    public void saveAsync(AsyncCallback<Contractor> callback) {
        Backendless.Data.of(Contractor.class).save(this, callback);
    }

    /**
     * The row to delete is matched by objectId, so the object must come from the store or a save.
     */
    public Long remove() {
        return Backendless.Data.of(Contractor.class).remove(this);
    }

    public void removeAsync(AsyncCallback<Long> callback) {
        Backendless.Data.of(Contractor.class).remove(this, callback);
    }

    public static Contractor findById(String id) {
        return Backendless.Data.of(Contractor.class).findById(id);
    }

    public static void findByIdAsync(String id, AsyncCallback<Contractor> callback) {
        Backendless.Data.of(Contractor.class).findById(id, callback);
    }

    /**
     * findFirst and findLast use no where clause, so they are not limited to the current owner the
     * way BackendlessUtil queries are.
     */
    public static Contractor findFirst() {
        return Backendless.Data.of(Contractor.class).findFirst();
    }

    public static void findFirstAsync(AsyncCallback<Contractor> callback) {
        Backendless.Data.of(Contractor.class).findFirst(callback);
    }

    public static Contractor findLast() {
        return Backendless.Data.of(Contractor.class).findLast();
    }

    public static void findLastAsync(AsyncCallback<Contractor> callback) {
        Backendless.Data.of(Contractor.class).findLast(callback);
    }

    /**
     * The where clause and paging come from queryBuilder, for example one from
     * BackendlessUtil.getQueryBuilder.
     */
    public static List<Contractor> find(DataQueryBuilder queryBuilder) {
        return Backendless.Data.of(Contractor.class).find(queryBuilder);
    }

    public static void findAsync(DataQueryBuilder queryBuilder, AsyncCallback<List<Contractor>> callback) {
        Backendless.Data.of(Contractor.class).find(queryBuilder, callback);
    }
}
