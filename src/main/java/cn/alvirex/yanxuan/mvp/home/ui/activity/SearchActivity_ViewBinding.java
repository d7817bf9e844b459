/*
 * Butter Knife binding for SearchActivity. The constructor looks up each annotated view in source,
 * assigns it to the activity's fields and wires three click targets to the activity's onClick;
 * unbind undoes both the assignments and the listeners.
 */
package cn.alvirex.yanxuan.mvp.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.widght.ClearEditText;

import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a null value means the bindings were already released.
     */
    private SearchActivity target;
    /**
     * Views that were given click listeners: toolbar back, the confirm button and history delete.
     * They are kept only so that unbind can remove those listeners.
     */
    private View view23;
    private View view24;
    private View view25;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type; the quoted text names the field in that error.
        target.mll_search_record = Utils.findRequiredViewAsType(source, R.id.ll_search_record, "field 'mll_search_record'", LinearLayout.class);
        target.mrl_search_point = Utils.findRequiredViewAsType(source, R.id.rl_search_point, "field 'mrl_search_point'", RelativeLayout.class);
        target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout_search, "field 'mTagFlowLayout'", TagFlowLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.ymj_title, "field 'mTitle'", Toolbar.class);
        target.searchTitleView = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'searchTitleView'", LinearLayout.class);
        View view;
        // toolbar_back is both a field and a click target, so it is found once as a plain View,
        // cast for the field and then given a listener.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'mBackIcon' and method 'onClick'");
        target.mBackIcon = Utils.castView(view, R.id.toolbar_back, "field 'mBackIcon'", RelativeLayout.class);
        view23 = view;
        // DebouncingOnClickListener ignores a click that follows too quickly after one already
        // dispatched, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search_ok, "field 'mSearchOk' and method 'onClick'");
        target.mSearchOk = Utils.castView(view, R.id.tv_search_ok, "field 'mSearchOk'", TextView.class);
        view24 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mclet_search_content = Utils.findRequiredViewAsType(source, R.id.clet_search_content, "field 'mclet_search_content'", ClearEditText.class);
        target.mSearchIcon = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'mSearchIcon'", ImageView.class);
        target.mResult = Utils.findRequiredViewAsType(source, R.id.searchresult_fragment_container, "field 'mResult'", FrameLayout.class);
        // history_delete has no field, only a click handler.
        view = Utils.findRequiredView(source, R.id.history_delete, "method 'onClick'");
        view25 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // A second call to unbind is an error rather than a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mll_search_record = null;
        target.mrl_search_point = null;
        target.mTagFlowLayout = null;
        target.mTitle = null;
        target.searchTitleView = null;
        target.mBackIcon = null;
        target.mSearchOk = null;
        target.mclet_search_content = null;
        target.mSearchIcon = null;
        target.mResult = null;

        // Detaching the listeners drops their references to the activity.
        view23.setOnClickListener(null);
        view23 = null;
        view24.setOnClickListener(null);
        view24 = null;
        view25.setOnClickListener(null);
        view25 = null;

    }
}
