/*
 * Holds one contractor note as a kotlinx.serialization record, mapping snake_case JSON keys to
 * properties and decoding timestamps as kotlinx.datetime Instant values.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only visitGuid, documentGuid and updatedAt have null defaults and may be omitted; contractorGuid
 * and createdAt accept null but, under default Json settings, their keys must appear.
 */
@Serializable
data class ContractorNoteData(
    @SerialName("guid")
    val guid: String,
    @SerialName("contractor_guid")
    val contractorGuid: String?,
    @SerialName("visit_guid")
    val visitGuid: String? = null,
    @SerialName("document_guid")
    val documentGuid: String? = null,
    @SerialName("note_content")
    val noteContent: String,
    @SerialName("created_at")
    val createdAt: Instant?,
    @SerialName("updated_at")
    val updatedAt: Instant? = null
)
