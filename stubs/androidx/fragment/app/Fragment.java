package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx.fragment.app.Fragment (an AAR whose resources Debian's aapt cannot
 * compile), under the member names the app calls: v() activity, D() context, Y() resources,
 * e0(id) string, l0() added, F0 creates the view, W0 resume, R0 pause, G0 destroy.
 */
public class Fragment {

    Activity activity;
    boolean added;

    public final Activity v() {
        return activity;
    }

    public final Context D() {
        return activity;
    }

    public final Resources Y() {
        return activity.getResources();
    }

    public final String e0(int resId) {
        return Y().getString(resId);
    }

    public final boolean l0() {
        return added;
    }

    /**
     * Called once the fragment is added to its activity, before F0.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public View F0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void W0() {
    }

    public void R0() {
    }

    public void G0() {
    }
}
