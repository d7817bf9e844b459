package cn.alvirex.yanxuan.mvp.common.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the order list (GET /v1/fe/orders); total_results counts all pages.
 */
public class TradeList {
    private int total_results;
    private List<Trade> trades;

    public int getTotal_results() { return total_results; }
    public List<Trade> getTrades() { return trades; }

    /** The trades not fully refunded, which still have goods to receive. */
    public List<Trade> getNoRefundedTrades() {
        List<Trade> list = new ArrayList<>();
        for (Trade trade : trades) {
            if (!trade.isFullRefundSuccess()) list.add(trade);
        }
        return list;
    }
}
