/*
 * Sends a contractor to a Supabase Postgres RPC for the logged-in user. It first attempts
 * membership recovery when the contractor is inactive and the user has no member id.
 */
package pl.bridavik.zamawiaj24.services.supabase

import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.result.PostgrestResult
import io.github.jan.supabase.postgrest.rpc
import java.io.IOException
import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.services.rest.model.ContractorsData
import pl.bridavik.zamawiaj24.supabase.model.ContractorSyncRequest

@Throws(IOException::class)
suspend fun SupabaseDownloader.runSyncContractor(contractor: ContractorsData.ContractorData): PostgrestResult {
    // A missing login fails here with IllegalArgumentException, outside the try, so it is not
    // wrapped in IOException.
    val currentUser = requireNotNull(App.getInstance().userLogged) {
        "Brak zalogowanego użytkownika."
    }
    if (contractor.Inactive && currentUser.member_id.isNullOrBlank()) {
        recoverMissingMembership(currentUser)
    }

    // A member id that is still null after the check above is sent as an empty string.
    val payload = ContractorSyncRequest.from(
        contractor,
        currentUser.team_id,
        currentUser.member_id.orEmpty(),
    )
    // Only failures of the RPC call itself are reported as IOException
    try {
        val parameters = payload.parameters
        val response = supabase.postgrest.rpc(payload.function, parameters)
        return response
    } catch (e: Exception) {
        throw IOException("Nie udało się zsynchronizować kontrahenta: ${e.message}", e)
    }
}
