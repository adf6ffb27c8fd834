/*
 * Checks where SplashActivity sends a signed-out user and a signed-in user. A signed-out user
 * reaches onboarding, whose two buttons open AuthActivity at login or register. A user with a
 * stored token reaches NavigationActivity, whose first launch opens the permission setup and whose
 * next launch does not.
 */
package pl.rs.sip.softphone.newapp.ui.activity

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.ui.activity.auth.AuthActivity
import pl.rs.sip.softphone.newapp.ui.activity.onboarding.OnBoardingActivity
import pl.rs.sip.softphone.newapp.ui.activity.permission.SetupPermissionActivity

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private fun nextScreen(): Intent {
        // Building the splash runs its start-up decision, which is read back as the intent it
        // started.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun signedOutUserLandsOnOnboardingAndItsButtonsOpenAuth() {
        val next = nextScreen()
        assertEquals(OnBoardingActivity::class.java.name, next.component?.className)
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java, next).setup().get()
        for ((button, destination) in listOf(onboarding.binding.buttonLogin to "login", onboarding.binding.buttonRegister to "register")) {
            button.performClick()
            // Reading the started intent also removes it, so each button's click is checked
            // against its own intent.
            val intent = shadowOf(onboarding).nextStartedActivity
            assertEquals(AuthActivity::class.java.name, intent.component?.className)
            assertEquals(destination, intent.getStringExtra("destination"))
        }
    }

    @Test
    fun signedInUserLandsOnTheMainScreenWhoseFirstStartOpensThePermissionSetup() {
        // Only a stored token is set, and the splash chooses the main screen on that alone.
        LocalRepository(RuntimeEnvironment.getApplication()).token = "abc"
        val next = nextScreen()
        assertEquals(NavigationActivity::class.java.name, next.component?.className)
        val first = Robolectric.buildActivity(NavigationActivity::class.java, next).setup().get()
        assertEquals(SetupPermissionActivity::class.java.name, shadowOf(first).nextStartedActivity.component?.className)
        // A second NavigationActivity starts nothing, so the first launch left a record that the
        // setup was shown.
        assertNull(shadowOf(Robolectric.buildActivity(NavigationActivity::class.java).setup().get()).nextStartedActivity)
    }
}
