/*
 * A JUnit rule that, before each test, starts a MockWebServer, points the JVM's http proxy
 * properties at it and sets the glidelib.* properties, saving their earlier values first; after
 * the test it destroys the started activities, restores the properties and shuts the server down.
 * Requests on plain http go through the proxy, so each request line carries the absolute URL,
 * which the dispatcher appends to requested and looks up in pages. Tests register responses with
 * page() before the app asks for them, and they start activities through start() so that after()
 * can tear them down.
 */
package com.evnovo.bilibili;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's surroundings for tests: the video site, a MockWebServer that the JVM proxy
 * properties send every http URL to, answering by full URL (404 for others); the glidelib.*
 * settings; and the activities a test starts, destroyed after it so that no subscriber outlives
 * its test on the shared EventBus.
 */
public class TestApp extends ExternalResource {

    /**
     * Each key set in before() is listed here so that after() can restore its earlier value, or
     * clear it when it had none.
     */
    private static final String[] PROPERTIES = {"http.proxyHost", "http.proxyPort", "http.nonProxyHosts",
            "glidelib.title", "glidelib.referer", "glidelib.windowsUA"};

    public final MockWebServer server = new MockWebServer();
    /**
     * Keyed by the full URL as it appears in a proxied request line, with scheme and host.
     */
    public final Map<String, MockResponse> pages = new HashMap<>();
    /**
     * Appended on the server's dispatcher thread while holding a lock on the list itself.
     */
    public final List<String> requested = new ArrayList<>();
    private final Map<String, String> saved = new HashMap<>();
    /**
     * Controllers are kept, not activities, so that after() can drive each lifecycle to destroy.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate and resume and makes the activity visible; the
        // controller is recorded right after, so even a failing idle below leaves it for teardown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        // Runs the tasks the activity posted to the main looper during setup, so the returned
        // activity has settled.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    public void page(String url, String body) {
        pages.put(url, new MockResponse().setBody(body));
    }

    public void page(String url, byte[] body) {
        // Binary bodies go through an okio Buffer so the bytes are sent unchanged, not as text.
        pages.put(url, new MockResponse().setBody(new Buffer().write(body)));
    }

    @Override
    protected void before() throws Throwable {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String url = request.getRequestLine().split(" ")[1];
                synchronized (requested) {
                    requested.add(url);
                }
                MockResponse page = pages.get(url);
                // URLs that were never registered get 404, so a test sees a missing page as an
                // HTTP error and not as an empty success.
                return page != null ? page : new MockResponse().setResponseCode(404);
            }
        });
        // If the server fails to start, ExternalResource skips after(), and the properties have
        // not been touched yet.
        server.start();
        for (String key : PROPERTIES) {
            // getProperty returns null for an unset key; that null is kept so after() clears the
            // key and does not set it to a value.
            saved.put(key, System.getProperty(key));
        }
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // An empty list drops the JVM's default exclusions such as localhost, so every plain-http
        // host goes to the server.
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("glidelib.title", "http://api.bilibili.com/x/player/playurl?cid=%s&avid=%s");
        System.setProperty("glidelib.referer", "https://www.bilibili.com");
        System.setProperty("glidelib.windowsUA", "Mozilla/5.0 (Windows NT 10.0) Test");
    }

    @Override
    protected void after() {
        for (ActivityController<?> controller : started) {
            // Each controller is driven through pause, stop and destroy, in the order the
            // activities were started.
            controller.pause().stop().destroy();
        }
        for (Map.Entry<String, String> entry : saved.entrySet()) {
            if (entry.getValue() == null) {
                System.clearProperty(entry.getKey());
            } else {
                System.setProperty(entry.getKey(), entry.getValue());
            }
        }
        try {
            server.shutdown();
        } catch (Exception e) {
            // shutdown declares IOException, which after() cannot throw, so it is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // Each of the 1000 rounds advances looper time by 10 ms and sleeps 10 ms of real time,
        // giving 10 seconds of each at most.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            // The real sleep gives background threads, such as the server's, time to finish work
            // that the next idle then delivers.
            Thread.sleep(10);
        }
        fail("timed out");
    }
}
