package measurement;

/**
 * Stand-in for the measurement SDK's unparcelled user attribute: name, time, value and origin.
 */
public final class RawAttribute {
    public final String name;
    public final long timestamp;
    public final Object value;
    public final String origin;

    public RawAttribute(String name, long timestamp, Object value, String origin) {
        this.name = name;
        this.timestamp = timestamp;
        this.value = value;
        this.origin = origin;
    }
}
