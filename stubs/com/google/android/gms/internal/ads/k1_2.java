package com.google.android.gms.internal.ads;

/**
 * Stand-in for the crypto library's output prefix type enum, with the constants switched on here.
 */
public enum k1_2 {
    TINK,
    LEGACY,
    RAW,
    CRUNCHY
}
