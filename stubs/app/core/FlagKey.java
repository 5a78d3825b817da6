package app.core;

/**
 * Stand-in for the ads SDK's flag: its name and default value.
 */
public final class FlagKey {
    public final String name;
    public final boolean defaultValue;

    public FlagKey(String name, boolean defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
