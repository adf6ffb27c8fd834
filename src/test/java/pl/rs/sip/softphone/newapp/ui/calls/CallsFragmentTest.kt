package pl.rs.sip.softphone.newapp.ui.calls

import android.Manifest
import android.widget.TextView
import androidx.core.view.children
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.logic.TestBackend
import pl.rs.sip.softphone.newapp.model.numbers.PhoneNumberModel
import pl.rs.sip.softphone.newapp.ui.fragment.call.calls.CallsFragment
import pl.rs.sip.softphone.newapp.ui.waitFor

@RunWith(RobolectricTestRunner::class)
class CallsFragmentTest {
    private fun CallsHostActivity.calls() = current as CallsFragment
    private fun CallsHostActivity.rows() = calls().binding!!.callsList.children.map { (it as TextView).text.toString() }.toList()
    private fun callsOf(email: String, numberId: Int) =
        TestBackend.backend.userRecord(email).getAsJsonArray("calls").map { it.asJsonObject }.filter { it["numberId"].asInt == numberId }

    @Test
    fun historyOfTheSelectedNumberShowsAndOneEntryIsDeleted() {
        val activity = openCalls("anna@example.com", "anna-pass")
        waitFor("anna's history") { activity.rows().size == 2 }
        assertEquals("Work +48500100200", activity.calls().binding!!.textNumber.text.toString())
        assertEquals("+48600111222  Missed  2024-05-01 09:15", activity.rows()[0])
        activity.calls().binding!!.callsList.getChildAt(0).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.buttonDelete).performClick()
        waitFor("the entry's deletion") { activity.rows().size == 1 }
        assertEquals(listOf("+48600333444"), callsOf("anna@example.com", 1).map { it["phone"].asString })
    }

    @Test
    fun menuPicksAnotherNumberAndDeleteAllEmptiesItsHistory() {
        val activity = openCalls("bob@example.com", "bob-pass")
        waitFor("bob's first number") { activity.calls().viewModel.calls.value != null }
        activity.calls().binding!!.buttonMenu.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(1))
        waitFor("the Shop number's history") { activity.rows().firstOrNull()?.startsWith("+48600555666") == true }
        activity.calls().binding!!.callsList.getChildAt(0).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.buttonDeleteAll).performClick()
        waitFor("the emptied history") { activity.rows() == listOf("No calls yet") }
        assertEquals(0, callsOf("bob@example.com", 3).size)
    }

    @Test
    fun addToContactsOpensTheRequestContactScreenWithTheCaller() {
        val activity = openCalls("anna@example.com", "anna-pass")
        waitFor("anna's history") { activity.rows().isNotEmpty() && activity.rows()[0] != "No calls yet" }
        val caller = activity.rows()[0].substringBefore(" ")
        activity.calls().binding!!.callsList.getChildAt(0).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.buttonAddContact).performClick()
        waitFor("the request-contact screen") { activity.navController.currentDestination?.id == R.id.requestContactFragment }
        assertEquals(caller, activity.current!!.requireArguments().getString("number"))
    }

    @Test
    fun callButtonAsksForTheMicrophoneThenOpensTheDiallerForTheSelectedNumber() {
        val activity = openCalls("anna@example.com", "anna-pass")
        waitFor("anna's number") { activity.calls().viewModel.currentPhoneNumber != null }
        activity.calls().binding!!.buttonCall.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        waitFor("the dialler") { activity.navController.currentDestination?.id == R.id.newCallFragment }
        assertEquals(1, activity.current!!.requireArguments().getParcelable<PhoneNumberModel>("number")!!.id)
    }

    @Test
    fun aUserWithoutNumbersIsAskedToChooseOne() {
        val activity = openCalls("carol@example.com", "carol-pass")
        waitFor("carol's numbers") { activity.calls().viewModel.numbers.value != null }
        activity.calls().binding!!.buttonCall.performClick()
        assertEquals(activity.getString(R.string.choose_temp_number), ShadowToast.getTextOfLatestToast())
    }
}
