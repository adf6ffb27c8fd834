/*
 * Handles toolbar menu clicks on the create-number screen: tapping the save item shows the
 * fragment's captcha for the held phone number model.
 */
package createnumber

import android.view.MenuItem
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.model.numbers.PhoneNumberModel
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.create.CreateNumberFragment

class CreateNumberMenuListener(
    private val fragment: CreateNumberFragment,
    private val model: PhoneNumberModel
) : androidx.appcompat.widget.Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        var returnValue = false
        when (item.itemId) {
            R.id.save -> {
                returnValue = true
                fragment.displayCaptcha(model)
            }

        }
        // True only for save, which marks the click as handled; any other item id returns false,
        // so it counts as unhandled.
        return returnValue
    }

}
