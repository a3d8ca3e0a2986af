/*
 * Maps a row of the Currency data table, holding a name, isoCode and integer oid, to a Java object
 * and wraps the Backendless data store for that class. Each save, remove and lookup method has a
 * blocking form that returns its result and an Async form that passes it to an AsyncCallback.
 */
package pl.bridavik.zamawiaj24.backendless.model;

import com.backendless.Backendless;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.persistence.DataQueryBuilder;

import java.util.Date;
import java.util.List;

public class Currency {

    /**
     * created, ownerId, objectId and updated have getters only, so they are null on an object
     * built with new.
     */
    private Date created;

    /**
     * Stored as given; nothing here checks its length or letter case.
     */
    private String isoCode;

    private String name;

    private String ownerId;

    private String objectId;

    /**
     * A separate integer key with its own setter, apart from the text objectId.
     */
    private Integer oid;

    private Date updated;

    /**
     * Public no-argument constructor for the data store to build objects from fetched rows; keep
     * it if another constructor is added.
     */
    public Currency() {
    }

    public String getIsoCode() {
        return isoCode;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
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

    public String getObjectId() {
        return objectId;
    }

    public Integer getOid() {
        return oid;
    }

    public void setOid(Integer oid) {
        this.oid = oid;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public Date getUpdated() {
        return updated;
    }

    /**
     * Creates a row when objectId is null, otherwise updates the existing row, and returns the
     * saved object.
     */
    public Currency save() {
        return Backendless.Data.of(Currency.class).save(this);
    }

    public void saveAsync(AsyncCallback<Currency> callback) {
        Backendless.Data.of(Currency.class).save(this, callback);
    }

    /**
     * Deletion is matched by objectId, so the object must come from the store or a save.
     */
    public Long remove() {
        return Backendless.Data.of(Currency.class).remove(this);
    }

    public void removeAsync(AsyncCallback<Long> callback) {
        Backendless.Data.of(Currency.class).remove(this, callback);
    }

    public static Currency findById(String id) {
        return Backendless.Data.of(Currency.class).findById(id);
    }

    public static void findByIdAsync(String id, AsyncCallback<Currency> callback) {
        Backendless.Data.of(Currency.class).findById(id, callback);
    }

    /**
     * findFirst and findLast use no where clause, so they ignore the owner filter from
     * BackendlessUtil.
     */
    public static Currency findFirst() {
        return Backendless.Data.of(Currency.class).findFirst();
    }

    public static void findFirstAsync(AsyncCallback<Currency> callback) {
        Backendless.Data.of(Currency.class).findFirst(callback);
    }

    public static Currency findLast() {
        return Backendless.Data.of(Currency.class).findLast();
    }

    public static void findLastAsync(AsyncCallback<Currency> callback) {
        Backendless.Data.of(Currency.class).findLast(callback);
    }

    /**
     * queryBuilder carries the where clause and paging, for example one from
     * BackendlessUtil.getQueryBuilder.
     */
    public static List<Currency> find(DataQueryBuilder queryBuilder) {
        return Backendless.Data.of(Currency.class).find(queryBuilder);
    }

    public static void findAsync(DataQueryBuilder queryBuilder, AsyncCallback<List<Currency>> callback) {
        Backendless.Data.of(Currency.class).find(queryBuilder, callback);
    }
}
