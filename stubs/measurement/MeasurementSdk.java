package measurement;

import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the measurement SDK's app-facing API: a collection switch, and events logged while
 * it is on go to the log (no measurement service exists here).
 */
public class MeasurementSdk {
    private volatile boolean measurementEnabled;

    public MeasurementSdk(boolean measurementEnabled) {
        this.measurementEnabled = measurementEnabled;
    }

    public void setMeasurementEnabled(boolean enabled) {
        this.measurementEnabled = enabled;
    }

    public boolean isMeasurementEnabled() {
        return measurementEnabled;
    }

    public void logEvent(String origin, String name, Bundle params) {
        if (measurementEnabled) {
            Log.i("FA", "Logging event: origin=" + origin + ", name=" + name + ", params=" + params);
        }
    }
}
