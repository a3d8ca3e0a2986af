/*
 * Three send states a DisplayListItem can carry, or null when unset.
 */
package pl.bridavik.zamawiaj24.services.supabase

enum class DisplaySendState {
    WAITING,
    UNCONFIRMED,
    REJECTED,
}
