/*
 * Opens an order's detail the way the order list does, as a request for a result. It checks what
 * the detail shows, its cancel action, and how the result it hands back updates the list. The
 * second test reads a row's spec text and a finished order's after-sale offer.
 */
package cn.alvirex.yanxuan.mvp.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.order.ui.activity.OrderActivity;
import cn.alvirex.yanxuan.mvp.order.ui.activity.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class OrderDetailTest extends OrderTestBase {

    @Test
    public void detailShowsTheOrderCancelsItAndTellsTheList() {
        OrderActivity orders = open(OrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.order_all_recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        row(list, 0).performClick();
        // The row starts the detail for a result, so the request is kept to deliver the detail's
        // result back to the list later.
        ShadowActivity.IntentForResult request = shadowOf(orders).getNextStartedActivityForResult();
        OrderDetailActivity detail = open(request.intent);
        View root = detail.getWindow().getDecorView();
        waitUntil(() -> "等待买家付款".equals(text(root, R.id.order_detail_business_status_text)));
        // An unpaid order shows a countdown text that starts with "剩余".
        assertTrue(text(root, R.id.order_detail_time_text).startsWith("剩余"));
        assertEquals("张三  13800138000", text(root, R.id.order_detail_user_info));
        assertEquals("请用纸箱包装", text(root, R.id.order_detail_buyer_note));
        assertEquals(1, ((ViewGroup) root.findViewById(R.id.order_detail_package_layout)).getChildCount());
        assertEquals(View.GONE, root.findViewById(R.id.order_detail_confirm_text).getVisibility());

        click(root, "取消订单");
        // Cancelling asks for confirmation in a dialog. Once the server replies, the status turns
        // to "交易关闭", the pay button hides and buy-again shows.
        clickDialog("确定取消");
        waitUntil(() -> "交易关闭".equals(text(root, R.id.order_detail_business_status_text)));
        assertEquals(View.GONE, root.findViewById(R.id.order_detail_pay_text).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.order_detail_again_text).getVisibility());

        // The detail ends with result code 2, and receiveResult hands that result to the list,
        // which then updates the matching row in place.
        assertEquals(2, shadowOf(detail).getResultCode());
        shadowOf(orders).receiveResult(request.intent, 2, shadowOf(detail).getResultIntent());
        assertEquals("交易关闭", text(row(list, 0), R.id.order_item_status));
        // a result for an order the list does not hold changes no row
        shadowOf(orders).receiveResult(request.intent, 2, new Intent().putExtra("order_tid", "E0").putExtra("order_status", "WAIT_BUYER_PAY"));
        assertEquals("交易关闭", text(row(list, 0), R.id.order_item_status));
    }

    @Test
    public void rowsReadTheirSpecAndAFinishedOrderOffersAfterSale() {
        OrderActivity orders = open(OrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.order_all_recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        // Row 4 shows its spec values joined by a semicolon.
        assertEquals("白色;L", text(row(list, 4), R.id.order_item_specifications_text));
        row(list, 5).performClick();
        // Row 5 is the finished order, opened through the same for-result request as the list
        // uses.
        View root = open(shadowOf(orders).getNextStartedActivityForResult().intent).getWindow().getDecorView();
        waitUntil(() -> "交易完成".equals(text(root, R.id.order_detail_business_status_text)));
        assertNotNull("a line with no refund offers after-sale", withText(root, "申请售后"));
    }
}
