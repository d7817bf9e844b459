package cn.alvirex.yanxuan.mvp.common.model.entity;

/**
 * Latest app version (GET /v1/fe/version/): version to compare, name shown, description lines
 * separated by "\r\n", the apk URL and whether the update is forced.
 */
public class UpdateModel {
    private String version;
    private String name;
    private String description;
    private String download_url;
    private boolean is_force_upgrade;

    public String getVersion() { return version; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    public String getDownload_url() { return download_url; }
    public boolean is_force_upgrade() { return is_force_upgrade; }
}
