/*
 * Stand-in for the third-party ad network SDK, which no package registry serves. It is started
 * with the app id and name from the backend's config and never has an ad to fill: every request
 * is answered with an error, on the main thread, as an account with no paid inventory is.
 */
package adnet

import android.content.Context
import android.os.Handler
import android.os.Looper

object AdNetwork {
    var appId: String = ""
        private set

    /** The slots asked for, in order, so a run can see what the app requested. */
    val requests = mutableListOf<String>()

    fun start(context: Context, appId: String, appName: String) {
        this.appId = appId
    }

    /** Asks for an ad for [slot]; [onError] hears why none came. */
    fun request(slot: String, onError: (String) -> Unit) {
        requests.add(slot)
        val reason = if (appId.isEmpty()) "ad network not started" else "no ad to fill $slot"
        Handler(Looper.getMainLooper()).post { onError(reason) }
    }
}
