/*
 * Two shared integer constants for the REST layer: an empty-object id marker and the API version
 * number.
 */
package pl.bridavik.zamawiaj24.services.rest.utils;

public class ConstREST {
    
    public static final int NO_OID          = -1;
    public static final int VERSION_API     = 2;
}
