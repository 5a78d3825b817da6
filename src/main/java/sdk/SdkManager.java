package sdk;

import android.app.Application;

import analytics.AppMeasurementBridge;
import platform.AppInstance;
import subscription.EventSubscriber;

/**
 * Starts the SDKs the app uses: the analytics bridge for the default app instance.
 */
public class SdkManager {

    private static final SdkManager instance = new SdkManager();

    public static SdkManager getInstance() {
        return instance;
    }

    public void init(Application app) {
        AppMeasurementBridge.getInstance(new AppInstance(AppInstance.DEFAULT_NAME, true), app, new EventSubscriber());
    }
}
