/*
 * Builds its layout in code: a five-star bar with whole-star steps and a submit button. Submitting
 * with at least one star turns off further rating prompts in UserModel, opens the store page
 * through a market URI for four or five stars, and then dismisses. setOnRatingListener reports
 * every dismissal.
 */
package dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.evnovo.bilibili.R;
import com.evnovo.bilibili.bean.UserModel;

/**
 * Asks the user to rate the app. Once rated it is no longer offered after downloads; four or
 * five stars open the app's store page. The listener hears when the dialog closes either way.
 */
public class RatingDialog extends Dialog {

    public interface OnRatingListener {
        void onFinish();
    }

    public final RatingBar ratingBar;
    public final Button submitButton;

    public RatingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        // A step of 1 keeps ratings whole, so the int cast in submit loses nothing.
        ratingBar.setStepSize(1f);
        layout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        submitButton = new Button(context);
        submitButton.setText(R.string.rate);
        submitButton.setOnClickListener(v -> submit());
        layout.addView(submitButton);
        setContentView(layout);
        setTitle(R.string.rate_us);
    }

    public final void submit() {
        int stars = (int) ratingBar.getRating();
        // Zero stars leaves the dialog open and the setting unchanged.
        if (stars <= 0) {
            return;
        }
        UserModel.getIntance().setShowRatedDialog(false);
        if (stars >= 4) {
            try {
                // If no app handles market URIs, the exception is logged and the dialog still
                // closes.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getContext().getPackageName())));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        dismiss();
    }

    public void setOnRatingListener(final OnRatingListener listener) {
        // This is the dismiss listener, so onFinish also runs on back or on outside taps, and a
        // later setOnDismissListener call replaces it.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onFinish();
            }
        });
    }
}
