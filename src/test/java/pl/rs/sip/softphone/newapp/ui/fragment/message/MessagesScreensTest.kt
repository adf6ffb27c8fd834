/*
 * Covers the Messages tab, a single conversation and the Send message screen against TestBackend.
 * It uses native graphics so that sent JPEGs can be decoded. open sets the user's premium flag,
 * signs in, stores the saved token and waits for the inbox; openConversation and openSendMessage
 * both build on it. serverMessages reads the backend's message list with that token through
 * GetAllSmsUseCase, so each screen action can be checked against what the server stored.
 * cropAnImage answers the cropper's activity result with a real JPEG file.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.message

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.CropImage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.injection.NetworkModule
import pl.rs.sip.softphone.newapp.logic.TestBackend
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.logic.message.GetAllSmsUseCase
import pl.rs.sip.softphone.newapp.model.message.GetAllSmsResponseModel
import pl.rs.sip.softphone.newapp.ui.activity.NavigationActivity
import pl.rs.sip.softphone.newapp.ui.click
import pl.rs.sip.softphone.newapp.ui.fragment.message.messagedetails.MessageDetailsFragment
import pl.rs.sip.softphone.newapp.ui.idle
import pl.rs.sip.softphone.newapp.ui.fragment.message.messages.MessagesFragment
import pl.rs.sip.softphone.newapp.ui.fragment.message.send.SendMessageFragment
import pl.rs.sip.softphone.newapp.ui.latestDialog
import pl.rs.sip.softphone.newapp.ui.navController
import pl.rs.sip.softphone.newapp.ui.openTab
import pl.rs.sip.softphone.newapp.ui.row
import pl.rs.sip.softphone.newapp.ui.rows
import pl.rs.sip.softphone.newapp.ui.screen
import pl.rs.sip.softphone.newapp.ui.waitFor
import pl.rs.sip.softphone.newapp.ui.premiumState
import java.io.ByteArrayOutputStream
import java.io.File

/** Real JPEGs (native graphics), so that the backend stand-in and Glide can read the images sent. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MessagesScreensTest {
    /**
     * Set by open from LocalRepository, so serverMessages works only after open has run.
     */
    private lateinit var token: String
    private val context get() = RuntimeEnvironment.getApplication()

    /** Signs [email] in (premium or not), opens the Messages tab and waits for the inbox. */
    private fun open(email: String, premium: Boolean = false): NavigationActivity {
        // Premium is set before sign-in so the screens read the intended state on their first
        // load; the default of false also clears a flag left by an earlier open in the same test.
        TestBackend.backend.setPremium(email, premium)
        val activity = openTab(email, email.substringBefore('@') + "-pass", R.id.nav_messages)
        token = LocalRepository(context).token!!
        // The inbox counts as ready once its adapter has a row, so every user opened here must
        // have at least one message.
        waitFor("the inbox") { activity.inbox().binding!!.recyclerMessages.adapter!!.itemCount > 0 }
        return activity
    }

    private fun NavigationActivity.inbox() = screen as MessagesFragment

    /**
     * Returns the first inbox row whose phone text matches exactly; a phone with no row throws
     * NoSuchElementException.
     */
    private fun NavigationActivity.inboxRow(phone: String): View =
        inbox().binding!!.recyclerMessages.rows().first { it.findViewById<TextView>(R.id.textPhone).text == phone }

    /** The conversation with [phone], opened by a long press on its inbox row. */
    private fun openConversation(email: String, phone: String, premium: Boolean = false): MessageDetailsFragment {
        val activity = open(email, premium)
        // A long press on the message layout opens the conversation, while a plain tap copies the
        // body, as the first test checks.
        activity.inboxRow(phone).findViewById<View>(R.id.layoutMessage).performLongClick()
        waitFor("the conversation") { activity.screen is MessageDetailsFragment }
        val screen = activity.screen as MessageDetailsFragment
        // Waits for both the messages and the user role before returning the screen.
        waitFor("the conversation and role") { screen.messagesAdapter.itemCount > 0 && screen.messageViewModel().getUserRole.value != null }
        return screen
    }

    /** The Send message screen, opened by the inbox's new-message button. */
    private fun openSendMessage(email: String, numbers: Int): SendMessageFragment {
        val activity = open(email, premium = true)
        activity.inbox().binding!!.buttonNewMessage.performClick()
        waitFor("the send screen") { activity.screen is SendMessageFragment }
        val screen = activity.screen as SendMessageFragment
        waitFor("the numbers and premium state") {
            // Waits for exactly the expected number of entries in the number picker, and for the
            // premium state.
            screen.binding!!.recyclerNumbers.adapter!!.itemCount == numbers && screen.numbersViewModel.value.premiumState != null
        }
        return screen
    }

    /** Answers the cropper that [activity] started as the cropper does: with a cropped 40x30 JPEG. */
    private fun cropAnImage(activity: Activity) {
        val file = File(context.cacheDir, "photo.jpg")
        // Encodes a blank 40x30 ARGB bitmap as a JPEG at quality 90 into the cache file, so the
        // upload has a decodable image.
        file.writeBytes(ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray())
        // Idling first lets the tap on the attach button start the cropper activity, which is then
        // read from the shadow.
        idle()
        val cropper = shadowOf(activity).nextStartedActivityForResult.intent
        // The result's URI points at the written file, and the other arguments are null, empty or
        // fixed values.
        val crop = CropImage.ActivityResult(null, Uri.fromFile(file), null, floatArrayOf(), Rect(), 0, Rect(), 1)
        // Returns RESULT_OK with the result stored under CROP_IMAGE_EXTRA_RESULT.
        shadowOf(activity).receiveResult(cropper, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, crop))
    }

    /**
     * Runs the use case on the test thread with runBlocking; a failed request throws
     * ClassCastException at the cast.
     */
    private fun serverMessages() = runBlocking {
        (GetAllSmsUseCase(NetworkModule.repository(), ApiCallUseCase())(token) as ResultWrapper.Success<GetAllSmsResponseModel>).value.messages
    }

    /**
     * Reads the text of the TextView with the given id from each row of the list.
     */
    private fun RecyclerView.texts(id: Int) = rows().map { it.findViewById<TextView>(id).text.toString() }

    private fun str(id: Int) = context.getString(id)

    @Test
    fun inboxListsConversationsATapCopiesAndALongPressOpensOne() {
        val activity = open("dora@example.com")
        val inbox = activity.inbox()
        waitFor("the unread count") { inbox.binding!!.textUnread.text.isNotEmpty() }
        // dora's inbox holds two conversations; they are compared as a set, so their order does
        // not matter.
        assertEquals(setOf("+48600700800", "+48600900100"), inbox.binding!!.recyclerMessages.texts(R.id.textPhone).toSet())
        // The unread label must be the unread_messages string formatted with a count of 2.
        assertEquals(context.getString(R.string.unread_messages, 2), inbox.binding!!.textUnread.text.toString())
        val row = activity.inboxRow("+48600700800")
        row.findViewById<View>(R.id.layoutMessage).performClick()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // A plain tap copies the row's body text to the clipboard.
        assertEquals(row.findViewById<TextView>(R.id.textBody).text.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())
        row.findViewById<View>(R.id.layoutMessage).performLongClick()
        waitFor("the conversation") { activity.navController.currentDestination!!.id == R.id.messageDetailsFragment }
    }

    @Test
    fun aConversationMarkedReadIsNoLongerBoldThenAnotherIsDeleted() {
        val activity = open("emil@example.com")
        // Kept as a lambda so each call finds the row again, since the list is rebound after the
        // mark.
        val bold = { activity.inboxRow("+48600111333").findViewById<TextView>(R.id.textPhone).typeface?.isBold == true }
        assertTrue(bold())
        // The row's delete button opens a dialog that offers both marking and deleting.
        activity.inboxRow("+48600111333").findViewById<Button>(R.id.buttonDelete).performClick()
        latestDialog().click(R.id.buttonMark)
        // Polls until message 501 is read, then checks that every other message is still unread.
        waitFor("the mark") { serverMessages().first { it.id == "501" }.read }
        assertEquals(listOf(false, false), serverMessages().filter { it.id != "501" }.map { it.read })
        waitFor("the row drawn as read") { !bold() }
        activity.inboxRow("+48600222444").findViewById<Button>(R.id.buttonDelete).performClick()
        latestDialog().click(R.id.buttonDelete)
        waitFor("the deletion") { activity.inbox().binding!!.recyclerMessages.adapter!!.itemCount == 1 }
        // After the other conversation is deleted, only message 501 remains on the server.
        assertEquals(listOf("501"), serverMessages().map { it.id })
    }

    @Test
    fun aConversationShowsItsMessagesAndAReplyIsAppended() {
        val screen = openConversation("dora@example.com", "+48600700800", premium = true)
        val list = screen.binding!!.recyclerMessages
        val before = list.adapter!!.itemCount
        // The first two rows are the two earlier messages in order, and the reply must appear in
        // the last row.
        assertEquals(listOf("Are you coming?", "Yes, in ten minutes"), list.texts(R.id.contentView).take(2))
        screen.binding!!.messageInput.setText("See you soon")
        screen.binding!!.buttonSend.performClick()
        waitFor("the reply") { list.adapter!!.itemCount == before + 1 }
        assertEquals("See you soon", list.texts(R.id.contentView).last())
        // The reply is addressed to the conversation's phone.
        assertEquals("+48600700800", serverMessages().last().to)
    }

    @Test
    fun anImageSentInAConversationShowsInIt() {
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        val screen = openConversation("dora@example.com", "+48600900100", premium = true)
        val list = screen.binding!!.recyclerMessages
        val before = list.adapter!!.itemCount
        screen.binding!!.buttonAttach.performClick()
        cropAnImage(screen.requireActivity())
        // The cropped image becomes one pending attachment before anything is sent.
        assertEquals(1, screen.attachmentAdapter().list.size)
        screen.binding!!.buttonSend.performClick()
        waitFor("the MMS") { list.adapter!!.itemCount == before + 1 }
        // The new message is the row at the old item count; its first image view is checked once
        // Glide has set a drawable.
        val image = list.row(before).findViewById<LinearLayout>(R.id.imageLayout).getChildAt(0) as ImageView
        waitFor("the loaded image") { image.drawable != null }
        // A width and height above zero show that the image view was laid out.
        assertTrue(image.width > 0 && image.height > 0)
    }

    @Test
    fun aTappedImageOpensFullScreen() {
        val screen = openConversation("anna@example.com", "+48600111222")
        // Finds the first row that has an image child; tapping it opens a dialog whose content
        // view is an ImageView.
        val row = screen.binding!!.recyclerMessages.rows().first { it.findViewById<LinearLayout>(R.id.imageLayout).childCount > 0 }
        row.findViewById<LinearLayout>(R.id.imageLayout).getChildAt(0).performClick()
        val viewer = latestDialog()
        assertEquals(true, viewer.isShowing && (viewer.window!!.decorView.findViewById<View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0) is ImageView)
    }

    @Test
    fun editModeAsksBeforeDeletingTheTickedMessages() {
        val screen = openConversation("fred@example.com", "+48600333555")
        val toolbar = screen.binding!!.toolbar
        val list = screen.binding!!.recyclerMessages
        // Edit mode is entered from the toolbar; delete with nothing ticked only shows the
        // no_delete_message toast.
        toolbar.menu.performIdentifierAction(R.id.edit, 0)
        toolbar.menu.performIdentifierAction(R.id.delete, 0)
        assertEquals(str(R.string.no_delete_message), ShadowToast.getTextOfLatestToast())
        // The first row is ticked, the first confirm dialog is cancelled and the second one
        // deletes that row, which leaves only message 602.
        list.row(0).findViewById<CheckBox>(R.id.ingoingCheckBox).performClick()
        toolbar.menu.performIdentifierAction(R.id.delete, 0)
        assertEquals(str(R.string.message_delete_content), latestDialog().findViewById<TextView>(R.id.contentText).text.toString())
        latestDialog().click(R.id.cancelButton)
        toolbar.menu.performIdentifierAction(R.id.delete, 0)
        latestDialog().click(R.id.deleteButton)
        waitFor("the deletion") { screen.messagesAdapter.itemCount == 1 }
        assertEquals(listOf("602"), serverMessages().map { it.id })
        // Check-all ticks every row and changes its label to unchecked_all, so the next delete
        // empties both the screen and the server.
        screen.binding!!.checkAllBox.performClick()
        assertEquals(str(R.string.unchecked_all), screen.binding!!.checkAllLabel.text.toString())
        toolbar.menu.performIdentifierAction(R.id.delete, 0)
        latestDialog().click(R.id.deleteButton)
        waitFor("the deletion of all") { screen.messagesAdapter.itemCount == 0 }
        assertEquals(emptyList<Any>(), serverMessages())
    }

    @Test
    fun aUserWithoutPremiumCannotSend() {
        val screen = openConversation("dora@example.com", "+48600700800")
        // Counting first shows that the refused send stored nothing on the server.
        val count = serverMessages().size
        screen.binding!!.messageInput.setText("Hi")
        screen.binding!!.buttonSend.performClick()
        assertEquals(str(R.string.active_premium_plan), ShadowToast.getTextOfLatestToast())
        assertEquals(count, serverMessages().size)
    }

    @Test
    fun aNewSmsIsSentFromTheChosenNumber() {
        val screen = openSendMessage("bob@example.com", numbers = 2)
        // Row 1 picks bob's second number, which must be number id 3 with the phone +48500200301.
        screen.binding!!.recyclerNumbers.row(1).performClick()
        screen.binding!!.partnerNumberEditText.setText("+48600900100")
        screen.binding!!.msgContent.setText("Thanks for the code")
        screen.binding!!.buttonSend.performClick()
        waitFor("the message") { serverMessages().any { it.body == "Thanks for the code" } }
        val sent = serverMessages().last()
        assertEquals(listOf(3, "+48500200301", "+48600900100", true), listOf(sent.numberId, sent.from, sent.to, sent.outgoing))
    }

    @Test
    fun aCroppedImageIsSentAsMms() {
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        val screen = openSendMessage("dora@example.com", numbers = 1)
        screen.binding!!.recyclerNumbers.row(0)
        screen.binding!!.buttonImage.performClick()
        cropAnImage(screen.requireActivity())
        assertEquals(1, screen.attachmentsAdapter.list.size)
        screen.binding!!.partnerNumberEditText.setText("+48600900100")
        screen.binding!!.buttonSend.performClick()
        // Polls until the newest stored message has an attachment, whose full link must then be a
        // base64 JPEG data URI.
        waitFor("the MMS") { serverMessages().last().attachment.isNotEmpty() }
        assertEquals(true, serverMessages().last().attachment.single().imageFullLink.startsWith("data:image/jpeg;base64,"))
    }

    @Test
    fun missingFieldsShowTheCodesMessages() {
        val conversation = openConversation("dora@example.com", "+48600700800", premium = true)
        // An empty reply in a conversation gives the fill_text_message toast; on the send screen a
        // missing partner number shows fill_in_partner_phoner in a dialog.
        conversation.binding!!.buttonSend.performClick()
        assertEquals(str(R.string.fill_text_message), ShadowToast.getTextOfLatestToast())

        val send = openSendMessage("dora@example.com", numbers = 1)
        send.binding!!.recyclerNumbers.row(0)
        send.binding!!.buttonSend.performClick()
        assertEquals(str(R.string.fill_in_partner_phoner), latestDialog().findViewById<TextView>(R.id.textContent).text.toString())
    }
}
