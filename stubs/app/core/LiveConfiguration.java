package app.core;

/**
 * Stand-in for the player's live playback settings: only passed along here, so it has no
 * members.
 */
public final class LiveConfiguration {
}
