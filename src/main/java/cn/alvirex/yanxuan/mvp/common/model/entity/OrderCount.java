/*
 * Four independent int counters, one for each order state name; each reads 0 until its setter
 * runs, so an unset count and a real zero look the same.
 */
package cn.alvirex.yanxuan.mvp.common.model.entity;

public class OrderCount {
    private int wait_paid;
    private int wait_send;
    private int wait_confirm;
    private int refunding;

    public int getWait_paid() {
        return wait_paid;
    }

    public void setWait_paid(int wait_paid) {
        this.wait_paid = wait_paid;
    }

    public int getWait_send() {
        return wait_send;
    }

    public void setWait_send(int wait_send) {
        this.wait_send = wait_send;
    }

    public int getWait_confirm() {
        return wait_confirm;
    }

    public void setWait_confirm(int wait_confirm) {
        this.wait_confirm = wait_confirm;
    }

    public int getRefunding() {
        return refunding;
    }

    public void setRefunding(int refunding) {
        this.refunding = refunding;
    }
}
