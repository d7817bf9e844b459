package cn.alvirex.yanxuan.mvp.order.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.alvirex.yanxuan.mvp.order.ui.fragment.AllOrderFragment;
import cn.alvirex.yanxuan.mvp.order.ui.fragment.WaitPayFragment;
import cn.alvirex.yanxuan.mvp.order.ui.fragment.WaitReceiveFragment;
import cn.alvirex.yanxuan.mvp.order.ui.fragment.WaitSendFragment;

/**
 * The order tabs, in the order of the titles: all, wait to pay, wait to send, wait to receive.
 */
public class OrderFragmentAdapter extends FragmentPagerAdapter {

    private String[] titles;

    public OrderFragmentAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return new WaitPayFragment();
            case 2:
                return new WaitSendFragment();
            case 3:
                return new WaitReceiveFragment();
            default:
                return new AllOrderFragment();
        }
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
