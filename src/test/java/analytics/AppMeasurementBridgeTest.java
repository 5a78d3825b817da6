/*
 * Tests the analytics bridge with a measurement SDK whose logEvent records the origin, the name
 * and the bundle's _o entry as one string. The tests cover the listener rule for each origin and
 * which events reach the SDK. They also check that getInstance creates the shared bridge once, and
 * that the bridge then follows data collection changes published on the subscriber.
 */
package analytics;

import static org.junit.Assert.*;

import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import measurement.MeasurementSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import platform.AppInstance;
import platform.DataCollectionChange;
import subscription.Event;
import subscription.EventSubscriber;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppMeasurementBridgeTest {
    private final List<String> logged = new ArrayList<>();
    private final AppMeasurementBridge bridge = new AppMeasurementBridge(new MeasurementSdk(true) {
        @Override
        public void logEvent(String origin, String name, Bundle params) {
            logged.add(origin + " " + name + " " + params.getString("_o"));
        }
    });

    @Test
    public void keepsOneListenerPerOriginForFiamAndClx() {
        EventBridge.EventCallback callback = (id, extras) -> { };
        assertNotNull(bridge.registerListener("fiam", callback));
        // A second listener for the same origin is refused with null; fcm and unknown origins get
        // no listener at all.
        assertNull(bridge.registerListener("fiam", callback));
        assertNotNull(bridge.registerListener("clx", callback));
        assertNull(bridge.registerListener("fcm", callback));
        assertNull(bridge.registerListener("nobody", callback));
    }

    @Test
    public void logsOnlyEventsTheRulesAccept() {
        bridge.logEvent("fcm", "_cmp", null);
        bridge.logEvent("nobody", "open", new Bundle());
        bridge.logEvent("clx", "bad name", new Bundle());
        bridge.logEvent("clx", "_cmp", new Bundle());
        bridge.logEvent("clx", "crash", new Bundle());
        // Only two of the five calls reach the SDK. Each entry ends with its origin as _o, so a
        // bundle with that key reaches the SDK even when fcm passed null.
        assertEquals(List.of("fcm _cmp fcm", "clx crash clx"), logged);
    }

    @Test
    public void startsOnceAndFollowsDataCollectionChanges() {
        // Clears the static instance, so this test creates the bridge itself whatever earlier
        // tests left behind.
        AppMeasurementBridge.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        EventSubscriber subscriber = new EventSubscriber();
        EventBridge started = AppMeasurementBridge.getInstance(new AppInstance(AppInstance.DEFAULT_NAME, true), app, subscriber);
        // A second call, even with another app instance and subscriber, returns the first bridge.
        assertSame(started, AppMeasurementBridge.getInstance(new AppInstance("other", true), app, new EventSubscriber()));
        MeasurementSdk sdk = ((AppMeasurementBridge) started).measurement;
        subscriber.publish(new Event<>(DataCollectionChange.class, new DataCollectionChange(false)));
        assertFalse(sdk.isMeasurementEnabled());
        subscriber.publish(new Event<>(DataCollectionChange.class, new DataCollectionChange(true)));
        assertTrue(sdk.isMeasurementEnabled());
    }
}
