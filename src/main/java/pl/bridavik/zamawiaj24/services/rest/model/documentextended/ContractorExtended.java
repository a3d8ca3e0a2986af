/*
 * Read-only serializable contractor view with an identifier, name and tax value. The class never
 * assigns these private fields, so they are filled from outside, such as by reflection-based
 * deserialization.
 */
package pl.bridavik.zamawiaj24.services.rest.model.documentextended;

import java.io.Serializable;

public class ContractorExtended implements Serializable {

    private String Identifier;
    private String Name;
    private String Tax;

    public String getName() {
        return Name;
    }

    public String getIdentifier() { return  Identifier; }

    public String getTax() {
        return Tax;
    }
}
