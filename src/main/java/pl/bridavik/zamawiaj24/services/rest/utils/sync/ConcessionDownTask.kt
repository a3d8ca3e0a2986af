/*
 * Downloads the logged-in user's concessions and stores them locally. execute makes a blocking
 * call and checks the HTTP status, body, server error code and payload in that order. It throws a
 * RuntimeException at the first failure and saves only when all checks pass.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync

import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.services.rest.ServiceBuilder
import pl.bridavik.zamawiaj24.services.rest.utils.ErrorsREST
import pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers.ConcessionsSaverHelper
import pl.bridavik.zamawiaj24.uiThread.TaskProgressV2

class ConcessionDownTask(val app: App) : TaskProgressV2() {

    override fun execute() {
        // Backendless mode skips the download and leaves local data unchanged.
        if (app.isBackendless) {
            return
        }
        val service = ServiceBuilder.createBridavikPROService(app)
        // With no logged-in user the request is sent with oid -1.
        val response = service
            .getConcessions(app.userLogged?.oid ?: -1L)
            .execute()
        if (!response.isSuccessful) {
            throw RuntimeException(response.message())
        }
        val data = response.body()
            ?: throw RuntimeException(app.getString(R.string.noBody))
        if (data.errorCode != ErrorsREST.SUCCESS) {
            throw RuntimeException("#${data.errorCode}: ${data.message}")
        }
        val concessions = data.data
            ?: throw RuntimeException(app.getString(R.string.noData))

        // The saver runs all deletes and inserts in one transaction.
        ConcessionsSaverHelper.saveInTx(app.db(), concessions)
    }
}
