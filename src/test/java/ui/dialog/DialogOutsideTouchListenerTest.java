/*
 * Checks how DialogOutsideTouchListener splits touches between the dialog's content area and the
 * rest of its window, using a dialog that records each action it receives.
 */
package ui.dialog;

import static org.junit.Assert.*;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogOutsideTouchListenerTest {

    @Test
    public void insideTouchesStayOutsideOnesGoToTheDialog() {
        Context context = RuntimeEnvironment.getApplication();
        List<Integer> received = new ArrayList<>();
        // Records every action delivered to the dialog and consumes it.
        Dialog dialog = new Dialog(context) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                received.add(event.getAction());
                return true;
            }
        };
        FrameLayout root = new FrameLayout(context);
        View content = new View(context);
        content.setId(android.R.id.content);
        root.addView(content);
        content.layout(12, 10, 112, 110);
        // With the window at (40, 30) the content covers x 52..152, y 40..140.
        DialogOutsideTouchListener listener = new DialogOutsideTouchListener(dialog, new Rect(40, 30, 400, 300));

        // (140, 120) lies inside the content, so onTouch returns false and nothing reaches the
        // dialog. (45, 50) is left of x 52 and (60, 35) above y 40; both return true, the DOWN
        // reaching the dialog as DOWN and the UP as ACTION_OUTSIDE.
        assertFalse(listener.onTouch(root, touch(MotionEvent.ACTION_UP, 140, 120)));
        assertTrue(listener.onTouch(root, touch(MotionEvent.ACTION_DOWN, 45, 50)));
        assertTrue(listener.onTouch(root, touch(MotionEvent.ACTION_UP, 60, 35)));
        assertEquals(List.of(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_OUTSIDE), received);
    }

    private static MotionEvent touch(int action, float x, float y) {
        // Down time, event time and meta state are all 0.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }
}
