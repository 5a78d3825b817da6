package e8;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the consent SDK's UserMessagingPlatform: a(context) gives the consent
 * information; b(activity, onFormDone) would show the consent form when required. No consent
 * form exists here, so the callback gets null (no error) at once.
 */
public class f_2 {

    public interface a_2 {
        void a(e_2 error);
    }

    private static final c_2 consentInformation = new c_2();

    public static c_2 a(Context context) {
        return consentInformation;
    }

    public static void b(Activity activity, a_2 onFormDone) {
        onFormDone.a(null);
    }
}
