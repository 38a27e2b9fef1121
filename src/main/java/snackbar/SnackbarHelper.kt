package snackbar

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.jalsanix.sjyc.R
import com.jalsanix.sjyc.databinding.CommonSnackerTopBinding

/**
 * A bar with a title and a message at the top of rootView (a permission explanation), shown until
 * dismiss.
 */
class SnackbarHelper(private val context: Context, private val rootView: ViewGroup) {
    private val binding = CommonSnackerTopBinding()

    fun show(title: String, message: String) {
        val bar = LayoutInflater.from(context)
            .inflate(R.layout.common_snacker_top, rootView, false) as LinearLayout
        bar.findViewById<TextView>(R.id.snacker_title).text = title
        bar.findViewById<TextView>(R.id.snacker_message).text = message
        binding.root = bar
        rootView.addView(bar)
    }

    fun dismiss() {
        rootView.removeView(binding.root)
    }
}
