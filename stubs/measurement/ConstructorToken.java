package measurement;

/**
 * Stand-in for the compiler's marker type of synthetic constructors: only the type of the last
 * parameter of SampleStore's four-argument constructor, never made.
 */
public final class ConstructorToken {
    private ConstructorToken() {
    }
}
