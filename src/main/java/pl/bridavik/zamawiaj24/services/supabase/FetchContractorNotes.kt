package pl.bridavik.zamawiaj24.services.supabase

import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.Order
import pl.bridavik.zamawiaj24.supabase.model.ContractorNoteData

/**
 * Pobiera notatki kontrahentow z widoku `contractor_notes_mobile_view`
 * w zakresie wierszy [rangeStart, rangeEnd].
 *
 * Sortowanie: najnowsze najpierw, a `guid` jako drugi klucz daje stala
 * kolejnosc notatek o tym samym `created_at`.
 */
internal suspend fun SupabaseDownloader.fetchContractorNotes(
    guids: List<String>,
    rangeStart: Long,
    rangeEnd: Long
): List<ContractorNoteData> {
    return supabase.from("contractor_notes_mobile_view")
        .select {
            filter { isIn("contractor_guid", guids) }
            order("created_at", Order.DESCENDING)
            order("guid", Order.ASCENDING)
            // Bounds are inclusive row offsets in the sorted order above, so rangeStart 0 and
            // rangeEnd 49 return up to 50 notes.
            range(rangeStart, rangeEnd)
        }.decodeList()
}
