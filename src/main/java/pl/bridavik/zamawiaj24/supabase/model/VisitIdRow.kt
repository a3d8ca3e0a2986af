/*
 * Decodes rows that carry only a visit's Long id.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.Serializable

@Serializable
data class VisitIdRow(val id: Long)
