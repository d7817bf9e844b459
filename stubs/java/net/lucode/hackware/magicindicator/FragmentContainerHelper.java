// Stand-in for the MagicIndicator library's FragmentContainerHelper (not served): drives attached
// indicators when pages are switched without a ViewPager (a fragment container).
package net.lucode.hackware.magicindicator;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class FragmentContainerHelper {
    private final List<MagicIndicator> indicators = new ArrayList<>();
    private int last;

    public void attachMagicIndicator(MagicIndicator magicIndicator) {
        indicators.add(magicIndicator);
    }

    /** Selects a page, sliding the indicators there. */
    public void handlePageSelected(int selectedIndex) {
        handlePageSelected(selectedIndex, true);
    }

    /** Selects a page; smooth slides the indicators there, else they jump. */
    public void handlePageSelected(final int selectedIndex, boolean smooth) {
        final int from = last;
        last = selectedIndex;
        for (MagicIndicator m : indicators) m.onPageSelected(selectedIndex);
        if (!smooth || from == selectedIndex) {
            scrolled(selectedIndex, 0);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(from, selectedIndex);
        animator.setDuration(150);
        animator.addUpdateListener(a -> {
            float v = (float) a.getAnimatedValue();
            scrolled((int) Math.floor(v), v - (int) Math.floor(v));
        });
        animator.start();
    }

    private void scrolled(int position, float offset) {
        for (MagicIndicator m : indicators) {
            m.onPageScrolled(position, offset, 0);
            if (offset == 0) m.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        }
    }
}
