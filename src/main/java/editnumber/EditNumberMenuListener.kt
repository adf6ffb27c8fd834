/*
 * Handles toolbar menu clicks on the edit-number screen: tapping the save item passes the held
 * phone number model to the fragment for validation.
 */
package editnumber

import android.view.MenuItem
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.model.numbers.PhoneNumberModel
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.edit.EditNumberFragment

class EditNumberMenuListener(
    private val fragment: EditNumberFragment,
    private val model: PhoneNumberModel
) : androidx.appcompat.widget.Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        var returnValue = false
        when (item.itemId) {
            R.id.save -> {
                returnValue = true
                fragment.validateModel(model)
            }

        }
        // True only when save was clicked; any other item id leaves it false, so that click counts
        // as unhandled.
        return returnValue
    }

}
