package x2

import adnet.AdNetwork
import android.app.Activity
import android.view.ViewGroup
import z2.AdListener

/** Splash ads from the ad network, each outcome told to the listener. */
class SplashAdManager(private val activity: Activity) {
    /** Asks for a splash ad for [slot] to show in [container]. */
    fun show(container: ViewGroup, slot: String, listener: AdListener) {
        AdNetwork.request(slot) { error -> listener.onError(error) }
    }
}
