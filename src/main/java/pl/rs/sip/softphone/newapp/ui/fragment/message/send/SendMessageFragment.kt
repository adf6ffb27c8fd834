package pl.rs.sip.softphone.newapp.ui.fragment.message.send

import androidx.fragment.app.Fragment

/** Placeholder until its screen is written; the generated layer names it. */
class SendMessageFragment : Fragment()
