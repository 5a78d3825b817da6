package app.core;

import java.security.GeneralSecurityException;

/**
 * Stand-in for the crypto library's primitive factory made from a creator function: each
 * primitive comes from the creator.
 */
public final class CreatorPrimitiveFactory extends PrimitiveFactory {
    private final PrimitiveCreator creator;

    public CreatorPrimitiveFactory(Class primitiveClass, Class keyClass, PrimitiveCreator creator) {
        super(primitiveClass, keyClass, null);
        this.creator = creator;
    }

    @Override
    public CryptoPrimitive getPrimitive(CryptoKey key) throws GeneralSecurityException {
        return creator.create(key);
    }
}
