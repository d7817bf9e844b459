/*
 * Supplies a plain centred TextView as the pull header and rewrites its text on every offset
 * change the frame reports.
 */
package cn.alvirex.yanxuan.mvp.common.widget.refresh.headerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import cn.alvirex.yanxuan.mvp.common.widget.refresh.pulltorefresh.PtrFrameLayout;

/**
 * The app's pull-to-refresh frame, with a header line telling the user what letting go will do.
 */
public class JDHeaderView extends PtrFrameLayout {
    private final TextView headerText;

    public JDHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No text is set here, so the header is blank until the first offset change.
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerText.setTextColor(0xFF999999);
        setHeaderView(headerText);
    }

    @Override
    protected void onPullChanged(int offset, int refreshHeight, boolean refreshing) {
        // Refreshing takes precedence, then the distance: for example, offset 70 with a refresh
        // height of 60 selects the release prompt.
        headerText.setText(refreshing ? "正在刷新…" : offset >= refreshHeight ? "松开刷新" : "下拉刷新");
    }
}
