/*
 * Walks the pages reached from settings: the FAQ, the premium account and shop, identity
 * verification, the terms page and permissions. Each test opens the settings tab through openTab
 * and clicks a row. It then reads the current fragment through screen and its views through the
 * local text and list helpers, comparing them with what TestBackend.backend holds. Remote lists
 * and page loads finish asynchronously, so waitFor comes before reading them. Web page loads and
 * back navigation are read from Robolectric's WebView shadow, and permission requests from the
 * activity's shadow, with the results fed back by hand.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.settings

import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import keylisteners.BackKeyListener
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.logic.TestBackend
import pl.rs.sip.softphone.newapp.ui.fragment.account.PremiumAccountFragment
import pl.rs.sip.softphone.newapp.ui.fragment.faq.faq.FaqFragment
import pl.rs.sip.softphone.newapp.ui.fragment.faq.faqdetails.FaqDetailsFragment
import pl.rs.sip.softphone.newapp.ui.fragment.terms.WebViewFragment
import pl.rs.sip.softphone.newapp.ui.activity.NavigationActivity
import pl.rs.sip.softphone.newapp.ui.click
import pl.rs.sip.softphone.newapp.ui.pressBack
import pl.rs.sip.softphone.newapp.ui.latestDialog
import pl.rs.sip.softphone.newapp.ui.openTab
import pl.rs.sip.softphone.newapp.ui.rows
import pl.rs.sip.softphone.newapp.ui.screen
import pl.rs.sip.softphone.newapp.ui.waitFor

@RunWith(RobolectricTestRunner::class)
class SettingsPagesTest {
    /**
     * Reads a TextView in the fragment currently shown. requireView fails if that fragment has no
     * view yet.
     */
    private fun NavigationActivity.text(id: Int) = screen.requireView().findViewById<TextView>(id).text.toString()
    private fun NavigationActivity.list(id: Int) = screen.requireView().findViewById<RecyclerView>(id)
    private fun openSettings(email: String, password: String) = openTab(email, password, R.id.nav_settings)

    @Test
    fun faqQuestionOpensItsAnswer() {
        val activity = openSettings("anna@example.com", "anna-pass")
        activity.click(R.id.rowFaq)
        // Waits on the adapter's item count rather than childCount, so the test only needs both
        // questions loaded. rows() then gives the row views to read.
        waitFor { activity.list(R.id.faqList).adapter!!.itemCount == 2 }
        val rows = activity.list(R.id.faqList).rows()
        assertEquals("How do I get a number?", rows[0].findViewById<TextView>(R.id.questionText).text.toString())
        // The click goes to the second row's container view, which opens the details screen for
        // that question.
        rows[1].findViewById<View>(R.id.container).performClick()
        waitFor { activity.screen is FaqDetailsFragment }
        assertEquals("What does Premium give me?", activity.text(R.id.questionText))
        assertEquals("More numbers, MMS and longer number validity.", activity.text(R.id.answerText))
        // The details view takes focus so that the key event from pressBack is delivered to it.
        // Back must then return to the FAQ list.
        activity.screen.requireView().apply { isFocusableInTouchMode = true; requestFocus() }
        activity.pressBack()
        assertTrue(activity.screen is FaqFragment)
    }

    @Test
    fun premiumScreenShowsTheAccountAndEveryShopItemOnTheDefaultScreenAndBuyingIsUnpaid() {
        val activity = openSettings("anna@example.com", "anna-pass")
        activity.click(R.id.rowPremiumAccount)
        assertTrue(activity.screen is PremiumAccountFragment)
        // Both shop rows and the premium status text must be present before anything is read.
        waitFor { activity.list(R.id.shopList).childCount == 2 && activity.text(R.id.textPremium).isNotEmpty() }
        assertEquals("Anna\nanna@example.com", activity.text(R.id.textAccount))
        // Non-zero heights show that the last shop row and the premium button both fit on the
        // default-size screen, not merely exist.
        assertTrue(activity.list(R.id.shopList).getChildAt(1).height > 0 && activity.screen.requireView().findViewById<View>(R.id.buttonPremium).height > 0)
        assertEquals(activity.getString(R.string.premium_inactive), activity.text(R.id.textPremium))

        activity.click(R.id.buttonPremium)
        val premium = latestDialog()
        // The agree button stays disabled until the checkbox is ticked.
        assertTrue(!premium.findViewById<View>(R.id.buttonAgree).isEnabled)
        premium.click(R.id.checkbox)
        premium.click(R.id.buttonAgree)
        // Buying without payment is refused by the backend, and its message appears as a toast.
        waitFor { ShadowToast.getTextOfLatestToast() == "payment required" }

        // Cleared so the next wait sees the shop purchase's toast, not the one left from the
        // premium attempt.
        ShadowToast.reset()
        val row = activity.list(R.id.shopList).getChildAt(1)
        assertEquals("Extend a number by 30 days", row.findViewById<TextView>(R.id.textName).text.toString())
        row.performClick()
        latestDialog().click(R.id.buttonAgree)
        waitFor { ShadowToast.getTextOfLatestToast() == "payment required" }
        // Neither refused purchase may have turned premium on at the backend.
        assertEquals(false, TestBackend.backend.userRecord("anna@example.com")["premium"].asBoolean)
    }

    @Test
    fun identityVerificationOpensItsPageAndCanBeCancelled() {
        val activity = openSettings("anna@example.com", "anna-pass")
        activity.click(R.id.rowIdentityVerification)
        activity.click(R.id.buttonVerify)
        waitFor { activity.screen is WebViewFragment }
        val user = TestBackend.backend.userRecord("anna@example.com")
        // Pressing verify starts a session that the backend marks pending, and opens the session's
        // page in the web view.
        assertEquals("pending", user["verification"].asString)
        val page = shadowOf(activity.screen.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertTrue(page, page.startsWith("https://verify.voip-service.example/session/"))
        // Cancelling from the web view returns to the verification screen, and the backend marks
        // the session cancelled.
        activity.click(R.id.buttonCancelVerification)
        waitFor { activity.screen is IdentityVerificationFragment }
        assertEquals("cancelled", TestBackend.backend.userRecord("anna@example.com")["verification"].asString)
    }

    @Test
    fun termsOpenInTheWebViewWithoutCancelling() {
        val activity = openSettings("anna@example.com", "anna-pass")
        activity.click(R.id.rowTerms)
        assertEquals(activity.getString(R.string.regulations), activity.text(R.id.textTitle))
        assertEquals("https://terms.example/pl/regulamin", shadowOf(activity.screen.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // The terms page uses WebViewFragment with the cancel-verification button hidden.
        assertEquals(View.GONE, activity.screen.requireView().findViewById<View>(R.id.buttonCancelVerification).visibility)
        val webView = activity.screen.requireView().findViewById<WebView>(R.id.webView)
        // With canGoBack true, a back key should move the web view back instead of leaving the
        // screen.
        shadowOf(webView).setCanGoBack(true)
        // The web view's key listener, as the screen sets it (Robolectric's web view hands no keys to it).
        val backKey = BackKeyListener(activity.screen as WebViewFragment, 1)
        // Key down and key up must both be consumed, while goBack runs only once, so only one of
        // the two actions navigates.
        val consumed = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).map { backKey.onKey(webView, KeyEvent.KEYCODE_BACK, KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        assertEquals(listOf(true, true), consumed)
        assertEquals(1, shadowOf(webView).goBackInvocations)
        // The screen's own back button leaves the page and returns to settings.
        activity.click(R.id.buttonBack)
        assertTrue(activity.screen is SettingsFragment)
    }

    @Test
    fun permissionRowsAskForPermissionsAndARefusalLeadsToTheSystemSettings() {
        val activity = openSettings("anna@example.com", "anna-pass")
        activity.click(R.id.rowPermissions)
        activity.click(R.id.rowCamera)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // A denial is fed to the activity by hand, and the activity must then open the app's
        // details screen in the system settings.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        // The overlay row starts no runtime request and opens the overlay permission settings
        // screen directly.
        activity.click(R.id.rowOverlay)
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", shadowOf(activity).nextStartedActivity.action)
    }
}
