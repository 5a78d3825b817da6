package app.core;

/**
 * Stand-in for the ads SDK's flag store: a flag's value is the system property named like the
 * flag ("true" or "false"), the setting runs and tests use, else the flag's default.
 */
public final class ClientFlags {
    public static final ClientFlags INSTANCE = new ClientFlags();

    private final Reader reader = new Reader();

    public Reader getReader() {
        return reader;
    }

    public static final class Reader {

        public Object getValue(FlagKey key) {
            String value = System.getProperty(key.name);
            return value == null ? key.defaultValue : Boolean.parseBoolean(value);
        }
    }
}
