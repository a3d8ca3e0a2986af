/*
 * Carries a contractor's concession in the server's JSON shape and converts it to and from the
 * greenDAO ConcessionContractor entity. The secondary constructor reads an entity, and copyTo
 * writes the fields back, with UUIDs held as strings on the entity side.
 */
package pl.bridavik.zamawiaj24.services.rest.model

import java.util.Date
import java.util.UUID
import pl.bridavik.zamawiaj24.greendao.model.ConcessionContractor

class ConcessionContractorData {
    var Guid: UUID? = null
    var Concession: Long? = null
    var Contractor: UUID? = null
    var DateFrom: Date? = null
    var DateTo: Date? = null
    var CreatedTime: Date? = null
    var LastEditTime: Date? = null
    var CreatedByUser: Long? = null
    var EditedByUser: Long? = null
    var AcceptedTime: Date? = null
    var AcceptedBy: Long? = null
    var IsAccepted: Boolean = false

    /**
     * Empty constructor that lets Gson create an instance and fill the fields from JSON.
     */
    constructor() {}

    /**
     * A null or malformed guid or contractorGUID makes UUID.fromString throw; AcceptedTime and
     * AcceptedBy are not read and stay null.
     */
    constructor(c: ConcessionContractor) {
        Guid = UUID.fromString(c.guid)
        Concession = c.concessionOid
        Contractor = UUID.fromString(c.contractorGUID)
        DateFrom = c.dateFrom
        DateTo = c.dateTo
        CreatedTime = c.createdTime
        LastEditTime = c.lastEditTime
        CreatedByUser = c.createdByUserOid
        EditedByUser = c.editedByUser
        IsAccepted = c.isAccepted
    }

    /**
     * Null UUIDs become null strings through the safe calls, and AcceptedTime and AcceptedBy are
     * not written to the entity.
     */
    fun copyTo(c: ConcessionContractor) {
        c.guid = Guid?.toString()
        c.concessionOid = Concession
        c.contractorGUID = Contractor?.toString()
        c.dateFrom = DateFrom
        c.dateTo = DateTo
        c.createdTime = CreatedTime
        c.lastEditTime = LastEditTime
        c.createdByUserOid = CreatedByUser
        c.editedByUser = EditedByUser
        c.isAccepted = IsAccepted
    }
}
