/*
 * Read-only serializable document header: date, number and external number, net and gross totals,
 * two contractors and a payer, two warehouses, definition name, detail lines, payment date and
 * settled flag. Apart from the getters, its one piece of logic is isDelayed, derived from the
 * settled flag and the payment date.
 */
package pl.bridavik.zamawiaj24.services.rest.model.documentextended;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import pl.bridavik.zamawiaj24.utils.Common;

public class DocumentExtended implements Serializable {

    /**
     * The field named Date shares its name with java.util.Date. In new Date() the name still
     * resolves to the type, because a constructor call needs a type.
     */
    private Date Date;
    private String Number;
    private String ExternalNumber;
    private double PriceNet;
    private double PriceGross;
    private ContractorExtended Contractor;
    private ContractorExtended Contractor2;
    private ContractorExtended Payer;
    private WarehouseExtended Warehouse;
    private WarehouseExtended Warehouse2;
    private String DefDocumentName;
    private List<DocDetailExtended> DocDetails;
    private Date PaymentDate;

    private boolean IsSettled;

    public boolean isSettled() {
        return IsSettled;
    }

    /**
     * The document counts as delayed only if it is unsettled, has a payment date, and that date
     * lies strictly before the value Common.startOfDay returns for now. A null payment date is
     * never delayed, and a date equal to that value is not delayed.
     */
    public boolean isDelayed() {
        return !IsSettled && PaymentDate != null && PaymentDate.before(Common.startOfDay(new Date()));
    }

    public Date getDate() {
        return Date;
    }

    public String getNumber() {
        return Number;
    }

    public String getExternalNumber() {
        return ExternalNumber;
    }

    public double getPriceNet() {
        return PriceNet;
    }

    public double getPriceGross() {
        return PriceGross;
    }

    public ContractorExtended getContractor() {
        return Contractor;
    }

    public ContractorExtended getContractor2() {
        return Contractor2;
    }

    public ContractorExtended getPayer() {
        return Payer;
    }

    public WarehouseExtended getWarehouse() {
        return Warehouse;
    }

    public WarehouseExtended getWarehouse2() {
        return Warehouse2;
    }

    public List<DocDetailExtended> getDocDetails() {
        return DocDetails;
    }

    public String getDefDocumentName() {
        return DefDocumentName;
    }

    public Date getPaymentDate() {
        return PaymentDate;
    }
}
