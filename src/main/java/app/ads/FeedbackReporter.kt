/*
 * Sends user feedback, a mobile number and text, together with the app id and version name and
 * code to the shared Retrofit service. The request is subscribed on an IO thread, and the outcome
 * is reported to an ErrorCallback on the Android main thread.
 */
package app.ads

import android.content.Context
import android.util.Log
import callback.ErrorCallback
import model.ApiResponse
import network.RetrofitClient
import request.FeedbackRequest
import util.DeviceInfo
import util.OaidHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FeedbackReporter {
    /**
     * This log tag differs from the class name, so search the logs for it as written.
     */
    val tag = "FeedbackFactory"

    /**
     * callback.onSuccess runs only when the code equals 200; any other code goes to
     * callback.onError with the message. A transport failure goes to callback.onError with the
     * throwable's string.
     */
    fun sendFeedback(
        context: Context,
        mobile: String,
        content: String,
        callback: ErrorCallback
    ) {
        val authId = DeviceInfo.getAppId(context)
        val versionName = OaidHelper.getVersionName(context)
        val versionCode = OaidHelper.getVersionCode(context).toString()
        // No channel or log key is sent here, unlike the ad-event and config requests.
        val request =
            FeedbackRequest(authId, versionName, versionCode, mobile, content)
        RetrofitClient
            .getService()
            .sendFeedback(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: ApiResponse<Any> ->
                if (response != null && response.code == 200) {
                    callback.onSuccess()
                } else {
                    // The server message is passed on unchanged, with no local logging on this
                    // path.
                    callback.onError(response.message)
                }
            })
            { throwable: Throwable ->
                Log.d(tag, "data: $throwable")
                //失败
                callback.onError(throwable.toString())
            }
    }
}
