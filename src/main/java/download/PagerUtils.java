package download;

import android.view.View;
import android.widget.Toast;

/**
 * Messages shown over the pager.
 */
public class PagerUtils {

    /**
     * duration is a Toast length: 0 short, 1 long.
     */
    public static void showMessage(View view, String message, int duration) {
        Toast.makeText(view.getContext(), message, duration).show();
    }
}
