/*
 * Declares the Retrofit endpoints, whose paths are resolved against the client's base URL. The two
 * login calls post multipart forms, and requestLogin sends one part per map key. The push-token
 * call posts a prebuilt JSON body and gets back only a BaseResponse.
 */
package cn.alvirex.yanxuan.mvp.login.model;

import cn.alvirex.yanxuan.mvp.common.model.entity.BaseResponse;
import cn.alvirex.yanxuan.mvp.common.model.entity.LoginEntity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface LoginService {

    /**
     * 登陆验证码
     */
    @Multipart
    @POST("v1/fe/sms_code/")
    Observable<Response<LoginEntity>> requestLoginCode(@Part("mobile_number")RequestBody mobileNumber);

    /**
     * 登录
     */
    @Multipart
    @POST("v1/fe/login/")
    Observable<Response<LoginEntity>> requestLogin(@PartMap Map<String, RequestBody> map);

    /**
     * 上传 xgtoken
     */
    @POST("v1/fe/user/push_token/")
    Observable<BaseResponse> setXgToken(@Body RequestBody params);
}
