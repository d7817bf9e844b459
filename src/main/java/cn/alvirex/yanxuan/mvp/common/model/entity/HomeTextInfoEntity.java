package cn.alvirex.yanxuan.mvp.common.model.entity;

/**
 * One home text setting, e.g. config_type "search_prompt_text" with the hint as config_content.
 */
public class HomeTextInfoEntity {
    private String config_type;
    private String config_content;

    public String getConfig_type() { return config_type; }
    public String getConfig_content() { return config_content; }
}
