package cn.alvirex.yanxuan.mvp.common.model.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page of footprints, newest first, with number / num_pages paging like RefundList.
 */
public class FootPrintList {
    private int number;
    private int num_pages;
    private List<FootPrintModel> results;
    private Map<String, List<FootPrintModel>> mapList;
    private List<String> keyList;

    /** True while this page is before the last. */
    public boolean hasPage() {
        return number < num_pages;
    }

    /**
     * Groups results by visited_at: keyList holds the days in first-seen order, and each day's list
     * in mapList starts with a type 0 header row whose title is the day, followed by its items.
     */
    public void groupList() {
        mapList = new HashMap<>();
        keyList = new ArrayList<>();
        for (FootPrintModel model : results) {
            List<FootPrintModel> day = mapList.get(model.getVisited_at());
            if (day == null) {
                day = new ArrayList<>();
                day.add(new FootPrintModel(model.getVisited_at()));
                mapList.put(model.getVisited_at(), day);
                keyList.add(model.getVisited_at());
            }
            day.add(model);
        }
    }

    public List<FootPrintModel> getResults() { return results; }
    public Map<String, List<FootPrintModel>> getMapList() { return mapList; }
    public List<String> getKeyList() { return keyList; }
}
