/*
 * Builds the upload form of a stored Trace at construction. Type and dayOfWeek are sent as their
 * values, and each shop is wrapped in a TraceContractorData.
 */
package pl.bridavik.zamawiaj24.services.rest.model

import java.util.Date

import pl.bridavik.zamawiaj24.greendao.model.Trace

class TraceData(trace: Trace) {
    var Guid: String = trace.guid
    var Type: Int = trace.type.value
    var No: Int = trace.no
    var Name: String? = trace.name
    var UserOid: Long? =trace.userOid
    var Inactive: Boolean = trace.inactive
    var Items: List<TraceContractorData> = trace.shops.map{
        TraceContractorData(it)
    }
    var DateOfWork: Date? = trace.dateOfWork
    var Period: Int? =trace.period
    /**
     * Null when the trace has no dayOfWeek, through the safe call.
     */
    var DayOfWeekOid: Int? = trace.dayOfWeek?.value
}
