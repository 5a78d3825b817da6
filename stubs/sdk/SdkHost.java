package sdk;

import android.content.Context;
import android.os.Bundle;

import measurement.MeasurementSdk;

/**
 * Stand-in for the measurement SDK's process-wide host: built once, on the first call, with
 * measurement on unless the arguments' "dataCollectionDefaultEnabled" says otherwise. The app id,
 * origin and label (null from the bridge) are not used here.
 */
public class SdkHost {
    private static SdkHost instance;

    private final MeasurementSdk measurementSdk;

    private SdkHost(Bundle args) {
        this.measurementSdk = new MeasurementSdk(args == null || args.getBoolean("dataCollectionDefaultEnabled", true));
    }

    public static synchronized SdkHost getInstance(Context context, String appId, String origin, String label, Bundle args) {
        if (instance == null) {
            instance = new SdkHost(args);
        }
        return instance;
    }

    public MeasurementSdk getMeasurementSdk() {
        return measurementSdk;
    }
}
