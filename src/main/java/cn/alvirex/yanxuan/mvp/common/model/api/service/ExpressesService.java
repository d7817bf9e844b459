package cn.alvirex.yanxuan.mvp.common.model.api.service;

import cn.alvirex.yanxuan.mvp.common.model.entity.AllExpress;
import cn.alvirex.yanxuan.mvp.common.model.entity.ExpressInfo;
import cn.alvirex.yanxuan.mvp.common.model.entity.Traces;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 将你的所有请求服务放在同一个类中
 *
 */
public interface ExpressesService {
  /**
   * 获取所有的快递公司
   */
  @GET("/v1/expresses/")
  Observable<AllExpress> expressesCompanyList(@Query("is_kdniao") int is_kdniao);

  /**
   * 查询快递信息
   */
  @GET("/v1/goods_express")
  Observable<Traces> refund_express_detail(@Query("express_id") String express_id, @Query("express_no") String express_no, @Query("is_kdniao") int is_kdniao);

  /**
   * 查询快递信息
   */
  @GET("/v1/goods_express")
  Observable<ExpressInfo> express_detail(@Query("express_id") String express_id, @Query("express_no") String express_no);

}
