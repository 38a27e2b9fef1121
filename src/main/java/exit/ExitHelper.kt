package exit

import android.content.Context
import android.os.Process
import android.widget.Toast

/** Short messages to the user, and ending the app. */
object ExitHelper {
    fun showMessage(context: Context?, text: String) {
        if (context == null) return
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /** Tells [text] (when there is one), then ends the app's process. */
    fun exit(context: Context, text: String) {
        if (text.isNotEmpty()) {
            showMessage(context, text)
        }
        Process.killProcess(Process.myPid())
    }
}
