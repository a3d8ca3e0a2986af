/*
 * Uploads the app's database file to the server and records any failure instead of throwing it.
 * run checks that the file at app.databasePath exists, then sends it as a multipart part with the
 * logged-in user's oid. It then checks the HTTP status and the server error code. Every exception
 * from the try block is caught, stored in error and logged. The finally block then calls
 * setCompleted, so a caller waiting for completion can read error afterwards.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync

import android.util.Log

import java.io.File

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.services.rest.BridavikPROService
import pl.bridavik.zamawiaj24.services.rest.ServiceBuilder
import pl.bridavik.zamawiaj24.services.rest.model.pack.PackData
import pl.bridavik.zamawiaj24.services.rest.utils.ErrorsREST
import pl.bridavik.zamawiaj24.uiThread.UIThread

class UploadDatabaseTask(val app: App) : UIThread(
    "uploaddatabase",
    "",
    app.getString(R.string.wait)
) {

    val db: DaoSession = app.db()
    /**
     * Built on first use, so the backendless path never creates the service.
     */
    val service: BridavikPROService by lazy { ServiceBuilder.createBridavikPROService(app) }

    /**
     * Null unless run caught an exception.
     */
    var error: Exception? = null

    override fun run() {

        if (app.isBackendless) {
            return
        }

        try {
            val filedb = getDatabaseFile()
            if (!filedb.exists()) {
                throw RuntimeException(app.getString(R.string.notExistFile, filedb.absolutePath))
            }
            // The file is sent as it is, under the application/zip media type, in a form field
            // named picture with the file's own name.
            val requestFile = RequestBody
                .create("application/zip".toMediaTypeOrNull(), filedb)
            val body = MultipartBody.Part
                .createFormData("picture", filedb.name, requestFile)


            // userLogged!! throws when no user is logged in, and the catch below stores that like
            // any other failure.
            val response = service
                .uploadDatabase(app.userLogged!!.oid, body)
                .execute()

            if (!response.isSuccessful) {
                throw RuntimeException("${app.getString(R.string.noServerConnection)}, ${response.message()}")
            }

            val responseData: PackData.PackDataString = response.body()
                ?: throw RuntimeException(getString(R.string.noResponse))

            if (responseData.errorCode != ErrorsREST.SUCCESS) {
                throw RuntimeException(responseData.message)
            }

        } catch (e: Exception) {
            error = e
            Log.e(TAG, null, e)
        } finally {
            setCompleted()
        }
    }

    fun getDatabaseFile() = File(app.databasePath)

    companion object {
        val TAG = "UploadDatabaseTask"
    }

}
