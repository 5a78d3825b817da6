/*
 * Builds, but does not show, an AlertDialog that lists the given language names with one
 * preselected.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evnovo.bilibili.R;

/**
 * Single choice among the app's languages.
 */
public class LanguageDialog {

    public final Activity activity;

    public LanguageDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * checked is the index of the preselected name; the listener gets the tapped index and must
     * dismiss the dialog itself, while Cancel only closes it.
     */
    public AlertDialog setup(String[] names, int checked, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.language))
                .setSingleChoiceItems(names, checked, listener)
                .setNegativeButton(activity.getString(R.string.cancel), null)
                .create();
    }
}
