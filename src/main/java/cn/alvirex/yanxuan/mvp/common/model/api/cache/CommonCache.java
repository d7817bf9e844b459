/*
 * RxCache provider: caches a user list per dynamic key, and the EvictProvider can refresh it.
 */
package cn.alvirex.yanxuan.mvp.common.model.api.cache;

import cn.alvirex.yanxuan.mvp.common.model.entity.User;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;

import java.util.List;

public interface CommonCache {


    Observable<Object> getUsers(Observable<List<User>> oUsers, DynamicKey idLastUserQueried, EvictProvider update);

}
