package app.core;

// Ordinal lookup tables used by switch statements over the j1_2 and k1_2 enums.
public final class EnumSwitchMaps {
    public static final int[] $SwitchMap$com$google$android$gms$internal$ads$j1_2 = new int[com.google.android.gms.internal.ads.j1_2.values().length];
    public static final int[] $SwitchMap$com$google$android$gms$internal$ads$k1_2;

    static {
        try {
            $SwitchMap$com$google$android$gms$internal$ads$j1_2[com.google.android.gms.internal.ads.j1_2.SYMMETRIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$ads$j1_2[com.google.android.gms.internal.ads.j1_2.ASYMMETRIC_PRIVATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$google$android$gms$internal$ads$k1_2 = new int[com.google.android.gms.internal.ads.k1_2.values().length];
        try {
            $SwitchMap$com$google$android$gms$internal$ads$k1_2[com.google.android.gms.internal.ads.k1_2.TINK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$ads$k1_2[com.google.android.gms.internal.ads.k1_2.LEGACY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$ads$k1_2[com.google.android.gms.internal.ads.k1_2.RAW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$ads$k1_2[com.google.android.gms.internal.ads.k1_2.CRUNCHY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
