/*
 * Hides the soft keyboard through the window token of the fragment's view.
 */
package pl.rs.sip.softphone.newapp.utility.extensions

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/** Closes the soft keyboard that the fragment's view may have opened. */
fun Fragment.hideKeyboard() {
    val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Flags 0 hide the keyboard whether it was opened explicitly or implicitly.
    inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
}
