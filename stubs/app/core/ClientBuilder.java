package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ads SDK's client builder: the context holder and the entries added.
 */
public final class ClientBuilder {
    public final ContextHolder contextHolder;
    public final List<KeyUrlEntry> entries = new ArrayList<>();

    public ClientBuilder(ContextHolder contextHolder) {
        this.contextHolder = contextHolder;
    }

    public void add(KeyUrlEntry entry) {
        entries.add(entry);
    }
}
