package connector;

import analytics.EventBridge;
import measurement.MeasurementSdk;

/**
 * Stand-in for the analytics connector's listener handler of the origin "clx":
 * holds the SDK and the callback registered for that origin.
 */
public class ClxListenerHandler {
    public final MeasurementSdk measurement;
    public final EventBridge.EventCallback callback;

    public ClxListenerHandler(MeasurementSdk measurement, EventBridge.EventCallback callback) {
        this.measurement = measurement;
        this.callback = callback;
    }
}
