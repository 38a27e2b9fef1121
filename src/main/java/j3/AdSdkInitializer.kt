package j3

import adnet.AdNetwork
import android.app.Activity
import util.KeyValueStore

/** Starts the ad network with the account the ad config gave. */
class AdSdkInitializer {
    fun init(activity: Activity) {
        AdNetwork.start(
            activity, KeyValueStore.getString("adAppId"), KeyValueStore.getString("adAppName")
        )
    }
}
