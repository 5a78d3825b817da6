/*
 * Exercises the Downloads tab using records saved straight into the RecordStore, each backed by an
 * empty cache file. Helpers start MainActivity, switch its pager to the tab, read rows and fake an
 * upward drag to load the next page. Tests cover newest-first paging, the empty view, select mode
 * driven from the activity's icons, and deletion. In the deletion test, one record's slow download
 * shows cancellation through an EventBus end cause.
 */
package app.link;

import static com.evnovo.bilibili.TestApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evnovo.bilibili.R;
import com.evnovo.bilibili.TestApp;
import com.evnovo.bilibili.dbbean.RecordBean;
import com.evnovo.bilibili.ui.MainActivity;

import data.RecordStore;
import download.DownloadControl;
import event.DownloadProgressEvent;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import task.TaskEndCause;

/**
 * The Downloads tab inside MainActivity: paging, select mode and deletion.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsFragmentTest {

    @Rule
    public final TestApp app = new TestApp();

    private MainActivity activity;
    private RecordsFragment fragment;
    /**
     * Volatile because the EventBus callback that sets it may run on another thread while the test
     * thread reads it.
     */
    private volatile TaskEndCause ended;

    /**
     * Saves count records in state 22 with ids from id0 upward, dates of 1000 plus the index and
     * titles of Video plus the index. Each gets an empty index.mp4 cache file so deletion shows on
     * disk, and later dates list first.
     */
    private RecordBean[] save(int count) throws Exception {
        RecordBean[] records = new RecordBean[count];
        for (int i = 0; i < count; i++) {
            records[i] = new RecordBean();
            records[i].setDownloadId("id" + i);
            records[i].setDownloadDate(1000 + i);
            records[i].setTitle("Video " + i);
            records[i].setDownloadState(22);
            records[i].setFilePath(RuntimeEnvironment.getApplication().getCacheDir().getPath());
            records[i].setFileName(i + ".mp4");
            new File(records[i].getFilePath(), records[i].getFileName()).createNewFile();
            RecordStore.getInstance().save(records[i]);
        }
        return records;
    }

    /**
     * Idling the main looper after switching to page 1 lets the first page load and lay out before
     * rows are read.
     */
    private void openDownloads() {
        activity = app.start(MainActivity.class, null);
        fragment = (RecordsFragment) activity.fragments.get(1);
        activity.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewGroup rows() {
        return (ViewGroup) fragment.recyclerView.getChildAt(0);
    }

    private View row(int index, int id) {
        return rows().getChildAt(index).findViewById(id);
    }

    /**
     * Scrolls the list to its end, then sends down, move and up from 80% to 20% of the refresh
     * layout's height, an upward drag; the one-second idle lets loading finish.
     */
    private void pullUp() {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        fragment.recyclerView.scrollTo(0, rows().getHeight());
        long now = SystemClock.uptimeMillis();
        float bottom = fragment.refreshLayout.getHeight() * 0.8f;
        float top = fragment.refreshLayout.getHeight() * 0.2f;
        fragment.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, bottom, 0));
        fragment.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, top, 0));
        fragment.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, top, 0));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    @Test
    public void pagesLoadNewestFirstAndMoreOnPullUp() throws Exception {
        save(23);
        openDownloads();
        // 23 records exceed the first page: 20 rows show, newest first.
        assertEquals(20, rows().getChildCount());
        assertEquals("Video 22", ((TextView) row(0, R.id.record_title)).getText().toString());
        assertEquals(View.GONE, fragment.emptyLayout.getVisibility());

        pullUp();
        // The pull-up adds the remaining 3, with the oldest, Video 0, at row 22.
        assertEquals(23, rows().getChildCount());
        assertEquals("Video 0", ((TextView) row(22, R.id.record_title)).getText().toString());

        // Another pull-up finds nothing, shows the no_data toast and leaves the count at 23.
        pullUp();
        assertEquals(activity.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
        assertEquals(23, rows().getChildCount());
    }

    @Test
    public void emptyStoreShowsTheEmptyView() {
        openDownloads();
        assertEquals(View.VISIBLE, fragment.emptyLayout.getVisibility());
    }

    @Test
    public void selectModeSelectAllCancelAndBack() throws Exception {
        save(2);
        activity = app.start(MainActivity.class, null);
        fragment = (RecordsFragment) activity.fragments.get(1);
        // The delete icon stays hidden until the Downloads page is current.
        assertEquals(View.GONE, activity.deleteIv.getVisibility());
        activity.viewPager.setCurrentItem(1);
        assertEquals(View.VISIBLE, activity.deleteIv.getVisibility());

        // Select mode shows each row's check box and the delete bar, and swaps the delete icon for
        // select-all.
        activity.deleteIv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row(0, R.id.record_check).getVisibility());
        assertEquals(View.VISIBLE, fragment.deleteAllLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.selectAllIv.getVisibility());
        assertEquals(View.GONE, activity.deleteIv.getVisibility());

        // Select all toggles: the first click checks every row and switches the icon to
        // icon_unselect_all, and the second unchecks them and restores icon_sele_all.
        activity.selectAllIv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) row(0, R.id.record_check)).isChecked() && ((CheckBox) row(1, R.id.record_check)).isChecked());
        assertEquals(R.drawable.icon_unselect_all, shadowOf(activity.selectAllIv.getDrawable()).getCreatedFromResId());
        activity.selectAllIv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((CheckBox) row(0, R.id.record_check)).isChecked() || ((CheckBox) row(1, R.id.record_check)).isChecked());
        assertEquals(R.drawable.icon_sele_all, shadowOf(activity.selectAllIv.getDrawable()).getCreatedFromResId());

        // Cancel leaves select mode and brings the delete icon back.
        fragment.cancelButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, row(0, R.id.record_check).getVisibility());
        assertEquals(View.GONE, fragment.deleteAllLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.deleteIv.getVisibility());

        // Re-enters select mode; back then leaves select mode while the pager stays on page 1.
        activity.deleteIv.performClick();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, fragment.deleteAllLayout.getVisibility());
        assertEquals(1, activity.viewPager.getCurrentItem());
    }

    /**
     * Records the end cause of any progress event that carries one, letting the delete test wait
     * for the download task to end.
     */
    @Subscribe
    public void onProgress(DownloadProgressEvent event) {
        if (event.endCause != null) {
            ended = event.endCause;
        }
    }

    @Test
    public void deleteRemovesExactlyTheCheckedRecords() throws Exception {
        // Record 1 also gets a slow download: 100,000 bytes sent in 1000-byte chunks every 100 ms
        // take about ten seconds, so the task is still running when the record is deleted.
        RecordBean[] records = save(3);
        app.pages.put("http://upos.test/slow.mp4", new MockResponse().setBody(new Buffer().write(new byte[100_000]))
                .throttleBody(1000, 100, TimeUnit.MILLISECONDS));
        records[1].setDownVideoUrl("http://upos.test/slow.mp4");
        // Registered before the download starts so its end event cannot be missed.
        EventBus.getDefault().register(this);
        DownloadControl.addRecord(records[1]);
        openDownloads();
        activity.deleteIv.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        fragment.deleteButton.performClick();
        assertNull(ShadowDialog.getLatestDialog());

        ((CheckBox) row(0, R.id.record_check)).setChecked(true);
        ((CheckBox) row(1, R.id.record_check)).setChecked(true);
        // Rows 0 and 1 hold the two newest records, records[2] and records[1], since dates rise
        // with the index.
        shadowOf(Looper.getMainLooper()).idle();
        fragment.deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirm, the test waits until the list and the store have both dropped to one
        // record.
        until(() -> rows().getChildCount() == 1 && RecordStore.getInstance().queryPage(0).size() == 1);

        assertEquals("Video 0", ((TextView) row(0, R.id.record_title)).getText().toString());
        assertEquals("id0", RecordStore.getInstance().queryPage(0).get(0).getDownloadId());
        // Both deleted records lose their files, while the unchecked record keeps its own.
        assertFalse(new File(records[2].getFilePath(), records[2].getFileName()).exists());
        assertFalse(new File(records[1].getFilePath(), records[1].getFileName()).exists());
        assertTrue(new File(records[0].getFilePath(), records[0].getFileName()).exists());
        // The running download of records[1] ends canceled as a result of its deletion.
        until(() -> ended != null);
        EventBus.getDefault().unregister(this);
        assertEquals(TaskEndCause.TASK_END_CANCELED, ended);

        ((CheckBox) row(0, R.id.record_check)).setChecked(true);
        fragment.deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> fragment.emptyLayout.getVisibility() == View.VISIBLE);
    }
}
