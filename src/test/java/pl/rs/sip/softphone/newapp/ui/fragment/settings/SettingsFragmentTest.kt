package pl.rs.sip.softphone.newapp.ui.fragment.settings

import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.injection.NetworkModule
import pl.rs.sip.softphone.newapp.logic.TestBackend
import pl.rs.sip.softphone.newapp.logic.account.GetUserStatusUseCase
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.ui.activity.onboarding.OnBoardingActivity
import pl.rs.sip.softphone.newapp.ui.waitFor

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    private val localRepository = LocalRepository(RuntimeEnvironment.getApplication())

    private fun statusWith(token: String) = runBlocking { GetUserStatusUseCase(NetworkModule.repository(), ApiCallUseCase())(token) }

    @Test
    fun logoutEndsTheSessionAndReturnsToOnboarding() {
        val activity = openSettings("anna@example.com", "anna-pass").get()
        val token = localRepository.token!!
        activity.click(R.id.rowLogout)
        val dialog = latestDialog()
        assertEquals(activity.getString(R.string.logout_question), dialog.findViewById<TextView>(R.id.textContent).text.toString())
        dialog.click(R.id.buttonOk)
        waitFor { localRepository.token == null }
        waitFor { activity.isFinishing }
        assertEquals(OnBoardingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals(401, (statusWith(token) as ResultWrapper.Error).code)
    }

    @Test
    fun cancellingTheLogoutKeepsTheSession() {
        val activity = openSettings("anna@example.com", "anna-pass").get()
        activity.click(R.id.rowLogout)
        latestDialog().click(R.id.buttonCancel)
        assertFalse(latestDialog().isShowing)
        assertTrue(localRepository.isSignedIn)
    }

    @Test
    fun choosingPolishMakesTheAppSpeakPolish() {
        val activity = openSettings("anna@example.com", "anna-pass").get()
        activity.click(R.id.rowLanguage)
        latestDialog().click(R.id.buttonPolish)
        assertEquals("pl", localRepository.systemLocale.language)
        val again = Robolectric.buildActivity(SettingsHostActivity::class.java).setup().get()
        assertEquals("Ustawienia", again.screen.requireView().findViewById<TextView>(R.id.textTitle).text.toString())
        localRepository.systemLocale = java.util.Locale("en")
    }

    @Test
    fun deactivatingTheAccountLogsOutAndTheBackendRefusesIt() {
        val activity = openSettings("bob@example.com", "bob-pass").get()
        try {
            activity.click(R.id.rowDeactivate)
            latestDialog().click(R.id.buttonAgree)
            waitFor { localRepository.token == null && activity.isFinishing }
            assertFalse(TestBackend.backend.userRecord("bob@example.com")["active"].asBoolean)
            assertEquals(OnBoardingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        } finally {
            TestBackend.backend.setActive("bob@example.com", true)
        }
    }

    @Test
    fun feedbackGoesToTheSupportAndAnEmptyOneIsNotSent() {
        val activity = openSettings("anna@example.com", "anna-pass").get()
        activity.click(R.id.rowLeaveFeedback)
        assertTrue(activity.screen is LeaveFeedbackFragment)
        activity.click(R.id.buttonSend)
        assertEquals(activity.getString(R.string.fill_in_message), ShadowToast.getTextOfLatestToast())
        assertNull(TestBackend.backend.userRecord("anna@example.com")["supportMails"])
        activity.screen.requireView().findViewById<TextView>(R.id.etMessage).text = "Calls drop after a minute"
        activity.click(R.id.buttonSend)
        waitFor { activity.screen is SettingsFragment }
        assertEquals(activity.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast())
        assertEquals("Calls drop after a minute", TestBackend.backend.userRecord("anna@example.com")["supportMails"].asJsonArray[0].asString)
    }
}
