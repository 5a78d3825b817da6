package connector;

import android.os.Bundle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the analytics connector's rules on events that SDK origins log for the app: the
 * origins that may log, valid event names and parameter keys (letters, digits and underscores, at
 * most 40, no reserved prefix on names), internal "_" events only from the origins allowed them,
 * and the origin tag "_o" added to the parameters.
 */
public final class EventRules {
    private static final Set<String> ORIGINS = new HashSet<>(Arrays.asList("fcm", "fdl", "fiam", "frc", "clx", "crash"));
    private static final Set<String> INTERNAL_EVENT_ORIGINS = new HashSet<>(Arrays.asList("fcm", "fdl", "fiam"));
    private static final String[] RESERVED_PREFIXES = {"firebase_", "google_", "ga_"};

    public static boolean isValidOrigin(String origin) {
        return ORIGINS.contains(origin);
    }

    public static boolean isValidEvent(String name, Bundle params) {
        if (!isValidName(name)) {
            return false;
        }
        for (String prefix : RESERVED_PREFIXES) {
            if (name.startsWith(prefix)) {
                return false;
            }
        }
        for (String key : params.keySet()) {
            if (!isValidName(key)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isAllowedForOrigin(String origin, String name, Bundle params) {
        return !name.startsWith("_") || INTERNAL_EVENT_ORIGINS.contains(origin);
    }

    public static void prepareParams(String origin, String name, Bundle params) {
        params.putString("_o", origin);
    }

    private static boolean isValidName(String name) {
        return name != null && name.length() <= 40 && name.matches("_?[A-Za-z][A-Za-z0-9_]*");
    }
}
