/*
 * Serializable warehouse reference with a symbol and a name; no getters expose them here.
 */
package pl.bridavik.zamawiaj24.services.rest.model.documentextended;

import java.io.Serializable;

public class WarehouseExtended implements Serializable {

    private String Symbol;
    private String Name;
}
