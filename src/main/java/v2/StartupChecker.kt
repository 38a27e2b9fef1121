package v2

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.ads.PreConfigLoader
import callback.ErrorCallback
import device.DeviceChecker

/** The start-up check: the device, then the ad config and the function switches. */
class StartupChecker {
    fun check(context: Context, callback: StartupCallback) {
        if (DeviceChecker(context).isBlocked()) {
            Handler(Looper.getMainLooper()).post { callback.onResult(3) }
            return
        }
        val loader = PreConfigLoader()
        loader.loadAdConfig(context, object : ErrorCallback {
            override fun onSuccess() {
                loadFuncConfig(loader, context, callback, 1)
            }

            override fun onError(message: String) {
                loadFuncConfig(loader, context, callback, 2)
            }
        })
    }

    /** The function switches come next, whatever they give; the code is the ad config's. */
    private fun loadFuncConfig(
        loader: PreConfigLoader, context: Context, callback: StartupCallback, code: Int
    ) {
        loader.loadFuncConfig(context, object : ErrorCallback {
            override fun onSuccess() {
                callback.onResult(code)
            }

            override fun onError(message: String) {
                callback.onResult(code)
            }
        })
    }
}
