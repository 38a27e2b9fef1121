package ads

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import adnet.AdNetwork
import app.ads.AdEventReporter
import model.AdStatus
import util.KeyValueStore

/**
 * Asks the ad network for the app's ad slots and reports app events to the backend. An ad is asked
 * for only when the config turns ads on ("isShowAllAd"), the app is not in black mode ("isBlack" 0)
 * and the slot's stored AdStatus is enabled.
 */
object AdManager {
    private const val TAG = "AdManager"

    // 插屏广告
    fun showAd(activity: Activity, slot: String) {
        if (!isSlotOn(slot)) return
        AdNetwork.request(slot) { error ->
            Log.d(TAG, "$slot: $error")
        }
    }

    // 信息流广告，填充到 container
    fun showFeedAd(activity: Activity, container: ViewGroup, slot: String) {
        showAd(activity, slot)
    }

    // 事件上报
    fun trackEvent(context: Context, event: String) {
        AdEventReporter.create().logAdEvent(context, event, "", "0", "", "")
    }

    private fun isSlotOn(slot: String): Boolean =
        KeyValueStore.getBoolean("isShowAllAd") && KeyValueStore.getInt("isBlack") == 0 &&
            KeyValueStore.getObject(slot, AdStatus::class.java)?.isEnabled == true
}
