/*
 * A sales plan category as received from the server, where Oid stays -1 and Name stays empty when
 * the JSON omits them.
 */
package pl.bridavik.zamawiaj24.services.rest.model

import java.util.UUID
import pl.bridavik.zamawiaj24.greendao.model.SalesPlanCategory

class SalesPlanCategoryData {
    var RequiredValue: Double = 0.toDouble()
    var Guid: UUID? = null
    var Oid = -1
    var Name = ""

    var DetailsGuid: MutableList<UUID>? = null
    var DetailsOid: List<Int>? = null
        private set

    /**
     * Copies only guid, name and required value; Oid and both detail lists are not written.
     */
    fun copyTo(c: SalesPlanCategory) {
        c.guid = Guid?.toString()
        c.name = Name
        c.requiredValue = RequiredValue
    }
}
