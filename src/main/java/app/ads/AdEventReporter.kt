/*
 * Builds ad-event requests from the app id, version name and code, channel and a stored log key,
 * and sends them through the shared Retrofit service. Each request is subscribed on an IO thread,
 * and its results arrive on the Android main thread. sendAdEvent reports to a DeviceIdCallback,
 * and on a 200 response it saves the returned device id under "deviceId" before calling onSuccess
 * with it. logAdEvent sends a log request and only logs failures. Both read the "log_event" entry
 * from KeyValueStore on every call, so a value written there later is picked up by the next
 * report.
 */
package app.ads

import android.content.Context
import android.util.Log
import model.ApiResponse
import model.DeviceIdResponse
import network.RetrofitClient
import request.AdEventLogRequest
import request.AdEventRequest
import util.DeviceInfo
import util.KeyValueStore
import util.OaidHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AdEventReporter {
    val tag = "AdEvent"

    companion object {

        /**
         * Returns a new instance on every call; nothing is shared or cached here.
         */
        fun create(): AdEventReporter {
            return AdEventReporter()
        }
    }

    fun sendAdEvent(
        context: Context,
        adType: String,
        adnName: String,
        ecpm: String,
        slotId: String,
        mediaId: String,
        eventType: Int,
        callback: DeviceIdCallback,
    ) {
        val authId = DeviceInfo.getAppId(context)
        val versionName = OaidHelper.getVersionName(context)
        val versionCode = OaidHelper.getVersionCode(context).toString()
        val channel = DeviceInfo.getChannel(context)
        val version = ""
        val logWxKey = KeyValueStore.getString("log_event")
        // eventType is passed through as given, while the trailing 2 is a fixed argument on every
        // report.
        val request =
            AdEventRequest(
                authId, versionName, channel, versionCode, version, adType, ecpm,
                adnName, slotId, mediaId, eventType, logWxKey, 2
            )
        RetrofitClient
            .getService()
            .uploadAdEvent(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: ApiResponse<DeviceIdResponse> ->
                if (response != null && response.code == 200) {
                    val deviceIdResponse: DeviceIdResponse = response.data as DeviceIdResponse
                    // The id is stored before onSuccess runs, so code in the callback can already
                    // read it back from the store.
                    KeyValueStore.putString("deviceId", deviceIdResponse.deviceId)
                    callback.onSuccess(deviceIdResponse.deviceId)
                } else {
                    //其他
                    val error = response.message
                    Log.i(tag, "请求失败: $error")
                    // A non-200 code reaches the same onError as a transport failure, carrying the
                    // server message instead of the throwable's string.
                    callback.onError(error)
                }
            })
            { throwable: Throwable ->
                Log.d(tag, "data: $throwable")
                //失败
                callback.onError(throwable.toString())
            }
    }

    fun logAdEvent(
        context: Context,
        adType: String,
        adnName: String,
        ecpm: String,
        slotId: String,
        mediaId: String,
    ) {
        val authId = DeviceInfo.getAppId(context)
        val versionName = OaidHelper.getVersionName(context)
        val versionCode = OaidHelper.getVersionCode(context).toString()
        val channel = DeviceInfo.getChannel(context)
        val logWxKey = KeyValueStore.getString("log_event")
        // Unlike sendAdEvent, this request has no version field and passes a fixed 0 in the
        // position after mediaId, where sendAdEvent passes eventType.
        val log = AdEventLogRequest(
            authId, versionName, channel, versionCode, adType, ecpm, adnName, slotId,
            mediaId, 0, logWxKey
        )
        // Fire-and-forget: the success handler is empty and errors are only logged, so the caller
        // gets no signal either way.
        RetrofitClient
            .getService()
            .logAdEvent(log)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { throwable: Throwable -> Log.d(tag, "data: $throwable") })
    }

}
