/*
 * Concessions response body: the definition and contractor-assignment lists plus a contractor GUID
 * and an OnlyOneContractor flag.
 */
package pl.bridavik.zamawiaj24.services.rest.model

import java.util.UUID

@SuppressWarnings("unused")
class ConcessionsData {
    var ConcessionDefs: List<ConcessionDefData>? = null
    var ConcessionContractors: List<ConcessionContractorData>? = null
    var ContractorGuid: UUID? = null
    var OnlyOneContractor: Boolean = false
}
