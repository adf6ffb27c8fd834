/*
 * Loads the number from the navigation arguments into the shared view model once. It then reuses
 * the colour, days and hours step screens from creation and redraws the summary rows on each
 * changed value. Leaving with changes goes through validateModel and EditNumberDialog: saving
 * calls updateNumber and the screen closes once saved turns non-null, while discarding closes at
 * once. Failures come back on error and are shown once.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.createnumber.edit

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import editnumber.EditNumberMenuListener
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.FragmentEditNumberBinding
import pl.rs.sip.softphone.newapp.model.numbers.PhoneNumberModel
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.BaseNumberViewModel
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.showNumberRows

/** Edits one of the user's numbers: name, colour, active days and hours; saved with UPDATE_NUMBER. */
class EditNumberFragment : Hilt_EditNumberFragment<FragmentEditNumberBinding>(FragmentEditNumberBinding::inflate) {
    private val args by navArgs<EditNumberFragmentArgs>()
    private val viewModel by activityViewModels<BaseNumberViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on the first creation. After a configuration change the view model already holds
        // the edits, and start would overwrite them with the original argument and clear saved.
        if (savedInstanceState == null) viewModel.start(args.number)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.toolbar.setOnMenuItemClickListener(EditNumberMenuListener(this, viewModel.model))
        // Set once rather than in the observer, since nothing on this screen changes the phone
        // number.
        binding.textNumber.text = viewModel.model.phoneNumber
        binding.inputName.setText(viewModel.model.name)
        binding.inputName.doAfterTextChanged { viewModel.setName(it.toString()) }
        binding.rowColor.setOnClickListener { findNavController().navigate(R.id.actionPickColor) }
        binding.rowDays.setOnClickListener { findNavController().navigate(R.id.actionActiveDays) }
        binding.rowTimeRange.setOnClickListener { findNavController().navigate(R.id.actionTimeRange) }
        viewModel.changed.observe(viewLifecycleOwner) { showNumberRows(it, binding.colorSwatch, binding.rowDays, binding.rowTimeRange) }
        // start has set saved to null, so only an update made during this visit closes the screen.
        viewModel.saved.observe(viewLifecycleOwner) { if (it != null) goBack() }
        viewModel.error.observe(viewLifecycleOwner) { message ->
            message?.let { showMessage(it); viewModel.error.value = null }
        }
    }

    /** A number needs a name; then the dialog asks whether to save or discard the changes. */
    fun validateModel(model: PhoneNumberModel) {
        // isBlank also rejects a name made only of spaces, such as "  ". The error then shows on
        // the field and no dialog opens.
        if (model.name.isBlank()) {
            binding?.inputName?.error = getString(R.string.num_name_required)
            return
        }
        EditNumberDialog(requireActivity(), onFirstButtonClick = { viewModel.updateNumber() }, onSecondButtonClick = { goBack() }).show()
    }
}
