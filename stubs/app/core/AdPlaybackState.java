package app.core;

/**
 * Stand-in for the player's ad playback state: NONE, the state of content without ads.
 */
public final class AdPlaybackState {
    public static final AdPlaybackState NONE = new AdPlaybackState();

    private AdPlaybackState() {
    }
}
