/*
 * Holds display list items together with a flag recording whether downloading happened.
 */
package pl.bridavik.zamawiaj24.services.supabase

data class DisplaySnapshot(
    val downloaded: Boolean,
    val items: List<DisplayListItem>,
)
