/*
 * Holds one support request record as it is read from or written to JSON, with snake_case keys
 * mapped onto Kotlin property names.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties with a null default may be missing from the input, but a missing key without a
 * default, such as status, makes decoding throw.
 */
@Serializable
data class SupportRequest(
    val id: Long,
    val guid: String,
    @SerialName("team_id") val teamId: String,
    @SerialName("created_by") val createdBy: String? = null,
    val category: String,
    @SerialName("description") val userDescription: String? = null,
    val reference: String? = null,
    @SerialName("response_expected") val responseExpected: String,
    val priority: String,
    val status: String,
    @SerialName("response") val supportResponse: String? = null,
    @SerialName("response_at") val responseAt: String? = null,
    @SerialName("created_at") val createdAt: String
)
