/*
 * Sends one locally stored shop display observation to Supabase and records the outcome in the
 * local store. The contractor id for the entry's guid is looked up in order: the shared
 * `contractors` map, then the local store, then a paged query of the contractors table, and the
 * result is cached even when null. The entry is marked UNCONFIRMED before the RPC call. A decoded
 * response is acknowledged into the store, while HTTP errors map to REJECTED, WAITING or
 * UNCONFIRMED. The result is false only when the error maps to WAITING.
 */
package pl.bridavik.zamawiaj24.services.supabase

import android.util.Log
import io.github.jan.supabase.exceptions.RestException
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.rpc
import io.github.jan.supabase.postgrest.query.Columns
import io.github.jan.supabase.postgrest.query.Order
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import java.util.concurrent.CancellationException

/** Zapisuje obserwację ekspozycji na serwerze i potwierdza ją w lokalnym magazynie. */
internal class DisplaySaveAction(
    private val displays: ShopDisplays,
    private val contractors: MutableMap<String, Long?>,
) : suspend (ShopDisplayStore.Entry, Long?) -> Boolean {
    override suspend fun invoke(entry: ShopDisplayStore.Entry, visitId: Long?): Boolean {
        displays.checkScope()
        val display = entry.observation.display
        // `containsKey` is used instead of a null check, so a guid already cached as null is not
        // looked up again.
        if (!contractors.containsKey(entry.guid)) {
            contractors[entry.guid] = displays.store.contractorId(entry.guid) ?: run {
                // Kontrahenta nie ma lokalnie - szukamy go w Supabase stronami po 250 wierszy.
                val rows = mutableListOf<DisplayContractor>()
                var offset = 0L
                do {
                    displays.checkScope()
                    val page = displays.supabase.from("contractors").select(Columns.list("id", "guid")) {
                        filter {
                            eq("team_id", displays.team)
                            eq("guid", entry.guid)
                        }
                        order("id", Order.ASCENDING)
                        // The range is inclusive, so offset 0 asks for rows 0 to 249. The next
                        // request starts at the number of rows received so far.
                        range(offset, offset + 250L - 1L)
                    }.decodeList<DisplayContractor>()
                    rows.addAll(page)
                    offset += page.size
                } while (page.isNotEmpty())
                // Zero matches or more than one match give null. That null is cached, and the save
                // below is then skipped.
                rows.singleOrNull()?.id
            }
        }
        // When there is no contractor, the entry's send state is left untouched.
        val contractorId = contractors[entry.guid] ?: return true  // brak kontrahenta
        // p_visit_id jest wysyłany także jako null.
        val params = buildJsonObject {
            put("p_team_id", JsonPrimitive(displays.team))
            put("p_contractor_id", JsonPrimitive(contractorId))
            put("p_display_type_id", display.displayTypeId?.let { JsonPrimitive(it) } ?: JsonNull)
            put("p_product_id", display.productId?.let { JsonPrimitive(it) } ?: JsonNull)
            put("p_quantity", JsonPrimitive(display.quantity))
            put("p_location_note", display.location?.let { JsonPrimitive(it) } ?: JsonNull)
            put("p_note", display.note?.let { JsonPrimitive(it) } ?: JsonNull)
            put("p_visit_id", visitId?.let { JsonPrimitive(it) } ?: JsonNull)
            // An observation without `observedAt` makes `requireNotNull` throw before any state
            // change. This happens outside the `try` below.
            put("p_observed_at", JsonPrimitive(requireNotNull(display.observedAt)))
        }
        displays.checkScope()
        // When the response fails to decode or the transport fails, the generic `catch` does not
        // change this state.
        displays.store.setState(entry.seq, DisplaySendState.UNCONFIRMED)
        try {
            val rpc = displays.supabase.postgrest.rpc("save_contractor_display", params)
            val element = rpc.decodeAs<JsonElement>()
            val response = ShopDisplays.responseJson.decodeFromJsonElement<ShopDisplays.SavedDisplay>(
                if (element is JsonArray) element.single() else element
            )
            // The stored copy takes the server's id and its returned quantity, location, note and
            // `observedAt` in place of the local values.
            displays.store.acknowledge(
                entry.seq, entry.guid, display.copy(
                    id = response.id, contractorId = contractorId, quantity = response.quantity,
                    location = response.location, note = response.note, observedAt = response.observedAt
                )
            )
        } catch (ce: CancellationException) {
            // Cancellation is rethrown so it is not caught by the generic `Exception` handler.
            throw ce
        } catch (re: RestException) {
            // Błąd HTTP nie jest błędem transportu: odrzucone kody oznaczają obserwację do poprawki,
            // 401 i 429 wstrzymują wysyłkę do ponowienia.
            val state = when (re.statusCode) {
                // For example, a 409 marks the entry REJECTED and returns true, while a 429 marks
                // it WAITING and returns false.
                400, 403, 404, 409, 422 -> DisplaySendState.REJECTED
                401, 429 -> DisplaySendState.WAITING
                else -> DisplaySendState.UNCONFIRMED
            }
            displays.store.setState(entry.seq, state)
            Log.w("ShopDisplays", "B\u0142\u0105d HTTP ${re.statusCode} podczas zapisu obserwacji ${entry.seq}", re)
            return state != DisplaySendState.WAITING
        } catch (e: Exception) {
            Log.w("ShopDisplays", "Brak potwierdzenia zapisu obserwacji ${entry.seq}", e)
            return true  // błąd transportu lub odpowiedzi
        }
        return true
    }
}
