package cn.alvirex.yanxuan;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's WebView (under the X5 one) loads nothing. With this shadow, @Config(shadows =
 * ServedWebView.class), a page is fetched from its server (the shop server stand-in), then, as in a
 * browser, it enters the history and the clients hear of it: started, title, progress 100,
 * finished; going back shows the page before. Scripts do not run: a test calls the page's bridge.
 */
@Implements(WebView.class)
public class ServedWebView extends ShadowWebView {
    @RealObject private WebView real;
    private final Map<String, String> titles = new HashMap<>();

    /** A tap on a link of the page: the client may take it, else the page loads. */
    public static void tapLink(WebView view, String url) {
        if (!org.robolectric.Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url)) view.loadUrl(url);
    }

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        String title = "";
        try (InputStream in = new URL(url).openStream()) {
            Matcher m = Pattern.compile("<title>(.*?)</title>").matcher(new String(in.readAllBytes(), "UTF-8"));
            if (m.find()) title = m.group(1);
        } catch (Exception e) {
            // not served: no title
        }
        String shown = title;
        new Handler(Looper.getMainLooper()).post(() -> {
            titles.put(url, shown);
            pushEntryToHistory(url);
            show(url);
        });
    }

    @Implementation
    @Override
    protected void goBack() {
        super.goBack();
        String url = getUrl();
        new Handler(Looper.getMainLooper()).post(() -> show(url));
    }

    @Implementation
    @Override
    protected String getTitle() {
        return titles.get(getUrl());
    }

    private void show(String url) {
        if (getWebViewClient() != null) getWebViewClient().onPageStarted(real, url, null);
        if (getWebChromeClient() != null) {
            getWebChromeClient().onReceivedTitle(real, getTitle());
            getWebChromeClient().onProgressChanged(real, 100);
        }
        if (getWebViewClient() != null) getWebViewClient().onPageFinished(real, url);
    }
}
