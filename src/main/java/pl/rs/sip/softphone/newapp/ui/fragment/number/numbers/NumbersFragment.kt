/*
 * Lists the user's numbers from the activity-scoped NumbersViewModel in a RecyclerView through
 * NumberAdapter. It also reacts to the view model's error and loggedOut values. onViewCreated
 * wires the toolbar, add and logout buttons, attaches the adapter and starts observing. It then
 * calls refresh, which asks the view model to load the numbers. The loaded list arrives through
 * the numbers LiveData and replaces the adapter's rows.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.number.numbers

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.ui.numbers.NumbersClickListener
import pl.rs.sip.softphone.newapp.databinding.FragmentNumbersBinding
import pl.rs.sip.softphone.newapp.ui.activity.SplashActivity
import pl.rs.sip.softphone.newapp.ui.fragment.HiltFragment
import pl.rs.sip.softphone.newapp.ui.fragment.number.NumbersViewModel
import pl.rs.sip.softphone.newapp.ui.fragment.number.details.NumberDetailsDialog
import pl.rs.sip.softphone.newapp.ui.fragment.number.numbers.adapters.NumberAdapter

/** My numbers: the user's temporary numbers; a tap opens a number's details. */
class NumbersFragment : HiltFragment<FragmentNumbersBinding>(FragmentNumbersBinding::inflate) {
    private val viewModel by activityViewModels<NumbersViewModel>()
    /**
     * The adapter is a fragment property, so it outlives any recreation of the view. The lambda
     * runs on each tap, so requireActivity is read only at that moment.
     */
    private val adapter = NumberAdapter { _, number -> NumberDetailsDialog(this, requireActivity(), number).show() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            it.toolbar.setNavigationOnClickListener(NumbersClickListener(this, 0))
            it.buttonAdd.setOnClickListener(NumbersClickListener(this, 1))
            it.buttonLogout.setOnClickListener { LogoutAccountDialog(requireActivity()).show() }
            it.numbersList.adapter = adapter
        }
        viewModel.numbers.observe(viewLifecycleOwner) { adapter.replace(it) }
        // The value is set back to null after showing it, so LiveData does not deliver the same
        // message again when a new view starts observing.
        viewModel.error.observe(viewLifecycleOwner) { message ->
            message?.let { showMessage(it); viewModel.error.value = null }
        }
        // Once logged out, the launcher sends the user to onboarding.
        viewModel.loggedOut.observe(viewLifecycleOwner) {
            if (it) {
                startActivity(Intent(requireContext(), SplashActivity::class.java))
                requireActivity().finish()
            }
        }
        refresh()
    }

    fun refresh() = viewModel.loadNumbers()
}
