package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

/**
 * Stand-in for androidx.appcompat.app.AppCompatActivity: X(toolbar) sets the toolbar as the
 * action bar, F() gives the FragmentManager, and resume, pause and destroy reach its fragments.
 */
public class AppCompatActivity extends Activity {

    private final FragmentManager fragmentManager = new FragmentManager(this);

    public FragmentManager F() {
        return fragmentManager;
    }

    public void X(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragmentManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragmentManager.dispatchPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragmentManager.dispatchDestroy();
    }
}
