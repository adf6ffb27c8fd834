/*
 * Keeps the base dialog's OK button enabled only while the watched compound button is checked.
 */
package app.dialog

import android.widget.CompoundButton
import pl.rs.sip.softphone.newapp.databinding.DialogBaseBinding

class DialogCheckedChangeListener(
    private val binding: DialogBaseBinding,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        binding.buttonOk.isEnabled = isChecked
    }
}
