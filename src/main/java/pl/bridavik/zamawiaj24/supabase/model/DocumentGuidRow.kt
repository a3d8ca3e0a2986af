/*
 * Serializable row carrying only a document guid string.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.Serializable

@Serializable
data class DocumentGuidRow(
    val guid: String,
)
