/*
 * Shows one FAQ entry's question and answer, read from the Parcelable under the "faq" argument
 * key. The toolbar's back button goes through the activity's back-press dispatcher.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.faq.faqdetails

import android.os.Build
import android.os.Bundle
import android.view.View
import pl.rs.sip.softphone.newapp.databinding.FragmentFaqDetailsBinding
import pl.rs.sip.softphone.newapp.model.faq.FaqItem
import pl.rs.sip.softphone.newapp.ui.fragment.BaseFragment

class FaqDetailsFragment :
    BaseFragment<FragmentFaqDetailsBinding>(FragmentFaqDetailsBinding::inflate) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            toolbar.setNavigationOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            // API 33 and up use the typed getParcelable overload, and older versions use the
            // deprecated untyped one. If the argument is missing, item is null and both texts are
            // set to null.
            val item = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable("faq", FaqItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments?.getParcelable("faq")
            }

            questionText.text = item?.question

            answerText.text = item?.answer
        }
    }

    companion object {
        const val initialValue = 0
    }

}
