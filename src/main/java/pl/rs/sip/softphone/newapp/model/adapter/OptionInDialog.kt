package pl.rs.sip.softphone.newapp.model.adapter

/** An option offered in a dialog; GroupClickListener kind 4 runs its action. */
class OptionInDialog(val onClick: () -> Unit)
