/*
 * Builds request bodies for the user endpoints and returns the Observables of UserService calls,
 * leaving threading, retries and result delivery to UserPresenter. A file upload goes as a
 * multipart part, small text edits as one-key JSON objects, and page numbers as strings. Each
 * method obtains UserService from the repository manager.
 */
package cn.alvirex.yanxuan.mvp.my.presenter;

import cn.alvirex.yanxuan.mvp.common.model.api.service.UserService;
import cn.alvirex.yanxuan.mvp.common.model.entity.FootPrintList;
import cn.alvirex.yanxuan.mvp.common.model.entity.OrderCount;
import cn.alvirex.yanxuan.mvp.common.model.entity.UpdateModel;
import cn.alvirex.yanxuan.mvp.common.model.entity.UploadModel;
import cn.alvirex.yanxuan.mvp.common.model.entity.UserInfo;

import com.google.gson.Gson;

import io.reactivex.Observable;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserRepository implements IModel {
    private IRepositoryManager mManager;

    public UserRepository(IRepositoryManager manager) {
        mManager = manager;
    }

    public Observable<UploadModel> upload(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        // The file is sent under the form field orig_file with its own file name, and is declared
        // as image/jpeg whatever its actual content.
        MultipartBody.Part body = MultipartBody.Part.createFormData("orig_file", file.getName(), requestBody);
        return mManager.createRetrofitService(UserService.class).upload(body);
    }

    public Observable<UserInfo> userInfo() {
        return mManager.createRetrofitService(UserService.class).userInfo();
    }

    public Observable<OrderCount> orderCount() {
        return mManager.createRetrofitService(UserService.class).orderCount();
    }

    public Observable<Object> updateNickName(String nickName) {
        // Gson builds a one-key object and escapes quotes and other special characters: nickName
        // abc gives {"nickname":"abc"}.
        String json = new Gson().toJson(Collections.singletonMap("nickname", nickName));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        return mManager.createRetrofitService(UserService.class).updateNickName(requestBody);
    }

    public Observable<Object> updateAvatar(String avatar) {
        // Same one-key JSON pattern under the key avatar; the value is the token the presenter
        // passes in.
        String json = new Gson().toJson(Collections.singletonMap("avatar", avatar));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        return mManager.createRetrofitService(UserService.class).updateAvatar(requestBody);
    }

    public Observable<Object> feedback(String content) {
        // Same one-key JSON pattern under the key content.
        String json = new Gson().toJson(Collections.singletonMap("content", content));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        return mManager.createRetrofitService(UserService.class).feedback(requestBody);
    }

    public Observable<UpdateModel> checkVersion(String version) {
        return mManager.createRetrofitService(UserService.class).checkVersion(version);
    }

    public Observable<FootPrintList> footprint_list(int page, int perPage) {
        // The service takes string parameters, so page 2 and perPage 20 go out as "2" and "20".
        return mManager.createRetrofitService(UserService.class).footprints(page + "", perPage + "");
    }

    public Observable<Object> delete_footprint(RequestBody requestBody) {
        return mManager.createRetrofitService(UserService.class).delete_footprint(requestBody);
    }

    public Observable<Object> create_footprint(Map<String, RequestBody> map) {
        // Expects the part map that UserPresenter.create_footprint builds with MultipartUtil.
        return mManager.createRetrofitService(UserService.class).create_footprint(map);
    }

    /**
     * The repository holds nothing beyond the manager reference, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }
}
