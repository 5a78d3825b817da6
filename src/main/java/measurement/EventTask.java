/*
 * Defers one user-property write. Origin, name, value and timestamp are captured at construction
 * and passed unchanged to MeasurementFrontend.setUserProperty when run. The timestamp is therefore
 * the one supplied at construction, not the time the task runs.
 */
package measurement;

import com.google.android.gms.measurement.internal.MeasurementFrontend;

public final class EventTask implements Runnable {
	public final String origin;
    public final String name;
    public final Object value;
    public final long timestamp;
    public final MeasurementFrontend service;

    public EventTask(MeasurementFrontend service, String origin, String name, Object value, long timestamp) {
        this.origin = origin;
        this.name = name;
        this.value = value;
        this.timestamp = timestamp;
        this.service = service;
    }

    public final void run() {
        this.service.setUserProperty(this.origin, this.name, this.value, this.timestamp);
    }
}
