/*
 * Abstract base that pairs a primitive class with the key class it is built from. Subclasses turn
 * a key into a primitive through getPrimitive, and create wraps a given PrimitiveCreator in a
 * CreatorPrimitiveFactory.
 */
package app.core;

import java.security.GeneralSecurityException;

public abstract class PrimitiveFactory {
    public final Class getPrimitiveClass() {
        return this.primitiveClass;
    }

    public final Class getKeyClass() {
        return this.keyClass;
    }

    public abstract CryptoPrimitive getPrimitive(CryptoKey key) throws GeneralSecurityException;

    public final Class primitiveClass;
    public final Class keyClass;

    public PrimitiveFactory(Class primitiveClass, Class keyClass, FactoryMarker marker) {
        this.primitiveClass = primitiveClass;
        this.keyClass = keyClass;
    }

    public static PrimitiveFactory create(PrimitiveCreator neighbor, Class primitiveClass, Class keyClass) {
        return new CreatorPrimitiveFactory(primitiveClass, keyClass, neighbor);
    }
}
