package connector;

import analytics.EventBridge;
import measurement.MeasurementSdk;

/**
 * Stand-in for the analytics connector's listener handler of the in-app messaging origin "fiam":
 * holds the SDK and the callback registered for that origin.
 */
public class FiamListenerHandler {
    public final MeasurementSdk measurement;
    public final EventBridge.EventCallback callback;

    public FiamListenerHandler(MeasurementSdk measurement, EventBridge.EventCallback callback) {
        this.measurement = measurement;
        this.callback = callback;
    }
}
