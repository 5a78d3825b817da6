package app.core;

/**
 * Stand-in for the ads SDK's client entry for a key URL.
 */
public final class KeyUrlEntry {
    public final String keyUrl;

    public KeyUrlEntry(String keyUrl) {
        this.keyUrl = keyUrl;
    }
}
