package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for the Google Mobile Ads SDK entry point (no ad network exists here):
 * initialize(context, listener) initializes and reports completion at once.
 */
public class MobileAds {

    private static int initializations;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        initializations++;
        listener.onInitializationComplete(new InitializationStatus());
    }

    /**
     * How many times the SDK was initialized in this process.
     */
    public static int getInitializations() {
        return initializations;
    }
}
