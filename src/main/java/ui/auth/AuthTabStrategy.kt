/*
 * Sets the titles of the auth screen's tabs as TabLayoutMediator builds them, unless type selects
 * no text.
 */
package ui.auth

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import pl.rs.sip.softphone.newapp.R

/**
 * Names the auth screen's tabs; the behaviour is selected by [type].
 */
class AuthTabStrategy(@JvmField val type: Int) : TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Type 19 leaves the tab text untouched. Otherwise position 0 is login and every later
     * position is register.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Called once per page. With two pages the tabs read login then register, as AuthTest
        // checks.
        when (type) {
            19 -> Unit
            else -> tab.setText(if (position == 0) R.string.do_login else R.string.do_register)
        }
    }
}
