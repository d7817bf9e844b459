package cn.alvirex.yanxuan.mvp.product.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.alvirex.yanxuan.R;

/**
 * Shows an HTML fragment (the goods description) in the row's web view; the loading layout hides
 * once the page has loaded.
 */
public class HtmlWebViewHolder extends RecyclerView.ViewHolder {

    public HtmlWebViewHolder(View itemView, String html) {
        super(itemView);
        WebView webView = itemView.findViewById(R.id.web_view);
        final View loading = itemView.findViewById(R.id.ll_loading);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loading.setVisibility(View.GONE);
            }
        });
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
