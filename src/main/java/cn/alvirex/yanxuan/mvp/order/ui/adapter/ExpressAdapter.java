/*
 * Shows a list of ExpressDetail entries as a timeline with three row layouts: the first entry uses
 * a top layout, the last a bottom layout and the rest a middle one. getItemViewType picks the type
 * from the position alone, getLayoutId turns it into a layout, and getHolder builds the matching
 * holder. All three holders render text the same way, prefixing the content with the status in 【】
 * brackets when a status is present.
 */
package cn.alvirex.yanxuan.mvp.order.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.common.model.entity.ExpressDetail;

import java.util.List;

import me.jessyan.art.base.BaseHolder;
import me.jessyan.art.base.DefaultAdapter;

public class ExpressAdapter extends DefaultAdapter<ExpressDetail> {

    /**
     * The same list given to the superclass constructor, kept here so getItemViewType and
     * getItemCount can read its size.
     */
    private List<ExpressDetail> mList;


    public ExpressAdapter(List<ExpressDetail> infos) {
        super(infos);
        this.mList = infos;
    }

    @Override
    public BaseHolder<ExpressDetail> getHolder(View view, int viewType) {
        // These numbers must match getItemViewType and getLayoutId(): 0 is the header, 2 the footer,
        // anything else the middle.
        if (viewType == 2)
            return new FooterHolder(view);
        else if (viewType == 0)
            return new HeaderHolder(view);
        else
            return new MidHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested first, so a one-entry list shows only the top layout; with three
        // entries, positions 0, 1 and 2 give types 0, 1 and 2.
        if (position == 0) {
            return 0;
        } else if (position == mList.size() - 1) {
            return 2;
        } else
            return 1;
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so getItemViewType is never asked to read a null mList.
        if (mList != null)
            return mList.size();
        else
            return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        if (viewType == 2) {
            return R.layout.item_express_detail_btm;
        } else if (viewType == 0) {
            return R.layout.item_express_detail_top;
        } else
            return R.layout.item_express_detail_mid;
    }

    class HeaderHolder extends BaseHolder<ExpressDetail> {

        @BindView(R.id.item_express_content_text)
        TextView mContent;
        @BindView(R.id.item_express_time_text)
        TextView mTimeText;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(itemView);
        }

        @Override
        public void setData(ExpressDetail data, int position) {
            // Example: status "S" and context "C" show "【S】C", while an empty or null status shows
            // just "C".
            if (!TextUtils.isEmpty(data.getStatus())) {
                mContent.setText("【" + data.getStatus() + "】" + data.getContext());
            } else {
                mContent.setText(data.getContext());
            }
            mTimeText.setText(data.getTime());
        }
    }

    class MidHolder extends BaseHolder<ExpressDetail> {

        @BindView(R.id.item_express_content_text)
        TextView mContent;
        @BindView(R.id.item_express_time_text)
        TextView mTimeText;

        public MidHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(itemView);
        }

        @Override
        public void setData(ExpressDetail data, int position) {
            // Same text rule as the header, with the two branches in the opposite order.
            if (TextUtils.isEmpty(data.getStatus())) {
                mContent.setText(data.getContext());
            } else {
                mContent.setText("【" + data.getStatus() + "】" + data.getContext());
            }
            mTimeText.setText(data.getTime());
        }
    }

    class FooterHolder extends BaseHolder<ExpressDetail> {

        @BindView(R.id.item_express_content_text)
        TextView mContent;
        @BindView(R.id.item_express_time_text)
        TextView mTimeText;

        public FooterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(itemView);
        }

        @Override
        public void setData(ExpressDetail data, int position) {
            // Same text rule again; the footer differs from the other rows only in its layout.
            if (TextUtils.isEmpty(data.getStatus())) {
                mContent.setText(data.getContext());
            } else {
                mContent.setText("【" + data.getStatus() + "】" + data.getContext());
            }
            mTimeText.setText(data.getTime());
        }
    }

}
