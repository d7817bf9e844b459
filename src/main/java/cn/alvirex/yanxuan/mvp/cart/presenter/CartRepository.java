/*
 * Gives the presenter one method per cart request, each returning the Observable from a
 * CartService obtained from the repository manager. It holds no state besides the manager, and its
 * onDestroy does nothing.
 */
package cn.alvirex.yanxuan.mvp.cart.presenter;

import cn.alvirex.yanxuan.mvp.common.model.entity.BaseResponse;
import cn.alvirex.yanxuan.mvp.common.model.entity.CartCreateBill;
import cn.alvirex.yanxuan.mvp.common.model.entity.CartList;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class CartRepository implements IModel {
    private IRepositoryManager mManager;


    /**
     * Only the manager is stored; a service instance is requested again on every call instead of
     * being kept in a field.
     */
    public CartRepository(IRepositoryManager manager) {
        this.mManager = manager;

    }


    @Override
    public void onDestroy() {

    }


    public Observable<CartList> cart_list() {
        // Nothing is sent until the returned Observable is subscribed to.
        return mManager.createRetrofitService(CartService.class).cartList();
    }

    public Observable<Object> modifyCartProduct(RequestBody body) {
        return mManager.createRetrofitService(CartService.class).modifyCartProduct(body);
    }

    public Observable<BaseResponse> deleteFromCart(RequestBody body) {
        return mManager.createRetrofitService(CartService.class).deleteFromCart(body);
    }

    public Observable<Object> clean() {
        return mManager.createRetrofitService(CartService.class).clean();
    }

    public Observable<CartCreateBill> billFromCart(RequestBody body) {
        return mManager.createRetrofitService(CartService.class).billFromCart(body);
    }



}
