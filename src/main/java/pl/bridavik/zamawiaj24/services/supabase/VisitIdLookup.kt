package pl.bridavik.zamawiaj24.services.supabase

/** Pobiera identyfikator Supabase wizyty na podstawie jej GUID. */
internal class VisitIdLookup(private val displays: ShopDisplays) : suspend (String) -> Long? {
    /**
     * Always queries within displays.team; a null result comes straight from the downloader.
     */
    override suspend fun invoke(visitGuid: String): Long? =
        displays.downloader.getVisitSupabaseIdByGuid(visitGuid, displays.team)
}
