package pl.bridavik.zamawiaj24.greendao.model;

import java.util.List;

import org.greenrobot.greendao.DaoException;

import pl.bridavik.zamawiaj24.utils.Common;

/**
 * Entity mapped to table "Detail".
 */
public class Detail {

    private Long oid;
    private String identifier;
    private String name;
    private String catalogNumber;
    private String description;
    /** Not-null value. */
    private boolean updated;
    /** Not-null value. */
    private boolean inactive;
    private Long unitOid;
    private String externalId;
    private String pkwiu;
    private String cn;
    private Long categoryOid;
    /** Not-null value. */
    private boolean isProduct;
    /** Not-null value. */
    private Double tax;
    private String ean;
    /** Not-null value. */
    private boolean sfaAskAmount;
    private String guid;
    /** Not-null value. */
    private double stockQuantity;
    private Long concessionOid;
    private Double weightNet;
    private Double weightGross;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DetailDao myDao;

    private Unit unit;
    private transient Long unit__resolvedKey;

    private DetailCategory detailCategory;
    private transient Long detailCategory__resolvedKey;

    private ConcessionDef concession;
    private transient Long concession__resolvedKey;

    private List<PriceDetail> prices;
    private List<DetailUnit> detailUnits;
    private List<DetailBarcode> detailBarcodes;
    private List<DetailPicture> pictures;
    private List<FeatureValue> detailFeatures;

    public Detail() {
    }

    public Detail(Long oid, String identifier, String name, String catalogNumber, String description, boolean updated, boolean inactive, Long unitOid, String externalId, String pkwiu, String cn, Long categoryOid, boolean isProduct, Double tax, String ean, boolean sfaAskAmount, String guid, double stockQuantity, Long concessionOid, Double weightNet, Double weightGross) {
        this.oid = oid;
        this.identifier = identifier;
        this.name = name;
        this.catalogNumber = catalogNumber;
        this.description = description;
        this.updated = updated;
        this.inactive = inactive;
        this.unitOid = unitOid;
        this.externalId = externalId;
        this.pkwiu = pkwiu;
        this.cn = cn;
        this.categoryOid = categoryOid;
        this.isProduct = isProduct;
        this.tax = tax;
        this.ean = ean;
        this.sfaAskAmount = sfaAskAmount;
        this.guid = guid;
        this.stockQuantity = stockQuantity;
        this.concessionOid = concessionOid;
        this.weightNet = weightNet;
        this.weightGross = weightGross;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDetailDao() : null;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCatalogNumber() {
        return catalogNumber;
    }

    public void setCatalogNumber(String catalogNumber) {
        this.catalogNumber = catalogNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** Not-null value. */
    public boolean getUpdated() {
        return updated;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    /** Not-null value. */
    public boolean getInactive() {
        return inactive;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setInactive(boolean inactive) {
        this.inactive = inactive;
    }

    public Long getUnitOid() {
        return unitOid;
    }

    public void setUnitOid(Long unitOid) {
        this.unitOid = unitOid;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getPkwiu() {
        return pkwiu;
    }

    public void setPkwiu(String pkwiu) {
        this.pkwiu = pkwiu;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public Long getCategoryOid() {
        return categoryOid;
    }

    public void setCategoryOid(Long categoryOid) {
        this.categoryOid = categoryOid;
    }

    /** Not-null value. */
    public boolean getIsProduct() {
        return isProduct;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setIsProduct(boolean isProduct) {
        this.isProduct = isProduct;
    }

    /** Not-null value. */
    public Double getTax() {
        return tax;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setTax(Double tax) {
        this.tax = tax;
    }

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    /** Not-null value. */
    public boolean getSfaAskAmount() {
        return sfaAskAmount;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setSfaAskAmount(boolean sfaAskAmount) {
        this.sfaAskAmount = sfaAskAmount;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /** Not-null value. */
    public double getStockQuantity() {
        return stockQuantity;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setStockQuantity(double stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public Long getConcessionOid() {
        return concessionOid;
    }

    public void setConcessionOid(Long concessionOid) {
        this.concessionOid = concessionOid;
    }

    public Double getWeightNet() {
        return weightNet;
    }

    public void setWeightNet(Double weightNet) {
        this.weightNet = weightNet;
    }

    public Double getWeightGross() {
        return weightGross;
    }

    public void setWeightGross(Double weightGross) {
        this.weightGross = weightGross;
    }

    /** To-one relationship, resolved on first access. */
    public Unit getUnit() {
        Long __key = this.unitOid;
        if (unit__resolvedKey == null || !unit__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UnitDao targetDao = daoSession.getUnitDao();
            Unit unitNew = targetDao.load(__key);
            synchronized (this) {
                unit = unitNew;
            	unit__resolvedKey = __key;
            }
        }
        return unit;
    }

    public void setUnit(Unit unit) {
        synchronized (this) {
            this.unit = unit;
            unitOid = unit == null ? null : unit.getOid();
            unit__resolvedKey = unitOid;
        }
    }

    /** To-one relationship, resolved on first access. */
    public DetailCategory getDetailCategory() {
        Long __key = this.categoryOid;
        if (detailCategory__resolvedKey == null || !detailCategory__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DetailCategoryDao targetDao = daoSession.getDetailCategoryDao();
            DetailCategory detailCategoryNew = targetDao.load(__key);
            synchronized (this) {
                detailCategory = detailCategoryNew;
            	detailCategory__resolvedKey = __key;
            }
        }
        return detailCategory;
    }

    public void setDetailCategory(DetailCategory detailCategory) {
        synchronized (this) {
            this.detailCategory = detailCategory;
            categoryOid = detailCategory == null ? null : detailCategory.getOid();
            detailCategory__resolvedKey = categoryOid;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ConcessionDef getConcession() {
        Long __key = this.concessionOid;
        if (concession__resolvedKey == null || !concession__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ConcessionDefDao targetDao = daoSession.getConcessionDefDao();
            ConcessionDef concessionNew = targetDao.load(__key);
            synchronized (this) {
                concession = concessionNew;
            	concession__resolvedKey = __key;
            }
        }
        return concession;
    }

    public void setConcession(ConcessionDef concession) {
        synchronized (this) {
            this.concession = concession;
            concessionOid = concession == null ? null : concession.getOid();
            concession__resolvedKey = concessionOid;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<PriceDetail> getPrices() {
        if (prices == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PriceDetailDao targetDao = daoSession.getPriceDetailDao();
            List<PriceDetail> pricesNew = targetDao._queryDetail_Prices(oid);
            synchronized (this) {
                if(prices == null) {
                    prices = pricesNew;
                }
            }
        }
        return prices;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<DetailUnit> getDetailUnits() {
        if (detailUnits == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DetailUnitDao targetDao = daoSession.getDetailUnitDao();
            List<DetailUnit> detailUnitsNew = targetDao._queryDetail_DetailUnits(oid);
            synchronized (this) {
                if(detailUnits == null) {
                    detailUnits = detailUnitsNew;
                }
            }
        }
        return detailUnits;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<DetailBarcode> getDetailBarcodes() {
        if (detailBarcodes == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DetailBarcodeDao targetDao = daoSession.getDetailBarcodeDao();
            List<DetailBarcode> detailBarcodesNew = targetDao._queryDetail_DetailBarcodes(oid);
            synchronized (this) {
                if(detailBarcodes == null) {
                    detailBarcodes = detailBarcodesNew;
                }
            }
        }
        return detailBarcodes;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<DetailPicture> getPictures() {
        if (pictures == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DetailPictureDao targetDao = daoSession.getDetailPictureDao();
            List<DetailPicture> picturesNew = targetDao._queryDetail_Pictures(oid);
            synchronized (this) {
                if(pictures == null) {
                    pictures = picturesNew;
                }
            }
        }
        return pictures;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPictures() {
        pictures = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<FeatureValue> getDetailFeatures() {
        if (detailFeatures == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FeatureValueDao targetDao = daoSession.getFeatureValueDao();
            List<FeatureValue> detailFeaturesNew = targetDao._queryDetail_DetailFeatures(oid);
            synchronized (this) {
                if(detailFeatures == null) {
                    detailFeatures = detailFeaturesNew;
                }
            }
        }
        return detailFeatures;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /** Stock quantity formatted with the precision of the detail's unit, followed by the unit symbol. */
    public String getStockQuantityStrWithPrecisionAndUnit() {
        Unit unit = getUnit();
        int precision = unit == null ? 2 : unit.getPrecision();
        String str = Common.getDecimalFormat(precision).format(stockQuantity);
        if (unit != null && !Common.isNullOrEmpty(unit.getSymbol())) {
            str += " " + unit.getSymbol();
        }
        return str;
    }

}
