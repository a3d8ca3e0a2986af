/*
 * Converts an app message into the parameter object for a contractor-note RPC call, serialized
 * under p_-prefixed names. A caller passes a MessageData and a team id to fromMessageData, which
 * copies the note fields and converts the creation time to a kotlinx Instant.
 */
package pl.bridavik.zamawiaj24.supabase.model

import java.util.Date
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.bridavik.zamawiaj24.services.rest.model.MessageData

/**
 * Wrapper dla parametrów RPC notatki kontrahenta
 */
@Serializable
data class ContractorNoteRpc(
    @SerialName("p_guid") val guid: String,
    @SerialName("p_team_id") val teamId: String,
    @SerialName("p_contractor_guid") val contractorGuid: String,
    @SerialName("p_note_content") val noteContent: String,
    @SerialName("p_document_guid") val documentGuid: String? = null,
    @SerialName("p_visit_guid") val visitGuid: String? = null,
    @SerialName("p_created_at") val createdAt: Instant? = null
) {
    companion object {
        /**
         * A null message content becomes an empty string, and a blank linked document or visit id
         * becomes null.
         */
        fun fromMessageData(message: MessageData, teamId: String): ContractorNoteRpc {
            return ContractorNoteRpc(
                guid = message.guid,
                teamId = teamId,
                contractorGuid = message.contractor,
                noteContent = message.messageContent ?: "",
                documentGuid = message.linkedDocument?.takeIf { it.isNotBlank() },
                visitGuid = message.linkedVisit?.takeIf { it.isNotBlank() },
                createdAt = message.createdTime.toKotlinInstantCompat()
            )
        }

        /**
         * Goes through epoch milliseconds: a Date whose time is 1500 becomes an Instant 1.5
         * seconds after the epoch.
         */
        fun Date.toKotlinInstantCompat(): Instant {
            return Instant.fromEpochMilliseconds(this.time)
        }
    }
}
