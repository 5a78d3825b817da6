/*
 * Contract for attaching one callback per event origin and for logging named events with a bundle;
 * Registration is an empty handle.
 */
package analytics;

import android.os.Bundle;

public interface EventBridge {
    Registration registerListener(String origin, EventCallback callback);

    void logEvent(String origin, String name, Bundle bundle);

    public interface EventCallback {
        void onEvent(int id, Bundle extras);
    }

    public interface Registration {
    }
}
