package cn.alvirex.yanxuan.mvp.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.order.ui.activity.ApplyRefundActivity;
import cn.alvirex.yanxuan.mvp.order.ui.activity.ExpressDetailActivity;
import cn.alvirex.yanxuan.mvp.order.ui.activity.RefundActivity;
import cn.alvirex.yanxuan.mvp.order.ui.activity.RefundDetailActivity;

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
        waitUntil(() -> "退款关闭".equals(text(page, R.id.refund_detail_business_status_text)));
        assertEquals("撤销退款成功", toast());
        click(page, "再次申请");
        started(cancelled, ApplyRefundActivity.class);

        View refused = refund(refunds, "仅退款 卖家拒绝退款").getWindow().getDecorView();
        click(refused, "申请客服介入");
        waitUntil(() -> toast().startsWith("申请成功"));
        click(refused, "申请客服介入");
        waitUntil(() -> "请求失败，请重试".equals(toast()));

        RefundDetailActivity detail = refund(refunds, "退货退款 待卖家确认收货");
        View returned = detail.getWindow().getDecorView();
        waitUntil(() -> "【北京市】快件已发往 广州".equals(text(returned, R.id.refund_detail_logistics)));
        returned.findViewById(R.id.refund_detail_see_log).performClick();
        Intent tracking = started(detail, ExpressDetailActivity.class);
        assertEquals("YT3000000003", tracking.getStringExtra("intent_key_express_no"));
        assertTrue(tracking.getBooleanExtra("intent_key_express_refund", false));
    }
}
