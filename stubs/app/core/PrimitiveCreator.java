package app.core;

import java.security.GeneralSecurityException;

/**
 * Stand-in for the crypto library's function that makes a primitive from a key.
 */
public interface PrimitiveCreator {

    CryptoPrimitive create(CryptoKey key) throws GeneralSecurityException;
}
