/*
 * Payment form record for kotlinx serialization; the JSON key team_id maps onto teamId.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentForm(
    val id: Long,
    val name: String,
    @SerialName("team_id") val teamId: String
)
