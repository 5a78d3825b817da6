package ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.evnovo.bilibili.R;
import com.evnovo.bilibili.bean.UserModel;

/**
 * The interstitial ad. No ad network exists here, so the ad is a placeholder screen; it is
 * prepared and shown only while UserModel.isShowAd().
 */
public class AdManager {

    private static final AdManager instance = new AdManager();

    public Dialog interstitial;

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * Prepares an interstitial for the resumed screen.
     */
    public void resume(Activity activity) {
        if (UserModel.getIntance().isShowAd() && (interstitial == null || interstitial.getOwnerActivity() != activity)) {
            interstitial = create(activity);
        }
    }

    /**
     * Shows the prepared interstitial once; the next resume prepares another.
     */
    public void show(Activity activity) {
        if (activity == null || !UserModel.getIntance().isShowAd()) {
            return;
        }
        if (interstitial == null || interstitial.getOwnerActivity() != activity) {
            interstitial = create(activity);
        }
        interstitial.show();
        interstitial = null;
    }

    private Dialog create(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setOwnerActivity(activity);
        TextView text = new TextView(activity);
        text.setText(R.string.ad);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        dialog.setContentView(text);
        return dialog;
    }
}
