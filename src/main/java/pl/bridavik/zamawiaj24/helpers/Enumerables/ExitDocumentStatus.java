/*
 * Defines thirteen document statuses, OK plus twelve others; the enum has no fields or behaviour.
 */
package pl.bridavik.zamawiaj24.helpers.Enumerables;

public enum ExitDocumentStatus {
    OK,
    DETAILS_EMPTY,
    INCORRECT_DETAILS,
    INCORRECT_UNIT,
    NO_DISTRIBUTOR,
    NO_DELIVERYADDRESS,
    NO_CONCESSION,
    NO_PAYMENT_TYPE,
    VALUE_EMPTY,
    NOTES_EMPTY,
    NO_CONTACT_PERSON,
    MISSING_DETAILS_ON_STOCK,
    FEATURES_NOT_CHOSEN
}
