package pl.rs.sip.softphone.newapp.ui.activity

import pl.rs.sip.softphone.newapp.ui.activity.BaseActivity

/** Placeholder until its screen is written; the generated layer names it. */
class NavigationActivity : BaseActivity()
