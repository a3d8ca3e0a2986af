/*
 * Converts a local order document entity into a serializable transfer object and back. initFrom
 * reads a Document, reduces linked records to their GUIDs and turns missing numeric codes into -1.
 * It also regenerates flagged detail GUIDs on the entity itself, then builds one DocDetailData per
 * detail in list order. copyTo(Document) writes the scalar fields back onto a local entity, while
 * the second copyTo fills a Backendless Document with a subset plus an owner id and an optional
 * geo point. The getters expose the parent, visit and detail data that neither copyTo writes.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import com.backendless.persistence.Point;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import pl.bridavik.zamawiaj24.backendless.BackendlessUtil;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.utils.Common;

public class DocumentData implements Serializable {
    public String DefDocumentGuid;
    public String ContractorGuid;
    public String Contractor2Guid;
    /**
     * -1 stands for no definition oid until initFrom overwrites it.
     */
    private long DefDocumentOid = -1;
    private String Guid;
    private Date Date;
    private String Number;
    private int NumberInPeriod;
    private int DocumentStatus;
    private String Notes;
    private int Priority;
    private String ParentDocumentGuid;
    private long CreatedByUser;
    private Date CreatedTime;
    private long NetWorkingTime;
    private long GrossWorkingTime;
    private Date ApprovedTime;
    private String ContactPersonGuid;
    private String DeliveryAddressGuid;
    private double PriceNet;
    private double PriceGross;
    private double Latitude;
    private double Longigude;
    private boolean DoNotSend;
    private Date SendTime;
    private long PaymentType;
    private int PaymentDays;
    private int PrintCount;

    /**
     * Null until initFrom runs; afterwards it holds one entry per entity detail, in the same order
     * as the entity's list.
     */
    private DocDetailData[] DocDetailDatas;

    private String VisitGuid;
    private Date RealisationDate;


    public DocumentData() {
    }

    /**
     * Overwrites every field from document and returns this for chaining; document and its detail
     * list must be non-null.
     */
    public DocumentData initFrom(Document document) {
        Guid = document.getGuid();
        DefDocumentOid = document.getDefDocumentOid();
        DefDocumentGuid = document.getDefDocument() == null ? null : document.getDefDocument().getGuid();
        this.Date = document.getDate();
        Number = document.getNumber();
        ContractorGuid = document.getContractor() == null ? null : document.getContractor().getGuid();
        NumberInPeriod = document.getNumberInPeriod();
        // A document without a status is sent as -1 rather than null, because the field is a
        // primitive int.
        DocumentStatus = document.getDocumentStatus() != null ? document.getDocumentStatus().getValue() : -1;
        Notes = document.getNotes();
        Priority = document.getPriority();
        ParentDocumentGuid = document.getParentDocument() == null ? null : document.getParentDocument().getGuid();
        CreatedByUser = document.getCreatedByUser();
        CreatedTime = document.getCreatedTime();
        NetWorkingTime = document.getNetWorkingTime();
        GrossWorkingTime = document.getGrossWorkingTime();
        ApprovedTime = document.getApprovedTime();
        Contractor2Guid = document.getContractor2() == null ? null : document.getContractor2().getGuid();
        ContactPersonGuid = document.getContactPerson() == null ? null : document.getContactPerson().getGuid();
        DeliveryAddressGuid = document.getDeliveryAddress() == null ? null : document.getDeliveryAddress().getGuid();
        PriceNet = document.getPriceNet();
        PriceGross = document.getPriceGross();
        Latitude = document.getLatitude();
        Longigude = document.getLongitude();
        DoNotSend = document.getDoNotSend();
        SendTime = document.getSendTime();
        VisitGuid = document.getVisit() == null ? null : document.getVisit().getGuid();
        // The nullable payment type oid uses -1 as its sentinel; copyTo turns -1 back into null.
        // For example, null becomes -1 here and then null again on the way back, while 3 passes
        // through unchanged.
        PaymentType = document.getPaymentTypeOid() == null ? -1 : document.getPaymentTypeOid();
        PaymentDays = document.getPaymentDays();
        PrintCount = document.getPrintCount();
        RealisationDate = document.getRealisationDate();

        // Runs before the detail copies are built, so every DocDetailData picks up any GUID
        // regenerated here; the change is made on the entity objects themselves.
        checkDocDetailsGuid(document.getDocDetails());

        List<DocDetail> docDetails = document.getDocDetails();

        // An empty detail list gives an empty array, not null.
        DocDetailDatas = new DocDetailData[docDetails.size()];
        int i = 0, length = docDetails.size();

        for(; i < length; ++i) {
            DocDetail docDetail = docDetails.get(i);
            DocDetailData docDetailData = new DocDetailData();
            docDetailData.initFrom(docDetail);
            DocDetailDatas[i] = docDetailData;
        }

        return this;
    }

    // replaces empty (all-zero) GUIDs with freshly generated ones
    private void checkDocDetailsGuid(List<DocDetail> ret) {
        // Each detail must have a non-null GUID, because equals is called on it.
        for (DocDetail docd : ret) {
            if (docd.getGuid().equals("00000000-0000-0000-0000-000000000000")) {
                docd.setGuid(Common.randGuidStr());
            }
        }

    }

    /**
     * Returns the same entity for chaining. The DefDocumentGuid, parent, visit and detail data are
     * not written here.
     */
    public Document copyTo(Document ret) {
        ret.setGuid(Guid);
        ret.setDefDocumentOid(DefDocumentOid);

        ret.setDate(Date);
        ret.setNumber(Number);
        ret.setContractorGuid(ContractorGuid);
        ret.setNumberInPeriod(NumberInPeriod);
        ret.setDocumentStatus(pl.bridavik.zamawiaj24.greendao.external.types.DocumentStatus.getFromValue(DocumentStatus));
        ret.setNotes(Notes);
        ret.setPriority(Priority);
        ret.setCreatedByUser(CreatedByUser);
        ret.setCreatedTime(CreatedTime);
        ret.setNetWorkingTime(NetWorkingTime);
        ret.setGrossWorkingTime(GrossWorkingTime);

        ret.setApprovedTime(ApprovedTime);
        ret.setContractor2Guid(Contractor2Guid);
        ret.setContactPersonGuid(ContactPersonGuid);
        ret.setDeliveryAddressGuid(DeliveryAddressGuid);
        ret.setPriceNet(PriceNet);
        ret.setPriceGross(PriceGross);
        ret.setLatitude(Latitude);
        ret.setLongitude(Longigude);
        ret.setDoNotSend(DoNotSend);
        ret.setSendTime(SendTime);
        // Restores the null that initFrom encoded as -1.
        ret.setPaymentTypeOid(PaymentType == -1 ? null : PaymentType);
        ret.setPaymentDays(PaymentDays);
        ret.setPrintCount(PrintCount);
        ret.setRealisationDate(RealisationDate);

        return ret;
    }

    /**
     * Fills only the fields this remote record uses and always stamps the main owner id.
     */
    public void copyTo(pl.bridavik.zamawiaj24.backendless.model.Document ret) {
        ret.ownerId = BackendlessUtil.getMainOwnerId();
        // The remote created time comes from the document date, not from CreatedTime.
        ret.setCreatedTime(Date);
        ret.setDoNotSend(DoNotSend);
        ret.setNotes(Notes);
        ret.setNumber(Number);

        // A point is attached only when both coordinates are positive. For example, 52.2/21.0
        // gives a position, while 0/0 (unset) or any negative coordinate leaves the position
        // untouched.
        if (Latitude > 0 && Longigude > 0) {
            Point point = new Point();
            point.setLatitude(Latitude);
            point.setLongitude(Longigude);
            ret.setPosition(point);
        }
        ret.setPriceGross(PriceGross);
        ret.setPriceNet(PriceNet);
        ret.setPrintCount(PrintCount);
    }

    public String getGuid() {
        return this.Guid;
    }

    public DocDetailData[] getDocDetailsData() {
        return this.DocDetailDatas;
    }

    public String getParentDocGuid() {
        return this.ParentDocumentGuid;
    }

    public String getVisitGuid() {
        return this.VisitGuid;
    }

    public long getDefDocumentOid() {
        return this.DefDocumentOid;
    }
}
