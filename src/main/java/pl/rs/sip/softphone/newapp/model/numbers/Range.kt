/*
 * A time of day; toString pads both parts, so Range(8, 5) prints 08:05.
 */
package pl.rs.sip.softphone.newapp.model.numbers

/** A time of day (24 h) bounding the hours a number is active. */
data class Range(val hours: Int, val minute: Int) {
    override fun toString() = "%02d:%02d".format(hours, minute)
}
