/*
 * Data class pairing UserOid and Date with both app version forms.
 */
package pl.bridavik.zamawiaj24.services.rest.model

import java.util.Date

data class UploadDatabaseData(
        val UserOid: Long,
        val Date: Date,
        val VersionApp: Int,
        val VersionAppStr: String
)
