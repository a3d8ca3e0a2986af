/*
 * Serializable row carrying only a numeric media file id.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.Serializable

@Serializable
data class MediaFileRow(
    val id: Long,
)
