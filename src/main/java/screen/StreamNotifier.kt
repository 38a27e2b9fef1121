package screen

import android.content.Context
import android.media.MediaScannerConnection

/**
 * Hands a finished recording to the media scanner so it shows up in the gallery.
 */
object StreamNotifier {
    fun notifyStopped(context: Context, path: String) {
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }
}
