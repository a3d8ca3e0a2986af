/*
 * Holds one document-definition record: its symbol and name, numbering settings, flags that say
 * which data a document of this kind needs, two to-one links (default price list, contractor
 * status) and two to-many lists of feature links. Relations load lazily through a DaoSession
 * attached by __setDaoSession. Until that call, delete, refresh and update throw DaoException, and
 * so does any relation getter that needs to query. To-one getters cache the loaded object with the
 * key it was loaded for, and load again when the foreign-key field changes. To-many getters keep
 * their first query result until the matching reset method clears it.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import android.util.Log;

import java.util.List;

import org.greenrobot.greendao.DaoException;

import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType;

public class DefDocument {

    private Long oid;

    private String symbol;

    private String name;

    private String guid;

    private String numberingFormat;

    /**
     * contractorRequired and contractor2Required take effect only when contractorsRequiredIsSet is
     * true; otherwise their getters report true.
     */
    private boolean contractorRequired;
    private boolean contractor2Required;
    private boolean contactPersonRequired;
    private boolean contractorsRequiredIsSet;

    private int storeDirection;

    private int numberingPeriod;

    private DocumentType documentType;

    /**
     * These flags start as false and no starts at 0 only through the no-argument constructor; the
     * full constructor overwrites every one of them.
     */
    private boolean fiscal = false;
    private boolean calculateVatFromGrossPrice = false;

    private boolean requirePaymentType = false;

    private int no = 0;

    private boolean isDefault = false;

    private boolean mobileShowAsButton = false;

    private boolean warehouseRequired = false;
    private boolean warehouse2Required = false;
    private boolean contractorSelectionRequired = false;

    private boolean createFromContract = false;
    private boolean onlyContractorsDetails = false;

    private boolean photoRequired = false;

    private boolean allowNegativeStocks = false;

    /**
     * Foreign key of the default price list; defPriceList caches the object loaded for it, and
     * defPriceList__resolvedKey records which key that object belongs to.
     */
    private Long defPriceListOid;

    private PriceList defPriceList;

    /**
     * Foreign key paired with the cached contractorStatusSelection object, in the same way as
     * defPriceListOid and defPriceList.
     */
    private Long contractorStatusSelectionOid;

    private ContractorStatus contractorStatusSelection;

    private boolean isVirtual;

    /**
     * Null means not yet loaded; getDocumentFeatureLinks fills it from the FeatureLink DAO, and
     * resetDocumentFeatureLinks sets it back to null.
     */
    private List<FeatureLink> documentFeatureLinks;

    private List<FeatureLink> documentPositionLinks;

    /** Session used to resolve relations; set when the entity is attached. */
    private transient DaoSession daoSession;

    /** DAO for this entity, derived from the session. */
    private transient DefDocumentDao myDao;

    /**
     * Leaves every field at its declared default with no session attached, so relation getters and
     * delete, refresh and update fail until __setDaoSession is called.
     */
    public DefDocument() {
    }

    /**
     * Sets every stored column but no relation object or session. The two foreign keys come
     * between contractorSelectionRequired and createFromContract here, an order unlike the field
     * order, so positional callers must follow this parameter list exactly.
     */
    public DefDocument(Long oid, String symbol, String name, String guid,
            String numberingFormat, boolean contractorRequired,
            boolean contractor2Required, boolean contactPersonRequired,
            boolean contractorsRequiredIsSet, int storeDirection,
            int numberingPeriod, DocumentType documentType, boolean fiscal,
            boolean calculateVatFromGrossPrice, boolean requirePaymentType,
            int no, boolean isDefault, boolean mobileShowAsButton,
            boolean warehouseRequired, boolean warehouse2Required,
            boolean contractorSelectionRequired, Long defPriceListOid,
            Long contractorStatusSelectionOid, boolean createFromContract,
            boolean onlyContractorsDetails, boolean photoRequired,
            boolean allowNegativeStocks, boolean isVirtual) {
        this.oid = oid;
        this.symbol = symbol;
        this.name = name;
        this.guid = guid;
        this.numberingFormat = numberingFormat;
        this.contractorRequired = contractorRequired;
        this.contractor2Required = contractor2Required;
        this.contactPersonRequired = contactPersonRequired;
        this.contractorsRequiredIsSet = contractorsRequiredIsSet;
        this.storeDirection = storeDirection;
        this.numberingPeriod = numberingPeriod;
        this.documentType = documentType;
        this.fiscal = fiscal;
        this.calculateVatFromGrossPrice = calculateVatFromGrossPrice;
        this.requirePaymentType = requirePaymentType;
        this.no = no;
        this.isDefault = isDefault;
        this.mobileShowAsButton = mobileShowAsButton;
        this.warehouseRequired = warehouseRequired;
        this.warehouse2Required = warehouse2Required;
        this.contractorSelectionRequired = contractorSelectionRequired;
        this.defPriceListOid = defPriceListOid;
        this.contractorStatusSelectionOid = contractorStatusSelectionOid;
        this.createFromContract = createFromContract;
        this.onlyContractorsDetails = onlyContractorsDetails;
        this.photoRequired = photoRequired;
        this.allowNegativeStocks = allowNegativeStocks;
        this.isVirtual = isVirtual;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumberingFormat() {
        return numberingFormat;
    }

    public void setNumberingFormat(String numberingFormat) {
        this.numberingFormat = numberingFormat;
    }

    public int getNumberingPeriod() {
        return numberingPeriod;
    }

    public void setNumberingPeriod(int numberingPeriod) {
        this.numberingPeriod = numberingPeriod;
    }

    public int getStoreDirection() {
        return storeDirection;
    }

    public void setStoreDirection(int storeDirection) {
        this.storeDirection = storeDirection;
    }

    public DocumentType getDocumentType() {
        return this.documentType;
    }

    public void setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
    }

    public boolean getFiscal() {
        return this.fiscal;
    }

    public void setFiscal(boolean fiscal) {
        this.fiscal = fiscal;
    }

    public boolean getRequirePaymentType() {
        return requirePaymentType;
    }

    public void setRequirePaymentType(boolean requirePaymentType) {
        this.requirePaymentType = requirePaymentType;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public boolean getCalculateVatFromGrossPrice() {
        return this.calculateVatFromGrossPrice;
    }

    public void setCalculateVatFromGrossPrice(boolean calculateVatFromGrossPrice) {
        this.calculateVatFromGrossPrice = calculateVatFromGrossPrice;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean value) {
        this.isDefault = value;
    }

    public boolean getMobileShowAsButton() {
        return mobileShowAsButton;
    }

    public void setMobileShowAsButton(boolean value) {
        this.mobileShowAsButton = value;
    }

    public boolean getWarehouseRequired() {
        return warehouseRequired;
    }

    public void setWarehouseRequired(boolean value) {
        this.warehouseRequired = value;
    }

    public boolean getWarehouse2Required() {
        return warehouse2Required;
    }

    public void setWarehouse2Required(boolean value) {
        this.warehouse2Required = value;
    }

    public boolean getContactPersonRequired() {
        return contactPersonRequired;
    }

    public void setContactPersonRequired(boolean value) {
        this.contactPersonRequired = value;
    }

    /**
     * When contractorsRequiredIsSet is false the stored value is ignored: a stored false with the
     * flag false still returns true. setContractorRequired does not set the flag, so a false
     * becomes visible only after setContractorsRequiredIsSet(true).
     */
    public boolean getContractorRequired() {
        if (!contractorsRequiredIsSet) {
            return true;
        }

        return contractorRequired;
    }

    public void setContractorsRequiredIsSet(boolean value) {
        this.contractorsRequiredIsSet = value;
    }

    /**
     * Same gate as getContractorRequired: it returns contractor2Required only once
     * contractorsRequiredIsSet is true, and true otherwise.
     */
    public boolean getContractor2Required() {
        if (!contractorsRequiredIsSet) {
            return true;
        }

        return contractor2Required;
    }

    public void setContractor2Required(boolean value) {
        this.contractor2Required = value;
    }

    public void setContractorRequired(boolean value) {
        // Each call writes an info-level log entry with the new value, even when the value is
        // unchanged.
        Log.i("DefDocument", "setContractorRequired: " + value);
        this.contractorRequired = value;
    }

    public boolean getContractorsRequiredIsSet() {
        return contractorsRequiredIsSet;
    }

    /**
     * A null document type counts as not cash; only the two cash-register types return true.
     */
    public boolean isCashDocument() {
        if (getDocumentType() == null)
            return false;

        return getDocumentType() == DocumentType.CashRegisterDisbursement ||
                getDocumentType() == DocumentType.CashRegisterReceipt;
    }

    /**
     * An invoice here is a Sale that is not fiscal; a Sale with fiscal true returns false, and so
     * does a null type.
     */
    public boolean isInvoice() {
        if (getDocumentType() == null)
            return false;

        return getDocumentType() == DocumentType.Sale && !getFiscal();
    }

    public Long getDefPriceListOid() {
        return this.defPriceListOid;
    }

    public void setDefPriceListOid(Long value) {
        this.defPriceListOid = value;
    }

    /**
     * Key the cached defPriceList was loaded for. Null means nothing has been resolved yet, so a
     * null foreign key never counts as resolved.
     */
    private transient Long defPriceList__resolvedKey;

    /** To-one relationship, resolved on first access. */
    public PriceList getDefPriceList() {
        // The key is read on every call, so a change made through setDefPriceListOid differs from
        // the resolved key and forces a fresh load on the next call.
        Long __key = this.defPriceListOid;
        if (defPriceList__resolvedKey == null
                || !defPriceList__resolvedKey.equals(__key)) {
            // A detached entity can still return a cached price list as long as the key has not
            // changed; the session is needed only when a load is required.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PriceListDao targetDao = daoSession.getPriceListDao();
            PriceList defPriceListNew = targetDao.load(__key);
            // Object and resolved key are updated together under the entity lock, so another
            // synchronized reader never sees one without the other.
            synchronized (this) {
                defPriceList = defPriceListNew;
                defPriceList__resolvedKey = __key;
            }
        }
        return defPriceList;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setDefPriceList(PriceList defPriceList) {
        synchronized (this) {
            this.defPriceList = defPriceList;
            this.defPriceListOid = defPriceList == null ? null
                    : defPriceList.getOid();
            defPriceList__resolvedKey = this.defPriceListOid;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is non-null only after __setDaoSession received a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // Reloads this entity's columns from the database through the DefDocumentDao.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Writes the current field values back through the DefDocumentDao; the entity must already
        // be attached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<FeatureLink> getDocumentFeatureLinks() {
        // The query uses this entity's oid at the time of the call. The null check is repeated
        // inside the lock, so when two threads load at once only the first result is kept and the
        // second is discarded.
        if (documentFeatureLinks == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FeatureLinkDao targetDao = daoSession.getFeatureLinkDao();
            List<FeatureLink> documentFeatureLinksNew = targetDao
                    ._queryDefDocument_DocumentFeatureLinks(oid);
            synchronized (this) {
                if (documentFeatureLinks == null) {
                    documentFeatureLinks = documentFeatureLinksNew;
                }
            }
        }
        return documentFeatureLinks;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDocumentFeatureLinks() {
        documentFeatureLinks = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<FeatureLink> getDocumentPositionLinks() {
        // Same lazy load as getDocumentFeatureLinks, using the position-links query on the same
        // FeatureLink DAO and the same double check under the lock.
        if (documentPositionLinks == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FeatureLinkDao targetDao = daoSession.getFeatureLinkDao();
            List<FeatureLink> documentPositionLinksNew = targetDao
                    ._queryDefDocument_DocumentPositionLinks(oid);
            synchronized (this) {
                if (documentPositionLinks == null) {
                    documentPositionLinks = documentPositionLinksNew;
                }
            }
        }
        return documentPositionLinks;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDocumentPositionLinks() {
        documentPositionLinks = null;
    }

    public boolean getContractorSelectionRequired() {
        return contractorSelectionRequired;
    }

    public void setContractorSelectionRequired(boolean value) {
        this.contractorSelectionRequired = value;
    }

    public Long getContractorStatusSelectionOid() {
        return this.contractorStatusSelectionOid;
    }

    public void setContractorStatusSelectionOid(Long value) {
        this.contractorStatusSelectionOid = value;
    }

    /**
     * Key the cached contractorStatusSelection was loaded for; null means unresolved, as with
     * defPriceList__resolvedKey.
     */
    private transient Long contractorStatusSelection__resolvedKey;

    /** To-one relationship, resolved on first access. */
    public ContractorStatus getContractorStatusSelection() {
        // Reloads whenever contractorStatusSelectionOid differs from the key last resolved. For
        // example, changing the oid from 3 to 5 makes the next call load status 5, and this needs
        // an attached session.
        Long __key = this.contractorStatusSelectionOid;
        if (contractorStatusSelection__resolvedKey == null
                || !contractorStatusSelection__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ContractorStatusDao targetDao = daoSession.getContractorStatusDao();
            ContractorStatus contractorStatusSelectionNew = targetDao.load(__key);
            synchronized (this) {
                contractorStatusSelection = contractorStatusSelectionNew;
                contractorStatusSelection__resolvedKey = __key;
            }
        }
        return contractorStatusSelection;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setContractorStatusSelection(
            ContractorStatus contractorStatusSelection) {
        synchronized (this) {
            this.contractorStatusSelection = contractorStatusSelection;
            contractorStatusSelectionOid = contractorStatusSelection == null ? null
                    : contractorStatusSelection.getOid();
            contractorStatusSelection__resolvedKey = contractorStatusSelectionOid;
        }
    }

    public boolean getCreateFromContract() {
        return this.createFromContract;
    }

    public void setCreateFromContract(boolean value) {
        this.createFromContract = value;
    }

    public boolean getOnlyContractorsDetails() {
        return this.onlyContractorsDetails;
    }

    public void setOnlyContractorsDetails(boolean value) {
        this.onlyContractorsDetails = value;
    }

    public boolean getPhotoRequired() {
        return this.photoRequired;
    }

    public void setPhotoRequired(boolean value) {
        this.photoRequired = value;
    }

    public boolean getAllowNegativeStocks() {
        return this.allowNegativeStocks;
    }

    public void setAllowNegativeStocks(boolean value) {
        this.allowNegativeStocks = value;
    }

    public boolean getIsVirtual() {
        return this.isVirtual;
    }

    public void setIsVirtual(boolean value) {
        this.isVirtual = value;
    }

    public String getGuid() {
        return this.guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: both fields become null, so later delete, refresh,
        // update and any uncached relation access throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDefDocumentDao() : null;
    }

}
