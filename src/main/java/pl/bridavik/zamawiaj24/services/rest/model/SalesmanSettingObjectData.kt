/*
 * Carries one settings-object row that initPrefs copies into a SalesmanSettingObject entity.
 */
package pl.bridavik.zamawiaj24.services.rest.model

class SalesmanSettingObjectData(
        val Oid: Int,
        val Type: Int,
        val PriceListOid: Long,
        val DefDocument: Long,
        val DefVisit: Long,
        val Default: Boolean)
