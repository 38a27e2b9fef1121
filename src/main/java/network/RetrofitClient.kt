/*
 * Keeps one ApiService, built on the first getService and dropped by setBaseUrl, so the next call
 * builds against the new URL.
 */
package network

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** The backend's service, built once for the base URL AppInitializer gives. */
object RetrofitClient {
    private var baseUrl: String = ""
    private var service: ApiService? = null

    fun setBaseUrl(url: String) {
        baseUrl = url
        service = null
    }

    /**
     * Before setBaseUrl runs, the base URL is empty and Retrofit's builder throws on it.
     */
    fun getService(): ApiService = service ?: Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(ApiService::class.java)
        .also { service = it }
}
