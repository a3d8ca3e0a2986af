/*
 * Decoded upload check reply: an allowed flag plus used bytes, byte quota and percent used, the
 * last three read from snake_case JSON keys.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CanUploadResponse(
    val allowed: Boolean,
    @SerialName("used_bytes") val usedBytes: Long,
    @SerialName("quota_bytes") val quotaBytes: Long,
    @SerialName("percent_used") val percentUsed: Double,
)
