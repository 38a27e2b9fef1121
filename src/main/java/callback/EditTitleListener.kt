package callback

import androidx.fragment.app.DialogFragment

/**
 * Told by EditTitleDialogFragment when its OK is tapped, with the text as typed (possibly empty).
 */
interface EditTitleListener {
    fun onTitleEdited(name: String, dialog: DialogFragment)
}
