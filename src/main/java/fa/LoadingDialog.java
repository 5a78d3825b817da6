/*
 * Builds its row in code, with no layout file: a spinning progress bar next to a loading text.
 * setCancelable(false) blocks the back key and taps outside, so the dialog stays up until code
 * dismisses it.
 */
package fa;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnovo.bilibili.R;

/**
 * Shown while a link is being parsed.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(R.string.loading);
        layout.addView(text);
        setContentView(layout);
        setCancelable(false);
    }
}
