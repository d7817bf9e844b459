/*
 * Drives the refund application form in three tests: a new refund reached from an order's detail,
 * a change to a refused refund reached from the refund list, and a form opened from a trade id
 * alone. Each test waits on the screen through waitUntil and checks the toast the form raises for
 * each missing or invalid entry. The first two tests then read the saved refund back from the
 * server with the login token to see what the form sent.
 */
package cn.alvirex.yanxuan.mvp.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.order.ui.activity.ApplyRefundActivity;
import cn.alvirex.yanxuan.mvp.order.ui.activity.OrderActivity;
import cn.alvirex.yanxuan.mvp.order.ui.activity.OrderDetailActivity;
import cn.alvirex.yanxuan.mvp.order.ui.activity.RefundActivity;
import cn.alvirex.yanxuan.mvp.order.ui.activity.RefundDetailActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ApplyRefundTest extends OrderTestBase {

    @Test
    public void applyChecksTheChoicesThenSubmits() {
        OrderActivity orders = open(OrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.order_all_recyclerView);
        // Waits for all six orders to load; the order at position 2 offers "查看物流", and its detail
        // later offers "退款".
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        click(row(list, 2), "查看物流");
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        // The refund button exists only once the detail has loaded its order, so the test waits
        // for the text before clicking it.
        waitUntil(() -> withText(detail.getWindow().getDecorView(), "退款") != null);
        click(detail.getWindow().getDecorView(), "退款");

        ApplyRefundActivity apply = next(detail, ApplyRefundActivity.class);
        View page = apply.getWindow().getDecorView();
        EditText amount = apply.findViewById(R.id.refund_apply_amount);
        // The amount note is filled only once the refundable maximum has loaded; the field's value
        // at that point is taken as max.
        waitUntil(() -> text(page, R.id.refund_apply_amount_note).startsWith("最多可退¥"));
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)); // the reasons have come
        String max = amount.getText().toString();
        // A lone "." is entered first as an edge input that must not break the field before the
        // next entry.
        amount.setText(".");
        amount.setText("99999");
        // An amount above the maximum is replaced by the maximum and toasted; the toast prints max
        // parsed as a float, so a field value of "12.50" is expected as "最多可退款12.5".
        assertEquals("最多可退款" + Float.parseFloat(max), toast());
        assertEquals(max, amount.getText().toString());

        View commit = apply.findViewById(R.id.refund_apply_commit);
        // The commit checks the choices one at a time: method, then reason, then description,
        // raising one toast per press for the first one still missing.
        commit.performClick();
        assertEquals("请选择退款方式", toast());
        apply.findViewById(R.id.refund_apply_method_layout).performClick();
        pick("仅退款");
        commit.performClick();
        assertEquals("请选择退款理由", toast());
        apply.findViewById(R.id.refund_apply_reason_layout).performClick();
        pick("质量问题");
        commit.performClick();
        assertEquals("退款说明不能为空", toast());
        ((EditText) apply.findViewById(R.id.refund_apply_reason_des)).setText("线头多");
        commit.performClick();

        // A valid commit opens the new refund's detail only after the server replies, so
        // startedLater polls for the intent, and its extra gives the refund id.
        String refundId = startedLater(apply, RefundDetailActivity.class).getStringExtra("intent_key_refund_id");
        JsonObject refund = JsonParser.parseString(send("GET", "v1/fe/refunds/" + refundId, token, null)).getAsJsonObject();
        // The reason "质量问题" is stored as code 105, the fee equals the maximum, and choosing "仅退款"
        // leaves return_goods false.
        assertEquals(105, refund.get("reason").getAsInt());
        assertEquals(max, refund.get("refund_fee").getAsString());
        assertEquals("线头多", refund.get("desc").getAsString());
        assertTrue(!refund.get("return_goods").getAsBoolean());
    }

    @Test
    public void modifyStartsFromTheRefundAndSendsTheChange() {
        RefundActivity refunds = open(RefundActivity.class);
        RecyclerView list = refunds.findViewById(R.id.refund_recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // refund finds the row with this note, opens its detail and waits for the order to load.
        RefundDetailActivity detail = refund(refunds, "仅退款 卖家拒绝退款");
        click(detail.getWindow().getDecorView(), "申请客服介入");   // asking for service first leaves the refund open to change
        // The toast confirms the service request before the change button is pressed.
        waitUntil(() -> toast().startsWith("申请成功"));
        click(detail.getWindow().getDecorView(), "修改申请");

        ApplyRefundActivity apply = next(detail, ApplyRefundActivity.class);
        View page = apply.getWindow().getDecorView();
        // A form opened for a change comes filled from the refund: once loaded, it shows the saved
        // reason and method, so only the description is edited.
        waitUntil(() -> "未按约定时间发货".equals(text(page, R.id.refund_apply_reason)));
        assertEquals("仅退款", text(page, R.id.refund_apply_method));
        ((EditText) apply.findViewById(R.id.refund_apply_reason_des)).setText("请尽快发货");
        apply.findViewById(R.id.refund_apply_commit).performClick();
        waitUntil(() -> "修改退款成功".equals(toast()));
        // The toast wait already covers the server reply, so the started detail is read at once.
        String refundId = started(apply, RefundDetailActivity.class).getStringExtra("intent_key_refund_id");
        JsonObject refund = JsonParser.parseString(send("GET", "v1/fe/refunds/" + refundId, token, null)).getAsJsonObject();
        // Once changed, the refused refund is back to waiting for the seller, and it holds the new
        // description.
        assertEquals("WAIT_SELLER_AGREE", refund.get("status").getAsString());
        assertEquals("请尽快发货", refund.get("desc").getAsString());
    }

    @Test
    public void withTheConditionFailedTheFormStillTakesInput() {
        // the refund page hands on no order line while the order has yet to come
        String tid = JsonParser.parseString(send("GET", "v1/fe/orders?status=TRADE_SUCCESS", token, null))
                .getAsJsonObject().getAsJsonArray("trades").get(0).getAsJsonObject().get("tid").getAsString();
        // Opened with only the trade id and null as the second argument, the form's load fails and
        // toasts "请求失败，请退出重试". The test then checks that the amount field and the method sheet
        // still work.
        ApplyRefundActivity apply = open(caller -> ApplyRefundActivity.start(caller, tid, null));
        waitUntil(() -> "请求失败，请退出重试".equals(toast()));
        ((EditText) apply.findViewById(R.id.refund_apply_amount)).setText("12");
        apply.findViewById(R.id.refund_apply_method_layout).performClick();
        pick("仅退款");
        assertEquals("仅退款", text(apply, R.id.refund_apply_method));
    }
}
