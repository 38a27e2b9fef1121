package startup

import android.content.Context
import app.ads.AdEventReporter
import com.jalsanix.sjyc.R
import network.RetrofitClient

class AppInitializer {
    /** Every app start: points the backend client at the base URL setting. */
    fun initialize(context: Context) {
        RetrofitClient.setBaseUrl(context.getString(R.string.base_url))
    }

    /** Once, when the user agrees to the policy: reports the activation with its channel. */
    fun reportActivation(context: Context, channel: String) {
        AdEventReporter.create().logAdEvent(context, "activate", channel, "0", "0", "0")
    }
}
