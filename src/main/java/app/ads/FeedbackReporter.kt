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

/**
 * Sends user feedback. Results are delivered on the main thread.
 */
class FeedbackReporter {
    val tag = "FeedbackFactory"

    /**
     * fc.onSuccess runs only when a() equals 200; any other code goes to fc.onError with the
     * message c(). A transport failure goes to fc.onError with the throwable's string.
     */
    fun sendFeedback(
        context: Context,
        mobile: String,
        content: String,
        fc: ErrorCallback
    ) {
        val authId = DeviceInfo.getAppId(context)
        val versionName = OaidHelper.getVersionName(context)
        val versionCode = OaidHelper.getVersionCode(context).toString()
        val deviceInfo =
            FeedbackRequest(authId, versionName, versionCode, mobile, content)
        RetrofitClient
            .getService()
            .sendFeedback(deviceInfo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ h: ApiResponse<Any> ->
                if (h != null && h.a() == 200) {
                    fc.onSuccess()
                } else {
                    fc.onError(h.c())
                }
            })
            { throwable: Throwable ->
                Log.d(tag, "data: $throwable")
                //失败
                fc.onError(throwable.toString())
            }
    }
}
