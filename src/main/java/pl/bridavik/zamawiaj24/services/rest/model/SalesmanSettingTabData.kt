/*
 * Carries one settings-tab row that initPrefs copies into a SalesmanSettingTab entity.
 */
package pl.bridavik.zamawiaj24.services.rest.model

class SalesmanSettingTabData(
        val Oid: Int,
        val No: Int,
        val TabTag: String,
        val Title: String)
