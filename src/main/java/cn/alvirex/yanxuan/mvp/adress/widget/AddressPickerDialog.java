/*
 * Drives a three-level region picker in a bottom dialog. The constructor builds the sheet and
 * starts the load, and handleMessage receives the province tree. pickProvince, pickCity and select
 * then walk down that tree, each swapping a fresh adapter into the one RecyclerView. The fields
 * provinces, province and city hold the state; picking a province clears city, and each level's
 * status flags mark its single picked row. Labels are turned into pinyin and sorted just before a
 * level is shown, so any stored index refers to sorted order.
 */
package cn.alvirex.yanxuan.mvp.adress.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.widght.ToastUtils;
import cn.alvirex.yanxuan.mvp.adress.model.AddressBean;
import cn.alvirex.yanxuan.mvp.adress.model.AddressBean.CityBean;
import cn.alvirex.yanxuan.mvp.adress.model.AddressBean.CityBean.AreaBean;
import cn.alvirex.yanxuan.mvp.adress.presenter.AdressPresenter;
import cn.alvirex.yanxuan.mvp.common.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * Bottom sheet for the delivery region: province, then city, then area, from GET districts. One
 * list takes the Province-, City- and AreaAdapter in turn; a tab shows each label picked and leads
 * back to that level. Picking an area (or a city that has none) reports the choice and closes.
 */
public class AddressPickerDialog extends Dialog implements IView {

    public interface OnAddressSelectListener {
        /**
         * area is null when the picked city has no areas.
         */
        void onAddressSelected(AddressBean address, CityBean cityBean, AreaBean area);
    }

    private final TextView tabProvince, tabCity, tabArea;
    private final RecyclerView recyclerView;
    private OnAddressSelectListener listener;
    /** Province, city and area index of an earlier pick, shown as picked when the list loads. */
    private int[] cityIndexes;
    private List<AddressBean> provinces;
    /**
     * Current picks: province stays null until a province is picked, and city is reset to null on
     * every new province.
     */
    private AddressBean province;
    private CityBean city;

    public AddressPickerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Android requires window features to be requested before content is set, so this must
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_address_picker);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width and content height, together with bottom gravity, make the dialog sit as
            // a sheet along the screen's bottom edge.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        tabProvince = findViewById(R.id.picker_tab_province);
        tabCity = findViewById(R.id.picker_tab_city);
        tabArea = findViewById(R.id.picker_tab_area);
        recyclerView = findViewById(R.id.picker_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        findViewById(R.id.picker_close).setOnClickListener(v -> dismiss());
        tabProvince.setOnClickListener(v -> showProvinces());
        tabCity.setOnClickListener(v -> showCities());
        // The reply comes back through handleMessage on this dialog, so the list stays empty until
        // it arrives; cityIndexes only takes effect if set before then.
        new AdressPresenter(ArtUtils.obtainAppComponentFromContext(context), context.getApplicationContext(), null)
                .loadAdress(Message.obtain(this));
    }

    public void setOnAddressSelectListener(OnAddressSelectListener listener) {
        this.listener = listener;
    }

    public void setCityIndexes(int[] cityIndexes) {
        this.cityIndexes = cityIndexes;
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.str) {
            case "my_adress_get":
                // A null reply gives an empty list, so the picker shows no rows and the restore
                // below is skipped because no index is below size 0.
                provinces = message.obj == null ? new ArrayList<>() : (List<AddressBean>) message.obj;
                // The adapters head each pinyin letter group once, so each list is sorted by pinyin.
                for (AddressBean p : provinces) {
                    p.setPinyin(PinyinUtil.toPinyin(p.getLabel()));
                }
                Collections.sort(provinces, (a, b) -> a.getPinyin().compareTo(b.getPinyin()));
                showProvinces();
                // Each index is checked against its level's size only after that level has been
                // sorted; for example, cityIndexes {2, 0, 5} selects the third province in pinyin
                // order.
                if (cityIndexes != null && cityIndexes.length == 3 && cityIndexes[0] < provinces.size()) {
                    // pickProvince sorts the province's cities first, so cityIndexes[1] indexes
                    // the sorted city list.
                    pickProvince(provinces.get(cityIndexes[0]));
                    List<CityBean> cities = province.getChildren();
                    if (cityIndexes[1] < cities.size()) {
                        // If this city has no areas, pickCity calls select(null), so the listener
                        // fires and the dialog closes while it is still loading.
                        pickCity(cities.get(cityIndexes[1]));
                        if (city.getChildren() != null && cityIndexes[2] < city.getChildren().size()) {
                            // Marks the area as picked without reporting it, so the dialog stays
                            // open on the area list with that row highlighted.
                            city.getChildren().get(cityIndexes[2]).setStatus(true);
                        }
                    }
                }
                break;
            case "my_adress_faild":
                // Prefixing "" turns the message object, even a null one, into text.
                ToastUtils.showToast(getContext(), "" + message.obj);
                break;
        }
    }

    private void showProvinces() {
        if (provinces == null) {
            return;
        }
        // A new adapter is built on each visit; the status flags set by pickProvince carry the
        // highlight across rebuilds.
        ProvinceAdapter adapter = new ProvinceAdapter(R.layout.item_address_picker, provinces);
        adapter.setOnItemClickListener((a, view, position) -> pickProvince(provinces.get(position)));
        recyclerView.setAdapter(adapter);
    }

    private void pickProvince(AddressBean picked) {
        for (AddressBean p : provinces) {
            // The comparison is by identity, so exactly the picked object is flagged and any
            // previous pick is cleared.
            p.setStatus(p == picked);
        }
        province = picked;
        city = null;
        tabProvince.setText(picked.getLabel());
        tabCity.setText("请选择");
        tabCity.setVisibility(View.VISIBLE);
        // The area tab is hidden because an area from the previous province no longer applies.
        tabArea.setVisibility(View.GONE);
        for (CityBean c : picked.getChildren()) {
            c.setPinyin(PinyinUtil.toPinyin(c.getLabel()));
        }
        Collections.sort(picked.getChildren(), (a, b) -> a.getPinyin().compareTo(b.getPinyin()));
        showCities();
    }

    private void showCities() {
        // Before any province is picked, tapping the city tab does nothing.
        if (province == null) {
            return;
        }
        List<CityBean> cities = province.getChildren();
        CityAdapter adapter = new CityAdapter(R.layout.item_address_picker, cities);
        adapter.setOnItemClickListener((a, view, position) -> pickCity(cities.get(position)));
        recyclerView.setAdapter(adapter);
    }

    private void pickCity(CityBean picked) {
        for (CityBean c : province.getChildren()) {
            c.setStatus(c == picked);
        }
        city = picked;
        tabCity.setText(picked.getLabel());
        List<AreaBean> areas = picked.getChildren();
        // A city with no areas ends the pick at the city level.
        if (areas == null || areas.isEmpty()) {
            select(null);
            return;
        }
        tabArea.setText("请选择");
        tabArea.setVisibility(View.VISIBLE);
        for (AreaBean a : areas) {
            a.setPinyin(PinyinUtil.toPinyin(a.getLabel()));
        }
        Collections.sort(areas, (a, b) -> a.getPinyin().compareTo(b.getPinyin()));
        AreaAdapter adapter = new AreaAdapter(R.layout.item_address_picker, areas);
        adapter.setOnItemClickListener((a, view, position) -> select(areas.get(position)));
        recyclerView.setAdapter(adapter);
    }

    private void select(AreaBean area) {
        if (area != null) {
            // Clears the other areas' flags so that only the reported one is marked.
            for (AreaBean a : city.getChildren()) {
                a.setStatus(a == area);
            }
        }
        if (listener != null) {
            listener.onAddressSelected(province, city, area);
        }
        // The dialog closes even when no listener is set.
        dismiss();
    }
}
