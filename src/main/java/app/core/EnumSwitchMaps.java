/*
 * Fills two int tables once at class load, indexed by enum ordinal. Each listed constant maps to a
 * case number counting up from 1, and every other constant stays 0.
 */
package app.core;

import com.google.crypto.tink.proto.KeyData.KeyMaterialType;
import com.google.crypto.tink.proto.OutputPrefixType;

// Ordinal lookup tables used by switch statements over the KeyMaterialType and OutputPrefixType
// enums.
public final class EnumSwitchMaps {
    public static final int[] KEY_MATERIAL_TYPE = new int[KeyMaterialType.values().length];
    public static final int[] OUTPUT_PREFIX_TYPE;

    static {
        // Each assignment sits in its own try, so a constant missing from the enum at run time
        // only leaves its slot at 0 instead of stopping class initialization.
        try {
            KEY_MATERIAL_TYPE[KeyMaterialType.SYMMETRIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            KEY_MATERIAL_TYPE[KeyMaterialType.ASYMMETRIC_PRIVATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        OUTPUT_PREFIX_TYPE = new int[OutputPrefixType.values().length];
        try {
            OUTPUT_PREFIX_TYPE[OutputPrefixType.TINK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            OUTPUT_PREFIX_TYPE[OutputPrefixType.LEGACY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            OUTPUT_PREFIX_TYPE[OutputPrefixType.RAW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            OUTPUT_PREFIX_TYPE[OutputPrefixType.CRUNCHY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
