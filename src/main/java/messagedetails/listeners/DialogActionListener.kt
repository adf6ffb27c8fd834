/*
 * Handles two clicks chosen by type: type 0 closes a dialog and then runs the delete in
 * MessageDetailsDialog, while any other type passes an attachment's full image link to the message
 * adapter's item-click callback.
 */
package messagedetails.listeners

import android.app.Dialog
import android.view.View
import pl.rs.sip.softphone.newapp.model.message.GetAllSmsResponseModel
import pl.rs.sip.softphone.newapp.ui.fragment.message.messagedetails.MessageDetailsAdapter
import pl.rs.sip.softphone.newapp.ui.fragment.message.messagedetails.MessageDetailsDialog

class DialogActionListener(
    private val type: Int, private val parameter: Any, private val parameterX: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // parameter and parameterX are cast according to type, so a pair that does not match the
        // type throws ClassCastException at click time.
        when (type) {
            0 -> (parameter as Dialog).let {
                it.dismiss()
                (parameterX as MessageDetailsDialog).deleteMessage()
            }
            else -> (parameter as MessageDetailsAdapter).let {
                (parameterX as GetAllSmsResponseModel.MessageResponseModel.AttachmentMessage).let { attachment ->
                    it.onItemClick(it, attachment.imageFullLink)
                }
            }
        }
    }
}
