// Stand-in for the FlycoTabLayout library (not served): onTabSelect hears a tab being selected,
// onTabReselect a tap on the tab already selected.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
