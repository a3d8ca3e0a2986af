/*
 * Orders receivables only by whether dueDate is missing, so pairs that both have a date, or both
 * lack one, compare as equal.
 */
package pl.bridavik.zamawiaj24.services.supabase

import kotlin.comparisons.compareValues
import pl.bridavik.zamawiaj24.supabase.model.ContractorBriefing

/**
 * Naleznosci bez terminu platnosci laduja na koncu listy.
 */
class ReceivableNoDueDateComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val aHasNoDue = (a as ContractorBriefing.Receivable).dueDate == null
        val bHasNoDue = (b as ContractorBriefing.Receivable).dueDate == null

        // false sorts before true, so a receivable with a date comes before one without.
        return compareValues(aHasNoDue, bHasNoDue)
    }
}
