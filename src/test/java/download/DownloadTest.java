/*
 * Runs real downloads through the app's download code against a MockWebServer that is reached
 * through the JVM http proxy properties, serving two media files loaded from test resources. The
 * test subscribes to the default EventBus. onStart keeps each started record; onProgress records
 * every change of download state, releases a latch once bytes arrive and queues events that carry
 * an end cause, which end() waits for. Each test saves or builds a record, hands it to the
 * download code and checks the end cause, the sequence of states and the files left on disk. The
 * missing flag switches the server between serving media and answering 404.
 */
package download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evnovo.bilibili.bean.UserModel;
import com.evnovo.bilibili.bean.VideoItemBean;
import com.evnovo.bilibili.dbbean.RecordBean;

import data.RecordStore;
import event.DownloadProgressEvent;
import event.DownloadStartEvent;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import task.TaskEndCause;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * Each key is saved in setUp and restored or cleared in tearDown.
     */
    private static final String[] PROPERTIES = {"http.proxyHost", "http.proxyPort", "http.nonProxyHosts", "glidelib.referer"};

    private final MockWebServer server = new MockWebServer();
    private final String[] saved = new String[PROPERTIES.length];
    private final List<RecordBean> starts = new ArrayList<>();
    private final List<Integer> states = new ArrayList<>();
    private final BlockingQueue<DownloadProgressEvent> ends = new LinkedBlockingQueue<>();
    /**
     * Released by the first progress event that reports bytes received; the cancel test waits on
     * it.
     */
    private final CountDownLatch receiving = new CountDownLatch(1);
    /**
     * volatile because the test thread writes it and the server's dispatcher thread reads it.
     */
    private volatile boolean missing;
    private byte[] video;
    private byte[] audio;

    @Before
    public void setUp() throws Exception {
        video = getClass().getResourceAsStream("/media/video.m4s").readAllBytes();
        audio = getClass().getResourceAsStream("/media/audio.m4s").readAllBytes();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The proxied request line holds the full URL; only its encoded path is kept, so
                // the answer does not depend on the per-test host.
                String path = HttpUrl.parse(request.getRequestLine().split(" ")[1]).encodedPath();
                if (path.equals("/slow")) {
                    // /slow sends 100,000 zero bytes in 1,000-byte chunks every 100 ms: 100 chunks
                    // over about ten seconds, long enough to cancel mid-body.
                    return new MockResponse().setBody(new Buffer().write(new byte[100_000]))
                            .throttleBody(1000, 100, TimeUnit.MILLISECONDS);
                }
                // Checked after /slow, so the 404 switch never affects the slow body.
                if (missing) {
                    return new MockResponse().setResponseCode(404);
                }
                // Only /audio.m4s gets the audio bytes; every other path gets the video.
                return new MockResponse().setBody(new Buffer().write(path.equals("/audio.m4s") ? audio : video));
            }
        });
        server.start();
        for (int i = 0; i < PROPERTIES.length; i++) {
            saved[i] = System.getProperty(PROPERTIES[i]);
        }
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("glidelib.referer", "http://referer.test/");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        // Unregistered first, so events posted after the test no longer reach this instance's
        // lists.
        EventBus.getDefault().unregister(this);
        server.shutdown();
        for (int i = 0; i < PROPERTIES.length; i++) {
            if (saved[i] == null) {
                System.clearProperty(PROPERTIES[i]);
            } else {
                System.setProperty(PROPERTIES[i], saved[i]);
            }
        }
    }

    @Subscribe
    public void onStart(DownloadStartEvent event) {
        starts.add(event.record);
    }

    @Subscribe
    public synchronized void onProgress(DownloadProgressEvent event) {
        int state = event.record.getDownloadState();
        // The Integer from the list is compared with an int, so it is unboxed and compared by
        // value.
        if (states.isEmpty() || states.get(states.size() - 1) != state) {
            states.add(state);
        }
        if (event.record.getCurSize() > 0) {
            receiving.countDown();
        }
        if (event.endCause != null) {
            ends.add(event);
        }
    }

    private String url(String path) {
        // a host of its own per test: no pooled connection to an earlier server is reused
        return "http://media" + server.getPort() + ".test" + path;
    }

    private RecordBean save(boolean merge) {
        VideoItemBean item = new VideoItemBean();
        item.setVideoUrl(url("/video.m4s"));
        // saveRecord is expected to post exactly one start event before returning; that event's
        // record is the instance the download reports on later.
        DownloadRecordSaver.saveRecord(RuntimeEnvironment.getApplication(), "user", "", "", "title",
                url("/audio.m4s"), merge, item);
        assertEquals(1, starts.size());
        return starts.get(0);
    }

    private RecordBean record(String path) {
        RecordBean record = new RecordBean();
        record.setDownVideoUrl(url(path));
        // The cache directory and a fixed name let the tests read the downloaded file back
        // directly.
        record.setFilePath(RuntimeEnvironment.getApplication().getCacheDir().getPath());
        record.setFileName("plain.mp4");
        return record;
    }

    private TaskEndCause end(RecordBean record) throws InterruptedException {
        // Waits up to 20 s for the next ended event and requires it to be for this same record
        // instance.
        DownloadProgressEvent event = ends.poll(20, TimeUnit.SECONDS);
        assertNotNull(event);
        assertSame(record, event.record);
        return event.endCause;
    }

    @Test
    public void savedMergeRecordEndsAsOneMp4WithBothStreams() throws Exception {
        // The stored day differs from today, so the count is expected to restart: the files take
        // index 0 and the count becomes 1.
        UserModel.getIntance().setCurCountDate("20000101");
        UserModel.getIntance().setCurCount(7);
        RecordBean record = save(true);
        assertEquals(1, RecordStore.getInstance().queryPage(0).size());
        String day = DateUtils.getTodayDate();
        assertEquals(day + "-0.mp4", record.getFileName());
        assertEquals(day + "-0-video.m4s", record.getVideoFileName());
        assertEquals(day + "-0-audio.m4s", record.getAudioFileName());
        assertEquals(1, UserModel.getIntance().getCurCount());

        assertEquals(TaskEndCause.TASK_END_COMPLETE, end(record));
        // The merged download is expected to pass through state 23 between 21 and 22, which the
        // plain download below does not.
        assertEquals(List.of(20, 21, 23, 22), states);
        assertTrue(record.getMixFinish());
        // Both .m4s files are expected to be deleted once merged.
        assertFalse(new File(record.getVideoFilePath(), record.getVideoFileName()).exists());
        assertFalse(new File(record.getAudioFilePath(), record.getAudioFileName()).exists());
        // The output is parsed as MP4 and must hold a "vide" (video) track and a "soun" (sound)
        // track, with the sample counts expected from the two media files.
        Movie movie = MovieCreator.build(new File(record.getFilePath(), record.getFileName()).getPath());
        assertEquals(2, movie.getTracks().size());
        assertEquals("vide", movie.getTracks().get(0).getHandler());
        assertEquals(20, movie.getTracks().get(0).getSamples().size());
        assertEquals("soun", movie.getTracks().get(1).getHandler());
        assertEquals(45, movie.getTracks().get(1).getSamples().size());
    }

    @Test
    public void savedPlainRecordDownloadsStraightToItsFile() throws Exception {
        RecordBean record = save(false);
        assertEquals(TaskEndCause.TASK_END_COMPLETE, end(record));
        assertEquals(List.of(20, 21, 22), states);
        assertEquals(100, record.getProgress());
        assertArrayEquals(video, Files.readAllBytes(new File(record.getFilePath(), record.getFileName()).toPath()));
        // takeRequest returns the first recorded request, the video download, which must carry the
        // glidelib.referer value as its Referer.
        assertEquals("http://referer.test/", server.takeRequest().getHeader("Referer"));
    }

    @Test
    public void failedDownloadEndsInErrorAndItsRetryCompletes() throws Exception {
        RecordBean record = record("/video.m4s");
        // With missing set, every path except /slow answers 404, so the first attempt ends in
        // error and leaves state 24.
        missing = true;
        DownloadControl.addRecord(record);
        assertEquals(TaskEndCause.TASK_END_ERROR, end(record));
        assertEquals(24, record.getDownloadState());

        missing = false;
        DownloadControl.addRecord(record);
        assertEquals(TaskEndCause.TASK_END_COMPLETE, end(record));
        // States are stored only on change, so this reads 20, 21, 24 for the failed run and then
        // 20, 21, 22 for the retry of the same record.
        assertEquals(List.of(20, 21, 24, 20, 21, 22), states);
        assertArrayEquals(video, Files.readAllBytes(new File(record.getFilePath(), record.getFileName()).toPath()));
    }

    @Test
    public void cancelStopsARunningDownload() throws Exception {
        RecordBean record = record("/slow");
        DownloadControl.addRecord(record);
        // Waits until bytes have arrived, so the cancel hits a running transfer and not a queued
        // one.
        assertTrue(receiving.await(10, TimeUnit.SECONDS));
        DownloadControl.cancelDownload(record);
        assertEquals(TaskEndCause.TASK_END_CANCELED, end(record));
        // A cancel is expected to leave the same state, 24, as the failed download.
        assertEquals(24, record.getDownloadState());
    }

    @Test
    public void openerOpensOnlyAFinishedRecord() {
        // get() without setup is enough here, since only an activity to start intents from is
        // needed.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        RecordBean record = record("/video.m4s");
        record.setDownloadState(21);
        // A null record and a record in state 21 are both expected to start nothing.
        DownloadOpener.open(activity, null);
        DownloadOpener.open(activity, record);
        assertNull(shadowOf(activity).getNextStartedActivity());

        record.setDownloadState(22);
        DownloadOpener.open(activity, record);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("video/mp4", intent.getType());
        // The data path is expected to be the record's file path joined with its file name.
        assertEquals(new File(record.getFilePath(), "plain.mp4").getPath(), intent.getData().getPath());
    }
}
