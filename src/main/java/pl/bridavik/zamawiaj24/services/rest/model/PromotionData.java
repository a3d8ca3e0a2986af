/*
 * Holds a promotion as delivered by the service and copies it onto a local Promotion entity. The
 * fields have no setters in this class, so they are filled from outside it, and copyTo writes them
 * onward. Contractors and Details are not copied; callers reach them through their getters.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import java.util.Date;
import java.util.List;

import pl.bridavik.zamawiaj24.greendao.external.types.PriceType;
import pl.bridavik.zamawiaj24.greendao.external.types.PromotionType;
import pl.bridavik.zamawiaj24.greendao.model.Promotion;
import pl.bridavik.zamawiaj24.utils.Common;

public class PromotionData {

    private long Oid;
    private String Name;
    private String Notes;
    private Date TimeFrom;
    private Date TimeTo;
    private double DiscountPricesPercent;
    private boolean IgnoreContractorDiscount;

    private Integer CreatedByUserOid;
    private Date CreatedTime;
    private Date EditedTime;
    private int PriceType_2;
    private int PromotionType_2;

    private List<String> Contractors;
    private List<PromotionDetailData> Details;

    public Promotion copyTo(Promotion promotion) {
        promotion.setOid(Oid);
        promotion.setName(Name);
        // The period bounds pass through Common.startOfDay and Common.endOfDay and are not stored
        // exactly as received.
        promotion.setTimeFrom(Common.startOfDay(TimeFrom));
        promotion.setTimeTo(Common.endOfDay(TimeTo));
        promotion.setDiscountPricesPercent(DiscountPricesPercent);
        promotion.setIgnoreContractorDiscount(IgnoreContractorDiscount);
        promotion.setCreatedByUserOid(CreatedByUserOid);
        promotion.setCreatedTime(CreatedTime);
        promotion.setEditedTime(EditedTime);
        promotion.setNotes(Notes);
        // The two int codes are resolved by getFromId into the PriceType and PromotionType enums.
        promotion.setPriceType(PriceType.getFromId(PriceType_2));
        promotion.setPromotionType(PromotionType.getFromId(PromotionType_2));
        // Returns the same instance it was given, so the call can be chained or used inline.
        return promotion;
    }

    public long getOid() {
        return Oid;
    }

    public String getName() {
        return Name;
    }

    public String getNotes() {
        return Notes;
    }

    public Date getTimeFrom() {
        return TimeFrom;
    }

    public Date getTimeTo() {
        return TimeTo;
    }

    public double getDiscountPricesPercent() {
        return DiscountPricesPercent;
    }

    public boolean getIgnoreContractorDiscount() {
        return IgnoreContractorDiscount;
    }

    public Integer getCreatedByUserOid() {
        return CreatedByUserOid;
    }

    public Date getCreatedTime() {
        return CreatedTime;
    }

    public Date getEditedTime() {
        return EditedTime;
    }

    public List<String> getContractors() {
        return Contractors;
    }

    public List<PromotionDetailData> getDetails() {
        return Details;
    }
}
