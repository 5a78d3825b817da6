package measurement;

/**
 * Stand-in for the measurement SDK's server-side config flags: whether upload checks wait is read
 * from the system property "measurement.upload.defer" (false when unset), the setting runs and
 * tests use.
 */
public class AppConfig {

    public static boolean shouldDefer() {
        return Boolean.getBoolean("measurement.upload.defer");
    }
}
