package pl.rs.sip.softphone.newapp.ui.fragment.createnumber.edit

import androidx.fragment.app.Fragment

/** Placeholder until its screen is written; the generated layer names it. */
class EditNumberFragment : Fragment()
