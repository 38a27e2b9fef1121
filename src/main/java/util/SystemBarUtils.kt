/*
 * Sets the icon colour of the system bars through a compat insets controller on the activity's
 * window, made afresh for each call.
 */
package util

import android.app.Activity
import androidx.core.view.WindowInsetsControllerCompat

/** Light or dark icons in the status and navigation bars. */
object SystemBarUtils {
    private fun controller(activity: Activity) =
        WindowInsetsControllerCompat(activity.window, activity.window.decorView)

    fun applyStatusBarStyle(activity: Activity, darkIcons: Boolean) {
        // true gives the light bar appearance, which means dark icons.
        controller(activity).isAppearanceLightStatusBars = darkIcons
    }

    fun applySystemBarStyle(activity: Activity, darkStatus: Boolean, darkNavigation: Boolean) {
        val controller = controller(activity)
        controller.isAppearanceLightStatusBars = darkStatus
        controller.isAppearanceLightNavigationBars = darkNavigation
    }
}
