/*
 * A sales plan as received from the server, converted into the greenDAO SalesPlan entity by
 * copyTo.
 */
package pl.bridavik.zamawiaj24.services.rest.model

import java.util.Date
import java.util.UUID
import pl.bridavik.zamawiaj24.greendao.external.types.SalesPlanCategoryType
import pl.bridavik.zamawiaj24.greendao.model.SalesPlan

class SalesPlanData {
    var Guid: UUID? = null
    var Name = ""
    var DateFrom: Date? = null
    var DateTo: Date? = null
    var CreatedBy = ""
    var CreatedTime: Date? = null
    var LastEditedBy = ""
    var LastEditedTime: Date? = null
    var Categories: List<SalesPlanCategoryData>? = null
    var Contractors: List<UUID>? = null
    /**
     * Holds the raw value of a SalesPlanCategoryType, defaulting to that of ValuableNet when the
     * JSON has no Type.
     */
    var Type = SalesPlanCategoryType.ValuableNet.`val`
    var TotalRequiredValue: Double = 0.toDouble()
    var IgnoredContractors2: MutableList<UUID>? = null
    var Oid = -1

    /**
     * Categories, Contractors, IgnoredContractors2 and Oid are not copied to the entity, and a
     * null Guid becomes a null guid string.
     */
    fun copyTo(salePlan: SalesPlan) {
        salePlan.guid = Guid?.toString()
        salePlan.name = Name
        salePlan.dateFrom = DateFrom
        salePlan.dateTo = DateTo
        salePlan.totalRequiredValue = TotalRequiredValue
        salePlan.createdBy = CreatedBy
        salePlan.createdTime = CreatedTime
        salePlan.lastEditedBy = LastEditedBy
        salePlan.lastEditTime = LastEditedTime
        // Converts the stored raw value back into the enum through getFromValue.
        salePlan.type = SalesPlanCategoryType.getFromValue(Type)
    }
}
