/*
 * Holds one support request as a kotlinx.serialization model whose camelCase properties are
 * written under snake_case JSON keys, such as team_id, wherever a SerialName is given.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only reference and referenceType are optional and default to null; every other field must be
 * supplied when the object is built.
 */
@Serializable
data class SupportRequestInsert(
    @SerialName("team_id") val teamId: String,
    @SerialName("created_by") val createdBy: String,
    val category: String,
    val description: String,
    val reference: String? = null,
    @SerialName("reference_type") val referenceType: String? = null,
    @SerialName("response_expected") val responseExpected: String,
    val priority: String,
    @SerialName("mobile_app_version") val mobileAppVersion: String,
    @SerialName("mobile_os_version") val mobileOsVersion: String,
    @SerialName("device_model") val deviceModel: String,
)
