/*
 * Adds a tie-breaker to previous: only when previous returns 0 are both items cast to Receivable
 * and compared by id.
 */
package pl.bridavik.zamawiaj24.services.supabase

import kotlin.comparisons.compareValues
import pl.bridavik.zamawiaj24.supabase.model.ContractorBriefing

class ReceivableIdThenComparator<T>(
    private val previous: Comparator<T>,
) : Comparator<T> {
    /**
     * Any nonzero result from previous is returned unchanged.
     */
    override fun compare(a: T, b: T) =
        previous.compare(a, b).takeIf { it != 0 }
            ?: compareValues(
                (a as ContractorBriefing.Receivable).id,
                (b as ContractorBriefing.Receivable).id,
            )
}
