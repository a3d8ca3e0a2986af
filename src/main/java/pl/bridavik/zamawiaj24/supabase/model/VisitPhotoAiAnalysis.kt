/*
 * Holds a visit photo's AI shelf analysis, mapping snake_case keys to properties; every field has
 * a default, so missing keys decode as null or "pending".
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VisitPhotoAiAnalysis(
    @SerialName("ai_shelf_rating") val aiShelfRating: Double? = null,
    @SerialName("ai_shelf_comment") val aiShelfComment: String? = null,
    @SerialName("ai_detected_products") val aiDetectedProducts: List<DetectedProduct>? = null,
    @SerialName("ai_analysis_status") val aiAnalysisStatus: String = "pending",
    @SerialName("ai_analysis_error") val aiAnalysisError: String? = null
)
