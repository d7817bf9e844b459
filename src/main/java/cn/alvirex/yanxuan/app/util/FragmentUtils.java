/*
 * Adds a set of fragments to one container in a single transaction and later switches between
 * them. addFragments must run first so that each fragment is added and tagged; after that,
 * showFragment works through the fragments' shared container id and findFragment through their
 * class-name tags.
 */
package cn.alvirex.yanxuan.app.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Tab fragments that share one container: each is added once, tagged with its class name, and
 * switching shows one and hides the others in that container.
 */
public class FragmentUtils {

    public static Fragment findFragment(FragmentManager fm, Class<? extends Fragment> cls) {
        return fm.findFragmentByTag(cls.getName());
    }

    public static void addFragments(FragmentManager fm, List<Fragment> fragments, int containerId, int showIndex) {
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (!fragment.isAdded()) {
                transaction.add(containerId, fragment, fragment.getClass().getName());
            }
            // Exactly one fragment is shown, the one at showIndex; an index outside 0..size-1
            // hides them all.
            if (i == showIndex) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        // The commit runs synchronously, so findFragment can find the new tags as soon as this
        // returns.
        transaction.commitNowAllowingStateLoss();
    }

    public static void showFragment(Fragment show) {
        FragmentManager fm = show.getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment fragment : fm.getFragments()) {
            // getId is the container id a fragment was added to, so fragments in other containers
            // keep their visibility.
            if (fragment != show && fragment.getId() == show.getId()) {
                transaction.hide(fragment);
            }
        }
        transaction.show(show).commitAllowingStateLoss();
    }
}
