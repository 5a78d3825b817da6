/*
 * Resolves a video page URL into a VideoBean with stream URLs, title, cover, duration and
 * uploader, and reports the result through ParseCallback. run starts followRedirect, which handles
 * 301 and 302 responses by hand, records locations in UserModel's download refer and passes any
 * 200 page to parseHtml. parseHtml reads either embedded play info with separate video and audio
 * streams, or season data, where it picks the episode whose link equals the stored refer. It
 * builds an API URL for fetchVideo and falls back to parseSectionMap. fetchVideo sends its 200
 * JSON to parseJson. Every request blocks the calling thread, and url, callback and redirects are
 * shared by the whole chain.
 */
package download;

import android.text.TextUtils;

import com.evnovo.bilibili.baseclass.GlideBase;
import com.evnovo.bilibili.bean.UserModel;
import com.evnovo.bilibili.bean.VideoBean;
import com.evnovo.bilibili.bean.VideoItemBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 根据视频地址，获取视频下载地址、音频下载地址、标题、视频封面等相关的数据
 */
public class VideoPageParser extends TimerTask {

    /**
     * The starting page URL; only run reads it.
     */
    public String url;

    /**
     * Receives every outcome, called on whatever thread runs the task.
     */
    public ParseCallback callback;

    /**
     * Redirects followed so far. Past MAX_REDIRECTS the chain ends in onFailure.
     */
    public int redirects;
    /**
     * The check is redirects++ <= MAX_REDIRECTS, so counts 0 to 20 pass and 21 requests can run in
     * followRedirect; the counter is never reset.
     */
    public static final int MAX_REDIRECTS = 20;

    public VideoPageParser(String url, ParseCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    /**
     * onNotFound comes only from API code -404, onEmpty when a page parses but has no usable data,
     * and onFailure on exceptions, other status codes or other API codes.
     */
    public interface ParseCallback {
        void onNotFound();

        void onFailure();

        void onEmpty();

        void onSuccess(VideoBean videoBean);
    }


    /**
     * 解析html
     */
    public final void parseHtml(String html) {
        try {
            //解析合并的视频
            DebugLog.log("html: " + html);
            // The lazy group takes the text from the marker up to the first closing script tag;
            // the dot in "window." matches any character.
            Pattern regex = Pattern.compile("window.__playinfo__=(.*?)</script>");
            Matcher matcher = regex.matcher(html);
            if (matcher.find()) {
                String result = matcher.group(1);
                result = decodeUnicode(result);

                result = cleanJson(result);

                DebugLog.log("matcher html:" + result);

                JSONObject json = new JSONObject(result);
                JSONObject data = json.optJSONObject("data");

                // If "data" is missing, data is null and this call throws, so the catch reports
                // onFailure rather than onEmpty.
                JSONObject dashInfo = data.optJSONObject("dash");

                if (dashInfo != null) {
                    JSONArray videoArray = dashInfo.optJSONArray("video");
                    if (videoArray != null && videoArray.length() > 0) {
                        List<VideoItemBean> videoList = new ArrayList<>();
                        // Each entry becomes one VideoItemBean; missing fields fall back to "" and
                        // 0 through optString and optInt.
                        for (int i = 0; i < videoArray.length(); i++) {
                            VideoItemBean bean = new VideoItemBean();
                            bean.setVideoUrl(videoArray.getJSONObject(i)
                                    .optString("baseUrl"));
                            bean.setWidth(videoArray.getJSONObject(i)
                                    .optInt("width"));
                            bean.setHeight(videoArray.getJSONObject(i)
                                    .optInt("height"));
                            videoList.add(bean);
                        }

                        if (videoList.size() > 0) {
                            // A missing duration gives 0.
                            int time = dashInfo.optInt("duration");
                            // A second object embedded in the same page supplies the title, cover
                            // and owner; the match ends just before ";(function".
                            Pattern regex2 = Pattern.compile("window.__INITIAL_STATE__=(.*?);\\(function");
                            Matcher matcher2 = regex2.matcher(html);
                            if (matcher2.find()) {
                                String result2 = matcher2.group(1);
                                // Only escapes are decoded here; cleanJson is not applied to this
                                // object.
                                result2 = decodeUnicode(result2);
                                json = new JSONObject(result2);
                                JSONObject videoData = json.optJSONObject("videoData");

                                if (videoData != null) {
                                    VideoBean videoBean = new VideoBean();
                                    videoBean.setDuration(time);
                                    String title = videoData.optString("title");
                                    videoBean.setTitle(title);
                                    String videoThumb = videoData.optString("pic");
                                    videoBean.setVideoThumb(videoThumb);
                                    videoBean.setVideoList(videoList);
                                    // Marks the streams as separate, so DownloadRecordSaver fills
                                    // in the audio URL and the temporary part files.
                                    videoBean.setMergeVideo(true);//是否需要合并视频

                                    JSONObject owner = videoData.optJSONObject("owner");
                                    if (owner != null) {
                                        videoBean.setUserName(owner.optString("name"));
                                        videoBean.setUserThumb(owner.optString("face"));
                                    }

                                    //音频地址
                                    JSONArray audioArray = dashInfo.optJSONArray("audio");
                                    // Only the first audio entry is used; with no audio array the
                                    // audio URL stays unset while the merge flag is still true.
                                    if (audioArray != null && audioArray.length() > 0) {
                                        videoBean.setAudioUrl(audioArray.getJSONObject(0)
                                                .optString("baseUrl"));
                                    }

                                    callback.onSuccess(videoBean);
                                } else {
                                    callback.onEmpty();
                                }
                            } else {
                                callback.onEmpty();
                            }
                        } else {
                            callback.onEmpty();
                        }
                    } else {
                        callback.onEmpty();
                    }
                } else {
                    callback.onEmpty();
                }
            } else {
                //解析不合并的
                regex = Pattern.compile("\\{\"seasonInfo\":\\{\"mediaInfo\":(.*?),\"sectionsMap\":");
                matcher = regex.matcher(html);
                if (matcher.find()) {
                    String result = matcher.group(1);
                    result = decodeUnicode(result);
                    result = cleanJson(result);

                    DebugLog.log("matcher html2:" + result);
                    JSONObject json = new JSONObject(result);
                    JSONArray array = json.optJSONArray("episodes");
                    if (array != null && array.length() > 0) {

                        String aid = "";
                        String cid = "";
                        String playerEpTitle = "";
                        String cover = "";

                        //获取保存的地址
                        String preRecord = UserModel.getIntance()
                                .getDownloadRefer();
                        // The episode chosen is the one whose link equals the refer last stored by
                        // a redirect; with no stored refer nothing matches.
                        for (int i = 0; i < array.length(); i++) {
                            String link = array.getJSONObject(i)
                                    .optString("link");
                            if (preRecord != null && preRecord.equals(link)) {
                                // String.valueOf of optInt turns a missing aid or cid into "0",
                                // which is not empty and so passes the check below.
                                aid = String.valueOf(array.getJSONObject(i)
                                        .optInt("aid"));
                                cid = String.valueOf(array.getJSONObject(i)
                                        .optInt("cid"));
                                playerEpTitle = array.getJSONObject(i)
                                        .optString("playerEpTitle");
                                cover = array.getJSONObject(i)
                                        .optString("cover");
                                // A cover URL starting with "//" gets "https:" put in front.
                                if (cover != null && cover.startsWith("//")) {
                                    cover = "https:" + cover;
                                }
                                break;
                            }
                        }

                        // Without a match in the episodes, the same page is searched again through
                        // its section lists.
                        if (!TextUtils.isEmpty(aid) && !TextUtils.isEmpty(cid)) {
                            // The format string comes from GlideBase.decodeC and receives cid
                            // first and aid second.
                            String videoUrlFormat = GlideBase.decodeC(GlideBase.getTitle(), GlideBase.getTitle().length());
                            String videoUrl = String.format(videoUrlFormat, cid, aid);
                            fetchVideo(videoUrl, playerEpTitle, cover);
                        } else {
                            parseSectionMap(html);
                        }
                    } else {
                        callback.onEmpty();
                    }
                } else {
                    callback.onEmpty();
                }
            }
        } catch (Exception e) {
            // Any regex, JSON or network error in this chain ends in onFailure.
            e.printStackTrace();
            callback.onFailure();
        }
    }

    /**
     * 解析json
     */
    public final void parseJson(String json, String playerEpTitle, String cover) {

        try {
            DebugLog.log("dealWithJson2:" + json);
            // In the API response, code 0 means success, -404 gives onNotFound and any other code
            // gives onFailure.
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                // A missing "data" object throws here, and the catch turns that into onFailure.
                JSONArray array = jsonObject.optJSONObject("data")
                        .optJSONArray("durl");
                if (array != null && array.length() > 0) {
                    List<VideoItemBean> videoList = new ArrayList<>();
                    // Each durl segment becomes one item with its size and URL; width and height
                    // are not set.
                    for (int i = 0; i < array.length(); i++) {
                        VideoItemBean videoItemBean = new VideoItemBean();
                        videoItemBean.setSize(array.getJSONObject(i)
                                .optLong("size"));
                        videoItemBean.setVideoUrl(array.getJSONObject(i)
                                .optString("url"));
                        videoList.add(videoItemBean);
                    }

                    int time = jsonObject.optJSONObject("data")
                            .optInt("timelength");
                    VideoBean videoBean = new VideoBean();
                    videoBean.setDuration(time);
                    videoBean.setTitle(playerEpTitle);
                    videoBean.setVideoThumb(cover);
                    videoBean.setVideoList(videoList);
                    // The result is a single stream that needs no merging, so no audio URL or
                    // uploader is set.
                    videoBean.setMergeVideo(false);//是否需要合并视频

                    // If onSuccess itself throws, the catch below also calls onFailure.
                    callback.onSuccess(videoBean);
                } else {
                    callback.onFailure();
                }
            } else if (code == -404) {
                callback.onNotFound();
            } else {
                callback.onFailure();
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure();
        }
    }

    /**
     * unidoce解析
     */
    public String decodeUnicode(String theString) {
        // A null input is returned as null.
        if (theString == null) {
            return null;
        }
        char aChar;
        int len = theString.length();
        StringBuilder outBuffer = new StringBuilder();

        for (int x = 0; x < len; ) {
            aChar = theString.charAt(x++);
            if (aChar == '\\' && x <= len - 5) {
                if (theString.charAt(x) == 'u' || theString.charAt(x) == 'U') {
                    try {
                        aChar = (char) Integer.parseInt(theString.substring(x + 1, x + 5), 16);
                        outBuffer.append(aChar);
                        x = x + 5;
                    } catch (NumberFormatException e) {
                        // When the digits are not hex, only the backslash is emitted here, and the
                        // following characters are copied on later passes.
                        outBuffer.append(aChar);
                    }
                } else {
                    // Other escapes such as \n keep their backslash; cleanJson removes them
                    // afterwards.
                    outBuffer.append(aChar);
                }
            } else {
                outBuffer.append(aChar);
            }
        }
        return outBuffer.toString();
    }

    /**
     * 数据清洗
     */
    public final String cleanJson(String json) {

        // First each backslash followed by 'n' is removed, then every remaining backslash, and
        // then the listed placeholder entries are deleted together with their trailing commas.
        return json.replaceAll("\\\\n", "")
                .replaceAll("\\\\", "")
                .replace("\"$\",", "")
                .replace("\"$L18\",", "")
                .replace("\"$L19\",", "");
    }

    /**
     * 提取视频信息
     */
    public final void fetchVideo(String videoUrl, String playerEpTitle, String cover) {

        try {
            // An empty URL ends the chain in onFailure without a request.
            if (!TextUtils.isEmpty(videoUrl)) {
                DebugLog.log("url:" + videoUrl);
                // 创建请求对象
                Request request = new Request.Builder()
                        .url(videoUrl)
                        .build();

                // 创建客户端
                OkHttpClient client = new OkHttpClient.Builder()
                        .followRedirects(false)
                        .followSslRedirects(false)
                        .connectTimeout(20L, TimeUnit.SECONDS)
                        .readTimeout(20L, TimeUnit.SECONDS)
                        .build();

                // Redirects are turned off on the client so that each 3xx status is handled below,
                // with 20-second connect and read timeouts.
                Response response = client.newCall(request)
                        .execute();
                int respCode = response.code();
                DebugLog.log("respCode:" + respCode);
                // Unlike the 301 branch, a 302 here leaves the stored refer unchanged.
                if (respCode == 302) {
                    //重定向
                    String redirectUrl = response.header("Location");
                    String requestCookie = request.header("Cookie");
                    DebugLog.log("Redirect Url:" + redirectUrl);
                    DebugLog.log("requestCookie:" + requestCookie);
                    followRedirect(redirectUrl, requestCookie);
                } else if (respCode == 301) {
                    String redirectUrl = response.header("Location");
                    // A Location that does not start with the referer prefix gets it put in front,
                    // so "/x" becomes the referer followed by "/x"; a missing Location throws, and
                    // the catch reports onFailure.
                    if (!redirectUrl.startsWith(GlideBase.getReferer())) {
                        redirectUrl = GlideBase.getReferer() + redirectUrl;
                    }

                    // parseHtml and parseSectionMap later match episode links against this stored
                    // value.
                    UserModel.getIntance()
                            .setDownloadRefer(redirectUrl);

                    String requestCookie = request.header("Cookie");
                    DebugLog.log("Redirect Url:" + redirectUrl);
                    DebugLog.log("requestCookie:" + requestCookie);
                    followRedirect(redirectUrl, requestCookie);
                } else if (respCode == 200) {
                    // A 200 body here is read as the API's JSON, not as a page.
                    String result = response.body()
                            .string();
                    parseJson(result, playerEpTitle, cover);
                } else {
                    //其它
                    callback.onFailure();
                }
            } else {
                callback.onFailure();
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure();
        }
    }

    /**
     * 获取视频数据
     */
    public final void followRedirect(String url, String reqCookie) {

        try {
            // Short-circuit evaluation means an empty URL fails without using up a redirect.
            if (!TextUtils.isEmpty(url) && redirects++ <= MAX_REDIRECTS) {
                DebugLog.log("url:" + url);
                // Each hop sends the same fixed desktop-browser headers, the referer from
                // GlideBase and the cookie passed in; run starts the chain with an empty cookie.
                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("User-agent", GlideBase.getMacUA())
                        .addHeader("Sec-Ch-Ua-Platform", "macOS")
                        .addHeader("Referer", GlideBase.getReferer())
                        .addHeader("Sec-Ch-Ua-Full-Version-List",
                                "\"Chromium\";v=\"116.0.5845.140\", \"Not)A;Brand\";v=\"24.0.0.0\", \"Google Chrome\";v=\"116.0.5845.140\"")
                        .addHeader("Sec-Ch-Ua-Mobile", "?0")
                        .addHeader("Sec-Ch-Ua-Model", "")
                        .addHeader("Sec-Fetch-Site", "same-site")
                        .addHeader("Upgrade-Insecure-Requests", "1")
                        .addHeader("Sec-Fetch-Mode", "navigate")
                        .addHeader("Sec-Fetch-Dest", "document")
                        .addHeader("Sec-Ch-Ua-Wow64", "?0")
                        .addHeader("Sec-Ch-Ua-Arch", "arm")
                        .addHeader("Cookie", reqCookie)
                        .build();

                OkHttpClient client = new OkHttpClient.Builder()
                        .followRedirects(false)
                        .followSslRedirects(false)
                        .connectTimeout(20L, TimeUnit.SECONDS)
                        .readTimeout(20L, TimeUnit.SECONDS)
                        .build();


                Response response = client.newCall(request)
                        .execute();
                int respCode = response.code();
                DebugLog.log("respCode:" + respCode);
                // A 302 here stores its Location unchanged as the refer, without the prefixing
                // done for 301.
                if (respCode == 302) {
                    //重定向
                    String redirectUrl = response.header("Location");
                    String requestCookie = request.header("Cookie");
                    UserModel.getIntance()
                            .setDownloadRefer(redirectUrl);
                    DebugLog.log("Redirect Url:" + redirectUrl);
                    DebugLog.log("requestCookie:" + requestCookie);
                    // Hops are followed by recursion on the calling thread, up to MAX_REDIRECTS.
                    followRedirect(redirectUrl, requestCookie);
                } else if (respCode == 301) {
                    String redirectUrl = response.header("Location");
                    // A relative Location gets the referer in front, as in fetchVideo.
                    if (!redirectUrl.startsWith(GlideBase.getReferer())) {
                        redirectUrl = GlideBase.getReferer() + redirectUrl;
                    }

                    UserModel.getIntance()
                            .setDownloadRefer(redirectUrl);

                    String requestCookie = request.header("Cookie");
                    DebugLog.log("Redirect Url:" + redirectUrl);
                    DebugLog.log("requestCookie:" + requestCookie);
                    followRedirect(redirectUrl, requestCookie);
                } else if (respCode == 200) {

                    //解析html
                    String result = response.body()
                            .string();
                    // parseHtml may call fetchVideo, which can come back here, and all of these
                    // hops share one redirect counter.
                    parseHtml(result);
                } else {
                    callback.onFailure();
                }
            } else {
                callback.onFailure();
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure();
        }
    }

    /**
     * 处理section map
     */
    public final void parseSectionMap(String html) {

        try {
            // The lazy group captures the sectionsMap object up to the publicOrderSectionIds key.
            Pattern regex2 = Pattern.compile("\"sectionsMap\":(.*?),\"publicOrderSectionIds\":");
            Matcher matcher2 = regex2.matcher(html);
            if (matcher2.find()) {
                String result = matcher2.group(1);
                result = decodeUnicode(result);
                result = cleanJson(result);
                DebugLog.log("matcher sectionMap:" + result);
                JSONObject json = new JSONObject(result);
                // Sections are visited in the JSON object's key order; a value that is not an
                // object throws, and the catch reports onFailure.
                Iterator<String> iterator = json.keys();
                String aid = "";
                String cid = "";
                String cover = "";
                String playerEpTitle = "";
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    JSONArray array = json.optJSONObject(key)
                            .optJSONArray("epList");
                    if (array != null && array.length() > 0) {
                        //获取保存的地址
                        String preRecord = UserModel.getIntance()
                                .getDownloadRefer();
                        // An episode matches the same way as in parseHtml: its link must equal the
                        // stored refer.
                        for (int i = 0; i < array.length(); i++) {
                            String link = array.getJSONObject(i)
                                    .optString("link");
                            if (preRecord != null && preRecord.equals(link)) {
                                aid = String.valueOf(array.getJSONObject(i)
                                        .optInt("aid"));
                                cid = String.valueOf(array.getJSONObject(i)
                                        .optInt("cid"));
                                playerEpTitle = array.getJSONObject(i)
                                        .optString("playerEpTitle");
                                cover = array.getJSONObject(i)
                                        .optString("cover");
                                if (cover != null && cover.startsWith("//")) {
                                    cover = "https:" + cover;
                                }
                                break;
                            }
                        }
                        // The first match in any section ends the search over all sections.
                        if (!TextUtils.isEmpty(aid) && !TextUtils.isEmpty(cid)) {
                            break;
                        }
                    }
                }

                // With no match in any section, the result is onEmpty.
                if (!TextUtils.isEmpty(aid) && !TextUtils.isEmpty(cid)) {
                    String videoUrlFormat = GlideBase.decodeC(GlideBase.getTitle(), GlideBase.getTitle().length());
                    String videoUrl = String.format(videoUrlFormat, cid, aid);
                    fetchVideo(videoUrl, playerEpTitle, cover);
                } else {
                    callback.onEmpty();
                }
            } else {
                callback.onEmpty();
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure();
        }
    }

    /**
     * 计时器任务
     */
    @Override
    public void run() {
        // Starts the chain with the URL given to the constructor and an empty cookie; the requests
        // block the thread that runs this task.
        followRedirect(url, "");
    }
}
