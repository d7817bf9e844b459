/*
 * Shows the account page: avatar, nickname, four order-count badges, and entry rows for orders,
 * footprints, addresses, settings, feedback and about. Login state comes from whether UserPrefs
 * holds a non-empty token. lazyLoad and onResume both check it, set isLoggedIn, and either fill
 * the header from cached user info or reset to the logged-out look. When logged in, requests go
 * through UserPresenter and their results come back to handleMessage, keyed by message.str, which
 * stores user info in UserPrefs and updates the badges. Every click routed through onClick sends a
 * logged-out user to LoginActivity instead.
 */
package cn.alvirex.yanxuan.mvp.my.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BaseFragment;
import cn.alvirex.yanxuan.app.common.url.AppDefaults;
import cn.alvirex.yanxuan.app.util.UserPrefs;
import cn.alvirex.yanxuan.mvp.adress.AdressManagerActivity;
import cn.alvirex.yanxuan.mvp.common.model.entity.OrderCount;
import cn.alvirex.yanxuan.mvp.common.model.entity.UserInfo;
import cn.alvirex.yanxuan.mvp.login.ui.activity.LoginActivity;
import cn.alvirex.yanxuan.mvp.my.presenter.UserPresenter;
import cn.alvirex.yanxuan.mvp.my.ui.activity.AboutActivity;
import cn.alvirex.yanxuan.mvp.my.ui.activity.FeedBackActivity;
import cn.alvirex.yanxuan.mvp.my.ui.activity.FootPrintActivity;
import cn.alvirex.yanxuan.mvp.my.ui.activity.SettingActivity;
import cn.alvirex.yanxuan.mvp.youzan.YouzanActivity;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

public class MyFragment extends BaseFragment implements IView {

    @BindView(R.id.my_head_image)
    protected RoundedImageView mHeadImage;
    @BindView(R.id.my_username_text)
    protected TextView mUserNameText;
    @BindView(R.id.my_note_text)
    protected TextView mNoteText;
    @BindView(R.id.my_wait_pay_layout)
    protected RelativeLayout mWaitPayLayout;
    @BindView(R.id.my_send_layout)
    protected RelativeLayout mSendLayout;
    @BindView(R.id.my_receive_layout)
    protected RelativeLayout mReceiveLayout;
    @BindView(R.id.my_after_sale_layout)
    protected RelativeLayout mAfterSaleLayout;
    @BindView(R.id.my_orders_layout)
    protected LinearLayout mOrdersLayout;
    @BindView(R.id.my_foot_layout)
    protected LinearLayout mFootLayout;
    @BindView(R.id.my_address_layout)
    protected LinearLayout mAddressLayout;
    @BindView(R.id.my_feedback_layout)
    protected LinearLayout mFeedbackLayout;
    @BindView(R.id.my_about_layout)
    protected LinearLayout mAboutLayout;
    @BindView(R.id.my_setting_image)
    protected ImageView mSettingImage;
    @BindView(R.id.my_wait_pay_count)
    TextView mWaitPayCount;
    @BindView(R.id.my_send_count)
    TextView mSendCount;
    @BindView(R.id.my_receive_count)
    TextView mReceiveCount;
    @BindView(R.id.my_after_sale_count)
    TextView mAfterSaleCount;

    /**
     * Created in initPresenter and handed to UserPresenter.
     */
    private RxPermissions mRxPermissions;
    /**
     * Last known user. It is filled from handleMessage or from UserPrefs and cleared by
     * showLoggedOutState.
     */
    private UserInfo userInfo;
    /**
     * Last order counts received; used only to set the badges.
     */
    private OrderCount orderCount;
    private View view;
    /**
     * Gate for onClick, set from the token in refreshLoginState and onResume. It starts false, so
     * a tap before either has run leads to login.
     */
    private boolean isLoggedIn = false;

    @Override
    public IPresenter obtainPresenter() {
        return initPresenter();
    }

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static MyFragment newInstance() {
        MyFragment fragment = new MyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my, container, false);
        // The @BindView fields stay null until this bind runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The about row is wired here rather than in onClick, so it opens without the login check.
        mAboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutActivity.start(getActivity());
            }
        });
    }

    @Override
    public void lazyLoad(Bundle savedInstanceState) {
        // Fills or resets the header before the count request goes out.
        refreshLoginState();

        String token = UserPrefs.getToken(getContext());
        // Only the order count is requested here; user info is requested in onResume.
        if (!TextUtils.isEmpty(token)) {
            ((UserPresenter) presenter).orderCount(Message.obtain(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks the token on every resume, so logging in or out on another screen shows up on
        // return.
        String token = UserPrefs.getToken(getContext());
        if (!TextUtils.isEmpty(token)) {
            isLoggedIn = true;
            // Shows cached info at once while fresh user info and order counts are requested.
            updateUserInfo();
            ((UserPresenter) presenter).userInfo(Message.obtain(this));
            ((UserPresenter) presenter).orderCount(Message.obtain(this));
        } else {
            isLoggedIn = false;
            showLoggedOutState();
        }
    }

    @OnClick({R.id.my_orders_layout, R.id.my_wait_pay_layout,
            R.id.my_receive_layout, R.id.my_send_layout, R.id.my_after_sale_layout, R.id.my_foot_layout, R.id.my_address_layout,
            R.id.my_setting_image, R.id.my_feedback_layout, R.id.my_username_text})
    void onClick(View view) {

        // Every id handled here, the username text included, leads to login when logged out.
        if (!isLoggedIn) {
            //跳转登陆页
            LoginActivity.start(getActivity());
            return;
        }

        // When logged in, the username text has no case, so tapping it does nothing.
        switch (view.getId()) {
            case R.id.my_orders_layout://我的订单
                // The five order rows each open YouzanActivity with the matching URL from
                // AppDefaults.
                YouzanActivity.launch(getActivity(), AppDefaults.getAllOrdersUrl());
                break;
            case R.id.my_wait_pay_layout://待付款
                YouzanActivity.launch(getActivity(), AppDefaults.getWaitPayUrl());
                break;
            case R.id.my_send_layout://待发货
                YouzanActivity.launch(getActivity(), AppDefaults.getWaitSendUrl());
                break;
            case R.id.my_receive_layout://待收货
                YouzanActivity.launch(getActivity(), AppDefaults.getWaitReceiveUrl());
                break;
            case R.id.my_after_sale_layout://售后单
                YouzanActivity.launch(getActivity(), AppDefaults.getAfterSaleUrl());
                break;
            case R.id.my_foot_layout://历史足迹
                FootPrintActivity.start(getActivity());
                break;
            case R.id.my_address_layout://地址管理
                AdressManagerActivity.start(getActivity());
                break;
            case R.id.my_setting_image://个人设置
                SettingActivity.launch(getActivity());
                break;
            case R.id.my_feedback_layout://意见反馈
                FeedBackActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // The two failure keys change nothing, so the previous display stays on screen.
        switch (message.str) {
            case "my_fragment_user_info_success":
                userInfo = (UserInfo) message.obj;
                // Saved so updateUserInfo can fall back to it when userInfo is null later.
                UserPrefs.saveUserInfo(getContext(), userInfo);
                updateUserInfo();
                break;
            case "my_fragment_user_info_failed":
                break;
            case "my_activity_order_count_success":
                orderCount = (OrderCount) message.obj;
                // Each badge shows only for a count above zero. For example, wait_paid 3 shows
                // "3", while 0 hides the badge. A null result leaves all badges as they were.
                if (orderCount != null) {
                    if (orderCount.getWait_paid() > 0) {
                        mWaitPayCount.setVisibility(View.VISIBLE);
                        mWaitPayCount.setText("" + orderCount.getWait_paid());
                    } else {
                        mWaitPayCount.setVisibility(View.GONE);
                    }

                    if (orderCount.getWait_send() > 0) {
                        mSendCount.setVisibility(View.VISIBLE);
                        mSendCount.setText("" + orderCount.getWait_send());
                    } else {
                        mSendCount.setVisibility(View.GONE);
                    }

                    if (orderCount.getWait_confirm() > 0) {
                        mReceiveCount.setVisibility(View.VISIBLE);
                        mReceiveCount.setText("" + orderCount.getWait_confirm());
                    } else {
                        mReceiveCount.setVisibility(View.GONE);
                    }

                    if (orderCount.getRefunding() > 0) {
                        mAfterSaleCount.setVisibility(View.VISIBLE);
                        mAfterSaleCount.setText("" + orderCount.getRefunding());
                    } else {
                        mAfterSaleCount.setVisibility(View.GONE);
                    }
                }
                break;
            case "my_activity_order_count_failed":
                break;
        }
    }

    public UserPresenter initPresenter() {
        // getActivity must be non-null here, since both RxPermissions and the app component are
        // taken from it.
        mRxPermissions = new RxPermissions(getActivity());
        return new UserPresenter(me.jessyan.art.utils.ArtUtils.obtainAppComponentFromContext(this.getActivity()), this.getActivity(), mRxPermissions);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void refreshLoginState() {
        String token = UserPrefs.getToken(getContext());
        if (TextUtils.isEmpty(token)) {
            isLoggedIn = false;
            showLoggedOutState();
        } else {
            isLoggedIn = true;
            updateUserInfo();
        }
    }

    private void updateUserInfo() {
        // Falls back to the copy saved in UserPrefs. If both are null, the name and avatar are
        // left as they are.
        if (userInfo == null) {
            userInfo = UserPrefs.getUserInfo(getContext());
        }
        if (userInfo != null) {
            mUserNameText.setText(userInfo.getNickname());
            // headportrait shows while the avatar loads and again if the load fails.
            Glide.with(getContext()).load(userInfo.getAvatar())
                    .placeholder(R.drawable.headportrait)
                    .error(R.drawable.headportrait)
                    .into(mHeadImage);
        }
    }

    /**
     * Resets the avatar and name to their defaults and hides all four badges. The held userInfo
     * is dropped, so the next login shows its own account.
     */
    private void showLoggedOutState() {
        userInfo = null;
        mHeadImage.setImageResource(R.drawable.headportrait);
        mUserNameText.setText(R.string.my_username_text);
        mWaitPayCount.setVisibility(View.GONE);
        mSendCount.setVisibility(View.GONE);
        mReceiveCount.setVisibility(View.GONE);
        mAfterSaleCount.setVisibility(View.GONE);
    }
}
