/*
 * One voicemail for the list screen: the backend's fields plus mutable row state that the rows
 * change in place.
 */
package pl.rs.sip.softphone.newapp.model.voicemail

import pl.rs.sip.softphone.newapp.ui.fragment.voicemail.mails.MyPlayerView
import java.util.Date

/** One voicemail row: [filename] and [numberId] name it at the backend; [track] stays empty until its recording is loaded. */
class VoiceMail(val filename: String, val from: String, val date: Date?, val numberId: Int) {
    var track: List<Byte> = emptyList()
    var isExpanded: Boolean = false
    /** The row's player panel this mail is bound to. */
    var player: MyPlayerView? = null
}
