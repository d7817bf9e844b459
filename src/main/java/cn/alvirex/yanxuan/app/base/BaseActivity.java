/*
 * Base activity for the app's screens. It forces portrait and makes the status bar transparent
 * with dark icons. For every screen except the welcome and start ones, it wraps the subclass
 * layout in a shared layout that holds a no-network banner and a loading/error overlay. onCreate
 * works in a fixed order: set the base layout, look up the overlay views, inflate the subclass
 * layout from initView into the container, bind ButterKnife, adjust the status-bar spacer, call
 * initData, then register a connectivity receiver. The receiver toggles the banner through
 * showNoNet and hideNoNet, and onDestroy unbinds views, drops the presenter and unregisters the
 * receiver.
 */
package cn.alvirex.yanxuan.app.base;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.util.StatusBarUtil;
import cn.alvirex.yanxuan.mvp.index.ui.activity.MainActivity;
import cn.alvirex.yanxuan.mvp.index.ui.activity.StartActivity;
import cn.alvirex.yanxuan.mvp.index.ui.activity.WelcomeActivity;
import cn.alvirex.yanxuan.mvp.product.ui.activity.ProductDetailActivity;

import me.jessyan.art.base.delegate.IActivity;
import me.jessyan.art.integration.cache.Cache;
import me.jessyan.art.integration.cache.CacheType;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.DeviceUtils;
import me.jessyan.art.utils.ThirdViewUtil;

import org.simple.eventbus.EventBus;

public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity implements IActivity<P> {
    /**
     * Simple name of the concrete subclass, not of BaseActivity, so logs show the actual screen.
     */
    protected final String TAG = this.getClass().getSimpleName();
    protected final String pollTag = "watting_polltag";
    /**
     * Set through setPresenter, or in onRestoreInstanceState when still null; onDestroy sets it
     * back to null.
     */
    protected P presenter;

    /**
     * Built on first use by provideCache and kept for the life of the activity.
     */
    private Cache<String, Object> cache;
    /**
     * Holds the ButterKnife binding from onCreate; onDestroy releases it.
     */
    private Unbinder unbinder;

    private RelativeLayout baseContainer;
    private LinearLayout baseNoNetLayout;
    /**
     * Registered at the end of onCreate, and only for screens that get the base layout; otherwise
     * it stays null.
     */
    private BaseActivity<P>.ConnectionChangeReceiver connectionReceiver;

    protected TextView stateTitle;
    private View mContentView;

    private boolean isDestroyed = false;

    /**
     * Overlay views found in onCreate; they stay null on the welcome and start screens, which is
     * why the overlay helpers check for null.
     */
    RelativeLayout mNoNetLayout;
    RelativeLayout mProgress;
    ImageView mpage_err_icon;
    TextView mpage_err_title;
    Button mPageButton;

    /**
     * Synchronized so that two threads calling this for the first time cannot build two separate
     * caches.
     */
    @NonNull
    @Override
    public synchronized Cache<String, Object> provideCache() {
        if (cache == null)
            cache = ArtUtils.obtainAppComponentFromContext(this).cacheFactory().build(CacheType.ACTIVITY_CACHE); // 这里可以自己自定义 CacheType
        return cache;
    }

    /**
     * ThirdViewUtil first gets the chance to swap the named tag for its own view class; a null
     * result falls back to normal platform inflation.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = ThirdViewUtil.convertAutoView(name, context, attrs);
        return view == null ? super.onCreateView(name, context, attrs) : view;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 强制竖屏
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            StatusBarUtil.setTransparentStatusBar(this);
            StatusBarUtil.setStatusBarDarkMode(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //引导页和启动页的不需要实现
        if (!( this instanceof WelcomeActivity ) && !( this instanceof StartActivity )) {
            setContentView(R.layout.layout_base_activity);

            baseContainer = findViewById(R.id.base_container_content);
            baseNoNetLayout = findViewById(R.id.base_no_net__layout);
            stateTitle = findViewById(R.id.tv_state_title);
            mNoNetLayout = findViewById(R.id.ll_no_net);
            mProgress = findViewById(R.id.rl_Progress);
            mpage_err_icon = findViewById(R.id.page_err_icon);
            mpage_err_title = findViewById(R.id.page_err_title);
            mPageButton = findViewById(R.id.btn_qust_net);

            // The retry button forwards to the onRetryClick hook, which does nothing unless a
            // subclass overrides it.
            mPageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRetryClick();
                }
            });

            // An exception thrown from initView is printed and swallowed, so binding and initData
            // still run, against a container that may be empty.
            try {
                int layoutResID = initView(savedInstanceState);
                //如果initView返回0,则不加载内容布局
                if (layoutResID != 0) {
                    inflateContent(layoutResID);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Binding must follow inflateContent, because the ids that subclasses bind live
                // inside the inflated content.
                unbinder = ButterKnife.bind(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // ProductDetailActivity keeps the title as an invisible spacer sized by DeviceUtils.getStatusBarHeight
                // (LOLLIPOP and up). Every other screen hides it and makes the root child fit
                // system windows, so content gets padding for the transparent status bar.
                if (this instanceof ProductDetailActivity) {
                    int height = DeviceUtils.getStatusBarHeight(this);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (stateTitle != null) {
                            stateTitle.setVisibility(View.INVISIBLE);
                            stateTitle.setHeight(height);
                        }
                    }
                } else {
                    stateTitle.setVisibility(View.GONE);
                    // The first child of the platform content frame is the root of
                    // layout_base_activity set above.
                    ViewGroup parent = findViewById(android.R.id.content);
                    View childView = parent.getChildAt(0);
                    if (childView != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            childView.setFitsSystemWindows(true);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // initData runs after binding, so subclasses can already use their bound views in it.
            initData(savedInstanceState);
            registerNetworkReceiver();
        }

    }

    /**
     * Inflates with no parent, so the root's XML layout params are lost; they are replaced with
     * match_parent on both axes. If there is no base container, the view is inflated but never
     * attached.
     */
    protected void inflateContent(int layoutResID) {
        mContentView = ( (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE) ).inflate(layoutResID, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mContentView.setLayoutParams(layoutParams);
        if (baseContainer != null) {
            baseContainer.addView(mContentView);
        }
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A presenter that already exists is kept; one is obtained only when none is set.
        if (presenter == null) {
            presenter = obtainPresenter();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        // 解绑 ButterKnife, 释放对 View 的引用
        if (unbinder != null && unbinder != Unbinder.EMPTY) unbinder.unbind();
        this.unbinder = null;
        this.presenter = null;
        // connectionReceiver is null for the welcome and start screens, so this step does nothing
        // for them.
        unregisterNetworkReceiver();
    }


    protected void showNoNet() {
        baseNoNetLayout.setVisibility(View.VISIBLE);
    }

    /**
     * After hiding the banner, MainActivity also posts a tagged EventBus event, so that its
     * subscribers can react to the network coming back.
     */
    protected void hideNoNet() {
        if (baseNoNetLayout != null) {
            baseNoNetLayout.setVisibility(View.GONE);
        }
        if (this instanceof MainActivity) {
            EventBus.getDefault().post("credit_changre_hasnet", "credit_changre_hasnet");
        }
    }

    /**
     * Hides the whole overlay, including the spinner and any error message inside it.
     */
    protected void hideErrorLayout() {
        if (mNoNetLayout != null) {
            mNoNetLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 展示加载中
     */
    protected void showLoadingLayout() {
        // Shows the overlay with the spinner; the error icon and text stay as they were last set.
        if (mNoNetLayout != null && mProgress != null) {
            mNoNetLayout.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 网络异常
     */
    protected void showNetworkError() {

        // Shows the retry button, the network-error text and icon, and hides the spinner, so the
        // overlay reads as an error rather than as loading.
        if (mPageButton != null) {
            mPageButton.setVisibility(View.VISIBLE);
        }

        if (mNoNetLayout != null && mProgress != null) {
            if (mpage_err_title != null) {
                mpage_err_title.setText("网络竟然崩溃了～\n别紧张，刷新页面试试看～");
            }
            if (mpage_err_icon != null) {
                mpage_err_icon.setImageDrawable(getResources().getDrawable(R.drawable.img2));
            }
            mNoNetLayout.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);
        }

    }

    /**
     * 页面走丢了
     */
    protected void showPageNotFound() {
        if (mNoNetLayout != null && mProgress != null) {

            if (mPageButton != null) {
                mPageButton.setVisibility(View.VISIBLE);
            }

            if (mpage_err_title != null) {
                mpage_err_title.setText("页面竟然走丢了～\n别紧张，刷新页面试试看～");
            }
            if (mpage_err_icon != null) {
                mpage_err_icon.setImageDrawable(getResources().getDrawable(R.drawable.img1));
            }
            mNoNetLayout.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);
        }
    }

    /**
     * 空白页
     *
     * @param title
     */
    protected void showEmptyView(String title) {
        // A null or empty title falls back to the default text, so showEmptyView("") shows the
        // same text as showEmptyView(null).
        if (mNoNetLayout != null && mProgress != null) {
            if (title != null && !title.isEmpty()) {
                if (mpage_err_title != null) {
                    mpage_err_title.setText(title);
                }
            } else {
                if (mpage_err_title != null) {
                    mpage_err_title.setText("暂无数据");
                }
            }
            if (mpage_err_icon != null) {
                mpage_err_icon.setImageDrawable(getResources().getDrawable(R.drawable.img3));
            }
        }

        // INVISIBLE rather than GONE: the button is hidden but still takes up its space in the
        // overlay.
        if (mPageButton != null) {
            mPageButton.setVisibility(View.INVISIBLE);
        }

        mNoNetLayout.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
    }

    private void registerNetworkReceiver() {
        // The action string is the platform's connectivity-change broadcast.
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        connectionReceiver = new ConnectionChangeReceiver();
        this.registerReceiver(connectionReceiver, filter);
    }

    private void unregisterNetworkReceiver() {
        if (connectionReceiver != null) {
            this.unregisterReceiver(connectionReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Inner class, so each broadcast calls showNoNet or hideNoNet on the activity that registered
     * it.
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {
        @SuppressLint("WrongConstant")
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // The banner shows only when every network type that reports info is disconnected. For
            // example, mobile connected with wifi disconnected hides it, and no mobile info with
            // wifi disconnected shows it. When neither type reports info, it hides.
            if (mobNetInfo != null && wifiNetInfo != null) {
                if (!mobNetInfo.isConnected() && !wifiNetInfo.isConnected()) {
                    showNoNet();
                } else {
                    hideNoNet();
                }
            } else if (mobNetInfo == null && wifiNetInfo == null) {
                hideNoNet();
            } else if (mobNetInfo == null) {
                if (wifiNetInfo != null) {
                    if (!wifiNetInfo.isConnected()) {
                        showNoNet();
                    } else {
                        hideNoNet();
                    }
                } else {
                    hideNoNet();
                }
            } else {
                if (wifiNetInfo != null) {
                    if (!mobNetInfo.isConnected() && !wifiNetInfo.isConnected()) {
                        showNoNet();
                    } else {
                        hideNoNet();
                    }
                } else {
                    if (!mobNetInfo.isConnected()) {
                        showNoNet();
                    } else {
                        hideNoNet();
                    }
                }
            }
        }
    }

    /**
     * Both flags return true, telling the framework delegate that this activity uses fragments and
     * EventBus.
     */
    @Override
    public boolean useFragment() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Hook for the retry button in the overlay; override it to reload the page.
     */
    protected void onRetryClick() {
    }
}
