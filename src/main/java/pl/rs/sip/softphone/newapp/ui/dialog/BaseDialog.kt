/*
 * Builds and shows a Dialog around a freshly inflated binding on every bind call. The latest one
 * is kept in dialog so close can dismiss it.
 */
package pl.rs.sip.softphone.newapp.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/** Base of the app's dialogs: a plain dialog showing one binding. */
abstract class BaseDialog<VB : ViewBinding>(
    private val activity: Activity,
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) {
    var dialog: Dialog? = null

    /** Inflates the binding, lets the caller fill it, and shows the dialog. */
    fun bind(content: (VB, Dialog) -> Unit): Dialog {
        val binding = inflate(activity.layoutInflater, null, false)
        val shown = Dialog(activity)
        shown.setContentView(binding.root)
        // The transparent window background lets the layout's own background show, and the width
        // spans the screen.
        shown.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        shown.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The caller fills the views before show, so they never appear unfilled.
        content(binding, shown)
        shown.show()
        dialog = shown
        return shown
    }

    fun close() {
        // Does nothing if no dialog has been shown; only the latest one is dismissed.
        dialog?.dismiss()
    }
}
