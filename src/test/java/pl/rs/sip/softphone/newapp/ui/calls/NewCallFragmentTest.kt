/*
 * Tests the dialler screen that the Calls tab opens: the premium gate, number entry and
 * validation, placing a call, and filling the number from a picked contact. A placed call must
 * open OngoingCallActivity and be recorded by TestBackend. openDialler grants the microphone, taps
 * the Calls tab's call button and waits until the dialler's binding and premium state both exist,
 * because the call button's checks read that state. OneContactProvider is registered under the
 * contacts authority, so a contact pick resolves to one fixed contact and number.
 */
package pl.rs.sip.softphone.newapp.ui.calls

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.widget.TextView
import androidx.core.view.children
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.logic.TestBackend
import pl.rs.sip.softphone.newapp.model.calls.CallModel
import pl.rs.sip.softphone.newapp.ui.activity.ongoingCall.OngoingCallActivity
import pl.rs.sip.softphone.newapp.ui.fragment.call.calls.CallsFragment
import pl.rs.sip.softphone.newapp.ui.fragment.call.calls.NewCallFragment
import pl.rs.sip.softphone.newapp.ui.premiumState
import pl.rs.sip.softphone.newapp.ui.activity.NavigationActivity
import pl.rs.sip.softphone.newapp.ui.openTab
import pl.rs.sip.softphone.newapp.ui.screen
import pl.rs.sip.softphone.newapp.ui.waitFor
import sip.SipClient

/** The device's contacts: one contact, id 7, with one phone number. */
class OneContactProvider : ContentProvider() {
    /**
     * Queries for phone data return a cursor with only the NUMBER column, and it has a row only
     * when the selection arguments are exactly ["7"]. Every other query returns the single row (7,
     * "Ewa", 1) in the caller's projection, so that projection must have three columns.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?) =
        if (uri.path!!.startsWith("/data/phones")) MatrixCursor(arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)).apply {
            if (args?.toList() == listOf("7")) addRow(arrayOf("+48 600 111 222"))
        } else MatrixCursor(projection).apply { addRow(arrayOf(7, "Ewa", 1)) }

    /**
     * Returning true lets the provider be set up; insert, update and delete change nothing.
     */
    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class NewCallFragmentTest {
    /** From the Calls tab's call button, with the microphone allowed; waits for the premium state the dialler asked for. */
    private fun openDialler(email: String, password: String): Pair<NavigationActivity, NewCallFragment> {
        // RECORD_AUDIO is granted first, so the Calls tab's call button navigates without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = openTab(email, password, R.id.nav_calls)
        waitFor("the selected number") { (activity.screen as CallsFragment).viewModel.currentPhoneNumber != null }
        (activity.screen as CallsFragment).binding!!.buttonCall.performClick()
        // Both checks are needed because the screen can already be the dialler while its view
        // binding is still null.
        waitFor("the dialler") { activity.screen is NewCallFragment && (activity.screen as NewCallFragment).binding != null }
        val dialler = activity.screen as NewCallFragment
        // The premium state is read from the lazily created numbers view model and stays null
        // until it has loaded.
        waitFor("the premium state") { dialler.numbersViewModelLazy.value.premiumState != null }
        return activity to dialler
    }

    /**
     * Presses dial-pad keys by matching each character to a button's text; a character with no
     * matching key throws NoSuchElementException.
     */
    private fun NewCallFragment.dial(keys: String) = keys.forEach { key ->
        binding!!.dialPad.children.first { (it as TextView).text == key.toString() }.performClick()
    }

    /**
     * Returns the latest toast text after the call button is tapped, or null if no toast was
     * shown.
     */
    private fun NewCallFragment.call(): String? {
        binding!!.buttonCall.performClick()
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun aUserWithoutPremiumIsToldToActivateItOnTheFirstTap() {
        val (activity, dialler) = openDialler("anna@example.com", "anna-pass")
        // The call count is taken before dialling, to show that a refused call adds nothing on the
        // server.
        val calls = TestBackend.backend.userRecord("anna@example.com").getAsJsonArray("calls").size()
        dialler.dial("600111222")
        assertEquals(activity.getString(R.string.active_premium_plan_2), dialler.call())
        // nextStartedActivity is null when no activity was started, which proves no call screen
        // opened.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(calls, TestBackend.backend.userRecord("anna@example.com").getAsJsonArray("calls").size())
    }

    @Test
    fun aPremiumUserDialsAndPlacesTheCallWhichTheBackendRecords() {
        TestBackend.backend.setPremium("bob@example.com", true)
        val (activity, dialler) = openDialler("bob@example.com", "bob-pass")
        // An empty input is refused with fill_in_partner_phoner, and five digits are refused with
        // number_too_short.
        assertEquals(activity.getString(R.string.fill_in_partner_phoner), dialler.call())
        dialler.dial("12345")
        assertEquals(activity.getString(R.string.number_too_short), dialler.call())
        // A long press on backspace clears the whole input, while a plain press removes only the
        // last digit, so 6007008009 becomes 600700800.
        dialler.binding!!.buttonBackspace.performLongClick()
        dialler.dial("6007008009")
        dialler.binding!!.buttonBackspace.performClick()
        assertEquals("600700800", dialler.binding!!.numberInput.text.toString())
        dialler.binding!!.buttonCall.performClick()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(OngoingCallActivity::class.java.name, intent.component?.className)
        // The call is passed as the JSON string extra "callModel"; Gson parses it here so the test
        // can check number id 2 and the dialled digits.
        val model = Gson().fromJson(intent.getStringExtra("callModel"), CallModel::class.java)
        assertEquals(2 to "600700800", model.numberId to model.number)
        val call = Robolectric.buildActivity(OngoingCallActivity::class.java, intent).setup().get()
        // The call screen reaches the connected state asynchronously, and only then is the
        // outgoing call expected in the backend record.
        waitFor("the connected call") { call.binding.textState.text == call.getString(R.string.calls_state_connected) }
        val recorded = TestBackend.backend.userRecord("bob@example.com").getAsJsonArray("calls").map { it.asJsonObject }
        assertTrue(recorded.any { it["numberId"].asInt == 2 && it["phone"].asString == "600700800" && it["outgoing"].asBoolean })

        call.binding.buttonHangup.performClick()
        // Hanging up must put the SipClient in ENDED and finish the activity with no further
        // idling.
        assertEquals(SipClient.State.ENDED, call.sipClient!!.state)
        assertTrue(call.isFinishing)
    }

    @Test
    fun aPickedContactsNumberIsPutIntoTheInputOnceContactsAreAllowed() {
        Robolectric.setupContentProvider(OneContactProvider::class.java, ContactsContract.AUTHORITY)
        val (activity, dialler) = openDialler("anna@example.com", "anna-pass")
        dialler.binding!!.buttonContacts.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        // Both contact permissions are requested together, so the replayed result carries two
        // grants.
        assertEquals(listOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0, 0))
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, picker.intent.action)
        // The picked contact URI carries id 7, which the provider answers with "+48 600 111 222";
        // the input then holds 48600111222, without the plus sign or spaces.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")))
        assertEquals("48600111222", dialler.binding!!.numberInput.text.toString())
    }
}
