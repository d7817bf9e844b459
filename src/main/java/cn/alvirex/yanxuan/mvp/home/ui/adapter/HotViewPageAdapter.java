/*
 * Fragment pager for the hot-products area, paging through the fragment list it is given and
 * titling each page from a parallel list of titles. Both lists are held as passed in, and the page
 * count follows the fragment list.
 */
package cn.alvirex.yanxuan.mvp.home.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *  爆品专区 viewpage的adapter
 *
 */
public class HotViewPageAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public HotViewPageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list needs at least as many entries as there are fragments, or a tab title
        // lookup goes out of bounds.
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
