/*
 * Holds one contractor record for a greenDAO-backed store. It keeps scalar columns (address parts,
 * coordinates, credit figures and flags), foreign keys, and lazily loaded related entities. Plain
 * getters, setters and the display helpers work on a detached object. Every relation getter, and
 * delete, refresh and update, first needs a DaoSession attached through __setDaoSession; without
 * one they throw DaoException. To-one getters cache the loaded entity with the key it was loaded
 * for and reload when the foreign key changes. To-many getters query by guid once and keep the
 * list until the matching reset method nulls it.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

import pl.bridavik.zamawiaj24.utils.Common;

/**
 * Serializable, but the session, DAO and resolved-key fields are transient. A deserialized
 * instance is therefore detached, and each of its to-one caches counts as unresolved, so the next
 * relation getter must reload and needs a fresh session.
 */
public class Contractor implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Key passed to every _queryContractor_ call that loads the to-many lists. Other contractors
     * store this value in payerGuid or defaultDistributorGuid. The no-arg constructor leaves it
     * null; newInstance fills it with a random value.
     */
    private String guid;

    private String identifier;

    private String name;

    private String province;

    private String street;

    private String city;

    private String zip;

    private String tax;

    private String taxEu;

    private String externalId;

    /**
     * Foreign key for getCategory. setCategory rewrites it from the given entity, and
     * setCategoryOid changes it directly, which makes the next getCategory reload.
     */
    private Long categoryOid;

    private String phone;

    private String email;

    private String website;

    /**
     * Nullable; getContractorType returns it unchanged, so callers unboxing it must handle null.
     */
    private Integer contractorType;

    /**
     * Exactly zero in both latitude and longitude means "no position" to isPositionSet and
     * getLocationText, so this default makes a new contractor unpositioned.
     */
    private double latitude = 0;

    private double longitude = 0;

    /**
     * Like the other primitive flags, it defaults to false when the no-arg constructor is used.
     */
    private boolean recipient = false;

    private boolean distributor = false;

    private Long shopAreaOid;

    private Long reportFormatOid;

    private Long retailChainOid;

    private String homeNumber;

    private String localNumber;

    private String orderEmail;

    private boolean updated = false;

    private boolean updatedRelatedItems = false;

    private boolean inactive = false;

    private Long priceListOid;

    private Long defaultSuppliersOrderDefinitionId;

    private String defaultDistributorGuid;

    private String payerGuid;

    /**
     * Primitive, so it is 0 until set. The boxed setter ignores null instead of clearing it.
     */
    private double limit;

    private double balance;

    private double amountOutstanding;

    /**
     * Unlike limit, balance and amountOutstanding, a null passed to the boxed setter resets this
     * to 0.
     */
    private double discountPercent;

    private String bank;

    private String accountNumber;

    /**
     * Nullable in storage, but getNextVisitDayLimit reports null as 0.
     */
    private Integer nextVisitDayLimit;

    private Integer paymentTime;

    private Long statusOid;

    private Long paymentTypeOid;

    private boolean hasLogo = false;

    private String logoPath;

    private String logoThumbPath;

    private Integer traceLimit;

    private Integer traceOccurrences;

    /**
     * Not among the constructor parameters, so it stays null unless setGeolocationSource is
     * called.
     */
    private String geolocationSource;

    /**
     * Each to-many list is null until its getter first queries it, and again after its reset
     * method. A non-null list is returned as cached even if the database has changed since.
     */
    private List<Detail> details;

    private List<Unit> units;

    private List<Message> messages;

    private List<Person> persons;

    private List<Promotion> promotions;

    private List<ConcessionContractor> concessions;

    private List<Device> devices;

    private List<ReadingInfo> readingInfos;

    private List<PoolAnswer> poolAnswers;

    private List<ContractorAddress> addresses;

    private List<DetailContractor> contractorDetails;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient ContractorDao myDao;

    /**
     * Each to-one relation pairs a cached entity with a transient key recording the foreign-key
     * value it was loaded for. The getter compares that key with the current foreign key to decide
     * whether the cache is still valid.
     */
    private PaymentType paymentType;

    /**
     * Null means "not resolved yet", which forces a load on the next getPaymentType. The same
     * holds for every __resolvedKey field.
     */
    private transient Long paymentType__resolvedKey;

    private ContractorStatus status;

    private transient Long status__resolvedKey;

    private ContractorCategory category;

    private transient Long category__resolvedKey;

    private ShopArea shopArea;

    private transient Long shopArea__resolvedKey;

    private RetailChain retailChain;

    private transient Long retailChain__resolvedKey;

    /**
     * Points to another Contractor. It is keyed by the String guid rather than a Long oid, which
     * is why its resolved-key field is a String.
     */
    private Contractor defaultDistributor;

    private transient String defaultDistributor__resolvedKey;

    private DefDocument defaultSuppliersOrderDefinition;

    private transient Long defaultSuppliersOrderDefinition__resolvedKey;

    private PriceList priceList;

    private transient Long priceList__resolvedKey;

    /**
     * Also a Contractor reached through a String guid, loaded from the same ContractorDao as this
     * entity.
     */
    private Contractor payer;

    private transient String payer__resolvedKey;

    private ReportFormat reportFormat;

    private transient Long reportFormat__resolvedKey;

    /**
     * Leaves guid and every reference null and every primitive at its declared default;
     * newInstance builds on this and adds a random guid.
     */
    public Contractor() {
    }

    /**
     * Positional constructor covering every scalar field except geolocationSource; relations and
     * session stay unset. Many neighbouring parameters share a type (for example shopAreaOid,
     * reportFormatOid and retailChainOid are consecutive Longs), so the compiler will not catch
     * swapped arguments.
     */
    public Contractor(String guid, String identifier, String name,
            String province, String street, String city, String zip, String tax,
            String taxEu, String externalId, Long categoryOid, String phone,
            String email, String website, Integer contractorType,
            double latitude, double longitude, boolean recipient,
            boolean distributor, Long shopAreaOid, Long reportFormatOid,
            Long retailChainOid, String homeNumber, String localNumber,
            String orderEmail, boolean updated, boolean updatedRelatedItems,
            boolean inactive, Long priceListOid,
            Long defaultSuppliersOrderDefinitionId,
            String defaultDistributorGuid, String payerGuid, double limit,
            double balance, double amountOutstanding, double discountPercent,
            String bank, String accountNumber, Integer nextVisitDayLimit,
            Integer paymentTime, Long statusOid, Long paymentTypeOid, boolean hasLogo,
            String logoPath, String logoThumbPath, Integer traceLimit, Integer traceOccurrences) {
        this.guid = guid;
        this.identifier = identifier;
        this.name = name;
        this.province = province;
        this.street = street;
        this.city = city;
        this.zip = zip;
        this.tax = tax;
        this.taxEu = taxEu;
        this.externalId = externalId;
        this.categoryOid = categoryOid;
        this.phone = phone;
        this.email = email;
        this.website = website;
        this.contractorType = contractorType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.recipient = recipient;
        this.distributor = distributor;
        this.shopAreaOid = shopAreaOid;
        this.reportFormatOid = reportFormatOid;
        this.retailChainOid = retailChainOid;
        this.homeNumber = homeNumber;
        this.localNumber = localNumber;
        this.orderEmail = orderEmail;
        this.updated = updated;
        this.updatedRelatedItems = updatedRelatedItems;
        this.inactive = inactive;
        this.priceListOid = priceListOid;
        this.defaultSuppliersOrderDefinitionId = defaultSuppliersOrderDefinitionId;
        this.defaultDistributorGuid = defaultDistributorGuid;
        this.payerGuid = payerGuid;
        this.limit = limit;
        this.balance = balance;
        this.amountOutstanding = amountOutstanding;
        this.discountPercent = discountPercent;
        this.bank = bank;
        this.accountNumber = accountNumber;
        this.nextVisitDayLimit = nextVisitDayLimit;
        this.paymentTime = paymentTime;
        this.statusOid = statusOid;
        this.paymentTypeOid = paymentTypeOid;
        this.hasLogo = hasLogo;
        this.logoPath = logoPath;
        this.logoThumbPath = logoThumbPath;
        this.traceLimit = traceLimit;
        this.traceOccurrences = traceOccurrences;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStreet() {
        return this.street;
    }

    /**
     * Appends house and local numbers to the street. With street "S", homeNumber "12" and
     * localNumber "4" the result is "S 12/4"; with only the local number "4" it is "S 4"; with
     * neither it is just "S".
     */
    public String getStreetAndNumber() {
        String addr = this.street;
        String nrSeparator = " ";
        // The separator becomes "/" only after a house number is written, so a lone local number
        // is still joined with a space.
        if (!Common.isNullOrEmpty(this.homeNumber)) {
            addr += nrSeparator + this.homeNumber;
            nrSeparator = "/";
        }

        if (!Common.isNullOrEmpty(this.localNumber))
            addr += nrSeparator + this.localNumber;

        return addr;
    }

    /**
     * Prefers identifier and falls back to name; for example identifier "" and name "N" give "N".
     */
    public String getIdentifierOrName() {

        String value;

        if (Common.isNullOrEmpty(this.identifier))
            value = this.name;
        else
            value = this.identifier;

        // Guarantees a non-null result: when both fields are null or empty, the empty string is
        // returned.
        if (Common.isNullOrEmpty(value))
            value = "";

        return value;
    }

    /**
     * Uses exact comparison with zero, so (0.0, 18.5) counts as set, while only the point (0, 0)
     * counts as unset.
     */
    public Boolean isPositionSet() {
        return this.latitude != 0 || this.longitude != 0;
    }

    /**
     * True only when both city and street are non-empty; zip and the house and local numbers are
     * not checked.
     */
    public Boolean isAddressSet() {
        return !Common.isNullOrEmpty(this.city) && !Common.isNullOrEmpty(this.street);
    }

    /**
     * Prefixes the zip when present: zip "Z" and city "C" give "Z C"; an empty zip gives just the
     * city.
     */
    public String getZipAndCity() {
        String addr = this.city;
        if (!Common.isNullOrEmpty(this.zip))
            addr = this.zip + " " + addr;

        return addr;
    }

    /**
     * Joins getZipAndCity and getStreetAndNumber with a space. With zip "Z", city "C", street "S"
     * and homeNumber "12" the result is "Z C S 12".
     */
    public String getZipCityStreetNumber() {
        String zip = this.getZipAndCity();
        String street = this.getStreetAndNumber();

        // When the zip-and-city part is null or empty, only the street part is returned, with no
        // leading space.
        if (!Common.isNullOrEmpty(zip))
            street = zip + " " + street;

        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZip() {
        return this.zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getTax() {
        return this.tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getTaxEu() {
        return this.taxEu;
    }

    public void setTaxEu(String taxEu) {
        this.taxEu = taxEu;
    }

    public String getExternalId() {
        return this.externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public Long getCategoryOid() {
        return this.categoryOid;
    }

    public void setCategoryOid(Long categoryOid) {
        this.categoryOid = categoryOid;
    }

    public Long getStatusOid() {
        return this.statusOid;
    }

    public void setStatusOid(Long statusOid) {
        this.statusOid = statusOid;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return this.website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public Integer getContractorType() {
        return this.contractorType;
    }

    public Long getPaymentTypeOid() {
        return this.paymentTypeOid;
    }

    public void setPaymentTypeOid(Long paymentTypeOid) {
        this.paymentTypeOid = paymentTypeOid;
    }

    public void setContractorType(Integer contractorType) {
        this.contractorType = contractorType;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Renders coordinates as degrees with three decimals and a hemisphere letter, separated by two
     * spaces. For example, latitude -12.3456 and longitude 45.0 become "12.346S  45.000E".
     */
    public String getLocationText() {

        // Uses the same rule as isPositionSet: only the exact (0, 0) point shows the dashed
        // placeholder.
        if (this.latitude == 0 && this.longitude == 0)
            return "-.---N  -.---E";

        // Negative values are flipped positive and given S or W, so the number is always shown
        // unsigned. String.format without a locale uses the default locale, so the decimal
        // separator may be a comma.
        String value = (this.latitude < 0)
                ? String.format("%.3f", this.latitude * -1) + "S"
                : String.format("%.3f", this.latitude) + "N";

        value += "  ";

        value += (this.longitude < 0)
                ? String.format("%.3f", this.longitude * -1) + "W"
                : String.format("%.3f", this.longitude) + "E";
        return value;
    }

    public boolean getRecipient() {
        return this.recipient;
    }

    public void setRecipient(boolean recipient) {
        this.recipient = recipient;
    }

    public boolean getDistributor() {
        return this.distributor;
    }

    public void setDistributor(boolean distributor) {
        this.distributor = distributor;
    }

    public Long getShopAreaOid() {
        return this.shopAreaOid;
    }

    public void setShopAreaOid(Long shopAreaOid) {
        this.shopAreaOid = shopAreaOid;
    }

    public Long getRetailChainOid() {
        return this.retailChainOid;
    }

    public void setRetailChainOid(Long retailChainOid) {
        this.retailChainOid = retailChainOid;
    }

    public String getHomeNumber() {
        return this.homeNumber;
    }

    public void setHomeNumber(String homeNumber) {
        this.homeNumber = homeNumber;
    }

    public String getLocalNumber() {
        return this.localNumber;
    }

    public void setLocalNumber(String localNumber) {
        this.localNumber = localNumber;
    }

    public String getOrderEmail() {
        return this.orderEmail;
    }

    public void setOrderEmail(String orderEmail) {
        this.orderEmail = orderEmail;
    }

    public String getBank() {
        return this.bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    /**
     * Null is reported as 0, so callers can unbox safely; the stored value stays null.
     */
    public Integer getNextVisitDayLimit() {
        return this.nextVisitDayLimit == null ? 0
                : this.nextVisitDayLimit;
    }

    public void setNextVisitDayLimit(Integer nextVisitDayLimit) {
        this.nextVisitDayLimit = nextVisitDayLimit;
    }

    public String getGuid() {
        return this.guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public boolean getUpdated() {
        return this.updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public boolean getUpdatedRelatedItems() {
        return this.updatedRelatedItems;
    }

    public void setUpdatedRelatedItems(boolean updatedRelatedItems) {
        this.updatedRelatedItems = updatedRelatedItems;
    }

    /**
     * Returns the primitive boxed, so it is never null.
     */
    public Double getLimit() {
        return this.limit;
    }

    /**
     * A null argument is ignored and the previous value is kept. This differs from
     * setDiscountPercent(Double), which turns null into 0.
     */
    public void setLimit(Double limit) {
        if (limit != null)
            this.limit = limit;
    }

    public Double getBalance() {
        return this.balance;
    }

    /**
     * Same null handling as setLimit(Double): null leaves the current balance untouched.
     */
    public void setBalance(Double balance) {
        if (balance != null)
            this.balance = balance;
    }

    public Double getAmountOutstanding() {
        return this.amountOutstanding;
    }

    /**
     * Same null handling as setLimit(Double): null keeps the current amount.
     */
    public void setAmountOutstanding(Double amountOutstanding) {
        if (amountOutstanding != null)
            this.amountOutstanding = amountOutstanding;
    }

    public Double getDiscountPercent() {
        return this.discountPercent;
    }

    public void setDiscountPercent(Double discountPercent) {
        // Null becomes 0 here, so after setDiscountPercent(null) getDiscountPercent returns 0.0.
        this.discountPercent = discountPercent != null ? discountPercent : 0;
    }

    public Integer getPaymentTime() {
        return this.paymentTime;
    }

    public void setPaymentTime(Integer paymentTime) {
        this.paymentTime = paymentTime;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public ContractorCategory getCategory() {
        // The current foreign key is read once, so the load and the recorded resolved key use the
        // same value even if categoryOid changes meanwhile.
        Long __key = this.categoryOid;
        // Reloads when nothing has been resolved or the key changed. A null categoryOid leaves the
        // resolved key null, so every call then goes back to the DAO.
        if (category__resolvedKey == null
                || !category__resolvedKey.equals(__key)) {
            // Copied to a local so the null check and the DAO lookup use the same session
            // reference.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            ContractorCategoryDao targetDao = daoSession
                    .getContractorCategoryDao();
            // The database load happens outside the lock; only the paired assignment below is
            // synchronized.
            ContractorCategory categoryNew = targetDao.load(__key);
            // Entity and resolved key are written together under the lock, so a reader in a
            // synchronized block never sees one without the other.
            synchronized (this) {
                category = categoryNew;
                category__resolvedKey = __key;
            }
        }
        return category;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setCategory(ContractorCategory category) {
        // Keeps three fields consistent: the cached entity, categoryOid taken from its getOid, and
        // the resolved key. Passing null clears the foreign key as well, and the next getCategory
        // then reloads because the resolved key is null.
        synchronized (this) {
            this.category = category;
            categoryOid = category == null ? null : category.getOid();
            category__resolvedKey = categoryOid;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public ShopArea getShopArea() {
        // Same key-checked lazy load as getCategory, against ShopAreaDao and keyed by shopAreaOid.
        Long __key = this.shopAreaOid;
        if (shopArea__resolvedKey == null
                || !shopArea__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            ShopAreaDao targetDao = daoSession.getShopAreaDao();
            ShopArea shopAreaNew = targetDao.load(__key);
            synchronized (this) {
                shopArea = shopAreaNew;
                shopArea__resolvedKey = __key;
            }
        }
        return shopArea;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setShopArea(ShopArea shopArea) {
        // Sets the cache, shopAreaOid and the resolved key together; null clears all three.
        synchronized (this) {
            this.shopArea = shopArea;
            shopAreaOid = shopArea == null ? null : shopArea.getOid();
            shopArea__resolvedKey = shopAreaOid;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public RetailChain getRetailChain() {
        // Same pattern keyed by retailChainOid. Calling setRetailChainOid with a different value
        // invalidates the cache on the next call.
        Long __key = this.retailChainOid;
        if (retailChain__resolvedKey == null
                || !retailChain__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            RetailChainDao targetDao = daoSession.getRetailChainDao();
            RetailChain retailChainNew = targetDao.load(__key);
            synchronized (this) {
                retailChain = retailChainNew;
                retailChain__resolvedKey = __key;
            }
        }
        return retailChain;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setRetailChain(RetailChain retailChain) {
        // Writing the resolved key equal to the new oid marks the given entity as already loaded,
        // so the next getRetailChain skips the DAO.
        synchronized (this) {
            this.retailChain = retailChain;
            retailChainOid = retailChain == null ? null
                    : retailChain.getOid();
            retailChain__resolvedKey = retailChainOid;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the
     * target entity.
     */
    public List<Person> getPersons() {
        // Queries by this contractor's guid on first access only; later calls return the same list
        // object.
        if (persons == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            PersonDao targetDao = daoSession.getPersonDao();
            List<Person> personsNew = targetDao
                    ._queryContractor_Persons(guid);
            // The null check is repeated under the lock. If two threads load at once, the first
            // list assigned is kept and the other query result is dropped.
            synchronized (this) {
                if (persons == null) {
                    persons = personsNew;
                }
            }
        }
        return persons;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a
     * fresh result.
     */
    public synchronized void resetPersons() {
        persons = null;
    }

    /**
     * Convenient call for
     * {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must
     * attached to an entity context.
     */
    public void delete() {
        // Requires a session attached through __setDaoSession; a detached instance throws instead
        // of deleting.
        if (myDao == null) {
            throw new DaoException(
                    "Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for
     * {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must
     * attached to an entity context.
     */
    public void refresh() {
        // Reloads this object's fields from the store through the bound ContractorDao; needs an
        // attached session.
        if (myDao == null) {
            throw new DaoException(
                    "Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for
     * {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must
     * attached to an entity context.
     */
    public void update() {
        // Writes the current field values back through the bound ContractorDao; needs an attached
        // session.
        if (myDao == null) {
            throw new DaoException(
                    "Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public String getDefaultDistributorGuid() {
        return this.defaultDistributorGuid;
    }

    public void setDefaultDistributorGuid(String defaultDistributorGuid) {
        this.defaultDistributorGuid = defaultDistributorGuid;
    }

    public String getPayerGuid() {
        return this.payerGuid;
    }

    public void setPayerGuid(String payerGuid) {
        this.payerGuid = payerGuid;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Contractor getDefaultDistributor() {
        // Loads the default distributor from ContractorDao using the String guid, with the same
        // caching scheme as the Long-keyed relations.
        String __key = this.defaultDistributorGuid;
        if (defaultDistributor__resolvedKey == null
                || defaultDistributor__resolvedKey != __key) {
            // A detached instance throws here even when the key is null.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            ContractorDao targetDao = daoSession.getContractorDao();
            Contractor defaultDistributorNew = targetDao.load(__key);
            synchronized (this) {
                defaultDistributor = defaultDistributorNew;
                defaultDistributor__resolvedKey = __key;
            }
        }
        return defaultDistributor;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setDefaultDistributor(Contractor defaultDistributor) {
        // Takes the guid from the given contractor and records it as both the foreign key and the
        // resolved key; null clears both.
        synchronized (this) {
            this.defaultDistributor = defaultDistributor;
            defaultDistributorGuid = defaultDistributor == null ? null
                    : defaultDistributor.getGuid();
            defaultDistributor__resolvedKey = defaultDistributorGuid;
        }
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // Binds or unbinds the session. Passing null also clears myDao, after which relation
        // getters and delete, refresh and update throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getContractorDao() : null;
    }

    /**
     * Creates a detached contractor whose guid is Common.randGuidStr(), so it has a key before
     * being stored; all other fields keep their defaults.
     */
    public static Contractor newInstance() {
        Contractor obj = new Contractor();
        obj.guid = Common.randGuidStr();
        return obj;
    }

    public boolean getInactive() {
        return this.inactive;
    }

    public void setInactive(boolean inactive) {
        this.inactive = inactive;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the
     * target entity.
     */
    public List<Detail> getDetails() {
        // Loads the details by guid the first time; resetDetails or reset forces a new query.
        if (details == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            DetailDao targetDao = daoSession.getDetailDao();
            List<Detail> detailsNew = targetDao
                    ._queryContractor_Details(guid);
            // As in getPersons, the double check keeps the first list assigned when two threads
            // race.
            synchronized (this) {
                if (details == null) {
                    details = detailsNew;
                }
            }
        }
        return details;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a
     * fresh result.
     */
    public synchronized void resetDetails() {
        details = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the
     * target entity.
     */
    public List<Unit> getUnits() {
        // Same guid-keyed lazy query as getPersons, against UnitDao.
        if (units == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            UnitDao targetDao = daoSession.getUnitDao();
            List<Unit> unitsNew = targetDao
                    ._queryContractor_Units(guid);
            synchronized (this) {
                if (units == null) {
                    units = unitsNew;
                }
            }
        }
        return units;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a
     * fresh result.
     */
    public synchronized void resetUnits() {
        units = null;
    }

    public Long getDefaultSuppliersOrderDefinitionId() {
        return this.defaultSuppliersOrderDefinitionId;
    }

    public void setDefaultSuppliersOrderDefinitionId(
            Long defaultSuppliersOrderDefinitionId) {
        this.defaultSuppliersOrderDefinitionId = defaultSuppliersOrderDefinitionId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public DefDocument getDefaultSuppliersOrderDefinition() {
        // Keyed by defaultSuppliersOrderDefinitionId and loaded from DefDocumentDao; a changed id
        // triggers a reload.
        Long __key = this.defaultSuppliersOrderDefinitionId;
        if (defaultSuppliersOrderDefinition__resolvedKey == null
                || !defaultSuppliersOrderDefinition__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            DefDocumentDao targetDao = daoSession.getDefDocumentDao();
            DefDocument defaultSuppliersOrderDefinitionNew = targetDao
                    .load(__key);
            synchronized (this) {
                defaultSuppliersOrderDefinition = defaultSuppliersOrderDefinitionNew;
                defaultSuppliersOrderDefinition__resolvedKey = __key;
            }
        }
        return defaultSuppliersOrderDefinition;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setDefaultSuppliersOrderDefinition(DefDocument defaultSuppliersOrderDefinition) {
        // The id is taken from the definition's getOid, so setting the entity also rewrites
        // defaultSuppliersOrderDefinitionId.
        synchronized (this) {
            this.defaultSuppliersOrderDefinition = defaultSuppliersOrderDefinition;
            defaultSuppliersOrderDefinitionId = defaultSuppliersOrderDefinition == null
                    ? null
                    : defaultSuppliersOrderDefinition.getOid();
            defaultSuppliersOrderDefinition__resolvedKey = defaultSuppliersOrderDefinitionId;
        }
    }

    public Long getPriceListOid() {
        return this.priceListOid;
    }

    public void setPriceListOid(Long priceListOid) {
        this.priceListOid = priceListOid;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public PriceList getPriceList() {
        // Reloads from PriceListDao whenever priceListOid differs from the last key resolved.
        Long __key = this.priceListOid;
        if (priceList__resolvedKey == null
                || !priceList__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            PriceListDao targetDao = daoSession.getPriceListDao();
            PriceList priceListNew = targetDao.load(__key);
            synchronized (this) {
                priceList = priceListNew;
                priceList__resolvedKey = __key;
            }
        }
        return priceList;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setPriceList(PriceList priceList) {
        // Keeps priceList, priceListOid and the resolved key in step; null clears the oid.
        synchronized (this) {
            this.priceList = priceList;
            priceListOid = priceList == null ? null : priceList.getOid();
            priceList__resolvedKey = priceListOid;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the
     * target entity.
     */
    public List<Message> getMessages() {
        // Lazily queries this contractor's messages by guid and caches the list until
        // resetMessages.
        if (messages == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            MessageDao targetDao = daoSession.getMessageDao();
            List<Message> messagesNew = targetDao
                    ._queryContractor_Messages(guid);
            synchronized (this) {
                if (messages == null) {
                    messages = messagesNew;
                }
            }
        }
        return messages;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a
     * fresh result.
     */
    public synchronized void resetMessages() {
        messages = null;
    }

    /**
     * Clears only the details, messages, persons and units lists. Promotions, concessions,
     * devices, reading infos, pool answers, addresses and contractor details stay cached until
     * their own reset methods are called.
     */
    public void reset() {
        this.resetDetails();
        this.resetMessages();
        this.resetPersons();
        this.resetUnits();
    }

    public boolean getHasLogo() {
        return this.hasLogo;
    }

    public void setHasLogo(boolean hasLogo) {
        this.hasLogo = hasLogo;
    }

    public String getLogoPath() {
        return this.logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public String getLogoThumbPath() {
        return this.logoThumbPath;
    }

    public void setLogoThumbPath(String logoThumbPath) {
        this.logoThumbPath = logoThumbPath;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the
     * target entity.
     */
    public List<Promotion> getPromotions() {
        // Same guid-keyed lazy query, against PromotionDao, kept until resetPromotions.
        if (promotions == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            PromotionDao targetDao = daoSession.getPromotionDao();
            List<Promotion> promotionsNew = targetDao
                    ._queryContractor_Promotions(guid);
            synchronized (this) {
                if (promotions == null) {
                    promotions = promotionsNew;
                }
            }
        }
        return promotions;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a
     * fresh result.
     */
    public synchronized void resetPromotions() {
        promotions = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the
     * target entity.
     */
    public List<ConcessionContractor> getConcessions() {
        // Lazily loads concessions by guid through ConcessionContractorDao; the list stays cached
        // until resetConcessions.
        if (concessions == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            ConcessionContractorDao targetDao = daoSession
                    .getConcessionContractorDao();
            List<ConcessionContractor> concessionsNew = targetDao
                    ._queryContractor_Concessions(guid);
            synchronized (this) {
                if (concessions == null) {
                    concessions = concessionsNew;
                }
            }
        }
        return concessions;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a
     * fresh result.
     */
    public synchronized void resetConcessions() {
        concessions = null;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Contractor getPayer() {
        // Loads the payer contractor by payerGuid from ContractorDao, reusing the cached one while
        // the resolved key still matches.
        String __key = this.payerGuid;
        if (payer__resolvedKey == null
                || payer__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            ContractorDao targetDao = daoSession.getContractorDao();
            Contractor payerNew = targetDao.load(__key);
            synchronized (this) {
                payer = payerNew;
                payer__resolvedKey = __key;
            }
        }
        return payer;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setPayer(Contractor payer) {
        // Stores the payer's guid as both the foreign key and the resolved key, so the next
        // getPayer returns this object without a query.
        synchronized (this) {
            this.payer = payer;
            payerGuid = payer == null ? null : payer.getGuid();
            payer__resolvedKey = payerGuid;
        }
    }

    public Long getReportFormatOid() {
        return this.reportFormatOid;
    }

    public void setReportFormatOid(Long reportFormatOid) {
        this.reportFormatOid = reportFormatOid;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public ReportFormat getReportFormat() {
        // Same key-checked lazy load as the other Long-keyed relations, against ReportFormatDao.
        Long __key = this.reportFormatOid;
        if (reportFormat__resolvedKey == null
                || !reportFormat__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            ReportFormatDao targetDao = daoSession.getReportFormatDao();
            ReportFormat reportFormatNew = targetDao.load(__key);
            synchronized (this) {
                reportFormat = reportFormatNew;
                reportFormat__resolvedKey = __key;
            }
        }
        return reportFormat;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setReportFormat(ReportFormat reportFormat) {
        // Keeps the cached format, reportFormatOid and the resolved key in step; null clears the
        // oid.
        synchronized (this) {
            this.reportFormat = reportFormat;
            reportFormatOid = reportFormat == null ? null : reportFormat.getOid();
            reportFormat__resolvedKey = reportFormatOid;
        }
    }

    /**
     * These primitive overloads assign directly. Java picks them for double arguments and picks
     * the Double versions for boxed values or a literal null, which those versions then ignore.
     */
    public void setLimit(double limit) {
        this.limit = limit;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setAmountOutstanding(double amountOutstanding) {
        this.amountOutstanding = amountOutstanding;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public ContractorStatus getStatus() {
        // Reloads from ContractorStatusDao when statusOid has changed since the last resolve;
        // setStatusOid alone only invalidates the cache.
        Long __key = this.statusOid;
        if (status__resolvedKey == null
                || !status__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            ContractorStatusDao targetDao = daoSession
                    .getContractorStatusDao();
            ContractorStatus statusNew = targetDao.load(__key);
            synchronized (this) {
                status = statusNew;
                status__resolvedKey = __key;
            }
        }
        return status;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setStatus(ContractorStatus status) {
        // Takes statusOid from the given status and records it as resolved; null clears both.
        synchronized (this) {
            this.status = status;
            statusOid = status == null ? null : status.getOid();
            status__resolvedKey = statusOid;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public PaymentType getPaymentType() {
        // Loads the payment type by paymentTypeOid with the same cache-and-key check as
        // getCategory.
        Long __key = this.paymentTypeOid;
        if (paymentType__resolvedKey == null
                || !paymentType__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            PaymentTypeDao targetDao = daoSession.getPaymentTypeDao();
            PaymentType paymentTypeNew = targetDao.load(__key);
            synchronized (this) {
                paymentType = paymentTypeNew;
                paymentType__resolvedKey = __key;
            }
        }
        return paymentType;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setPaymentType(PaymentType paymentType) {
        // Keeps paymentType, paymentTypeOid and the resolved key consistent; null clears the oid.
        synchronized (this) {
            this.paymentType = paymentType;
            paymentTypeOid = paymentType == null ? null : paymentType.getOid();
            paymentType__resolvedKey = paymentTypeOid;
        }
    }

    /**
     * Primitive overload with no null case; setDiscountPercent(Double) is the one that maps null
     * to 0.
     */
    public void setDiscountPercent(double discountPercent) {
        this.discountPercent = discountPercent;
    }

    public String getProvince() {
        return this.province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public Integer getTraceLimit() {
        return this.traceLimit;
    }

    public void setTraceLimit(Integer traceLimit) {
        this.traceLimit = traceLimit;
    }

    public Integer getTraceOccurrences() {
        return this.traceOccurrences;
    }

    public void setTraceOccurrences(Integer traceOccurrences) {
        this.traceOccurrences = traceOccurrences;
    }

    public String getGeolocationSource() {
        return this.geolocationSource;
    }

    public void setGeolocationSource(String geolocationSource) {
        this.geolocationSource = geolocationSource;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the
     * target entity.
     */
    public List<Device> getDevices() {
        // Lazily loads devices linked by guid; the list is reused until resetDevices.
        if (devices == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            DeviceDao targetDao = daoSession.getDeviceDao();
            List<Device> devicesNew = targetDao
                    ._queryContractor_Devices(guid);
            synchronized (this) {
                if (devices == null) {
                    devices = devicesNew;
                }
            }
        }
        return devices;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a
     * fresh result.
     */
    public synchronized void resetDevices() {
        devices = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the
     * target entity.
     */
    public List<ReadingInfo> getReadingInfos() {
        // Lazily loads reading infos by guid through ReadingInfoDao and caches them until
        // resetReadingInfos.
        if (readingInfos == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            ReadingInfoDao targetDao = daoSession.getReadingInfoDao();
            List<ReadingInfo> readingInfosNew = targetDao
                    ._queryContractor_ReadingInfos(guid);
            synchronized (this) {
                if (readingInfos == null) {
                    readingInfos = readingInfosNew;
                }
            }
        }
        return readingInfos;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a
     * fresh result.
     */
    public synchronized void resetReadingInfos() {
        readingInfos = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the
     * target entity.
     */
    public List<PoolAnswer> getPoolAnswers() {
        // Lazily loads pool answers by guid; reset() does not clear this list, only
        // resetPoolAnswers does.
        if (poolAnswers == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            PoolAnswerDao targetDao = daoSession.getPoolAnswerDao();
            List<PoolAnswer> poolAnswersNew = targetDao
                    ._queryContractor_PoolAnswers(guid);
            synchronized (this) {
                if (poolAnswers == null) {
                    poolAnswers = poolAnswersNew;
                }
            }
        }
        return poolAnswers;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a
     * fresh result.
     */
    public synchronized void resetPoolAnswers() {
        poolAnswers = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the
     * target entity.
     */
    public List<ContractorAddress> getAddresses() {
        // Lazily loads this contractor's addresses by guid; the list stays cached until
        // resetAddresses.
        if (addresses == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            ContractorAddressDao targetDao = daoSession
                    .getContractorAddressDao();
            List<ContractorAddress> addressesNew = targetDao
                    ._queryContractor_Addresses(guid);
            synchronized (this) {
                if (addresses == null) {
                    addresses = addressesNew;
                }
            }
        }
        return addresses;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a
     * fresh result.
     */
    public synchronized void resetAddresses() {
        addresses = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the
     * target entity.
     */
    public List<DetailContractor> getContractorDetails() {
        // Lazily loads contractor details by guid. This list is separate from getDetails, which
        // queries DetailDao rather than DetailContractorDao.
        if (contractorDetails == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            DetailContractorDao targetDao = daoSession
                    .getDetailContractorDao();
            List<DetailContractor> contractorDetailsNew = targetDao
                    ._queryContractor_ContractorDetails(guid);
            synchronized (this) {
                if (contractorDetails == null) {
                    contractorDetails = contractorDetailsNew;
                }
            }
        }
        return contractorDetails;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a
     * fresh result.
     */
    public synchronized void resetContractorDetails() {
        contractorDetails = null;
    }
}
