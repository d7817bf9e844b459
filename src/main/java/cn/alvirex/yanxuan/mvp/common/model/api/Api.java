/*
 * Holds the base server address and the success status code.
 */
package cn.alvirex.yanxuan.mvp.common.model.api;

public interface Api {
  String APP_DOMAIN = "https://shop.example/";
  String RequestSuccess = "200"; //请求成功时的返回码
}
