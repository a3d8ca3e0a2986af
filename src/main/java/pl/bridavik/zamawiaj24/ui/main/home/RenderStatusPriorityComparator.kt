/*
 * Orders document and status pairs by descending status priority, since o2's priority is compared
 * first. Given priorities 1 and 3, the pair with 3 comes first.
 */
package pl.bridavik.zamawiaj24.ui.main.home

import kotlin.comparisons.compareValues

private object RenderStatusPriorityComparator :
    Comparator<Pair<DaySummaryActivity.DocumentEntry, DayOrderSummary.Status>> {
    override fun compare(
        o1: Pair<DaySummaryActivity.DocumentEntry, DayOrderSummary.Status>,
        o2: Pair<DaySummaryActivity.DocumentEntry, DayOrderSummary.Status>
    ): Int {
        return compareValues(o2.second.priority, o1.second.priority)
    }
}
