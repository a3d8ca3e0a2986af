/*
 * Adds a tie-breaker to previous: only when previous returns 0 are both items cast to Receivable
 * and ordered by dueDate.
 */
package pl.bridavik.zamawiaj24.services.supabase

import kotlin.comparisons.compareValues
import pl.bridavik.zamawiaj24.supabase.model.ContractorBriefing

class ReceivableDueDateThenComparator<T>(
    private val previous: Comparator<T>,
) : Comparator<T> {
    /**
     * compareValues puts a null dueDate before any date.
     */
    override fun compare(a: T, b: T) =
        previous.compare(a, b).takeIf { it != 0 }
            ?: compareValues(
                (a as ContractorBriefing.Receivable).dueDate,
                (b as ContractorBriefing.Receivable).dueDate,
            )
}
