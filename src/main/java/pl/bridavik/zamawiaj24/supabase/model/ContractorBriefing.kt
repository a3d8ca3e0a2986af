package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Briefing on a contractor before a visit; its receivables are the part modelled here.
 */
class ContractorBriefing {

    /**
     * An unpaid document of the contractor. dueDate is an ISO date (yyyy-MM-dd), so it sorts as
     * text; null when the document has no payment term.
     */
    @Serializable
    data class Receivable(
        val id: Long,
        @SerialName("due_date") val dueDate: String? = null,
    )
}
