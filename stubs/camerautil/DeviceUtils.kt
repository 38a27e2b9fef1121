/*
 * Stand-in for the RTSP server library's device helper (camerautil.DeviceUtils), which no package
 * registry serves: whether the screen is in portrait.
 */
package camerautil

import android.content.Context
import android.content.res.Configuration

object DeviceUtils {
    fun isPortrait(context: Context?): Boolean {
        return context?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT
    }
}
