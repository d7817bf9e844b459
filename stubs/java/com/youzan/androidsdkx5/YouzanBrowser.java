// Stand-in for the Youzan shop SDK's browser (a shop and payment service, not rebuilt): the X5
// WebView that shows the shop pages. Pages reach the app through the JavaScript object
// YouzanJSBridge (auth(fromPoint), share(title, desc, link)), which calls the subscribed events;
// a loaded page calls the state event and a file input the chooser event.
package com.youzan.androidsdkx5;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.event.AbsStateEvent;
import com.youzan.androidsdk.model.goods.GoodsShareModel;

public class YouzanBrowser extends WebView {
    private static final int FILE_CHOOSER = 0x0f01;
    private AbsAuthEvent auth;
    private AbsChooserEvent chooser;
    private AbsShareEvent share;
    private AbsStateEvent state;
    private WebViewClient client = new WebViewClient();
    private WebChromeClient chrome = new WebChromeClient();
    private ValueCallback<Uri[]> files;
    private final Handler main = new Handler(Looper.getMainLooper());

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new Bridge(), "YouzanJSBridge");
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                client.onPageFinished(view, url);
                if (state != null) state.call(getContext());
            }
        });
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                chrome.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                if (chooser == null) return false;
                files = callback;
                chooser.call(getContext(), params.createIntent(), FILE_CHOOSER);
                return true;
            }
        });
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        this.client = client;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        chrome = client;
    }

    public void subscribe(AbsAuthEvent event) {
        auth = event;
    }

    public void subscribe(AbsChooserEvent event) {
        chooser = event;
    }

    public void subscribe(AbsShareEvent event) {
        share = event;
    }

    public void subscribe(AbsStateEvent event) {
        state = event;
    }

    /** Goes back in the page history; false when there is none. */
    public boolean pageGoBack() {
        if (!canGoBack()) return false;
        goBack();
        return true;
    }

    /** Logs the shop pages in: the token goes to the page's domain as cookies, then the page reloads. */
    public void sync(YouzanToken token) {
        String url = getUrl();
        if (url == null) return;
        CookieManager cookies = CookieManager.getInstance();
        cookies.setCookie(url, token.getCookieKey() + "=" + token.getCookieValue());
        cookies.setCookie(url, "access_token=" + token.getAccessToken());
        reload();
    }

    /** The user gave no login: the page stays as it is. */
    public void syncNot() {
    }

    /** Hands the chooser's result (null: cancelled) to the page's file input. */
    public void receiveFile(int requestCode, Intent data) {
        if (files == null) return;
        files.onReceiveValue(data == null || data.getData() == null ? null : new Uri[]{data.getData()});
        files = null;
    }

    public class Bridge {
        @JavascriptInterface
        public void auth(final boolean fromPoint) {
            main.post(() -> {
                if (auth != null) auth.call(getContext(), fromPoint);
            });
        }

        @JavascriptInterface
        public void share(final String title, final String desc, final String link) {
            main.post(() -> {
                if (share != null) share.call(getContext(), new GoodsShareModel(title, desc, link));
            });
        }
    }
}
