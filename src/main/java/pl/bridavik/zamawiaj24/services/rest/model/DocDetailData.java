/*
 * Carries one document line between three forms. initFrom fills it from a local DocDetail, and
 * copyTo(DocDetail) writes it back to a local entity. The other copyTo fills a Backendless
 * DocDetail and looks up its unit by oid. Not every field goes every way: DetailGuid, DocUnitGuid
 * and PriceListOid are read from the local entity but never written back. The Backendless copy
 * takes only the description, discount, unit, quantities, number and prices.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import com.backendless.persistence.DataQueryBuilder;

import java.io.Serializable;
import java.util.List;

import pl.bridavik.zamawiaj24.backendless.BackendlessUtil;
import pl.bridavik.zamawiaj24.backendless.model.Unit;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;

public class DocDetailData implements Serializable {
    private String Guid;
    /**
     * -1 marks an unset detail or unit oid until initFrom runs, and DocUnitGuid likewise starts as
     * an empty string.
     */
    private long DetailOid = -1;
    private String DetailName;
    private String DetailGuid;
    private int No;
    private double Quantity;
    private long DocUnitOid = -1;
    private String DocUnitGuid = "";
    private double DocUnitQuantity;
    private String Description;
    private double PriceGross;
    private double PriceNet;
    private double PriceGrossPriceList;
    private double PriceNetPriceList;
    private long PriceListOid;
    private Long Promotion;
    private double Discount;
    private String ReadingGuid;

    public DocDetailData() {
    }

    public void initFrom(DocDetail docDetail) {
        this.DetailOid = docDetail.getDetailOid();
        this.DetailName = docDetail.getDetailName();
        this.DetailGuid = docDetail.getDetailGuid();
        this.No = docDetail.getNo();
        this.Quantity = docDetail.getQuantity();
        this.DocUnitOid = docDetail.getDocUnitOid();
        this.DocUnitGuid = docDetail.getDocUnitGuid();
        this.DocUnitQuantity = docDetail.getDocUnitQuantity();
        this.Description = docDetail.getDescription();
        this.PriceGross = docDetail.getPriceGross();
        this.PriceNet = docDetail.getPriceNet();
        this.PriceGrossPriceList = docDetail.getPriceGrossPriceList();
        this.PriceNetPriceList = docDetail.getPriceNetPriceList();
        // PriceListOid is -1 when the line has no price detail, when that price detail has no
        // list, or when reading them throws; otherwise it is the list's oid.
        try {
            this.PriceListOid = docDetail.getPriceDetail() == null || docDetail.getPriceDetail().getPriceList() == null ? -1 : docDetail.getPriceDetail().getPriceList().getOid();
        } catch (Exception e) {
            this.PriceListOid = -1;
        }
        this.Guid = docDetail.getGuid();
        this.Promotion = docDetail.getPromotionDetailOid();
        this.Discount = docDetail.getDiscount();
        this.ReadingGuid = docDetail.getReadingGuid();
    }

    /**
     * Returns the same entity it was given, so the call can be chained.
     */
    public DocDetail copyTo(DocDetail docDetail) {
        docDetail.setDetailOid(this.DetailOid);
        docDetail.setDetailName(this.DetailName);
        docDetail.setNo(this.No);
        docDetail.setQuantity(this.Quantity);
        docDetail.setDocUnitOid(this.DocUnitOid);
        docDetail.setDocUnitQuantity(this.DocUnitQuantity);
        docDetail.setDescription(this.Description);
        docDetail.setPriceGross(this.PriceGross);
        docDetail.setPriceNet(this.PriceNet);
        docDetail.setPriceGrossPriceList(this.PriceGrossPriceList);
        docDetail.setPriceNetPriceList(this.PriceNetPriceList);
        docDetail.setGuid(this.Guid);
        docDetail.setPromotionDetailOid(this.Promotion);
        docDetail.setDiscount(this.Discount);
        docDetail.setReadingGuid(this.ReadingGuid);
        return docDetail;
    }

    /**
     * Sets the owner id from BackendlessUtil first, then the scalar fields. The unit is found by
     * querying Backendless Units with a where clause built from DocUnitOid.
     */
    public void copyTo(pl.bridavik.zamawiaj24.backendless.model.DocDetail backendlessDocDetail) {
        backendlessDocDetail.ownerId = BackendlessUtil.getMainOwnerId();
        DataQueryBuilder queryBuilder = BackendlessUtil.getQueryBuilder(true);

        backendlessDocDetail.setDescription(this.Description);
        backendlessDocDetail.setDiscount(this.Discount);
        // For DocUnitOid 7 the clause is oid = '7'; with the default of -1 it is oid = '-1'.
        BackendlessUtil.setQueryWhere(queryBuilder, "oid = '" + this.getDocUnitOid() + "'", true);
        List<Unit> units = Unit.find(queryBuilder);
        // If the query returns null or no rows, the record's doc unit is left untouched; if
        // several units match, the first one is used.
        if (units != null && units.size() > 0) {
            backendlessDocDetail.setDocUnit(units.get(0));
        }
        backendlessDocDetail.setQuantity(this.Quantity);
        backendlessDocDetail.setDocUnitQuantity(this.DocUnitQuantity);
        backendlessDocDetail.setNo(this.No);
        backendlessDocDetail.setPriceNet(this.PriceNet);
        backendlessDocDetail.setPriceGross(this.PriceGross);
    }


    public String getGuid() {
        return Guid;
    }

    public long getDocUnitOid() {
        return DocUnitOid;
    }

    public String getDocUnitGuid() {
        return DocUnitGuid;
    }

    public long getDetailOid() {
        return DetailOid;
    }

    public String getDetailGuid() {
        return DetailGuid;
    }
}
