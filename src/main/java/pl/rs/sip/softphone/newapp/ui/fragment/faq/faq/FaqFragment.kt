/*
 * Lists the FAQ questions and opens a chosen one. It wires a FaqAdapter whose item callback
 * navigates with that item, subscribes to the view model's faq and error LiveData, and only then
 * asks it to load, so every new view fetches again.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.faq.faq

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.FragmentFaqBinding
import pl.rs.sip.softphone.newapp.ui.fragment.faq.faq.adapters.FaqAdapter
import facebook.callbacks.GroupClickListener

/** The FAQ's questions (USER_FAQ); a question opens its answer in FaqDetailsFragment. */
class FaqFragment : Hilt_FaqFragment<FragmentFaqBinding>(FragmentFaqBinding::inflate) {
    val viewModel: FaqViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bundleOf picks the Bundle slot by the item's runtime type, so an item that is neither
        // Parcelable nor Serializable makes it throw IllegalArgumentException.
        val adapter = FaqAdapter(requireContext()) { item ->
            findNavController().navigate(R.id.actionFaqDetails, bundleOf("faq" to item))
        }
        binding?.faqList?.layoutManager = LinearLayoutManager(requireContext())
        binding?.faqList?.adapter = adapter
        binding?.buttonBack?.setOnClickListener(GroupClickListener(this, 9))
        viewModel.faq.observe(viewLifecycleOwner) { adapter.replace(it) }
        // The error LiveData is nullable; a null message shows nothing.
        viewModel.error.observe(viewLifecycleOwner) { message -> message?.let { showMessage(it) } }
        viewModel.load()
    }
}
