/*
 * Runs each row action of the all-orders list on the loaded orders: pay and cancel on the unpaid
 * first row, then confirm receipt, extend receipt and buy again. Each action is checked by the
 * page it starts, the row's new status, or a toast.
 */
package cn.alvirex.yanxuan.mvp.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.order.ui.activity.OrderActivity;
import cn.alvirex.yanxuan.mvp.youzan.YouzanActivity;

import org.junit.Test;

public class OrderRowActionsTest extends OrderTestBase {

    @Test
    public void payCancelConfirmPostponeAndBuyAgainFromTheRows() {
        OrderActivity activity = open(OrderActivity.class);
        RecyclerView list = activity.findViewById(R.id.order_all_recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 6);

        View unpaid = row(list, 0);
        click(unpaid, "付款");
        // Paying opens the checkout at the server's pay path followed by the row's order number.
        assertEquals(server.url() + "pay/" + text(unpaid, R.id.order_item_no), youzanUrl(started(activity, YouzanActivity.class)));
        click(unpaid, "取消订单");
        clickDialog("确定取消");
        waitUntil(() -> "交易关闭".equals(text(row(list, 0), R.id.order_item_status)));

        click(row(list, 2), "确认收货");
        clickDialog("确定收货");
        waitUntil(() -> "交易完成".equals(text(row(list, 2), R.id.order_item_status)));

        click(row(list, 4), "延长收货");
        clickDialog("确认延迟");
        waitUntil(() -> "已延长收货时间".equals(toast()));

        click(row(list, 3), "再次购买");
        // Buying again starts the checkout only after a server reply, so startedLater polls for
        // the intent.
        assertTrue(youzanUrl(startedLater(activity, YouzanActivity.class)).startsWith(server.url() + "pay/"));
    }
}
