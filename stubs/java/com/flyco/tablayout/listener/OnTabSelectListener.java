// Stand-in for the FlycoTabLayout library (not served): al hears a tab being selected, am a tap on
// the tab already selected.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void al(int position);

    void am(int position);
}
