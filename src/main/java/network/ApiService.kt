/*
 * Declares the backend's HTTP calls for Retrofit, each returning an RxJava Observable of
 * ApiResponse that carries the decoded body. The POST calls send a request object as the JSON body
 * through the Gson converter that RetrofitClient installs. The GET calls send every argument as a
 * query parameter.
 */
package network

import io.reactivex.Observable
import model.ApiResponse
import model.AppInfoResponse
import model.DeviceIdResponse
import model.FuncConfigResponse
import request.AdEventLogRequest
import request.AdEventRequest
import request.FeedbackRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The backend's endpoints. */
interface ApiService {
    @POST("api/event/upload")
    fun uploadAdEvent(@Body body: AdEventRequest): Observable<ApiResponse<DeviceIdResponse>>

    @POST("api/event/log")
    fun logAdEvent(@Body body: AdEventLogRequest): Observable<ApiResponse<Any>>

    @POST("api/feedback")
    fun sendFeedback(@Body body: FeedbackRequest): Observable<ApiResponse<Any>>

    /**
     * isOpenVpn and isOpenProxy are strings, so the caller decides their text form.
     */
    @GET("api/config/ad")
    fun getAdConfig(
        @Query("authId") authId: String,
        @Query("versionName") versionName: String,
        @Query("channel") channel: String,
        @Query("oaId") oaId: String,
        @Query("deviceId") deviceId: String,
        @Query("isOpenVpn") isOpenVpn: String,
        @Query("isOpenProxy") isOpenProxy: String
    ): Observable<ApiResponse<AppInfoResponse>>

    @GET("api/config/func")
    fun getFuncConfig(
        @Query("authId") authId: String,
        @Query("versionName") versionName: String,
        @Query("channel") channel: String,
        @Query("oaId") oaId: String,
        @Query("deviceId") deviceId: String
    ): Observable<ApiResponse<FuncConfigResponse>>

    /**
     * data is typed Any, so Gson decodes it into generic maps and lists rather than a model class.
     */
    @GET("api/app/info")
    fun getAppInfo(
        @Query("appNo") appNo: String,
        @Query("channel") channel: String,
        @Query("version") version: String
    ): Observable<ApiResponse<Any>>
}
