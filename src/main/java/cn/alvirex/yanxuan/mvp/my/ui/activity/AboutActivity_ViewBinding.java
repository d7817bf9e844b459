/*
 * Connects AboutActivity's annotated fields and its click method to views in the inflated layout.
 * The constructor looks up each required view by id, assigns the three text fields, and sets a
 * DebouncingOnClickListener on four views that passes each tap to target.click. The clicked views
 * are kept in fields so that unbind can remove their listeners. unbind clears the target and every
 * stored reference, and a second call throws IllegalStateException.
 */
package cn.alvirex.yanxuan.mvp.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View versionView;

  private View checkNewView;

  private View serviceProtocolView;

  private View privateProtocolView;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mUpdateText = Utils.findRequiredViewAsType(source, R.id.iv_about_version, "field 'mUpdateText'", TextView.class);
    // tv_version is both a bound field and a click source, so it is looked up once, cast for the
    // field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'mVersionText' and method 'click'");
    target.mVersionText = Utils.castView(view, R.id.tv_version, "field 'mVersionText'", TextView.class);
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The other three click rows are not bound to fields; they are only kept so that unbind can
    // detach their listeners.
    view = Utils.findRequiredView(source, R.id.ll_check_new, "method 'click'");
    checkNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service_protocol, "method 'click'");
    serviceProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_private_protocol, "method 'click'");
    privateProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // target doubles as the bound flag: it is nulled next, so only the first unbind gets past this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mUpdateText = null;
    target.mVersionText = null;

    // Removing the listeners stops them from calling click on an activity whose fields are now
    // null.
    versionView.setOnClickListener(null);
    versionView = null;
    checkNewView.setOnClickListener(null);
    checkNewView = null;
    serviceProtocolView.setOnClickListener(null);
    serviceProtocolView = null;
    privateProtocolView.setOnClickListener(null);
    privateProtocolView = null;
  }
}
