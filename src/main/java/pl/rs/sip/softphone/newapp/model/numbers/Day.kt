package pl.rs.sip.softphone.newapp.model.numbers

/** A weekday row of the active-days step: Calendar day number, its name, whether the number is active then. */
data class Day(val day: Int, val name: String, var isChecked: Boolean)
