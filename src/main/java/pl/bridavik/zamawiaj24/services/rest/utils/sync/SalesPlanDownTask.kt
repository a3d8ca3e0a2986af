/*
 * Downloads sales-plan data for the logged-in user over a date range and saves it locally. Both
 * dates are formatted once, when the object is built. execute sends them in a blocking request,
 * then passes the list with the original Date bounds to SalesPlanSaverHelper.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.services.rest.ServiceBuilder
import pl.bridavik.zamawiaj24.services.rest.utils.ErrorsREST
import pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers.SalesPlanSaverHelper
import pl.bridavik.zamawiaj24.uiThread.TaskProgressV2

/**
 * Klasa zajmująca się pobieraniem realizacji planu z serwera
 */
class SalesPlanDownTask(val app: App, val dateFrom: Date, val dateTo: Date) : TaskProgressV2() {

    /**
     * Declared above dateFromStr and dateToStr because properties initialize top to bottom. Moving
     * it below them would leave it unset when they format.
     */
    val df = SimpleDateFormat("yyyyMMdd", Locale.getDefault())

    /**
     * Each bound becomes eight digits, year then month then day, with no separators.
     */
    val dateFromStr = df.format(dateFrom)
    val dateToStr = df.format(dateTo)

    override fun execute() {
        if (app.isBackendless) {
            return
        }

        val service = ServiceBuilder.createBridavikPROService(app)
        // With no logged-in user the request falls back to oid 1.
        val response = service
            .getSalesPlans(app.userLogged?.oid ?: 1, dateFromStr, dateToStr)
            .execute()
        if (!response.isSuccessful) {
            throw Exception(response.message())
        }
        val data = response.body()
        // A missing body and a non-success error code share one Exception, which carries the
        // server's message when there is one.
        if (data == null || data.errorCode != ErrorsREST.SUCCESS) {
            throw Exception("${app.getString(R.string.errorDownloadData)}, ${data?.message}")
        }

        SalesPlanSaverHelper(app).saveInTx(data.data, dateFrom, dateTo)
    }
}
