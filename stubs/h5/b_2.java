package h5;

/**
 * Stand-in for the ads SDK's InitializationStatus; nothing reads it.
 */
public class b_2 {
}
