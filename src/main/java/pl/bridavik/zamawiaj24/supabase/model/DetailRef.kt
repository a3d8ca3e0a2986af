/*
 * Pairs an integer oid with a guid string.
 */
package pl.bridavik.zamawiaj24.supabase.model

data class DetailRef(
    val oid: Int,
    val guid: String
)
