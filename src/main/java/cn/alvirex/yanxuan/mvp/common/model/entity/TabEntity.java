/*
 * Wraps a fixed title so the tab layout can read it back through getTabTitle.
 */
package cn.alvirex.yanxuan.mvp.common.model.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One titled tab of a CommonTabLayout.
 */
public class TabEntity implements CustomTabEntity {
    private String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }
}
