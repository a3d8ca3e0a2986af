/*
 * Possible outcomes of a concession check on a Detail.
 */
package pl.bridavik.zamawiaj24.ui.document

enum class ConcessionState{
    OK,
    HAS_BUT_NOT_ACCEPTED_CREATED_TODAY,
    HAS_BUT_NOT_ACCEPTED_CONCESSION,
    NO_CONCESSION,
    CONCESSION_DEF_NOT_EXISTS
}
