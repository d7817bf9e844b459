package cn.alvirex.yanxuan.mvp.common.model.entity;

/**
 * Success flag shared by the response types in this package. It is false until set.
 */
public class BaseResponse {
    private boolean is_success;

    public boolean isSuccess() {
        return is_success;
    }

    public void setSuccess(boolean is_success) {
        this.is_success = is_success;
    }
}
