package keylisteners

import android.view.KeyEvent
import android.view.View
import pl.rs.sip.softphone.newapp.ui.fragment.BaseFragment
import pl.rs.sip.softphone.newapp.ui.fragment.terms.WebViewFragment

class BackKeyListener(
    @JvmField val fragment: BaseFragment<*>,
    @JvmField val kind: Int
) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // A back key that is handled is handled once, on its release, and consumed (its press
        // too), so it does not reach other handlers; other keys do.
        when (kind) {
            0 -> {
                // The back key triggers the fragment's back handling
                if (keyCode != KeyEvent.KEYCODE_BACK) return false
                if (event?.action == KeyEvent.ACTION_UP) fragment.onBackState()
                return true
            }
            else -> {
                // WebViewFragment
                return WebViewFragment.handleKey(fragment as WebViewFragment, keyCode, event)
            }
        }
    }
}
