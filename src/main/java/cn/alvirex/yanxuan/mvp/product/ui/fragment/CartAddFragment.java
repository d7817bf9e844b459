/*
 * Shows a bottom sheet where the user picks one of an item's skus by choosing a value in each
 * property row, picks a quantity, and then adds to cart or buys now. newInstance puts the item and
 * a preselected sku into the arguments, onCreate reads them back, and onCreateDialog builds the
 * window and calls setupDialog to bind views and listeners. Each selection in GuigeItemAdapter
 * runs findSkuIndex, then updatePriceAndStock and the listener's onSkuChanged. The mode lives in
 * the static actionType, and the other static field, instance, lets a new call dismiss the
 * previous sheet. Nothing reaches the caller unless setListener was called first.
 */
package cn.alvirex.yanxuan.mvp.product.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.util.ScreenUtil;
import cn.alvirex.yanxuan.app.widght.ToastUtils;
import cn.alvirex.yanxuan.mvp.common.model.entity.GoodsDetailEntity;
import cn.alvirex.yanxuan.mvp.common.util.PriceFormatter;
import cn.alvirex.yanxuan.mvp.common.util.TextSpanUtil;
import cn.alvirex.yanxuan.mvp.product.ui.adapter.GuigeItemAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * 购物车加购底部框
 */
public class CartAddFragment extends DialogFragment {

    /**
     * Bundle keys that newInstance writes and onCreate reads. The two must stay in step.
     */
    private static final String ARG_ITEM = "CartAddFragment_param1";

    private static final String ARG_SKU = "CartAddFragment_param2";
    /**
     * Holds the most recently created fragment so that newInstance can dismiss it. Because
     * actionType is also static, a later newInstance call changes the mode of any sheet that is
     * still open.
     */
    static CartAddFragment instance;

    private ArrayList<GoodsDetailEntity.ItemBean.SkusBean> skus = new ArrayList<>();
    /**
     * Null means no complete, matching combination is chosen. buyNow and addToCart refuse to go on
     * while this is null and the item has skus.
     */
    GoodsDetailEntity.ItemBean.SkusBean selectedSku;
    private GoodsDetailEntity.ItemBean item;

    SimpleDraweeView skuImage;
    TextView priceText;
    TextView quantityText;

    /**
     * Holds the parsed form of the last string given to updateSkuImage. Only its first element is
     * read.
     */
    JSONArray selectedProperties;
    RecyclerView guigeRecycler;
    GuigeItemAdapter guigeAdapter;

    private Button addCartButton;
    private LinearLayout addCartAndBuyLayout;
    private TextView addCartText;
    private TextView buyNowText;
    private static int actionType;

    private Dialog dialog;

    /**
     * An exception from dismissing the previous instance is printed and ignored, so a new fragment
     * is still created and returned.
     */
    public static CartAddFragment newInstance(int type, GoodsDetailEntity.ItemBean item, GoodsDetailEntity.ItemBean.SkusBean sku) {
        actionType = type;
        if (instance != null) {
            try {
                instance.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        instance = new CartAddFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ITEM, item);
        args.putSerializable(ARG_SKU, sku);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Replaced by the adapter's list on every selection, with one entry per property row. An empty
     * entry is treated as a row that has no value chosen yet.
     */
    List selectedValues = new ArrayList();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            item = (GoodsDetailEntity.ItemBean) getArguments().getSerializable(ARG_ITEM);
            selectedSku = (GoodsDetailEntity.ItemBean.SkusBean) getArguments().getSerializable(ARG_SKU);
            // item is dereferenced without a check, so whenever arguments exist they must carry a
            // non-null item.
            skus = (ArrayList<GoodsDetailEntity.ItemBean.SkusBean>) item.getSkus();
        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.BottomMatchDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题
        dialog.setContentView(R.layout.fragment_cart_add);
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        // 设置宽度为屏宽, 位于底部
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM; // 底部
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度持平
        // The sheet takes two thirds of the display height; for example, a 1920 px display gives
        // 1280 px.
        layoutParams.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() * 2 / 3;
        window.setAttributes(layoutParams);
        // Views are looked up on the dialog, so setupDialog has to run after setContentView above.
        setupDialog(dialog);
        return dialog;
    }

    private void setupDialog(Dialog dialog) {
        //找到bt_add_cart并强转成Button
        addCartButton = (Button) dialog.findViewById(R.id.bt_add_cart);
        //找到ll_addcart_and_buy并强转成LinearLayout
        addCartAndBuyLayout = (LinearLayout) dialog.findViewById(R.id.ll_addcart_and_buy);
        //找到tv_add_cart并强转成TextView
        addCartText = (TextView) dialog.findViewById(R.id.tv_add_cart);
        //找到tv_now_buy并强转成TextView
        buyNowText = (TextView) dialog.findViewById(R.id.tv_now_buy);
        //找到skuImage并强转成SimpleDraweeView
        skuImage = (SimpleDraweeView) dialog.findViewById(R.id.iv_add_cart_pic);
        //找到priceText并强转成TextView
        priceText = (TextView) dialog.findViewById(R.id.iv_add_cart_price);
        //找到quantityText并强转成TextView
        quantityText = (TextView) dialog.findViewById(R.id.iv_add_cart_quantity);
        //获得guige_recycler
        guigeRecycler = (RecyclerView) dialog.findViewById(R.id.rcy_guige);
        //设置布局管理器
        guigeRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        guigeAdapter = new GuigeItemAdapter(getActivity(), item);
        //规格选择监听
        guigeAdapter.setSelectListener(new GuigeItemAdapter.SelectListener() {
            @Override
            public void onSelect(View view, final List<String> properties, final int position) {
                selectedValues = properties;
                //第一个位置时
                if(position == 0){
                    // Only a choice in row 0 changes the picture, because updateSkuImage reads
                    // just the first element of the list's string form, parsed as a JSON array.
                    updateSkuImage(properties.toString());
                }
                //设置一个初始值
                boolean all = true;
                //循环，大小等于selectedValues
                for (int i = 0; i < selectedValues.size(); i++) {
                    if (selectedValues.get(i).toString().isEmpty()) {
                        all = false;
                    }
                }
                // A combination no sku has (index -1) counts as not chosen.
                final int skuIndex = all ? findSkuIndex(selectedValues) : -1;
                // A matched sku drives the price, the stock and the quantity range. Otherwise they
                // revert to item-level values, and listeners get null.
                if (skuIndex >= 0) {
                    //获得选中的SkusBean
                    selectedSku = skus.get(skuIndex);
                    updatePriceAndStock(skus.get(skuIndex).getPrice() + "", skus.get(skuIndex).getQuantity() + "", skuIndex);
                    notifySkuSelected(selectedSku);
                } else {
                    selectedSku = null;
                    updatePriceAndStock(item.getPrice() + "", item.getQuantity() + "", -1);
                    notifySkuSelected(selectedSku);
                }
                // Posting delays the full adapter refresh until a later pass of the main looper,
                // after this callback has returned.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        guigeAdapter.notifyDataSetChanged();
                    }
                });

            }
        });
        //为guigeRecycler设置适配器
        guigeRecycler.setAdapter(guigeAdapter);
        //判断如果action是0或者是2
        if (actionType == 0 || actionType == 2) {
            // Types 0 and 2 show the single button and type 1 shows the two-action layout. Any
            // other value leaves both views as the layout defines them.
            addCartButton.setVisibility(View.VISIBLE);
            addCartAndBuyLayout.setVisibility(View.GONE);
            //如果action是1
        } else if (actionType == 1) {
            addCartButton.setVisibility(View.GONE);
            addCartAndBuyLayout.setVisibility(View.VISIBLE);
        }
        //添加按钮点击监听事件
        addCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果actionType等于0时
                if (actionType == 0) {
                    // The single button is visible only for types 0 and 2, so its action depends
                    // on which of those two is set.
                    addToCart();
                    //否则如果actionType=2时
                } else if (actionType == 2) {
                    buyNow();
                }
            }
        });
        //添加addCartText文本的点击监听事件
        addCartText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addToCart();
            }
        });
        //添加buyNowText文本的点击监听事件
        buyNowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyNow();
            }
        });
        //如果selectedSku的选择值不为null时
        if (selectedSku != null) {
            // The preselected sku is matched by exact equality of properties_name_json. The loop
            // does not break, so if several skus match, the last one's price, stock and image are
            // what stay applied.
            boolean matched = false;
            //循环，遍历skus返回的值
            for (int j = 0; j < skus.size(); j++) {
                //如果能匹配selectedSku.getProperties_name_json()
                if (skus.get(j).getProperties_name_json().equals(selectedSku.getProperties_name_json())) {
                    //将j设为选中的规格项
                    guigeAdapter.setSkuSpecs(j);
                    //更新价格和库存
                    updatePriceAndStock(skus.get(j).getPrice() + "", skus.get(j).getQuantity() + "", j);
                    //更新sku图片
                    updateSkuImage((item.getSkus()).get(j).getProperties_name_json());
                    matched = true;
                }
            }
            if (!matched) {
                // When the preselected sku is not among skus, the item's own price, stock and
                // thumbnail are shown.
                updatePriceAndStock(item.getPrice() + "", item.getQuantity() + "", -1);
                updateSkuImage(null);
            }
        } else {
            // Whichever branch ran, the setNumberRange call below resets the range to the
            // item-level quantity and quota whenever item is non-null.
            updatePriceAndStock(item.getPrice() + "", item.getQuantity() + "", -1);
            updateSkuImage(null);
        }
        //判断item的商品数据不为空时
        if (item != null) {
            //设置可选数量范围
            guigeAdapter.setNumberRange(item.getQuantity(), item.getBuy_quota());
        }
        //关闭按钮
        dialog.findViewById(R.id.iv_addcart_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断dialog不为空时
                if (dialog != null) {
                    // The click handler reads the dialog field, which onCreateDialog sets to the
                    // same instance as the parameter.
                    dialog.dismiss();
                }
            }
        });
    }

    //返回包含所有已选属性的最后一个sku的下标，没有则返回-1
    private int findSkuIndex(List<String> selectProperties) {
        // A sku counts when the text of its property array contains every selected value as a
        // substring. For example, with selection ["Red","L"], a sku whose text contains "Red" and
        // "L" gives count 2 == size. Because the loop never breaks, a later matching sku
        // overwrites an earlier index.
        int findedIndex = -1;
        //循环，只要循环的数目小于skus.size()时
        for (int i = 0; i < skus.size(); i++) {
            //实例化JSONArray并赋值给skuProperties
            JSONArray skuProperties = new JSONArray();
            try {
                //解析当前sku的Properties_name_json赋值给skuProperties
                skuProperties = new JSONArray(skus.get(i).getProperties_name_json());
                //解析失败时打印错误信息
            } catch (JSONException e) {
                // On a parse failure, skuProperties keeps the empty array created above, and its
                // text is what gets searched.
                e.printStackTrace();
            }
            //指定初始值为0
            int count = 0;
            //循环，只要j小于selectProperties.size()时
            for (int j = 0; j < selectProperties.size(); j++) {
                //selectProperties循环的数目强转成String后，去除首尾空格如果能在skuProperties.toString().trim()中查找到
                if (skuProperties.toString().trim().contains(selectProperties.get(j).toString().trim())) {
                    //count等于计算的值再加1
                    count += 1;
                }
            }
            // The count != 0 check means an empty selection list never matches, so it yields -1
            // rather than the last sku.
            if (count == selectProperties.size() && count != 0) {
                findedIndex = i;
            }
        }//返回findedIndex的值
        return findedIndex;
    }

    /**
     * A sku is required only when the item has skus; an item with none passes a null sku to the
     * callback. A quantity of zero shows a message and makes no callback.
     */
    private void buyNow() {
        //判断listener不为空时
        if (listener != null) {
            //商品有规格但未选择时
            if (selectedSku == null && skus.size() != 0) {
                ToastUtils.showToast(getActivity(), "\u8bf7\u9009\u62e9\u89c4\u683c");
                return;
            }
            if (guigeAdapter.getNumber() == 0) {
                ToastUtils.showToast(getActivity(), "\u81f3\u5c11\u9009\u62e9\u4e00\u4ef6\u54e6");
            } else {
                //回调立即购买
                listener.onBuyNow(selectedSku, guigeAdapter.getNumber());
            }
        }
    }

    /**
     * Applies the same listener, sku and quantity checks as buyNow, but calls onAddCart instead.
     */
    private void addToCart() {
        //判断listener不为空时
        if (listener != null) {
            //商品有规格但未选择时
            if (selectedSku == null && skus.size() != 0) {
                ToastUtils.showToast(getActivity(), "\u8bf7\u9009\u62e9\u89c4\u683c");
                return;
            }
            if (guigeAdapter.getNumber() == 0) {
                ToastUtils.showToast(getActivity(), "\u81f3\u5c11\u9009\u62e9\u4e00\u4ef6\u54e6");
            } else {
                //回调加入购物车
                listener.onAddCart(selectedSku, guigeAdapter.getNumber());
            }
        }
    }

    //商品已选中
    private void notifySkuSelected(GoodsDetailEntity.ItemBean.SkusBean selectedSku) {
        //判断listener不为空时
        if (listener != null) {
            //回调规格变化
            listener.onSkuChanged(selectedSku);
        }
    }

    /**
     * Takes the kid and vid of the first property in the JSON string and shows the first sku image
     * whose k_id and v_id both equal them. A null string, a null item, no sku images or no match
     * all fall back to the item thumbnail. The string is re-parsed on every loop pass.
     */
    private void updateSkuImage(String properties) {
        //判断properties不为空时
        if (properties != null && item != null && item.getSku_images() != null && item.getSku_images().size() > 0) {
            boolean finded = false;
            //循环，只要循环数目小于item.getSku_images().size()时
            for (int i = 0; i < item.getSku_images().size(); i++) {
                //指定kid和vid的初始值为空
                String kId = "";
                String vId = "";
                //捕获错误
                try {
                    //selectedProperties被属性赋值
                    selectedProperties = new JSONArray(properties);
                    //取第一个属性
                    JSONObject firstProperty = new JSONObject(selectedProperties.get(0).toString());
                    //给kid赋值
                    kId = firstProperty.getString("kid");
                    //给vid赋值
                    vId = firstProperty.getString("vid");
                    //如果捕获错误
                } catch (JSONException e) {
                    // A parse failure sets the thumbnail at once, but the loop carries on
                    // comparing, so a later match can still replace it.
                    e.printStackTrace();
                    //解析失败时显示商品缩略图
                    skuImage.setImageURI("" + item.getPic_thumb_url());
                }
                //当前sku图片的k_id和v_id都匹配时
                if ((item.getSku_images()).get(i).getK_id().equals(kId) && (item.getSku_images()).get(i).getV_id().equals(vId)) {
                    //赋值返回的URI
                    skuImage.setImageURI("" + (item.getSku_images()).get(i).getImg_url());
                    // The break keeps the first matching image rather than the last one.
                    finded = true;
                    break;
                }
            }
            //未找到匹配图片时
            if (!finded) {
                //对URI进行赋值
                skuImage.setImageURI("" + item.getPic_thumb_url());
            }
        } else {
            skuImage.setImageURI("" + item.getPic_thumb_url());
        }

    }

    //更新价格、库存
    private void updatePriceAndStock(String price, String quantity, int skuIndex) {
        //当item不为null的时候
        if (item != null) {
            // The quantity arrives as text built from a number. If it fails to parse, the adapter
            // keeps its previous range. The quota is always the item-level buy_quota.
            try {
                //设置可选数量范围
                guigeAdapter.setNumberRange(Integer.parseInt(quantity), item.getBuy_quota());
                //catch一下，错误传入e
            } catch (NumberFormatException e) {
                //打印错误信息
                e.printStackTrace();
            }
        }
        //价格整数与小数部分使用不同字号
        TextSpanUtil.newSpanBuilder()
                .appendSpan(PriceFormatter.toYuanInteger(price),
                        ScreenUtil.dpToPx(getActivity(), 24.0F),
                        ContextCompat.getColor(getActivity(), R.color.red_text_f05a2f))
                .appendSpan(PriceFormatter.toYuanDecimal(price),
                        ScreenUtil.dpToPx(getActivity(), 16.0F),
                        ContextCompat.getColor(getActivity(), R.color.red_text_f05a2f))
                .applyTo(priceText);
        // Quantities above 10000 are divided by 10000 and formatted with ".00". For example, 25000
        // gives 2.5, which prints as "2.50" between the escaped prefix and suffix. Exactly 10000
        // takes the plain branch. Any parse error falls back to the raw text.
        try {
            //获得当前数量
            float currentNumber = Float.parseFloat(quantity);
            //如果大于10000
            if (currentNumber > 10000) {
                //那么转换为新的小数格式
                DecimalFormat decimalFormat = new DecimalFormat(".00");
                //获得当前数量除10000
                quantityText.setText("\u5e93\u5b58" + decimalFormat.format(currentNumber / 10000) + "\u4e07\u4ef6");
            } else {
                quantityText.setText("\u5e93\u5b58" + quantity + "\u4ef6");
            }
        } catch (Exception e) {
            e.printStackTrace();
            quantityText.setText("\u5e93\u5b58" + quantity + "\u4ef6");
        }
    }


    /**
     * Every click and selection callback checks this for null, so it has to be set before the user
     * interacts with the sheet.
     */
    private CartAddListener listener;

    public void setListener(CartAddListener listener) {
        this.listener = listener;
    }

    /**
     * onAddCart and onBuyNow receive the chosen sku and a non-zero adapter quantity; the sku is
     * null for items without skus. onSkuChanged fires on every selection, with null while the
     * combination is incomplete or unmatched.
     */
    public interface CartAddListener {
        void onAddCart(GoodsDetailEntity.ItemBean.SkusBean sku, int number);

        void onBuyNow(GoodsDetailEntity.ItemBean.SkusBean sku, int number);

        void onSkuChanged(GoodsDetailEntity.ItemBean.SkusBean sku);
    }

}
