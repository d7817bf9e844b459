/*
 * Follows a shipped order from the order list to its detail, then on to the full tracking page. On
 * the detail it checks the latest tracking step; on the tracking page it checks the status, the
 * carrier, the waybill number and all four steps.
 */
package cn.alvirex.yanxuan.mvp.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.order.ui.activity.ExpressDetailActivity;
import cn.alvirex.yanxuan.mvp.order.ui.activity.OrderActivity;
import cn.alvirex.yanxuan.mvp.order.ui.activity.OrderDetailActivity;

import org.junit.Test;

public class ExpressTrackingTest extends OrderTestBase {

    @Test
    public void aShippedOrderShowsItsLatestStepAndTheWholeTracking() {
        OrderActivity orders = open(OrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.order_all_recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        click(row(list, 2), "查看物流");
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        // The logistics block stays hidden until tracking arrives, so waiting for isShown
        // guarantees the content text holds the latest step.
        waitUntil(() -> root.findViewById(R.id.order_detail_logistics_layout).isShown());
        assertEquals("【北京市】已签收，签收人：本人", text(root, R.id.order_detail_logistics_content));

        root.findViewById(R.id.order_detail_logistics_layout).performClick();
        ExpressDetailActivity express = next(detail, ExpressDetailActivity.class);
        RecyclerView steps = express.findViewById(R.id.express_detail_recyclerview);
        // The step list gets its adapter only once tracking has loaded, hence the null check
        // before counting.
        waitUntil(() -> steps.getAdapter() != null && steps.getAdapter().getItemCount() == 4);
        View page = express.getWindow().getDecorView();
        assertEquals("已签收", text(page, R.id.express_detail_status));
        assertEquals("承运来源：中通快递", text(page, R.id.express_detail_company));
        assertEquals("运单编号：ZT2000000002", text(page, R.id.express_detail_id));
        // The last of the four steps, at position 3, is the signed-for step that matches the
        // status.
        assertTrue(text(row(steps, 3), R.id.item_express_content_text).contains("已签收"));
    }
}
