/*
 * Builds network calls for the model layer from Retrofit services obtained through the repository
 * manager. checkVersion passes the version straight through as a query. setXgToken wraps the token
 * in a JSON object and posts it as the request body. The manager is the only state held, and
 * onDestroy releases nothing.
 */
package cn.alvirex.yanxuan.mvp.common.model;

import cn.alvirex.yanxuan.mvp.common.model.api.service.UserService;
import cn.alvirex.yanxuan.mvp.common.model.entity.BaseResponse;
import cn.alvirex.yanxuan.mvp.common.model.entity.UpdateModel;
import cn.alvirex.yanxuan.mvp.login.model.LoginService;

import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MainRepository implements IModel {

  private IRepositoryManager mManager;

  public MainRepository(IRepositoryManager mManager) {
    this.mManager = mManager;
  }

  public Observable<UpdateModel> checkVersion(String version) {
    return mManager.createRetrofitService(UserService.class).checkVersion(version);
  }

    @Override
    public void onDestroy() {

    }

  public Observable<BaseResponse> setXgToken(String token) {
    Map<String, Object> map = new HashMap<>();
    // Concatenating with "" means a null token is sent as the string "null", e.g.
    // {"push_token":"null"}.
    map.put("push_token", token + "");
    Gson gson = new Gson();
    //转成json
    String strEntity = gson.toJson(map);
    // The JSON is sent as the raw body with an explicit UTF-8 JSON content type, not as form
    // fields.
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
    return mManager.createRetrofitService(LoginService.class).setXgToken(requestBody);
  }
}
