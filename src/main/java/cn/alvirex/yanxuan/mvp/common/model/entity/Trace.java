/*
 * Holds one tracking entry, a station text and a time text, with plain accessors whose setters
 * assign the capitalised fields directly.
 */
package cn.alvirex.yanxuan.mvp.common.model.entity;

public class Trace {

    private String AcceptStation;
    private String AcceptTime;

    public String getAcceptStation() {
        return AcceptStation;
    }

    public void setAcceptStation(String acceptStation) {
        AcceptStation = acceptStation;
    }

    public String getAcceptTime() {
        return AcceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        AcceptTime = acceptTime;
    }
}
