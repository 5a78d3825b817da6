/*
 * Loads the intent's "link" extra in a WebView built at runtime, then waits for page script to
 * call back through a JavaScript bridge and posts the result as a ParseResultEvent before closing.
 * PageWebViewClient tracks the current URL and, after each finished page, loads the string from
 * GlideBase.getTitle() into the page. ParseBridge, exposed as ParseUtil, delivers only the first
 * parsingData call, and the cookies for the current URL are copied into UserModel before that
 * post. A load error or a failure to build the WebView posts a parse-failure MessageEvent and
 * finishes, and onDestroy tears the WebView down.
 */
package com.evnovo.bilibili.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evnovo.bilibili.R;
import com.evnovo.bilibili.baseclass.GlideBase;
import com.evnovo.bilibili.bean.UserModel;

import event.MessageEvent;
import event.ParseResultEvent;

import base.BaseActivity;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

import download.DebugLog;

public class WebViewActivity extends BaseActivity{
    public WebView webView;
    public ProgressBar progressBar;
    public EditText urlEditText;
    public ImageView backButton;
    public String link;
    /**
     * Holds the link, then the last URL seen by shouldOverrideUrlLoading. It is the URL passed on
     * with the result.
     */
    public String currentUrl;
    public FrameLayout container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        // initViews must run first, because initWebView loads link and adds the view to container,
        // and both are set there.
        initViews();
        initWebView();
        setupBackButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyWebView();
        clearBrowserFrameConfig();
    }


    public class PageWebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            DebugLog.log("onPageFinished:" + url);
            // Runs after every finished page, so the getTitle string may be loaded several times.
            // ParseBridge's parsed flag makes only the first callback count.
            view.loadUrl(GlideBase.getTitle());
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Records each navigated URL in the address field and in currentUrl. Returning the
            // super result leaves loading to the WebView.
            urlEditText.setText(url);
            DebugLog.log("shouldOverrideUrlLoading:" + url);
            currentUrl = url;
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any error this callback receives ends the activity with the failure message instead
            // of showing the error page.
            EventBus.getDefault().post(new MessageEvent(getString(R.string.parse_fail)));
            finish();
        }
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            DebugLog.log("webview progress:" + newProgress);
            // At 100 the bar is hidden, and it shows again for the next load. On API 24 and later
            // it animates toward the new value.
            progressBar.setVisibility(View.VISIBLE);
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                progressBar.setProgress(newProgress, true);
            } else {
                progressBar.setProgress(newProgress);
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        // Builds a WebView only when one is not already in place, using an AppCompat light themed
        // context. Both Exception and Error are caught, so any failure while creating or
        // configuring the view ends in the failure message and finish.
        if (container == null || webView == null) {
            try {
                webView = new WebView(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light));
                webView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setLoadsImagesAutomatically(true);
                settings.setUseWideViewPort(true);
                settings.setLoadWithOverviewMode(true);
                settings.setUserAgentString(GlideBase.getWindowsUA());
                settings.setSupportZoom(true);
                settings.setBuiltInZoomControls(true);
                CookieSyncManager.createInstance(this);
                // Cookies, including third-party ones, are accepted so that syncCookies can later
                // read the session cookies for currentUrl.
                CookieManager.getInstance().setAcceptCookie(true);
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
                webView.setInitialScale(50);
                webView.setVerticalScrollBarEnabled(false);
                // A new bridge per WebView means its parsed flag starts at false.
                webView.addJavascriptInterface(new ParseBridge(), "ParseUtil");
                webView.setWebViewClient(new PageWebViewClient());
                webView.setWebChromeClient(new ProgressChromeClient());
                webView.getSettings().setLoadsImagesAutomatically(true);
                webView.loadUrl(link);
                container.addView(webView);
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getDefault().post(new MessageEvent(getString(R.string.parse_fail)));
                finish();
            } catch (Error error) {
                error.printStackTrace();
                EventBus.getDefault().post(new MessageEvent(getString(R.string.parse_fail)));
                finish();
            }
        }
    }

    public final void setupBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void initViews() {
        link = getIntent().getStringExtra("link");
        // currentUrl starts as the link, so a result delivered before any navigation still carries
        // a URL.
        currentUrl = link;
        DebugLog.log("webview LoadUrl:" + link);
        if (TextUtils.isEmpty(link)) {
            finish();
        }
        container = findViewById(R.id.webview_container);
        progressBar = findViewById(R.id.progressbar);
        urlEditText = findViewById(R.id.tv_url);
        backButton = findViewById(R.id.finishIv);
    }

    public class ParseBridge {
        public boolean parsed = false;
        public ParseBridge() {}

        @JavascriptInterface
        @SuppressWarnings("unused")
        public void parsingData(String data, String html) {
            if (!parsed) {
                parsed = true;
                DebugLog.log("parsingData 1:" + data);
                DebugLog.log("parsingData 2:" + html);
                deliverResultAndFinish(currentUrl, data, html);
            }
        }
    }

    public final void deliverResultAndFinish(String url, String data, String html) {
        // Cookies are stored first, so they are already in UserModel when the event is posted.
        syncCookies(url);
        EventBus.getDefault().post(new ParseResultEvent(url, data, html));
        finish();
    }

    public final void syncCookies(String url){
        CookieSyncManager.getInstance().sync();
        // getCookie may return null for a URL with no cookies. The log then shows length 0, and
        // null is stored as is.
        String cookieString = CookieManager.getInstance().getCookie(url);
        DebugLog.log("cookieString length:" + (cookieString == null ? 0 : cookieString.length()));
        DebugLog.log("cookieString url:" + url);
        UserModel.getIntance().setCookie(cookieString);
    }

    public final void destroyWebView() {
        if (webView != null) {
            try {
                // Steps run in order until one throws. The catch prints the error and skips the
                // rest, which can leave webView set.
                webView.removeAllViews();
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.setTag(null);
                webView.clearCache(true);
                webView.clearHistory();
                webView.destroy();
                webView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void clearBrowserFrameConfig(){
        try {
            // Clears a static field on BrowserFrame through reflection. Where that class or field
            // does not exist, the lookup throws and the exception is printed.
            Field sConfigCallback = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
            if (sConfigCallback != null) {
                sConfigCallback.setAccessible(true);
                sConfigCallback.set(null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
