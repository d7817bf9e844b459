/*
 * Retrofit declarations for the user account: profile, order status counts, version check,
 * single-file upload, feedback, profile edits and browsing footprints. Methods that take a
 * RequestBody expect the caller to build the body, as MainRepository does with JSON. The avatar
 * and nickname updates share the same PUT path and differ only in the body sent. delete_footprint
 * uses @HTTP with hasBody because Retrofit's @DELETE does not allow a request body. Footprint
 * paging is passed as string query values.
 */
package cn.alvirex.yanxuan.mvp.common.model.api.service;

import cn.alvirex.yanxuan.mvp.common.model.entity.FootPrintList;
import cn.alvirex.yanxuan.mvp.common.model.entity.OrderCount;
import cn.alvirex.yanxuan.mvp.common.model.entity.UpdateModel;
import cn.alvirex.yanxuan.mvp.common.model.entity.UploadModel;
import cn.alvirex.yanxuan.mvp.common.model.entity.User;
import cn.alvirex.yanxuan.mvp.common.model.entity.UserInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface UserService {
  /**
   * 用于获取 github 中的用户数据
   */
  String HEADER_API_VERSION = "Accept: application/vnd.github.v3+json";

  /**
   * Sends the GitHub JSON Accept header; since and per_page together page the user list by last
   * seen id.
   */
  @Headers({HEADER_API_VERSION})
  @GET("/users")
  Observable<List<User>> getUsers(@Query("since") int lastIdQueried, @Query("per_page") int perPage);


  /**
   * 获取个人信息
   */
  @GET("/v1/fe/user/")
  Observable<UserInfo> userInfo();


  /**
   * 订单数量统计
   */
  @GET("/v1/fe/orders/status_count/")
  Observable<OrderCount> orderCount();

  /**
   * 获取版本信息
   */
  @GET("/v1/fe/version/")
  Observable<UpdateModel> checkVersion(@Query("version") String version);

  //上传单个文件
  @Multipart
  @POST("/v1/upload/")
  Observable<UploadModel> upload(@Part MultipartBody.Part file);

  /**
   * 意见反馈
   */
  @POST("/v1/fe/feedbacks/")
  Observable<Object> feedback(@Body RequestBody requestBody);

  /**
   * 更换头像
   */
  @PUT("/v1/fe/user/")
  Observable<Object> updateAvatar(@Body RequestBody requestBody);

  /**
   * 更换昵称
   */
  @PUT("/v1/fe/user/")
  Observable<Object> updateNickName(@Body RequestBody requestBody);


  /**
   * 我的足迹记录
   */
  @GET("/v1/fe/footprints")
  Observable<FootPrintList> footprints(@Query("page") String page, @Query("page_size") String page_size);

  /**
   * 我的足迹记录
   */
  @Multipart
  @POST("/v1/fe/footprints")
  Observable<Object> create_footprint(@PartMap Map<String, RequestBody> partMap);


  /**
   * 批量删除我的足迹记录
   */
  @HTTP(path = "/v1/fe/footprints/delete/", hasBody = true, method = "DELETE")
  Observable<Object> delete_footprint(@Body RequestBody requestBody);
}
