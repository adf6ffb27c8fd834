/*
 * Checks the radio button whose tag holds the model's colour, then listens for changes through
 * ColorRadioListener.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.createnumber.colors

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import color.listeners.ColorRadioListener
import pl.rs.sip.softphone.newapp.databinding.FragmentPickColorBinding
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.BaseNumberViewModel
import facebook.callbacks.GroupClickListener

/** The colour step: the palette (R.color red, blue, green, orange, pink, purple) as radio buttons. */
class PickColorFragment : Hilt_PickColorFragment<FragmentPickColorBinding>(FragmentPickColorBinding::inflate) {
    val viewModelLazy = activityViewModels<BaseNumberViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val color = viewModelLazy.value.model.color
        // Every child must be a RadioButton whose tag is a string that Color.parseColor accepts,
        // or this throws. If no tag matches the stored colour, nothing is checked. The check is
        // set before the listener is attached, so it is not reported as a choice.
        binding.colors.children.map { it as RadioButton }.find { Color.parseColor(it.tag as String) == color }?.isChecked = true
        binding.colors.setOnCheckedChangeListener(ColorRadioListener(view, this))
        binding.buttonBack.setOnClickListener(GroupClickListener(this, 8))
    }
}
