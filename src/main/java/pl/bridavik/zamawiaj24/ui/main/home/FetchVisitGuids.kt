/*
 * Asks the downloader, inside verified, for a team's day visit guids, passing only non-draft
 * visits that have a guid.
 */
package pl.bridavik.zamawiaj24.ui.main.home

import pl.bridavik.zamawiaj24.services.supabase.SupabaseDownloader

private suspend fun fetchVisitGuids(
    downloader: SupabaseDownloader,
    teamId: String,
    visits: List<DaySummaryActivity.VisitEntry>
): Set<String> {
    return verified {
        downloader.getDayVisitGuids(
            teamId,
            visits.filter { !it.draft }.mapNotNull { it.guid }
        )
    }
}
