/*
 * Drives one download through MainActivity: the TestApp rule serves two bundled media segments,
 * and a merging VideoBean goes to the Home fragment's download dialog. The test then waits for the
 * Home card, the stored record and the Downloads row to show completion. A hand-posted progress
 * event then updates both screens. The second test fails the audio fetch with a 404 before
 * retrying.
 */
package app.link;

import static com.evnovo.bilibili.TestApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnovo.bilibili.R;
import com.evnovo.bilibili.TestApp;
import com.evnovo.bilibili.bean.UserModel;
import com.evnovo.bilibili.bean.VideoBean;
import com.evnovo.bilibili.bean.VideoItemBean;
import com.evnovo.bilibili.dbbean.RecordBean;
import com.evnovo.bilibili.ui.MainActivity;

import data.RecordStore;
import dialog.RatingDialog;
import event.DownloadProgressEvent;
import fa.DownloadDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * From the download dialog's choice to a finished file, with the Home card and the Downloads list.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadFlowTest {

    static final String VIDEO = "http://upos.test/v.m4s";
    static final String AUDIO = "http://upos.test/a.m4s";

    @Rule
    public final TestApp app = new TestApp();

    private MainActivity activity;
    private UrlFragment home;
    private RecordsFragment downloads;

    @Before
    public void setUp() throws Exception {
        // Both segments are registered before the activity starts, so any fetch it triggers finds
        // them.
        app.page(VIDEO, getClass().getResourceAsStream("/media/video.m4s").readAllBytes());
        app.page(AUDIO, getClass().getResourceAsStream("/media/audio.m4s").readAllBytes());
        activity = app.start(MainActivity.class, null);
        home = (UrlFragment) activity.fragments.get(0);
        downloads = (RecordsFragment) activity.fragments.get(1);
        // Drains activities started during start-up, so later getNextStartedActivity checks see
        // only what the test's clicks start.
        shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Builds a 64 by 64 video item, titles, two image URLs and the audio segment with merging on,
     * presses the dialog's download button and returns the record Home then holds.
     */
    private RecordBean chooseAndDownload() {
        VideoItemBean item = new VideoItemBean();
        item.setVideoUrl(VIDEO);
        item.setWidth(64);
        item.setHeight(64);
        VideoBean video = new VideoBean();
        video.setTitle("Cat");
        video.setUserName("Uploader");
        video.setVideoThumb("http://i0.test/p.png");
        video.setUserThumb("http://i0.test/f.png");
        video.setAudioUrl(AUDIO);
        video.setMergeVideo(true);
        video.setVideoList(Collections.singletonList(item));
        home.showDownloadDialog(video);
        ((DownloadDialog) ShadowDialog.getLatestDialog()).downloadButton.performClick();
        return home.currentRecord;
    }

    /**
     * Reads a view from a Downloads row, taking the list's first child as the container of the
     * rows.
     */
    private <T extends View> T row(int index, int id) {
        return ((ViewGroup) downloads.recyclerView.getChildAt(0)).getChildAt(index).findViewById(id);
    }

    @Test
    public void chosenItemIsSavedDownloadedAndShown() throws Exception {
        home.downCard.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        RecordBean record = chooseAndDownload();
        // The click alone has already saved the record and filled both screens, before any bytes
        // arrive.
        assertEquals(1, RecordStore.getInstance().queryPage(0).size());
        assertEquals(View.VISIBLE, home.downCard.getVisibility());
        assertEquals("Cat", home.titleText.getText().toString());
        assertEquals("Uploader", home.userNameText.getText().toString());
        assertEquals("Cat", ((TextView) row(0, R.id.record_title)).getText().toString());
        assertEquals(activity.getString(R.string.start_down), ShadowToast.getTextOfLatestToast());

        // Once the status text shows, progress reads 100 and both image URLs have been requested
        // from the server.
        until(() -> home.statusText.getVisibility() == View.VISIBLE);
        assertEquals(100, home.progressBar.getProgress());
        assertTrue(app.requested.containsAll(Arrays.asList("http://i0.test/p.png", "http://i0.test/f.png")));
        until(() -> ShadowDialog.getLatestDialog() instanceof RatingDialog);
        assertEquals(activity.getString(R.string.down_finish), ShadowToast.getTextOfLatestToast());
        // The stored record reaches state 22 with mixFinish set, and the file named by the
        // returned record has content.
        until(() -> RecordStore.getInstance().queryPage(0).get(0).getDownloadState() == 22);
        RecordBean saved = RecordStore.getInstance().queryPage(0).get(0);
        assertTrue(saved.getMixFinish());
        File file = new File(record.getFilePath(), record.getFileName());
        assertTrue(file.length() > 0);

        // Now the card opens that file with an ACTION_VIEW intent of type video/mp4.
        home.downCard.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());
        assertEquals(file.getPath(), view.getData().getPath());

        // A hand-built event with the same id updates the Home bar, the speed text and the row bar
        // before any wait; 2 MB/S and 1 MB/S combine into one boosted text.
        RecordBean progress = new RecordBean();
        progress.setDownloadId(record.getDownloadId());
        progress.setDownloadState(21);
        progress.setProgress(40);
        progress.setAveSpeed("2 MB/S");
        progress.setAddSpeed("1 MB/S");
        EventBus.getDefault().post(new DownloadProgressEvent(progress, null));
        assertEquals(40, home.progressBar.getProgress());
        assertEquals("2 MB/S + 1 MB/S boosted", home.speedText.getText().toString());
        assertEquals(View.VISIBLE, home.speedText.getVisibility());
        assertEquals(40, ((ProgressBar) row(0, R.id.record_progress)).getProgress());
    }

    @Test
    public void failedDownloadOffersRetryWhichCompletes() throws Exception {
        // With the rating dialog switched off, the latest dialog after the retry is expected to
        // hold the ad string.
        UserModel.getIntance().setShowRatedDialog(false);
        // A 404 for the audio segment fails the first attempt, which shows the retry and error
        // images.
        app.pages.put(AUDIO, new MockResponse().setResponseCode(404));
        chooseAndDownload();
        until(() -> home.downAgainImage.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.errorImage.getVisibility());

        // Serving the real bytes again before the retry click lets the second attempt finish,
        // which hides the error image.
        app.page(AUDIO, getClass().getResourceAsStream("/media/audio.m4s").readAllBytes());
        home.downAgainImage.performClick();
        until(() -> home.statusText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.errorImage.getVisibility());
        until(() -> ShadowDialog.getLatestDialog() != null);
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals(activity.getString(R.string.ad), ((TextView) content.getChildAt(0)).getText().toString());
    }
}
