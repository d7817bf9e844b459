/*
 * Binds PageWebviewActivity's views and its back-button click, then clears them in unbind. The
 * constructor looks up each view under source by id, casts it to the field's type and stores it in
 * the activity. It keeps the back button's view so its listener can be removed later. unbind nulls
 * every field and that listener, and it works once only.
 */
package cn.alvirex.yanxuan.mvp.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;

import com.tencent.smtt.sdk.WebView;

public class PageWebviewActivity_ViewBinding implements Unbinder {
  private PageWebviewActivity target;

  /**
   * Held here because unbind nulls target.toolbarBack before it detaches the click listener.
   */
  private View toolbarBackView;

  @UiThread
  public PageWebviewActivity_ViewBinding(final PageWebviewActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or of another type, and the quoted text names the field in that
    // error.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.pbResumeDetail = Utils.findRequiredViewAsType(source, R.id.pb_resume_detail, "field 'pbResumeDetail'", ProgressBar.class);
    target.wvResumeDetail = Utils.findRequiredViewAsType(source, R.id.wv_resume_detail, "field 'wvResumeDetail'", WebView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClick'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    toolbarBackView = view;
    // A debouncing listener ignores repeat taps until the main looper re-enables it, so a double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PageWebviewActivity target = this.target;
    // A null target marks bindings as cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.pbResumeDetail = null;
    target.wvResumeDetail = null;
    target.toolbarBack = null;
    target.ll_loading = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
