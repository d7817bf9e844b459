/*
 * Login response adding a token and a nested youzan object to BaseResponse's flag and message;
 * toString prints neither and gives just "LoginEntity{}".
 */
package cn.alvirex.yanxuan.mvp.common.model.entity;

public class LoginEntity extends BaseResponse{
    String token;
    Youzan youzan;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Youzan getYouzan() {
        return youzan;
    }

    public void setYouzan(Youzan youzan) {
        this.youzan = youzan;
    }

    @Override
    public String toString() {
        return "LoginEntity{" +
                "}";
    }
}
