/*
 * Serializable person data identified by a required guid, with name, contact and note fields
 * optional.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.Serializable

/**
 * Every field except guid defaults to null, so callers may pass only guid.
 */
@Serializable
data class PersonUpsert(
    val guid: String,
    val first_name: String? = null,
    val last_name: String? = null,
    val email: String? = null,
    val phone1: String? = null,
    val phone2: String? = null,
    val notes: String? = null
)
