/*
 * Shows one web page whose address and optional title arrive in a bundle built by start, with a
 * toolbar title, a progress bar and a loading overlay that is hidden shortly after loading
 * finishes. Navigations inside the page are tracked to record the first redirect target and the
 * current page. The back key and the toolbar back button compare those two URLs to step back
 * through the web history before closing the screen. A file input in the page opens a bottom
 * dialog offering gallery, camera or cancel. The page's pending callback waits in uploadMessage or
 * uploadMessageArray until onActivityResult, cancelFileChooser or the permission listener answers
 * it and clears it.
 */
package cn.alvirex.yanxuan.mvp.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BaseActivity;
import cn.alvirex.yanxuan.app.util.CameraHelper;
import cn.alvirex.yanxuan.app.util.PermissionUtil;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.art.mvp.IPresenter;

public class PageWebviewActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.pb_resume_detail)
    ProgressBar pbResumeDetail;
    @BindView(R.id.wv_resume_detail)
    WebView wvResumeDetail;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;
    /**
     * Pending answer for a file input reported through an openFileChooser variant; it takes one
     * Uri or null and is set back to null once answered.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending answer for a file input reported through onShowFileChooser; it takes an array of
     * Uris or null and is cleared once answered, in the same way as uploadMessage.
     */
    private ValueCallback<Uri[]> uploadMessageArray;
    /**
     * These three request codes have distinct values, so onActivityResult and the permission
     * listener can tell the gallery, the camera and the permission request apart.
     */
    public static final int FILE_CHOOSER_RESULT_CODE = 128;
    public static final int TAKE_PHOTO_RESULT_CODE = 129;
    public static final int REQUEST_CAMERA_CODE = 130;
    /**
     * Path text returned by CameraHelper when a photo is requested; onActivityResult falls back to
     * it when the camera result carries no data.
     */
    private String cameraImagePath;
    private String url;
    private String title;
    private Dialog mDialog;
    private String currentPageUrl;//当前页面的URL
    private String redirectedUrl;//重定向后的URL
    private Context context;
    /**
     * Lets the back key and toolbar button step back inside the web history. It is turned off
     * after stepping back from the redirect target page and turned on again when the page moves to
     * a new address.
     */
    private boolean canGoBackInWeb = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout resizes when the soft keyboard opens, so focused inputs in the page stay
        // visible, and the keyboard starts hidden on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
    }

    @SuppressLint({"JavascriptInterface", "WrongConstant"})
    private void initWebView() {
        // url was read from the launch bundle by initData, which calls this method only after that
        // read.
        wvResumeDetail.loadUrl(url);
        WebSettings settings = wvResumeDetail.getSettings();
        wvResumeDetail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url);
                if (redirectedUrl == null && !url.equals(PageWebviewActivity.this.url)) {
                    redirectedUrl = url;//重定向后的URL
                }

                // A navigation back to the start URL or to the redirect target leaves
                // canGoBackInWeb unchanged.
                if (!url.equals(redirectedUrl) && !url.equals(PageWebviewActivity.this.url)) {
                    //表示在webview里跳转了界面
                    canGoBackInWeb = true;//表示可以重定向到原始的地方
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            }

            @Override
            public void onPageStarted(WebView webView, String pageUrl, Bitmap favicon) {
                // Records the page now loading; the back handling compares it with redirectedUrl.
                currentPageUrl = pageUrl;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onPageFinished(WebView webView, String pageUrl) {
                // A title passed to start always wins. Otherwise the page's own title is shown, or
                // the toolbar is cleared when the page reports none.
                if (title != null) {
                    if (mToolbarTitle != null) {
                        mToolbarTitle.setText(title + "");
                    }
                } else {
                    //webview刷新后可以获取title
                    if (mToolbarTitle != null && webView.getTitle() != null && String.valueOf(webView.getTitle()) != null && !TextUtils.isEmpty(String.valueOf(webView.getTitle()))) {
                        mToolbarTitle.setText(String.valueOf(webView.getTitle()));
                    }else{
                        if (mToolbarTitle != null) {
                            mToolbarTitle.setText("");
                        }
                    }
                }
            }
        });


        wvResumeDetail.setWebChromeClient(new WebChromeClient() {
            // The openFileChooser variants keep only the single-Uri callback and ignore the accept
            // type and capture hints; the user picks the source in the dialog.
            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                uploadMessage = valueCallback;
                showDialog();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                uploadMessage = valueCallback;
                showDialog();
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                showDialog();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessageArray = filePathCallback;
                showDialog();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView webView, String receivedTitle) {
                // Applies the same title rule as onPageFinished as soon as the page reports a
                // title, so the toolbar updates before loading ends.
                super.onReceivedTitle(webView, receivedTitle);
                if (title != null) {
                    if (mToolbarTitle != null) {
                        mToolbarTitle.setText(title + "");
                    }
                } else {
                    //webview刷新后可以获取title
                    if (mToolbarTitle != null && webView.getTitle() != null && String.valueOf(webView.getTitle()) != null && !TextUtils.isEmpty(String.valueOf(webView.getTitle()))) {
                        mToolbarTitle.setText(String.valueOf(webView.getTitle()));
                    }else{
                        if (mToolbarTitle != null) {
                            mToolbarTitle.setText("");
                        }
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Below 100 the bar and overlay are shown. At 100 a one-shot timer waits 500 ms
                // and then sends message 1 to handler, which hides both. Example: progress 40
                // shows the bar at 40, while progress 100 leaves it full for about half a second.
                if (pbResumeDetail != null) {
                    if (newProgress != 100) {
                        pbResumeDetail.setVisibility(View.VISIBLE);
                        ll_loading.setVisibility(View.VISIBLE);
                    }
                    pbResumeDetail.setProgress(newProgress);
                    if (pbResumeDetail.getProgress() == 100) {/*处理进度条*/
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                Message msg = new Message();
                                msg.what = 1;
                                handler.sendMessage(msg);
                                // Cancelling after the single run ends the timer's background
                                // thread.
                                timer.cancel();
                            }
                        }, 500);
                    }
                }
                super.onProgressChanged(webView, newProgress);
            }
        });
        settings.setJavaScriptEnabled(true);
        // A wide viewport with overview mode fits the page width to the screen, and zoom stays
        // enabled.
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置默认编码格式
        settings.setDefaultTextEncodingName("utf-8");
        wvResumeDetail.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        settings.setNeedInitialFocus(false);
        settings.setSupportZoom(true);//支持双击屏幕放大或者缩小
        settings.setLoadWithOverviewMode(true);

        // 将页面适应webview大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //支持自动加载图片
        settings.setLoadsImagesAutomatically(true);
        //缓存加载模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不设置缓存，强制不加载缓存
        // History, form data, cache and cookies are cleared each time the view is set up, so
        // nothing stored by earlier visits is reused.
        wvResumeDetail.clearHistory();
        wvResumeDetail.clearFormData();
        wvResumeDetail.clearCache(true);
        CookieSyncManager.createInstance(wvResumeDetail.getContext());
        CookieSyncManager.getInstance().sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
    }


    private void requestCameraPermission() {
        // Camera and storage write permissions are requested together, and the outcome reaches
        // permissionListener under REQUEST_CAMERA_CODE.
        PermissionUtil.requestPermission(this, REQUEST_CAMERA_CODE, permissionListener, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Packs url and title into a nested bundle under the extra key that initData reads. A null
     * title lets the page supply its own title.
     */
    public static void start(Context context, String title, String connectUrl) {
        Intent intent = new Intent(context, PageWebviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("webviewactivity_url", connectUrl);
        bundle.putString("webviewactivity_title", title);
        intent.putExtra("recommendreason_item_id_bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        context = this;
        Intent intent = getIntent();
        // Expects the bundle put there by start. Each value is kept only when present, so a
        // missing title leaves title null and the page title is used instead.
        Bundle bundle = intent.getBundleExtra("recommendreason_item_id_bundle");
        if (bundle.getString("webviewactivity_url") != null) {
            url = bundle.getString("webviewactivity_url");
        }
        if (bundle.getString("webviewactivity_title") != null) {
            title = bundle.getString("webviewactivity_title");
        }
        if (wvResumeDetail != null) {
            wvResumeDetail.clearHistory();
        }
        initWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && wvResumeDetail != null && canGoBackInWeb && wvResumeDetail.canGoBack()) {
            if (redirectedUrl != null && currentPageUrl != null) {
                if (!redirectedUrl.equals(currentPageUrl)) {//当前页面的URL与重定向后的URL不相同时(即不在原始页面)，执行返回操作
                    wvResumeDetail.goBack();//返回上个页面
                    return true;
                }
            }
        }

        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBackInWeb && wvResumeDetail != null && wvResumeDetail.canGoBack()) {
            if (redirectedUrl != null && currentPageUrl != null) {
                if (redirectedUrl.equals(currentPageUrl)) {//当前页面的URL与重定向后的URL相同时(即在原始页面)，返回后不再在网页内回退
                    wvResumeDetail.goBack();
                    canGoBackInWeb = false;
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private Handler handler = new Handler() {
        // Runs on the thread that created the activity, so hiding the views here is allowed even
        // though the message comes from the timer's thread; the null check on the bar skips the
        // work when the view field is empty.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (pbResumeDetail != null) {
                    pbResumeDetail.setVisibility(View.GONE);
                    ll_loading.setVisibility(View.GONE);
                }
            }
        }
    };

    @OnClick({R.id.toolbar_back})
    void onClick(View view) {
        // Follows the same two-step rule as onKeyDown, except that the screen closes at once when
        // neither in-web step applies.
        switch (view.getId()) {
            case R.id.toolbar_back:
                if (redirectedUrl != null && canGoBackInWeb && wvResumeDetail != null && wvResumeDetail.canGoBack()
                        && currentPageUrl != null && !redirectedUrl.equals(currentPageUrl)) {//当前页面的URL与重定向后的URL不相同时(即不在原始页面)，执行返回操作
                    wvResumeDetail.goBack();//返回上个页面
                    break;
                } else if (redirectedUrl != null && canGoBackInWeb && wvResumeDetail != null && wvResumeDetail.canGoBack() && currentPageUrl != null && redirectedUrl.equals(currentPageUrl)) {//当前页面的URL与重定向后的URL相同时(即在原始页面)，返回后不再在网页内回退
                    wvResumeDetail.goBack();
                    canGoBackInWeb = false;
                    break;
                }
                finish();
                break;
            default:
        }
    }


    private void showDialog() {
        // item_first opens the gallery, item_second asks for camera permission, and item_third
        // answers the pending callback with null, as does cancelling the dialog (outside or back).
        mDialog = new Dialog(this, R.style.dialog_bottom_full_style);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelFileChooser();
            }
        });
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_btm_anim_style);
        View view = View.inflate(this, R.layout.dialog_options_layout, null);
        view.findViewById(R.id.item_third).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelFileChooser();
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.item_first).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
                // dismiss does not fire the cancel listener, so the pending callback stays open
                // for the gallery result.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.item_second).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                requestCameraPermission();
                // Dismissing here also leaves the callback open for the permission listener and
                // the camera result to answer.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        window.setContentView(view);
        // Full width and content height, shown at the bottom.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.show();
    }

    private void openGallery() {
        // Picks from external image media; the chooser's result comes back under
        // FILE_CHOOSER_RESULT_CODE.
        Intent pictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pictureIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(Intent.createChooser(pictureIntent, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    private void takePhoto() {
        // The request code handed to CameraHelper is the one onActivityResult checks for photos,
        // and the returned path is kept as text for the fallback there.
        cameraImagePath = CameraHelper.getImagePath(this, TAKE_PHOTO_RESULT_CODE).toString();
    }

    /**
     * Both methods handle only REQUEST_CAMERA_CODE and re-check the permissions actually held. Any
     * outcome without permission answers the pending callback with null. onFailed shows the denial dialog
     * only when a rationale applies.
     */
    private PermissionListener permissionListener = new PermissionListener() {

        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
            boolean granted = PermissionUtil.hasPermissions(PageWebviewActivity.this, grantedPermissions);
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    if (granted) {
                        takePhoto();
                    } else {
                        PermissionUtil.showPermissionDeniedDialog(PageWebviewActivity.this, "相机");
                        cancelFileChooser();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            boolean granted = PermissionUtil.hasPermissions(PageWebviewActivity.this, deniedPermissions);
            boolean needsShowDeniedDialog = PermissionUtil.shouldShowRationale(PageWebviewActivity.this, deniedPermissions);
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    if (granted) {
                        takePhoto();
                    } else if (needsShowDeniedDialog) {
                        PermissionUtil.showPermissionDeniedDialog(PageWebviewActivity.this, "相机");
                        cancelFileChooser();
                    } else {
                        cancelFileChooser();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (uploadMessage == null && uploadMessageArray == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            if (uploadMessageArray != null) {
                uploadMessageArray.onReceiveValue(null);
                uploadMessageArray = null;
            }
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            return;
        }


        if (requestCode == TAKE_PHOTO_RESULT_CODE) {
            //Take photo
            Uri result = null;
            // Prefers the Uri the camera returned, and otherwise uses the file at cameraImagePath
            // if it exists. If both fail, the array callback receives a one-element array holding
            // null.
            if (intent != null && null != intent.getData()) {
                result = intent.getData();
            }

            if (null == result && fileExists(cameraImagePath)) {//data为空时使用拍照保存的文件
                result = Uri.fromFile(new File(cameraImagePath));
            }

            // The array callback takes priority, so only one of the two callbacks is answered
            // here.
            if (uploadMessageArray != null) {
                uploadMessageArray.onReceiveValue(new Uri[]{result});
                uploadMessageArray = null;
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }

        } else if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            //Image
            Uri pickData = null;
            // A single-Uri callback gets only the intent's data, while an array callback can
            // receive several picks through handleMultipleUris.
            if (null != intent) {
                pickData = intent.getData();
            }
            if (uploadMessageArray != null) {
                handleMultipleUris(intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(pickData);
                uploadMessage = null;
            }
        }
    }

    /**
     * Any exception counts as absent. For a null path the File constructor throws
     * NullPointerException, so an unset cameraImagePath gives false.
     */
    public static boolean fileExists(String filePath) {
        try {
            File f = new File(filePath);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleMultipleUris(Intent intent) {
        Uri[] results = null;

        // Check if the result comes from multiselect image intent
        if (null != intent) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        uploadMessageArray.onReceiveValue(results);
        uploadMessageArray = null;
    }

    /**
     * Answers each pending callback with null and clears it, so the page's file input is not left
     * waiting; this is used by dialog cancel, by the cancel item and after a failed permission
     * request.
     */
    private void cancelFileChooser() {
        if (uploadMessageArray != null) {
            uploadMessageArray.onReceiveValue(null);
            uploadMessageArray = null;
        }

        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Before super, which unbinds the view fields.
        if (wvResumeDetail != null) wvResumeDetail.destroy();
        super.onDestroy();
        // After super, the field is cleared and cookies are wiped with cookie acceptance turned
        // off, so cookies from this page are not kept once the screen closes.
        wvResumeDetail = null;
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(false);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Layout resource used for this screen's views, including the web view, toolbar, progress
        // bar and loading overlay bound above.
        return R.layout.activity_webview_page;
    }

}
