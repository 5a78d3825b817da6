/*
 * Clears AppMeasurementBridge.instance, runs SdkManager init with the Robolectric application, and
 * checks that init created the instance again.
 */
package sdk;

import static org.junit.Assert.assertNotNull;

import android.app.Application;

import analytics.AppMeasurementBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkManagerTest {

    @Test
    public void initStartsTheAnalyticsBridge() {
        // Clearing first makes the assertion prove this init call set it.
        AppMeasurementBridge.instance = null;
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication());
        assertNotNull(AppMeasurementBridge.instance);
    }
}
