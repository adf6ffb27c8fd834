/*
 * Starts a fresh model in the shared view model on the screen's first creation and asks the
 * backend for a number. It then mirrors every changed value into the number text, the summary rows
 * and the two consent answers. The name field writes into the model directly, while the rows, the
 * continue button and the toolbar hand off to listener classes given the fragment and an index or
 * the model. Continuing goes through displayCaptcha, which keeps the user here behind the consent
 * dialogs until marketing is answered and the terms are agreed.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.createnumber.create

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import createnumber.CreateNumberClickListener
import createnumber.CreateNumberMenuListener
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.databinding.FragmentCreateNumberBinding
import pl.rs.sip.softphone.newapp.model.numbers.PhoneNumberModel
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.BaseNumberViewModel
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.marketing.MarketingDialog
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.showNumberRows
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.terms.TermsDialog
import java.util.Calendar

/**
 * A new temporary number: the free number the backend offers, its name, and rows opening each
 * step (colour, active days, hours, marketing, terms). Saving goes through the captcha.
 */
class CreateNumberFragment : Hilt_CreateNumberFragment<FragmentCreateNumberBinding>(FragmentCreateNumberBinding::inflate) {
    /**
     * Read through getSettings; reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var localRepository: LocalRepository
    private val viewModel by activityViewModels<BaseNumberViewModel>()

    fun getSettings() = localRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Once per visit of the screen, not on coming back from a step.
        if (savedInstanceState == null) {
            // A new number starts active every day, all day, in the palette's first colour.
            val everyDay = (Calendar.SUNDAY..Calendar.SATURDAY).toMutableList()
            viewModel.start(PhoneNumberModel(color = ContextCompat.getColor(requireContext(), R.color.red), activeDays = everyDay))
            // Runs after start so the offered number lands in the new model and not in one left
            // from an earlier visit.
            viewModel.loadRandomNumber()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // The listener keeps this model instance, which stays the live one because update mutates
        // in place, until a later start replaces it.
        binding.toolbar.setOnMenuItemClickListener(CreateNumberMenuListener(this, viewModel.model))
        binding.buttonContinue.setOnClickListener(CreateNumberClickListener(this, 0))
        // Indices follow list order, 1 to 5, with 0 taken by the continue button, so reordering
        // this list changes the index each row sends.
        listOf(binding.rowColor, binding.rowDays, binding.rowTimeRange, binding.rowMarketing, binding.rowTerms)
            .forEachIndexed { i, row -> row.setOnClickListener(CreateNumberClickListener(this, i + 1)) }
        // The name is filled in before the watcher is added, so restoring it does not echo back
        // through setName.
        binding.inputName.setText(viewModel.model.name)
        binding.inputName.doAfterTextChanged { viewModel.setName(it.toString()) }
        viewModel.changed.observe(viewLifecycleOwner) { model ->
            binding.textNumber.text = model.phoneNumber
            showNumberRows(model, binding.colorSwatch, binding.rowDays, binding.rowTimeRange)
            binding.rowMarketing.text = getString(R.string.num_row_marketing, answer(model.marketingAgreed))
            binding.rowTerms.text = getString(R.string.num_row_terms, answer(model.termsAgreed))
        }
        viewModel.error.observe(viewLifecycleOwner) { message ->
            message?.let { showMessage(it); viewModel.error.value = null }
        }
    }

    /**
     * There are three states: null means not answered yet and gives num_not_answered, which is
     * distinct from an explicit no.
     */
    private fun answer(agreed: Boolean?) = getString(
        when (agreed) {
            true -> R.string.yes
            false -> R.string.no
            null -> R.string.num_not_answered
        }
    )

    fun continueCreation() = displayCaptcha(viewModel.model)

    /** Saving asks the marketing question first if unanswered, and needs the terms agreed. */
    fun displayCaptcha(model: PhoneNumberModel) {
        // The checks run in order, and any marketing answer passes the first one. Example:
        // marketing false with terms null opens TermsDialog, while marketing true with terms true
        // navigates to the captcha.
        when {
            model.marketingAgreed == null -> MarketingDialog(requireActivity()).show()
            model.termsAgreed != true -> TermsDialog(requireActivity()).show()
            else -> findNavController().navigate(R.id.actionCaptcha)
        }
    }
}
