/*
 * Starts WebViewActivity with a link extra and drives it the way its WebView would, by calling the
 * shadowed clients directly: the chrome client for progress, the WebViewClient for navigation,
 * page end and load errors, and the JavaScript interface registered as ParseUtil. The test object
 * subscribes to the default EventBus for ParseResultEvent and MessageEvent and collects both in
 * the order they arrive. It registers before the activity starts and unregisters after each test.
 * glidelib.title is replaced by a javascript: URL before the start, and the page-finished check
 * expects that exact string to be loaded.
 */
package com.evnovo.bilibili.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;

import com.evnovo.bilibili.R;
import com.evnovo.bilibili.TestApp;
import com.evnovo.bilibili.bean.UserModel;

import event.MessageEvent;
import event.ParseResultEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * WebViewActivity driven as its WebView would drive it: clients, chrome client and the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Passed as the extra and expected back as the loaded URL, in the address field and in
     * results.
     */
    static final String LINK = "https://m.bilibili.com/video/BV1test";

    @Rule
    public final TestApp app = new TestApp();

    /**
     * Events from both subscriber methods, in the order they were posted.
     */
    private final List<Object> events = new ArrayList<>();
    private WebViewActivity activity;
    private ShadowWebView web;

    @Subscribe
    public void on(ParseResultEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(MessageEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // Registered before the activity starts, so events posted while it is created are not
        // missed.
        EventBus.getDefault().register(this);
        // Overrides the value TestApp set, since the rule's before() runs ahead of @Before;
        // after() still restores the value saved before both.
        System.setProperty("glidelib.title", "javascript:window.ParseUtil.parsingData('d', 'h')");
        activity = app.start(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("link", LINK));
        // The shadow exposes the clients, the last loaded URL and the registered JavaScript
        // interfaces.
        web = shadowOf(activity.webView);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void loadsTheLinkAndFollowsProgress() {
        assertSame(activity.webView, activity.container.getChildAt(0));
        assertEquals(LINK, web.getLastLoadedUrl());
        // Expected to be the glidelib.windowsUA value that TestApp set.
        assertEquals("Mozilla/5.0 (Windows NT 10.0) Test", activity.webView.getSettings().getUserAgentString());

        // Progress below 100 is expected on the bar; at 100 the bar should be hidden.
        web.getWebChromeClient().onProgressChanged(activity.webView, 40);
        assertEquals(40, activity.progressBar.getProgress());
        web.getWebChromeClient().onProgressChanged(activity.webView, 100);
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        WebViewClient client = web.getWebViewClient();
        // A navigation through the client is expected to put its URL into the address field.
        client.shouldOverrideUrlLoading(activity.webView, LINK + "?p=2");
        assertEquals(LINK + "?p=2", activity.urlEditText.getText().toString());
        client.onPageFinished(activity.webView, LINK);
        // On page end the activity is expected to load the glidelib.title value, which is the
        // script from setUp that calls ParseUtil.parsingData.
        assertEquals(System.getProperty("glidelib.title"), web.getLastLoadedUrl());
    }

    @Test
    public void bridgePostsTheFirstResultOnceWithCookies() {
        // A navigation comes first, so the result is expected to carry the URL recorded from it.
        web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, LINK);
        CookieManager.getInstance().setCookie(LINK, "SESSDATA=abc");
        // Looked up by the name the script calls, then called twice; only the first call should
        // post an event.
        WebViewActivity.ParseBridge bridge = (WebViewActivity.ParseBridge) web.getJavascriptInterface("ParseUtil");
        bridge.parsingData("data", "<html>");
        bridge.parsingData("again", "<html>");

        assertEquals(1, events.size());
        ParseResultEvent result = (ParseResultEvent) events.get(0);
        assertEquals(LINK, result.url);
        assertEquals("data", result.data);
        assertEquals("<html>", result.html);
        // The cookies set for the link before the call are expected to be copied into the user
        // model.
        assertTrue(UserModel.getIntance().getCookie().contains("SESSDATA=abc"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aResultWithoutNavigationCarriesTheLinkAndItsCookies() {
        // With no navigation call, the result is expected to fall back to the link extra for both
        // its URL and its cookies.
        CookieManager.getInstance().setCookie(LINK, "SESSDATA=direct");
        ((WebViewActivity.ParseBridge) web.getJavascriptInterface("ParseUtil")).parsingData("data", "<html>");
        assertEquals(LINK, ((ParseResultEvent) events.get(0)).url);
        assertTrue(UserModel.getIntance().getCookie().contains("SESSDATA=direct"));
    }

    @Test
    public void loadErrorReportsParseFailAndFinishes() {
        // A load error from the four-argument callback is expected to post a MessageEvent with the
        // parse_fail text and to finish the activity.
        web.getWebViewClient().onReceivedError(activity.webView, -2, "offline", LINK);
        assertEquals(activity.getString(R.string.parse_fail), ((MessageEvent) events.get(0)).message);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backIconAndMissingLinkFinish() {
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
        // Started without the link extra, the activity is expected to finish during creation.
        WebViewActivity noLink = app.start(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class));
        assertTrue(noLink.isFinishing());
    }
}
