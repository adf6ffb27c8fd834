/*
 * Lists the shop items as rows showing name and price. replace swaps the whole contents and
 * redraws every row.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.account

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pl.rs.sip.softphone.newapp.databinding.ItemShopBinding
import pl.rs.sip.softphone.newapp.model.shop.ShopItem
import ui.adapters.AdapterClickListener

/** The shop's items; a tap hands the item to onItemClick. */
class ShopItemAdapter(val onItemClick: (ShopItem) -> Unit) : RecyclerView.Adapter<ShopItemAdapter.ViewHolder>() {
    private val items = arrayListOf<ShopItem>()

    class ViewHolder(val binding: ItemShopBinding) : RecyclerView.ViewHolder(binding.root)

    @SuppressLint("NotifyDataSetChanged")
    fun replace(list: List<ShopItem>) {
        // The items are copied into this adapter's own list, so later changes to the caller's list
        // do not reach it.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemShopBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.textName.text = item.name
        holder.binding.textPrice.text = item.price
        // The listener gets this adapter, the bound item and an index. It is set on every bind, so
        // a recycled row carries the item it now shows.
        holder.binding.root.setOnClickListener(AdapterClickListener(this, item, 0))
    }
}
