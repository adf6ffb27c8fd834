/*
 * Dispatches a list-row click to one of two adapters, chosen by the caseIndex fixed at
 * construction. Case 0 passes the ShopItem payload to the shop adapter's onItemClick callback. Any
 * other value marks the clicked SMS template row as selected. The adapter and payload must match
 * the case, or the casts throw ClassCastException.
 */
package ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import pl.rs.sip.softphone.newapp.model.shop.ShopItem
import pl.rs.sip.softphone.newapp.ui.fragment.account.ShopItemAdapter
import pl.rs.sip.softphone.newapp.ui.fragment.message.requestContact.SmsTemplatesAdapter

class AdapterClickListener(
    private val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
    private val payload: Any,
    private val caseIndex: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> {
                val shopAdapter = adapter as ShopItemAdapter
                val item = payload as ShopItem
                shopAdapter.onItemClick.invoke(item)
            }
            else -> {
                val templatesAdapter = adapter as SmsTemplatesAdapter
                val holder = payload as SmsTemplatesAdapter.ViewHolder
                // adapterPosition is read at click time, so it follows moves since binding, and it
                // can be RecyclerView.NO_POSITION for a row being removed; notifyDataSetChanged
                // then rebinds every row against the new selection.
                templatesAdapter.selectedPosition = holder.adapterPosition
                templatesAdapter.notifyDataSetChanged()
            }
        }
    }
}
