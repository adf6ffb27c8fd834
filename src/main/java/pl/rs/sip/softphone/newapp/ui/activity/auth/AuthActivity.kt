package pl.rs.sip.softphone.newapp.ui.activity.auth

import pl.rs.sip.softphone.newapp.ui.activity.BaseActivity

/** Placeholder until its screen is written; the generated layer names it. */
class AuthActivity : BaseActivity()
