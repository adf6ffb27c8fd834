/*
 * Drives the login, register and reset-password screens of AuthActivity against the shared
 * Backend, and checks both what the app shows and what the backend stored. Each test opens
 * AuthActivity at a destination, finds the resumed fragment, types into its fields and clicks. It
 * then waits for the sign-in flag, a toast or a dialog. Google and Facebook sign-in are checked by
 * answering the activity-for-result that the app starts with a prepared result intent.
 */
package pl.rs.sip.softphone.newapp.ui.auth

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.facebook.AccessToken
import com.facebook.FacebookActivity
import com.facebook.login.LoginClient
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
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
import pl.rs.sip.softphone.newapp.logic.TestBackend.backend
import pl.rs.sip.softphone.newapp.logic.account.GetUserStatusUseCase
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.ui.activity.NavigationActivity
import pl.rs.sip.softphone.newapp.ui.activity.auth.AuthActivity
import pl.rs.sip.softphone.newapp.ui.fragment.auth.LoginFragment
import pl.rs.sip.softphone.newapp.ui.fragment.auth.RegisterFragment
import pl.rs.sip.softphone.newapp.ui.fragment.auth.ResetPasswordFragment
import pl.rs.sip.softphone.newapp.ui.waitFor
import pl.rs.sip.softphone.newapp.ui.idle
import pl.rs.sip.softphone.newapp.ui.latestDialog

/** The sign-in screens against the backend stand-in (issue 4). */
@RunWith(RobolectricTestRunner::class)
class AuthTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val localRepository get() = LocalRepository(app)

    @Before
    fun setUp() {
        // Set per test, so the app's requests reach the shared backend even when this class runs
        // before any TestBackend.login.
        System.setProperty("backend.url", backend.url())
        // Gives the device the same id that TestBackend.login sends.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "test-device")
    }

    private fun open(destination: String): AuthActivity {
        val intent = Intent(app, AuthActivity::class.java).putExtra("destination", destination)
        // idle after setup runs what start-up posted to the main looper, so the test sees the
        // settled screen.
        return Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get().also { idle() }
    }

    private inline fun <reified F : Fragment> FragmentActivity.shown(): F = shown(supportFragmentManager, F::class.java)!!

    /**
     * Searches depth-first through nested fragment managers and takes the first resumed fragment
     * of the type. A fragment that exists but isn't resumed, such as a hidden pager page or a
     * screen on the back stack, is passed over.
     */
    private fun <F : Fragment> shown(fm: FragmentManager, type: Class<F>): F? = fm.fragments.firstNotNullOfOrNull {
        if (type.isInstance(it) && it.isResumed) type.cast(it) else shown(it.childFragmentManager, type)
    }

    /**
     * setText puts the text straight into the field, without key events.
     */
    private fun Fragment.type(id: Int, text: String) = requireView().findViewById<TextView>(id).setText(text)
    private fun Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick().also { idle() }
    /**
     * Null when the layout shows no error.
     */
    private fun Fragment.error(id: Int) = requireView().findViewById<TextInputLayout>(id).error?.toString()

    private fun mainScreenOpened(activity: Activity) =
        shadowOf(activity).nextStartedActivity?.component?.className == NavigationActivity::class.java.name

    @Test
    fun destinationPicksTheTabAndCloseLeaves() {
        val activity = open("register")
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        // The titles are the tab strategy's login and register strings.
        assertEquals(listOf("Log in", "Register"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // The register destination selects the second page.
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        activity.findViewById<View>(R.id.buttonClose).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun loginOpensTheMainScreenAndKeepsTheSession() {
        val activity = open("login")
        val login = activity.shown<LoginFragment>()
        login.type(R.id.emailEditText, "anna@example.com")
        login.type(R.id.passwordEditText, "anna-pass")
        login.click(R.id.buttonLogin)
        // The login reply arrives off the main thread, so the test polls until a token is stored.
        waitFor { localRepository.isSignedIn }
        assertTrue(mainScreenOpened(activity))
        // The backend then accepts the stored token, which shows that the session the app kept is
        // live.
        val status = runBlocking { GetUserStatusUseCase(NetworkModule.repository(), ApiCallUseCase())(localRepository.token!!) }
        assertTrue(status is ResultWrapper.Success)
    }

    @Test
    fun wrongPasswordShowsTheBackendsRefusal() {
        val login = open("login").shown<LoginFragment>()
        login.type(R.id.emailEditText, "anna@example.com")
        login.type(R.id.passwordEditText, "guess")
        login.click(R.id.buttonLogin)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        // The toast shows the backend's refusal text unchanged.
        assertEquals("wrong email or password", ShadowToast.getTextOfLatestToast())
        assertFalse(localRepository.isSignedIn)
    }

    @Test
    fun wrongOrEmptyFieldsShowErrors() {
        val login = open("login").shown<LoginFragment>()
        login.type(R.id.emailEditText, "anna")
        login.click(R.id.buttonLogin)
        // Validation is local and synchronous. This address is rejected as invalid, and the
        // untouched password field is reported as required.
        assertEquals(app.getString(R.string.auth_invalid_email), login.error(R.id.emailInputLayout))
        assertEquals(app.getString(R.string.auth_field_required), login.error(R.id.passwordInputLayout))
    }

    @Test
    fun registerWithoutPrivacyTickShowsTheDialog() {
        val register = open("register").shown<RegisterFragment>()
        register.type(R.id.nicknameEditText, "Dora")
        register.type(R.id.emailEditText, "dorota@example.com")
        register.type(R.id.passwordEditText, "dorota-pass")
        register.click(R.id.buttonRegister)
        // The dialog appears without waiting for any reply.
        val dialog = latestDialog()
        assertEquals(app.getString(R.string.you_have_to_accept_privacy_policy), dialog.findViewById<TextView>(R.id.textContent).text.toString())
        // There is no record for the address, so the registration request was never sent.
        assertNull(backend.userRecord("dorota@example.com"))
    }

    @Test
    fun registerStoresTheUserAndSignsIn() {
        val activity = open("register")
        val register = activity.shown<RegisterFragment>()
        register.type(R.id.nicknameEditText, "Eve")
        register.type(R.id.emailEditText, "eve@example.com")
        register.type(R.id.passwordEditText, "eve-pass")
        // The privacy box is ticked first, which lets the registration go through.
        register.requireView().findViewById<View>(R.id.privacyPolicyCheckBox).performClick()
        register.click(R.id.buttonRegister)
        waitFor { localRepository.isSignedIn }
        assertTrue(mainScreenOpened(activity))
        // The typed nickname is stored on the backend's user record.
        assertEquals("Eve", backend.userRecord("eve@example.com")!!["nickname"].asString)
    }

    @Test
    fun resetPasswordAsksTheBackendAndGoesBack() {
        val activity = open("login")
        // The forgot-password button switches to the reset screen within the same activity.
        activity.shown<LoginFragment>().click(R.id.buttonForgotPassword)
        val reset = activity.shown<ResetPasswordFragment>()
        reset.type(R.id.emailEditText, "bob@example.com")
        reset.click(R.id.buttonSend)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.auth_recover_sent), ShadowToast.getTextOfLatestToast())
        // The backend kept a recovery code for the account, so the request reached it.
        assertNotNull(backend.userRecord("bob@example.com")!!["recoverCode"])
        // After the reply, the login screen is resumed again.
        assertNotNull(activity.shown<LoginFragment>())
    }

    @Test
    fun googleSignInSignsInTheAccountTheResultNames() {
        val activity = open("login")
        activity.shown<LoginFragment>().click(R.id.buttonGoogle)
        // The app started the sign-in for a result, and that request is answered below.
        val signIn = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.action)
        // The result carries the account's email and an ID token as extras, and the backend then
        // holds a record for that email.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, Intent().putExtra("email", "gina@example.com").putExtra("idToken", "google-id-token"))
        waitFor { localRepository.isSignedIn }
        assertTrue(mainScreenOpened(activity))
        assertNotNull(backend.userRecord("gina@example.com"))
    }

    @Test
    fun facebookLoginSignsInWithTheAccessToken() {
        val activity = open("register")
        activity.shown<RegisterFragment>().click(R.id.buttonFacebook)
        val logIn = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(FacebookActivity::class.java.name, logIn.component?.className)
        // What FacebookActivity answers once the user has logged in.
        val request = logIn.getBundleExtra(com.facebook.login.LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(com.facebook.login.LoginFragment.EXTRA_REQUEST)
        // The token names user id 1001 and the email permission, with the request's application
        // id.
        val token = AccessToken("fb-token", request!!.applicationId, "1001", listOf("email"), null, null, null, null, null, null)
        val result = Intent().putExtra(com.facebook.login.LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token))
        shadowOf(activity).receiveResult(logIn, Activity.RESULT_OK, result)
        waitFor { localRepository.isSignedIn }
        assertTrue(mainScreenOpened(activity))
        // A Facebook user is stored under facebook: followed by that id.
        assertNotNull(backend.userRecord("facebook:1001"))
    }
}
