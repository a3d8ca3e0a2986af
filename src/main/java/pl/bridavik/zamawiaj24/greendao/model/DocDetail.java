package pl.bridavik.zamawiaj24.greendao.model;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.ToMany;
import org.greenrobot.greendao.annotation.ToOne;

import pl.bridavik.zamawiaj24.utils.Common;

@Entity(active = true)
public class DocDetail {

    @Id
    private Long id;
    @NotNull private Long documentId;
    @ToOne(joinProperty = "documentId")
    private Document document;

    private String guid;
    private Long detailOid;
    @ToOne(joinProperty = "detailOid")
    private Detail detail;
    @NotNull private String detailName;

    @NotNull private int no;
    @NotNull private double quantity;
    @NotNull private double stockUpdateQuantity;

    /** ID jednostki miary. Null = bez jednostki miar pomocniczej. */
    private Long docUnitOid;
    @ToOne(joinProperty = "docUnitOid")
    private Unit docUnit;
    /** Ilość w jednostce miary pomocniczej. */
    private double docUnitQuantity;
    private String description;

    private double priceGross;
    private double priceNet;

    private double discount;
    private double priceGrossPriceList; // cena ze zdefiniowanego cenusz
    private double priceNetPriceList; // cena ze zdefiniowanego cenusz
    private Long promotionDetailOid;
    @ToOne(joinProperty = "promotionDetailOid")
    private PromotionDetail promotionDetail;

    private Long priceDetailOid;
    @ToOne(joinProperty = "priceDetailOid")
    private PriceDetail priceDetail;

    private Long deliveredAtVisitId;
    @ToOne(joinProperty = "deliveredAtVisitId")
    private Visit deliveredAtVisit;

    @ToMany(referencedJoinProperty = "docDetailId")
    private List<FeatureValue> featureValue;

    @ToMany(referencedJoinProperty = "docDetailId")
    private List<ReadingInfo> readingInfo;

    private String readingGuid;
    @ToOne(joinProperty = "readingGuid")
    private PoolAnswerQuestion reading;

    private boolean loaded;

    private Long promotionOid;
    private boolean promotionGift;
    private boolean promotionAutoApplied;

    @Generated
    private transient Long document__resolvedKey;
    @Generated
    private transient Long detail__resolvedKey;
    @Generated
    private transient Long docUnit__resolvedKey;
    @Generated
    private transient Long promotionDetail__resolvedKey;
    @Generated
    private transient Long priceDetail__resolvedKey;
    @Generated
    private transient Long deliveredAtVisit__resolvedKey;
    @Generated
    private transient String reading__resolvedKey;

    @Generated
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated
    private transient DocDetailDao myDao;

    @Generated
    public DocDetail() {

    }

    @Generated
    public DocDetail(Long id, Long documentId, String guid, Long detailOid, String detailName, int no,
            double quantity, double stockUpdateQuantity, Long docUnitOid, double docUnitQuantity, String description,
            double priceGross, double priceNet, double discount, double priceGrossPriceList,
            double priceNetPriceList, Long promotionDetailOid, Long priceDetailOid, Long deliveredAtVisitId,
            String readingGuid, boolean loaded) {
        this.id = id;
        this.documentId = documentId;
        this.guid = guid;
        this.detailOid = detailOid;
        this.detailName = detailName;
        this.no = no;
        this.quantity = quantity;
        this.stockUpdateQuantity = stockUpdateQuantity;
        this.docUnitOid = docUnitOid;
        this.docUnitQuantity = docUnitQuantity;
        this.description = description;
        this.priceGross = priceGross;
        this.priceNet = priceNet;
        this.discount = discount;
        this.priceGrossPriceList = priceGrossPriceList;
        this.priceNetPriceList = priceNetPriceList;
        this.promotionDetailOid = promotionDetailOid;
        this.priceDetailOid = priceDetailOid;
        this.deliveredAtVisitId = deliveredAtVisitId;
        this.readingGuid = readingGuid;
        this.loaded = loaded;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDocumentId() {
        return documentId;
    }

    public void setDocumentId(Long documentId) {
        this.documentId = documentId;
    }

    /** To-one relationship, resolved on first access. */
    @Generated
    public Document getDocument() {
        Long __key = this.documentId;
        if (document__resolvedKey == null || !document__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DocumentDao targetDao = daoSession.getDocumentDao();
            Document documentNew = targetDao.load(__key);
            synchronized (this) {
                document = documentNew;
                document__resolvedKey = __key;
            }
        }
        return document;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void setDocument(Document document) {
        synchronized (this) {
            this.document = document;
            documentId = document == null ? null : document.getId();
            document__resolvedKey = documentId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Generated
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context.
     */
    @Generated
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    @Generated
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** To-one relationship, resolved on first access. */
    @Generated
    public Detail getDetail() {
        Long __key = this.detailOid;
        if (detail__resolvedKey == null || !detail__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DetailDao detailDao = daoSession.getDetailDao();
            Detail detailNew = detailDao.load(__key);
            synchronized (this) {
                detail = detailNew;
                detail__resolvedKey = __key;
            }
        }
        return detail;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void setDetail(Detail detail) {
        synchronized (this) {
            this.detail = detail;
            detailOid = detail == null ? null : detail.getOid();
            detail__resolvedKey = detailOid;
        }
    }

    public String getDetailName() {
        return detailName;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public double getStockUpdateQuantity() {
        return stockUpdateQuantity;
    }

    public void setStockUpdateQuantity(double stockUpdateQuantity) {
        this.stockUpdateQuantity = stockUpdateQuantity;
    }

    public double getDocUnitQuantity() {
        return docUnitQuantity;
    }

    public void setDocUnitQuantity(double docUnitQuantity) {
        this.docUnitQuantity = docUnitQuantity;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getPriceGross() {
        return priceGross;
    }

    public void setPriceGross(double priceGross) {
        this.priceGross = priceGross;
    }

    public double getPriceNet() {
        return priceNet;
    }

    public String getRoundedPriceGross() {
        return String.format("%.2f", priceGross);
    }

    public String getRoundedPriceNet() {
        return String.format("%.2f", priceNet);
    }

    public String getRoundedValueNet() {
        return String.format("%.2f", getValueNet());
    }

    public String getRoundedValueGross() {
        return String.format("%.2f", getValueGross());
    }

    public String getRoundedValueTax() {
        return String.format("%.2f", getValueTax());
    }

    public double getValueNet() {
        double result = 0;
        try {
            // gdy VAT liczony od ceny brutto, netto liczymy jako brutto/vat
            if (getDocument().getDefDocument().getCalculateVatFromGrossPrice()) {
                Detail detail = getDetail();
                if(detail != null) {
                    result = BigDecimal.valueOf(getValueGross())
                            .divide(BigDecimal.valueOf(detail.getTax() / 100.0 + 1), 2, RoundingMode.HALF_UP).doubleValue();
                }

            }
            else {
                result = BigDecimal.valueOf(priceNet).multiply(BigDecimal.valueOf(quantity)).doubleValue();
            }
        }
        catch (Exception e) {
            // ignored
        }
        return result;
    }

    public double getValueGross() {
        boolean calculateFromGross = getDocument()!=null && getDocument().getDefDocument()!=null
                && getDocument().getDefDocument().getCalculateVatFromGrossPrice();

        if(calculateFromGross) {
            return BigDecimal.valueOf(priceGross).multiply(BigDecimal.valueOf(quantity)).doubleValue();
        }
        else {
            Detail detail = getDetail();
            if (detail != null) {
                return BigDecimal.valueOf(getValueNet()).multiply(BigDecimal.valueOf(detail.getTax() / 100.0 + 1)).doubleValue();
            }
            else {
                return 0;
            }
        }
    }

    public double getValueTax() {
        return BigDecimal.valueOf(getValueGross()).subtract(BigDecimal.valueOf(getValueNet())).doubleValue();
    }

    public double getWeightNet() {
        Detail detail = getDetail();
        if (detail != null) {
            return BigDecimal.valueOf(detail.getWeightNet()).multiply(BigDecimal.valueOf(quantity)).doubleValue();
        }
        else
            return 0;
    }

    public double getWeightGross() {
        Detail detail = getDetail();
        if (detail != null) {
            return BigDecimal.valueOf(detail.getWeightGross()).multiply(BigDecimal.valueOf(quantity)).doubleValue();
        }
        else
            return 0;
    }

    public void setPriceNet(double priceNet) {
        this.priceNet = priceNet;
    }

    public void copy(DocDetail source) {
        detail = source.detail;
        quantity = source.quantity;
        docUnitQuantity = source.docUnitQuantity;
        docUnit = source.docUnit;
        priceNet = source.priceNet;
        priceGross = source.priceGross;
    }

    /** To-one relationship, resolved on first access. */
    @Generated
    public Unit getDocUnit() {
        Long __key = this.docUnitOid;
        if (docUnit__resolvedKey == null || !docUnit__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UnitDao targetDao = daoSession.getUnitDao();
            Unit docUnitNew = targetDao.load(__key);
            synchronized (this) {
                docUnit = docUnitNew;
                docUnit__resolvedKey = __key;
            }
        }
        return docUnit;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void setDocUnit(Unit docUnit) {
        synchronized (this) {
            this.docUnit = docUnit;
            docUnitOid = docUnit == null ? null : docUnit.getOid();
            docUnit__resolvedKey = docUnitOid;
        }
    }

    public Long getDetailOid() {
        return detailOid;
    }

    public String getDetailGuid() {
        if (getDetail() == null) {
            return "";
        } else {
            return getDetail().getGuid();
        }
    }

    public void setDetailOid(Long detailOid) {
        this.detailOid = detailOid;
    }

    public Long getDocUnitOid() {
        return docUnitOid;
    }

    public String getDocUnitGuid() {
        if (getDocUnit() != null) {
            return getDocUnit().getGuid();
        } else {
            return "";
        }
    }

    public void setDocUnitOid(Long docUnitOid) {
        this.docUnitOid = docUnitOid;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    @Override
    public String toString() {
        return "id: " + this.id + "   detailName: \"" + this.detailName + "\"   " + super.toString();
    }

    public Long getDeliveredAtVisitId() {
        return deliveredAtVisitId;
    }

    public void setDeliveredAtVisitId(Long deliveredAtVisitId) {
        this.deliveredAtVisitId = deliveredAtVisitId;
    }

    /** To-one relationship, resolved on first access. */
    @Generated
    public Visit getDeliveredAtVisit() {
        Long __key = this.deliveredAtVisitId;
        if (deliveredAtVisit__resolvedKey == null || !deliveredAtVisit__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VisitDao targetDao = daoSession.getVisitDao();
            Visit deliveredAtVisitNew = targetDao.load(__key);
            synchronized (this) {
                deliveredAtVisit = deliveredAtVisitNew;
                deliveredAtVisit__resolvedKey = __key;
            }
        }
        return deliveredAtVisit;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void setDeliveredAtVisit(Visit deliveredAtVisit) {
        synchronized (this) {
            this.deliveredAtVisit = deliveredAtVisit;
            deliveredAtVisitId = deliveredAtVisit == null ? null : deliveredAtVisit.getId();
            deliveredAtVisit__resolvedKey = deliveredAtVisitId;
        }
    }

    public static DocDetail newInstance(DaoSession daoSession, Detail detail) {
        DocDetail docDetail = new DocDetail();
        docDetail.__setDaoSession(daoSession);
        docDetail.setGuid(Common.randGuidStr());
        docDetail.setDetail(detail);
        docDetail.setDetailName(detail.getName());
        docDetail.setDocUnit(detail.getUnit());
        return docDetail;
    }

    public Long getPromotionDetailOid() {
        return promotionDetailOid;
    }

    public void setPromotionDetailOid(Long promotionDetailOid) {
        this.promotionDetailOid = promotionDetailOid;
    }

    /** To-one relationship, resolved on first access. */
    @Generated
    public PromotionDetail getPromotionDetail() {
        Long __key = this.promotionDetailOid;
        if (promotionDetail__resolvedKey == null || !promotionDetail__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PromotionDetailDao targetDao = daoSession.getPromotionDetailDao();
            PromotionDetail promotionDetailNew = targetDao.load(__key);
            synchronized (this) {
                promotionDetail = promotionDetailNew;
                promotionDetail__resolvedKey = __key;
            }
        }
        return promotionDetail;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void setPromotionDetail(PromotionDetail promotionDetail) {
        synchronized (this) {
            this.promotionDetail = promotionDetail;
            promotionDetailOid = promotionDetail == null ? null : promotionDetail.getOid();
            promotionDetail__resolvedKey = promotionDetailOid;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not
     * persisted, make changes to the target entity.
     */
    @Generated
    public List<FeatureValue> getFeatureValue() {
        if (featureValue == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FeatureValueDao targetDao = daoSession.getFeatureValueDao();
            List<FeatureValue> featureValueNew = targetDao._queryDocDetail_FeatureValue(id);
            synchronized (this) {
                if (featureValue == null) {
                    featureValue = featureValueNew;
                }
            }
        }
        return featureValue;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated
    public synchronized void resetFeatureValue() {
        featureValue = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not
     * persisted, make changes to the target entity.
     */
    @Generated
    public List<ReadingInfo> getReadingInfo() {
        if (readingInfo == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ReadingInfoDao targetDao = daoSession.getReadingInfoDao();
            List<ReadingInfo> readingInfoNew = targetDao._queryDocDetail_ReadingInfo(id);
            synchronized (this) {
                if (readingInfo == null) {
                    readingInfo = readingInfoNew;
                }
            }
        }
        return readingInfo;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated
    public synchronized void resetReadingInfo() {
        readingInfo = null;
    }

    public String getReadingGuid() {
        return readingGuid;
    }

    public void setReadingGuid(String readingGuid) {
        this.readingGuid = readingGuid;
    }

    /** To-one relationship, resolved on first access. */
    @Generated
    public PoolAnswerQuestion getReading() {
        String __key = this.readingGuid;
        if (reading__resolvedKey == null || reading__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PoolAnswerQuestionDao targetDao = daoSession.getPoolAnswerQuestionDao();
            PoolAnswerQuestion readingNew = targetDao.load(__key);
            synchronized (this) {
                reading = readingNew;
                reading__resolvedKey = __key;
            }
        }
        return reading;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void setReading(PoolAnswerQuestion reading) {
        synchronized (this) {
            this.reading = reading;
            readingGuid = reading == null ? null : reading.getGuid();
            reading__resolvedKey = readingGuid;
        }
    }

    public boolean getLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public Long getPromotionOid() {
        return promotionOid;
    }

    public void setPromotionOid(Long promotionOid) {
        this.promotionOid = promotionOid;
    }

    public boolean getPromotionGift() {
        return promotionGift;
    }

    public void setPromotionGift(boolean promotionGift) {
        this.promotionGift = promotionGift;
    }

    public boolean getPromotionAutoApplied() {
        return promotionAutoApplied;
    }

    public void setPromotionAutoApplied(boolean promotionAutoApplied) {
        this.promotionAutoApplied = promotionAutoApplied;
    }

    public Long getPriceDetailOid() {
        return priceDetailOid;
    }

    public void setPriceDetailOid(Long priceDetailOid) {
        this.priceDetailOid = priceDetailOid;
    }

    /** To-one relationship, resolved on first access. */
    @Generated
    public PriceDetail getPriceDetail() {
        Long __key = this.priceDetailOid;
        if (priceDetail__resolvedKey == null || !priceDetail__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PriceDetailDao targetDao = daoSession.getPriceDetailDao();
            PriceDetail priceDetailNew = targetDao.load(__key);
            synchronized (this) {
                priceDetail = priceDetailNew;
                priceDetail__resolvedKey = __key;
            }
        }
        return priceDetail;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void setPriceDetail(PriceDetail priceDetail) {
        synchronized (this) {
            this.priceDetail = priceDetail;
            priceDetailOid = priceDetail == null ? null : priceDetail.getOid();
            priceDetail__resolvedKey = priceDetailOid;
        }
    }

    public double getPriceGrossPriceList() {
        return priceGrossPriceList;
    }

    public void setPriceGrossPriceList(double priceGrossPriceList) {
        this.priceGrossPriceList = priceGrossPriceList;
    }

    public double getPriceNetPriceList() {
        return priceNetPriceList;
    }

    public void setPriceNetPriceList(double priceNetPriceList) {
        this.priceNetPriceList = priceNetPriceList;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDocDetailDao() : null;
    }

}
