/*
 * Builds the two text lines for a trace entry by its type: a contractor entry reuses
 * ContractorBindHelper's name and address lines, and a city entry shows the city name and its
 * coordinates.
 */
package pl.bridavik.zamawiaj24.widgets.adapters.helpers

import java.util.Locale

import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.greendao.external.types.TraceContractorType
import pl.bridavik.zamawiaj24.greendao.model.TraceContractor

class TraceContractorBindHelper(val app: App) {
    val contractorBindHelper = ContractorBindHelper(app)
    /**
     * A null entry has a null type and, like any unlisted type, yields an empty string.
     */
    fun getTextLine1(traceContractor: TraceContractor?) = when(traceContractor?.type) {
        TraceContractorType.CONTRACTOR -> contractorBindHelper.getTv1(traceContractor.contractor)
        TraceContractorType.CITY -> traceContractor.city ?: ""
        else -> ""
    }

    fun getTextLine2(traceContractor: TraceContractor?) = when(traceContractor?.type) {
        TraceContractorType.CONTRACTOR -> contractorBindHelper.getTv2Text(traceContractor.contractor)
        // Coordinates get five decimals in the default locale, so the decimal mark may be a comma,
        // and the pair is joined by '; '.
        TraceContractorType.CITY -> String.format(Locale.getDefault(), "%.5f; %.5f", traceContractor.latitude, traceContractor.longitude)
        else -> ""
    }

}
