package cn.alvirex.yanxuan.mvp.common.model.entity;

import java.io.Serializable;

/**
 * Return shipment of a refund: courier code, waybill number and courier name.
 */
public class RefundLogistics implements Serializable {
    private String logistics_company_code;
    private String logistics_waybill_no;
    private String shipperName;

    public String getLogistics_company_code() { return logistics_company_code; }
    public String getLogistics_waybill_no() { return logistics_waybill_no; }
    public String getShipperName() { return shipperName; }
}
