package cn.alvirex.yanxuan.mvp.common.widget.refresh.pulltorefresh;

/**
 * Told when the user has pulled a {@link PtrFrameLayout} far enough and let go.
 */
public interface PtrHandler {
    void onRefreshBegin(PtrFrameLayout frame);
}
