/*
 * Robolectric tests of the voicemail tab against the test backend. Each test signs in, opens the
 * main screen on that tab and waits for rows. It then checks the listed mail, expanding a row to
 * load its recording, play, pause and mute, delete, copying the caller's number, and rows tapped
 * while a refreshed list is still being applied. open() fills the shared token, list and
 * viewModel, so every test calls it first. player, firstMail and adapter are getters that reread
 * the adapter on each use, since refreshes replace its items.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.voicemail

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import java.util.Date
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.injection.NetworkModule
import pl.rs.sip.softphone.newapp.logic.TestBackend
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.logic.voicemail.GetVoiceMailListUseCase
import pl.rs.sip.softphone.newapp.model.voicemail.GetVoiceMailListResponseModel
import pl.rs.sip.softphone.newapp.model.voicemail.VoiceMail
import pl.rs.sip.softphone.newapp.ui.fragment.voicemail.mails.MyPlayerView
import pl.rs.sip.softphone.newapp.ui.fragment.voicemail.mails.adapters.VoiceMailAdapter
import pl.rs.sip.softphone.newapp.ui.openMain
import pl.rs.sip.softphone.newapp.ui.row
import pl.rs.sip.softphone.newapp.ui.tap
import pl.rs.sip.softphone.newapp.ui.waitFor
import pl.rs.sip.softphone.newapp.ui.signIn
import pl.rs.sip.softphone.newapp.ui.idle
import pl.rs.sip.softphone.newapp.ui.latestDialog
import pl.rs.sip.softphone.newapp.ui.click

@RunWith(RobolectricTestRunner::class)
class VoiceMailsFragmentTest {
    private lateinit var token: String
    private lateinit var list: RecyclerView
    private lateinit var viewModel: VoiceMailViewModel

    @Before
    fun playAnyFile() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(25, 0) }

    /** Signs in, opens the voicemail tab and waits for its rows. */
    private fun open(email: String, password: String) {
        token = signIn(email, password)
        val activity = openMain().also { it.tap(R.id.nav_voicemail) }
        list = activity.findViewById(R.id.recyclerView)
        // The activity-scoped view model; refresh() only reaches the list if the fragment observes
        // this same instance.
        viewModel = ViewModelProvider(activity)[VoiceMailViewModel::class.java]
        waitFor { list.childCount > 0 }
    }

    /**
     * Always the first laid-out child, which need not be adapter position 0 after a refresh
     * reorders or animates the rows.
     */
    private fun row(id: Int): View = list.getChildAt(0).findViewById(id)
    private fun text(id: Int) = (row(id) as TextView).text.toString()
    /** The player panel the adapter last bound to the first mail (a change animation may leave an old row beside it). */
    private val player get() = firstMail.player!!
    private val firstMail get() = adapter.mails[0]
    private val adapter get() = list.adapter as VoiceMailAdapter

    /** The list a refresh of the voicemails brings, as the view model posts it. */
    private fun refresh(vararg filenames: String) {
        // Every mail gets the same caller and other fields and a fresh Date(), so only the
        // filenames tell refreshed items apart.
        viewModel.voiceMails.value = filenames.map { VoiceMail(it, "+48600333444", Date(), 1) }
    }

    private fun expand() {
        row(R.id.layoutVoiceMail).performClick()
        // Waits until the recording's bytes are stored on the mail, the panel is shown and the
        // panel is bound to that mail; the player tests press its buttons only after all three
        // hold.
        waitFor { firstMail.track.isNotEmpty() && player.visibility == View.VISIBLE && player.voiceMail != null }
    }

    @Test
    fun listShowsTheUsersVoicemails() {
        open("anna@example.com", "anna-pass")
        // The signed-in account holds exactly one voicemail on the backend.
        assertEquals(1, list.adapter!!.itemCount)
        // Only digits are compared, so however the row formats the number does not matter.
        assertEquals("48600333444", text(R.id.textPhone).filter(Char::isDigit))
        assertEquals("01.05.2024", text(R.id.textDate))
        assertEquals("18:02", text(R.id.textTime))
    }

    @Test
    fun tappingARowExpandsItAndLoadsTheRecordingAndTappingAgainCollapses() {
        open("anna@example.com", "anna-pass")
        assertEquals(View.GONE, player.visibility)
        expand()
        // A WAV file starts with the ASCII bytes RIFF, so this shows the track holds the decoded
        // recording.
        assertEquals("RIFF", String(firstMail.track.take(4).toByteArray()))
        row(R.id.layoutVoiceMail).performClick()
        idle()
        assertEquals(View.GONE, player.visibility)
    }

    @Test
    fun playerPlaysPausesAndMutes() {
        open("anna@example.com", "anna-pass")
        expand()
        player.findViewById<View>(R.id.playerPlay).performClick()
        assertEquals(true, player.isPlaying.value)
        player.findViewById<View>(R.id.playerPlay).performClick()
        assertEquals(false, player.isPlaying.value)
        player.findViewById<View>(R.id.playerMute).performClick()
        // Mute is read only after idle(), while play's state is checked straight after each click.
        idle()
        assertEquals(true, player.isMuted.value)
    }

    @Test
    fun deleteRemovesTheVoicemailFromListAndBackend() {
        open("bob@example.com", "bob-pass")
        expand()
        player.findViewById<View>(R.id.playerDetails).performClick()
        latestDialog().click(R.id.tvMessageDetailsDelete)
        waitFor { list.adapter!!.itemCount == 0 }
        // Asks the backend directly with the same token, so the test proves the mail is gone there
        // and not just from the adapter; a failure reply makes the cast throw and fails the test.
        val reply = runBlocking { GetVoiceMailListUseCase(NetworkModule.repository(), ApiCallUseCase())(token) }
        assertTrue((reply as ResultWrapper.Success<GetVoiceMailListResponseModel>).value.voicemails.isEmpty())
    }

    @Test
    fun copyPutsTheCallersNumberOnTheClipboard() {
        open("anna@example.com", "anna-pass")
        row(R.id.imageCopy).performClick()
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard gets the number as stored, with its plus sign, unlike the digits-only
        // check of the row text.
        assertEquals("+48600333444", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun aRowTappedAfterNewMailsArrivedExpandsItsOwnMail() {
        open("anna@example.com", "anna-pass")
        refresh("vm-301.wav", "vm-new.wav")
        waitFor { adapter.currentList.size == 2 }
        // The added mail is shown first, so the row at position 1 holds the older mail.
        assertEquals(listOf("vm-new.wav", "vm-301.wav"), adapter.mails.map { it.filename })
        list.row(1).findViewById<View>(R.id.layoutVoiceMail).performClick()
        idle()
        // Only the mail at the tapped row's current position is expanded, not whichever item sat
        // there before the refresh.
        assertEquals(listOf(false, true), adapter.mails.map { it.isExpanded })
    }

    @Test
    fun aRefreshWithoutAShownMailDropsOnlyItsRow() {
        open("anna@example.com", "anna-pass")
        refresh("vm-301.wav", "vm-new.wav")
        waitFor { adapter.currentList.size == 2 }
        list.row(1)
        refresh("vm-new.wav")
        // A row is tapped, and the list laid out again, before the refreshed list's diff is dispatched.
        list.row(0).findViewById<View>(R.id.layoutVoiceMail).performClick()
        list.row(0)
        waitFor { adapter.currentList.size == 1 }
        // A row tapped while the shorter list was still pending must not keep the dropped mail in
        // the adapter.
        assertEquals(listOf("vm-new.wav"), adapter.mails.map { it.filename })
    }
}
