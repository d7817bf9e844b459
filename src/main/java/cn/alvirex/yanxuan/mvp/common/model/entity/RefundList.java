/*
 * Holds one page of refund results; hasPage is true while number is below num_pages, so page 2 of
 * 3 gives true and page 3 of 3 gives false.
 */
package cn.alvirex.yanxuan.mvp.common.model.entity;

import java.util.List;

public class RefundList {

    private int number;
    private int num_pages;
    private int per_page;
    private int count;
    private List<RefundModel> results;

    public boolean hasPage() {
        return number < num_pages;
    }


    public List<RefundModel> getResults() {
        return results;
    }

    public void setResults(List<RefundModel> results) {
        this.results = results;
    }
}
