/*
 * Opens refunds from the refund list by their row note and exercises their detail actions:
 * withdraw then apply again, ask for service twice, and open a return's tracking. It then creates
 * and closes refunds through the server until the list needs a second page.
 */
package cn.alvirex.yanxuan.mvp.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.order.ui.activity.ApplyRefundActivity;
import cn.alvirex.yanxuan.mvp.order.ui.activity.ExpressDetailActivity;
import cn.alvirex.yanxuan.mvp.order.ui.activity.RefundActivity;
import cn.alvirex.yanxuan.mvp.order.ui.activity.RefundDetailActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;

import org.junit.Test;

public class RefundListTest extends OrderTestBase {

    @Test
    public void theListOpensDetailsThatCancelAskForServiceAndTrack() {
        RefundActivity refunds = open(RefundActivity.class);
        RecyclerView list = refunds.findViewById(R.id.refund_recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 7);

        RefundDetailActivity cancelled = refund(refunds, "仅退款 等待商家处理");
        View page = cancelled.getWindow().getDecorView();
        click(page, "撤销申请");
        // Withdrawing turns the status to "退款关闭" and toasts "撤销退款成功".
        waitUntil(() -> "退款关闭".equals(text(page, R.id.refund_detail_business_status_text)));
        assertEquals("撤销退款成功", toast());
        click(page, "再次申请");
        // Applying again after a withdrawal opens the application form; only the started intent is
        // checked.
        started(cancelled, ApplyRefundActivity.class);

        View refused = refund(refunds, "仅退款 卖家拒绝退款").getWindow().getDecorView();
        click(refused, "申请客服介入");
        waitUntil(() -> toast().startsWith("申请成功"));
        // A second service request on the same refund fails and toasts "请求失败，请重试".
        click(refused, "申请客服介入");
        waitUntil(() -> "请求失败，请重试".equals(toast()));

        RefundDetailActivity detail = refund(refunds, "退货退款 待卖家确认收货");
        View returned = detail.getWindow().getDecorView();
        // The return's latest tracking step shows once loaded. Its see-log button opens tracking
        // with the return waybill and the refund flag set.
        waitUntil(() -> "【北京市】快件已发往 广州".equals(text(returned, R.id.refund_detail_logistics)));
        returned.findViewById(R.id.refund_detail_see_log).performClick();
        Intent tracking = started(detail, ExpressDetailActivity.class);
        assertEquals("YT3000000003", tracking.getStringExtra("intent_key_express_no"));
        assertTrue(tracking.getBooleanExtra("intent_key_express_refund", false));

        // a delivered line applied for and withdrawn 14 times: 21 refunds, a page of 20 and one more
        JsonObject trade = JsonParser.parseString(send("GET", "v1/fe/orders?status=WAIT_BUYER_CONFIRM_GOODS", token, null))
                .getAsJsonObject().getAsJsonArray("trades").get(1).getAsJsonObject();
        // The first line of the second trade awaiting receipt is used for the repeated
        // applications.
        String oid = trade.getAsJsonArray("orders").get(0).getAsJsonObject().get("oid").getAsString();
        for (int i = 0; i < 14; i++) {
            // The seven refunds already listed plus these fourteen make the 21; each one is closed
            // right after it is created, sending version 1.
            String id = JsonParser.parseString(send("POST", "v1/fe/refunds/", token, "{\"oid\":\"" + oid
                    + "\",\"refund_reason\":\"105\",\"total_fee\":\"1.00\",\"desc\":\"有线头\"}")).getAsJsonObject().get("refund_id").getAsString();
            send("PATCH", "v1/fe/refunds/" + id + "/close/", token, "{\"version\":1}");
        }

        RecyclerView all = open(RefundActivity.class).findViewById(R.id.refund_recyclerView);
        waitUntil(() -> all.getAdapter().getItemCount() == 20);
        all.smoothScrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Both conditions are awaited together: 21 items, with the last at view type 0, so the
        // last row is a refund and not a passing loading row.
        waitUntil(() -> all.getAdapter().getItemCount() == 21 && all.getAdapter().getItemViewType(20) == 0);
        // The 21st row is not one of the fourteen closed refunds, which would read "退款关闭".
        assertEquals("仅退款 退款成功", text(row(all, 20), R.id.refund_item_note_text));
    }
}
