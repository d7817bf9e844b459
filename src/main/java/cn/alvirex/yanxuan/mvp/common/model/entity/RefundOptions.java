package cn.alvirex.yanxuan.mvp.common.model.entity;

/**
 * One choice in the refund method / reason sheet: the text shown, the value sent (method "0"/"1"
 * or a reason code), the sheet type (1 method, 3 reason) and whether it is ticked.
 */
public class RefundOptions {
    private String title;
    private String value;
    private int type;
    private boolean check;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public void setType(int type) { this.type = type; }
    public void setCheck(boolean check) { this.check = check; }
    public boolean isCheck() { return check; }
}
