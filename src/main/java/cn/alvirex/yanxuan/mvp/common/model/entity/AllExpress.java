/*
 * Holds one list of Company entries, null until setAllExpress stores the caller's list without
 * copying it.
 */
package cn.alvirex.yanxuan.mvp.common.model.entity;

import java.util.List;

public class AllExpress {
    private List<Company> allExpress;

    public List<Company> getAllExpress() {
        return allExpress;
    }

    public void setAllExpress(List<Company> allExpress) {
        this.allExpress = allExpress;
    }
}
