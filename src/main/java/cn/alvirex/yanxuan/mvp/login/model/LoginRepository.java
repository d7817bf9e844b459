/*
 * Builds the login-related network calls. It asks the repository manager for the LoginService
 * Retrofit proxy and returns its Observables unsubscribed, so the caller picks the threads and
 * subscribes.
 */
package cn.alvirex.yanxuan.mvp.login.model;

import cn.alvirex.yanxuan.mvp.common.model.entity.BaseResponse;
import cn.alvirex.yanxuan.mvp.common.model.entity.LoginEntity;

import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

public class LoginRepository implements IModel {
    private IRepositoryManager mManager;

    public LoginRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    /**
     * 登录验证码
     */
    public Observable<Response<LoginEntity>> requestLoginCode(RequestBody mobileNumber) {
        return mManager.createRetrofitService(LoginService.class).requestLoginCode(mobileNumber);
    }

    /**
     * 登录
     */
    public Observable<Response<LoginEntity>> requestLogin(Map<String, RequestBody> map) {
        return mManager.createRetrofitService(LoginService.class).requestLogin(map);
    }

    /**
     * 上传信鸽 token
     */
    public Observable<BaseResponse> setXgToken(String token) {
        // Wraps the token in a one-field JSON object, so token "abc" is sent as
        // {"push_token":"abc"}; the "" + concatenation turns a null token into the text "null"
        // rather than throwing.
        Map<String, String> params = new HashMap<>();
        params.put("push_token", "" + token);
        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        return mManager.createRetrofitService(LoginService.class).setXgToken(body);
    }

    @Override
    public void onDestroy() {

    }
}
