/*
 * Shows the user's browsing history as a paged list, lets rows be checked in an edit mode, and
 * deletes the checked ones. initData wires the adapter, the edit toggle, the delete button,
 * bottom-of-list paging and check handling, then requests page 1 through UserPresenter. Replies
 * come back as Messages to handleMessage, matched on their str. mList is the one list shared with
 * the adapter: appendFootPrintList grows it page by page, the check handlers and toggleItemChecked
 * flip flags on its rows, and a delete reply removes mPendingDeleteList from it before
 * regroupAfterDelete rebuilds it. Row types drive all of this: type-0 rows carry a title that is
 * matched against other rows' visited_at, and only types 1 to 4 are ever sent for deletion.
 */
package cn.alvirex.yanxuan.mvp.my.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BaseActivity;
import cn.alvirex.yanxuan.app.widght.ToastUtils;
import cn.alvirex.yanxuan.app.widght.dialog.LoadingDialog;
import cn.alvirex.yanxuan.mvp.common.model.entity.FootPrintList;
import cn.alvirex.yanxuan.mvp.common.model.entity.FootPrintModel;
import cn.alvirex.yanxuan.mvp.common.util.ReachBottomHelper;
import cn.alvirex.yanxuan.mvp.my.presenter.UserPresenter;
import cn.alvirex.yanxuan.mvp.my.ui.adapter.FootPrintAdapter;
import cn.alvirex.yanxuan.mvp.product.ui.activity.ProductDetailActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.base.DefaultAdapter;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;

/**
 * Serves as its own adapter item-click listener and as the IView that receives the presenter's
 * replies.
 */
public class FootPrintActivity extends BaseActivity implements DefaultAdapter.OnRecyclerViewItemClickListener, IView {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_right)
    RelativeLayout mRightLayout;
    @BindView(R.id.tv_toolbar_right)
    TextView mTopRightBtn;
    @BindView(R.id.foot_print_delete)
    TextView mDeleteText;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created in createPresenter and handed to the UserPresenter.
     */
    private RxPermissions mRxPermissions;
    private FootPrintAdapter footPrintAdapter;
    private ReachBottomHelper endlessScrollHelper;
    /**
     * Rows passed to FootPrintAdapter in initData and then changed in place; each change here is
     * followed by notifyDataSetChanged.
     */
    private List<FootPrintModel> mList = new ArrayList<>();
    /**
     * Models chosen by deleteSelected, kept until the delete reply so that a success removes
     * exactly those objects from mList.
     */
    private List<FootPrintModel> mPendingDeleteList = new ArrayList<>();
    /**
     * Next page to request, starting at 1. It advances only after a successful page whose list
     * reports hasPage, so a failed page is asked for again on the next bottom reach.
     */
    private int mPage = 1;
    /**
     * Cleared once a page reports no further page; the bottom listener then turns paging off.
     */
    private boolean mHasMore = true;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_foot_print;
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, FootPrintActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mToolbarTitle.setText(R.string.my_foot_text);
        // Edit mode starts off, so the toggle begins with this label and the click handler below
        // swaps it.
        mTopRightBtn.setText("编辑");
        mRightLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        footPrintAdapter = new FootPrintAdapter(this, mList);
        mRecyclerView.setAdapter(footPrintAdapter);
        footPrintAdapter.setOnItemClickListener(this);
        loadFootPrints();
        mTopRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving edit mode hides the delete button. Entering it shows the button disabled
                // until a row is checked.
                if (footPrintAdapter.isEditMode()) {
                    mTopRightBtn.setText("编辑");
                    footPrintAdapter.setEditMode(false);
                    mDeleteText.setVisibility(View.GONE);
                } else {
                    mTopRightBtn.setText("完成");
                    footPrintAdapter.setEditMode(true);
                    mDeleteText.setVisibility(View.VISIBLE);
                    setDeleteEnabled(false);
                }
            }
        });
        mDeleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteSelected();
            }
        });
        endlessScrollHelper = new ReachBottomHelper(mRecyclerView);
        endlessScrollHelper.setOnReachBottomListener(new ReachBottomHelper.OnReachBottomListener() {
            @Override
            public void onReachBottom() {
                // With more pages, shows the adapter's load-more row and requests mPage. Otherwise
                // paging is disabled, so later bottom reaches do nothing.
                if (mHasMore) {
                    footPrintAdapter.showLoadMore();
                    loadFootPrints();
                } else {
                    endlessScrollHelper.setEnable(false);
                }
            }
        });
        footPrintAdapter.setOnItemCheckListener(new FootPrintAdapter.OnItemCheckListener() {
            @Override
            public void onItemCheck(int position, boolean isChecked) {
                // Checking an item row enables delete and finds the type-0 row whose title equals
                // this row's visited_at. That row is checked too once every non-type-0 row sharing
                // the visited_at is checked. Example: three rows share a visited_at and two are
                // already checked; checking the third leaves isAllChecked true, so the type-0 row
                // gets checked.
                if (isChecked) {
                    // code for clicking is selected
                    setDeleteEnabled(true);
                    int index = -1;
                    boolean isAllChecked = true;
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).getType() == 0 && mList.get(position).getVisited_at().equals(mList.get(i).getTitle())) {
                            index = i;
                        }
                        if (mList.get(position).getType() != 0 && mList.get(position).getVisited_at().equals
                                (mList.get(i).getVisited_at())
                                && !mList.get(i).isCheck() &&
                                mList.get(i).getType() != 0) {
                            isAllChecked = false;
                        }
                    }
                    if (isAllChecked) {
                        mList.get(index).setCheck(true);
                        footPrintAdapter.notifyDataSetChanged();
                    }
                } else {
                    // code for clicking item is unselected
                    boolean isAllUncheck = true;
                    // Any checked row outside types 0 and 5 keeps delete enabled. Every row whose
                    // title equals the unchecked row's visited_at is unchecked, because its group
                    // is no longer fully selected.
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).isCheck() && mList.get(i).getType() != 5 &&
                                mList.get(i).getType() != 0) {
                            isAllUncheck = false;
                        }
                        if (mList.get(position).getVisited_at().equals(mList.get(i).getTitle())) {
                            mList.get(i).setCheck(false);
                        }
                    }
                    footPrintAdapter.notifyDataSetChanged();
                    setDeleteEnabled(!isAllUncheck);
                }
            }
        });
    }

    /**
     * The disabled state is shown by half alpha as well as by setEnabled, so the button both looks
     * inert and ignores clicks.
     */
    private void setDeleteEnabled(boolean enable) {
        if (enable) {
            mDeleteText.setEnabled(true);
            mDeleteText.setAlpha(1.0f);
        } else {
            mDeleteText.setEnabled(false);
            mDeleteText.setAlpha(0.5f);
        }
    }

    /**
     * Requests 20 rows of page mPage. Only page 1 shows the blocking loading dialog; later pages
     * rely on the load-more row shown by the bottom listener.
     */
    private void loadFootPrints() {
        ((UserPresenter) presenter).footprints(Message.obtain(this), mPage, 20);
        if (mPage == 1) {
            showLoading();
        }
    }

    /**
     * Collects the ids of checked rows of types 1 to 4, so type-0 and type-5 rows are never sent
     * even when checked. With nothing selected it toasts and sends no request; otherwise the reply
     * arrives in handleMessage.
     */
    private void deleteSelected() {
        mPendingDeleteList.clear();
        List<Integer> deleteList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            FootPrintModel footPrintModel = mList.get(i);
            if ((footPrintModel.getType() == 4 ||
                    footPrintModel.getType() == 2 ||
                    footPrintModel.getType() == 1 ||
                    footPrintModel.getType() == 3) &&
                    footPrintModel.isCheck()) {
                deleteList.add(footPrintModel.getId());
                mPendingDeleteList.add(footPrintModel);
            }
        }
        if (deleteList.size() < 1) {
            ToastUtils.showToast(this, "请选择需要删除的足迹");
            return;
        }
        ((UserPresenter) presenter).delete_footprint(Message.obtain(this), deleteList);
        showLoading();
    }

    @Override
    @Nullable
    public IPresenter obtainPresenter() {
        // Returns the UserPresenter built by createPresenter; the casts to UserPresenter elsewhere
        // in this class expect that type.
        return createPresenter();
    }

    @Nullable
    public UserPresenter createPresenter() {
        mRxPermissions = new RxPermissions(this);
        return new UserPresenter(ArtUtils.obtainAppComponentFromContext(this), this, mRxPermissions);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Every branch except default dismisses the loading dialog, and both list replies also
        // hide the load-more row.
        switch (message.str) {
            case "foot_list_activity_success":
                hideLoading();
                footPrintAdapter.hideLoadMore();
                FootPrintList footPrintList = (FootPrintList) message.obj;
                // A non-empty page is merged into mList. An empty first page means there is no
                // history, so the empty view is shown and the edit toggle is hidden.
                if (footPrintList.getResults().size() > 0) {
                    appendFootPrintList(footPrintList);
                } else {
                    if (mPage == 1) {
                        showEmptyView("您暂时还没有浏览过商品哦～");
                        mTopRightBtn.setVisibility(View.GONE);
                    }
                }
                // Example: after page 1 with hasPage true, mPage becomes 2 and the next bottom
                // reach requests page 2.
                if (footPrintList.hasPage()) {
                    mHasMore = true;
                    mPage++;
                } else {
                    mHasMore = false;
                }
                break;
            case "foot_list_activity_failed":
                hideLoading();
                footPrintAdapter.hideLoadMore();
                // A later page only toasts the text, as rows are already shown. On the first page a
                // failure text containing "网络" shows the network error. Any other text shows the
                // not-found page plus the text as a toast.
                if (mPage > 1) {
                    ToastUtils.showToast(getApplicationContext(), "" + message.obj);
                } else if (("" + message.obj).contains("网络")) {
                    showNetworkError();
                } else {
                    showPageNotFound();
                    ToastUtils.showToast(getApplicationContext(), "" + message.obj);
                }
                break;
            case "foot_delete_activity_success":
                hideLoading();
                // removeAll matches the exact objects collected in deleteSelected. Regrouping then
                // rebuilds row types for the rows that are left.
                mList.removeAll(mPendingDeleteList);
                regroupAfterDelete();
                break;
            case "foot_delete_activity_failed":
                hideLoading();
                ToastUtils.showToast(this, "删除失败，请重试");
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds mList from the rows left after a delete: it groups them by visited_at, clears every
     * check and recomputes row types.
     */
    private void regroupAfterDelete() {
        Map<String, List<FootPrintModel>> map = new HashMap<>();
        map.clear();
        // HashMap keeps no order, so keyList records each visited_at in first-seen order and the
        // rebuilt list keeps the original sequence.
        List<String> keyList = new ArrayList<>();
        String visitedAt;
        List<FootPrintModel> currentList;
        for (int i = 0; i < mList.size(); i++) {
            FootPrintModel model = mList.get(i);
            model.setCheck(false);
            visitedAt = model.getVisited_at();
            if (map.get(visitedAt) != null) {
                map.get(visitedAt).add(model);
            } else {
                currentList = new ArrayList<>();
                currentList.add(model);
                keyList.add(model.getVisited_at());
                map.put(visitedAt, currentList);
            }
        }
        mList.clear();
        for (int i = 0; i < keyList.size(); i++) {
            List<FootPrintModel> group = map.get(keyList.get(i));
            int length = group.size();
            // A group with one row is dropped from mList. With two rows the second becomes type 4.
            // With more rows the second becomes type 2, the last becomes type 3, and rows in
            // between keep their type. Example: in a group of four, index 1 becomes 2, index 3
            // becomes 3, and index 2 is unchanged.
            if (length > 1) {
                if (length == 2) {
                    group.get(1).setType(4);
                } else {
                    group.get(1).setType(2);
                    group.get(group.size() - 1).setType(3);
                }
                mList.addAll(group);
            }
        }
        mPendingDeleteList.clear();
        // If nothing is left, shows the same empty view as an empty first page and hides the edit
        // toggle.
        if (mList.size() < 1) {
            showEmptyView("您暂时还没有浏览过商品哦～");
            mTopRightBtn.setVisibility(View.GONE);
        }
        footPrintAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the shared LoadingDialog instance, which hideLoading dismisses.
     */
    public void showLoading() {
        LoadingDialog.getInstance().showLoading(this, getString(R.string.loading));
    }

    public void hideLoading() {
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void onItemClick(View view, int viewType, Object data, int position) {
        // Any row other than type 0 or 5 opens the product detail, in edit mode as well. Its item
        // id string goes through Integer.valueOf, which throws NumberFormatException if the string
        // is not a whole number. Type-0 rows toggle their group only in edit mode, and type-5 rows
        // do nothing.
        if (mList.get(position).getType() != 0 &&
                mList.get(position).getType() != 5) {
            ProductDetailActivity.start(this, Integer.valueOf(mList.get(position).getItem_id()));
        } else if (mList.get(position).getType() == 0) {
            if (footPrintAdapter.isEditMode()) {
                toggleItemChecked(position);
            }
        }
    }

    /**
     * Flips the type-0 row's check, then gives the same state to every row of a type other than 0
     * or 5 whose visited_at equals that row's title.
     */
    private void toggleItemChecked(int position) {
        mList.get(position).setCheck(!mList.get(position).isCheck());

        List<FootPrintModel> tempList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getVisited_at().equals(mList.get(position).getTitle()) &&
                    mList.get(i).getType() != 0 &&
                    mList.get(i).getType() != 5) {
                tempList.add(mList.get(i));
            }
        }
        // On uncheck, delete stays enabled only if a checked row outside types 0 and 5 remains
        // elsewhere in mList; the loop stops at the first one it finds.
        if (!mList.get(position).isCheck()) {
            for (int i = 0; i < tempList.size(); i++) {
                tempList.get(i).setCheck(false);
            }
            boolean isAllUncheck = true;
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isCheck() && mList.get(i).getType() != 5 &&
                        mList.get(i).getType() != 0) {
                    isAllUncheck = false;
                    break;
                }
            }
            setDeleteEnabled(!isAllUncheck);
        } else {
            for (int i = 0; i < tempList.size(); i++) {
                tempList.get(i).setCheck(true);
            }
            setDeleteEnabled(true);
        }
        footPrintAdapter.notifyDataSetChanged();
        tempList.clear();
    }

    /**
     * Merges one fetched page into mList after groupList has built the page's key list and its map
     * of rows per key. It is called only when the page has results, so keys has a first entry. If
     * the last shown row has the same visited_at as the first row of the page's first group, that
     * row is dropped and the rest are appended, so the group continues across the page boundary.
     */
    public void appendFootPrintList(FootPrintList footPrints) {
        footPrints.groupList();
        Map<String, List<FootPrintModel>> map = footPrints.getMapList();
        List<String> keys = footPrints.getKeyList();
        List<FootPrintModel> first = map.get(keys.get(0));
        if (mList.size() > 0 && mList.get(mList.size() - 1).getVisited_at().equals(first.get(0).getVisited_at())) {
            // 如果需要合并
            first.remove(0);
            mList.addAll(first);
            // Removes a key so the loop below does not append this group again. The key is read
            // from the group's new first row, after the removal.
            footPrints.getKeyList().remove(first.get(0).getVisited_at());
        }
        for (int i = 0; i < footPrints.getKeyList().size(); i++) {
            List<FootPrintModel> group = footPrints.getMapList().get(footPrints.getKeyList().get(i));
            int length = group.size();
            // Uses the same type rules as regroupAfterDelete: single-row groups are skipped, a
            // two-row group's second row becomes type 4, and a longer group's second row becomes
            // type 2 and its last row type 3.
            if (length > 1) {
                //大于一个元素需要分组
                if (length == 2) {
                    group.get(1).setType(4);
                } else {
                    group.get(1).setType(2);
                    group.get(group.size() - 1).setType(3);
                }
                mList.addAll(group);
            }
        }
        footPrintAdapter.notifyDataSetChanged();
    }
}
