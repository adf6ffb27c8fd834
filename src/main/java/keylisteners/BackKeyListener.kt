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
        // Both branches return false, so the key event still reaches other handlers.
        when (kind) {
            0 -> {
                // The back key triggers the fragment's back handling; the event is not consumed
                if (keyCode == KeyEvent.KEYCODE_BACK) fragment.onBackState()
                return false
            }
            else -> {
                // WebViewFragment
                WebViewFragment.handleKey(fragment as WebViewFragment, keyCode)
                return false
            }
        }
    }
}
