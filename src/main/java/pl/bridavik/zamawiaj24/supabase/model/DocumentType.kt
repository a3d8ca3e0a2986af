/*
 * Holds one document type record decoded with kotlinx.serialization, with @SerialName mapping
 * snake_case keys onto Kotlin properties.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Boolean flags fall back to false only when their key is absent, while an explicit null still
 * decodes as null. Nullable fields without defaults, such as symbol or sortOrder, still need their
 * key present unless the Json configuration relaxes this.
 */
@Serializable
data class DocumentType(
    val id: Long,
    val guid: String,

    @SerialName("is_default")
    val isDefault: Boolean? = false,
    val symbol: String?,
    val name: String,

    @SerialName("document_type")
    val documentType: String?,

    @SerialName("numbering_format")
    val numberingFormat: String?,

    @SerialName("numbering_period")
    val numberingPeriod: Int?,

    @SerialName("team_id")
    val teamId: String?,

    @SerialName("show_as_button")
    val showAsButton: Boolean? = false,

    @SerialName("contractor_required")
    val contractorRequired: Boolean? = false,

    @SerialName("contractor_selection_required")
    val contractorSelectionRequired: Boolean? = false,

    @SerialName("contractor2_required")
    val contractor2Required: Boolean? = false,

    @SerialName("sort_order")
    val sortOrder: Int?,

    @SerialName("calculate_vat_from_gross_price")
    val calculateVatFromGrossPrice: Boolean? = false
)
