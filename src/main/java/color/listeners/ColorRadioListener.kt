/*
 * Handles a radio-group selection by parsing the checked button's tag as a color and setting that
 * color on the fragment's view model.
 */
package color.listeners

import android.graphics.Color
import android.view.View
import android.widget.RadioGroup
import com.google.android.material.radiobutton.MaterialRadioButton
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.colors.PickColorFragment

class ColorRadioListener(
    private val view: View,
    private val fragment: PickColorFragment
) :
    RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // The button is looked up in the held view rather than in group, and Color.parseColor
        // throws on a tag it cannot parse.
        val radioButton = view.findViewById<MaterialRadioButton>(checkedId)
        // the radio button's tag holds the color string
        fragment.viewModelLazy.value.setColor(Color.parseColor(radioButton.tag as String))
    }
}
