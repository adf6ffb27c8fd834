package adapter.listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import pl.rs.sip.softphone.newapp.ui.fragment.faq.faq.adapters.FaqAdapter
import pl.rs.sip.softphone.newapp.ui.fragment.message.send.AttachmentAdapter
import pl.rs.sip.softphone.newapp.ui.fragment.number.numbers.adapters.NumberAdapter
import pl.rs.sip.softphone.newapp.ui.fragment.voicemail.mails.adapters.VoiceMailAdapter

class AdapterItemClickListener(
    private val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
    private val position: Int, private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // type picks the adapter class: 0 FaqAdapter, 1 AttachmentAdapter, 2 NumberAdapter,
        // anything else VoiceMailAdapter; a mismatched adapter throws ClassCastException.
        when (type) {
            0 -> (adapter as FaqAdapter).let {
                it.pickFaq(it.items[position])
            }
            1 -> (adapter as AttachmentAdapter).let {
                it.onItemClick?.invoke(it.list[position])
            }
            2 -> (adapter as NumberAdapter).let {
                it.onItemClick.invoke(it, it.items[position])
            }
            else -> (adapter as VoiceMailAdapter).let {
                // position is fixed when the listener is built, so it must still index the list at
                // click time.
                // Only the sender field goes to the copy callback.
                it.copyMessageListener.invoke(it.mails[position].from)
            }
        }
    }
}
