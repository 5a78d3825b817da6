package measurement;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import java.security.SecureRandom;
import java.util.Random;

import time.Clock;

/**
 * Stand-in for the measurement SDK's persisted state: its shared preferences (with the session
 * timeout), clock, random source, the empty sample, and the check that a call comes from the
 * thread that owns it (the one that built it).
 */
public class MeasurementOwner {
    public static final Pair<String, Long> NO_SAMPLE = new Pair<>("", 0L);

    public final LongPreference sessionTimeout;
    private final SharedPreferences preferences;
    private final Clock clock;
    private final Utils utils = new Utils();
    private final Thread thread = Thread.currentThread();

    public MeasurementOwner(Context context, Clock clock) {
        this.preferences = context.getSharedPreferences("measurement.prefs", Context.MODE_PRIVATE);
        this.clock = clock;
        this.sessionTimeout = new LongPreference(this, "session_timeout", 1800000L);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public Clock getClock() {
        return clock;
    }

    public Utils getUtils() {
        return utils;
    }

    public void verifyThread() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Call expected from the measurement thread");
        }
    }

    public static final class Utils {
        private final Random random = new SecureRandom();

        public Random getRandom() {
            return random;
        }
    }
}
