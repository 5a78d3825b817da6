package app.core;

/**
 * Stand-in for the compiler's marker type of synthetic constructors: the type of
 * PrimitiveFactory's constructor's last parameter, never made (passed as null).
 */
public final class FactoryMarker {
    private FactoryMarker() {
    }
}
