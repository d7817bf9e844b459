// Stand-in for the roughike BottomBar library (not served): hears which bottom tab was selected.
package com.roughike.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
