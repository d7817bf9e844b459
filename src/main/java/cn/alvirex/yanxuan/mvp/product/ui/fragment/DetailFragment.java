/*
 * Shows one product's detail page. The goods id comes from the fragment arguments, and the item is
 * loaded through ProductPresenter and drawn by RvSimpleAdapter in a RecyclerView. Every server
 * reply comes back through handleMessage, keyed by message.str. A detail reply updates the sale
 * bar and the adapter, then sends a reviews request and, when a login token exists, a footprint
 * request. The purchase buttons and the spec row open CartAddFragment. Its callbacks store the
 * chosen SKU in selectedSku and the adapter, then post a multipart add-to-cart or buy-now request
 * that needs login. Scrolling moves the banner at a slower rate and reports the scroll offset to a
 * host activity that implements OnScrollListener.
 */
package cn.alvirex.yanxuan.mvp.product.ui.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.util.MultipartUtil;
import cn.alvirex.yanxuan.app.util.UserPrefs;
import cn.alvirex.yanxuan.app.base.BaseFragment;
import cn.alvirex.yanxuan.app.widght.ToastUtils;
import cn.alvirex.yanxuan.app.widght.dialog.LoadingDialog;
import cn.alvirex.yanxuan.mvp.cart.ui.activity.CartActivity;
import cn.alvirex.yanxuan.mvp.common.model.entity.GoodsDetailEntity;
import cn.alvirex.yanxuan.mvp.common.model.entity.GoodsReviewsEntity;
import cn.alvirex.yanxuan.mvp.common.model.entity.OneGoodsOrder;
import cn.alvirex.yanxuan.mvp.login.ui.activity.LoginActivity;
import cn.alvirex.yanxuan.mvp.product.presenter.ProductPresenter;
import cn.alvirex.yanxuan.mvp.product.ui.adapter.RvSimpleAdapter;
import cn.alvirex.yanxuan.mvp.youzan.YouzanActivity;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import q.rorbin.badgeview.QBadgeView;

public class DetailFragment extends BaseFragment implements IView {
    @BindView(R.id.tv_buy_cart)
    TextView mAction_buy_car;
    @BindView(R.id.tv_goods_end)
    TextView mtv_goods_end;
    @BindView(R.id.ll_goods_ing)
    LinearLayout mll_goods_ing;
    @BindView(R.id.ll_cart_select)
    LinearLayout mll_cart_select;
    @BindView(R.id.iv_goods)
    ImageView goodsDetailImageView;
    @BindView(R.id.rl_rootview)
    RelativeLayout llRootView;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_no_net)
    RelativeLayout mNoNetLayout;
    @BindView(R.id.rl_Progress)
    RelativeLayout mProgress;
    @BindView(R.id.tv_add_cart)
    TextView mAddCart;
    @BindView(R.id.btn_qust_net)
    Button mPageButton;
    @BindView(R.id.page_err_title)
    TextView mpage_err_title;
    @BindView(R.id.page_err_icon)
    ImageView mpage_err_icon;

    private View view;

    private RvSimpleAdapter adapter;
    private RxPermissions mRxPermissions;
    /**
     * Bundle key shared by newInstance, which writes the goods id, and onCreate, which reads it
     * back.
     */
    private static final String ARG_GOODS_ID = "DetailFragment_param1";
    /**
     * Set in onAttach only when the host activity implements the interface, and cleared in
     * onDetach. It is null at every other time, so scroll events are simply not reported.
     */
    private OnScrollListener scrollListener;
    /**
     * Running sum of every dy the list reports, used as the vertical offset instead of asking the
     * layout manager. Scrolling down 30 and then 20 gives 50; scrolling back up by 50 returns it
     * to 0.
     */
    private int scrollY;
    /**
     * Height of the first list child, measured each time scrollY is exactly 0. It stays 0 until
     * the first such measurement, and the banner offset block does not run while it is 0.
     */
    private int bannerHeight;

    private int goodsId;
    /**
     * Null until the first detail reply arrives. requestGoodsDetail uses that null to decide
     * whether to show the loading panel.
     */
    private GoodsDetailEntity.ItemBean goodsDetail;
    /**
     * SKU shared by the adapter and each CartAddFragment. When it is null, the request bodies send
     * sku_id "0".
     */
    private GoodsDetailEntity.ItemBean.SkusBean selectedSku;
    /**
     * The sheet shown most recently. The buy-now and add-cart replies dismiss it when they arrive.
     */
    CartAddFragment cartAddFragment;

    /**
     * Receives one URI per scroll event, with rv_scrollY and banner_height as query parameters and
     * the fragment set to "DetailFragment".
     */
    public interface OnScrollListener {
        void onScrollChanged(Uri uri);
    }

    /**
     * Left empty; the first load is started from initData instead.
     */
    @Override
    public void lazyLoad(Bundle savedInstanceState) {

    }

    @Override
    @Nullable
    public IPresenter obtainPresenter() {
        // Builds a fresh ProductPresenter every time it is called.
        return buildPresenter();
    }


    /**
     * The id is stored in the arguments Bundle, which the framework keeps when it recreates the
     * fragment, so goodsId is restored in onCreate.
     */
    public static DetailFragment newInstance(int goodsId) {
        DetailFragment fragment = new DetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_GOODS_ID, goodsId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without arguments, goodsId stays at its default of 0 and the detail request is sent for
        // id 0.
        if (getArguments() != null) {
            goodsId = getArguments().getInt(ARG_GOODS_ID);
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // goodsDetail and selectedSku may still be null when the adapter is built. Later replies
        // and callbacks push data into it through setItem, setSku and setReviews.
        mRecyclerView.setAdapter(adapter = new RvSimpleAdapter(getActivity(), goodsDetail, selectedSku, new RvSimpleAdapter.SpecSelectListener() {
            @Override
            public void onSpecSelected() {
                // A tap on the spec row does nothing unless the item is listed and its quantity is
                // above 0. For example, a listed item with quantity 0 returns here and no sheet
                // opens.
                boolean is_listing = goodsDetail.isIs_listing();
                int quantity = goodsDetail.getQuantity();

                if (!is_listing || quantity <= 0) {
                    return;
                }
                // The spec row opens the sheet with 1 as the first argument. The add-cart button
                // passes 0 and the buy-now button passes 2; all three attach the same kind of
                // listener.
                cartAddFragment = CartAddFragment.newInstance(1, goodsDetail, selectedSku);
                cartAddFragment.show(getActivity().getSupportFragmentManager(), "DetailFragment");
                cartAddFragment.setListener(new CartAddFragment.CartAddListener() {
                    @Override
                    public void onAddCart(GoodsDetailEntity.ItemBean.SkusBean sku, int count) {
                        // The SKU is recorded both here and in the adapter, so the spec row shows
                        // the same choice and the next sheet opens with it.
                        selectedSku = sku;
                        adapter.setSku(sku);

                        // Every field is sent as a string. For goodsId 123, count 2 and SKU id
                        // 456, the body is item_id "123", num "2", sku_id "456"; a null SKU sends
                        // "0".
                        Map<String, String> bodyMap = new HashMap<>();
                        bodyMap.put("item_id", ""+goodsId);
                        bodyMap.put("num", ""+count);
                        if(sku != null){
                            bodyMap.put("sku_id", ""+sku.getSku_id());
                        }else {
                            bodyMap.put("sku_id", "0");
                        }
                        // Turns each string into a RequestBody part for the multipart request.
                        Map<String, RequestBody> params = MultipartUtil.toRequestBodyMap(bodyMap);

                        // addToCart opens the login screen and sends nothing when there is no
                        // token.
                        addToCart(params);
                    }

                    @Override
                    public void onBuyNow(GoodsDetailEntity.ItemBean.SkusBean sku, int count) {
                        selectedSku = sku;
                        adapter.setSku(sku);

                        Map<String, String> bodyMap = new HashMap<>();
                        bodyMap.put("item_id", ""+goodsId);
                        bodyMap.put("num", ""+count);
                        if(sku != null){
                            bodyMap.put("sku_id", ""+sku.getSku_id());
                        }else {
                            bodyMap.put("sku_id", "0");
                        }
                        Map<String, RequestBody> params = MultipartUtil.toRequestBodyMap(bodyMap);

                        buyNow(params);
                    }

                    @Override
                    public void onSkuChanged(GoodsDetailEntity.ItemBean.SkusBean sku) {
                        // Both branches have the same effect: selectedSku and the adapter take the
                        // new SKU, and null clears the selection.
                        if (sku == null) {
                            selectedSku = null;
                            adapter.setSku(sku);
                        } else {
                            selectedSku = sku;
                            adapter.setSku(sku);
                        }
                    }
                });
            }
        }));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down and negative when scrolling up, so the sum
                // follows the content offset.
                scrollY = scrollY + dy;
                if (scrollY == 0) {
                    // Measured only at the very top, when the first child is the banner row and is
                    // fully laid out.
                    bannerHeight = mRecyclerView.getLayoutManager().getChildAt(0).getHeight();
                }

                //recyclerview 第一个Item是否可见
                if ((scrollY) < bannerHeight) {
                    View firstView = recyclerView.getLayoutManager().getChildAt(0);
                    View bannerView = firstView.findViewById(R.id.banner);
                    if (bannerView != null) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
                        //设置banner 边距达到向下滑动的时候,图片也偏移
                        layoutParams.topMargin = (int) (scrollY / 1.5);
                        Log.e("tag", "topMargin=" + (scrollY / 2));
                        bannerView.setLayoutParams(layoutParams);
                    }
                }

                if (scrollListener != null) {

                    //scheme://authority?rv_scrollY=xxx&banner_height=xxx#DetailFragment
                    Uri uri = new Uri.Builder()
                            .scheme("scheme")
                            .fragment("DetailFragment")
                            .authority("authority")
                            .appendQueryParameter("rv_scrollY", scrollY + "")
                            .appendQueryParameter("banner_height", bannerHeight + "")
                            .build();
                    // The host is called on every scroll event, including the ones below the
                    // banner height.
                    scrollListener.onScrollChanged(uri);
                }
            }
        });


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host activity can receive scroll events; a parent fragment is not checked.
        if (context instanceof OnScrollListener) {
            scrollListener = (OnScrollListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops scroll callbacks into an activity that is no longer
        // attached.
        scrollListener = null;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // initData starts the first detail request, which shows the loading panel because
        // goodsDetail is still null.
        requestGoodsDetail();
    }

    @Nullable
    public ProductPresenter buildPresenter() {
        // Built with the activity's app component. mRxPermissions is passed as the field currently
        // holds it.
        return new ProductPresenter(getActivity(), ArtUtils.obtainAppComponentFromContext(getActivity()), mRxPermissions);
    }

    @Override
    public void handleMessage(@NonNull Message message) {

        // The presenter calls set these tags. A tag that matches no case is ignored.
        switch (message.str) {

            case "home_fragment_hotp_roduct_detail":
                GoodsDetailEntity goodsDetailEntity = (GoodsDetailEntity) message.obj;
                // A reply whose item is null is treated as a missing product.
                if (goodsDetailEntity.getItem() != null) {
                    hideErrorView();
                    goodsDetail = goodsDetailEntity.getItem();
                    boolean is_listing = goodsDetail.isIs_listing();
                    int quantity = goodsDetail.getQuantity();

                    // The item counts as on sale only when it is listed and its quantity is above
                    // 0. Listed with quantity 0, or not listed, shows the ended state and a
                    // sold-out toast.
                    updateSaleState((is_listing&&quantity>0 ) ? true : false);
                    adapter.setItem(goodsDetail);
                    adapter.notifyDataSetChanged();
                    // The footprint is recorded only when a login token is stored.
                    if(!UserPrefs.getToken(getActivity()).isEmpty()){
                        //登录了
                        submitFootprint(goodsDetail);
                    }
                    // The reviews request is sent only after the detail reply, because it needs
                    // the item's supplier ids.
                    requestGoodsReviews(goodsDetail);
                }else {
                    showGoodsNotFound();
                }
                break;
            case "home_fragment_hotp_roduct_detail_comment":
                GoodsReviewsEntity goodsReviewEntity = (GoodsReviewsEntity) message.obj;
                adapter.setReviews(goodsReviewEntity);
                break;

            case "goods_one_buy":
                // Both order replies close the loading dialog and the sheet before checking
                // whether the call succeeded.
                hideLoading();
                if (cartAddFragment != null) {
                    cartAddFragment.dismiss();
                }
                OneGoodsOrder oneGoodsOrder = (OneGoodsOrder) message.obj;
                if (oneGoodsOrder.isSuccess()) {
                    String oneBuyUrl = oneGoodsOrder.getUrl();
                    // On success, the URL returned by the server opens in YouzanActivity.
                    YouzanActivity.launch(getActivity(), oneBuyUrl);
                } else {
                    ToastUtils.showToast(mContext,"有赞数据发生错误");
                }
                break;

            case "goods_add_cart":
                hideLoading();
                if (cartAddFragment != null) {
                    cartAddFragment.dismiss();
                }
                OneGoodsOrder addCartReply = (OneGoodsOrder) message.obj;
                if (addCartReply.isSuccess()) {
                    // The fly-to-cart animation and the toast run only when the server reports
                    // success.
                    playAddCartAnimation();
                    ToastUtils.showToast(mContext,"商品已成功加入购物车");
                } else {
                    ToastUtils.showToast(mContext,"有赞数据发生错误");
                }
                break;

            case "goods_one_buy_and_add_cart_failed":
                hideLoading();
                // The failure text is shown as it is; string concatenation turns a null obj into
                // "null".
                ToastUtils.showToast(getActivity(),(message.obj)+"");
                break;

            case "product_list_failed":
                ToastUtils.showToast(getActivity(),(message.obj)+"");
                break;

            case "product_list_failed_page"://加载网络页面错误
                // Page-level failures are sorted by their message text. Text containing "网络"
                // (network) shows the network panel. Text containing "商品不存在" (item does not exist)
                // shows the not-found panel. Any other text shows the page-lost panel and a toast.
                if((message.obj+"").contains("网络")){
                    showNetworkError();
                }else if((message.obj+"").contains("商品不存在")){
                    showGoodsNotFound();
                }else {
                    showPageLost();
                    ToastUtils.showToast(getActivity(),(message.obj)+"");
                }
                break;
        }
    }

    //根据商品上架状态更新有关视图的显示状态
    private void updateSaleState(boolean is_listing) {
        // The bottom bar is made visible in both states. Only the on-sale row and the ended label
        // are swapped between them.
        if (mll_cart_select != null) {//可能还没加载出来这个页面,非正常情况
            mll_cart_select.setVisibility(View.VISIBLE);
        }
        if (is_listing) {
            if (mll_goods_ing != null) {
                mll_goods_ing.setVisibility(View.VISIBLE);
            }
            if (mtv_goods_end != null) {
                mtv_goods_end.setVisibility(View.GONE);
            }
        } else {
            if (mll_goods_ing != null) {
                mll_goods_ing.setVisibility(View.GONE);
            }
            if (mtv_goods_end != null) {
                mtv_goods_end.setVisibility(View.VISIBLE);
            }
            ToastUtils.showToast(mContext,"商品已售罄");
        }
    }

    private void playAddCartAnimation() {
        // 商品图片的小球动画
        llRootView.requestFocus();
        llRootView.requestFocusFromTouch();


        int[] parentLoaction = new int[2];
        // Window coordinates of the root. Subtracting them below turns each view's position into
        // one relative to the root, which is what the translation uses.
        llRootView.getLocationInWindow(parentLoaction);

        int[] startLoc = new int[2];
        goodsDetailImageView.getLocationInWindow(startLoc);

        int[] endLoc = new int[2];
        mAction_buy_car.getLocationInWindow(endLoc);

        // The start point is the image centre. For an image at window (100, 500), 200 by 200, with
        // the root at (0, 80), startX = 200 and startY = 520. width / 2 is integer division.
        float startX = startLoc[0] - parentLoaction[0] + goodsDetailImageView.getWidth() / 2;
        float startY = startLoc[1] - parentLoaction[1] + goodsDetailImageView.getHeight() / 2;

        float toX = endLoc[0] - parentLoaction[0] + mAction_buy_car.getWidth() / 2;
        // The end point is the cart view's horizontal centre and two fifths of its height, so the
        // ball lands a little above its middle.
        float toY = endLoc[1] - parentLoaction[1] + mAction_buy_car.getHeight() * 2 / 5;

        //透明度
        AlphaAnimation alpha = new AlphaAnimation(0f, 1.0f);
        alpha.setDuration(280);

        //缩放
        ScaleAnimation scale = new ScaleAnimation(1, 0.1f, 1, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(300);

        //移动
        TranslateAnimation translate_X = new TranslateAnimation(0, toX - startX, 0, 0);
        translate_X.setStartOffset(300);
        translate_X.setDuration(700);
        translate_X.setInterpolator(new LinearInterpolator());
        TranslateAnimation translate_Y = new TranslateAnimation(0, 0, 0, toY - startY);
        translate_Y.setStartOffset(300);
        translate_Y.setDuration(700);
        translate_Y.setInterpolator(new AccelerateInterpolator());
        // false lets each child keep its own interpolator instead of one shared by the whole set.
        final AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alpha);
        animationSet.addAnimation(scale);
        animationSet.addAnimation(translate_X);
        animationSet.addAnimation(translate_Y);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The image is shown only while the animation runs and is set INVISIBLE again when
                // it ends.
                goodsDetailImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                goodsDetailImageView.setVisibility(View.INVISIBLE);
                goodsDetailImageView.clearAnimation();
                animationSet.cancel();
                animation.cancel();

                // Attaches a badge with empty text to the cart view, offset by 20 in non-dp units.
                QBadgeView qBadgeView = new QBadgeView(getActivity());
                qBadgeView.bindTarget(mAction_buy_car)
                        .setBadgeText("")
                        .setGravityOffset(20, false);

                //购物车闪动一下
                Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shop_car_scale);
                mAction_buy_car.startAnimation(shake);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // With fillAfter false, the image keeps no transform once the set ends.
        animationSet.setFillAfter(false);
        goodsDetailImageView.startAnimation(animationSet);
    }

    @OnClick({R.id.tv_now_buy, R.id.tv_add_cart, R.id.btn_qust_net, R.id.rl_tv_buy_cart, R.id.tv_service})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_tv_buy_cart://购物车
                // Opening the cart needs a login token; without one, the login screen opens
                // instead.
                if (UserPrefs.getToken(getActivity()).isEmpty()) {
                    LoginActivity.start(getActivity());
                    return;
                }

                CartActivity.start(getActivity());
                break;
            case R.id.tv_now_buy://立即购买
                // The buy-now button opens the sheet with 2. Its callbacks match the ones attached
                // to the spec-row sheet.
                cartAddFragment = CartAddFragment.newInstance(2, goodsDetail, selectedSku);
                cartAddFragment.show(getActivity().getSupportFragmentManager(), "DetailFragment");
                cartAddFragment.setListener(new CartAddFragment.CartAddListener() {
                    @Override
                    public void onAddCart(GoodsDetailEntity.ItemBean.SkusBean sku, int count) {
                        selectedSku = sku;
                        adapter.setSku(sku);

                        Map<String, String> bodyMap = new HashMap<>();
                        bodyMap.put("item_id", ""+goodsId);
                        bodyMap.put("num", ""+count);
                        if(sku != null){
                            bodyMap.put("sku_id", ""+sku.getSku_id());
                        }else {
                            bodyMap.put("sku_id", "0");
                        }
                        Map<String, RequestBody> params = MultipartUtil.toRequestBodyMap(bodyMap);

                        addToCart(params);
                    }

                    @Override
                    public void onBuyNow(GoodsDetailEntity.ItemBean.SkusBean sku, int count) {
                        selectedSku = sku;
                        adapter.setSku(sku);

                        Map<String, String> bodyMap = new HashMap<>();
                        bodyMap.put("item_id", ""+goodsId);
                        bodyMap.put("num", ""+count);
                        if(sku != null){
                            bodyMap.put("sku_id", ""+sku.getSku_id());
                        }else {
                            bodyMap.put("sku_id", "0");
                        }
                        Map<String, RequestBody> params = MultipartUtil.toRequestBodyMap(bodyMap);

                        buyNow(params);
                    }

                    @Override
                    public void onSkuChanged(GoodsDetailEntity.ItemBean.SkusBean sku) {
                        if (sku == null) {
                            selectedSku = null;
                            adapter.setSku(sku);
                        } else {
                            selectedSku = sku;
                            adapter.setSku(sku);
                        }
                    }
                });
                break;
            case R.id.tv_add_cart://加入购物车
                // The add-cart button opens the sheet with 0 and the same callbacks.
                cartAddFragment = CartAddFragment.newInstance(0, goodsDetail, selectedSku);
                cartAddFragment.show(getActivity().getSupportFragmentManager(), "DetailFragment");
                cartAddFragment.setListener(new CartAddFragment.CartAddListener() {
                    @Override
                    public void onAddCart(GoodsDetailEntity.ItemBean.SkusBean sku, int count) {
                        selectedSku = sku;
                        adapter.setSku(sku);

                        Map<String, String> bodyMap = new HashMap<>();
                        bodyMap.put("item_id", ""+goodsId);
                        bodyMap.put("num", ""+count);
                        if(sku != null){
                            bodyMap.put("sku_id", ""+sku.getSku_id());
                        }else {
                            bodyMap.put("sku_id", "0");
                        }
                        Map<String, RequestBody> params = MultipartUtil.toRequestBodyMap(bodyMap);

                        addToCart(params);
                    }

                    @Override
                    public void onBuyNow(GoodsDetailEntity.ItemBean.SkusBean sku, int count) {
                        selectedSku = sku;
                        adapter.setSku(sku);

                        Map<String, String> bodyMap = new HashMap<>();
                        bodyMap.put("item_id", ""+goodsId);
                        bodyMap.put("num", ""+count);
                        if(sku != null){
                            bodyMap.put("sku_id", ""+sku.getSku_id());
                        }else {
                            bodyMap.put("sku_id", "0");
                        }
                        Map<String, RequestBody> params = MultipartUtil.toRequestBodyMap(bodyMap);

                        buyNow(params);
                    }

                    @Override
                    public void onSkuChanged(GoodsDetailEntity.ItemBean.SkusBean sku) {
                        if (sku == null) {
                            selectedSku = null;
                            adapter.setSku(sku);
                        } else {
                            selectedSku = sku;
                            adapter.setSku(sku);
                        }
                    }
                });
                break;
            case R.id.btn_qust_net:
                // The button reads "返回" (back) only after showGoodsNotFound has set that text.
                // Back closes the activity; any other text retries the detail request.
                if(mPageButton != null && mPageButton.getText().toString().trim().equals("返回")){
                    getActivity().finish();
                }else {
                    requestGoodsDetail();
                }
                break;
            case R.id.tv_service:
                if(UserPrefs.getToken(getActivity()).isEmpty()){
                    LoginActivity.start(getActivity());
                    return;
                }

                // The customer-service chat page is built from the item's kdt_id and alias and
                // opened in YouzanActivity. It needs login, and it reads goodsDetail.
                String url = "https://h5.youzan.com/v2/im?c=wsc&v=2&kdt_id="+goodsDetail.getKdt_id()+"&type=goods&alias="+goodsDetail.getAlias();
                YouzanActivity.launch(getActivity(),url);
                break;
        }
    }

    protected void requestGoodsDetail() {

        if (presenter != null) {
            // Only the first load shows the loading panel, which is decided by goodsDetail still
            // being null. Later reloads leave the current page on screen.
            if(goodsDetail == null){
                //第一次加载才显示加载状态,以后切换界面就不显示了
                showLoadingView();
            }
            //请求网络
            ((ProductPresenter) presenter).fetchGoodsDetail(Message.obtain(this), goodsId);
        }
    }

    protected void requestGoodsReviews(GoodsDetailEntity.ItemBean item) {

        if (presenter != null) {
            // Asks for the first page with a page size of 1 and avatar "1", using the item id and
            // the supplier ids from fenxiao_extend.
            Map<String, String> param = new HashMap<>();
            param.put("supplier_item_id", "" + item.getFenxiao_extend().getSupplier_goods_id());
            param.put("supplier_kdt_id", "" + item.getFenxiao_extend().getSupplier_kdt_id());
            param.put("avatar", "1");
            param.put("item_id", "" + item.getItem_id());
            param.put("page", "1");
            param.put("page_size", "1");
            //请求网络
            ((ProductPresenter) presenter).fetchGoodsComment(Message.obtain(this), param);
        }
    }

    //足迹统计
    protected void submitFootprint(GoodsDetailEntity.ItemBean item) {

        if (presenter != null) {
            Map<String, Object> param = new HashMap<>();
            // Each value is turned into a string, so a null title is sent as "null".
            param.put("item_id", "" + item.getItem_id());
            param.put("title", "" + item.getTitle());
            param.put("price", "" + item.getPrice());
            param.put("pic_url", "" + item.getPic_url());

            Gson gson = new Gson();
            //Map<String,Object>中的参数转换为Gson字符串
            String strJson=gson.toJson(param);
            // The footprint goes as a JSON body, unlike the cart and order calls, which are
            // multipart.
            RequestBody requestBody=RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strJson);

            //请求网络
            ((ProductPresenter) presenter).submitFootprints(Message.obtain(this), requestBody);
        }
    }

    private void buyNow(Map<String, RequestBody> param) {

        // Both order calls check for a token first. Without one they open login and send nothing,
        // and no loading dialog is shown.
        if(UserPrefs.getToken(getActivity()).isEmpty()){
            LoginActivity.start(getActivity());
            return;
        }

        if (presenter != null) {
            showLoading();
            ((ProductPresenter) presenter).submitOneGoodsOrder(Message.obtain(this), param);
        }
    }

    private void addToCart(Map<String, RequestBody> param) {

        if(UserPrefs.getToken(getActivity()).isEmpty()){
            LoginActivity.start(getActivity());
            return;
        }

        if (presenter != null) {
            // The loading dialog stays up until a success or failure reply calls hideLoading.
            showLoading();
            ((ProductPresenter) presenter).submitAddCart(Message.obtain(this), param);
        }
    }

    public void showLoading(){
        // The loading dialog comes from a shared instance, so showLoading and hideLoading act on
        // the same one.
        LoadingDialog.getInstance().showLoading(mContext,getResources().getString(R.string.loading_quset));
    }


    public void hideLoading(){
        LoadingDialog.getInstance().dismissLoading();
    }

    protected void hideErrorView() {
        // Hides the whole status panel, including its progress indicator.
        if (mNoNetLayout != null) {
            mNoNetLayout.setVisibility(View.GONE);
        }
    }

    protected void showLoadingView() {
        // The status panel is reused for both loading and errors. Here it is shown with its
        // progress indicator visible.
        if (mNoNetLayout != null && mProgress != null) {
            mNoNetLayout.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each error panel sets its own button text, message and icon, then hides the progress
     * indicator. The network and page-lost panels use "刷新" (refresh), so the button retries.
     */
    protected void showNetworkError() {
        if (mNoNetLayout != null && mProgress != null) {
            if(mPageButton != null){
                mPageButton.setText("刷新");
            }
            if(mpage_err_title != null){
                mpage_err_title.setText("网络竟然崩溃了～\n别紧张，刷新页面试试看～");
            }
            if(mpage_err_icon != null){
                mpage_err_icon.setImageDrawable(getResources().getDrawable(R.drawable.img2));
            }
            mNoNetLayout.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);
        }
    }

    protected void showPageLost() {
        if (mNoNetLayout != null && mProgress != null) {
            if(mPageButton != null){
                mPageButton.setText("刷新");
            }
            if(mpage_err_title != null){
                mpage_err_title.setText("页面竟然走丢了～\n别紧张，刷新页面试试看～");
            }
            if(mpage_err_icon != null){
                mpage_err_icon.setImageDrawable(getResources().getDrawable(R.drawable.img1));
            }
            mNoNetLayout.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the button to "返回" (back). onClick checks for that text and closes the activity instead
     * of retrying.
     */
    protected void showGoodsNotFound() {
        if (mNoNetLayout != null && mProgress != null) {
            if(mPageButton != null){
                mPageButton.setText("返回");
            }
            if(mpage_err_title != null){
                mpage_err_title.setText("商品找不到了，去看看其他商品吧～");
            }
            if(mpage_err_icon != null){
                mpage_err_icon.setImageDrawable(getResources().getDrawable(R.drawable.img3));
            }
            mNoNetLayout.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);
        }
    }
}
