package pl.bridavik.zamawiaj24.greendao.model;

import java.util.List;

import org.greenrobot.greendao.DaoException;

import pl.bridavik.zamawiaj24.greendao.external.types.PriceType;
import pl.bridavik.zamawiaj24.greendao.external.types.PromotionType;

/**
 * Entity mapped to table "Promotion".
 */
public class Promotion {

    private Long oid;
    private String name;
    private java.util.Date timeFrom;
    private java.util.Date timeTo;
    /** Not-null value. */
    private double discountPricesPercent;
    /** Not-null value. */
    private boolean ignoreContractorDiscount;
    private Integer createdByUserOid;
    private java.util.Date createdTime;
    private java.util.Date editedTime;
    /** Not-null value. */
    private boolean inactive;
    private String notes;
    private PriceType priceType;
    private PromotionType promotionType;

    /** Automatic-promotion rule fields. They have no column in "Promotion" and are not persisted by PromotionDao. */
    private String aggregationMode;
    private String conditionType;
    private Double minQuantity;
    private Double minValue;
    private String effectType;
    private Double promotionalPrice;
    private Long effectProductOid;
    private Double giftQuantity;
    private Integer priority;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PromotionDao myDao;

    private List<Contractor> contractors;
    private List<PromotionDetail> details;

    public Promotion() {
    }

    public Promotion(Long oid, String name, java.util.Date timeFrom, java.util.Date timeTo, double discountPricesPercent, boolean ignoreContractorDiscount, Integer createdByUserOid, java.util.Date createdTime, java.util.Date editedTime, boolean inactive, String notes, PriceType priceType, PromotionType promotionType) {
        this.oid = oid;
        this.name = name;
        this.timeFrom = timeFrom;
        this.timeTo = timeTo;
        this.discountPricesPercent = discountPricesPercent;
        this.ignoreContractorDiscount = ignoreContractorDiscount;
        this.createdByUserOid = createdByUserOid;
        this.createdTime = createdTime;
        this.editedTime = editedTime;
        this.inactive = inactive;
        this.notes = notes;
        this.priceType = priceType;
        this.promotionType = promotionType;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPromotionDao() : null;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public java.util.Date getTimeFrom() {
        return timeFrom;
    }

    public void setTimeFrom(java.util.Date timeFrom) {
        this.timeFrom = timeFrom;
    }

    public java.util.Date getTimeTo() {
        return timeTo;
    }

    public void setTimeTo(java.util.Date timeTo) {
        this.timeTo = timeTo;
    }

    /** Not-null value. */
    public double getDiscountPricesPercent() {
        return discountPricesPercent;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setDiscountPricesPercent(double discountPricesPercent) {
        this.discountPricesPercent = discountPricesPercent;
    }

    /** Not-null value. */
    public boolean getIgnoreContractorDiscount() {
        return ignoreContractorDiscount;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setIgnoreContractorDiscount(boolean ignoreContractorDiscount) {
        this.ignoreContractorDiscount = ignoreContractorDiscount;
    }

    public Integer getCreatedByUserOid() {
        return createdByUserOid;
    }

    public void setCreatedByUserOid(Integer createdByUserOid) {
        this.createdByUserOid = createdByUserOid;
    }

    public java.util.Date getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(java.util.Date createdTime) {
        this.createdTime = createdTime;
    }

    public java.util.Date getEditedTime() {
        return editedTime;
    }

    public void setEditedTime(java.util.Date editedTime) {
        this.editedTime = editedTime;
    }

    /** Not-null value. */
    public boolean getInactive() {
        return inactive;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setInactive(boolean inactive) {
        this.inactive = inactive;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public PriceType getPriceType() {
        return priceType;
    }

    public void setPriceType(PriceType priceType) {
        this.priceType = priceType;
    }

    public PromotionType getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(PromotionType promotionType) {
        this.promotionType = promotionType;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Contractor> getContractors() {
        if (contractors == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ContractorDao targetDao = daoSession.getContractorDao();
            List<Contractor> contractorsNew = targetDao._queryPromotion_Contractors(oid);
            synchronized (this) {
                if(contractors == null) {
                    contractors = contractorsNew;
                }
            }
        }
        return contractors;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<PromotionDetail> getDetails() {
        if (details == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PromotionDetailDao targetDao = daoSession.getPromotionDetailDao();
            List<PromotionDetail> detailsNew = targetDao._queryPromotion_Details(oid);
            synchronized (this) {
                if(details == null) {
                    details = detailsNew;
                }
            }
        }
        return details;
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

    public String getAggregationMode() {
        return aggregationMode;
    }

    public String getConditionType() {
        return conditionType;
    }

    public Double getMinQuantity() {
        return minQuantity;
    }

    public Double getMinValue() {
        return minValue;
    }

    public String getEffectType() {
        return effectType;
    }

    public Double getPromotionalPrice() {
        return promotionalPrice;
    }

    public Long getEffectProductOid() {
        return effectProductOid;
    }

    public Double getGiftQuantity() {
        return giftQuantity;
    }

    public Integer getPriority() {
        return priority;
    }

}
