package util

import android.content.Context
import android.content.pm.PackageManager
import com.jalsanix.sjyc.R

/** The app id the backend knows this app by, and the channel the package was built for. */
object DeviceInfo {
    fun getAppId(context: Context): String = context.getString(R.string.app_id)

    /** The manifest's "CHANNEL" meta-data; "" when it has none. */
    fun getChannel(context: Context): String {
        val info = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString("CHANNEL").orEmpty()
    }
}
