/*
 * Feeds HTML pages and play-url JSON straight into VideoPageParser and records which of its four
 * callbacks each input reaches. The helpers clear the recorded outcome, call one parse method and
 * return the callback name, so each assertion reads a single parse. In these cases a page succeeds
 * only when a play-info block with a video is followed by a state block holding videoData, or when
 * a bangumi page lists an episode whose link equals the download refer in UserModel, which is then
 * resolved through the play url. The last test calls decodeUnicode and cleanJson on their own.
 */
package download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evnovo.bilibili.TestApp;
import com.evnovo.bilibili.bean.UserModel;
import com.evnovo.bilibili.bean.VideoBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The branches of the page and play-url parsing, called directly.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPageParserTest {

    /**
     * Used below through page(url, body), which registers the response for the play-url address
     * the sections-map test expects the parser to request.
     */
    @Rule
    public final TestApp app = new TestApp();

    /**
     * Name of the last callback reached; the helpers null it first, so a parse that reaches no
     * callback returns null.
     */
    private String outcome;
    /**
     * Set only by onSuccess and never cleared, so it is read only right after a success assertion.
     */
    private VideoBean result;

    /**
     * JUnit builds a new test instance per test method, so each test gets its own parser; the
     * callbacks only record, leaving the assertions to see what the parser chose.
     */
    private final VideoPageParser parser = new VideoPageParser("", new VideoPageParser.ParseCallback() {
        @Override
        public void onNotFound() {
            outcome = "notFound";
        }

        @Override
        public void onFailure() {
            outcome = "failure";
        }

        @Override
        public void onEmpty() {
            outcome = "empty";
        }

        @Override
        public void onSuccess(VideoBean videoBean) {
            outcome = "success";
            result = videoBean;
        }
    });

    /**
     * Returns the outcome as soon as parseHtml returns, so the tests rely on the callback having
     * run by then, play-url fetch included.
     */
    private String html(String html) {
        outcome = null;
        parser.parseHtml(html);
        return outcome;
    }

    private String json(String json) {
        outcome = null;
        // The success case shows the title is taken from this argument rather than from the JSON.
        parser.parseJson(json, "Episode", "https://i0.test/c.jpg");
        return outcome;
    }

    /**
     * Wraps data in the play-info marker and closing script tag that parseHtml looks for.
     */
    private static String playInfo(String data) {
        return "window.__playinfo__={\"data\":" + data + "}</script>";
    }

    /**
     * One 640x360 video stream with duration 7 and no audio entry.
     */
    private static final String DASH = "{\"dash\":{\"duration\":7,\"video\":[{\"baseUrl\":\"http://v.test/1\",\"width\":640,\"height\":360}]}}";

    @Test
    public void pageBranches() {
        // Each of these stops short of success: no dash, an empty video list, no state block, a
        // state block without videoData, no page markers, or an empty episode list. Only the
        // play-info block without a data object reports failure rather than empty.
        assertEquals("empty", html(playInfo("{}")));
        assertEquals("empty", html(playInfo("{\"dash\":{\"video\":[]}}")));
        assertEquals("empty", html(playInfo(DASH)));
        assertEquals("empty", html(playInfo(DASH) + "window.__INITIAL_STATE__={\"other\":1};(function"));
        assertEquals("failure", html("window.__playinfo__={\"code\":0}</script>"));
        assertEquals("empty", html("<html></html>"));
        assertEquals("empty", html("{\"seasonInfo\":{\"mediaInfo\":{\"episodes\":[]},\"sectionsMap\":"));

        // The title comes from the state block and the duration 7 from dash; a dash result is a
        // merge video, and with no owner or audio given both stay null.
        assertEquals("success", html(playInfo(DASH) + "window.__INITIAL_STATE__={\"videoData\":{\"title\":\"T\"}};(function"));
        assertEquals("T", result.getTitle());
        assertEquals(7, result.getDuration());
        assertTrue(result.isMergeVideo());
        assertNull(result.getUserName());
        assertNull(result.getAudioUrl());
        assertEquals(640, result.getVideoList().get(0).getWidth());
    }

    @Test
    public void episodeFoundOnlyInTheSectionsMapResolvesThroughThePlayUrl() {
        // cid 5 and avid 4 match the aid and cid of the episode chosen below; the response lists
        // two parts, sizes 10 and 20.
        app.page("http://api.bilibili.com/x/player/playurl?cid=5&avid=4",
                "{\"code\":0,\"data\":{\"durl\":[{\"size\":10,\"url\":\"http://v.test/a\"},{\"size\":20,\"url\":\"http://v.test/b\"}]}}");
        // The episode whose link equals this refer is chosen; mediaInfo and section 1 hold other
        // links, so the match is found only in section 2.
        UserModel.getIntance().setDownloadRefer("http://www.bilibili.com/bangumi/play/ep9");
        String page = "{\"seasonInfo\":{\"mediaInfo\":{\"episodes\":[{\"link\":\"http://other\"}]},"
                + "\"sectionsMap\":{\"1\":{\"epList\":[{\"link\":\"http://x\"}]},\"2\":{\"epList\":[{\"link\":"
                + "\"http://www.bilibili.com/bangumi/play/ep9\",\"aid\":4,\"cid\":5,\"playerEpTitle\":\"PV\",\"cover\":\"//c.test/p.jpg\"}]}},"
                + "\"publicOrderSectionIds\":[]}";
        // The title is playerEpTitle, the protocol-relative cover gains an https: prefix, and the
        // two durl entries keep their order.
        assertEquals("success", html(page));
        assertEquals("PV", result.getTitle());
        assertEquals("https://c.test/p.jpg", result.getVideoThumb());
        assertEquals("http://v.test/b", result.getVideoList().get(1).getVideoUrl());

        // When no episode link matches the refer, the page gives empty.
        UserModel.getIntance().setDownloadRefer("http://nowhere");
        assertEquals("empty", html(page));
    }

    @Test
    public void playUrlBranches() {
        // Only -404 maps to notFound; another code, code 0 without durl entries, and text that is
        // not JSON all give failure.
        assertEquals("notFound", json("{\"code\":-404}"));
        assertEquals("failure", json("{\"code\":-400}"));
        assertEquals("failure", json("{\"code\":0}"));
        assertEquals("failure", json("{\"code\":0,\"data\":{\"durl\":[]}}"));
        assertEquals("failure", json("not json"));

        // timelength 5000 is kept as the duration unchanged, and a durl result is not a merge
        // video.
        assertEquals("success", json("{\"code\":0,\"data\":{\"timelength\":5000,\"durl\":[{\"size\":3,\"url\":\"http://v.test/1\"}]}}"));
        assertEquals("Episode", result.getTitle());
        assertEquals(5000, result.getDuration());
        assertFalse(result.isMergeVideo());
        assertEquals(3, result.getVideoList().get(0).getSize());
    }

    @Test
    public void decodingAndCleaning() {
        // Escapes made of a lowercase or uppercase u and four hex digits are decoded.
        assertEquals("AB\u732b", parser.decodeUnicode("\\u0041\\U0042\\u732b"));
        // Non-hex and short escapes and other backslash pairs stay as written; null gives null.
        assertEquals("\\uZZZZ \\n \\u12", parser.decodeUnicode("\\uZZZZ \\n \\u12"));
        assertNull(parser.decodeUnicode(null));
        // Trace: the escaped newline is dropped, each escaped quote becomes a plain quote, and the
        // entries "$", "$L18" and "$L19" are removed from the array, leaving ["x"].
        assertEquals("ab\"c\"[\"x\"]", parser.cleanJson("a\\nb\\\"c\\\"[\"$\",\"$L18\",\"$L19\",\"x\"]"));
    }
}
