/*
 * Drives the Calls tab of NavigationActivity under Robolectric against TestBackend. It checks the
 * call history list, the dialog each entry opens, the number menu, the hand-off to the contact
 * request screen and the call button. Each test signs a user in and opens the tab, then polls with
 * waitFor until the data, which loads asynchronously, reaches the views before it acts. The
 * helpers read the rendered rows as strings and read the calls the backend stored for one number
 * id, so each assertion compares what the screen shows with what the server kept after a delete or
 * a send.
 */
package pl.rs.sip.softphone.newapp.ui.calls

import android.Manifest
import android.widget.TextView
import androidx.core.view.children
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.injection.NetworkModule
import pl.rs.sip.softphone.newapp.logic.TestBackend
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.calls.CallStartUseCase
import pl.rs.sip.softphone.newapp.model.calls.CallStartRequestModel
import pl.rs.sip.softphone.newapp.model.numbers.PhoneNumberModel
import pl.rs.sip.softphone.newapp.ui.activity.NavigationActivity
import pl.rs.sip.softphone.newapp.ui.fragment.call.calls.CallsFragment
import pl.rs.sip.softphone.newapp.ui.fragment.message.requestContact.RequestContactFragment
import pl.rs.sip.softphone.newapp.ui.navController
import pl.rs.sip.softphone.newapp.ui.openMain
import pl.rs.sip.softphone.newapp.ui.openTab
import pl.rs.sip.softphone.newapp.ui.row
import pl.rs.sip.softphone.newapp.ui.screen
import pl.rs.sip.softphone.newapp.ui.signIn
import pl.rs.sip.softphone.newapp.ui.tap
import pl.rs.sip.softphone.newapp.ui.waitFor
import pl.rs.sip.softphone.newapp.ui.latestDialog
import pl.rs.sip.softphone.newapp.ui.click

@RunWith(RobolectricTestRunner::class)
class CallsFragmentTest {
    /**
     * Casts the current screen, so a wrong navigation destination fails at once with
     * ClassCastException instead of failing later in an assertion.
     */
    private fun NavigationActivity.calls() = screen as CallsFragment
    /**
     * Reads every child of the calls list as a TextView, so rows are compared by their rendered
     * text, including "No calls yet" when the history is empty; a child that is not a TextView
     * throws.
     */
    private fun NavigationActivity.rows() = calls().binding!!.callsList.children.map { (it as TextView).text.toString() }.toList()
    /**
     * Filters the user's stored "calls" JSON array down to one number id and keeps the stored
     * order, so the deletion tests can check exactly which entries the backend kept.
     */
    private fun callsOf(email: String, numberId: Int) =
        TestBackend.backend.userRecord(email).getAsJsonArray("calls").map { it.asJsonObject }.filter { it["numberId"].asInt == numberId }

    @Test
    fun historyOfTheSelectedNumberShowsAndDeletingOneOfThreeCallsOfAMinuteLeavesTheOtherTwo() {
        val token = signIn("nina@example.com", "nina-pass")
        // Premium is on only while the three calls are placed through CallStartUseCase and is
        // switched off again afterwards, so the history screen is opened by a user without
        // premium.
        TestBackend.backend.setPremium("nina@example.com", true)
        for (number in listOf("600000001", "600000002", "600000003")) {
            // Each call is started directly through the use case with number id 7, and runBlocking
            // finishes each start before the next, so the history holds 600000001, 600000002 and
            // 600000003 in that order.
            runBlocking { CallStartUseCase(NetworkModule.repository(), ApiCallUseCase())(token, CallStartRequestModel(7, number)) }
        }
        TestBackend.backend.setPremium("nina@example.com", false)
        val activity = openMain().also { it.tap(R.id.nav_calls) }
        waitFor("nina's history") { activity.rows().size == 3 }
        // The last space-separated word of the number label is the selected number, so any text
        // before it is ignored.
        assertEquals("+48500300400", activity.calls().binding!!.textNumber.text.toString().substringAfterLast(" "))
        // A row starts with the phone, two spaces, the direction, two spaces and then something
        // beginning with "2"; the row itself is passed as the failure message.
        assertTrue(activity.rows()[0], activity.rows()[0].startsWith("600000001  Outgoing  2"))
        // Index 1 is the middle call, 600000002, and deleting it must leave the first and third,
        // which the backend check confirms in order.
        activity.calls().binding!!.callsList.getChildAt(1).performClick()
        latestDialog().click(R.id.buttonDelete)
        waitFor("the entry's deletion") { activity.rows().size == 2 }
        assertEquals(listOf("600000001", "600000003"), callsOf("nina@example.com", 7).map { it["phone"].asString })
    }

    @Test
    fun menuPicksAnotherNumberAndDeleteAllEmptiesItsHistory() {
        val activity = openTab("bob@example.com", "bob-pass", R.id.nav_calls)
        // The calls of the tab's first number must have loaded before the menu is used.
        waitFor("bob's first number") { activity.calls().viewModel.calls.value != null }
        activity.calls().binding!!.buttonMenu.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The popup's listener is called directly with item index 1, the second number, instead of
        // clicking a menu view.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(1))
        // The first row starts with +48600555666 once the Shop number's history has replaced the
        // first number's.
        waitFor("the Shop number's history") { activity.rows().firstOrNull()?.startsWith("+48600555666") == true }
        activity.calls().binding!!.callsList.getChildAt(0).performClick()
        latestDialog().click(R.id.buttonDeleteAll)
        // Delete all leaves only the placeholder row, and the backend must then hold no calls for
        // number id 3.
        waitFor("the emptied history") { activity.rows() == listOf("No calls yet") }
        assertEquals(0, callsOf("bob@example.com", 3).size)
    }

    @Test
    fun addToContactsOpensTheContactRequestForTheCallerWhichSendsTheChosenTemplate() {
        val activity = openTab("anna@example.com", "anna-pass", R.id.nav_calls)
        // Waits until the list is neither empty nor just the placeholder row, so row 0 is a real
        // call.
        waitFor("anna's history") { activity.rows().isNotEmpty() && activity.rows()[0] != "No calls yet" }
        // The caller is the text before the first space of the row, which the sent message's "to"
        // field must match.
        val caller = activity.rows()[0].substringBefore(" ")
        activity.calls().binding!!.callsList.getChildAt(0).performClick()
        latestDialog().click(R.id.buttonAddContact)
        waitFor("the request-contact screen") { activity.navController.currentDestination?.id == R.id.requestContactFragment }
        val screen = activity.screen as RequestContactFragment
        val templates = screen.binding!!.recyclerTemplates
        // The test sends only once exactly one number and three templates have loaded.
        waitFor("numbers and templates") { screen.phoneNumberSelector.itemCount == 1 && templates.adapter!!.itemCount == 3 }
        screen.binding!!.recyclerNumbers.row(0)
        // Sending before a template is chosen must be refused with the choose_template toast.
        screen.binding!!.buttonSend.performClick()
        assertEquals(activity.getString(R.string.choose_template), ShadowToast.getTextOfLatestToast())
        // Template index 2 must be the one whose body is "On my way!", which the lookup below
        // searches for.
        templates.row(2).performClick()
        screen.binding!!.nameInput.setText("Ola")
        screen.binding!!.buttonSend.performClick()
        // Kept as a lambda so that waitFor re-reads the backend on every poll and finds the last
        // stored message with that body.
        val sent = { TestBackend.backend.userRecord("anna@example.com").getAsJsonArray("messages").map { it.asJsonObject }.lastOrNull { it["body"].asString == "On my way!" } }
        waitFor("the request") { sent() != null }
        assertEquals(caller, sent()!!["to"].asString)
    }

    @Test
    fun callButtonAsksForTheMicrophoneThenOpensTheDiallerForTheSelectedNumber() {
        val activity = openTab("anna@example.com", "anna-pass", R.id.nav_calls)
        waitFor("anna's number") { activity.calls().viewModel.currentPhoneNumber != null }
        activity.calls().binding!!.buttonCall.performClick()
        // The call button requests RECORD_AUDIO and nothing else; the test then grants it in the
        // shadow and replays the result with 0, which is PackageManager.PERMISSION_GRANTED.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        waitFor("the dialler") { activity.navController.currentDestination?.id == R.id.newCallFragment }
        // The dialler gets the selected number as a Parcelable argument named "number", and its id
        // must be 1.
        assertEquals(1, activity.screen.requireArguments().getParcelable<PhoneNumberModel>("number")!!.id)
    }

    @Test
    fun aUserWithoutNumbersIsAskedToChooseOne() {
        val activity = openTab("carol@example.com", "carol-pass", R.id.nav_calls)
        // Waiting for a non-null numbers value tells "no numbers" apart from "not loaded yet";
        // carol has no numbers, so the call button shows the choose_temp_number toast.
        waitFor("carol's numbers") { activity.calls().viewModel.numbers.value != null }
        activity.calls().binding!!.buttonCall.performClick()
        assertEquals(activity.getString(R.string.choose_temp_number), ShadowToast.getTextOfLatestToast())
    }
}
