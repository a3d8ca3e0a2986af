/*
 * Maps a row of the ContractorCategory data table, holding a name and an integer oid, to a Java
 * object and wraps the Backendless data store for that class. Each save, remove and lookup method
 * has a blocking form that returns its result and an Async form that passes it to an
 * AsyncCallback.
 */
package pl.bridavik.zamawiaj24.backendless.model;

import com.backendless.Backendless;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.persistence.DataQueryBuilder;

import java.util.Date;
import java.util.List;

public class ContractorCategory {

    /**
     * A separate integer key with its own setter, apart from the store's text objectId; nothing
     * here keeps it unique.
     */
    private Integer oid;

    /**
     * ownerId, objectId, created and updated have getters only, so they are null on an object
     * built with new.
     */
    private String ownerId;

    public String getOwnerId() {
        return ownerId;
    }

    private String objectId;

    private Date created;

    private String name;

    private Date updated;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getUpdated() {
        return updated;
    }

    public Integer getOid() {
        return oid;
    }

    public void setOid(Integer oid) {
        this.oid = oid;
    }

    public String getObjectId() {
        return objectId;
    }

    public Date getCreated() {
        return created;
    }

    /**
     * Creates a row when objectId is null, otherwise updates the existing row, and returns the
     * saved object.
     */
    public ContractorCategory save() {
        return Backendless.Data.of(ContractorCategory.class).save(this);
    }

    public void saveAsync(AsyncCallback<ContractorCategory> callback) {
        Backendless.Data.of(ContractorCategory.class).save(this, callback);
    }

    /**
     * Deletion is matched by objectId, so the object must come from the store or a save.
     */
    public Long remove() {
        return Backendless.Data.of(ContractorCategory.class).remove(this);
    }

    public void removeAsync(AsyncCallback<Long> callback) {
        Backendless.Data.of(ContractorCategory.class).remove(this, callback);
    }

    public static ContractorCategory findById(String id) {
        return Backendless.Data.of(ContractorCategory.class).findById(id);
    }

    public static void findByIdAsync(String id, AsyncCallback<ContractorCategory> callback) {
        Backendless.Data.of(ContractorCategory.class).findById(id, callback);
    }

    /**
     * findFirst and findLast use no where clause, so they ignore the owner filter BackendlessUtil
     * builds.
     */
    public static ContractorCategory findFirst() {
        return Backendless.Data.of(ContractorCategory.class).findFirst();
    }

    public static void findFirstAsync(AsyncCallback<ContractorCategory> callback) {
        Backendless.Data.of(ContractorCategory.class).findFirst(callback);
    }

    public static ContractorCategory findLast() {
        return Backendless.Data.of(ContractorCategory.class).findLast();
    }

    public static void findLastAsync(AsyncCallback<ContractorCategory> callback) {
        Backendless.Data.of(ContractorCategory.class).findLast(callback);
    }

    /**
     * queryBuilder carries the where clause and paging, for example one limited to the current
     * owner by BackendlessUtil.getQueryBuilder.
     */
    public static List<ContractorCategory> find(DataQueryBuilder queryBuilder) {
        return Backendless.Data.of(ContractorCategory.class).find(queryBuilder);
    }

    public static void findAsync(DataQueryBuilder queryBuilder, AsyncCallback<List<ContractorCategory>> callback) {
        Backendless.Data.of(ContractorCategory.class).find(queryBuilder, callback);
    }
}
