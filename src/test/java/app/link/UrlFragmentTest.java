/*
 * Checks how the Home fragment turns a link into a download dialog from five sources: the
 * clipboard on resume, typed text with Done, the paste button, a posted LinkEvent and a share
 * intent. The TestApp rule serves a video page with embedded JSON, a season link redirecting to an
 * episode page, and a play-url reply. Failed parses show as toasts, and link-free or repeated
 * input is checked through the request count.
 */
package app.link;

import static com.evnovo.bilibili.TestApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioButton;

import com.evnovo.bilibili.TestApp;
import com.evnovo.bilibili.R;
import com.evnovo.bilibili.bean.UserModel;
import com.evnovo.bilibili.ui.MainActivity;

import event.LinkEvent;
import fa.DownloadDialog;
import fa.LoadingDialog;

import okhttp3.mockwebserver.MockResponse;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UrlFragmentTest {

    static final String VIDEO = "http://www.bilibili.com/video/BV1test";
    /**
     * Two video entries, 1920 by 1080 then 1280 by 720, one audio entry, and the title, cover and
     * uploader in the initial state.
     */
    static final String PAGE = "<html><script>window.__playinfo__={\"code\":0,\"data\":{\"dash\":{\"duration\":12,"
            + "\"video\":[{\"baseUrl\":\"http://upos.test/v1080.m4s\",\"width\":1920,\"height\":1080},"
            + "{\"baseUrl\":\"http://upos.test/v720.m4s\",\"width\":1280,\"height\":720}],"
            + "\"audio\":[{\"baseUrl\":\"http://upos.test/a.m4s\"}]}}}</script>"
            + "<script>window.__INITIAL_STATE__={\"videoData\":{\"title\":\"Cat \\u732b\",\"pic\":\"http://i0.test/p.jpg\","
            + "\"owner\":{\"name\":\"Uploader\",\"face\":\"http://i0.test/f.jpg\"}}};(function(){})();</script></html>";
    static final String SEASON = "http://www.bilibili.com/bangumi/play/ss1";
    static final String EPISODE = "http://www.bilibili.com/bangumi/play/ep2";
    /**
     * Its aid 11 and cid 22 are those of the episode entry whose link equals the episode URL.
     */
    static final String PLAY_URL = "http://api.bilibili.com/x/player/playurl?cid=22&avid=11";

    @Rule
    public final TestApp app = new TestApp();

    private MainActivity start(Intent intent) {
        return app.start(MainActivity.class, intent);
    }

    private static UrlFragment urlFragment(MainActivity activity) {
        return (UrlFragment) activity.fragments.get(0);
    }

    private static void setClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", text));
    }

    /**
     * The dialog appears only after the page is fetched and parsed, hence the wait.
     */
    private static DownloadDialog awaitDownloadDialog() throws InterruptedException {
        until(() -> ShadowDialog.getLatestDialog() instanceof DownloadDialog);
        return (DownloadDialog) ShadowDialog.getLatestDialog();
    }

    private static String label(DownloadDialog dialog, int index) {
        return ((RadioButton) dialog.itemsGroup.getChildAt(index)).getText().toString();
    }

    @Test
    public void clipboardLinkIsTakenOnResume() throws Exception {
        // The link sits inside other text, yet it is found, and the whole clipboard text lands in
        // the edit box.
        app.page(VIDEO, PAGE);
        setClipboard("Watch this " + VIDEO);
        MainActivity activity = start(null);
        DownloadDialog dialog = awaitDownloadDialog();

        // A loading dialog was shown at some point and is closed by the time the download dialog
        // appears.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog));
        assertFalse(urlFragment(activity).loadingDialog.isShowing());
        assertEquals("Cat \u732b", dialog.titleText.getText().toString());
        assertEquals("Uploader", dialog.userNameText.getText().toString());
        assertEquals(2, dialog.itemsGroup.getChildCount());
        assertEquals("1920 * 1080", label(dialog, 0));
        assertEquals("1280 * 720", label(dialog, 1));
        assertEquals("Watch this " + VIDEO, urlFragment(activity).linkEditText.getText().toString());
    }

    @Test
    public void typedLinkWithDoneAndPastedLinkOpenTheDialog() throws Exception {
        app.page(VIDEO, PAGE);
        UrlFragment fragment = urlFragment(start(null));
        // Done on a typed link opens the dialog; after it is dismissed, pasting the same link
        // opens it again with a second server fetch.
        fragment.linkEditText.setText(VIDEO);
        fragment.linkEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        awaitDownloadDialog().dismiss();

        setClipboard(VIDEO);
        fragment.pasteLayout.performClick();
        awaitDownloadDialog();
        assertEquals(2, app.server.getRequestCount());
    }

    @Test
    public void seasonEpisodeResolvesThroughThePlayUrl() throws Exception {
        // The season URL answers 302 to the episode page, whose matching entry leads to the
        // play-url reply with one 2048-byte durl part.
        app.pages.put(SEASON, new MockResponse().setResponseCode(302).setHeader("Location", EPISODE));
        app.page(EPISODE, "<script>window.__NEXT_DATA__={\"seasonInfo\":{\"mediaInfo\":{\"episodes\":["
                + "{\"link\":\"http://www.bilibili.com/bangumi/play/ep1\",\"aid\":10,\"cid\":20},"
                + "{\"link\":\"" + EPISODE + "\",\"aid\":11,\"cid\":22,\"playerEpTitle\":\"Episode 2\",\"cover\":\"//i0.test/e.jpg\"}]},"
                + "\"sectionsMap\":{},\"publicOrderSectionIds\":[]}</script>");
        app.page(PLAY_URL, "{\"code\":0,\"data\":{\"timelength\":1000,\"durl\":[{\"size\":2048,\"url\":\"http://upos.test/ep2.mp4\"}]}}");
        urlFragment(start(null)).handleUrlInput(SEASON);
        DownloadDialog dialog = awaitDownloadDialog();

        // The title comes from playerEpTitle, and the cover starting with // gets an https prefix.
        // A durl reply gives one file, so merging is off and the label starts with Part 1.
        assertEquals("Episode 2", dialog.titleText.getText().toString());
        assertEquals("https://i0.test/e.jpg", dialog.videoBean.getVideoThumb());
        assertFalse(dialog.videoBean.isMergeVideo());
        assertEquals("http://upos.test/ep2.mp4", dialog.videoBean.getVideoList().get(0).getVideoUrl());
        assertTrue(label(dialog, 0).startsWith("Part 1"));
    }

    @Test
    public void parseOutcomesAreShownAsMessages() throws Exception {
        UrlFragment fragment = urlFragment(start(null));
        // This episode page carries its JSON bare inside the script tag, and it still reaches the
        // play-url step, as the -404 case's message shows.
        String episodePage = "<script>{\"seasonInfo\":{\"mediaInfo\":{\"episodes\":[{\"link\":\"" + EPISODE
                + "\",\"aid\":11,\"cid\":22}]},\"sectionsMap\":{}}</script>";
        app.pages.put(SEASON, new MockResponse().setResponseCode(302).setHeader("Location", EPISODE));
        app.page(EPISODE, episodePage);
        // Play-url code -404 maps to no_permission_down and -10403 to parse_fail.
        String[][] cases = {
                {"{\"code\":-404}", fragment.getString(R.string.no_permission_down)},
                {"{\"code\":-10403}", fragment.getString(R.string.parse_fail)},
        };
        for (String[] c : cases) {
            app.page(PLAY_URL, c[0]);
            expectMessage(fragment, SEASON, c[1]);
        }
        // A play-info script cut off after data fails to parse, while a page with no play info at
        // all reports no_res.
        app.page(VIDEO, "<script>window.__playinfo__={\"data\":</script>");
        expectMessage(fragment, VIDEO, fragment.getString(R.string.parse_fail));
        app.page(VIDEO, "<html>nothing here</html>");
        expectMessage(fragment, VIDEO, fragment.getString(R.string.no_res));
    }

    /**
     * Clears old toasts so an earlier identical message cannot satisfy the wait, then waits for
     * the message and for the loading dialog to close before the next case.
     */
    private static void expectMessage(UrlFragment fragment, String url, String message) throws Exception {
        ShadowToast.reset();
        fragment.handleUrlInput(url);
        until(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        until(() -> !fragment.loadingDialog.isShowing());
    }

    @Test
    public void rejectedEmptyAndRepeatedInputs() throws Exception {
        app.page(VIDEO, PAGE);
        UrlFragment fragment = urlFragment(start(null));

        // Text with no link turns the edit text red and shows a toast without any server request.
        fragment.linkEditText.setText("no link in this text");
        fragment.linkEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(fragment.getResources().getColor(R.color.red), fragment.linkEditText.getCurrentTextColor());
        assertEquals(fragment.getString(R.string.no_bilibili_url), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // Paste with an empty box and an unset clipboard does nothing: no toast and no loading
        // dialog.
        fragment.linkEditText.setText("");
        fragment.pasteLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        assertFalse(fragment.loadingDialog.isShowing());

        EventBus.getDefault().post(new LinkEvent(VIDEO));
        awaitDownloadDialog().dismiss();
        // Posting the same link again makes no request and shows no loading dialog, so the server
        // count stays at one.
        EventBus.getDefault().post(new LinkEvent(VIDEO));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment.loadingDialog.isShowing());
        assertEquals(1, app.server.getRequestCount());
    }

    @Test
    public void sharedLinkIsTakenOnTheNextResumeAndCleared() throws Exception {
        app.page(VIDEO, PAGE);
        // The link follows bracketed words in the shared text and is taken once the activity
        // resumes.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "【Cat】 " + VIDEO);
        start(share);
        awaitDownloadDialog();
        // The stored share URL is cleared after use and stays empty after the user model is
        // re-initialised.
        assertEquals("", UserModel.getIntance().getShareUrl());
        UserModel.getIntance().init();
        assertEquals("", UserModel.getIntance().getShareUrl());
    }
}
