/*
 * Handles a click on the numbers screen: mode 0 navigates back through the fragment, and any other
 * mode follows the actionNewNumber route.
 */
package app.ui.numbers

import android.view.View
import androidx.navigation.fragment.findNavController
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.ui.fragment.number.numbers.NumbersFragment

class NumbersClickListener(val fragment: NumbersFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(mode) {
            0 -> fragment.navigateBack()
            else -> fragment.findNavController().navigate(R.id.actionNewNumber)
        }
    }
}
