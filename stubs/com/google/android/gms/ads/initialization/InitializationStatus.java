package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the ads SDK's InitializationStatus; nothing reads it.
 */
public class InitializationStatus {
}
