package cn.alvirex.yanxuan.mvp.common.model.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Tracking reply of GET /v1/goods_express: state message, courier name, waybill number (nu) and
 * the steps in data, in whatever order the carrier gives them.
 */
public class ExpressInfo {
    private String message;
    private String name;
    private String nu;
    private List<ExpressDetail> data;
    private List<ExpressDetail> infoList;

    /**
     * Fills infoList with the steps oldest first, so its last entry is the latest (as PackageView
     * and the refund traces expect). Times are "yyyy-MM-dd HH:mm:ss", so text order is time order.
     */
    public void parseInfoList() {
        infoList = new ArrayList<>();
        if (data != null) infoList.addAll(data);
        infoList.sort(Comparator.comparing(ExpressDetail::getTime, Comparator.nullsFirst(Comparator.<String>naturalOrder())));
    }

    public String getMessage() { return message; }
    public String getName() { return name; }
    public String getNu() { return nu; }
    /** Null until parseInfoList() has run. */
    public List<ExpressDetail> getInfoList() { return infoList; }
}
