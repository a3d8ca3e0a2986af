/*
 * Asks the downloader for delivery statuses of a team's documents, running the request through
 * verified.
 */
package pl.bridavik.zamawiaj24.ui.main.home

import pl.bridavik.zamawiaj24.services.supabase.SupabaseDownloader
import pl.bridavik.zamawiaj24.supabase.model.DocumentDeliveryStatus

private suspend fun fetchDocumentStatuses(
    downloader: SupabaseDownloader,
    teamId: String,
    documents: List<DaySummaryActivity.DocumentEntry>
): Map<String, DocumentDeliveryStatus> {
    return verified {
        // Only non-draft documents that have a guid are sent.
        downloader.getDayOrderDeliveryStatuses(
            teamId,
            documents.filter { !it.draft }.mapNotNull { it.guid }
        )
    }
}
