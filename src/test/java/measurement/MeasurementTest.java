/*
 * Tests the measurement helpers against a clock held in now and an executor that only queues
 * runnables in posted. Since nothing queued runs until a test pulls it from posted, each test
 * decides when deferred work and listener callbacks happen and can check state on both sides.
 * owner backs the preference-based classes, and impl is what the tasks post through and send
 * service calls to. A test needing a live service installs a dynamic proxy, and log output is read
 * through Robolectric's ShadowLog under the tag FA.
 */
package measurement;

import static org.junit.Assert.*;

import android.app.Application;
import android.os.Parcel;
import android.util.Pair;

import com.google.android.gms.measurement.internal.MeasurementFrontend;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeasurementTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * An array so the clock lambdas read the current value; tests move time by assigning now[0].
     */
    private final long[] now = {1000};
    private final MeasurementOwner owner = new MeasurementOwner(context, () -> now[0]);
    /**
     * Runnables handed to the executor collect here unrun until a test runs them.
     */
    private final List<Runnable> posted = new ArrayList<>();
    private final MeasurementImpl impl = new MeasurementImpl(context, posted::add, () -> now[0]);

    @Test
    public void longPreferenceReadsOnceAndWritesThrough() {
        // The first read fixes the value at 5, so the later outside write of 9 is not seen;
        // setValue updates the held value and writes it through to the preferences.
        LongPreference preference = new LongPreference(owner, "k", 5);
        assertEquals(5, preference.getValue());
        owner.getPreferences().edit().putLong("k", 9).commit();
        assertEquals(5, preference.getValue());
        preference.setValue(7);
        assertEquals(7, preference.getValue());
        assertEquals(7, owner.getPreferences().getLong("k", 0));
    }

    @Test
    public void sampleStoreYieldsBetweenOneAndTwoIntervalsThenResets() {
        // Traced with interval 100 from 1000: at 99 ms, under one interval, the read gives null;
        // at 199 ms, between one and two intervals, it gives ("a", 1); 100 ms later nothing new
        // was written, so NO_SAMPLE. b, written at 1299, is read 201 ms later, past two intervals,
        // giving null and dropping it, so the read at 1600 gives NO_SAMPLE.
        SampleStore store = new SampleStore(owner, "s", 100);
        store.writeSample("a", 0);
        now[0] = 1099;
        assertNull(store.readSample());
        now[0] = 1199;
        assertEquals(new Pair<>("a", 1L), store.readSample());
        now[0] = 1299;
        assertEquals(MeasurementOwner.NO_SAMPLE, store.readSample());
        store.writeSample("b", 0);
        now[0] = 1500;
        assertNull(store.readSample());
        now[0] = 1600;
        assertEquals(MeasurementOwner.NO_SAMPLE, store.readSample());
    }

    @Test
    public void userAttributeKeepsOneTypedValueAndRoundTripsThroughAParcel() {
        // Long, Double and null values are kept; a Float is rejected.
        assertEquals(3L, new UserAttribute("n", 5, 3L, "o").getValue());
        assertEquals(1.5, new UserAttribute("n", 5, 1.5, "o").getValue());
        assertNull(new UserAttribute("n", 5, null, "o").getValue());
        assertThrows(IllegalArgumentException.class, () -> new UserAttribute("n", 5, 1.5f, "o"));
        Parcel parcel = Parcel.obtain();
        new UserAttribute(new RawAttribute("name", 42, "value", "app")).writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the start of what was written.
        parcel.setDataPosition(0);
        UserAttribute read = UserAttribute.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The string value comes back as the value, with both numeric fields null.
        assertEquals("2 name 42 value app null null", read.type + " " + read.name + " " + read.timestamp + " "
                + read.getValue() + " " + read.origin + " " + read.longValue + " " + read.doubleValue);
    }

    @Test
    public void uploadTaskReportsTheResponseOrTheErrorThroughTheExecutor() throws Exception {
        // Each line joins tag, code, whether an exception came, the body text and the X-Id header
        // values.
        List<String> results = new ArrayList<>();
        UploadListener listener = (tag, code, exception, body, headers) -> results.add(tag + " " + code + " "
                + (exception != null) + " " + (body == null ? null : new String(body)) + " " + headers.get("X-Id"));
        UploadClient client = new UploadClient(posted::add);
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("ok").addHeader("X-Id", "1"));
            server.enqueue(new MockResponse().setResponseCode(404).addHeader("X-Id", "2"));
            // Each task runs and finishes on its own thread before the next request is made.
            for (String tag : new String[] {"a", "b"}) {
                Thread thread = new Thread(new UploadTask(client, tag, server.url("/").url(), null, null, listener));
                thread.start();
                thread.join();
            }
            server.enqueue(new MockResponse().addHeader("X-Id", "3"));
            Thread thread = new Thread(new UploadTask(client, "c", server.url("/").url(), "payload".getBytes(),
                    Map.of("If-None-Match", "e1"), listener));
            thread.start();
            thread.join();
            // The first two requests are those of a and b; the third carries the body and header
            // given to task c.
            server.takeRequest();
            server.takeRequest();
            RecordedRequest sent = server.takeRequest();
            assertEquals("payload", sent.getBody().readUtf8());
            assertEquals("e1", sent.getHeader("If-None-Match"));
        }
        // Still empty after every request finished, because the client hands listener calls to its
        // executor.
        assertTrue(results.isEmpty());
        posted.forEach(Runnable::run);
        // The 404 reports an exception and a null body, an empty 200 body gives an empty string
        // rather than null, and header values arrive as lists.
        assertEquals(List.of("a 200 false ok [1]", "b 404 true null [2]", "c 200 false  [3]"), results);
    }

    @Test
    public void uploadCheckTaskRepostsWhileDeferredElseRunsThePendingUpload() {
        int[] uploads = {0};
        // Counts how often the uploader's action runs.
        Uploader uploader = new Uploader(() -> uploads[0]++);
        Uploader.setScheduledTime(uploader, 5000);
        UploadCheckTask task = new UploadCheckTask(uploader, impl);
        // While this property is true the task posts itself again and leaves the upload scheduled;
        // clearing it in finally keeps later runs from deferring.
        System.setProperty("measurement.upload.defer", "true");
        try {
            task.run();
        } finally {
            System.clearProperty("measurement.upload.defer");
        }
        assertEquals(List.of(task), posted);
        assertTrue(uploader.isScheduled());
        // Without deferral the first run performs the pending upload and unschedules it; the
        // second finds nothing scheduled, so the count stays 1.
        task.run();
        task.run();
        assertFalse(uploader.isScheduled());
        assertEquals(1, uploads[0]);
    }

    @Test
    public void tasksReachTheirTargets() {
        long[] delay = new long[2];
        // DelayedTask posts its work through impl; this Scheduler records the start time and
        // interval it gets once that posted runnable runs.
        new DelayedTask(new Scheduler(impl) {
            @Override
            public void run(long startTime, long interval) {
                delay[0] = startTime;
                delay[1] = interval;
            }
        }, 10, 20).run();
        posted.get(0).run();
        assertArrayEquals(new long[] {10, 20}, delay);

        // EventTask stores the attribute with its origin, value and timestamp; SessionTimeoutTask
        // writes the timeout to owner and logs it.
        MeasurementFrontend service = new MeasurementFrontend(owner, impl.getLogger());
        new EventTask(service, "app", "color", "blue", 42).run();
        UserAttribute color = service.userAttributes.get("color");
        assertEquals("app blue 42", color.origin + " " + color.getValue() + " " + color.timestamp);
        new SessionTimeoutTask(service, 60000).run();
        assertEquals(60000, owner.sessionTimeout.getValue());

        RequestInfo settings = new RequestInfo();
        // Runs before any service is set, producing the failure message checked at the end.
        new ConsentSettingsTask(impl, settings).run();
        List<Object> calls = new ArrayList<>();
        impl.setService((IMeasurementService) Proxy.newProxyInstance(IMeasurementService.class.getClassLoader(),
                new Class<?>[] {IMeasurementService.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    calls.add(args[0]);
                    return null;
                }));
        // With the proxy installed the task sends the settings object itself and stamps
        // lastServiceCallMillis with the clock, here 5000.
        now[0] = 5000;
        new ConsentSettingsTask(impl, settings).run();
        assertEquals(List.of("setConsentSettings", settings), calls);
        assertEquals(5000, impl.lastServiceCallMillis);
        assertEquals(List.of("Session timeout duration set, 60000", "Failed to send consent settings to service"),
                ShadowLog.getLogsForTag("FA").stream().map(log -> log.msg).collect(Collectors.toList()));
    }
}
