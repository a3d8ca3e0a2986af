/*
 * Turns one contractor record into a named remote function call and its JSON arguments. The
 * factory first checks the GUID and team id, then branches on the Inactive flag. An inactive
 * contractor gives an unlink call, which also needs a member id. An active one gives an upsert,
 * with a ContractorUpsert row placed under p_row.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import pl.bridavik.zamawiaj24.services.rest.model.ContractorsData

data class ContractorSyncRequest(
    val function: String,
    val parameters: JsonObject
) {
    companion object {
        fun from(contractor: ContractorsData.ContractorData, teamId: String, memberId: String): ContractorSyncRequest {
            // Both branches key on the GUID, so a null or blank one fails before any request is
            // built.
            if (contractor.Guid.isNullOrBlank()) {
                throw IllegalArgumentException("GUID kontrahenta jest wymagany.")
            }

            if (teamId.isBlank()) {
                throw IllegalArgumentException("Brak identyfikatora zespołu Supabase.")
            }

            return if (contractor.Inactive) {
                // Only this branch checks the member id; the upsert branch accepts a blank one.
                if (memberId.isBlank()) {
                    throw IllegalArgumentException("Brak identyfikatora członkostwa Supabase.")
                }

                ContractorSyncRequest(
                    function = "unlink_contractor_member_from_android",
                    parameters = buildJsonObject {
                        put("_member_id", JsonPrimitive(memberId))
                        put("_contractor_guid", JsonPrimitive(contractor.Guid))
                        put("_team_id", JsonPrimitive(teamId))
                    }
                )
            } else {
                ContractorSyncRequest(
                    function = "contractors_upsert",
                    parameters = buildJsonObject {
                        // The row is encoded with the ContractorUpsert serializer, so that class
                        // sets the JSON shape.
                        put(
                            "p_row",
                            Json.encodeToJsonElement(
                                ContractorUpsert.serializer(),
                                ContractorUpsert.fromContractorData(contractor, teamId)
                            )
                        )
                    }
                )
            }
        }
    }
}
