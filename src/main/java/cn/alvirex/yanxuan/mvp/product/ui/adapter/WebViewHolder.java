/*
 * Holds a WebView that starts loading the given string, with JavaScript on, as soon as the holder
 * is built, so its owner needs no bind step. A loading layout shows while progress is below 100.
 * At 100, a one-shot Timer waits 500 ms and posts a message to the handler. The handler hides the
 * layout on its own thread, because the timer thread must not touch views.
 */
package cn.alvirex.yanxuan.mvp.product.ui.adapter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import cn.alvirex.yanxuan.R;

import java.util.Timer;
import java.util.TimerTask;

public class WebViewHolder extends RecyclerView.ViewHolder {

    String url = "";

    private final WebView webView;
    private final LinearLayout ll_loading;
    private boolean touchDisabled;


    public WebViewHolder(View itemView, String h5Url) {
        super(itemView);
        // The string goes straight to loadUrl at the end of the constructor.
        this.url = h5Url;
        webView = itemView.findViewById(R.id.web_view);
        ll_loading = itemView.findViewById(R.id.ll_loading);
        webView.setOnTouchListener(new WebViewTouchListener());
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any progress below 100 shows the loading layout again, so a new load brings it
                // back.
                if (newProgress != 100) {
                    if (ll_loading != null) {
                        ll_loading.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Each callback at 100 starts its own Timer, which cancels itself after its
                    // single run.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        public void run() {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                            timer.cancel();
                        }
                    }, 500);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    /**
     * Field initializers run before the constructor body, so this handler exists before loadUrl
     * starts. The no-argument Handler uses the looper of the thread that builds the holder.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 1 is the only message sent, and only from the timer task.
            if (msg.what == 1) {
                if (ll_loading != null) {
                    ll_loading.setVisibility(View.GONE);
                }
            }
        }
    };

    private class WebViewTouchListener implements View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes the touch before the WebView handles it; touchDisabled
            // defaults to false, so every touch reaches the page.
            return touchDisabled;
        }
    }

}
