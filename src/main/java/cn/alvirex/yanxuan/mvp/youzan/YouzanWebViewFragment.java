/*
 * Base fragment that inflates the layout given by getLayoutId, finds the YouzanBrowser with
 * getWebViewId and forwards pause and resume to it. viewCreated is true only between onCreateView
 * and onDestroyView, so getWebView returns null outside that window, even though the browser is
 * kept until onDestroy destroys it. A repeated onCreateView destroys the previous browser first.
 */
package cn.alvirex.yanxuan.mvp.youzan;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youzan.androidsdkx5.YouzanBrowser;

public abstract class YouzanWebViewFragment extends Fragment {

    private YouzanBrowser browser;
    private boolean viewCreated;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(browser != null) {
            browser.destroy();
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        browser = view.findViewById(getWebViewId());
        viewCreated = true;
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        browser.onPause();
    }

    @Override
    public void onResume() {
        browser.onResume();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (browser != null) {
            browser.destroy();
            browser = null;
        }
        super.onDestroy();
    }

    public YouzanBrowser getWebView() {
        return viewCreated ? browser : null ;
    }

    @IdRes
    protected abstract int getWebViewId();

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * By default the back press is not consumed, so the host activity handles it.
     */
    public boolean onBackPressed() {
        return false;
    }
}
