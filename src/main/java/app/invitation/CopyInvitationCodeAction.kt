package app.invitation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import app.util3.SnackbarUtils
import com.lannevel.android.R
import com.lannevel.android.ui.connection.create.invitation.CreateInvitationCompleteFragment

/**
 * Serves as a (String) -> Unit callback: each call shows a confirmation snackbar, then puts the
 * given code on the clipboard as plain text labelled "code".
 */
class CopyInvitationCodeAction(
        private val fragment: CreateInvitationCompleteFragment,
        private val copyingCodeButton: View) : ((String) -> Unit) {

    override fun invoke(code: String) {
        // The snackbar is attached to the button's root view, not to the button's direct parent.
        val snackbarContainer = copyingCodeButton.rootView
        val copyingCodeMessage = fragment.resources.getString(R.string.connection_code_creation_snackbar_copying_code_completed)

        SnackbarUtils.show(fragment, snackbarContainer, copyingCodeMessage)
        // Get a handle to the clipboard service.
        val clipboard = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // Create a new text clip to put on the clipboard
        val clip = ClipData.newPlainText("code", code)

        // Set the clipboard's primary clip.
        clipboard.setPrimaryClip(clip)
    }
}
