/*
 * Holds one stored document record for greenDAO. Scalar columns are set through the long
 * constructor or the setters, and foreign keys (numeric oids and string guids) lazily resolve to
 * related entities through the attached DaoSession. To-one getters query the matching DAO only
 * when the current foreign key differs from the key they last resolved. To-many getters query once
 * by id and cache the list until the matching reset method clears it. __setDaoSession must run
 * before any relation getter that needs a query, and before delete, refresh or update, because
 * these read daoSession or myDao. Weights, tax, paid and outstanding amounts and payment dates are
 * derived from the cached relations and the payment fields.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.DaoException;

import pl.bridavik.zamawiaj24.greendao.external.types.DocumentStatus;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType;
import pl.bridavik.zamawiaj24.greendao.utils.PdfUtils;
import pl.bridavik.zamawiaj24.printers.DocumentPrintUtils;
import pl.bridavik.zamawiaj24.utils.Common;

/**
 * Two constructors exist: the full one for rows read from storage and the empty one for building a
 * new document field by field; neither attaches a DAO session.
 */
public class Document {

    /**
     * Primary key, passed as the owner id to every to-many query below (event logs, feature
     * values, details, children, photos).
     */
    private Long id;
    /**
     * Foreign key of the DefDocument; getDefDocument loads by it and setDefDocument rewrites it
     * together with its resolved key.
     */
    private Long defDocumentOid;
    private java.util.Date date;
    private java.lang.String number;
    private String guid;
    /**
     * String foreign key; contractorGuid, contractor2Guid, contactPersonGuid and
     * deliveryAddressGuid are loaded by getContractor, getContractor2, getContactPerson and
     * getDeliveryAddress respectively.
     */
    private String contractorGuid;
    private int numberInPeriod;
    private DocumentStatus documentStatus;
    private boolean windowClosedByUser;
    private String notes;
    private int priority;
    /**
     * Key read by getParentDocument, which loads it through DocumentDao; setParentDocument writes
     * the parent's id here.
     */
    private Long parentDocumentId;
    /**
     * Key read by getCreatedUser through UserDao; setCreatedUser writes the user's oid here.
     */
    private Long createdByUser;
    private java.util.Date createdTime;
    private Long editedByUser;
    private Date editedTime;
    private int printCount;
    private long netWorkingTime;
    private long grossWorkingTime;
    private java.util.Date approvedTime;
    private String contractor2Guid;
    private String contactPersonGuid;
    private String deliveryAddressGuid;
    /**
     * Totals are stored as given and are not recomputed from the details in this class; the
     * rounded getters only format them.
     */
    private double priceNet;
    private double priceGross;
    private double latitude;
    private double longitude;
    private boolean doNotSend;
    private Date sendTime;
    private Long priceListOid;
    private Long paymentTypeOid;
    /**
     * Zero means two things to the methods below: the value methods treat the document as paid in
     * full, and the payment-date methods fall back to the payment type's own day count.
     */
    private int paymentDays = 0;
    private Long visitOid;
    private Date realisationDate;
    private boolean loaded;
    private boolean doSendToService;
    /**
     * Cached to-many lists; null means not yet loaded or reset, and the matching getter fills the
     * field on its next call.
     */
    private List<EventLog> eventLogs;
    private List<FeatureValue> featureValues;
    private List<DocDetail> docDetails;
    private List<Document> childrenDocuments;
    /**
     * Cached to-one targets, reused while the matching __resolvedKey still matches the current
     * foreign key.
     */
    private Document parentDocument;
    private User createdUser;
    private DefDocument defDocument;
    private List<PictureData> photos;
    private Visit visit;
    private Contractor contractor;
    private PriceList priceList;
    private PaymentType paymentType;
    private Person contactPerson;
    private Contractor contractor2;
    private ContractorAddress deliveryAddress;
    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;
    /**
     * Used for active entity operations.
     */
    private transient DocumentDao myDao;
    /**
     * Key each cached to-one target was loaded for; the setters and getters always write the
     * target and its key together inside a synchronized block.
     */
    private transient String contractor__resolvedKey;
    private transient String contractor2__resolvedKey;
    private transient String contactPerson__resolvedKey;
    private transient String deliveryAddress__resolvedKey;
    private transient Long defDocument__resolvedKey;
    private transient Long parentDocument__resolvedKey;
    private transient Long priceList__resolvedKey;
    private transient Long paymentType__resolvedKey;
    private transient Long visit__resolvedKey;
    private transient Long createdUser__resolvedKey;

    /**
     * Assigns every persisted column in the given order and leaves relations, caches and the DAO
     * session unset, so the entity stays detached until __setDaoSession is called.
     */
    public Document(Long id, Long defDocumentOid, java.util.Date date,
                    java.lang.String number, String guid, String contractorGuid, int numberInPeriod,
                    DocumentStatus documentStatus, boolean windowClosedByUser, String notes,
                    int priority, Long parentDocumentId, Long createdByUser,
                    java.util.Date createdTime, Long editedByUser, Date editedTime, int printCount,
                    long netWorkingTime, long grossWorkingTime, java.util.Date approvedTime,
                    String contractor2Guid, String contactPersonGuid,
                    String deliveryAddressGuid, double priceNet, double priceGross,
                    double latitude, double longitude, boolean doNotSend, Date sendTime,
                    Long priceListOid, Long paymentTypeOid, int paymentDays,
                    Long visitOid, Date realisationDate, boolean loaded,
                    boolean doSendToService) {
        this.id = id;
        this.defDocumentOid = defDocumentOid;
        this.date = date;
        this.number = number;
        this.guid = guid;
        this.contractorGuid = contractorGuid;
        this.numberInPeriod = numberInPeriod;
        this.documentStatus = documentStatus;
        this.windowClosedByUser = windowClosedByUser;
        this.notes = notes;
        this.priority = priority;
        this.parentDocumentId = parentDocumentId;
        this.createdByUser = createdByUser;
        this.createdTime = createdTime;
        this.editedByUser = editedByUser;
        this.editedTime = editedTime;
        this.printCount = printCount;
        this.netWorkingTime = netWorkingTime;
        this.grossWorkingTime = grossWorkingTime;
        this.approvedTime = approvedTime;
        this.contractor2Guid = contractor2Guid;
        this.contactPersonGuid = contactPersonGuid;
        this.deliveryAddressGuid = deliveryAddressGuid;
        this.priceNet = priceNet;
        this.priceGross = priceGross;
        this.latitude = latitude;
        this.longitude = longitude;
        this.doNotSend = doNotSend;
        this.sendTime = sendTime;
        this.priceListOid = priceListOid;
        this.paymentTypeOid = paymentTypeOid;
        this.paymentDays = paymentDays;
        this.visitOid = visitOid;
        this.realisationDate = realisationDate;
        this.loaded = loaded;
        this.doSendToService = doSendToService;
    }

    /**
     * Creates an empty detached entity; paymentDays starts at 0 from its initializer, so the value
     * methods treat it as paid in full until set.
     */
    public Document() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDefDocumentOid() {
        return this.defDocumentOid;
    }

    public void setDefDocumentOid(Long defDocumentOid) {
        this.defDocumentOid = defDocumentOid;
    }

    public java.util.Date getDate() {
        return this.date;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }

    public java.lang.String getNumber() {
        return this.number;
    }

    public void setNumber(java.lang.String number) {
        this.number = number;
    }

    public String getGuid() {
        return this.guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getNumberInPeriod() {
        return this.numberInPeriod;
    }

    public void setNumberInPeriod(int numberInPeriod) {
        this.numberInPeriod = numberInPeriod;
    }

    public DocumentStatus getDocumentStatus() {
        return this.documentStatus;
    }

    public void setDocumentStatus(DocumentStatus documentStatus) {
        this.documentStatus = documentStatus;
    }

    public String getNotes() {
        return this.notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPrintCount() {
        return this.printCount;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }

    public Long getParentDocumentId() {
        return this.parentDocumentId;
    }

    public void setParentDocumentId(Long parentDocumentId) {
        this.parentDocumentId = parentDocumentId;
    }

    public Long getCreatedByUser() {
        return this.createdByUser;
    }

    public void setCreatedByUser(Long createdByUser) {
        this.createdByUser = createdByUser;
    }

    public java.util.Date getCreatedTime() {
        return this.createdTime;
    }

    public void setCreatedTime(java.util.Date createdTime) {
        this.createdTime = createdTime;
    }

    public Long getEditedByUser() {
        return editedByUser;
    }

    public void setEditedByUser(Long editedByUser) {
        this.editedByUser = editedByUser;
    }

    public Date getEditedTime() {
        return editedTime;
    }

    public void setEditedTime(Date date) {
        this.editedTime = date;
    }

    public long getNetWorkingTime() {
        return this.netWorkingTime;
    }

    public void setNetWorkingTime(long netWorkingTime) {
        this.netWorkingTime = netWorkingTime;
    }

    public long getGrossWorkingTime() {
        return this.grossWorkingTime;
    }

    public void setGrossWorkingTime(long grossWorkingTime) {
        this.grossWorkingTime = grossWorkingTime;
    }

    public java.util.Date getApprovedTime() {
        return this.approvedTime;
    }

    public void setApprovedTime(java.util.Date approvedTime) {
        this.approvedTime = approvedTime;
    }

    public double getPriceNet() {
        return priceNet;
    }

    /**
     * @return na potrzeby wyświetlania otrzymuje pole priceNet zaokrąglone do 2 miejsc po kropce
     */
    public String getRoundedPriceNet() {

        // %.2f rounds half-up using the default locale's decimal separator, e.g. 12.346 becomes
        // 12.35 or 12,35 depending on locale.
        return String.format("%.2f", this.getPriceNet());
    }

    /**
     * @return na potrzeby wyświetlania otrzymuje pole priceGross zaokrąglone do 2 miejsc po kropce
     */
    public String getRoundedPriceGross() {

        // Same formatting as the net value, applied to priceGross, which the value-left and
        // value-paid strings also reuse.
        return String.format("%.2f", this.getPriceGross());
    }

    public void setPriceNet(double priceNet) {
        this.priceNet = priceNet;
    }

    public double getPriceGross() {
        return priceGross;
    }

    public void setPriceGross(double priceGross) {
        this.priceGross = priceGross;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean getDoNotSend() {
        return doNotSend;
    }

    public void setDoNotSend(boolean doNotSend) {
        this.doNotSend = doNotSend;
    }

    public boolean isCashDocument() {
        // Delegates to the resolved DefDocument, so a detached entity throws DaoException here.
        return this.getDefDocument().isCashDocument();
    }

    public boolean isInvoice() {
        return this.getDefDocument().isInvoice();
    }

    public String DocTypeName() {
        // A DefDocument with no document type yields an empty label even when it has a name;
        // otherwise the DefDocument's name is returned.
        if (this.getDefDocument().getDocumentType() == null) {
            return "";
        } else {
            return this.getDefDocument().getName();
        }
    }

    public Contractor getInvoiceSeller() {
        // When the document definition requires a second contractor, that contractor is the
        // seller.
        if (this.getDefDocument().getContractor2Required())
            return this.getContractor2();

        ContractorDao cd = daoSession.getContractorDao();
        // Otherwise the first contractor with ContractorType 1 is returned; limit(1) keeps
        // unique() from failing when several match, and null comes back when none does.
        return cd.queryBuilder().where(ContractorDao.Properties.ContractorType.eq(1)).limit(1).unique();
    }

    public double getWeightNet() {
        // Sums detail weight times quantity, e.g. weight 0.5 with quantity 4 plus weight 1.2 with
        // quantity 10 gives 2.0 + 12.0 = 14.0.
        double tErrorCatch = 0.0;
        // The catch also covers the DaoException from a detached entity, which is thrown before
        // any detail is read, so a detached document yields 0.0 instead of throwing.
        try {
            for (DocDetail pDet : this.getDocDetails()) {
                tErrorCatch = tErrorCatch + pDet.getDetail().getWeightNet() * pDet.getQuantity();
            }
        } catch (Exception ex) {
            // zwraca sumę policzoną do momentu błędu
        }
        return BigDecimal.valueOf(tErrorCatch).doubleValue();
    }

    public double getWeightGross() {
        // Same summation as the net weight but over each detail's gross weight; for the details
        // above with gross weights 0.6 and 1.3 the result is 2.4 + 13.0 = 15.4.
        double tErrorCatch = 0.0;
        try {
            for (DocDetail pDet : this.getDocDetails()) {
                tErrorCatch = tErrorCatch + pDet.getDetail().getWeightGross() * pDet.getQuantity();
            }
        } catch (Exception ex) {
            // zwraca sumę policzoną do momentu błędu
        }
        return BigDecimal.valueOf(tErrorCatch).doubleValue();
    }

    public double getValueTax() {
        // Unlike the weight sums nothing is caught here, so a detached entity throws DaoException;
        // an empty detail list gives 0.0.
        double tmp = 0.0;
        for (DocDetail pDet : this.getDocDetails()) {
            tmp = tmp + pDet.getValueTax();
        }
        return BigDecimal.valueOf(tmp).doubleValue();
    }

    /**
     * @return na potrzeby wyświetlania wartość podatku zaokrąglona do 2 miejsc po przecinku
     */
    public String getRoundedValueTax() {
        // Recomputes the tax sum over all details on each call, then formats it with two decimals
        // like the price getters.
        return String.format("%.2f", this.getValueTax());
    }

    /**
     * @return wartość słownie podana wartość
     */
    public String getPriceGrossText() {
        // Passes the unrounded gross total to the print helper that renders the amount in words.
        return DocumentPrintUtils.amountText(this.getPriceGross());
    }

    public String getRoundedValueLeft() {
        // With paymentDays 0 the document counts as settled and the literal "0,00" is returned;
        // otherwise the whole gross is outstanding, e.g. paymentDays 14 and priceGross 99.999 give
        // the formatted 100.00.
        if (paymentDays == 0) {
            return "0,00";
        } else {
            return this.getRoundedPriceGross();
        }
    }

    public double getValueLeft() {
        // Numeric form of the outstanding amount: 0 for paymentDays 0, otherwise the full gross,
        // never a partial value.
        if (paymentDays == 0) {
            return 0;
        } else {
            return this.getPriceGross();
        }
    }

    public String getRoundedValuePaid() {
        // Mirror of the value-left rule: paymentDays 0 means the full gross was paid, any other
        // value means nothing was paid yet.
        if (paymentDays == 0) {
            return this.getRoundedPriceGross();
        } else {
            return "0,00";
        }
    }

    public double getValuePaid() {
        // Numeric form of the paid amount; for any document getValuePaid() + getValueLeft() equals
        // priceGross.
        if (paymentDays == 0) {
            return this.getPriceGross();
        } else {
            return 0;
        }
    }

    public boolean allDetailsLoaded() {
        // Iterates the docDetails field directly rather than calling getDocDetails, so the list
        // must already be loaded; an empty list gives true.
        for (DocDetail docDetail : this.docDetails) {
            if (!docDetail.getLoaded())
                return false;
        }
        return true;
    }

    /**
     * @return wartości pozycji dokumentu pogrupowane według stawek VAT
     */
    public List<PdfUtils.DetailTaxValues> getDetailsSortedByTaxRate() {
        // Goes through getDocDetails, so the details are queried first if needed, and the grouping
        // by VAT rate is left to PdfUtils.
        return PdfUtils.getDocDetailValuesSortedByTaxRate(this.getDocDetails());
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public DefDocument getDefDocument() {
        // A null or changed resolved key triggers a DefDocumentDao load by the current oid, e.g.
        // after setDefDocumentOid(7) on an entity resolved for 5, the next call queries oid 7.
        Long __key = this.defDocumentOid;
        if (defDocument__resolvedKey == null
                || !defDocument__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DefDocumentDao targetDao = daoSession.getDefDocumentDao();
            DefDocument defDocumentNew = targetDao.load(__key);
            // Only the assignment pair is locked, so two threads may both query, but the cached
            // object and its key are always written together.
            synchronized (this) {
                defDocument = defDocumentNew;
                defDocument__resolvedKey = __key;
            }
        }
        return defDocument;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setDefDocument(DefDocument defDocument) {
        // Keeps the foreign key and the resolved key equal, so the next getDefDocument returns
        // this object without a query; passing null clears the foreign key as well.
        synchronized (this) {
            this.defDocument = defDocument;
            defDocumentOid = defDocument == null ? null : defDocument.getOid();
            defDocument__resolvedKey = defDocumentOid;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Document getParentDocument() {
        // Same lazy scheme as getDefDocument, loading the parent through DocumentDao by
        // parentDocumentId.
        Long __key = this.parentDocumentId;
        if (parentDocument__resolvedKey == null
                || !parentDocument__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DocumentDao targetDao = daoSession.getDocumentDao();
            Document parentDocumentNew = targetDao.load(__key);
            synchronized (this) {
                parentDocument = parentDocumentNew;
                parentDocument__resolvedKey = __key;
            }
        }
        return parentDocument;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setParentDocument(Document parentDocument) {
        // Sets parentDocumentId from the parent's id, so a parent that has no id yet leaves the
        // key null.
        synchronized (this) {
            this.parentDocument = parentDocument;
            parentDocumentId = parentDocument == null ? null : parentDocument.getId();
            parentDocument__resolvedKey = parentDocumentId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<EventLog> getEventLogs() {
        // Queries event logs by this document's id on first use and keeps the list until
        // resetEventLogs.
        if (eventLogs == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EventLogDao targetDao = daoSession.getEventLogDao();
            List<EventLog> eventLogsNew = targetDao._queryDocument_EventLogs(id);
            // Checked again under the lock, so when two threads race, the first list stored is
            // kept and the later query result is dropped.
            synchronized (this) {
                if (eventLogs == null) {
                    eventLogs = eventLogsNew;
                }
            }
        }
        return eventLogs;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetEventLogs() {
        // Only clears the cache; the next getEventLogs runs a fresh query, and any list returned
        // earlier is left as it was.
        eventLogs = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Requires __setDaoSession with a non-null session first, since myDao is only set there.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // Reloads this entity's columns through myDao; the same attachment precondition applies.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Writes the current field values through myDao; calling it on a detached entity throws
        // instead of saving.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date aSendTime) {
        this.sendTime = aSendTime;
    }

    public Long getVisitOid() {
        return visitOid;
    }

    public void setVisitOid(Long visitOid) {
        this.visitOid = visitOid;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Visit getVisit() {
        // Same lazy scheme, loading the visit through VisitDao by visitOid.
        Long __key = this.visitOid;
        if (visit__resolvedKey == null || !visit__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VisitDao targetDao = daoSession.getVisitDao();
            Visit visitNew = targetDao.load(__key);
            synchronized (this) {
                visit = visitNew;
                visit__resolvedKey = __key;
            }
        }
        return visit;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setVisit(Visit visit) {
        // Takes the key from visit.getId(), unlike most other to-one setters here, which use
        // getOid() or getGuid().
        synchronized (this) {
            this.visit = visit;
            visitOid = visit == null ? null : visit.getId();
            visit__resolvedKey = visitOid;
        }
    }

    public boolean getDoSendToService() {
        return doSendToService;
    }

    public void setDoSendToService(boolean doSendToService) {
        this.doSendToService = doSendToService;
    }

    public String getContractorGuid() {
        return contractorGuid;
    }

    public void setContractorGuid(String contractorGuid) {
        this.contractorGuid = contractorGuid;
    }

    public String getContractor2Guid() {
        return this.contractor2Guid;
    }

    public void setContractor2Guid(String contractor2Guid) {
        this.contractor2Guid = contractor2Guid;
    }

    public String getContactPersonGuid() {
        return this.contactPersonGuid;
    }

    public void setContactPersonGuid(String contactPersonGuid) {
        this.contactPersonGuid = contactPersonGuid;
    }

    public Long getPriceListOid() {
        return this.priceListOid;
    }

    public void setPriceListOid(Long priceListOid) {
        this.priceListOid = priceListOid;
    }

    public Long getPaymentTypeOid() {
        return this.paymentTypeOid;
    }

    public void setPaymentTypeOid(Long paymentTypeOid) {
        this.paymentTypeOid = paymentTypeOid;
    }

    public int getPaymentDays() {
        return this.paymentDays;
    }

    public void setPaymentDays(int paymentDays) {
        this.paymentDays = paymentDays;
    }

    public String getPaymentTypeName() {
        // Calls getPaymentType twice, both resolved from the same cache; an empty string comes
        // back when no payment type loads, and a detached entity throws DaoException.
        return getPaymentType() != null ? getPaymentType().getName() : "";
    }

    public Date getPaymentDate() {
        // A document-level day count overrides the payment type's; only 0 falls back to the
        // payment type.
        int paymentDays = getPaymentDays() != 0 ? getPaymentDays() : getPaymentType().getPaymentDays();
        // Calendar uses the default time zone, and adding days rolls over month and year ends as
        // needed.
        Calendar c = Calendar.getInstance();
        c.setTime(getDate());
        c.add(Calendar.DATE, paymentDays);
        return c.getTime();
    }

    public String getPaymentDateWithDays() {
        // Same day-count choice as getPaymentDate, kept in a local so it can also be printed.
        int paymentDays;
        if (getPaymentDays() != 0) {
            paymentDays = getPaymentDays();
        } else {
            paymentDays = getPaymentType().getPaymentDays();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(getDate());
        c.add(Calendar.DATE, paymentDays);
        // Formats the due date as dd-MM-yyyy followed by the day count, e.g. 30 days gives the
        // date then " (30 dni)".
        return new SimpleDateFormat("dd-MM-yyyy").format(c.getTime()) + " (" + paymentDays + " dni)";
    }

    public boolean CheckDeliverAddress() {
        // Each early true means no delivery address is required or none can be chosen; an already
        // set delivery address passes at once.
        if (this.getDeliveryAddress() != null)
            return true;
        if (this.getContractor() == null)
            return true;
        if (this.getContractor().getAddresses() == null)
            return true;
        if (this.getContractor().getAddresses().size() <= 0)
            return true;
        // A single address with empty zip, city, street and number text counts as having no usable
        // address.
        if (this.getContractor().getAddresses().size() == 1 && Common.isNullOrEmpty(this.getContractor().getAddresses().get(0).getZipCityStreetNumber()))
            return true;
        if (this.getDefDocument() == null)
            return true;
        if (this.getDefDocument().getDocumentType() == null)
            return true;
        // Only the ReceiversOrder document type demands a delivery address.
        if (this.getDefDocument().getDocumentType() != DocumentType.ReceiversOrder)
            return true;

        // Reached when no delivery address is set, the contractor has two or more addresses or one
        // non-empty one, and the type is ReceiversOrder.
        return false;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Contractor getContractor() {
        // Loads the contractor by contractorGuid through ContractorDao and caches it with the key
        // it was loaded for.
        String __key = this.contractorGuid;
        if (contractor__resolvedKey == null
                || contractor__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ContractorDao targetDao = daoSession.getContractorDao();
            Contractor contractorNew = targetDao.load(__key);
            synchronized (this) {
                contractor = contractorNew;
                contractor__resolvedKey = __key;
            }
        }
        return contractor;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setContractor(Contractor contractor) {
        // Copies the contractor's guid into contractorGuid and the resolved key so the next
        // getContractor reuses this object.
        synchronized (this) {
            this.contractor = contractor;
            contractorGuid = contractor == null ? null : contractor.getGuid();
            contractor__resolvedKey = contractorGuid;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public PriceList getPriceList() {
        // Same lazy scheme, loading the price list through PriceListDao by priceListOid.
        Long __key = this.priceListOid;
        if (priceList__resolvedKey == null
                || !priceList__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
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
        // Sets priceListOid from the price list's oid, or null when the argument is null.
        synchronized (this) {
            this.priceList = priceList;
            priceListOid = priceList == null ? null : priceList.getOid();
            priceList__resolvedKey = priceListOid;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public PaymentType getPaymentType() {
        // Same lazy scheme, loading the payment type through PaymentTypeDao by paymentTypeOid; the
        // payment-date methods depend on it when paymentDays is 0.
        Long __key = this.paymentTypeOid;
        if (paymentType__resolvedKey == null
                || !paymentType__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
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
        // Sets paymentTypeOid from the payment type's oid and marks it resolved.
        synchronized (this) {
            this.paymentType = paymentType;
            paymentTypeOid = paymentType == null ? null : paymentType.getOid();
            paymentType__resolvedKey = paymentTypeOid;
        }
    }

    public boolean getWindowClosedByUser() {
        return this.windowClosedByUser;
    }

    public void setWindowClosedByUser(boolean windowClosedByUser) {
        this.windowClosedByUser = windowClosedByUser;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Person getContactPerson() {
        // Loads the contact person by contactPersonGuid through PersonDao and caches it with that
        // key.
        String __key = this.contactPersonGuid;
        if (contactPerson__resolvedKey == null
                || contactPerson__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PersonDao targetDao = daoSession.getPersonDao();
            Person contactPersonNew = targetDao.load(__key);
            synchronized (this) {
                contactPerson = contactPersonNew;
                contactPerson__resolvedKey = __key;
            }
        }
        return contactPerson;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setContactPerson(Person contactPerson) {
        // Copies the person's guid into contactPersonGuid and the resolved key.
        synchronized (this) {
            this.contactPerson = contactPerson;
            contactPersonGuid = contactPerson == null ? null : contactPerson.getGuid();
            contactPerson__resolvedKey = contactPersonGuid;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Contractor getContractor2() {
        // Second contractor, loaded by contractor2Guid through ContractorDao; getInvoiceSeller
        // uses it when the definition requires it.
        String __key = this.contractor2Guid;
        if (contractor2__resolvedKey == null
                || contractor2__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ContractorDao targetDao = daoSession.getContractorDao();
            Contractor contractor2New = targetDao.load(__key);
            synchronized (this) {
                contractor2 = contractor2New;
                contractor2__resolvedKey = __key;
            }
        }
        return contractor2;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setContractor2(Contractor contractor2) {
        // Copies the contractor's guid into contractor2Guid and the resolved key.
        synchronized (this) {
            this.contractor2 = contractor2;
            contractor2Guid = contractor2 == null ? null : contractor2.getGuid();
            contractor2__resolvedKey = contractor2Guid;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<FeatureValue> getFeatureValues() {
        // Queries feature values by this document's id on first use, with the same double-checked
        // caching as getEventLogs.
        if (featureValues == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FeatureValueDao targetDao = daoSession.getFeatureValueDao();
            List<FeatureValue> featureValuesNew = targetDao._queryDocument_FeatureValues(id);
            synchronized (this) {
                if (featureValues == null) {
                    featureValues = featureValuesNew;
                }
            }
        }
        return featureValues;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetFeatureValues() {
        // Clears the cached feature values so the next getFeatureValues queries again.
        featureValues = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<DocDetail> getDocDetails() {
        // Shared by the weight, tax and tax-grouping methods; after resetDocDetails they all see a
        // fresh query.
        if (docDetails == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DocDetailDao targetDao = daoSession.getDocDetailDao();
            List<DocDetail> docDetailsNew = targetDao._queryDocument_DocDetails(id);
            synchronized (this) {
                if (docDetails == null) {
                    docDetails = docDetailsNew;
                }
            }
        }
        return docDetails;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetDocDetails() {
        // Clears the cached details; allDetailsLoaded reads this field directly, so calling it
        // right after a reset fails until getDocDetails runs again.
        docDetails = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Document> getChildrenDocuments() {
        // Queries DocumentDao with this document's id and caches the resulting documents until
        // resetChildrenDocuments.
        if (childrenDocuments == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DocumentDao targetDao = daoSession.getDocumentDao();
            List<Document> childrenDocumentsNew = targetDao._queryDocument_ChildrenDocuments(id);
            synchronized (this) {
                if (childrenDocuments == null) {
                    childrenDocuments = childrenDocumentsNew;
                }
            }
        }
        return childrenDocuments;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetChildrenDocuments() {
        // Clears the cached child documents so the next getChildrenDocuments queries again.
        childrenDocuments = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<PictureData> getPhotos() {
        // Queries photos by this document's id on first use and caches them until resetPhotos.
        if (photos == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PictureDataDao targetDao = daoSession.getPictureDataDao();
            List<PictureData> photosNew = targetDao._queryDocument_Photos(id);
            synchronized (this) {
                if (photos == null) {
                    photos = photosNew;
                }
            }
        }
        return photos;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetPhotos() {
        // Clears the cached photos so the next getPhotos queries again.
        photos = null;
    }

    public Date getRealisationDate() {
        return realisationDate;
    }

    public void setRealisationDate(Date realisationDate) {
        this.realisationDate = realisationDate;
    }

    public boolean getLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public User getCreatedUser() {
        // Same lazy scheme, loading the creator through UserDao by createdByUser.
        Long __key = this.createdByUser;
        if (createdUser__resolvedKey == null
                || !createdUser__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserDao targetDao = daoSession.getUserDao();
            User createdUserNew = targetDao.load(__key);
            synchronized (this) {
                createdUser = createdUserNew;
                createdUser__resolvedKey = __key;
            }
        }
        return createdUser;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setCreatedUser(User createdUser) {
        synchronized (this) {
            this.createdUser = createdUser;
            // Sets createdByUser from the user's oid, so setting the creator changes the stored
            // column too.
            createdByUser = createdUser == null ? null : createdUser.getOid();
            createdUser__resolvedKey = createdByUser;
        }
    }

    public String getDeliveryAddressGuid() {
        return deliveryAddressGuid;
    }

    public void setDeliveryAddressGuid(String deliveryAddressGuid) {
        this.deliveryAddressGuid = deliveryAddressGuid;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public ContractorAddress getDeliveryAddress() {
        // Loads the delivery address by deliveryAddressGuid through ContractorAddressDao;
        // CheckDeliverAddress relies on it.
        String __key = this.deliveryAddressGuid;
        if (deliveryAddress__resolvedKey == null
                || deliveryAddress__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ContractorAddressDao targetDao = daoSession.getContractorAddressDao();
            ContractorAddress deliveryAddressNew = targetDao.load(__key);
            synchronized (this) {
                deliveryAddress = deliveryAddressNew;
                deliveryAddress__resolvedKey = __key;
            }
        }
        return deliveryAddress;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setDeliveryAddress(ContractorAddress deliveryAddress) {
        // Copies the address's guid into deliveryAddressGuid and the resolved key.
        synchronized (this) {
            this.deliveryAddress = deliveryAddress;
            deliveryAddressGuid = deliveryAddress == null ? null : deliveryAddress.getGuid();
            deliveryAddress__resolvedKey = deliveryAddressGuid;
        }
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // myDao comes from the same session, so passing null detaches both at once; relation
        // getters that need a query, and delete, refresh and update, then throw DaoException,
        // while already cached relations are still returned.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDocumentDao() : null;
    }
}
