/*
 * Turns a Contractor into the text lines of a list row. The display preferences are read once when
 * the helper is built, so later preference changes take effect only in a new helper.
 */
package pl.bridavik.zamawiaj24.widgets.adapters.helpers

import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.greendao.model.Contractor
import pl.bridavik.zamawiaj24.greendao.utils.ContractorUtil
import pl.bridavik.zamawiaj24.utils.getDistanceKM

class ContractorBindHelper(val app: App) {
    private val prefs = app.prefs()
    private val showIdentifier = prefs.showContractorIdentifierInsteadName()
    private val preferDeliveryAddress = prefs.preferDeliveryAddressList()
    val showLogo = prefs.showContractorLogoOnList()

    /**
     * With showIdentifier set, a null or empty identifier falls back to name. A null result
     * becomes an empty string, while a null contractor gives defaultValue.
     */
    @JvmOverloads
    fun getTv1(c: Contractor?, defaultValue: String = "---"): String
            = c?.run { (if (showIdentifier) (if (identifier.isNullOrEmpty()) name else identifier) else name) ?: "" } ?: defaultValue

    fun getTv2Text(c: Contractor?)
            = ContractorUtil.getFullAddress(c).toString()

    /**
     * Distance is shown only when the contractor has a set position and the app's location is set.
     * Below 10 it keeps one decimal, e.g. 3.46 gives '3.5 km'; from 10 up it keeps none, e.g. 12.6
     * gives '13 km'.
     */
    fun getTv3Text(c: Contractor?)
            = if (c != null && c.isPositionSet == true && app.myLocation.isSetted) {
        getDistanceKM(
                app.myLocation.latitude,
                app.myLocation.longitude,
                c.latitude, c.longitude
        ).run {
            when {
                this < 10 -> String.format("%.1f km", this)
                else -> String.format("%.0f km", this)
            }
        }
    } else {
        ""
    }


    /**
     * Joins the category name and the retail chain in parentheses with a space, e.g. 'Cat
     * (Chain)', or just '(Chain)' when there is no category.
     */
    fun getTv4Text(c: Contractor?): String {
        var s = ""
        if (c != null) {
            if (c.category != null) {
                s = "${c.category.name}"
            }
            if (c.retailChain != null) {
                if (s.isNotEmpty()) {
                    s += " "
                }
                s = "$s(${c.retailChain.name})"
            }
        }
        return s
    }

    fun getTv5Text(limit: Int, occurrencesLeft: Int)
            = app.resources.getString(R.string.traceOccurrences, occurrencesLeft, limit)

}
