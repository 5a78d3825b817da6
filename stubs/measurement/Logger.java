package measurement;

import android.util.Log;

/**
 * Stand-in for the measurement SDK's logger: writes each message, with its value after a comma,
 * to the Android log under the tag "FA" at the level chosen.
 */
public class Logger {
    private final Level error = new Level(Log.ERROR);
    private final Level info = new Level(Log.INFO);

    public Level error() {
        return error;
    }

    public Level info() {
        return info;
    }

    public static final class Level {
        private final int priority;

        Level(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "FA", message);
        }

        public void logWithValue(String message, Object value) {
            Log.println(priority, "FA", message + ", " + value);
        }
    }
}
