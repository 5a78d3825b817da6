package app.core;

/**
 * Stand-in for the keyset's key entry message: only named as a class in KeysetMessage's message
 * info.
 */
public final class KeysetEntry {
}
