/*
 * Shows a centered, full-width dialog for editing a title. The initial text is passed in through
 * newInstance arguments, and the result is reported to the host activity through
 * EditTitleListener. The listener is captured in onAttach only when the host implements it, and is
 * cleared in onDetach. onViewCreated fills the input and wires the buttons: close dismisses the
 * dialog, and OK sends the current text and then dismisses.
 */
package com.jalsanix.sjyc.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import callback.EditTitleListener
import com.jalsanix.sjyc.R

class EditTitleDialogFragment : DialogFragment() {
    private var listener: EditTitleListener? = null

    companion object EditTitleFactory {
        /**
         * Storing the name in arguments, not in a field, lets it survive when the fragment is
         * recreated from saved state.
         */
        fun newInstance(name: String): EditTitleDialogFragment {
            val fragment = EditTitleDialogFragment()
            val args = Bundle()
            args.putString("name", name)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement EditTitleListener, the OK button just dismisses the
        // dialog without reporting anything.
        if (context is EditTitleListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.j, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Window settings are applied in onStart, when the dialog already exists. The transparent
     * background leaves only the inflated layout visible.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.setGravity(Gravity.CENTER)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val closeImageView = view.findViewById<ImageView>(R.id.E0)
        val input = view.findViewById<EditText>(R.id.h0)
        val okTextView = view.findViewById<TextView>(R.id.G1)
        // A missing "name" argument leaves the input empty.
        val name = arguments?.getString("name")?:""
        input.setText(name, TextView.BufferType.EDITABLE)
        closeImageView.setOnClickListener {
            dismiss()
        }
        okTextView.setOnClickListener{
            val text = input.text.toString()
            // The text is passed as typed, even if it is empty, together with this fragment.
            listener?.onTitleEdited(text, this)
            dismiss()
        }
    }
}
