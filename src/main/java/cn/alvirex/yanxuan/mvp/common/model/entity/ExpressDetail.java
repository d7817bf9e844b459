package cn.alvirex.yanxuan.mvp.common.model.entity;

/**
 * One tracking step: when, where, and an optional short state shown in brackets before it.
 */
public class ExpressDetail {
    private String time;
    private String context;
    private String status;

    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getContext() { return context; }
    public void setContext(String context) { this.context = context; }
    public String getStatus() { return status; }
}
