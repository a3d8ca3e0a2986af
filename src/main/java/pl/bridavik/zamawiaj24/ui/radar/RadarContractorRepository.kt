/*
 * Filters places found by the radar against contractors already stored and imports the chosen ones
 * as new contractors. newPlaces returns the places that are new and a duplicate count; addSelected
 * inserts the non-duplicates in one transaction and then stores each place's sourceId-to-guid pair
 * in RadarPreferences. A place counts as known if a remembered guid for its sourceId still exists,
 * or if RadarDuplicateMatcher matches it against any existing contractor. Both run on
 * Dispatchers.IO and throw IllegalStateException unless preferences.belongsTo(app).
 */
package pl.bridavik.zamawiaj24.ui.radar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.greendao.model.Contractor

class RadarContractorRepository(
    private val app: App,
    private val preferences: RadarPreferences
) {
    data class Filtered(
        val places: List<RadarPlace>,
        val duplicateCount: Int
    )

    data class Imported(
        val count: Int,
        val duplicateCount: Int
    )

    /**
     * A place is also rejected when it matches a place accepted earlier in the same list, so for
     * three places where the second repeats the first, two are accepted and one duplicate is
     * counted.
     */
    suspend fun newPlaces(places: List<RadarPlace>): Filtered = withContext(Dispatchers.IO) {
        check(preferences.belongsTo(app))
        val existing = ExistingIndex(app.db().contractorDao.loadAll())
        val accepted = mutableListOf<RadarPlace>()
        var duplicates = 0
        places.forEach { place ->
            if (isKnown(place, existing) || accepted.any { samePlace(place, it) }) {
                duplicates++
            } else {
                accepted += place
            }
        }
        Filtered(accepted, duplicates)
    }

    suspend fun addSelected(places: List<RadarPlace>): Imported = withContext(Dispatchers.IO) {
        check(preferences.belongsTo(app))
        val session = app.db()
        var added = 0
        var duplicates = 0
        val sourceToGuid = linkedMapOf<String, String>()
        session.runInTx {
            // The index is loaded inside the transaction and extended after each insert, so later
            // places in the batch are checked against contractors added earlier in it.
            val existing = ExistingIndex(session.contractorDao.loadAll())
            val statuses = session.contractorStatusDao.loadAll()
            // Falls back to the first status when none is marked default; with no statuses at all
            // the contractor keeps no status.
            val defaultStatus = statuses.firstOrNull { it.isDefault } ?: statuses.firstOrNull()
            // Places repeated in the selection are imported only once
            places.distinctBy { it.sourceId }.forEach { place ->
                if (isKnown(place, existing)) {
                    duplicates++
                    return@forEach
                }
                // A blank name throws here, which leaves runInTx, so rememberImported is never
                // reached.
                require(place.name.isNotBlank())
                val contractor = Contractor.newInstance().apply {
                    name = place.name
                    street = place.street
                    homeNumber = place.houseNumber
                    city = place.city
                    zip = place.zip
                    latitude = place.latitude
                    longitude = place.longitude
                    geolocationSource = "manual"
                    recipient = true
                    distributor = false
                    contractorType = 0
                    paymentTime = 14
                    updated = true
                    defaultStatus?.let { status = it }
                }
                session.contractorDao.insert(contractor)
                // Throws if the contractor still has no guid after insert, since the guid is what
                // links the source place to it.
                val guid = requireNotNull(contractor.guid)
                sourceToGuid[place.sourceId] = guid
                existing.add(contractor)
                added++
            }
        }
        // Runs only after the transaction finishes, so the pairs cover only contractors inserted
        // in it.
        preferences.rememberImported(sourceToGuid)
        Imported(added, duplicates)
    }

    private fun isKnown(place: RadarPlace, existing: ExistingIndex): Boolean {
        // A remembered guid counts only while a contractor with that guid still exists, so
        // deleting the contractor lets the place be imported again.
        val importedGuid = preferences.contractorGuid(place.sourceId)
        return importedGuid?.let { it in existing.guids } == true ||
            entry(place).let { candidate -> existing.entries.any { RadarDuplicateMatcher.matches(candidate, it) } }
    }

    private fun samePlace(first: RadarPlace, second: RadarPlace): Boolean =
        first.sourceId == second.sourceId ||
            RadarDuplicateMatcher.matches(entry(first), entry(second))

    private fun entry(place: RadarPlace) = RadarDuplicateMatcher.Entry(
        place.name,
        place.streetAndNumber,
        place.city,
        place.latitude,
        place.longitude
    )

    /**
     * Holds the guids and matcher entries of known contractors; add updates both together.
     */
    private class ExistingIndex(contractors: List<Contractor>) {
        val guids = contractors.map { it.guid }.toMutableSet()
        val entries = contractors.map {
            RadarDuplicateMatcher.Entry(
                it.name,
                it.streetAndNumber,
                it.city,
                it.latitude,
                it.longitude
            )
        }.toMutableList()

        fun add(contractor: Contractor) {
            guids += contractor.guid
            entries += RadarDuplicateMatcher.Entry(
                contractor.name,
                contractor.streetAndNumber,
                contractor.city,
                contractor.latitude,
                contractor.longitude
            )
        }
    }
}
