package app.core;

/**
 * Stand-in for the dependency injector's checks on provided values: null is not allowed.
 */
public final class ProviderChecks {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return reference;
    }
}
