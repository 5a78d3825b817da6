package measurement;

/**
 * Carries origin, name, value and timestamp so the service receives them on the executor's thread.
 * The value is passed on unchanged.
 */
public final class EventTask implements Runnable {
	public final String origin;
    public final String name;
    public final Object value;
    public final long timestamp;
    public final com.google.android.gms.measurement.internal.i_2 service;

    public EventTask(com.google.android.gms.measurement.internal.i_2 service, String origin, String name, Object value, long timestamp) {
        this.origin = origin;
        this.name = name;
        this.value = value;
        this.timestamp = timestamp;
        this.service = service;
    }

    public final void run() {
        this.service.a0(this.origin, this.name, this.value, this.timestamp);
    }
}
