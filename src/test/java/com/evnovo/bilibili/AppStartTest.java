/*
 * Launches MainActivity through the TestApp rule on a simulated 411dp by 731dp xxhdpi screen with
 * native graphics, then checks the first screen: the application class, the toolbar installed as
 * action bar, the two tabs with their selected and unselected colours, the link field and paste
 * area, and the closed drawer. It then starts the HowToUseActivity intent that the first start
 * opened, starts MainActivity again and expects no further intent. Last, it draws the first
 * activity's decor view into a bitmap and writes it as PNG, which depends on the native graphics
 * mode set on the class.
 */
package com.evnovo.bilibili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evnovo.bilibili.bean.UserModel;
import com.evnovo.bilibili.ui.MainActivity;
import com.evnovo.bilibili.ui.howtouse.HowToUseActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher does and writes a picture of the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class AppStartTest {

    /**
     * Before the test, the rule starts the mock server behind the HTTP proxy properties; after it,
     * the rule destroys every activity started through it.
     */
    @Rule
    public final TestApp app = new TestApp();

    @Test
    public void start() throws Exception {
        // With a null intent, Robolectric builds a default intent for the class; start() runs
        // setup and idles the main looper, so work posted during startup has run before the
        // checks.
        MainActivity activity = app.start(MainActivity.class, null);

        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertSame(activity.toolbar, activity.findViewById(R.id.toolbar));
        // Both conditions are required, so a toolbar that exists but was never set as the action
        // bar, or is hidden, fails here.
        assertTrue(activity.getActionBar() != null && activity.toolbar.isShown());
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals("Home", tabText(activity, 0).getText().toString());
        assertEquals("Downloads", tabText(activity, 1).getText().toString());
        assertEquals(activity.getColor(R.color.tab_selected), tabText(activity, 0).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.tab_unselected), tabText(activity, 1).getCurrentTextColor());
        assertTrue(activity.findViewById(R.id.link_et).isShown());
        assertTrue(activity.findViewById(R.id.paste_rl).isShown());
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.LEFT));
        // The version label sits in the drawer, which is closed, so it is expected not to be
        // shown.
        assertFalse(activity.findViewById(R.id.version_name).isShown());

        // First run: the instructions open over MainActivity, and once shown they are not
        // opened at the next start.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HowToUseActivity.class.getName(), next.getComponent().getClassName());
        app.start(HowToUseActivity.class, next);
        // init is called between the two starts so that the second MainActivity reads the user
        // model after HowToUseActivity has run.
        UserModel.getIntance().init();
        MainActivity again = app.start(MainActivity.class, null);
        // The intent from the first start was already taken above, so any intent found here was
        // started by the second launch.
        assertNull(shadowOf(again).getNextStartedActivity());

        // The path is relative to the working directory; getAbsoluteFile makes the printed path
        // the full one.
        File png = new File("target/screen.png").getAbsoluteFile();
        View decor = activity.getWindow().getDecorView();
        // The decor view was laid out by setup at the configured qualifiers: 411dp by 731dp at
        // xxhdpi (3x) gives about 1233 by 2193 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 is ignored; try-with-resources closes
            // the stream even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of MainActivity: " + png);
    }

    /**
     * The text is found inside each tab's custom view, so index must be below the tab count or
     * getTabAt returns null and this line throws.
     */
    private static TextView tabText(MainActivity activity, int index) {
        return activity.tabLayout.getTabAt(index).getCustomView().findViewById(R.id.tab_txt);
    }
}
