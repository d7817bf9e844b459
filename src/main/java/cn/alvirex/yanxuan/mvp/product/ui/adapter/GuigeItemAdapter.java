/*
 * Builds spec groups from the goods item's skus: each sku's property list is parsed, and the
 * property at index i goes to group i. The group's name comes from the first sku reaching that
 * index, and distinct property texts become its values. A tap updates selected and hands a copy to
 * the listener, but the adapter does not redraw on a tap. The highlight changes only after a
 * notify, such as the one setSkuSpecs sends. setNumberRange clamps the quantity and refreshes only
 * the stepper row.
 */
package cn.alvirex.yanxuan.mvp.product.ui.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.widght.ToastUtils;
import cn.alvirex.yanxuan.mvp.common.model.entity.GoodsDetailEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Spec chooser of the SKU sheet: one row per spec group (colour, size...) with its values, then a
 * quantity stepper as the last row. A selected value is the JSON text of that property as the
 * skus' properties_name_json hold it ({"k","kid","v","vid"}); "" marks a group not chosen yet.
 */
public class GuigeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GROUP = 0, TYPE_NUMBER = 1;

    private Activity activity;
    private List<String> groupNames = new ArrayList<>();
    private List<List<String>> groupValues = new ArrayList<>();
    /**
     * Same length as groupNames; entry i is the selection of group i.
     */
    private List<String> selected = new ArrayList<>();
    private List<GoodsDetailEntity.ItemBean.SkusBean> skus;
    private SelectListener selectListener;
    /**
     * Starts at 1, before any range has been set.
     */
    private int number = 1;
    /**
     * Stays 0 until setNumberRange runs, so the add button only shows the stock toast.
     */
    private int maxNumber;
    private int buyQuota;

    public interface SelectListener {
        void onSelect(View view, List<String> properties, int position);
    }

    public GuigeItemAdapter(Activity activity, GoodsDetailEntity.ItemBean item) {
        this.activity = activity;
        // Null skus give an empty list, and the adapter shows just the stepper row.
        this.skus = item.getSkus() == null ? new ArrayList<>() : item.getSkus();
        for (GoodsDetailEntity.ItemBean.SkusBean sku : skus) {
            JSONArray properties = parse(sku.getProperties_name_json());
            for (int i = 0; i < properties.length(); i++) {
                JSONObject property = properties.optJSONObject(i);
                // Groups are keyed by position, not by "k". Skus [颜色, 尺码] and [颜色] give two
                // groups, and values at the same index share a group even if their k differs.
                if (i == groupNames.size()) {
                    groupNames.add(property.optString("k"));
                    groupValues.add(new ArrayList<>());
                    selected.add("");
                }
                // Duplicates are found by full JSON text, so the same v under another vid counts
                // as a separate value.
                if (!groupValues.get(i).contains(property.toString())) groupValues.get(i).add(property.toString());
            }
        }
    }

    private static JSONArray parse(String json) {
        try {
            return new JSONArray(json);
        } catch (JSONException | NullPointerException e) {
            return new JSONArray();
        }
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /** Selects every property of the sku at skuIndex. */
    public void setSkuSpecs(int skuIndex) {
        JSONArray properties = parse(skus.get(skuIndex).getProperties_name_json());
        for (int i = 0; i < properties.length() && i < selected.size(); i++) {
            // toString gives the same form stored in groupValues, so onBind's equals check can
            // highlight it; properties beyond the known groups are ignored.
            selected.set(i, properties.optJSONObject(i).toString());
        }
        notifyDataSetChanged();
    }

    /**
     * The count may go up to the stock, and to the buy quota when there is one (0 = none). With
     * nothing to buy the count is 0.
     */
    public void setNumberRange(int max, int buyQuota) {
        this.maxNumber = max;
        this.buyQuota = buyQuota;
        int limit = limit();
        // Stock 5 and quota 2 give a limit of 2: a count of 3 drops to 2 and a count of 0 rises to
        // 1. Stock 0 gives 0.
        number = limit < 1 ? 0 : Math.min(Math.max(number, 1), limit);
        // The stepper row sits after the groups, at index groupNames.size().
        notifyItemChanged(groupNames.size());
    }

    private int limit() {
        return buyQuota > 0 ? Math.min(maxNumber, buyQuota) : maxNumber;
    }

    public int getNumber() {
        return number;
    }

    @Override
    public int getItemViewType(int position) {
        return position < groupNames.size() ? TYPE_GROUP : TYPE_NUMBER;
    }

    @Override
    public int getItemCount() {
        // One extra row for the stepper.
        return groupNames.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_GROUP ? R.layout.item_guige : R.layout.item_guige_number;
        // ViewHolder is abstract, so an empty anonymous subclass is created.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View row = holder.itemView;
        if (getItemViewType(position) == TYPE_NUMBER) {
            final TextView numberText = row.findViewById(R.id.tv_number);
            numberText.setText("" + number);
            // The listeners are reattached on every bind and capture this row's text view.
            row.findViewById(R.id.iv_number_less).setOnClickListener(v -> {
                // The buttons never go below 1, but a 0 set by setNumberRange stays at 0.
                if (number > 1) numberText.setText("" + --number);
            });
            row.findViewById(R.id.iv_number_add).setOnClickListener(v -> {
                if (number < limit()) {
                    numberText.setText("" + ++number);
                } else if (buyQuota > 0 && buyQuota <= maxNumber) {
                    ToastUtils.showToast(activity, "每人限购" + buyQuota + "件");
                } else {
                    ToastUtils.showToast(activity, "库存不足");
                }
            });
            return;
        }
        ((TextView) row.findViewById(R.id.tv_guige_title)).setText(groupNames.get(position));
        LinearLayout valuesLayout = row.findViewById(R.id.ll_guige_values);
        // Recycled rows still hold the previous group's values, so they are cleared first.
        valuesLayout.removeAllViews();
        for (final String value : groupValues.get(position)) {
            TextView valueView = (TextView) LayoutInflater.from(activity).inflate(R.layout.comment_selete_record, valuesLayout, false);
            valueView.setText(parseValue(value));
            boolean isSelected = value.equals(selected.get(position));
            valueView.setTextColor(ContextCompat.getColor(activity, isSelected ? R.color.white : R.color.black_text_f41));
            valueView.setBackgroundColor(ContextCompat.getColor(activity, isSelected ? R.color.red_text_f05a2f : R.color.page_bg));
            // isSelected is captured at bind time, so a tap compares against the state the row was
            // drawn with.
            valueView.setOnClickListener(v -> {
                // A second tap on the chosen value clears the group.
                selected.set(position, isSelected ? "" : value);
                // The listener gets a copy, so changing it does not alter the adapter's
                // selections.
                if (selectListener != null) selectListener.onSelect(v, new ArrayList<>(selected), position);
            });
            valuesLayout.addView(valueView);
        }
    }

    private static String parseValue(String property) {
        try {
            return new JSONObject(property).optString("v");
        } catch (JSONException e) {
            // Text that is not JSON is shown as it is.
            return property;
        }
    }
}
