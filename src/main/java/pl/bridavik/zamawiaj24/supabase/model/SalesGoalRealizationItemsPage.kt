/*
 * Wraps one list of realization rows together with a separately supplied total count.
 */
package pl.bridavik.zamawiaj24.supabase.model

data class SalesGoalRealizationItemsPage(
    val items: List<SalesGoalRealizationItem>,
    val totalCount: Long,
)
