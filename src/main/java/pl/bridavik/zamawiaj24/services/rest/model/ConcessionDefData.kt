/*
 * Server form of a concession definition; copyTo writes only oid, name and description to the
 * entity, and the two detail lists are not copied.
 */
package pl.bridavik.zamawiaj24.services.rest.model

import java.util.UUID
import pl.bridavik.zamawiaj24.greendao.model.ConcessionDef

class ConcessionDefData {
    var Oid: Long = 0
    var Name: String? = null
    var Description: String? = null
    var DetailOids: List<Long>? = null
    var DetailsGuids: MutableList<UUID>? = null

    fun copyTo(c: ConcessionDef) {
        c.oid = Oid
        c.name = Name
        c.description = Description
    }
}
