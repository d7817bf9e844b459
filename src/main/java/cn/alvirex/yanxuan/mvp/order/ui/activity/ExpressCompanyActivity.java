/*
 * Shows a list of express companies grouped under letter rows, with a side bar for jumping to a
 * letter, and returns the tapped company to the activity that started it. initData asks
 * OrderPresenter for the company list and shows a loading dialog. handleMessage receives the
 * result and, on success, calls refreshCompanyList. That method merges the server companies with
 * the letter rows parsed from Company.DATA, sorts them and marks each company's position within
 * its section. It then installs a new adapter. The adapter and mList share one list, so click and
 * scroll positions index mList directly.
 */
package cn.alvirex.yanxuan.mvp.order.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BaseActivity;
import cn.alvirex.yanxuan.app.widght.dialog.LoadingDialog;
import cn.alvirex.yanxuan.mvp.common.model.entity.AllExpress;
import cn.alvirex.yanxuan.mvp.common.model.entity.Company;
import cn.alvirex.yanxuan.mvp.common.widget.view.WaveSideBarView;
import cn.alvirex.yanxuan.mvp.order.presenter.OrderPresenter;
import cn.alvirex.yanxuan.mvp.order.ui.adapter.CompanyAdapter;
import cn.alvirex.yanxuan.mvp.order.ui.views.CompanyComparator;
import cn.alvirex.yanxuan.mvp.order.ui.views.PinnedHeaderDecoration;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

public class ExpressCompanyActivity extends BaseActivity implements IView {


    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.side_view)
    WaveSideBarView mSideBarView;
    @BindView(R.id.company_recyclerView)
    RecyclerView mRecyclerView;

    private RxPermissions mRxPermissions;
    private CompanyAdapter mAdapter;
    /**
     * Holds the server companies plus the matched letter rows, in display order. The adapter is
     * built on this same list.
     */
    private List<Company> mList = new ArrayList<>();
    /**
     * Letter rows parsed from Company.DATA. matchHeaderCompanies shrinks it to the letters some
     * company code starts with.
     */
    List<Company> mHeaderCompanies;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_logistics_company;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        mToolbarTitle.setText(R.string.refund_log_company);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        PinnedHeaderDecoration pinnedHeaderDecoration = new PinnedHeaderDecoration();
        // The callback registered under Company.LETTER returns true for every position it is asked
        // about.
        pinnedHeaderDecoration.setHeaderCallback(Company.LETTER, new PinnedHeaderDecoration.PinnedHeaderCallback() {
            @Override
            public boolean isPinnedPosition(RecyclerView recyclerView, int itemPosition) {
                return true;
            }
        });
        mRecyclerView.addItemDecoration(pinnedHeaderDecoration);

        // The TypeToken keeps the ArrayList<Company> element type, so Gson builds Company objects
        // rather than generic maps.
        Type type = new TypeToken<ArrayList<Company>>() {
        }.getType();
        Gson gson = new Gson();
        mHeaderCompanies = gson.fromJson(Company.DATA, type);
        ((OrderPresenter) presenter).expressesList(Message.obtain(this));
        // The dialog stays up until a success or failure message arrives in handleMessage.
        showLoadingDialog();

        mSideBarView.setOnTouchLetterChangeListener(new WaveSideBarView.OnTouchLetterChangeListener() {
            @Override
            public void onTouchLetterChanged(String code) {
                // the adapter only exists once the company list has loaded
                if (mAdapter == null) {
                    return;
                }
                // mAdapter is null until the first successful load, so touches made before that
                // are ignored above. A code with no matching row gives -1 and no scroll.
                int position = mAdapter.getPositionByCode(code);
                if (position != -1) {
                    mRecyclerView.scrollToPosition(position);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    // With offset 0 the letter row lands at the top of the list. scrollToPosition
                    // alone only makes it visible somewhere on screen.
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

    }

    @Nullable
    public OrderPresenter newOrderPresenter() {
        // A new RxPermissions is created on every call and handed to the presenter along with this
        // view.
        mRxPermissions = new RxPermissions(this);
        return new OrderPresenter(me.jessyan.art.utils.ArtUtils.obtainAppComponentFromContext(this), this, mRxPermissions);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.str) {
            case "express_company_list_success":
                AllExpress allExpress = (AllExpress) message.obj;
                // Clearing first keeps a repeated success message from duplicating the server
                // rows.
                mList.clear();
                mList.addAll(allExpress.getAllExpress());
                refreshCompanyList();
                break;
            case "express_company_list_failed":
                hideLoadingDialog();
                break;
        }
    }

    @Nullable
    @Override
    public IPresenter obtainPresenter() {
        return newOrderPresenter();
    }

    public void showLoadingDialog() {
        LoadingDialog.getInstance().showLoading(this, getString(R.string.loading));
    }

    public void hideLoadingDialog() {
        LoadingDialog.getInstance().dismissLoading();
    }

    // 刷新物流公司列表滚动
    private void refreshCompanyList() {

        // Matching has to run before the letter rows are inserted, because it scans mList
        // expecting only server companies.
        matchHeaderCompanies();

        mList.addAll(0, mHeaderCompanies);

        // updateSectionTypes treats the row after each letter as that letter's first company, so
        // it relies on this sort placing each letter row before its companies.
        Collections.sort(mList, new CompanyComparator());

        updateSectionTypes();

        // A new adapter is created on each refresh, which also resets the side bar's lookup.
        mAdapter = new CompanyAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addOnItemClickListener(new CompanyClickListener());

        hideLoadingDialog();

    }

    // Returns the tapped company (letter headers are skipped) to the caller
    class CompanyClickListener extends cc.welbevia.turbo.OnItemClickListener {

        @Override
        public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
            // Letter rows are ignored. A company tap returns result code 2 with its code, name and
            // id, then closes the screen.
            if (mList.get(position).getType() != Company.LETTER) {
                Intent intent = new Intent();
                intent.putExtra("company_code", mList.get(position).getCode());
                intent.putExtra("company_name", mList.get(position).getName());
                intent.putExtra("company_id", mList.get(position).getId());
                setResult(2, intent);
                finish();
            }
        }
    }

    // 更新分类
    private void matchHeaderCompanies() {
        // This compares every company against every header (size × headerSize checks). Example:
        // with companies "SF" and "ST" and headers "A" and "S", only "S" matches, and it is kept
        // once.
        int size = mList.size();
        List<Company> selectedCompany = new ArrayList<>();
        int headerSize = mHeaderCompanies.size();
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < headerSize; j++) {
                // 名字以某个字母开头，则添加这个
                if (mList.get(i).getCode().startsWith(mHeaderCompanies.get(j).getCode())) {
                    selectedCompany = addMatchedCompany(mHeaderCompanies.get(j), selectedCompany);
                }
            }
        }
        // 将 列表中多余的A类型去除掉
        mHeaderCompanies.clear();
        mHeaderCompanies.addAll(selectedCompany);
    }

    // 添加 具体类型的 分类
    private List<Company> addMatchedCompany(Company company, List<Company> companies) {
        // Entries that are not of type LETTER are never added. A code already present is skipped,
        // and the same list passed in is returned.
        if (company.getType() == Company.LETTER) {
            boolean exist = false;
            int size = companies.size();
            for (int i = 0; i < size; i++) {
                if (companies.get(i).getCode().equals(company.getCode())) {
                    exist = true;
                }
            }
            if (!exist) { // 不存在，则保存
                companies.add(company);
            }
        }
        return companies;
    }

    // 更新分类
    private void updateSectionTypes() {
        // Example: [A, a1, a2, B, b1]. At i=0, a1 becomes HEAD. At i=3, a2 becomes FOOT and b1
        // becomes HEAD. After the loop, b1 is still HEAD, so it becomes BLOCK. A one-company
        // section ends up BLOCK.
        int size = mList.size();

        for (int i = 0; i < size; i++) {

            if (mList.get(i).getType() == Company.LETTER) {
                // 如果是它 , 并且 上排是 头
                if ((i - 1) >= 0 && mList.get(i - 1).getType() == Company.HEAD) {

                    mList.get(i - 1).setType(Company.BLOCK);
                } else if ((i - 1) >= 0){
                    mList.get(i - 1).setType(Company.FOOT);
                }

                if ((i + 1) < size) {

                    mList.get(i + 1).setType(Company.HEAD);
                }
            }

        }
        // the list's last company closes the last section
        if (size > 0 && mList.get(size - 1).getType() != Company.LETTER) {
            // The loop only closes a section when the next letter row appears, so the final
            // section is closed here. A lone head becomes BLOCK; anything else becomes FOOT.
            mList.get(size - 1).setType(mList.get(size - 1).getType() == Company.HEAD ? Company.BLOCK : Company.FOOT);
        }

    }

    /**
     * The screen is started for a result, so the caller receives the chosen company in
     * onActivityResult under requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ExpressCompanyActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

}
