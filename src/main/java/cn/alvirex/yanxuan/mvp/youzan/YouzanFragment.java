package cn.alvirex.yanxuan.mvp.youzan;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.util.UserPrefs;
import cn.alvirex.yanxuan.app.widght.dialog.LoadingDialog;
import cn.alvirex.yanxuan.mvp.common.model.entity.Youzan;
import cn.alvirex.yanxuan.mvp.login.ui.activity.LoginActivity;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.event.AbsStateEvent;
import com.youzan.androidsdk.model.goods.GoodsShareModel;
import com.youzan.androidsdkx5.YouzanBrowser;

import java.util.Timer;
import java.util.TimerTask;

public class YouzanFragment extends YouzanWebViewFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static, so all instances share it and the last newInstance call wins. onViewCreated reads
     * this field, not the arguments bundle.
     */
    private static String pageUrl = "";
    private Toolbar mToolbar;
    TextView mToolbarTitle;
    ProgressBar pbResumeDetail;

    private YouzanBrowser webView;
    private SwipeRefreshLayout swipeRefresh;

    private String fallbackUrl = "";

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment,
     * normally the main thread. Messages sent from the Timer thread are therefore handled there. A
     * message with what 1 hides the progress bar and dismisses the loading dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (pbResumeDetail != null) {
                    pbResumeDetail.setVisibility(View.GONE);
                    LoadingDialog.getInstance().dismissLoading();
                }
            }
        }
    };

    /**
     * Sets the static pageUrl as a side effect. It also stores the URL and token in the arguments
     * under YouzanFragment_1 and YouzanFragment_2.
     */
    public static YouzanFragment newInstance(String url, String token) {
        pageUrl = url;
        YouzanFragment webviewFragment = new YouzanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("YouzanFragment_1", pageUrl);
        bundle.putString("YouzanFragment_2", token);
        webviewFragment.setArguments(bundle);
        return webviewFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown before any view exists. The state event, onPageFinished or the progress handler
        // dismisses it.
        LoadingDialog.getInstance().showLoading(getActivity(), getString(R.string.loading));
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Views must be bound first, because subscribeEvents registers on webView and its
        // listeners use the toolbar, swipe and progress views.
        bindViews(rootView);
        subscribeEvents();
        if (pageUrl.startsWith("https://") || pageUrl.startsWith("http://")) {
            webView.loadUrl(pageUrl);
        } else {
            webView.loadUrl("https://" + pageUrl);
        }
    }

    private void bindViews(View v) {
        // Non-null here, because the base onCreateView has already set viewCreated.
        webView = getWebView();
        mToolbar = v.findViewById(R.id.toolbar);
        swipeRefresh = v.findViewById(R.id.swipe);
        mToolbarTitle = v.findViewById(R.id.toolbar_title);
        pbResumeDetail = v.findViewById(R.id.pb_resume_detail);
        mToolbarTitle.setText(R.string.loading_page);
        // The back button is optional in the layout. Without it, only the system back key
        // navigates.
        if (v.findViewById(R.id.toolbar_back) != null) {
            v.findViewById(R.id.toolbar_back).setOnClickListener(backButton -> onBackClick(backButton));
        }

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(Color.BLUE, Color.RED);
        // The refresh listener is registered but the gesture is disabled, and every state event
        // disables it again.
        swipeRefresh.setEnabled(false);
    }

    private void onBackClick(View v) {
        // Steps back in web history when possible, otherwise closes the hosting activity.
        if (getWebView() != null && getWebView().canGoBack()) {
            getWebView().pageGoBack();
        } else {
            getActivity().finish();
        }
    }

    private void subscribeEvents() {
        // 订阅鉴权授权事件，当抛出 AbsAuthEvent 时，该事件会被激活
        webView.subscribe(new AbsAuthEvent() {
            @Override
            public void call(final Context context, boolean fromPoint) {
                // A stored app token means the user is logged in, so the Youzan login is synced.
                // Otherwise LoginActivity is started with code 4096, and the same happens whatever
                // fromPoint is.
                if (!UserPrefs.getToken(getActivity()).isEmpty()) {
                    syncYouzanToken();
                } else {
                    if (fromPoint) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 4096);
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 4096);
                    }
                }
            }
        });

        // 订阅打开文件选择器事件，当抛出 AbsChooserEvent 时，该事件会被激活
        webView.subscribe(new AbsChooserEvent() {
            @Override
            public void call(Context context, Intent intent, int cmd) throws ActivityNotFoundException {
                // cmd is used as the request code, so onActivityResult passes the result to
                // receiveFile. A cmd equal to 4096 would instead be treated as a login result.
                startActivityForResult(intent, cmd);
            }
        });

        // 订阅准备加载页面动作事件，当抛出 AbsStateEvent 时，该事件会被激活
        webView.subscribe(new AbsStateEvent() {
            @Override
            public void call(Context context) {
                // 显示准备加载页面的标题
                mToolbarTitle.setText("" + webView.getTitle());
                // Each state event stops any refresh spinner, keeps pull-to-refresh off and closes
                // the loading dialog.
                swipeRefresh.setRefreshing(false);
                swipeRefresh.setEnabled(false);
                LoadingDialog.getInstance().dismissLoading();
            }
        });

        // 订阅需要分享的事件，当抛出 AbsShareEvent 时，该事件会被激活
        webView.subscribe(new AbsShareEvent() {
            @Override
            public void call(Context context, GoodsShareModel data) {
                // 分享有赞商品的图文信息至第三方
                String shareText = data.getDesc() + data.getLink();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, data.getTitle());
                // NEW_TASK starts the chooser target in its own task; the text carries the
                // description and the link concatenated.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // A null or empty title clears the toolbar instead of leaving the loading
                // placeholder text.
                if (mToolbarTitle != null && view.getTitle() != null &&
                        String.valueOf(view.getTitle()) != null && !TextUtils.isEmpty(String.valueOf(view.getTitle()))) {
                    mToolbarTitle.setText(String.valueOf(view.getTitle()));
                } else if (mToolbarTitle != null) {
                    mToolbarTitle.setText("");
                }
                LoadingDialog.getInstance().dismissLoading();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (pbResumeDetail != null) {
                    if (newProgress != 100) {
                        pbResumeDetail.setVisibility(View.VISIBLE);
                    }
                    pbResumeDetail.setProgress(newProgress);
                    // The bar's progress is clamped to its maximum, which is 100 by default, so
                    // this matches newProgress for values from 0 to 100.
                    if (pbResumeDetail.getProgress() == 100) {
                        Timer timer = new Timer();
                        // 增加进度条停止定时器
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                Message msg = new Message();
                                msg.what = 1;
                                handler.sendMessage(msg);
                                // Cancelling after sending ends this Timer's background thread,
                                // since a new Timer is created each time progress reaches 100.
                                timer.cancel();
                            }
                        }, 500);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // 返回上一个页面（H5内部），若无法返回则由宿主 Activity 的 onBackPressed 关闭自身
        return getWebView().pageGoBack();
    }

    @Override
    public void onRefresh() {
        webView.reload();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login syncs the stored Youzan login into the browser, and any other result
        // calls syncNot.
        if (4096 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                syncYouzanToken();
            } else {
                webView.syncNot();
            }
        } else {
            // 交给 Youzan SDK 处理文件选择结果
            webView.receiveFile(requestCode, data);
        }
    }

    private void syncYouzanToken() {
        String youzanloginInfo = UserPrefs.getYouzanLoginInfo(getActivity());
        // Gson returns null for a null or empty stored string, which leads to the login branch
        // below.
        Youzan.YouzanData loginResponse = new Gson().fromJson(youzanloginInfo, Youzan.YouzanData.class);

        YouzanToken youzanToken = new YouzanToken();

        if (loginResponse != null) {

            youzanToken.setAccessToken(loginResponse.getAccess_token());
            youzanToken.setCookieKey(loginResponse.getCookie_key());
            youzanToken.setCookieValue(loginResponse.getCookie_value());

            // The token is synced both SDK-wide and into this browser, so the H5 page sees the
            // logged-in state.
            YouzanSDK.sync(getActivity(), youzanToken);
            // 调用官方方法进行消息同步，同步信息后便可以在 H5 页面获取到已登录状态
            webView.sync(youzanToken);
        } else {
            // The result comes back under 4096, and a successful login runs this method again.
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, 4096);
        }

    }

    /**
     * The base class uses this id to find the YouzanBrowser in the inflated layout.
     */
    @Override
    protected int getWebViewId() {
        return R.id.view;
    }

    /**
     * The base class inflates this layout in onCreateView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_youzan;
    }
}
