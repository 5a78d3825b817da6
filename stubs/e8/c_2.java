package e8;

import android.app.Activity;

/**
 * Stand-in for the consent SDK's ConsentInformation (no consent service exists here): the info
 * update always succeeds, after which ads may be requested. a(activity, params, onSuccess,
 * onFailure) requests the update, b() tells whether ads can be requested.
 */
public class c_2 {

    public interface b_2 {
        void a();
    }

    public interface a_2 {
        void a(e_2 error);
    }

    private boolean canRequestAds;

    public void a(Activity activity, d_2 params, b_2 onSuccess, a_2 onFailure) {
        canRequestAds = true;
        onSuccess.a();
    }

    public boolean b() {
        return canRequestAds;
    }
}
