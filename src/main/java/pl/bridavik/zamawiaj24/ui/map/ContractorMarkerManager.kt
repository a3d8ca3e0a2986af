/*
 * Keeps a two-way lookup between contractors and their map markers. Each pair is stored in the
 * list all and in two hash maps, keyed by contractor and by marker. add, remove and clear update
 * all three stores together, so either side can find the other. Lookups and removals return null
 * when no pair is stored.
 */
package pl.bridavik.zamawiaj24.ui.map

import com.google.android.gms.maps.model.Marker

import pl.bridavik.zamawiaj24.greendao.model.Contractor

/**
 * Mapuje marker kontrahenta i kontrahenta
 */
class ContractorMarkerManager {

    private val all: MutableList<ContractorMaker> = arrayListOf();

    private val contractorMap: MutableMap<Contractor, ContractorMaker> = hashMapOf();
    private val markerMap: MutableMap<Marker, ContractorMaker> = hashMapOf();

    public fun add(contractor: Contractor, marker: Marker): ContractorMaker {
        val cm = ContractorMaker(contractor, marker);
        add(cm);
        return cm;
    }

    public fun add(contractorMarker: ContractorMaker) {
        all.add(contractorMarker);
        // Adding a contractor that is already present replaces its map entries, while all keeps
        // both pairs.
        contractorMap[contractorMarker.contractor] = contractorMarker;
        markerMap[contractorMarker.marker] = contractorMarker;
    }

    public fun get(contractor: Contractor): Marker? {
        return contractorMap[contractor]?.marker
    }

    public fun get(marker: Marker): Contractor? {
        return markerMap[marker]?.contractor
    }

    public fun remove(contractor: Contractor): ContractorMaker? {
        // Removing by either key also drops the entry under the other key, using the fields stored
        // in the pair.
        val cm = contractorMap.remove(contractor) ?: return null
        all.remove(cm)
        markerMap.remove(cm.marker)
        return cm;
    }

    public fun remove(marker: Marker): ContractorMaker? {
        val cm = markerMap.remove(marker) ?: return null
        all.remove(cm)
        contractorMap.remove(cm.contractor)
        return cm
    }

    public fun clear() {
        all.clear()
        contractorMap.clear()
        markerMap.clear()
    }

}
