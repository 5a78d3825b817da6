package com.google.android.gms.ads;

import android.content.Context;

import h5.b_2;
import h5.c_2;

/**
 * Stand-in for the Google Mobile Ads SDK entry point (no ad network exists here):
 * a(context, listener) initializes and reports completion at once.
 */
public class MobileAds {

    private static int initializations;

    public static void a(Context context, c_2 listener) {
        initializations++;
        listener.a(new b_2());
    }

    /**
     * How many times the SDK was initialized in this process.
     */
    public static int getInitializations() {
        return initializations;
    }
}
