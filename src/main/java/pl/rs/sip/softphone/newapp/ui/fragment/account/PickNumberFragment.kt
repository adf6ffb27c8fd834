package pl.rs.sip.softphone.newapp.ui.fragment.account

import androidx.fragment.app.Fragment

/** Placeholder until its screen is written; the generated layer names it. */
class PickNumberFragment : Fragment()
