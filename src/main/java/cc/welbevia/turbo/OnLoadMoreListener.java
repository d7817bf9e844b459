package cc.welbevia.turbo;

/**
 * Single-method contract: onLoadingMore takes no arguments and returns nothing.
 */
public interface OnLoadMoreListener {
    void onLoadingMore();
}
