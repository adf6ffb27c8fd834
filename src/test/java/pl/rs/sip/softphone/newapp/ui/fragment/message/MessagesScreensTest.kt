package pl.rs.sip.softphone.newapp.ui.fragment.message

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.widget.ImageView
import android.widget.LinearLayout
import com.canhub.cropper.CropImageView
import java.io.File
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.injection.NetworkModule
import pl.rs.sip.softphone.newapp.logic.TestBackend
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.logic.message.GetAllSmsUseCase
import pl.rs.sip.softphone.newapp.model.message.GetAllSmsResponseModel
import pl.rs.sip.softphone.newapp.model.message.Message
import pl.rs.sip.softphone.newapp.ui.fragment.message.messagedetails.MessageDetailsFragment
import pl.rs.sip.softphone.newapp.ui.fragment.message.messages.MessagesFragment
import pl.rs.sip.softphone.newapp.ui.fragment.message.requestContact.RequestContactFragment
import pl.rs.sip.softphone.newapp.ui.fragment.message.send.SendMessageFragment
import sendmessage.listeners.SendMessageResultListener
import pl.rs.sip.softphone.newapp.ui.waitFor

@RunWith(RobolectricTestRunner::class)
class MessagesScreensTest {
    private lateinit var token: String
    private val context get() = RuntimeEnvironment.getApplication()

    /** Signs [email] in (premium or not) and opens the messages graph. */
    private fun open(email: String, premium: Boolean = false): MessagesHostActivity {
        token = runBlocking { TestBackend.login(email, email.substringBefore('@') + "-pass") }
        TestBackend.backend.setPremium(email, premium)
        LocalRepository(context).token = token
        return Robolectric.buildActivity(MessagesHostActivity::class.java).setup().get()
    }

    private fun serverMessages() = runBlocking {
        (GetAllSmsUseCase(NetworkModule.repository(), ApiCallUseCase())(token) as ResultWrapper.Success<GetAllSmsResponseModel>).value.messages
    }

    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun RecyclerView.texts(id: Int) = (0 until adapter!!.itemCount).map { row(it).findViewById<TextView>(id).text.toString() }

    private fun latestDialogButton(id: Int) = ShadowDialog.getLatestDialog().findViewById<Button>(id)

    private fun str(id: Int) = context.getString(id)

    @Test
    fun inboxListsConversationsAndALongPressOpensOne() {
        val activity = open("dora@example.com")
        val inbox = activity.screen as MessagesFragment
        val list = inbox.binding!!.recyclerMessages
        waitFor("the inbox") { list.adapter!!.itemCount == 2 && inbox.binding!!.textUnread.text.isNotEmpty() }
        assertEquals(setOf("+48600700800", "+48600900100"), list.texts(R.id.textPhone).toSet())
        assertEquals(context.getString(R.string.unread_messages, 2), inbox.binding!!.textUnread.text.toString())
        list.row(list.texts(R.id.textPhone).indexOf("+48600700800")).findViewById<View>(R.id.layoutMessage).performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.messageDetailsFragment, activity.navController.currentDestination!!.id)
    }

    @Test
    fun aConversationIsMarkedReadThenAnotherDeleted() {
        val activity = open("emil@example.com")
        val list = (activity.screen as MessagesFragment).binding!!.recyclerMessages
        waitFor("the inbox") { list.adapter!!.itemCount == 2 }
        list.row(list.texts(R.id.textPhone).indexOf("+48600111333")).findViewById<Button>(R.id.buttonDelete).performClick()
        latestDialogButton(R.id.buttonMark).performClick()
        waitFor("the mark") { serverMessages().first { it.id == "501" }.read }
        assertEquals(listOf(false, false), serverMessages().filter { it.id != "501" }.map { it.read })
        list.row(list.texts(R.id.textPhone).indexOf("+48600222444")).findViewById<Button>(R.id.buttonDelete).performClick()
        latestDialogButton(R.id.buttonDelete).performClick()
        waitFor("the deletion") { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("501"), serverMessages().map { it.id })
    }

    private fun openConversation(premium: Boolean, email: String = "dora@example.com", message: Message =
        Message("401", 4, "+48600700800", "", false, false, "", emptyList())): MessageDetailsFragment {
        val activity = open(email, premium)
        activity.navController.navigate(R.id.messageDetailsFragment, bundleOf("message" to message))
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.screen as MessageDetailsFragment
        waitFor("the conversation and role") { screen.messagesAdapter.itemCount >= 2 && screen.messageViewModel().getUserRole.value != null }
        return screen
    }

    @Test
    fun aConversationShowsItsMessagesAndAReplyIsAppended() {
        val screen = openConversation(premium = true)
        val list = screen.binding!!.recyclerMessages
        val before = list.adapter!!.itemCount
        assertEquals(listOf("Are you coming?", "Yes, in ten minutes"), list.texts(R.id.contentView).take(2))
        screen.binding!!.messageInput.setText("See you soon")
        screen.binding!!.buttonSend.performClick()
        waitFor("the reply") { list.adapter!!.itemCount == before + 1 }
        assertEquals("See you soon", list.texts(R.id.contentView).last())
        assertEquals("+48600700800", serverMessages().last().to)
    }

    @Test
    fun aTappedImageOpensFullScreen() {
        val screen = openConversation(false, "anna@example.com", Message("103", 1, "+48600111222", "", false, false, "", emptyList()))
        val row = screen.binding!!.recyclerMessages.row(2)
        row.findViewById<LinearLayout>(R.id.imageLayout).getChildAt(0).performClick()
        val viewer: Dialog = ShadowDialog.getLatestDialog()
        assertEquals(true, viewer.isShowing && (viewer.window!!.decorView.findViewById<View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0) is ImageView)
    }

    @Test
    fun editModeDeletesTheCheckedMessages() {
        val screen = openConversation(false, "fred@example.com", Message("602", 6, "+48600333555", "", true, true, "", emptyList()))
        val toolbar = screen.binding!!.toolbar
        toolbar.menu.performIdentifierAction(R.id.edit, 0)
        toolbar.menu.performIdentifierAction(R.id.delete, 0)
        assertEquals(str(R.string.no_delete_message), ShadowToast.getTextOfLatestToast())
        screen.binding!!.checkAllBox.performClick()
        assertEquals(str(R.string.unchecked_all), screen.binding!!.checkAllLabel.text.toString())
        toolbar.menu.performIdentifierAction(R.id.delete, 0)
        waitFor("the deletion") { screen.messagesAdapter.itemCount == 0 }
        assertEquals(emptyList<Any>(), serverMessages())
    }

    @Test
    fun aUserWithoutPremiumCannotSend() {
        val screen = openConversation(premium = false)
        val count = serverMessages().size
        screen.binding!!.messageInput.setText("Hi")
        screen.binding!!.buttonSend.performClick()
        assertEquals(str(R.string.active_premium_plan), ShadowToast.getTextOfLatestToast())
        assertEquals(count, serverMessages().size)
    }

    @Test
    fun aNewSmsIsSentFromTheUsersNumber() {
        val activity = open("dora@example.com", premium = true)
        activity.navController.navigate(R.id.actionSendMessage)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.screen as SendMessageFragment
        waitFor("the numbers and role") {
            screen.binding!!.recyclerNumbers.adapter!!.itemCount == 1 && screen.messagesViewModel.value.getUserRole.value != null
        }
        screen.binding!!.recyclerNumbers.row(0)
        screen.binding!!.partnerNumberEditText.setText("+48600900100")
        screen.binding!!.msgContent.setText("Thanks for the code")
        screen.binding!!.buttonSend.performClick()
        waitFor("the message") { serverMessages().any { it.body == "Thanks for the code" } }
        val sent = serverMessages().last()
        assertEquals(listOf(4, "+48500400500", "+48600900100", true), listOf(sent.numberId, sent.from, sent.to, sent.outgoing))
    }

    @Test
    fun aCroppedImageIsSentAsMms() {
        val activity = open("dora@example.com", premium = true)
        activity.navController.navigate(R.id.actionSendMessage)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.screen as SendMessageFragment
        waitFor("the numbers and role") {
            screen.binding!!.recyclerNumbers.adapter!!.itemCount == 1 && screen.messagesViewModel.value.getUserRole.value != null
        }
        screen.binding!!.recyclerNumbers.row(0)
        val file = File(context.cacheDir, "photo.jpg")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val crop = CropImageView.CropResult(null, null, null, Uri.fromFile(file), null, floatArrayOf(), Rect(), Rect(), 0, 1)
        SendMessageResultListener(screen, 0).onActivityResult(crop)
        assertEquals(1, screen.attachmentsAdapter.list.size)
        screen.binding!!.partnerNumberEditText.setText("+48600900100")
        screen.binding!!.buttonSend.performClick()
        waitFor("the MMS") { serverMessages().last().attachment.isNotEmpty() }
        assertEquals(true, serverMessages().last().attachment.single().imageFullLink.startsWith("data:image/jpeg;base64,"))
    }

    @Test
    fun aContactRequestSendsTheChosenTemplate() {
        val activity = open("dora@example.com")
        activity.navController.navigate(R.id.actionRequestContact, bundleOf("number" to "+48600700800"))
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.screen as RequestContactFragment
        val templates = screen.binding!!.recyclerTemplates
        waitFor("numbers and templates") { screen.phoneNumberSelector.itemCount == 1 && templates.adapter!!.itemCount == 3 }
        screen.binding!!.recyclerNumbers.row(0)
        templates.row(2).performClick()
        screen.binding!!.nameInput.setText("Ola")
        screen.binding!!.buttonSend.performClick()
        waitFor("the request") { serverMessages().any { it.body == "On my way!" } }
        assertEquals("+48600700800", serverMessages().last().to)
    }

    @Test
    fun missingFieldsShowTheCodesMessages() {
        val conversation = openConversation(premium = true)
        conversation.binding!!.buttonSend.performClick()
        assertEquals(str(R.string.fill_text_message), ShadowToast.getTextOfLatestToast())

        val activity = conversation.requireActivity() as MessagesHostActivity
        activity.navController.navigate(R.id.actionSendMessage)
        shadowOf(Looper.getMainLooper()).idle()
        val send = activity.screen as SendMessageFragment
        waitFor("the numbers and role") { send.binding!!.recyclerNumbers.adapter!!.itemCount == 1 && send.messagesViewModel.value.getUserRole.value != null }
        send.binding!!.recyclerNumbers.row(0)
        send.binding!!.buttonSend.performClick()
        assertEquals(str(R.string.fill_in_partner_phoner), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textContent).text.toString())

        activity.navController.navigate(R.id.actionRequestContact)
        shadowOf(Looper.getMainLooper()).idle()
        (activity.screen as RequestContactFragment).binding!!.buttonSend.performClick()
        assertEquals(str(R.string.choose_template), ShadowToast.getTextOfLatestToast())
    }
}
