package app.core;

import java.util.Map;

/**
 * Stand-in for the ads SDK's client set member: a client builder with its map binding.
 */
public final class ClientSetEntry {
    public final ClientBuilder builder;
    public final Map map;

    public ClientSetEntry(ClientBuilder builder, Map map) {
        this.builder = builder;
        this.map = map;
    }
}
