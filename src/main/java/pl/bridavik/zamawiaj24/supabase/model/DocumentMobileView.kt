/*
 * Decodes document rows for the mobile list view from JSON into one serializable data class, with
 * snake_case keys mapped to Kotlin names. Two private JsonElement helpers read loosely typed
 * status values without throwing. documentStatusValue() uses them to turn either a numeric status
 * or a textual workflow status into one integer code.
 */
package pl.bridavik.zamawiaj24.supabase.model

import java.math.BigDecimal
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import pl.bridavik.zamawiaj24.supabase.serializers.BigDecimalSerializer

/**
 * Reading jsonPrimitive throws for JSON objects and arrays, so the catch turns those into null;
 * JsonNull still yields its "null" text.
 */
private fun JsonElement.contentOrNull(): String? = try {
    jsonPrimitive.content
} catch (_: Throwable) {
    null
}

/**
 * Non-primitive elements give null; if intOrNull yields nothing, the raw content is parsed as
 * plain text, so "3.5" still ends as null.
 */
private fun JsonElement.toIntOrNull(): Int? = (this as? JsonPrimitive)?.let { primitive ->
    primitive.intOrNull ?: primitive.contentOrNull()?.toIntOrNull()
}

/**
 * status and workflowStatus stay raw JsonElement so numbers or strings both decode; money totals
 * go through BigDecimalSerializer, and missing status, workflow_status or is_deleted keys fall
 * back to defaults.
 */
@Serializable
data class DocumentMobileView(
    val guid: String?,
    val number: String?,
    val latitude: Double?,
    val longitude: Double?,
    @SerialName("created_at") val createdAt: Instant?,
    @SerialName("updated_at") val updatedAt: Instant?,
    val notes: String?,
    @SerialName("contractor_guid") val contractorGuid: String?,
    @SerialName("total_net_amount") @Serializable(with = BigDecimalSerializer::class) val totalNetAmount: BigDecimal?,
    @SerialName("total_gross_amount") @Serializable(with = BigDecimalSerializer::class) val totalGrossAmount: BigDecimal?,
    @SerialName("total_vat_amount") @Serializable(with = BigDecimalSerializer::class) val totalVatAmount: BigDecimal?,
    @SerialName("workflow_status") val workflowStatus: JsonElement? = null,
    @SerialName("activated_at") val activatedAt: Instant?,
    @SerialName("contractor_name") val contractorName: String?,
    @SerialName("contractor_city") val contractorCity: String?,
    @SerialName("contractor_zip") val contractorZip: String?,
    @SerialName("contractor_voivodeship") val contractorVoivodeship: String?,
    @SerialName("contractor_street") val contractorStreet: String?,
    @SerialName("contractor_home_number") val contractorHomeNumber: String?,
    @SerialName("contractor_local_number") val contractorLocalNumber: String?,
    @SerialName("distributor_name") val distributorName: String?,
    @SerialName("document_type_id") val documentTypeId: Long?,
    @SerialName("visit_id") val visitId: Long?,
    @SerialName("do_not_send_to_distributor") val doNotSendToDistributor: Boolean?,
    val status: JsonElement? = null,
    @SerialName("send_after") val sendAfter: Instant?,
    @SerialName("member_id") val memberId: String?,
    @SerialName("delivery_address_id") val deliveryAddressId: Long?,
    @SerialName("ai_generated") val aiGenerated: Boolean?,
    @SerialName("ai_generated_at") val aiGeneratedAt: Instant?,
    @SerialName("payment_form_id") val paymentFormId: Long?,
    @SerialName("is_deleted") val isDeleted: Boolean? = false,
) {
    // helper do statusu jako liczby
    fun documentStatusValue(): Int {
        // A status that reads as an integer wins outright, so workflowStatus is ignored whenever
        // both are present.
        val rawStatusInt = status?.toIntOrNull()
        if (rawStatusInt != null) {
            return rawStatusInt
        }

        // Matching is case-insensitive, e.g. status null and workflowStatus "Accepted" gives 3; no
        // text maps to 2, and unknown or absent values give 4 like completed.
        return when (workflowStatus?.contentOrNull()?.lowercase()) {
            "draft" -> 0
            "submitted", "for_approval" -> 1
            "confirmed", "ready", "accepted" -> 3
            "completed", "fulfilled", "finished" -> 4
            else -> 4
        }
    }
}
