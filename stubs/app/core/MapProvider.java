package app.core;

import java.util.Map;

/**
 * Stand-in for the injected provider of a map binding.
 */
public final class MapProvider implements ValueProvider {
    private final Map map;

    public MapProvider(Map map) {
        this.map = map;
    }

    @Override
    public Map get() {
        return map;
    }
}
