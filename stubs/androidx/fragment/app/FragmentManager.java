package androidx.fragment.app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx.fragment.app.FragmentManager: adds fragments to its activity, creates
 * their views and passes the activity's resume, pause and destroy on to them.
 */
public class FragmentManager {

    private final Activity host;
    private final List<Fragment> fragments = new ArrayList<>();
    private boolean resumed;

    public FragmentManager(Activity host) {
        this.host = host;
    }

    /**
     * Adds the fragment and returns its view, created for the given container.
     */
    View add(Fragment fragment, ViewGroup container) {
        fragment.activity = host;
        fragment.added = true;
        fragments.add(fragment);
        fragment.onCreate(null);
        View view = fragment.onCreateView(LayoutInflater.from(host), container, null);
        if (resumed) {
            fragment.onResume();
        }
        return view;
    }

    public void dispatchResume() {
        resumed = true;
        for (Fragment fragment : new ArrayList<>(fragments)) {
            fragment.onResume();
        }
    }

    public void dispatchPause() {
        resumed = false;
        for (Fragment fragment : new ArrayList<>(fragments)) {
            fragment.onPause();
        }
    }

    public void dispatchDestroy() {
        for (Fragment fragment : new ArrayList<>(fragments)) {
            fragment.onDestroy();
            fragment.added = false;
        }
        fragments.clear();
    }
}
