package com.google.android.gms.internal.ads;

/**
 * Stand-in for the crypto library's key material type enum, with the constants switched on here.
 */
public enum j1_2 {
    SYMMETRIC,
    ASYMMETRIC_PRIVATE
}
