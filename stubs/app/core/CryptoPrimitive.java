package app.core;

/**
 * Stand-in for the crypto library's primitive type (what a key is turned into).
 */
public interface CryptoPrimitive {
}
