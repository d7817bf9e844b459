/*
 * Follows a return-and-refund from its detail into the waybill form and on to the courier picker,
 * checks the picker's grouped rows, and picks a courier. It then submits the waybill and checks
 * that the detail shows the new tracking. Each screen is started for a result, and each result is
 * handed back by hand in the order the app would deliver it.
 */
package cn.alvirex.yanxuan.mvp.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.order.ui.activity.ExpressCompanyActivity;
import cn.alvirex.yanxuan.mvp.order.ui.activity.RefundActivity;
import cn.alvirex.yanxuan.mvp.order.ui.activity.RefundDetailActivity;
import cn.alvirex.yanxuan.mvp.order.ui.activity.RefundLogisticsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class RefundLogisticsTest extends OrderTestBase {

    @Test
    public void theReturnWaybillWithAPickedCourierShowsOnTheDetail() {
        RefundActivity refunds = open(RefundActivity.class);
        RecyclerView list = refunds.findViewById(R.id.refund_recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 7);
        RefundDetailActivity detail = refund(refunds, "退货退款 待买家退货");
        View page = detail.getWindow().getDecorView();
        // The "填写物流" button shows only once the detail has loaded the refund's state.
        waitUntil(() -> withText(page, "填写物流") != null);
        click(page, "填写物流");

        // The detail starts the waybill form for a result, and the form starts the picker the same
        // way, so both requests are kept for receiveResult.
        IntentForResult logRequest = shadowOf(detail).getNextStartedActivityForResult();
        RefundLogisticsActivity logistics = open(logRequest.intent);
        logistics.findViewById(R.id.refund_log_company).performClick();
        IntentForResult companyRequest = shadowOf(logistics).getNextStartedActivityForResult();
        ExpressCompanyActivity companies = open(companyRequest.intent);
        RecyclerView couriers = companies.findViewById(R.id.company_recyclerView);
        waitUntil(() -> couriers.getAdapter() != null);
        // letter rows (0) head their sections; a section's first courier is a head (2), its last a foot (3), a lone one a block (4)
        List<Integer> types = new ArrayList<>();
        for (int k = 0; k < couriers.getAdapter().getItemCount(); k++) types.add(couriers.getAdapter().getItemViewType(k));
        // The expected list has four sections: a lone courier, two couriers, two couriers, then a
        // lone courier.
        assertEquals(Arrays.asList(0, 4, 0, 2, 3, 0, 2, 3, 0, 4), types);
        // Position 4 is the foot of the second section, the courier shown as "申通快递". The picker
        // finishes with result code 2, which the form turns into the company text.
        row(couriers, 4).performClick();
        assertEquals(2, shadowOf(companies).getResultCode());
        shadowOf(logistics).receiveResult(companyRequest.intent, 2, shadowOf(companies).getResultIntent());
        assertEquals("申通快递", text(logistics, R.id.refund_log_company));

        ((EditText) logistics.findViewById(R.id.refund_log_no)).setText("ST4000000004");
        ((EditText) logistics.findViewById(R.id.refund_log_mobile)).setText("13800138000");
        logistics.findViewById(R.id.refund_log_commit).performClick();
        // Committing sends the waybill and finishes the form once the server accepts it.
        waitUntil(logistics::isFinishing);
        // The form's result reaches the detail by hand, after which the detail shows the return's
        // latest tracking step.
        shadowOf(detail).receiveResult(logRequest.intent, shadowOf(logistics).getResultCode(), shadowOf(logistics).getResultIntent());
        waitUntil(() -> "【广州市】快件滞留，收件地址不详".equals(text(page, R.id.refund_detail_logistics)));
    }
}
