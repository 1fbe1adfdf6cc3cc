// Stand-in for Kaltura PlayKit's PlayerEvent (Kaltura PlayKit is not served): the player events
// the app and its plugins listen to.
package com.kaltura.playkit;

public class PlayerEvent implements PKEvent {

    public enum Type {
        STATE_CHANGED,
        PLAY,
        PLAYING,
        PAUSE,
        PLAYHEAD_UPDATED,
        ENDED,
        REPLAY,
        ERROR
    }

    public final Type type;

    public PlayerEvent(Type type) {
        this.type = type;
    }

    @Override
    public Enum eventType() {
        return type;
    }

    public static class StateChanged extends PlayerEvent {

        public final PlayerState newState;
        public final PlayerState oldState;

        public StateChanged(PlayerState newState, PlayerState oldState) {
            super(Type.STATE_CHANGED);
            this.newState = newState;
            this.oldState = oldState;
        }
    }

    public static class PlayheadUpdated extends PlayerEvent {

        /** Milliseconds. */
        public final long position;
        /** Milliseconds; 0 when not known. */
        public final long duration;

        public PlayheadUpdated(long position, long duration) {
            super(Type.PLAYHEAD_UPDATED);
            this.position = position;
            this.duration = duration;
        }
    }

    public static class Error extends PlayerEvent {

        public final PKError error;

        public Error(PKError error) {
            super(Type.ERROR);
            this.error = error;
        }
    }
}
