/*
 * Checks the EventBus Android components in two ways. A MAIN-mode subscriber that is posted to
 * from a background thread gets the event only once the main looper runs. And
 * AndroidComponentsLoader reports absence when its implementation class can't be loaded.
 */
package androidcomponents;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.MainThreadSupport;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidComponentsTest {

    public static class Ping {
    }

    public static class Receiver {
        /**
         * Records the thread that each delivery ran on.
         */
        final List<Thread> threads = new ArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onPing(Ping ping) {
            threads.add(Thread.currentThread());
        }
    }

    @Test
    public void mainThreadEventsFromABackgroundThreadArriveOnTheMainLooper() throws InterruptedException {
        assertTrue(AndroidComponents.isAvailable());
        MainThreadSupport support = AndroidComponents.getInstance().mainThreadSupport;
        assertTrue(support.isMainThread());
        boolean[] mainOnBackground = new boolean[1];
        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        Thread background = new Thread(() -> {
            mainOnBackground[0] = support.isMainThread();
            EventBus.getDefault().post(new Ping());
        });
        background.start();
        background.join();
        assertFalse(mainOnBackground[0]);
        // Nothing has arrived yet: the event waits in the main looper's queue, and idle() below
        // runs it.
        assertTrue(receiver.threads.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(receiver);
        // The delivery ran on the test thread, which is the main thread under Robolectric.
        assertEquals(List.of(Thread.currentThread()), receiver.threads);
    }

    @Test
    public void loaderReportsAMissingImplementationAsAbsent() throws Exception {
        // Fails every lookup of the implementation class and defines a fresh copy of the loader
        // from the parent's bytes. That copy resolves its classes through this class loader, not
        // through the one that already found the implementation.
        ClassLoader withoutImpl = new ClassLoader(getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (name.endsWith(".AndroidComponentsImpl")) {
                    throw new ClassNotFoundException(name);
                }
                if (!name.equals(AndroidComponentsLoader.class.getName())) {
                    return super.loadClass(name, resolve);
                }
                try (InputStream in = getParent().getResourceAsStream("androidcomponents/AndroidComponentsLoader.class")) {
                    byte[] bytes = in.readAllBytes();
                    return defineClass(name, bytes, 0, bytes.length);
                } catch (java.io.IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
            }
        };
        // The copied loader reports false, while the normally loaded one still finds the
        // implementation.
        assertEquals(false, withoutImpl.loadClass(AndroidComponentsLoader.class.getName()).getMethod("isPresent").invoke(null));
        assertTrue(AndroidComponentsLoader.isPresent());
    }
}
