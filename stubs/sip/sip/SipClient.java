/*
 * Stand-in for the SIP library that the call screens drive (IngoingCallActivity's sipClient), which
 * no package registry serves. It carries no audio and reaches no server: it only keeps one call's
 * state (ringing, connected, ended, muted, speaker) as the app's calls change it, and tells a
 * listener when the state moves. Only the members the app calls are here.
 */
package sip;

public final class SipClient {
    public enum State { RINGING, CONNECTED, ENDED }

    public interface Listener {
        void onStateChanged(State state);
    }

    private State state;
    private boolean muted;
    private boolean loudspeaker;
    private Listener listener;

    /** An incoming call starts ringing; an outgoing one is connected at once (nobody to wait for here). */
    public SipClient(String remoteNumber, boolean incoming) {
        this.state = incoming ? State.RINGING : State.CONNECTED;
    }

    public State getState() { return state; }

    public boolean isMuted() { return muted; }

    public void setListener(Listener listener) { this.listener = listener; }

    public void Accept(int code) {
        if (state == State.RINGING) move(State.CONNECTED);
    }

    public void Reject(int code) {
        if (state == State.RINGING) move(State.ENDED);
    }

    public void hangup() {
        if (state != State.ENDED) move(State.ENDED);
    }

    /** The audio of the call in a direction: off (false) mutes it, on (true) lets it through again. */
    public void Mute(int callId, boolean on, int direction) { muted = !on; }

    public void SetSpeakerMode(boolean on) { loudspeaker = on; }

    public boolean IsLoudspeaker() { return loudspeaker; }

    private void move(State next) {
        state = next;
        if (listener != null) listener.onStateChanged(next);
    }
}
