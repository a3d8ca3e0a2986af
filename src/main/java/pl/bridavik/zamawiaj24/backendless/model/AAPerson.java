/*
 * Maps a row of the AAPerson data table to a Java object and wraps the Backendless data store for
 * that class in save, remove and lookup methods. Each operation has a blocking form that returns
 * its result and an Async form that passes the result to an AsyncCallback instead. Objects come
 * either from the find methods or from new instances filled through the setters and then saved.
 */
package pl.bridavik.zamawiaj24.backendless.model;

import com.backendless.Backendless;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.persistence.DataQueryBuilder;

import java.util.Date;
import java.util.List;

/**
 * AAPerson model.
 */
public class AAPerson {

    /**
     * created, updated, ownerId and objectId have getters but no setters here, so on an object
     * built with new they stay null.
     */
    private Date created;
    private String resumeLink;
    private String ownerId;
    private Date updated;
    private String name;
    /**
     * Boxed Integer, so null means no age is set, and unboxing it without a check throws.
     */
    private Integer age;
    private String objectId;

    public Date getCreated() {
        return created;
    }

    public String getResumeLink() {
        return resumeLink;
    }

    public void setResumeLink(String resumeLink) {
        this.resumeLink = resumeLink;
    }

    public String getOwnerId() {
        return ownerId;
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

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getObjectId() {
        return objectId;
    }

    /**
     * Creates a row when objectId is null, otherwise updates the row with that objectId, and
     * returns the object as the store saved it.
     */
    public AAPerson save() {
        return Backendless.Data.of(AAPerson.class).save(this);
    }

    public void saveAsync(AsyncCallback<AAPerson> callback) {
        Backendless.Data.of(AAPerson.class).save(this, callback);
    }

    /**
     * The row to delete is found by this object's objectId, so an object that was never saved has
     * nothing to match.
     */
    public Long remove() {
        return Backendless.Data.of(AAPerson.class).remove(this);
    }

    public void removeAsync(AsyncCallback<Long> callback) {
        Backendless.Data.of(AAPerson.class).remove(this, callback);
    }

    public static AAPerson findById(String id) {
        return Backendless.Data.of(AAPerson.class).findById(id);
    }

    public static void findByIdAsync(String id, AsyncCallback<AAPerson> callback) {
        Backendless.Data.of(AAPerson.class).findById(id, callback);
    }

    /**
     * findFirst and findLast take no where clause, so unlike queries built by BackendlessUtil they
     * are not limited to the current owner.
     */
    public static AAPerson findFirst() {
        return Backendless.Data.of(AAPerson.class).findFirst();
    }

    public static void findFirstAsync(AsyncCallback<AAPerson> callback) {
        Backendless.Data.of(AAPerson.class).findFirst(callback);
    }

    public static AAPerson findLast() {
        return Backendless.Data.of(AAPerson.class).findLast();
    }

    public static void findLastAsync(AsyncCallback<AAPerson> callback) {
        Backendless.Data.of(AAPerson.class).findLast(callback);
    }

    /**
     * queryBuilder supplies the where clause and paging, for example one from
     * BackendlessUtil.getQueryBuilder that keeps only the current owner's rows.
     */
    public static List<AAPerson> find(DataQueryBuilder queryBuilder) {
        return Backendless.Data.of(AAPerson.class).find(queryBuilder);
    }

    public static void findAsync(DataQueryBuilder queryBuilder, AsyncCallback<List<AAPerson>> callback) {
        Backendless.Data.of(AAPerson.class).find(queryBuilder, callback);
    }
}
