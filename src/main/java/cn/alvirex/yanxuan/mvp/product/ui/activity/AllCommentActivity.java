/*
 * Shows the full review screen: a row of selectable filter tags above a review list with
 * load-more. initData sets the title, fills the tag row from a fixed list of labels, and fills the
 * list with one boder object repeated five times. The presenter makes no request here. Selecting a
 * tag recolors it, and clicking one shows its label in a toast. When the list reaches its end,
 * onLoadMoreRequested decides after a delay whether to stop or keep offering more.
 */
package cn.alvirex.yanxuan.mvp.product.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BaseActivity;
import cn.alvirex.yanxuan.mvp.common.model.entity.boder;
import cn.alvirex.yanxuan.mvp.common.widget.refresh.adpter.BaseQuickAdapter;
import cn.alvirex.yanxuan.mvp.product.presenter.ProductPresenter;
import cn.alvirex.yanxuan.mvp.product.ui.adapter.AllCommentAdapter;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

/**
 * Acts both as the MVP view that receives Messages and as the adapter's load-more listener.
 */
public class AllCommentActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, IView {

    @BindView(R.id.flowlayout_comment_all)
    TagFlowLayout mTagFlowLayout;
    private RxPermissions mRxPermissions;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.comment_recyclerview)
    RecyclerView commentRecyclerview;
    AllCommentAdapter allCommentAdapter;

    /**
     * Starts the screen with no extras, so the activity receives no product id.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, AllCommentActivity.class);
        context.startActivity(intent);
    }

    @Nullable
    @Override
    public IPresenter obtainPresenter() {
        // The base activity gets its presenter through this method, and each call builds a new
        // ProductPresenter.
        return createPresenter();
    }

    @Nullable
    public ProductPresenter createPresenter() {
        // The application context is passed, so the presenter's error-text lookups do not keep a
        // reference to this activity.
        return new ProductPresenter(getApplicationContext(), me.jessyan.art.utils.ArtUtils.obtainAppComponentFromContext(this), mRxPermissions);
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if ((mToolbarTitle != null)) {
            mToolbarTitle.setText("全部评价");
        }
        // Labels are shown as written. Their order matters because the click handler and
        // setSelectedList(0) address tags by position.
        List<String> tags = new ArrayList<>();
        tags.add("全部(236)");
        tags.add("好评(199)");
        tags.add("中评(1199)");
        tags.add("差评(1k99)");
        tags.add("再评(1w99)");
        initTagFlowLayout(tags);

        initRecyclerView();
        // The same instance is added five times. The adapter shows five rows backed by one object,
        // so a change to it shows in every row.
        ArrayList<boder> objects = new ArrayList<>();
        boder comment = new boder();
        objects.add(comment);
        objects.add(comment);
        objects.add(comment);
        objects.add(comment);
        objects.add(comment);
        allCommentAdapter.setNewData(objects);

    }

    /**
     * Must run before setNewData in initData, because allCommentAdapter is created here and is
     * null until then.
     */
    private void initRecyclerView() {

        commentRecyclerview.setLayoutManager(new LinearLayoutManager(this));

        // adapter
        allCommentAdapter =
                new AllCommentAdapter(this, R.layout.item_comment_list);


        // set listener
        allCommentAdapter.setOnLoadMoreListener(this);
        // Turns on load-more, so onLoadMoreRequested is called when the list is scrolled to its
        // end.
        allCommentAdapter.setEnableLoadMore(true);
        commentRecyclerview.setAdapter(allCommentAdapter);

    }

    private void initTagFlowLayout(List<String> tags) {
        TagAdapter<String> tagAdapter = new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {

                // Inflated against mTagFlowLayout for layout params but not attached, because the
                // flow layout adds the returned view itself.
                TextView tagView = (TextView) LayoutInflater.from(AllCommentActivity.this).inflate(R.layout.comment_selete_record,
                        mTagFlowLayout, false);
                tagView.setText(tag);
                return tagView;
            }

            @Override
            public void onSelected(int position, View view) {
                // Only the text color changes: red while selected, and back to the dark color in
                // unSelected.
                super.onSelected(position, view);
                ((TextView) view).setTextColor(ContextCompat.getColor(AllCommentActivity.this, R.color.red_text_f05a2f));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                ((TextView) view).setTextColor(ContextCompat.getColor(AllCommentActivity.this, R.color.black_text_f41));
            }
        };
        mTagFlowLayout.setAdapter(tagAdapter);
        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // tags is the method parameter captured by the listener, so position indexes
                // straight into the label list passed in.
                Toast.makeText(AllCommentActivity.this, tags.get(position), Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        // Preselects position 0, the first label in the list.
        tagAdapter.setSelectedList(0);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // A String switch throws NullPointerException when msg.str is null, even with no cases.
        switch (msg.str) {

        }

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_all_comment;
    }


    @Override
    public void onLoadMoreRequested() {
        // Checked 1000 ms later on the UI thread. setLoadMoreEnd is called only at 90 or more
        // items; below that the load is marked complete.
        commentRecyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With the five initial rows, 5 < 90, so every request ends in loadMoreComplete,
                // and nothing adds rows here.
                if (allCommentAdapter.getData().size() >= 90) {
                    allCommentAdapter.setLoadMoreEnd(false);
                } else {
                    allCommentAdapter.loadMoreComplete();
                }
            }
        }, 1000);
    }

}
