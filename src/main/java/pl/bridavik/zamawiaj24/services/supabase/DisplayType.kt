/*
 * Carries a display type's id, name and active flag; serialization reads and writes active under
 * the key is_active.
 */
package pl.bridavik.zamawiaj24.services.supabase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DisplayType(
    val id: Long,
    val name: String,
    @SerialName("is_active") val active: Boolean,
)
