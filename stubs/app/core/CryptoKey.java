package app.core;

/**
 * Stand-in for the crypto library's key type.
 */
public interface CryptoKey {
}
