/*
 * Serializable row attaching one item, whose kind is a plain string, to a contractor group; keys
 * serialize in snake_case.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContractorGroupItem(
    @SerialName("contractor_group_id") val contractorGroupId: Long,
    @SerialName("item_kind") val itemKind: String,
    @SerialName("item_id") val itemId: Long,
)
