/*
 * Applies a session timeout duration captured at construction. When run, it writes the duration to
 * the frontend owner's sessionTimeout setting and logs the new value at info level.
 */
package measurement;

import com.google.android.gms.measurement.internal.MeasurementFrontend;

public final class SessionTimeoutTask implements Runnable {
    public final long durationMillis;
    public final MeasurementFrontend service;

    public SessionTimeoutTask(MeasurementFrontend appMeasurement, long durationMillis) {
        this.durationMillis = durationMillis;
        this.service = appMeasurement;
    }

    public final void run() {
        this.service.getOwner().sessionTimeout.setValue(this.durationMillis);
        this.service.getLogger().info().logWithValue("Session timeout duration set", this.durationMillis);
    }
}
