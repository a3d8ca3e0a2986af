/*
 * Carries a signed URL decoded from snake_case JSON keys.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing expires_in key decodes to null.
 */
@Serializable
data class SignedUrlResponse(
    @SerialName("signed_url") val signedUrl: String,
    @SerialName("expires_in") val expiresIn: Int? = null
)
