package cn.alvirex.yanxuan.mvp.common.model.entity;

/**
 * Reply of a file upload: the uuid under which the server keeps the file.
 */
public class UploadModel {
    private String uuid;

    public String getUuid() { return uuid; }
}
