package screen

import android.app.Activity
import android.content.Context
import android.os.PowerManager

/**
 * Keeps the screen on while the device side streams: one wake lock, taken by acquire and given
 * back by release.
 */
object ScreenWakeHelper {
    private var wakeLock: PowerManager.WakeLock? = null

    @Suppress("DEPRECATION")
    fun acquire(activity: Activity) {
        if (wakeLock?.isHeld == true) return
        val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE,
            "sjyc:stream"
        ).apply { acquire() }
    }

    fun release(activity: Activity) {
        wakeLock?.let {
            if (it.isHeld) it.release()
        }
        wakeLock = null
    }
}
