/*
 * Handles the voice player's buttons: action 0 toggles mute, action 1 switches between play and
 * pause, and any other action stops playback and opens the dialog for deleting the message.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.voicemail.mails

import android.view.View

// action selects which player button this listener serves
class VoicePlayerClickListener(val playerView: MyPlayerView, val action: Int) : android.view.View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            // A null value counts as unmuted, so the first tap mutes. postValue applies the new
            // value later, on the main thread.
            0 -> playerView.isMuted.postValue(!(playerView.isMuted.value ?: false))
            1 -> if (playerView.isPlaying.value ?: false) {
                playerView.pausePlayer()
            } else {
                playerView.startPlayer()
            }
            else -> {
                playerView.stopPlayer()
                // If the player view has no activity, no dialog opens, but playback has already
                // stopped.
                playerView.activity?.let {
                    VoiceMessageDetailsDialog(it, deleteMessageAction(playerView)).show()
                }
            }
        }
    }
}
