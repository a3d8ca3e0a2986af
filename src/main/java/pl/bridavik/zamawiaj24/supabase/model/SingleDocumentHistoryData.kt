/*
 * Pairs one DocumentData with recipient and distributor names, either of which may be null.
 */
package pl.bridavik.zamawiaj24.supabase.model

import pl.bridavik.zamawiaj24.services.rest.model.DocumentData

data class SingleDocumentHistoryData(
    val document: DocumentData,
    val recipientName: String?,
    val distributorName: String?
)
