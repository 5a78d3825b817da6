/*
 * Keeps one placeholder banner TextView per instance and puts it into the given frame only while
 * ads are enabled. show detaches the old banner, clears the frame and adds a new banner 50dp tall;
 * release takes it out of whatever parent holds it.
 */
package ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evnovo.bilibili.R;
import com.evnovo.bilibili.bean.UserModel;

/**
 * One banner ad, shown in the frame it is given. No ad network exists here, so the banner is a
 * placeholder; it is shown only while UserModel.isShowAd().
 */
public class AdManager2 {

    private static final AdManager2 instance = new AdManager2();

    public TextView banner;

    public static AdManager2 getInstance() {
        return instance;
    }

    public void show(Activity activity, FrameLayout frame) {
        if (activity == null || frame == null || !UserModel.getIntance().isShowAd()) {
            return;
        }
        // Repeated calls for the same frame keep the existing banner instead of rebuilding it.
        if (banner != null && banner.getParent() == frame) {
            return;
        }
        release();
        banner = new TextView(activity);
        banner.setText(R.string.ad);
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(Color.LTGRAY);
        frame.removeAllViews();
        // The height is 50dp in pixels, e.g. a density of 2.0 gives 100 px.
        frame.addView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                (int) (50 * activity.getResources().getDisplayMetrics().density)));
    }

    public void release() {
        if (banner != null && banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
        banner = null;
    }
}
