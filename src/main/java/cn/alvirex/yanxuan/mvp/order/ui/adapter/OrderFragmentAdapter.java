package cn.alvirex.yanxuan.mvp.order.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.alvirex.yanxuan.mvp.order.ui.fragment.AllOrderFragment;
import cn.alvirex.yanxuan.mvp.order.ui.fragment.WaitPayFragment;
import cn.alvirex.yanxuan.mvp.order.ui.fragment.WaitReceiveFragment;
import cn.alvirex.yanxuan.mvp.order.ui.fragment.WaitSendFragment;
import cn.alvirex.yanxuan.mvp.product.ui.adapter.VPAdapter;

import java.util.Arrays;

/**
 * The order tabs, in the order of the titles: all, wait to pay, wait to send, wait to receive.
 */
public class OrderFragmentAdapter extends VPAdapter {

    public OrderFragmentAdapter(FragmentManager fragmentManager, String[] titles) {
        super(fragmentManager, Arrays.<Fragment>asList(new AllOrderFragment(), new WaitPayFragment(),
                new WaitSendFragment(), new WaitReceiveFragment()));
    }
}
