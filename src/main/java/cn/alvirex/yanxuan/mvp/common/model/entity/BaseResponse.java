package cn.alvirex.yanxuan.mvp.common.model.entity;

/**
 * Success flag and message shared by the response types. The flag is false until set.
 */
public class BaseResponse {
    private boolean is_success;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return is_success;
    }

    public void setSuccess(boolean is_success) {
        this.is_success = is_success;
    }
}
