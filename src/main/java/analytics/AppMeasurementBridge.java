/*
 * Connects callers to a measurement SDK through one process-wide instance that wraps the SDK,
 * keeps at most one listener handler per origin and forwards events that pass origin, event and
 * per-origin checks. getInstance builds that instance once, using double-checked locking on the
 * class. For the default app it also passes the data-collection default to the SDK and subscribes
 * to later changes of that setting. registerListener returns null whenever it refuses, and
 * logEvent silently drops any event that fails a check.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import common.Checks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import connector.ClxListenerHandler;
import connector.EventRules;
import connector.FiamListenerHandler;

import measurement.MeasurementSdk;

import platform.AppInstance;
import platform.DataCollectionChange;

import sdk.SdkHost;

import subscription.EventSubscriber;

public class AppMeasurementBridge implements EventBridge {
    /**
     * Volatile, so the unlocked null check in getInstance sees either null or a fully built
     * bridge.
     */
    public static volatile EventBridge instance;
    public final MeasurementSdk measurement;
    /**
     * Keyed by origin and concurrent, because two registrations for the same origin can race.
     */
    public final Map<String, Object> listeners;

    public AppMeasurementBridge(MeasurementSdk measurementSdk) {
        Checks.checkNotNull(measurementSdk);
        this.measurement = measurementSdk;
        this.listeners = new ConcurrentHashMap<>();
    }

    public static EventBridge getInstance(AppInstance app, Context context, EventSubscriber subscriber) {
        Checks.checkNotNull(app);
        Checks.checkNotNull(context);
        Checks.checkNotNull(subscriber);
        // All four checks run on every call, even when the instance already exists.
        Checks.checkNotNull(context.getApplicationContext());
        if (instance == null) {
            synchronized (AppMeasurementBridge.class) {
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    // Only the default app sends the data-collection default and follows its
                    // changes; other apps pass an empty bundle.
                    if (app.isDefaultApp()) {
                        // Follow later changes of the data collection setting
                        subscriber.subscribe(DataCollectionChange.class, Runnable::run, event -> {
                            boolean enabled = ((DataCollectionChange) event.getPayload()).enabled;
                            // Taking the class lock makes a change that arrives on another thread
                            // during construction wait until the instance is assigned, so
                            // checkNotNull finds it.
                            synchronized (AppMeasurementBridge.class) {
                                ((AppMeasurementBridge) Checks.checkNotNull(instance)).measurement
                                        .setMeasurementEnabled(enabled);
                            }
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", app.isDataCollectionDefaultEnabled());
                    }
                    // The SDK host receives only the context and the bundle; its other arguments
                    // are null.
                    instance = new AppMeasurementBridge(
                            SdkHost.getInstance(context, null, null, null, bundle).getMeasurementSdk());
                }
            }
        }
        return instance;
    }

    @Override
    public Registration registerListener(String origin, EventCallback callback) {
        Object handler;
        Checks.checkNotNull(callback);
        if (!EventRules.isValidOrigin(origin)) {
            return null;
        }
        // An origin that already has a handler keeps it; a second registration gets null and
        // cannot replace it.
        if (hasListener(origin)) {
            return null;
        }
        if ("fiam".equals(origin)) {
            handler = new FiamListenerHandler(this.measurement, callback);
        } else {
            // Only "fiam" and "clx" get handlers; any other origin that passes isValidOrigin
            // yields null and nothing is stored.
            handler = "clx".equals(origin) ? new ClxListenerHandler(this.measurement, callback) : null;
        }
        // putIfAbsent keeps the first of two concurrent registrations for an origin.
        if (handler != null && this.listeners.putIfAbsent(origin, handler) == null) {
            // The empty handle is returned only when this call's handler was the one stored.
            return new Registration() {
            };
        }
        return null;
    }

    @Override
    public void logEvent(String origin, String name, Bundle bundle) {
        // A null bundle is replaced by an empty one, so the checks, prepareParams and the SDK
        // always receive a bundle.
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (!EventRules.isValidOrigin(origin)) {
            return;
        }
        if (!EventRules.isValidEvent(name, bundle)) {
            return;
        }
        if (!EventRules.isAllowedForOrigin(origin, name, bundle)) {
            return;
        }
        // Runs only after all three checks pass, on the same bundle object that the SDK then
        // receives.
        EventRules.prepareParams(origin, name, bundle);
        this.measurement.logEvent(origin, name, bundle);
    }

    public final boolean hasListener(String origin) {
        // The origin must be non-null here, because isEmpty is called on it, and an empty origin
        // is never reported as registered.
        return !origin.isEmpty() && this.listeners.containsKey(origin) && this.listeners.get(origin) != null;
    }
}
