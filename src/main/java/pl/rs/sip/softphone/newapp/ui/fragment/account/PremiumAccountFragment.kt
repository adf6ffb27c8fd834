/*
 * Shows the user's account, whether it is premium, and the shop, and sends purchases to
 * PremiumAccountViewModel. A tap on a shop item opens a ShopDialog, and the premium button opens a
 * PremiumDialog. Each dialog's callback calls buy or upgrade. The four LiveData fields are
 * observed on the view's lifecycle. load is called after every observer is in place, so each
 * result has a screen to land on.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.account

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.FragmentPremiumAccountBinding
import pl.rs.sip.softphone.newapp.ui.fragment.HiltFragment

/** The account and whether it is premium, the premium upgrade, and the shop's items to buy. */
class PremiumAccountFragment : HiltFragment<FragmentPremiumAccountBinding>(FragmentPremiumAccountBinding::inflate) {
    val viewModel: PremiumAccountViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = ShopItemAdapter { item -> ShopDialog(requireActivity()) { viewModel.buy(item) }.show() }
        binding?.apply {
            buttonBack.setOnClickListener { goBack() }
            buttonPremium.setOnClickListener { PremiumDialog(requireActivity()) { viewModel.upgrade() }.show() }
            shopList.layoutManager = LinearLayoutManager(requireContext())
            shopList.adapter = adapter
        }
        viewModel.details.observe(viewLifecycleOwner) { binding?.textAccount?.text = "${it.nickname}\n${it.email}" }
        viewModel.status.observe(viewLifecycleOwner) {
            binding?.textPremium?.text = getString(if (it.premium) R.string.premium_active else R.string.premium_inactive)
            // The button follows the status both ways: premium hides it, and a later status that
            // is not premium shows it again.
            binding?.buttonPremium?.visibility = if (it.premium) View.GONE else View.VISIBLE
        }
        viewModel.items.observe(viewLifecycleOwner) { adapter.replace(it) }
        // A null message is skipped, so only real text reaches showMessage.
        viewModel.message.observe(viewLifecycleOwner) { message -> message?.let { showMessage(it) } }
        viewModel.load()
    }
}
