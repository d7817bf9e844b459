/*
 * Holds a shipment trace result with ShipperCode, ShipperName, LogisticCode, EBusinessID, a
 * Success flag, a numeric State and a list of Trace entries; getStatusText is its only logic.
 */
package cn.alvirex.yanxuan.mvp.common.model.entity;

import java.util.List;

public class Traces {

    private String ShipperCode;
    private int State;
    private boolean Success;
    private String EBusinessID;
    private String ShipperName;
    private String LogisticCode;
    private List<Trace> Traces;

    /**
     * States 2, 3 and 4 have their own labels; every other value, including the default 0, returns
     * the same label as 2.
     */
    public String getStatusText() {
        switch (State) {
            case 2:
                return "在途中";
            case 3:
                return "签收";
            case 4:
                return "问题件";
            default:
                return "在途中";
        }
    }

    public String getLogisticCode() {
        return LogisticCode;
    }

    public void setLogisticCode(String logisticCode) {
        LogisticCode = logisticCode;
    }

    public String getShipperCode() {
        return ShipperCode;
    }

    public void setShipperCode(String shipperCode) {
        ShipperCode = shipperCode;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public String getEBusinessID() {
        return EBusinessID;
    }

    public void setEBusinessID(String EBusinessID) {
        this.EBusinessID = EBusinessID;
    }

    public String getShipperName() {
        return ShipperName;
    }

    public void setShipperName(String shipperName) {
        ShipperName = shipperName;
    }

    public List<Trace> getTraces() {
        return Traces;
    }

    /**
     * The list field shares its name with the class; here the bare name resolves to the field,
     * because a variable in scope takes precedence over a type name.
     */
    public void setTraces(List<Trace> traces) {
        Traces = traces;
    }
}
