package util

import android.content.Context
import android.content.pm.PackageInfo
import android.provider.Settings
import androidx.core.content.pm.PackageInfoCompat

/** The package's version, and the device's advertising identifier (OAID). */
object OaidHelper {
    interface OaidCallback {
        fun onGetOaid(oaid: String)
    }

    private fun packageInfo(context: Context): PackageInfo =
        context.packageManager.getPackageInfo(context.packageName, 0)

    fun getVersionName(context: Context): String = packageInfo(context).versionName.orEmpty()

    fun getVersionCode(context: Context): Long =
        PackageInfoCompat.getLongVersionCode(packageInfo(context))

    /** The platform's ANDROID_ID stands for the advertising identifier here. */
    fun getOaid(context: Context, callback: OaidCallback) {
        val oaid = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        callback.onGetOaid(oaid.orEmpty())
    }
}
