/*
 * Walks through the create-number and edit-number flows in NavigationActivity and checks the saved
 * result through GetUserNumbersUseCase. Every test must call start first, because it sets the
 * lateinit activity that view, click, save and nav all read. click and save idle the main looper
 * after acting, so navigation and dialogs are in place before the next assertion.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.createnumber

import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.injection.NetworkModule
import pl.rs.sip.softphone.newapp.logic.TestBackend
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.logic.numbers.GetUserNumbersUseCase
import pl.rs.sip.softphone.newapp.model.numbers.PhoneNumberModel
import pl.rs.sip.softphone.newapp.ui.activity.NavigationActivity
import pl.rs.sip.softphone.newapp.ui.click
import pl.rs.sip.softphone.newapp.ui.latestDialog
import pl.rs.sip.softphone.newapp.ui.openMain
import pl.rs.sip.softphone.newapp.ui.pressBack
import pl.rs.sip.softphone.newapp.ui.waitFor
import pl.rs.sip.softphone.newapp.ui.signIn
import pl.rs.sip.softphone.newapp.ui.idle
import pl.rs.sip.softphone.newapp.ui.navController

/** Creating a temporary number and editing one, through the screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CreateEditNumberTest {
    /**
     * Set by start; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: NavigationActivity
    private val nav: NavController get() = activity.navController

    private fun start(): String {
        val token = signIn("nina@example.com", "nina-pass")
        activity = openMain()
        return token
    }

    /**
     * The cast to Success makes any failed request fail the test with ClassCastException.
     */
    private fun numbersAt(token: String): List<PhoneNumberModel> =
        (runBlocking { GetUserNumbersUseCase(NetworkModule.repository(), ApiCallUseCase())(token) } as ResultWrapper.Success).value

    private fun <T : View> view(id: Int): T = activity.findViewById(id)
    private fun click(id: Int) = view<View>(id).performClick().also { idle() }
    /**
     * Saving goes through the toolbar menu's save item, not through a view click.
     */
    private fun save() = view<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.save, 0).also { idle() }

    @Test
    fun newNumberIsReservedOnlyOnceTheTermsAreAgreed() {
        val token = start()
        click(R.id.buttonAdd)
        assertEquals(R.id.createNumberFragment, nav.currentDestination?.id)
        // The create screen fills in the new number asynchronously, and its text is read once it
        // shows the +48500 prefix.
        waitFor { view<TextView>(R.id.textNumber).text.startsWith("+48500") }
        val number = view<TextView>(R.id.textNumber).text.toString()
        view<EditText>(R.id.inputName).setText("Trip")
        click(R.id.rowColor)
        // The colour radio buttons are tagged with hex strings, so checking one picks that colour,
        // and the saved number must carry Color.parseColor of the same string.
        view<View>(R.id.colors).findViewWithTag<RadioButton>("#2196F3").isChecked = true
        // Popping the back stack returns from the colour picker to the create screen with the
        // choice kept.
        nav.popBackStack()
        idle()
        click(R.id.rowTimeRange)
        // Going back from the time-range screen must land on the create screen again, as the next
        // line asserts.
        activity.pressBack()
        assertEquals(R.id.createNumberFragment, nav.currentDestination?.id)
        save()
        latestDialog().click(R.id.buttonDisagree) // the marketing question, answered no
        save()
        // Without the terms agreed, saving stops at the terms question.
        assertEquals(R.id.createNumberFragment, nav.currentDestination?.id)
        latestDialog().click(R.id.buttonAgree)
        click(R.id.buttonContinue)
        assertEquals(R.id.captchaFragment, nav.currentDestination?.id)
        // The number is reserved only after the captcha step, and navigation then returns to the
        // numbers list.
        click(R.id.buttonReserve)
        waitFor { nav.currentDestination?.id == R.id.numbersFragment }
        // single fails unless exactly one of the user's numbers has the shown phone, so a number
        // reserved twice also fails the test.
        val reserved = numbersAt(token).single { it.phoneNumber == number }
        assertEquals("Trip", reserved.name)
        assertEquals(Color.parseColor("#2196F3"), reserved.color)
    }

    @Test
    fun editingRenamesTheNumberAndABlankNameIsRefused() {
        val token = start()
        val list = view<RecyclerView>(R.id.numbersList)
        // The list is measured and laid out by hand on every poll, so its rows exist as child
        // views that can be searched.
        waitFor { list.measure(0, 0); list.layout(0, 0, 1080, 1600); list.childCount > 0 }
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.textPhoneNumber).text == "+48500300400" }
        row.performClick()
        latestDialog().click(R.id.buttonEdit)
        latestDialog().click(R.id.buttonAgree)
        assertEquals(R.id.editNumberFragment, nav.currentDestination?.id)
        // A name of one space counts as blank: saving sets the num_name_required error and does
        // not leave the edit screen.
        view<EditText>(R.id.inputName).setText(" ")
        save()
        assertEquals(activity.getString(R.string.num_name_required), view<EditText>(R.id.inputName).error)
        view<EditText>(R.id.inputName).setText("Holidays")
        save()
        latestDialog().click(R.id.buttonAgree)
        waitFor { nav.currentDestination?.id == R.id.numbersFragment }
        assertEquals("Holidays", numbersAt(token).single { it.phoneNumber == "+48500300400" }.name)
    }
}
