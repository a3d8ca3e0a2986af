/*
 * Declares the Retrofit endpoints the app uses to talk to its REST server. They cover multipart
 * uploads of a database file and of document, visit and concession pictures, and downloads of data
 * packs keyed mostly by the user's oid. They also cover raw file downloads, the device
 * synchronisation PUT, and the login, password and crash-report calls. Each method only builds an
 * unexecuted Call, so the caller decides whether to run it with execute or enqueue and must handle
 * the response itself. Paths are relative to the base URL fixed when ServiceBuilder creates the
 * proxy, and JSON bodies go through the Gson instance configured there.
 */
package pl.bridavik.zamawiaj24.services.rest

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import pl.bridavik.zamawiaj24.CrashReceiver
import pl.bridavik.zamawiaj24.services.rest.model.ChangePasswordData
import pl.bridavik.zamawiaj24.services.rest.model.UserLogin
import pl.bridavik.zamawiaj24.services.rest.model.pack.ConcessionPackData
import pl.bridavik.zamawiaj24.services.rest.model.pack.ContractorDocumentsPackData
import pl.bridavik.zamawiaj24.services.rest.model.pack.ContractorsPackData
import pl.bridavik.zamawiaj24.services.rest.model.pack.DefDocumentsData
import pl.bridavik.zamawiaj24.services.rest.model.pack.EmpSchedulePackData
import pl.bridavik.zamawiaj24.services.rest.model.pack.FeaturePackData
import pl.bridavik.zamawiaj24.services.rest.model.pack.HistoryPackData
import pl.bridavik.zamawiaj24.services.rest.model.pack.LoginPackData
import pl.bridavik.zamawiaj24.services.rest.model.pack.PackData
import pl.bridavik.zamawiaj24.services.rest.model.pack.PromotionPackData
import pl.bridavik.zamawiaj24.services.rest.model.pack.SalesPlanPackData
import pl.bridavik.zamawiaj24.services.rest.model.pack.SyncDefinitionsData
import pl.bridavik.zamawiaj24.services.rest.model.pack.SynchronizationDeviceData
import pl.bridavik.zamawiaj24.services.rest.model.pack.TracesDownloadData
import pl.bridavik.zamawiaj24.services.rest.model.pack.VersionAppData
import pl.bridavik.zamawiaj24.services.rest.model.pack.VisitsAndDocumentsData
import pl.bridavik.zamawiaj24.services.rest.model.pack.WarehouseDocumentsPackData
import pl.bridavik.zamawiaj24.services.rest.utils.sync.Utils.CashRegistersDownloadTask
import pl.bridavik.zamawiaj24.services.rest.utils.sync.details.DetailsAndPricesPackData
import pl.bridavik.zamawiaj24.services.rest.utils.sync.details.DetailsImageInfoTask
import pl.bridavik.zamawiaj24.services.rest.utils.sync.details.DownDetailsAnsSaveTask
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

interface BridavikPROService {
    /**
     * Sends the file as a single multipart part under a path keyed by the user's oid, and the
     * server's answer is read as a PackData.PackDataString.
     */
    @Multipart
    @POST("file_u/database/{userOid}")
    fun uploadDatabase(@Path("userOid") userOid: Long, @Part file: MultipartBody.Part): Call<PackData.PackDataString>

    @Multipart
    @POST("file_u/document/{userOid}/{documentGuid}/{pictureGuid}/{pictureCategoryOid}")
    fun uploadDocumentImage(@Path("userOid") userOid: Long,
                            @Path("documentGuid") documentGuid: String?,
                            @Path("pictureGuid") pictureGuid: String,
                            @Path("pictureCategoryOid") pictureCategoryOid: Long,
                            @Part file: MultipartBody.Part): Call<PackData.PackDataString>

    /**
     * Same upload as above without the category segment, so the URL ends at the picture GUID.
     */
    @Multipart
    @POST("file_u/document/{userOid}/{documentGuid}/{pictureGuid}")
    fun uploadDocumentImage(@Path("userOid") userOid: Long,
                            @Path("documentGuid") documentGuid: String?,
                            @Path("pictureGuid") pictureGuid: String,
                            @Part file: MultipartBody.Part): Call<PackData.PackDataString>

    /**
     * Keyed by contractor GUID rather than user oid and sent as a POST with no body; dateFrom is
     * inserted into the path as text, so its format must be one the server parses.
     */
    @POST("contractors/history/documents/{contractorGuid}/{dateFrom}")
    fun getContractorsHistoryDocuments(@Path("contractorGuid") contractorGuid: String,
                                       @Path("dateFrom") dateFrom: String): Call<ContractorDocumentsPackData>

    /**
     * Five path segments, with documentGuid last to tie the visit picture to a document; a null
     * documentGuid makes Retrofit throw when the call is built, as for document images.
     */
    @Multipart
    @POST("file_u/visit/{userOid}/{visitGuid}/{pictureGuid}/{pictureCategoryOid}/{documentGuid}")
    fun uploadVisitImage(@Path("userOid") userOid: Long,
                         @Path("visitGuid") visitGuid: String,
                         @Path("pictureGuid") pictureGuid: String,
                         @Path("pictureCategoryOid") pictureCategoryOid: Long,
                         @Path("documentGuid") documentGuid: String?,
                         @Part file: MultipartBody.Part): Call<PackData.PackDataString>

    /**
     * Overload of the visit upload that stops at the category segment and sends no document GUID.
     */
    @Multipart
    @POST("file_u/visit/{userOid}/{visitGuid}/{pictureGuid}/{pictureCategoryOid}")
    fun uploadVisitImage(@Path("userOid") userOid: Long,
                         @Path("visitGuid") visitGuid: String,
                         @Path("pictureGuid") pictureGuid: String,
                         @Path("pictureCategoryOid") pictureCategoryOid: Long,
                         @Part file: MultipartBody.Part): Call<PackData.PackDataString>

    /**
     * Both GUIDs are passed as plain strings in the path, and the file is the only multipart part.
     */
    @Multipart
    @POST("file_u/concession/{userOid}/{concessionGUID}/{pictureGUID}")
    fun uploadConcessionPicture(@Path("userOid") userOid: Long,
                                @Path("concessionGUID") concessionGUID: String,
                                @Path("pictureGUID") pictureGUID: String,
                                @Part file: MultipartBody.Part): Call<PackData.PackDataString>

    @GET("concessions/{userOid}")
    fun getConcessions(@Path("userOid") userOid: Long): Call<ConcessionPackData>

    @GET("history/{userOid}/{dateFrom}")
    fun getHistory(@Path("userOid") userOid: Long, @Path("dateFrom") dateFrom: String): Call<HistoryPackData>

    /**
     * A POST without a body whose reply type, DetailsImageInfoTask.MyData, is declared inside the
     * task that consumes it.
     */
    @POST("details/details-images-info/{userOid}")
    fun getDetailsImageInfo(@Path("userOid") userOid: Long): Call<DetailsImageInfoTask.MyData>

    /**
     * Like the previous call, the reply type is nested in the task that reads it, here
     * CashRegistersDownloadTask.
     */
    @POST("cash-registers/balances/{userOid}")
    fun getCashBalance(@Path("userOid") userOid: Long): Call<CashRegistersDownloadTask.MyData>

    @GET("promotion/promotions/{userOid}")
    fun getPromotions(@Path("userOid") userOid: Long): Call<PromotionPackData>

    /**
     * The PagedData body carries the paging state also used by getDetailsAndPrices, and
     * typeOfContractors is a free string placed straight into the path.
     */
    @POST("contractors/contractors/{userOid}/{typeOfContractors}")
    fun getContractors(@Path("userOid") userOid: Long,
                       @Path("typeOfContractors") typeOfContractors: String,
                       @Body data: DownDetailsAnsSaveTask.PagedData): Call<ContractorsPackData>

    /**
     * Returns the raw ResponseBody instead of a parsed model so the caller can read the file
     * bytes; the caller must close the body to release the connection.
     */
    @GET("file_d/contractor/{userOid}/{contractorGuid}")
    fun getContractorLogo(@Path("userOid") userOid: Long,
                          @Path("contractorGuid") contractorGuid: String): Call<ResponseBody>

    /**
     * Same raw download as the contractor logo, addressed by the numeric picture oid instead of a
     * GUID.
     */
    @GET("file_d/detail/{userOid}/{detailPictureOid}")
    fun getDetailPicture(@Path("userOid") userOid: Long,
                         @Path("detailPictureOid") detailPictureOid: Long): Call<ResponseBody>

    /**
     * Year and month are written as plain numbers, so month 7 becomes the segment 7 with no
     * leading zero.
     */
    @GET("job/monthly/{userOid}/{year}/{month}")
    fun getEmpSchedule(@Path("userOid") userOid: Long, @Path("year") year: Long, @Path("month") month: Long): Call<EmpSchedulePackData>

    @GET("features/features/{userOid}")
    fun getFeatures(@Path("userOid") userOid: Long): Call<FeaturePackData>

    @GET("warehousedocuments/{userOid}/{dateFrom}")
    fun getWarehouseDocuments(@Path("userOid") userOid: Long, @Path("dateFrom") dateFrom: String): Call<WarehouseDocumentsPackData>

    /**
     * This is the only PUT in the interface; it uploads the device's visits and documents in one
     * body and reads the server's synchronisation result.
     */
    @PUT("documents/documents/{userOid}")
    fun syncDevice(@Path("userOid") userOid: Long, @Body body: VisitsAndDocumentsData): Call<SynchronizationDeviceData>

    @POST("sync-defs/all/{userOid}")
    fun getSyncDefinitions(@Path("userOid") userOid: Long): Call<SyncDefinitionsData>

    @POST("traces/traces/{userOid}")
    fun getTraces(@Path("userOid") userOid: Long): Call<TracesDownloadData>

    @POST("defDocuments/defDocuments/{userOid}")
    fun getDefDocuments(@Path("userOid") userOid: Long): Call<DefDocumentsData>

    /**
     * Paged like getContractors, so the caller repeats it with updated PagedData to fetch further
     * pages.
     */
    @POST("details/detailsAndPrices/{userOid}")
    fun getDetailsAndPrices(@Path("userOid") userOid: Long, @Body data: DownDetailsAnsSaveTask.PagedData): Call<DetailsAndPricesPackData>

    /**
     * Both bounds are strings placed in the path, so they need the same format the server expects
     * for dateFrom elsewhere.
     */
    @GET("sales-plan/{userOid}/{dateFrom}/{dateTo}")
    fun getSalesPlans(@Path("userOid") userOid: Long, @Path("dateFrom") dateFrom: String, @Path("dateTo") dateTo: String): Call<SalesPlanPackData>

    /**
     * The only endpoint with neither a user oid nor a body; it resolves directly against the base
     * URL.
     */
    @GET("play-current-version")
    fun getVersionAppOnShopPLAY(): Call<VersionAppData>

    @POST("users/user")
    fun login(@Body usersAddress: UserLogin): Call<LoginPackData>

    /**
     * Takes the same UserLogin body and returns the same pack type as login, but posts to a
     * separate path.
     */
    @POST("users/save-login-event-log")
    fun saveLoginEventLog(@Body userLogin: UserLogin): Call<LoginPackData>

    /**
     * The reply type is the pack class ChangePasswordData, a different class from the imported
     * request model of the same name, so it is written fully qualified.
     */
    @POST("users/change_password")
    fun changePassword(@Body changePasswordData: ChangePasswordData): Call<pl.bridavik.zamawiaj24.services.rest.model.pack.ChangePasswordData>

    /**
     * Posts a CrashReceiver.Data body under the user's oid and reads the reply as a string pack.
     */
    @POST("app-crashed/{userOid}")
    fun appCrashed(@Path("userOid") userOid: Long, @Body data: CrashReceiver.Data): Call<PackData.PackDataString>

}
