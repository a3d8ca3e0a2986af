package pl.bridavik.zamawiaj24.services.supabase

import kotlin.comparisons.compareValues
import pl.bridavik.zamawiaj24.supabase.model.DocumentItemMobileView

/**
 * Sortuje pozycje dokumentu po `positionNumber`. Pozycje bez numeru
 * ida na koniec.
 */
class PositionNumberComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        a as DocumentItemMobileView
        b as DocumentItemMobileView
        // A missing number becomes Int.MAX_VALUE, so it ties with an item numbered Int.MAX_VALUE.
        val pa = a.positionNumber ?: Int.MAX_VALUE
        val pb = b.positionNumber ?: Int.MAX_VALUE
        return compareValues(pa, pb)
    }
}
