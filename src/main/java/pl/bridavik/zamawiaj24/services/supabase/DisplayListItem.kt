/*
 * Wraps a ShopDisplay with an optional send state and visit quantity; both default to null.
 */
package pl.bridavik.zamawiaj24.services.supabase

data class DisplayListItem(
    val display: ShopDisplay,
    val state: DisplaySendState? = null,
    val visitQuantity: Int? = null,
)
