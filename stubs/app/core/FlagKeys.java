package app.core;

/**
 * Stand-in for the ads SDK's flag definitions: whether the client set is built, off by default.
 */
public final class FlagKeys {
    public static final FlagKey CLIENT_SET_ENABLED = new FlagKey("gads:client_set:enabled", false);
}
