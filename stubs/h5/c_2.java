package h5;

/**
 * Stand-in for the ads SDK's OnInitializationCompleteListener.
 */
public interface c_2 {
    void a(b_2 initializationStatus);
}
