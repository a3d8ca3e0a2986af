/*
 * Maps one visit tab record between snake_case JSON keys and Kotlin properties using
 * kotlinx.serialization.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under default Json settings, decoding requires id, team_id and visit_definition_id, and any
 * other absent key becomes null.
 */
@Serializable
data class VisitTab(
    val id: Int,
    @SerialName("team_id") val teamId: String?,
    @SerialName("visit_definition_id") val visitDefinitionId: Int,
    @SerialName("no") val no: Int? = null,
    @SerialName("title") val title: String? = null,
    @SerialName("tab_tag") val tabTag: String? = null,
    @SerialName("invisible") val invisible: Boolean? = null,
    @SerialName("steps") val steps: String? = null,
    @SerialName("steps_text_color") val stepsTextColor: String? = null,
)
