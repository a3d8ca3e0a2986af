/*
 * Describes a document definition (document type, numbering, required parties and warehouses, and
 * several behaviour flags) in the shape used by the REST service. copyTo writes every field onto a
 * local DefDocument, turning the numeric type into a DocumentType and a -1 default price list into
 * null. copyFrom fills the same shape from a backendless definition, mapping its type name to a
 * DocumentType value and setting several flags to fixed values.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType;
import pl.bridavik.zamawiaj24.greendao.model.DefDocument;
import pl.bridavik.zamawiaj24.services.rest.utils.EntityData;

public class DefDocumentData implements EntityData<DefDocument> {
    public boolean IsDefault;
    public String Name;
    public String Symbol;
    public int DocumentType_2;  // named so it does not collide with the DocumentType class
    public String NumberingFormat;
    public int NumberingPeriod;
    /**
     * Held as int and widened to long by copyTo and getOid.
     */
    public int Oid;
    public String Guid;
    /**
     * -1 means no default price list; copyTo stores it as null and any other value as a Long.
     */
    public int DefPriceListOid;
    public boolean ContractorRequired;
    public boolean Contractor2Required;
    public boolean WarehouseRequired;
    public boolean Warehouse2Required;
    public boolean ContractorSelectionRequired;
    public Long ContractorStatusSelectionOid;
    public boolean ContractorsRequiredIsSet;
    public boolean ContactPersonRequired;
    public int StoreDirection;
    public boolean CalculateVatFromGrossPrice;
    public boolean Fiscal;
    public boolean RequirePaymentType;
    public int No;
    public boolean MobileShowAsButton;
    public boolean CreateFromContract;
    public boolean AllowNegativeStocks;
    public boolean PhotoRequired;
    public boolean IsVirtual;

    @Override
    public void copyTo(DefDocument defDocument) {
        defDocument.setIsDefault(IsDefault);
        defDocument.setName(Name);
        defDocument.setDocumentType(DocumentType.getFromId(DocumentType_2));
        defDocument.setNumberingFormat(NumberingFormat);
        defDocument.setNumberingPeriod(NumberingPeriod);
        defDocument.setOid((long) Oid);
        defDocument.setSymbol(Symbol);
        defDocument.setGuid(Guid);
        defDocument.setDefPriceListOid(DefPriceListOid==-1?null:Long.valueOf(DefPriceListOid));
        defDocument.setContractorRequired(ContractorRequired);
        defDocument.setContractor2Required(Contractor2Required);
        defDocument.setContactPersonRequired(ContactPersonRequired);
        defDocument.setStoreDirection(StoreDirection);
        defDocument.setContractorsRequiredIsSet(ContractorsRequiredIsSet);
        defDocument.setFiscal(Fiscal);
        defDocument.setCalculateVatFromGrossPrice(CalculateVatFromGrossPrice);
        defDocument.setRequirePaymentType(RequirePaymentType);
        defDocument.setNo(No);
        defDocument.setMobileShowAsButton(MobileShowAsButton);
        defDocument.setWarehouseRequired(WarehouseRequired);
        defDocument.setWarehouse2Required(Warehouse2Required);
        defDocument.setContractorSelectionRequired(ContractorSelectionRequired);
        defDocument.setContractorStatusSelectionOid(ContractorStatusSelectionOid);
        defDocument.setCreateFromContract(CreateFromContract);
        defDocument.setAllowNegativeStocks(AllowNegativeStocks);
        defDocument.setPhotoRequired(PhotoRequired);
        defDocument.setIsVirtual(IsVirtual);
    }


    public long getOid() {
        return Oid;
    }

    /**
     * Fills this record from a backendless definition and returns it for chaining. No is not
     * assigned, so it keeps its previous value, 0 on a new object.
     */
    public DefDocumentData copyFrom(pl.bridavik.zamawiaj24.backendless.model.DefDocument defDocument) {
        // Read before the switch so the switch can raise it to true for receipts and invoices;
        // Fiscal is cleared first so only a receipt sets it.
        RequirePaymentType = defDocument.getRequirePaymentType();
        Fiscal = false;
        // Type names map as follows: Offer, GoodsReceiving, GoodsIssuing and Report to the
        // matching DocumentType; Receipt to Sale, fiscal, with a payment type required; Invoice to
        // Sale with a payment type required but not fiscal; any other name to ReceiversOrder.
        switch (defDocument.getDocumentType()) {
            case "Offer":
                DocumentType_2 = DocumentType.Offer.getVal();
                break;
            case "Receipt":
                DocumentType_2 = DocumentType.Sale.getVal();
                Fiscal = true;
                RequirePaymentType = true;
                break;
            case "Invoice":
                DocumentType_2 = DocumentType.Sale.getVal();
                RequirePaymentType = true;
                break;
            case "GoodsReceiving":
                DocumentType_2 = DocumentType.WarehouseGoodsReceiving.getVal();
                break;
            case "GoodsIssuing":
                DocumentType_2 = DocumentType.WarehouseGoodsIssuing.getVal();
                break;
            case "Report":
                DocumentType_2 = DocumentType.Report.getVal();
                break;
            default:
                DocumentType_2 = DocumentType.ReceiversOrder.getVal();
                Fiscal = false;
                break;
        }
        NumberingFormat = defDocument.getNumberingFormat();
        NumberingPeriod = defDocument.getNumberingPeriod();
        Oid = defDocument.getOid();
        Symbol = defDocument.getSymbol();
        Name = defDocument.getName();
        Guid = defDocument.getObjectId();
        IsDefault = defDocument.getIsDefault();
        // The default price list is fixed at oid 1, so copyTo stores 1 rather than null.
        DefPriceListOid = 1;
        ContractorRequired = defDocument.getCntractorRequired();
        Contractor2Required = defDocument.getCntractor2Required();
        // These flags are fixed on this path whatever the backendless definition holds: the
        // required-set flag is true; contact person, warehouses, contract creation, photo and
        // virtual are false; and there is no status selection.
        ContractorsRequiredIsSet = true;
        ContactPersonRequired =false ;
        StoreDirection = defDocument.getStoreDirection();
        CalculateVatFromGrossPrice = defDocument.getCalculateVatFromGrossPrice();
        MobileShowAsButton = defDocument.getShowAsButton();
        WarehouseRequired = false;
        Warehouse2Required = false;
        ContractorSelectionRequired = defDocument.getContractorSelectionRequired();
        ContractorStatusSelectionOid = null;
        CreateFromContract = false;
        AllowNegativeStocks = defDocument.getAllowNegativeStocks();
        PhotoRequired = false;
        IsVirtual = false;
        return this;
    }
}
