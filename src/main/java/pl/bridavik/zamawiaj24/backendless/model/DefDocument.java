/*
 * Maps a row of the DefDocument data table to a Java object holding a document definition's
 * settings: a symbol, name, type, numbering format and period, an integer oid and no, a
 * storeDirection and several Boolean flags. It also wraps the Backendless data store for that
 * class in save, remove and lookup methods, each with a blocking form and an Async form that
 * passes its result to an AsyncCallback. Nothing here reads the settings; they are only held,
 * persisted and returned.
 */
package pl.bridavik.zamawiaj24.backendless.model;

import com.backendless.Backendless;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.persistence.DataQueryBuilder;

import java.util.Date;
import java.util.List;

public class DefDocument {

    /**
     * Starts with a capital letter, unlike the other fields; its setter assigns it without this.
     * because the parameter name differs only in case.
     */
    private Boolean AllowNegativeStocks;

    /**
     * cntractor2Required and cntractorRequired keep this spelling in the field, getter and setter
     * names, so any code using them must match it.
     */
    private Boolean cntractor2Required;

    private Boolean calculateVatFromGrossPrice;

    /**
     * storeDirection, numberingPeriod and no are boxed Integers whose values are not checked here;
     * null means unset, and unboxing null throws.
     */
    private Integer storeDirection;

    /**
     * Like the other Boolean flags in this class it is boxed, so null is a third state besides
     * true and false.
     */
    private Boolean showAsButton;

    /**
     * created, updated, ownerId and objectId have getters only, so they are null on an object
     * built with new.
     */
    private Date created;

    /**
     * Held as plain text; nothing in this class parses or checks it.
     */
    private String numberingFormat;

    private Boolean contractorSelectionRequired;

    private String symbol;

    private Date updated;

    private Integer numberingPeriod;

    private String documentType;

    private Boolean requirePaymentType;

    private String ownerId;

    private Integer no;

    private Boolean cntractorRequired;

    private String name;

    public Integer getOid() {
        return oid;
    }

    public void setOid(Integer oid) {
        this.oid = oid;
    }

    public Boolean getIsDefault() {
        return isDefault;
    }

    /**
     * The parameter is named aDefault, so the field can be assigned without this.
     */
    public void setIsDefault(Boolean aDefault) {
        isDefault = aDefault;
    }

    /**
     * oid and isDefault are declared after their getters and setters; field order has no effect on
     * how they work.
     */
    private Integer oid;

    private Boolean isDefault;

    public Integer getStoreDirection() {
        return storeDirection;
    }

    public void setStoreDirection(Integer storeDirection) {
        this.storeDirection = storeDirection;
    }

    public String getNumberingFormat() {
        return numberingFormat;
    }

    public void setNumberingFormat(String numberingFormat) {
        this.numberingFormat = numberingFormat;
    }

    public Boolean getShowAsButton() {
        return showAsButton;
    }

    public void setShowAsButton(Boolean showAsButton) {
        this.showAsButton = showAsButton;
    }

    public Date getCreated() {
        return created;
    }

    public Date getUpdated() {
        return updated;
    }

    public String getObjectId() {
        return objectId;
    }

    private String objectId;

    public Boolean getCntractorRequired() {
        return cntractorRequired;
    }

    public void setCntractorRequired(Boolean cntractorRequired) {
        this.cntractorRequired = cntractorRequired;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public Integer getNumberingPeriod() {
        return numberingPeriod;
    }

    public void setNumberingPeriod(Integer numberingPeriod) {
        this.numberingPeriod = numberingPeriod;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public Boolean getRequirePaymentType() {
        return requirePaymentType;
    }

    public void setRequirePaymentType(Boolean requirePaymentType) {
        this.requirePaymentType = requirePaymentType;
    }

    public Integer getNo() {
        return no;
    }

    public void setNo(Integer no) {
        this.no = no;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public Boolean getAllowNegativeStocks() {
        return AllowNegativeStocks;
    }

    public void setAllowNegativeStocks(Boolean allowNegativeStocks) {
        AllowNegativeStocks = allowNegativeStocks;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getContractorSelectionRequired() {
        return contractorSelectionRequired;
    }

    public void setContractorSelectionRequired(Boolean contractorSelectionRequired) {
        this.contractorSelectionRequired = contractorSelectionRequired;
    }

    public Boolean getCalculateVatFromGrossPrice() {
        return calculateVatFromGrossPrice;
    }

    public void setCalculateVatFromGrossPrice(Boolean calculateVatFromGrossPrice) {
        this.calculateVatFromGrossPrice = calculateVatFromGrossPrice;
    }

    public Boolean getCntractor2Required() {
        return cntractor2Required;
    }

    public void setCntractor2Required(Boolean cntractor2Required) {
        this.cntractor2Required = cntractor2Required;
    }

    /**
     * Public no-argument constructor for the data store to build objects from fetched rows; keep
     * it if another constructor is added.
     */
    public DefDocument() {
    }

    /**
     * Creates a row when objectId is null, otherwise updates the existing row, and returns the
     * saved object.
     */
    public DefDocument save() {
        return Backendless.Data.of(DefDocument.class).save(this);
    }

    public void saveAsync(AsyncCallback<DefDocument> callback) {
        Backendless.Data.of(DefDocument.class).save(this, callback);
    }

    /**
     * Deletion is matched by objectId, so the object must come from the store or a save.
     */
    public Long remove() {
        return Backendless.Data.of(DefDocument.class).remove(this);
    }

    public void removeAsync(AsyncCallback<Long> callback) {
        Backendless.Data.of(DefDocument.class).remove(this, callback);
    }

    public static DefDocument findById(String id) {
        return Backendless.Data.of(DefDocument.class).findById(id);
    }

    public static void findByIdAsync(String id, AsyncCallback<DefDocument> callback) {
        Backendless.Data.of(DefDocument.class).findById(id, callback);
    }

    /**
     * findFirst and findLast use no where clause, so they are not limited to the current owner the
     * way BackendlessUtil queries are.
     */
    public static DefDocument findFirst() {
        return Backendless.Data.of(DefDocument.class).findFirst();
    }

    public static void findFirstAsync(AsyncCallback<DefDocument> callback) {
        Backendless.Data.of(DefDocument.class).findFirst(callback);
    }

    public static DefDocument findLast() {
        return Backendless.Data.of(DefDocument.class).findLast();
    }

    public static void findLastAsync(AsyncCallback<DefDocument> callback) {
        Backendless.Data.of(DefDocument.class).findLast(callback);
    }

    /**
     * The where clause and paging come from queryBuilder, for example one from
     * BackendlessUtil.getQueryBuilder that keeps only the current owner's rows.
     */
    public static List<DefDocument> find(DataQueryBuilder queryBuilder) {
        return Backendless.Data.of(DefDocument.class).find(queryBuilder);
    }

    public static void findAsync(DataQueryBuilder queryBuilder, AsyncCallback<List<DefDocument>> callback) {
        Backendless.Data.of(DefDocument.class).find(queryBuilder, callback);
    }
}
