/*
 * Creates Retrofit proxies for the app's REST interfaces, each backed by a fresh OkHttp client
 * whose logging depends on the app's debug flag and whose base URL comes from the App instance.
 */
package pl.bridavik.zamawiaj24.services.rest

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.utils.Common
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@SuppressWarnings("unused")
class ServiceBuilder {
    companion object {

        @JvmStatic
        fun createBridavikPROService(app: App): BridavikPROService {
            return createService(app, BridavikPROService::class.java)
        }

        /**
         * Each call builds a new OkHttpClient and Retrofit instance; Retrofit requires the base
         * URL to end with a slash and throws IllegalArgumentException otherwise.
         */
        @JvmStatic
        fun <T> createService(app: App, tClass: Class<T>): T {
            // BODY logs headers and full request and response bodies, uploaded files included,
            // while NONE logs nothing.
            val level = if (app.isDebug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
            val interceptor: HttpLoggingInterceptor = HttpLoggingInterceptor().setLevel(level)

            // A connect attempt may take up to 15 seconds, and each read may wait up to 60 seconds
            // between received bytes.
            val okClient = OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build()
            return Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(Common.createGson()))
                    .baseUrl(app.ipAddress)
                    .client(okClient)
                    .build()
                    .create(tClass)
        }
    }
}
