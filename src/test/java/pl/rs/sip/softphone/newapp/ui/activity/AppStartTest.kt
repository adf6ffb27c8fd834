package pl.rs.sip.softphone.newapp.ui.activity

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
    private fun nextScreen(): String? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        return shadowOf(splash).nextStartedActivity.component?.className
    }

    @Test
    fun signedOutUserLandsOnOnboardingAndItsButtonsOpenAuth() {
        assertEquals(OnBoardingActivity::class.java.name, nextScreen())
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        for ((button, destination) in listOf(onboarding.binding.buttonLogin to "login", onboarding.binding.buttonRegister to "register")) {
            button.performClick()
            val intent = shadowOf(onboarding).nextStartedActivity
            assertEquals(AuthActivity::class.java.name, intent.component?.className)
            assertEquals(destination, intent.getStringExtra("destination"))
        }
    }

    @Test
    fun signedInUserLandsOnTheMainScreenWhoseFirstStartOpensThePermissionSetup() {
        LocalRepository(RuntimeEnvironment.getApplication()).token = "abc"
        assertEquals(NavigationActivity::class.java.name, nextScreen())
        val first = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        assertEquals(SetupPermissionActivity::class.java.name, shadowOf(first).nextStartedActivity.component?.className)
        assertNull(shadowOf(Robolectric.buildActivity(NavigationActivity::class.java).setup().get()).nextStartedActivity)
    }
}
