/*
 * Maps a row of the ContractorStatus data table, holding a name, colour, integer oid and a
 * userDefined flag, to a Java object and wraps the Backendless data store for that class. Each
 * save, remove and lookup method has a blocking form that returns its result and an Async form
 * that passes it to an AsyncCallback.
 */
package pl.bridavik.zamawiaj24.backendless.model;

import com.backendless.Backendless;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.persistence.DataQueryBuilder;

import java.util.Date;
import java.util.List;

public class ContractorStatus {

    /**
     * Kept as free text; nothing here checks its format.
     */
    private String color;

    /**
     * A separate integer key with its own setter, apart from the text objectId; nothing here
     * checks it for uniqueness.
     */
    private Integer oid;

    private Date updated;

    private String name;

    private Date created;

    private String objectId;

    public Boolean getUserDefined() {
        return userDefined;
    }

    public void setUserDefined(Boolean userDefined) {
        this.userDefined = userDefined;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Boxed Boolean, so null is a third state besides true and false, and unboxing null throws.
     */
    private Boolean userDefined;

    public Date getCreated() {
        return created;
    }

    /**
     * An explicit public no-argument constructor, which the data store uses to build objects from
     * fetched rows; it must stay if another constructor is added.
     */
    public ContractorStatus() {


    }

    public Integer getOid() {
        return oid;
    }

    public void setOid(Integer oid) {
        this.oid = oid;
    }

    /**
     * ownerId, objectId, created and updated have getters only, so they are null on an object
     * built with new.
     */
    private String ownerId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getObjectId() {
        return objectId;
    }

    public Date getUpdated() {
        return updated;
    }

    /**
     * Creates a row when objectId is null, otherwise updates the existing row, and returns the
     * saved object.
     */
    public ContractorStatus save() {
        return Backendless.Data.of(ContractorStatus.class).save(this);
    }

    public void saveAsync(AsyncCallback<ContractorStatus> callback) {
        Backendless.Data.of(ContractorStatus.class).save(this, callback);
    }

    /**
     * Deletion is matched by objectId, so the object must come from the store or a save.
     */
    public Long remove() {
        return Backendless.Data.of(ContractorStatus.class).remove(this);
    }

    public void removeAsync(AsyncCallback<Long> callback) {
        Backendless.Data.of(ContractorStatus.class).remove(this, callback);
    }

    public static ContractorStatus findById(String id) {
        return Backendless.Data.of(ContractorStatus.class).findById(id);
    }

    public static void findByIdAsync(String id, AsyncCallback<ContractorStatus> callback) {
        Backendless.Data.of(ContractorStatus.class).findById(id, callback);
    }

    /**
     * findFirst and findLast use no where clause, so they are not limited to the current owner.
     */
    public static ContractorStatus findFirst() {
        return Backendless.Data.of(ContractorStatus.class).findFirst();
    }

    public static void findFirstAsync(AsyncCallback<ContractorStatus> callback) {
        Backendless.Data.of(ContractorStatus.class).findFirst(callback);
    }

    public static ContractorStatus findLast() {
        return Backendless.Data.of(ContractorStatus.class).findLast();
    }

    public static void findLastAsync(AsyncCallback<ContractorStatus> callback) {
        Backendless.Data.of(ContractorStatus.class).findLast(callback);
    }

    /**
     * The where clause and paging come from queryBuilder, for example one from
     * BackendlessUtil.getQueryBuilder.
     */
    public static List<ContractorStatus> find(DataQueryBuilder queryBuilder) {
        return Backendless.Data.of(ContractorStatus.class).find(queryBuilder);
    }

    public static void findAsync(DataQueryBuilder queryBuilder, AsyncCallback<List<ContractorStatus>> callback) {
        Backendless.Data.of(ContractorStatus.class).find(queryBuilder, callback);
    }
}
