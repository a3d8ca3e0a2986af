/*
 * Turns a stored TraceContractor entity into an upload payload by reading each field once at
 * construction. Type is sent as its numeric value.
 */
package pl.bridavik.zamawiaj24.services.rest.model

import pl.bridavik.zamawiaj24.greendao.model.TraceContractor

class TraceContractorData(c: TraceContractor) {
    var Guid: String = c.guid
    var No: Int = c.no
    var ContractorGuid: String? = c.contractorGuid
    var Type: Int = c.type.value
    var City: String? = c.city
    var Latitude: Double = c.latitude
    var Longitude: Double = c.longitude

    /**
     * Only the guids of planned visits are sent, and filterNotNull drops any visit whose guid is
     * null.
     */
    val PlannedInVisits: List<String> = c.plannedInVisits.map {
        it.guid
    }.filterNotNull()

}
