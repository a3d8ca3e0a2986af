/*
 * Read-only serializable document line. It holds the position number, quantity, unit, and the
 * detail's identifier, name and catalog number. It also holds unit prices and line totals, each in
 * net and gross. The class has getters only and never assigns its fields. It does not compute
 * totals from price and quantity, so the totals are exactly as delivered.
 */
package pl.bridavik.zamawiaj24.services.rest.model.documentextended;

import java.io.Serializable;

public class DocDetailExtended implements Serializable {

    private int No;
    private double Quantity;
    private String Unit;
    private String DetailIdentifier;
    private String DetailName;
    private String DetailCatalogNumber;
    private double PriceNet;
    private double PriceGross;
    private double TotalPriceNet;
    private double TotalPriceGross;

    public int getNo() {
        return No;
    }

    public double getQuantity() {
        return Quantity;
    }

    public String getUnit() {
        return Unit;
    }

    public String getDetailIdentifier() {
        return DetailIdentifier;
    }

    public String getDetailName() {
        return DetailName;
    }

    public String getDetailCatalogNumber() {
        return DetailCatalogNumber;
    }

    public double getPriceNet() {
        return PriceNet;
    }

    public double getPriceGross() {
        return PriceGross;
    }

    public double getTotalPriceNet() {
        return TotalPriceNet;
    }

    public double getTotalPriceGross() {
        return TotalPriceGross;
    }
}
