/*
 * License flags received from the server; saveLicense stores map access, document sync and the
 * validity date in Preferences.
 */
package pl.bridavik.zamawiaj24.services.rest.model

import java.util.Date
import pl.bridavik.zamawiaj24.Preferences

class LicenseData {
    var HasGoogleMap: Boolean = false
        /**
         * The private setter keeps Kotlin callers from changing the flag, while Gson still sets
         * the field directly through reflection.
         */
        private set
    var SyncDocuments: Boolean = false
    var LicenseValidDate: Date? = null

    fun saveLicense(prefs: Preferences) {
        prefs.setGoogleMapLicense(HasGoogleMap)
        prefs.setSyncDocuments(SyncDocuments)
        prefs.licenseValidDate = LicenseValidDate
    }
}
