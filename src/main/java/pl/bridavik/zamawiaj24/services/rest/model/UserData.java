package pl.bridavik.zamawiaj24.services.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * SerializedName fixes the JSON key of annotated fields. SalesmanType and SyncDefinitionsData are
 * matched by field name, so renaming either changes its key.
 */
@SuppressWarnings("unused")
public class UserData {

    @SerializedName("Oid")
    private int oid;
    private int SalesmanType;
    /**
     * Boxed, so an absent default warehouse or cash register stays null instead of 0.
     */
    @SerializedName("DefaultWarehouseOid")
    private Long defaultWarehouseOid;
    @SerializedName("DefaultCashRegisterOid")
    private Long defaultCashRegisterOid;

    @SerializedName("DocumentsCode")
    private String documentsCode;
    @SerializedName("FullName")
    private String fullName;
    @SerializedName("Rights")
    private List<String> rights;

    private SyncDefinitionsData SyncDefinitionsData;

    public Long getDefaultWarehouseOid() {
        return defaultWarehouseOid;
    }

    public Long getDefaultCashRegisterOid() {
        return defaultCashRegisterOid;
    }

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public int getSalesmanType() {
        return SalesmanType;
    }

    public void setSalesmanType(int SalesmanType) {
        this.SalesmanType = SalesmanType;
    }

    public String getDocumentsCode() {
        // Never returns null; a missing code reads as "".
        return documentsCode == null ? "" : documentsCode;
    }

    public void setDocumentsCode(String documentsCode) {
        this.documentsCode = documentsCode;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public List<String> getRights() {
        return rights;
    }

    public void setRights(List<String> rights) {
        this.rights = rights;
    }

    public SyncDefinitionsData getSyncDefinitionsData() {
        return SyncDefinitionsData;
    }

    public void setSyncDefinitionsData(SyncDefinitionsData syncDefinitionsData) {
        this.SyncDefinitionsData = syncDefinitionsData;
    }

}
