/*
 * Routes clicks on the create-number screen. Action 0 sets the first-start-in-create flag in the
 * fragment's settings and then continues creation. Actions 1 to 4 navigate to colour, active days,
 * time range and marketing.
 */
package createnumber

import android.view.View
import androidx.navigation.fragment.findNavController
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.create.CreateNumberFragment

// action selects which control of the create-number screen was clicked
class CreateNumberClickListener(private val fragment: CreateNumberFragment, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // The flag is written before continueCreation is called.
                fragment.getSettings().setFirstStartInCreate(true)
                fragment.continueCreation()
            }
            1 -> {
                fragment.findNavController().navigate(R.id.actionPickColor)
            }
            2 -> {
                fragment.findNavController().navigate(R.id.actionActiveDays)
            }
            3 -> {
                fragment.findNavController().navigate(R.id.actionTimeRange)
            }
            4 -> {
                fragment.findNavController().navigate(R.id.actionMarketing)
            }
            else -> {
                fragment.findNavController().navigate(R.id.actionTerms)
            }
        }
    }

}
