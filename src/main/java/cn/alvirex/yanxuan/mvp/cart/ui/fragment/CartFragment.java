/*
 * Shows and edits the shopping cart through CartPresenter. requestCart asks for the list, and
 * handleMessage routes each reply by its string key. showList flattens the reply into mList,
 * adding marker rows that CartAdapter draws by view type. The adapter's callbacks (quantity
 * change, check change, clean) and the bottom bar feed back into the presenter and into
 * updateTotal, which recomputes the price from mList. editMode changes what checkedGoods returns
 * and what the bottom button does; a finished delete turns it off and reloads.
 */
package cn.alvirex.yanxuan.mvp.cart.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BaseFragment;
import cn.alvirex.yanxuan.app.widght.ToastUtils;
import cn.alvirex.yanxuan.mvp.cart.presenter.CartPresenter;
import cn.alvirex.yanxuan.mvp.cart.ui.adapter.CartAdapter;
import cn.alvirex.yanxuan.mvp.common.model.entity.BaseCartGoods;
import cn.alvirex.yanxuan.mvp.common.model.entity.CartCreateBill;
import cn.alvirex.yanxuan.mvp.common.model.entity.CartGoods;
import cn.alvirex.yanxuan.mvp.common.model.entity.CartList;
import cn.alvirex.yanxuan.mvp.youzan.YouzanActivity;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * The cart: goods (view type 1002) between a head row (1001) and a bottom row (1003), then the
 * unavailable goods under their own head (1004) with the button that empties them. The bar below
 * totals the checked goods and settles them; in edit mode it deletes the checked lines instead.
 * Hosted by MainActivity's cart tab and by CartActivity (from-type "cartactivity", with a back
 * button).
 */
public class CartFragment extends BaseFragment implements IView {
    /**
     * Argument key that initView reads; only the value "cartactivity" shows the back button.
     */
    private static final String ARG_FROM_TYPE = "CartFragment_from_type";

    RelativeLayout mNoNetLayout;
    RelativeLayout mProgress;
    ImageView mpage_err_icon;
    TextView mpage_err_title;
    TextView mLoadingText;
    Button mPageButton;
    RelativeLayout mtoolbar_back;
    RecyclerView mRecyclerView;
    TextView mTopRightBtn;
    CheckBox mAllCheckBox;
    TextView mSelectAllText;
    TextView mTotalPriceText;
    TextView mPostText;
    TextView mTotalText;
    TextView mPayOrDelText;
    LinearLayout mBottomLayout;

    /**
     * Shared with CartAdapter, so it is cleared and refilled in place rather than replaced, and
     * the adapter is then notified.
     */
    private final List<CartGoods> mList = new ArrayList<>();
    private CartAdapter cartAdapter;
    /**
     * In edit mode the bottom button deletes, and checkedGoods also includes unavailable lines.
     */
    private boolean editMode = false;

    public static CartFragment newInstance() {
        return new CartFragment();
    }

    public static CartFragment newInstanceWithFromType(String fromType) {
        CartFragment fragment = new CartFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FROM_TYPE, fromType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public IPresenter obtainPresenter() {
        // CartPresenter is cast from presenter in every call below, so this must return that type.
        return new CartPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()), getActivity(), null);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        ButterKnife.bind(this, view);
        if (getArguments() != null && "cartactivity".equals(getArguments().getString(ARG_FROM_TYPE))) {
            mtoolbar_back.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        cartAdapter = new CartAdapter(getActivity(), mList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(cartAdapter);
        cartAdapter.setCartListener(new CartAdapter.CartActionListener() {
            @Override
            public void showMessage(String message) {
                ToastUtils.showToast(getActivity(), message);
            }

            @Override
            public void onNumChanged(CartGoods goods) {
                ((CartPresenter) presenter).modifyCartProduct(Message.obtain(CartFragment.this), goods);
                // The total is recomputed locally at once; the modify success reply does nothing
                // else.
                updateTotal();
            }
        });
        cartAdapter.setSelectionListener(allChecked -> updateTotal());
        cartAdapter.setCleanClickListener(v -> ((CartPresenter) presenter).clean(Message.obtain(this)));
        mTopRightBtn.setOnClickListener(v -> setEditMode(!editMode));
        mPayOrDelText.setOnClickListener(v -> settleOrDelete());
        // A hidden tab loads when it is shown (lazyLoad).
        if (!isHidden()) {
            // A hidden tab waits for lazyLoad, so the cart is not requested twice.
            requestCart();
        }
    }

    @Override
    public void lazyLoad(Bundle savedInstanceState) {
        requestCart();
    }

    private void requestCart() {
        // Returns without showing the loading overlay when there is no presenter.
        if (presenter == null) return;
        mLoadingText.setText(R.string.loading);
        // Shows the overlay with its progress; showList hides it when rows exist, and showPage
        // swaps the progress for a message.
        mNoNetLayout.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.VISIBLE);
        ((CartPresenter) presenter).cartList(Message.obtain(this));
    }

    private void setEditMode(boolean edit) {
        editMode = edit;
        mTopRightBtn.setText(edit ? "完成" : getString(R.string.cart_edit));
        mPayOrDelText.setText(edit ? "删除" : getString(R.string.cart_pay));
        // INVISIBLE keeps the total texts' space, so the bar does not shift when edit mode
        // toggles.
        int totalVisibility = edit ? View.INVISIBLE : View.VISIBLE;
        mTotalText.setVisibility(totalVisibility);
        mTotalPriceText.setVisibility(totalVisibility);
        mPostText.setVisibility(totalVisibility);
        cartAdapter.setEditMode(edit);
    }

    /** Checked goods lines; outside edit mode only the available ones. */
    private List<CartGoods> checkedGoods() {
        List<CartGoods> checked = new ArrayList<>();
        for (CartGoods goods : mList) {
            // Marker rows (1001, 1003, 1004) are skipped by their view type; unavailable goods are
            // let through only in edit mode so that they can be deleted.
            if (goods.getViewType() == 1002 && goods.isChecked() && (editMode || goods.isValid())) checked.add(goods);
        }
        return checked;
    }

    private void settleOrDelete() {
        List<CartGoods> checked = checkedGoods();
        if (checked.isEmpty()) {
            // Nothing is sent when no line is checked; the toast asks the user to pick something
            // to delete or to settle.
            ToastUtils.showToast(getActivity(), editMode ? "请选择要删除的商品" : "请选择要结算的商品");
        } else if (editMode) {
            ((CartPresenter) presenter).deleteFromCart(Message.obtain(this), new ArrayList<BaseCartGoods>(checked),
                    "cart_fragment_delete_success", "cart_fragment_delete_failed");
        } else {
            ((CartPresenter) presenter).billFromCart(Message.obtain(this), checked);
        }
    }

    private void updateTotal() {
        long total = 0;
        int lines = 0, checked = 0;
        for (CartGoods goods : mList) {
            // Only available goods rows count toward the total and toward the all-checked state.
            if (goods.getViewType() != 1002 || !goods.isValid()) continue;
            lines++;
            if (goods.isChecked()) {
                checked++;
                // Prices are in fen and the product is taken as a long; for example pay_price 1999
                // × num 3 = 5997.
                total += (long) goods.getPay_price() * goods.getNum();
            }
        }
        // The all box is ticked only if at least one available line exists and every one of them
        // is checked.
        mAllCheckBox.setChecked(lines > 0 && checked == lines);
        // Splits fen into yuan and cents: 5997 gives "¥59.97", and 5 gives "¥0.05".
        mTotalPriceText.setText(String.format("¥%d.%02d", total / 100, total % 100));
    }

    void onClick(View v) {
        switch (v.getId()) {
            // The retry button on the error page reloads the cart.
            case R.id.btn_qust_net:
                requestCart();
                break;
            case R.id.rl_toolbar_back:
                // Finishes whichever activity hosts the fragment.
                getActivity().finish();
                break;
            case R.id.cart_check_box:
                // Applies the box's new state to every row, then refreshes the total that depends
                // on it.
                cartAdapter.selectAll(mAllCheckBox.isChecked());
                updateTotal();
                break;
        }
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.str) {
            case "cart_fragment_list_success":
                showList(((CartList) message.obj).getData());
                break;
            case "cart_fragment_list_failed":
                mPageButton.setText("刷新");
                showPage(R.drawable.img2, "网络竟然崩溃了～\n别紧张，刷新页面试试看～");
                break;
            case "cart_fragment_modify_success":
                // Nothing to do here: onNumChanged already refreshed the total.
                break;
            case "cart_fragment_create_bill_success":
                CartCreateBill bill = (CartCreateBill) message.obj;
                YouzanActivity.launch(getActivity(), bill.getUrl());
                // Reloads after opening the bill page.
                requestCart();
                break;
            case "cart_fragment_delete_success":
                // Leaves edit mode before the reload, so the fresh list shows the normal bar.
                setEditMode(false);
                requestCart();
                break;
            case "cart_fragment_clean_success":
                // Updates locally without a reload.
                cartAdapter.removeInvalid();
                break;
            default:
                // modify, bill, delete and clean failures: say why, and show the cart as it is now.
                ToastUtils.showToast(getActivity(), message.obj + "");
                // Any key not handled above also lands here, gets toasted and triggers a reload.
                requestCart();
                break;
        }
    }

    private void showList(CartList.CartData data) {
        mList.clear();
        // The head and bottom rows are added only around a non-empty goods list, so an empty list
        // yields no markers.
        if (data != null && data.getGoods_list() != null && !data.getGoods_list().isEmpty()) {
            data.setGoodsValid();
            mList.add(row(1001));
            mList.addAll(data.getGoods_list());
            mList.add(row(1003));
        }
        // The unavailable section is built independently, so it can appear with or without
        // available goods.
        if (data != null && data.getUnavailable_goods_list() != null && !data.getUnavailable_goods_list().isEmpty()) {
            data.setGoodsInValid();
            mList.add(row(1004));
            mList.addAll(data.getUnavailable_goods_list());
        }
        cartAdapter.notifyDataSetChanged();
        updateTotal();
        // A null reply and one with both lists empty both end on the empty-cart page.
        if (mList.isEmpty()) {
            mPageButton.setText("刷新");
            showPage(R.drawable.img3, "购物车还是空的～");
        } else {
            mNoNetLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Marker row: a CartGoods carrying only a view type and no goods data.
     */
    private static CartGoods row(int viewType) {
        CartGoods row = new CartGoods();
        row.setViewType(viewType);
        return row;
    }

    private void showPage(int icon, String title) {
        mpage_err_icon.setImageResource(icon);
        mpage_err_title.setText(title);
        mNoNetLayout.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
    }
}
