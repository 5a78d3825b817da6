package measurement;

/**
 * Records the given session timeout duration in milliseconds and logs it when run.
 */
public final class SessionTimeoutTask implements Runnable {
    public final long durationMillis;
    public final com.google.android.gms.measurement.internal.i_2 service;

    public SessionTimeoutTask(com.google.android.gms.measurement.internal.i_2 appMeasurement, long durationMillis) {
        this.durationMillis = durationMillis;
        this.service = appMeasurement;
    }

    public final void run() {
        this.service.h().sessionTimeout.setValue(this.durationMillis);
        this.service.j().info().logWithValue("Session timeout duration set", this.durationMillis);
    }
}
