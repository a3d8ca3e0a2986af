/*
 * Converts a visit between the local Visit entity and its transfer form in both directions.
 * initFrom gathers the entity's fields plus guid arrays for its documents and its delivered doc
 * details. copyTo writes the scalar fields back onto an entity and leaves those arrays to callers
 * through getDocuments and getDeliveredProducts.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import com.annimon.stream.Stream;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.Visit;

public class VisitData {
    private String Guid;
    private java.util.Date Date;
    private String ContractorGuid;
    private String[] DocumentsGuid;
    private String[] DeliveredProducts;
    private Long UserOid;
    private double Latitude;
    private double Longitude;
    private java.util.Date SentTime;
    private java.util.Date DateTo;
    private double Latitude2;
    private double Longitude2;
    private String Number;
    private Long DefVisitOid;
    private String Notes;

    public VisitData initFrom(Visit visit) {
        this.Guid = visit.getGuid();
        this.Date = visit.getDate();
        this.UserOid = visit.getUserOid();
        // A visit without a contractor sends a null contractor guid instead of throwing.
        this.ContractorGuid = visit.getContractor() != null ? visit.getContractor().getGuid() : null;
        this.Latitude = visit.getLatitude();
        this.Longitude = visit.getLongitude();
        this.SentTime = visit.getSentTime();

        List<Document> documents = visit.getDocuments();
        // The documents are copied into a LinkedList first, so the stream runs over a snapshot and
        // not over the entity's own list.
        this.DocumentsGuid = Stream.of(new LinkedList<>(documents)).map(Document::getGuid).toArray(String[]::new);

        this.DeliveredProducts = Stream.of(visit.getDeliveredDocDetails())
                .map(DocDetail::getGuid)
                .toArray(String[]::new);

        this.DateTo = visit.getDateTo();
        this.Latitude2 = visit.getLatitude2();
        this.Longitude2 = visit.getLongitude2();
        this.Number = visit.getNumber();
        this.DefVisitOid = visit.getDefVisitOid();
        this.Notes = visit.getNotes();

        // Returns this, so creating and filling the object fits in one expression.
        return this;
    }

    /**
     * Relations are not set here; the contractor link is written only through its guid.
     */
    public Visit copyTo(Visit visit) {
        visit.setGuid(Guid);
        visit.setDate(Date);
        visit.setUserOid(UserOid);
        visit.setContractorGuid(ContractorGuid);
        visit.setLatitude(Latitude);
        visit.setLongitude(Longitude);
        visit.setDateTo(DateTo);
        visit.setLatitude2(Latitude2);
        visit.setLongitude2(Longitude2);
        visit.setSentTime(SentTime);
        visit.setNumber(Number);
        visit.setDefVisitOid(DefVisitOid);
        visit.setSentTime(SentTime);
        visit.setNotes(Notes);

        return visit;
    }

    public String getGuid() {
        return Guid;
    }

    public String[] getDeliveredProducts() {
        return DeliveredProducts;
    }

    public String[] getDocuments() {
        return DocumentsGuid;
    }
}
