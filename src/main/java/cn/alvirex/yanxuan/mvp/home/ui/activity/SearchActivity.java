/*
 * A search screen that switches between a tag cloud of past queries and a product result list for
 * the query that was typed or tapped. The keyboard search action, the confirm button and the
 * history tags each call showResultFragment first. That method hides the keyboard and puts a
 * ProductListFragment for the query into the result container. They then call performSearch, which
 * stores a non-empty query through SearchHistoryManager and reveals the results. switchSearchView
 * toggles the result container against the history panel; emptying the field, the toolbar back
 * button and the hardware back key all return to history through it.
 */
package cn.alvirex.yanxuan.mvp.home.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BaseActivity;
import cn.alvirex.yanxuan.app.util.SearchHistoryManager;
import cn.alvirex.yanxuan.app.widght.ClearEditText;
import cn.alvirex.yanxuan.app.widght.dialog.CustomDialog;
import cn.alvirex.yanxuan.mvp.home.presenter.HomePresenter;
import cn.alvirex.yanxuan.mvp.product.ui.fragment.ProductListFragment;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

/*
 * Description :搜索页面
 */
public class SearchActivity extends BaseActivity implements IView {
    /**
     * Hint for the search field, taken from the launching intent; when it stays empty, initData
     * leaves the layout's own hint in place.
     */
    String searchTitle = "";
    //标题栏
    @BindView(R.id.ymj_title) Toolbar mTitle;
    @BindView(R.id.toolbar_back) RelativeLayout mBackIcon;
    @BindView(R.id.tv_search_ok) TextView mSearchOk;
    @BindView(R.id.clet_search_content) ClearEditText mclet_search_content;
    @BindView(R.id.iv_search_icon) ImageView mSearchIcon;
    //搜索历史
    @BindView(R.id.ll_search) LinearLayout searchTitleView;
    @BindView(R.id.ll_search_record) LinearLayout mll_search_record;
    @BindView(R.id.rl_search_point) RelativeLayout mrl_search_point;
    @BindView(R.id.flowlayout_search) TagFlowLayout mTagFlowLayout;
    @BindView(R.id.searchresult_fragment_container) FrameLayout mResult;
    /**
     * Built in initData over searchHistory and null until then, which is why switchSearchView
     * checks it before asking for a refresh.
     */
    TagAdapter<String> tagAdapter;
    /**
     * Kept in a field so the dialog's own button handlers can dismiss it; each tap on delete
     * replaces it with a new dialog.
     */
    private CustomDialog clearHistoryDialog = null;
    /**
     * Backing list of tagAdapter; loadSearchHistory clears and refills this same instance instead
     * of replacing it, so the adapter keeps reading the current entries.
     */
    List<String> searchHistory = new ArrayList<>();

    //RxPermissions
    private RxPermissions mRxPermissions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // start packs the title into a nested bundle under search_title_bundle, which is unpacked
        // here. It is read before super.onCreate, so searchTitle already holds it for whatever
        // setup the base class runs there.
        Bundle bundle = this.getIntent().getBundleExtra("search_title_bundle");
        if (bundle.getString("search_title") != null) {
            searchTitle = bundle.getString("search_title");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (searchTitleView != null) {
            searchTitleView.setVisibility(View.VISIBLE);
        }
        if (mclet_search_content != null && searchTitle != null && !searchTitle.isEmpty()) {
            mclet_search_content.setHint(searchTitle);
        }

        // Runs before tagAdapter exists, so switchSearchView skips the adapter refresh on this
        // call; the adapter created below reads the list this call has just filled.
        loadSearchHistory(true);
        //监听软键盘搜索事件
        initSearchListeners();

        // Each history entry is inflated from search_record as a TextView that shows the stored
        // query.
        tagAdapter = new TagAdapter<String>(searchHistory) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this)
                        .inflate(R.layout.search_record, mTagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        mTagFlowLayout.setAdapter(tagAdapter);
        // Tapping a tag replays that query: results are shown for it, the text goes into the field
        // with the cursor at the end, and performSearch stores it again and switches to the result
        // view. Returning true marks the tap as handled.
        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                mll_search_record.setVisibility(View.GONE);
                if (searchHistory.size() > position) {
                    showResultFragment("" + tagAdapter.getItem(position).trim());
                }
                if (searchHistory.get(position) != null) {
                    mclet_search_content.setText("" + tagAdapter.getItem(position).trim());
                    //将光标移到最后显示
                    mclet_search_content.setSelection(mclet_search_content.getEditableText().toString().length());
                    performSearch();
                }
                return true;
            }
        });
    }

    /**
     * 监听软键盘搜索事件
     */
    private void initSearchListeners() {
        mclet_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once the field becomes empty, whether by deleting or through resetSearch, the
                // search icon returns and the history panel replaces the results; any non-empty
                // text only hides the icon.
                if (s.equals("") || s.length() == 0) {
                    if (mSearchIcon != null) {
                        mSearchIcon.setVisibility(View.VISIBLE);
                    }
                    switchSearchView(true);
                } else {
                    if (mSearchIcon != null) {
                        mSearchIcon.setVisibility(View.GONE);
                    }
                }
            }
        });
        mclet_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a search, and returning false leaves
                // the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!mclet_search_content.getText().toString().trim().isEmpty()) {
                        mll_search_record.setVisibility(View.GONE);
                        showResultFragment(mclet_search_content.getText().toString().trim());
                    } else {
                        // A blank query puts a single space in the field, which trims to "", so
                        // the result fragment gets an empty query and performSearch stores nothing
                        // and only shows the result container. The space also keeps the field
                        // non-empty, so afterTextChanged hides the icon instead of switching back
                        // to history.
                        mclet_search_content.setText(" ");
                        mll_search_record.setVisibility(View.GONE);
                        showResultFragment(mclet_search_content.getText().toString().trim());
                    }
                    performSearch();
                }
                return false;
            }
        });
        if (mclet_search_content != null) {
            mclet_search_content.setFocusable(true);
            mclet_search_content.setFocusableInTouchMode(true);
            mclet_search_content.requestFocus();
            mclet_search_content.findFocus();
            // The keyboard is requested 200 ms after the focus request above, giving the field
            // time to take focus before input is shown for it.
            mclet_search_content.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) SearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mclet_search_content, InputMethodManager.SHOW_IMPLICIT); //显示软键盘
                }
            }, 200);
        }
    }

    /**
     * 加载搜索记录
     *
     * @param isPointShow 是否显示搜索历史的标识
     */
    private void loadSearchHistory(boolean isPointShow) {
        // Refills the list in place from SearchHistoryManager, then picks the visible panel;
        // performSearch passes false so a newly stored query does not pull the history panel back
        // over the results.
        searchHistory.clear();
        searchHistory.addAll(SearchHistoryManager.getInstance(this).getSearchHistory());
        switchSearchView(isPointShow);
    }

    @Nullable
    @Override
    public IPresenter obtainPresenter() {
        return createHomePresenter();
    }

    @Nullable
    public HomePresenter createHomePresenter() {
        return new HomePresenter(me.jessyan.art.utils.ArtUtils.obtainAppComponentFromContext(this),
                this.getApplicationContext(), mRxPermissions);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // There are no case labels, so every message delivered here is ignored.
        switch (msg.str) {
        }
    }

    /**
     * SearchActivity_ViewBinding forwards clicks on these three views to this method.
     */
    @OnClick(value = {R.id.history_delete, R.id.toolbar_back, R.id.tv_search_ok})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_ok:
                if (!mclet_search_content.getText().toString().trim().isEmpty()) {
                    mll_search_record.setVisibility(View.GONE);
                    showResultFragment(mclet_search_content.getText().toString().trim());
                } else {
                    // Same blank-query handling as the keyboard search action: the trimmed query
                    // is empty and nothing is stored.
                    mclet_search_content.setText(" ");
                    mll_search_record.setVisibility(View.GONE);
                    showResultFragment(mclet_search_content.getText().toString().trim());
                }
                performSearch();
                break;
            case R.id.toolbar_back:
                // While results are showing, back returns to the history panel with an empty
                // field; the screen closes only when it is pressed from the history panel.
                if (mResult != null && mResult.getVisibility() == View.VISIBLE) {
                    resetSearch();
                } else {
                    finish();
                }
                break;
            case R.id.history_delete:
                // Deleting asks for confirmation first. Confirming clears the stored history and
                // reloads the now-empty list, so switchSearchView shows the empty view. It then
                // closes the dialog.
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setMessage("确定要删除历史记录吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SearchHistoryManager.getInstance(SearchActivity.this).clearSearchHistory();
                        loadSearchHistory(true);
                        clearHistoryDialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (clearHistoryDialog != null) {
                            clearHistoryDialog.dismiss();
                        }
                    }
                });
                // The dialog is assigned before show, so the field is already set by the time
                // either button handler runs.
                clearHistoryDialog = builder.create();
                clearHistoryDialog.show();
                clearHistoryDialog.setCanceledOnTouchOutside(true);
                break;
        }
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK)//当按下返回键时的处理
        {
            // Mirrors the toolbar back button: the key is consumed to leave the results; otherwise
            // default handling closes the activity.
            if (mResult != null && mResult.getVisibility() == View.VISIBLE) {
                resetSearch();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 重置搜索
     */
    private void resetSearch() {
        if (mclet_search_content != null) {
            // Emptying the field also triggers afterTextChanged, which shows the icon and the
            // history panel; the steps below set that same state directly.
            mclet_search_content.setText("");
        }
        if (mSearchIcon != null) {
            mSearchIcon.setVisibility(View.VISIBLE);
        }
        switchSearchView(true);
    }

    /**
     * 执行搜索操作
     */
    private void performSearch() {
        // Callers have already placed the query's fragment, so this only records the query and
        // reveals the results. A non-empty trimmed query is stored and the history is reloaded
        // with false, which shows the result container; a blank query shows the container without
        // touching history.
        this.hideErrorLayout();
        if (!mclet_search_content.getText().toString().trim().isEmpty()) {
            SearchHistoryManager.getInstance(this).addSearchHistory(mclet_search_content.getText().toString().trim());
            loadSearchHistory(false);
        } else {
            switchSearchView(false);
        }
    }

    /**
     * 判断显示搜索历史还是搜索结果
     */
    private void switchSearchView(boolean showRecord) {
        // true hides the results, refreshes the tags and shows the history panel, with
        // mrl_search_point visible only when there is history. With no history it turns INVISIBLE,
        // keeping its space, and the base empty view shows the no-records text. false hides the
        // history panel and shows the result container.
        if (showRecord) {
            mResult.setVisibility(View.GONE);
            if (tagAdapter != null) {
                tagAdapter.notifyDataChanged();
            }
            mll_search_record.setVisibility(View.VISIBLE);
            if (searchHistory.size() > 0) {
                mrl_search_point.setVisibility(View.VISIBLE);
                this.hideErrorLayout();
            } else {
                mrl_search_point.setVisibility(View.INVISIBLE);
                showEmptyView("暂无搜索记录～");
            }
        } else {
            mll_search_record.setVisibility(View.GONE);
            mResult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The given title becomes the search field hint through the nested bundle that onCreate reads.
     */
    public static void start(Activity activity, String search_title) {
        Intent intent = new Intent(activity, SearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("search_title", search_title);
        intent.putExtra("search_title_bundle", bundle);
        activity.startActivity(intent);
    }

    private void showResultFragment(String query) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before the results appear.
        imm.hideSoftInputFromWindow(mclet_search_content.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        FragmentManager fm = getSupportFragmentManager();
        //Fragment替换
        FragmentTransaction transaction = fm.beginTransaction();
        // replace discards any earlier result fragment, so each search shows a single list.
        // commitAllowingStateLoss does not throw if this runs after the activity state was saved,
        // but then the change is not kept on restore.
        transaction.replace(R.id.searchresult_fragment_container, ProductListFragment.newInstance("hotproductfragment_search", query, null, "product_group"));//替换
        transaction.commitAllowingStateLoss();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_search;
    }
}
