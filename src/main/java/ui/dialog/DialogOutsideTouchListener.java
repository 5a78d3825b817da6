package ui.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Passes touches outside the dialog's content area on to the dialog as outside touches.
 */
public class DialogOutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public DialogOutsideTouchListener(Dialog dialog, Rect windowRect) {
        this.dialog = dialog;
        this.left = windowRect.left;
        this.top = windowRect.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    /**
     * Touches inside the content area return false so the view handles them normally; all others
     * go to the dialog as a copied event.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        View decor = view.findViewById(android.R.id.content);
        // Content bounds are shifted by the window rect's left and top, e.g. window left 40 plus
        // content left 12 gives 52.
        int xOffset = this.left + decor.getLeft();
        int right = xOffset + decor.getWidth();
        int yOffset = this.top + decor.getTop();
        int bottom = yOffset + decor.getHeight();
        if (new RectF(xOffset, yOffset, right, bottom).contains(event.getX(), event.getY())) {
            return false;
        }
        MotionEvent clone = MotionEvent.obtain(event);
        // Only ACTION_UP is relabeled; down and move events keep their own action here.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clone.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Below Android 9 every forwarded event becomes a down just past the window touch slop,
        // e.g. slop 16 gives (-17, -17).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Older versions: send a down event placed just outside the window
            clone.setAction(MotionEvent.ACTION_DOWN);
            clone.setLocation(-(this.touchSlop + 1), -(this.touchSlop + 1));
        }
        // Reported as a click before the dialog sees the event.
        view.performClick();
        return this.dialog.onTouchEvent(clone);
    }
}
