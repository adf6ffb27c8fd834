/*
 * Plays one voicemail recording inside a list row and keeps the mute and play buttons' icons in
 * step with two LiveData flags. initView must come first: it writes the mail's bytes to a cache
 * file and prepares a MediaPlayer on it. Before that, startPlayer, pausePlayer and stopPlayer have
 * no player to act on. The icons follow the flags only once lifecycleOwner is set. The details
 * button's delete reaches the activity-scoped VoiceMailViewModel through deleteMessageAction.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.voicemail.mails

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.model.voicemail.VoiceMail
import pl.rs.sip.softphone.newapp.ui.fragment.voicemail.VoiceMailViewModel
import java.io.File

/**
 * A voicemail row's player: mute, play/pause and details buttons (VoicePlayerClickListener 0, 1, 2)
 * over the platform MediaPlayer, which plays the mail's track written to a cache file.
 */
class MyPlayerView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Needed by deleteMessageAction to look up the view model; while it is null, delete does
     * nothing.
     */
    var activity: ComponentActivity? = null
    var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            field = value
            // Setting an owner subscribes both observers under it, so icon updates stop when that
            // lifecycle is destroyed.
            value?.let { isMuted.observe(it, muteObserver); isPlaying.observe(it, playingObserver) }
        }
    val isMuted = MutableLiveData(false)
    private val playing = MutableLiveData(false)
    val isPlaying: LiveData<Boolean> = playing
    /** The mail the player was last set up with. */
    var voiceMail: VoiceMail? = null
        private set
    private var mediaPlayer: MediaPlayer? = null
    private val muteButton: ImageButton
    private val playButton: ImageButton
    /**
     * Applies the flag to the player's volume as well as to the icon; 0f silences both channels
     * without pausing.
     */
    private val muteObserver = Observer<Boolean> { muted ->
        val volume = if (muted) 0f else 1f
        mediaPlayer?.setVolume(volume, volume)
        muteButton.setImageResource(if (muted) android.R.drawable.ic_lock_silent_mode else android.R.drawable.ic_lock_silent_mode_off)
    }
    private val playingObserver = Observer<Boolean> {
        playButton.setImageResource(if (it) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_my_player, this, true)
        muteButton = findViewById(R.id.playerMute)
        playButton = findViewById(R.id.playerPlay)
        muteButton.setOnClickListener(VoicePlayerClickListener(this, 0))
        playButton.setOnClickListener(VoicePlayerClickListener(this, 1))
        findViewById<ImageButton>(R.id.playerDetails).setOnClickListener(VoicePlayerClickListener(this, 2))
    }

    /** Sets the player up with the mail's track; with no track yet there is nothing to play. */
    fun initView(mail: VoiceMail) {
        voiceMail = mail
        // The previous player is released before a new mail is set up, so a reused row never keeps
        // playing an earlier recording.
        mediaPlayer?.release()
        mediaPlayer = null
        playing.value = false
        // A mail whose track hasn't been fetched yet leaves the row with no player, and play does
        // nothing until initView runs again with the bytes.
        if (mail.track.isEmpty()) return
        val file = File(context.cacheDir, mail.filename).apply { writeBytes(mail.track.toByteArray()) }
        mediaPlayer = MediaPlayer().apply {
            setDataSource(file.path)
            // prepare is synchronous, so the player can start as soon as initView returns.
            prepare()
            setOnCompletionListener { playing.value = false }
        }
        // The observer fires only on changes, so calling it directly makes a row that is already
        // muted apply the mute to the fresh player.
        isMuted.value?.let { muteObserver.onChanged(it) }
    }

    fun startPlayer() {
        mediaPlayer?.let { it.start(); playing.value = true }
    }

    fun pausePlayer() {
        // Only a playing player is paused. The flag is cleared either way, so the icon shows play
        // even when nothing was loaded.
        mediaPlayer?.takeIf { it.isPlaying }?.pause()
        playing.value = false
    }

    fun stopPlayer() {
        pausePlayer()
        // Rewinding after the pause makes the next start begin from the beginning.
        mediaPlayer?.seekTo(0)
    }
}

/** The details dialog's delete: removes the player's voicemail through the screen's view model. */
fun deleteMessageAction(playerView: MyPlayerView): () -> Unit = {
    val mail = playerView.voiceMail
    val activity = playerView.activity
    if (mail != null && activity != null) ViewModelProvider(activity)[VoiceMailViewModel::class.java].deleteMessage(mail)
}
