/*
 * Exercises the settings tab and the screens it opens: logout, language choice, password change,
 * account deactivation and feedback. Each test opens the tab for an account through openTab and
 * acts on rows and dialogs through click and latestDialog. It then checks three things: the UI
 * (dialog texts, toasts, field errors, the current screen), the token kept in LocalRepository, and
 * the account record the backend holds, read through TestBackend.backend.userRecord. Asynchronous
 * effects are awaited with waitFor. The deactivation test restores its account in finally, and the
 * password test registers a fresh account so no other test's credentials change.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.settings

import android.widget.TextView
import androidx.core.view.children
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.injection.NetworkModule
import pl.rs.sip.softphone.newapp.logic.TestBackend
import pl.rs.sip.softphone.newapp.logic.account.GetUserStatusUseCase
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.logic.register.RegisterUseCase
import pl.rs.sip.softphone.newapp.model.auth.RegisterRequestModel
import pl.rs.sip.softphone.newapp.ui.activity.NavigationActivity
import pl.rs.sip.softphone.newapp.ui.activity.onboarding.OnBoardingActivity
import pl.rs.sip.softphone.newapp.ui.click
import pl.rs.sip.softphone.newapp.ui.fragment.auth.ChangePasswordFragment
import pl.rs.sip.softphone.newapp.ui.latestDialog
import pl.rs.sip.softphone.newapp.ui.openMain
import pl.rs.sip.softphone.newapp.ui.openTab
import pl.rs.sip.softphone.newapp.ui.screen
import pl.rs.sip.softphone.newapp.ui.tap
import pl.rs.sip.softphone.newapp.ui.texts
import pl.rs.sip.softphone.newapp.ui.waitFor
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    /**
     * The app's persisted storage, read here for the token, the signed-in state and the chosen
     * locale.
     */
    private val localRepository = LocalRepository(RuntimeEnvironment.getApplication())

    private fun openSettings(email: String, password: String) = openTab(email, password, R.id.nav_settings)

    /**
     * Asks the backend for the account status with a given token. After logout it shows whether
     * that token still works.
     */
    private fun statusWith(token: String) = runBlocking { GetUserStatusUseCase(NetworkModule.repository(), ApiCallUseCase())(token) }

    /**
     * Bottom navigation titles in menu order, used to check which language the tabs are shown in.
     */
    private fun NavigationActivity.tabs() = binding.bottomNavigation.menu.children.map { it.title.toString() }.toList()

    @Test
    fun logoutEndsTheSessionAndReturnsToOnboarding() {
        val activity = openSettings("anna@example.com", "anna-pass")
        // The token is captured before logout, so it can be tried against the backend after the
        // app has dropped it.
        val token = localRepository.token!!
        activity.click(R.id.rowLogout)
        val dialog = latestDialog()
        // The logout row opens a confirmation whose text must be the logout question before
        // anything is sent.
        assertEquals(activity.getString(R.string.logout_question), dialog.findViewById<TextView>(R.id.textContent).text.toString())
        dialog.click(R.id.buttonOk)
        waitFor { localRepository.token == null }
        waitFor { activity.isFinishing }
        assertEquals(OnBoardingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // A 401 for the old token shows that the logout also ended the session at the backend.
        assertEquals(401, (statusWith(token) as ResultWrapper.Error).code)
    }

    @Test
    fun cancellingTheLogoutKeepsTheSession() {
        val activity = openSettings("anna@example.com", "anna-pass")
        activity.click(R.id.rowLogout)
        latestDialog().click(R.id.buttonCancel)
        // Cancel must only dismiss the dialog and leave the session signed in.
        assertFalse(latestDialog().isShowing)
        assertTrue(localRepository.isSignedIn)
    }

    @Test
    fun choosingPolishShowsTheTabsAndDialogsInPolishAndEnglishBringsEnglishBack() {
        openSettings("anna@example.com", "anna-pass").click(R.id.rowLanguage)
        latestDialog().click(R.id.buttonPolish)
        // The choice is stored at once, so the saved locale is already Polish before any screen is
        // opened again.
        assertEquals("pl", localRepository.systemLocale.language)
        // A new main activity is opened so its views are inflated under the saved locale.
        val polish = openMain()
        assertEquals(listOf("Numery", "Połączenia", "Wiadomości", "Poczta głosowa", "Ustawienia"), polish.tabs())
        assertTrue(texts(polish.screen.requireView()).containsAll(listOf("Nowy numer", "Wyloguj")))
        polish.click(R.id.buttonLogout)
        // The logout dialog's title and both of its buttons must be translated. Disagree then
        // closes the dialog without logging out.
        assertEquals(listOf("Czy chcesz się wylogować?", "Tak", "Nie"), listOf(R.id.textTitle, R.id.buttonAgree, R.id.buttonDisagree).map {
            latestDialog().findViewById<TextView>(it).text.toString()
        })
        latestDialog().click(R.id.buttonDisagree)
        polish.tap(R.id.nav_calls)
        assertTrue(texts(polish.screen.requireView()).containsAll(listOf("Wybierz numer", "Nowe połączenie")))
        polish.tap(R.id.nav_messages)
        assertTrue(texts(polish.screen.requireView()).contains("Nowa wiadomość"))
        polish.tap(R.id.nav_voicemail)
        // The voicemail list loads asynchronously, so the test waits for a row's mute button. Its
        // translated label is in the content description, not in visible text.
        waitFor("the voicemail row") { polish.findViewById<android.view.View>(R.id.playerMute) != null }
        assertEquals("Wycisz", polish.findViewById<android.view.View>(R.id.playerMute).contentDescription.toString())
        polish.tap(R.id.nav_settings)
        polish.click(R.id.rowLanguage)
        latestDialog().click(R.id.buttonEnglish)
        // Choosing English and opening the main screen again brings back the English tab titles in
        // the same order.
        assertEquals(listOf("Numbers", "Calls", "Messages", "Voicemail", "Settings"), openMain().tabs())
    }

    @Test
    fun changePasswordChecksTheRepeatThenChangesIt() {
        // Sets the backend.url system property to the test backend's address before the
        // registration call is built.
        System.setProperty("backend.url", TestBackend.backend.url())
        // The address is "u" plus the first eight characters of a random UUID. Registration
        // therefore cannot clash with an existing account, and the password change touches no
        // other test's account.
        val email = "u${UUID.randomUUID().toString().take(8)}@example.com"
        val reply = runBlocking {
            RegisterUseCase(NetworkModule.repository(), ApiCallUseCase())(RegisterRequestModel(RegisterRequestModel.Query("pass-1", "test-device", email), "New"))
        }
        // The token from the registration reply is stored as the session, so the sign-in screen is
        // skipped.
        localRepository.token = (reply as ResultWrapper.Success).value.token
        val activity = openMain().also { it.tap(R.id.nav_settings) }
        activity.click(R.id.rowChangePassword)
        val change = activity.screen as ChangePasswordFragment
        fun type(id: Int, text: String) = change.requireView().findViewById<TextView>(id).setText(text)
        type(R.id.oldPasswordEditText, "pass-1")
        type(R.id.newPasswordEditText, "pass-2")
        type(R.id.repeatPasswordEditText, "pass-3")
        // The repeat differs from the new password, so saving must stop at the form and show the
        // mismatch as the repeat field's error.
        activity.click(R.id.buttonSave)
        assertEquals(activity.getString(R.string.auth_passwords_differ), change.requireView().findViewById<TextInputLayout>(R.id.repeatPasswordLayout).error?.toString())
        type(R.id.repeatPasswordEditText, "pass-2")
        activity.click(R.id.buttonSave)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.auth_password_changed), ShadowToast.getTextOfLatestToast())
        // Reads the password from the backend's record to prove the change reached the backend,
        // not only that a toast appeared.
        assertEquals("pass-2", TestBackend.backend.userRecord(email)!!["password"].asString)
    }

    @Test
    fun deactivatingTheAccountLogsOutAndTheBackendRefusesIt() {
        val activity = openSettings("bob@example.com", "bob-pass")
        // The account is shared with other tests, so finally reactivates it even when an assertion
        // fails.
        try {
            activity.click(R.id.rowDeactivate)
            latestDialog().click(R.id.buttonAgree)
            // Deactivation clears the token and finishes the activity, and both are awaited
            // together.
            waitFor { localRepository.token == null && activity.isFinishing }
            assertFalse(TestBackend.backend.userRecord("bob@example.com")["active"].asBoolean)
            assertEquals(OnBoardingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        } finally {
            TestBackend.backend.setActive("bob@example.com", true)
        }
    }

    @Test
    fun feedbackGoesToTheSupportAndAnEmptyOneIsNotSent() {
        val activity = openSettings("anna@example.com", "anna-pass")
        activity.click(R.id.rowLeaveFeedback)
        assertTrue(activity.screen is LeaveFeedbackFragment)
        // Sending an empty message only shows a toast: the account record has no supportMails
        // entry afterwards.
        activity.click(R.id.buttonSend)
        assertEquals(activity.getString(R.string.fill_in_message), ShadowToast.getTextOfLatestToast())
        assertNull(TestBackend.backend.userRecord("anna@example.com")["supportMails"])
        activity.screen.requireView().findViewById<TextView>(R.id.etMessage).text = "Calls drop after a minute"
        activity.click(R.id.buttonSend)
        // On success the feedback screen returns to settings. The toast and the first stored
        // support mail then confirm the text arrived unchanged.
        waitFor { activity.screen is SettingsFragment }
        assertEquals(activity.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast())
        assertEquals("Calls drop after a minute", TestBackend.backend.userRecord("anna@example.com")["supportMails"].asJsonArray[0].asString)
    }
}
