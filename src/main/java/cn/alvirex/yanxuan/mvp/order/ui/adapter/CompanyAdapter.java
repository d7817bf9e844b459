/*
 * Feeds a list of Company entries into a sectioned list, where each entry's type picks one of five
 * layouts: a letter header, head, foot, block or plain company row. Letter rows get a tip holder
 * that shows the first character of the code. The other four layouts share the name holder, which
 * shows the name. getPositionByCode scans the same list to find the index of a letter row.
 */
package cn.alvirex.yanxuan.mvp.order.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.welbevia.turbo.BaseTurboAdapter;
import cc.welbevia.turbo.BaseViewHolder;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.common.model.entity.Company;

import java.util.List;

public class CompanyAdapter extends BaseTurboAdapter<Company, BaseViewHolder> {

    public CompanyAdapter(Context context) {
        super(context);
    }

    public CompanyAdapter(Context context, List<Company> data) {
        super(context, data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The view type is the entity's own type field, so onCreateDefViewHolder() and
        // getPositionByCode must use the same numbers.
        return getItem(position).getType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // LETTER is tested first, and any type that matches none of the four tests falls through
        // to the plain company row layout.
        if (viewType == Company.LETTER) {
            return new CompanyAdapter.CompanyTipHolder(inflateItemView(
                    R.layout.item_pinned_header, parent));
        }
        if(viewType == Company.HEAD){
            return new CompanyNameHolder(inflateItemView(
                    R.layout.item_company_head, parent));
        }
        if(viewType == Company.FOOT){
            return new CompanyNameHolder(inflateItemView(
                    R.layout.item_company_foot, parent));
        }
        if(viewType == Company.BLOCK){
            return new CompanyNameHolder(inflateItemView(
                    R.layout.item_company_block, parent));
        }
        return new CompanyNameHolder(inflateItemView(
                R.layout.item_company, parent));
    }

    @Override
    protected void convert(BaseViewHolder holder, Company data) {
        // Every non-letter row is built as a CompanyNameHolder, so the first branch catches all of
        // them, while letter rows reach the final branch as a CompanyTipHolder.
        if (holder instanceof CompanyNameHolder) {
            ((CompanyNameHolder) holder).nameText.setText(data.getName());
        }else if(holder instanceof CompanyHeadHolder){
            ((CompanyHeadHolder) holder).nameText.setText(data.getName());
        }else if(holder instanceof CompanyFootHolder){
            ((CompanyFootHolder) holder).nameText.setText(data.getName());
        }else if(holder instanceof CompanyBlockHolder){
            ((CompanyBlockHolder) holder).nameText.setText(data.getName());
        } else {
            // Only the first character of the code is shown, so a letter row's code must have at
            // least one character; a code of "Beta" shows "B".
            String code = data.getCode().substring(0, 1);
            ((CompanyTipHolder) holder).tipText.setText(code);
        }
    }

    /**
     * 获取"ABCD"所在的位置
     */
    public int getPositionByCode(String code) {
        // Linear scan from the top, so the first letter row whose whole code equals the argument
        // wins; non-letter rows are skipped even when their code matches.
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getType() == Company.LETTER) {
                if (getData().get(i).getCode().equals(code)) {
                    return i;
                }
            }
        }
        // -1 when no letter row has that code, including on an empty list, so callers must handle
        // it before using the result as a position.
        return -1;
    }

    class CompanyNameHolder extends BaseViewHolder {

        /**
         * Filled from company_name in the inflated layout, so each of the four non-letter layouts
         * needs a view with that id.
         */
        TextView nameText;

        public CompanyNameHolder(View itemView) {
            super(itemView);
            nameText = (TextView) findViewById(R.id.company_name);
        }
    }

    class CompanyHeadHolder extends BaseViewHolder {

        TextView nameText;

        protected CompanyHeadHolder() {
            super(null);
        }
    }

    class CompanyBlockHolder extends BaseViewHolder {

        TextView nameText;

        protected CompanyBlockHolder() {
            super(null);
        }
    }

    class CompanyFootHolder extends BaseViewHolder {

        TextView nameText;

        protected CompanyFootHolder() {
            super(null);
        }
    }

    class CompanyTipHolder extends BaseViewHolder {

        /**
         * Looked up by the id company_tip, which item_pinned_header must contain.
         */
        TextView tipText;

        public CompanyTipHolder(View itemView) {
            super(itemView);
            tipText = (TextView) findViewById(R.id.company_tip);
        }
    }
}
