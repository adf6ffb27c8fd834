/*
 * Calls tab. It shows the selected own number's history as plain text rows, and a row opens
 * CallDetailsDialog for that call. CallsViewModel holds the numbers, the selection and the
 * history, so this fragment only rebuilds rows when calls changes. openMenu switches the
 * selection. audioPermissionLauncher moves to the dialler through actionNewCall.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.call.calls

import android.os.Bundle
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.calls.CallsClickListener
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.FragmentCallsBinding
import pl.rs.sip.softphone.newapp.ui.fragment.HiltFragment
import pl.rs.sip.softphone.newapp.ui.fragment.call.calldetails.CallDetailsDialog

/** The Calls tab: the call history of the selected own number, and the way to the dialler. */
class CallsFragment : HiltFragment<FragmentCallsBinding>(FragmentCallsBinding::inflate) {
    val viewModel: CallsViewModel by viewModels()

    /** Once the microphone is allowed, the dialler opens for the selected number. */
    val audioPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        val number = viewModel.currentPhoneNumber
        // The selection is read when the answer arrives, not when the request was made. A denial
        // or no selection does nothing.
        if (granted && number != null) findNavController().navigate(CallsFragmentDirections.actionNewCall(number))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.textNumber.setOnClickListener(CallsClickListener(this, 0))
        binding.buttonMenu.setOnClickListener(CallsClickListener(this, 1))
        binding.buttonCall.setOnClickListener(CallsClickListener(this, 2))
        // Each new history rebuilds the header and every row. The header is set here, so it
        // changes only when a history arrives.
        viewModel.calls.observe(viewLifecycleOwner) { calls ->
            this.binding?.textNumber?.text = viewModel.currentPhoneNumber?.let { "${it.name} ${it.phoneNumber}" }
            val list = this.binding?.callsList ?: return@observe
            list.removeAllViews()
            // An empty history shows one note row in place of a blank list.
            if (calls.isEmpty()) list.addView(TextView(requireContext()).apply { setText(R.string.calls_no_calls) })
            for (call in calls) {
                // missed is checked first. For example, a missed outgoing call is listed as
                // missed.
                val kind = getString(if (call.missed) R.string.calls_missed else if (call.outgoing) R.string.calls_outgoing else R.string.calls_incoming)
                list.addView(TextView(requireContext()).apply {
                    text = "${call.phone}  $kind  ${call.callDate}"
                    setPadding(0, 24, 0, 24)
                    setOnClickListener { CallDetailsDialog(this@CallsFragment, call).show() }
                })
            }
        }
        viewModel.error.observe(viewLifecycleOwner) { message -> message?.let { showMessage(it) } }
        // On first view the numbers are loaded, which also selects the first number and fetches
        // its history. When the view is made again, the numbers kept by the view model are reused
        // and only the history is fetched.
        if (viewModel.numbers.value == null) viewModel.loadNumbers() else viewModel.loadHistory()
    }

    /** Lists the own numbers; picking one shows its history. */
    fun openMenu() {
        val numbers = viewModel.numbers.value.orEmpty()
        // With no numbers there is nothing to pick, so a hint is shown instead of the menu.
        if (numbers.isEmpty()) return showMessage(getString(R.string.choose_temp_number))
        val anchor = binding?.buttonMenu ?: return
        PopupMenu(requireContext(), anchor).apply {
            // Each item's id is its index, which the click handler uses to look the number up in
            // this same list.
            numbers.forEachIndexed { index, number -> menu.add(0, index, index, "${number.name} ${number.phoneNumber}") }
            setOnMenuItemClickListener { item -> viewModel.selectNumber(numbers[item.itemId]); true }
        }.show()
    }
}
