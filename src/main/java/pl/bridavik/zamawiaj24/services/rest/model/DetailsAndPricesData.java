/*
 * Groups the catalogue payload into lists of small data classes: details with their prices, price
 * lists, units, feature values, detail units, barcodes, categories and currencies. Each nested
 * class implements EntityData and writes its fields onto the matching local entity in copyTo.
 * Several also have copyFrom, which fills the object from a Backendless model and supplies fixed
 * defaults for values that model lacks. A Backendless record can therefore pass through copyFrom
 * and then copyTo into the local store. The outer class only holds the lists, and any list that
 * was never set stays null.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import pl.bridavik.zamawiaj24.backendless.model.Currency;
import pl.bridavik.zamawiaj24.backendless.model.Detail;
import pl.bridavik.zamawiaj24.greendao.external.types.PriceType;
import pl.bridavik.zamawiaj24.greendao.model.DefCurrency;
import pl.bridavik.zamawiaj24.greendao.model.DetailBarcode;
import pl.bridavik.zamawiaj24.greendao.model.DetailCategory;
import pl.bridavik.zamawiaj24.greendao.model.DetailPicture;
import pl.bridavik.zamawiaj24.greendao.model.DetailUnit;
import pl.bridavik.zamawiaj24.greendao.model.PriceDetail;
import pl.bridavik.zamawiaj24.greendao.model.PriceList;
import pl.bridavik.zamawiaj24.greendao.model.Unit;
import pl.bridavik.zamawiaj24.services.rest.utils.EntityData;

public class DetailsAndPricesData {
    /**
     * Read through getDetails but written through setDetailsData; accessor names do not
     * consistently follow the field names.
     */
    private List<DetailData> DetailsData;
    /**
     * Written by both setPriceLists and setPricesData, which assign this same field, and read
     * through getPriceLists.
     */
    private List<PriceListData> PricesData;
    private List<UnitData> UnitsData;
    private List<FeatureData.FeatureValueData> FeatureValuesData;
    private List<DetailUnitData> DetailUnitsData;
    private List<DetailBarcodeData> DetailBarcodeData;
    private List<DetailCategoryData> DetailCategoriesData;
    private List<DefCurrencyData> DefCurrencyData;

    public List<DetailData> getDetails() {
        return DetailsData;
    }

    public List<PriceListData> getPriceLists() {
        return PricesData;
    }

    /**
     * Has the same effect as setPricesData; whichever of the two is called last wins.
     */
    public void setPriceLists(List<PriceListData> priceLists) {
        this.PricesData = priceLists;
    }

    public List<UnitData> getUnitsData() {
        return UnitsData;
    }

    public List<FeatureData.FeatureValueData> getFeatureValuesData() {
        return FeatureValuesData;
    }

    public List<DetailUnitData> getDetailUnitsData() {
        return DetailUnitsData;
    }

    public List<DetailBarcodeData> getDetailBarcodeData() {
        return DetailBarcodeData;
    }

    public void setDetailsData(List<DetailData> detailsData) {
        DetailsData = detailsData;
    }

    public void setPricesData(List<PriceListData> pricesData) {
        PricesData = pricesData;
    }

    public void setUnitsData(List<UnitData> unitsData) {
        UnitsData = unitsData;
    }

    public void setFeatureValuesData(List<FeatureData.FeatureValueData> featureValuesData) {
        FeatureValuesData = featureValuesData;
    }

    public void setDetailUnitsData(List<DetailUnitData> detailUnitsData) {
        DetailUnitsData = detailUnitsData;
    }

    public void setDetailBarcodeData(List<DetailBarcodeData> detailBarcodeData) {
        DetailBarcodeData = detailBarcodeData;
    }

    public void setDetailCategoriesData(List<DetailCategoryData> detailCategoriesData) {
        DetailCategoriesData = detailCategoriesData;
    }

    public void setDefCurrencyData(List<DefCurrencyData> defCurrencyData) {
        DefCurrencyData = defCurrencyData;
    }

    public List<DetailCategoryData> getDetailCategoriesData() {
        return DetailCategoriesData;
    }

    public List<DefCurrencyData> getDefCurrencyData() {
        return DefCurrencyData;
    }

    /**
     * A price list row; copyTo converts PriceType_2 with PriceType.getFromId, and Currency holds
     * the oid of a DefCurrency, written through setDefCurrencyOid.
     */
    public static class PriceListData implements EntityData<PriceList> {
        public Long Oid;
        public int PriceType_2;
        public String Name;
        public Long Currency;
        public int No;

        public PriceListData() {
        }

        public void copyTo(PriceList priceList) {
            priceList.setOid(Oid);
            priceList.setPriceType(PriceType.getFromId(PriceType_2));
            priceList.setName(Name);
            priceList.setDefCurrencyOid(Currency);
            priceList.setNo(No);
        }
    }

    public static class PriceDetailData implements EntityData<PriceDetail> {
        public Long Oid;
        public Long PriceListOid;
        public double Price;
        public int RequiredQuantity;
        public double DiscountPercent;

        public PriceDetailData() {
        }

        @Override
        public void copyTo(PriceDetail priceDetail) {
            // Only a positive Oid is written, so a zero or negative Oid leaves the entity's own
            // oid in place. Oid must be non-null here, because the comparison unboxes it.
            if (Oid > 0)
                priceDetail.setOid(Oid);
            priceDetail.setPrice(Price);
            priceDetail.setPriceListOid(PriceListOid);
            priceDetail.setRequiredQuantity(RequiredQuantity);
            priceDetail.setDiscountPercent(DiscountPercent);
        }
    }

    /**
     * Writes onto the local greendao Detail, not the Backendless Detail imported at the top of the
     * file.
     */
    public static class DetailData implements EntityData<pl.bridavik.zamawiaj24.greendao.model.Detail> {
        public Long Oid;
        public Long CategoryOid;
        public Long UnitOid;
        public boolean IsProduct;
        public boolean IsIntermediateProduct;
        public boolean SfaAskAmount;
        public double Tax;
        public String Identifier;
        public String Name;
        public String Guid;
        public String ExternalID;
        public String Ean;
        public String CatalogNumber;
        public String Description;
        public String PKWIU;
        public String CN;
        public double StockQuantity;
        public Long Concession;
        public boolean Inactive;
        public double WeightGross;
        public double WeightNet;
        public String CategoryName;
        public List<PriceDetailData> Prices;
        public List<Long> RetailChainOids;
        public String UnitSymbol;
        public String UnitName;
        public List<String> ContractorGuids;
        public List<DetailContractorData> DetailContractors;
        public List<FeatureData.FeatureValueData> FeatureValues;
        public List<DetailPictureData> DetailPictures;

        public DetailData() {
        }

        @Override
        public void copyTo(pl.bridavik.zamawiaj24.greendao.model.Detail detail) {
            detail.setCategoryOid(CategoryOid);
            detail.setExternalId(ExternalID);
            detail.setIdentifier(Identifier);
            detail.setCatalogNumber(CatalogNumber);
            detail.setIsProduct(IsProduct);
            detail.setName(Name);
            detail.setOid(Oid);
            detail.setUnitOid(UnitOid);
            detail.setEan(Ean);
            detail.setTax(Tax);
            detail.setSfaAskAmount(SfaAskAmount);
            detail.setGuid(Guid);
            detail.setConcessionOid(Concession);
            detail.setStockQuantity(StockQuantity);
            detail.setPkwiu(PKWIU);
            detail.setCn(CN);
            detail.setDescription(Description);
            detail.setInactive(Inactive);
            detail.setWeightNet(WeightNet);
            detail.setWeightGross(WeightGross);
        }

        /**
         * Fills this object from a Backendless Detail and returns this for chaining. A missing
         * category becomes 0, while a missing unit becomes null. Missing VAT and price become 0,
         * CatalogNumber is empty and IsProduct is always true. getOid must be non-null, and oids
         * pass through intValue() before being boxed as Long.
         */
        public DetailData copyFrom(pl.bridavik.zamawiaj24.backendless.model.Detail backendlessDetail) {
            this.CategoryOid = backendlessDetail.getCategoryOid() == null ? 0 : Long.valueOf(backendlessDetail.getCategoryOid().intValue());
            this.Identifier = backendlessDetail.getIdentifier();
            this.CatalogNumber = "";
            this.IsProduct = true;
            this.Name = backendlessDetail.getName();
            this.Oid = Long.valueOf(backendlessDetail.getOid().intValue());
            this.UnitOid = backendlessDetail.getUnitOid() == null ? null : Long.valueOf(backendlessDetail.getUnitOid().intValue());
            this.Ean = backendlessDetail.getEan();
            this.Tax = backendlessDetail.getVat() == null ? 0 : backendlessDetail.getVat();
            this.Guid = backendlessDetail.getObjectId();
            this.Description = backendlessDetail.getDescription();
            // The local flag is the inverse of the Backendless one, so an enabled detail gets
            // Inactive false.
            this.Inactive = !backendlessDetail.getEnabled();
            // Replaces any earlier Prices with exactly one entry on price list oid 1. For a
            // Backendless price of 12.5, that entry has Price 12.5, PriceListOid 1, Oid 0,
            // RequiredQuantity 0 and DiscountPercent 0; a null price gives Price 0.
            this.Prices = new ArrayList<>();
            PriceDetailData price = new PriceDetailData();
            price.DiscountPercent = 0;
            // With Oid 0, PriceDetailData.copyTo skips setOid, so this synthesized price never
            // overwrites the entity's oid.
            price.Oid = 0L;
            price.Price = backendlessDetail.getPrice() == null ? 0 : backendlessDetail.getPrice();
            price.PriceListOid = 1L;
            price.RequiredQuantity = 0;
            this.Prices.add(price);
            return this;
        }

    }

    /**
     * An extra unit of a detail, with its conversion quantity, EAN and trade-unit flag.
     */
    public static class DetailUnitData implements EntityData<DetailUnit> {
        public Long Oid;
        public Long DetailOid;
        public Long UnitOid;
        public double Quantity;
        public String Ean;
        public boolean AdditionalTradeUnit;

        public DetailUnitData() {
        }

        @Override
        public void copyTo(DetailUnit record) {
            // The oid goes to setId, not to setOid as in most other classes here.
            record.setId(Oid);
            record.setUnitOid(UnitOid);
            record.setQuantity(Quantity);
            record.setDetailOid(DetailOid);
            record.setAdditionalTradeUnit(AdditionalTradeUnit);
            record.setEan(Ean);
        }

        /**
         * Describes the detail's multipack as an additional trade unit with an empty EAN, and
         * leaves Oid as it was (null on a new object). getOid, getMultipackUnitOid and
         * getMultipackQuantity must all be non-null.
         */
        public DetailUnitData copyFrom(pl.bridavik.zamawiaj24.backendless.model.Detail backendlessDetail) {
            this.DetailOid = Long.valueOf(backendlessDetail.getOid().intValue());
            this.UnitOid = Long.valueOf(backendlessDetail.getMultipackUnitOid().intValue());
            // Passes through intValue(), so any fractional part is dropped; a multipack quantity
            // of 2.5 would become 2.0.
            this.Quantity = backendlessDetail.getMultipackQuantity().intValue();
            this.AdditionalTradeUnit = true;
            this.Ean = "";
            return this;
        }

    }

    /**
     * Unlike the other nested classes, its fields are private, and within this class only copyFrom
     * sets them.
     */
    public static class UnitData implements EntityData<Unit> {
        private Long Oid;
        private String Symbol;
        private String Name;
        private String Guid;
        private int Precision;
        private boolean IsDefault;
        private String ExternalId;

        @Override
        public void copyTo(Unit entity) {
            entity.setOid(Oid);
            entity.setSymbol(Symbol);
            entity.setName(Name);
            entity.setGuid(Guid);
            entity.setPrecision(Precision);
            entity.setIsDefault(IsDefault);
            entity.setExternalId(ExternalId);
        }

        /**
         * Takes oid, symbol, name, object id and precision from a Backendless Unit; IsDefault is
         * always false and ExternalId is empty.
         */
        public UnitData copyFrom(pl.bridavik.zamawiaj24.backendless.model.Unit backendlessUnit) {
            this.Oid = Long.valueOf(backendlessUnit.getOid().intValue());
            this.Symbol = backendlessUnit.getSymbol();
            this.Name = backendlessUnit.getName();
            this.Guid = backendlessUnit.getObjectId();
            this.Precision = backendlessUnit.getPrecision();
            this.IsDefault = false;
            this.ExternalId = "";
            return this;
        }
    }


    public static class DetailBarcodeData implements EntityData<DetailBarcode> {
        public Long Oid;
        public Long DetailOid;
        public Long UnitOid;
        public String Barcode;

        public DetailBarcodeData() {
        }

        @Override
        public void copyTo(DetailBarcode record) {
            // Uses setId for the oid, as DetailUnitData does.
            record.setId(Oid);
            record.setUnitOid(UnitOid);
            record.setDetailOid(DetailOid);
            record.setBarcode(Barcode);
        }

        /**
         * Ties the barcode to the detail's multipack unit with an empty Barcode string and leaves
         * Oid unset. getMultipackUnitOid must be non-null.
         */
        public DetailBarcodeData copyFrom(pl.bridavik.zamawiaj24.backendless.model.Detail backendlessDetail) {
            this.DetailOid = Long.valueOf(backendlessDetail.getOid().intValue());
            this.UnitOid = Long.valueOf(backendlessDetail.getMultipackUnitOid().intValue());
            this.Barcode = "";
            return this;
        }
    }
    public static class DetailCategoryData implements EntityData<DetailCategory> {
        public Long Oid;
        public String Name;
        public Long ParentCategory;
        public String ExternalId;

        @Override
        public void copyTo(DetailCategory entityObject) {
            entityObject.setOid(Oid);
            entityObject.setName(Name);
            // Both null and -1 mean no parent and are stored as null, while any other value, such
            // as 5, is stored as is. The null check has to come first, because the -1 comparison
            // unboxes the Long.
            entityObject.setParentCategoryOid(ParentCategory == null || ParentCategory == -1 ? null : ParentCategory);
            entityObject.setExternalId(ExternalId);
        }

        public DetailCategoryData copyFrom(pl.bridavik.zamawiaj24.backendless.model.DetailCategory backendlessDetailCategory) {
            this.Oid = Long.valueOf(backendlessDetailCategory.getOid().intValue());
            this.Name = backendlessDetailCategory.getName();
            // Categories built from Backendless always have no parent and an empty external id.
            this.ParentCategory = null;
            this.ExternalId = "";
            return this;
        }
    }


    public static class DefCurrencyData implements EntityData<DefCurrency> {
        /**
         * A primitive long, so an absent value is 0 rather than null.
         */
        public long Oid;
        public String Description;
        public String IsoCode;

        @Override
        public void copyTo(DefCurrency entityObject) {
            entityObject.setOid(Oid);
            entityObject.setDescription(Description);
            entityObject.setIsoCode(IsoCode);
        }

        /**
         * The Backendless currency name becomes Description, and the oid passes through intValue()
         * before being widened to long.
         */
        public DefCurrencyData copyFrom(Currency foundedCurrency) {
            this.Oid = Long.valueOf(foundedCurrency.getOid().intValue());
            this.Description = foundedCurrency.getName();
            this.IsoCode = foundedCurrency.getIsoCode();
            return this;
        }
    }

    public static class DetailPictureData implements EntityData<DetailPicture> {
        public long Oid;
        public Long DetailOid;

        @Override
        public void copyTo(DetailPicture entityObject) {
            // Logs the oid at info level on every copy, before the entity is written.
            Log.i("DetailPictureData", "Oid: " + this.Oid);
            entityObject.setOid(Oid);
            entityObject.setDetailOid(DetailOid);
        }
    }

}
