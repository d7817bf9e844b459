/*
 * Builds a product detail page as a fixed five-row list: a square image banner, an info block, a
 * comment row, a detail text row and a web view of the item description. The info block holds the
 * title, spec choice, price, stock, sales, postage and review count. Its text views are kept as
 * fields when that row is created, so setSku and setReviews can rewrite them later without a
 * rebind. Before that row exists, those calls only store the value, which is read when the row is
 * built. Taps on the info row go out through SpecSelectListener or open the all-comments screen.
 */
package cn.alvirex.yanxuan.mvp.product.ui.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.util.ScreenUtil;
import cn.alvirex.yanxuan.mvp.common.model.entity.GoodsDetailEntity;
import cn.alvirex.yanxuan.mvp.common.model.entity.GoodsReviewsEntity;
import cn.alvirex.yanxuan.mvp.common.util.PriceFormatter;
import cn.alvirex.yanxuan.mvp.common.util.TextSpanUtil;
import cn.alvirex.yanxuan.mvp.common.widget.banner.BannerView;
import cn.alvirex.yanxuan.mvp.product.ui.activity.AllCommentActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RvSimpleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * While this is null the list has no rows; the helpers read it without null checks, so rows
     * are only built once it is set.
     */
    private GoodsDetailEntity.ItemBean item;
    /**
     * Reused list of banner URLs, cleared and refilled on each banner bind.
     */
    private List<String> imageUrls = new ArrayList<>();
    private GoodsReviewsEntity reviews;
    /**
     * When null, the helpers fall back to the item's own price, stock and sales, and the spec text
     * shows the prompt to choose a spec.
     */
    private GoodsDetailEntity.ItemBean.SkusBean sku;
    /**
     * These views stay null until the info row is created and are then reused by setSku and
     * setReviews.
     */
    TextView selectText;    //已选： 黑色 / 170 / XS
    TextView selectStateText;   //选择 或 已选
    TextView quantityText;  //剩余： 240件
    TextView soldNumText;   //销量：48
    TextView realPriceText; //实付款 ￥ 96.00
    TextView oldPriceText;  //原价 ￥ 960.00
    TextView commentAllText;    //商品评价(10)
    private SpecSelectListener specSelectListener;

    public RvSimpleAdapter(Activity activity, GoodsDetailEntity.ItemBean item, GoodsDetailEntity.ItemBean.SkusBean sku, SpecSelectListener specSelectListener) {
        this.activity = activity;
        this.item = item;
        this.sku = sku;
        this.specSelectListener = specSelectListener;
    }

    /**
     * Only replaces the reference; the row count moves from 0 to 5 once the adapter is notified
     * that its data changed.
     */
    public void setItem(GoodsDetailEntity.ItemBean item) {
        this.item = item;
    }

    /**
     * Writes the count straight into the cached view if the info row exists; otherwise
     * onCreateViewHolder applies the stored reviews when it builds that row. The chain down to the
     * paginator must be non-null.
     */
    public void setReviews(GoodsReviewsEntity reviews) {
        this.reviews = reviews;
        if (commentAllText != null)
            commentAllText.setText("商品评价（" + reviews.getItem_reviews_models().getData().getPaginator().getTotal_count() + ")");
    }

    /**
     * Repeats the same view updates onCreateViewHolder performs, so a spec chosen after the row is
     * shown appears at once.
     */
    public void setSku(GoodsDetailEntity.ItemBean.SkusBean sku) {
        this.sku = sku;
        if (selectText != null) selectText.setText(getSkuName());
        // Compares against the prompt getSkuName returns when no spec is chosen: "选择" for that
        // prompt, "已选" for anything else, including an empty name.
        if (selectStateText != null && selectText != null)
            selectStateText.setText(selectText.getText().toString().equals("请选择商品规格") ? "选择" : "已选");
        if (quantityText != null) quantityText.setText(getQuantityText());
        if (soldNumText != null) soldNumText.setText(getSoldNumText());
        // The same price string feeds a 24sp part and a 16sp part in one red, drawn together as a
        // single styled text.
        if (realPriceText != null)
            TextSpanUtil.newSpanBuilder()
                    .appendSpan(PriceFormatter.toYuanInteger(getPriceText()), ScreenUtil.spToPx(activity, 24f), ContextCompat.getColor(activity, R.color.red_text_f05a2f))
                    .appendSpan(PriceFormatter.toYuanDecimal(getPriceText()), ScreenUtil.spToPx(activity, 16f), ContextCompat.getColor(activity, R.color.red_text_f05a2f))
                    .applyTo(realPriceText);
        if (oldPriceText != null) oldPriceText.setText(getOldPrice());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types equal positions (see getItemViewType), so each of the five rows is created
        // from its own layout.
        if (viewType == 0) {
            View bannerView = LayoutInflater.from(activity).inflate(R.layout.product_header_banner, parent, false);
            return new BannerHolder(bannerView);
        } else if (viewType == 1) {
            View infoView = LayoutInflater.from(activity).inflate(R.layout.product_header_info, parent, false);
            selectText = infoView.findViewById(R.id.tv_goodsdetail_select);
            selectText.setText(getSkuName());
            selectStateText = infoView.findViewById(R.id.tv_goodsdetail_select_state);
            selectStateText.setText(selectText.getText().toString().equals("请选择商品规格") ? "选择" : "已选");
            quantityText = infoView.findViewById(R.id.tv_goodsdetail_quantity);
            quantityText.setText(getQuantityText());
            soldNumText = infoView.findViewById(R.id.tv_goodsdetail_sold_num);
            soldNumText.setText(getSoldNumText());
            realPriceText = infoView.findViewById(R.id.tv_goodsdetail_realprice);
            TextSpanUtil.newSpanBuilder()
                    .appendSpan(PriceFormatter.toYuanInteger(getPriceText()), ScreenUtil.spToPx(activity, 24f), ContextCompat.getColor(activity, R.color.red_text_f05a2f))
                    .appendSpan(PriceFormatter.toYuanDecimal(getPriceText()), ScreenUtil.spToPx(activity, 16f), ContextCompat.getColor(activity, R.color.red_text_f05a2f))
                    .applyTo(realPriceText);
            oldPriceText = infoView.findViewById(R.id.tv_old_price);
            oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
            oldPriceText.setText(getOldPrice());
            // Kept as a field so setReviews can update the review count after the row exists.
            commentAllText = (TextView) infoView.findViewById(R.id.tv_product_comment_all);
            // Reviews that arrived before this row was created are applied here; otherwise
            // setReviews fills the count later.
            if (reviews != null)
                commentAllText.setText("商品评价（" + reviews.getItem_reviews_models().getData().getPaginator().getTotal_count() + ")");
            return new InfoHolder(infoView);
        } else if (viewType == 2) {
            View commentView = LayoutInflater.from(activity).inflate(R.layout.product_header_comment, parent, false);
            return new CommentHolder(commentView);
        } else if (viewType == 3) {
            View detailTextView = LayoutInflater.from(activity).inflate(R.layout.product_header_detail_text, parent, false);
            return new DetailTextHolder(detailTextView);
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Type 4 is the description web view; appending "" turns a null desc into "null".
            return new HtmlWebViewHolder(inflater.inflate(R.layout.item_webview, parent, false), item.getDesc() + "");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own type, 0 through 4, so a holder built for one row is never
        // reused for another.
        return position;
    }

    @Override
    public int getItemCount() {
        // The five rows assume an item; with none, no holder is ever requested.
        return (item == null) ? 0 : 5;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerHolder) {
            // 指定宽高
            int screenWidth = me.jessyan.art.utils.ArtUtils.getScreenWidth(activity);
            BannerHolder bannerHolder = (BannerHolder) holder;
            ViewGroup.LayoutParams layoutParams = bannerHolder.banner.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = layoutParams.width;
            bannerHolder.banner.setLayoutParams(layoutParams);
            // Clearing first keeps a rebind from appending the same URLs twice.
            imageUrls.clear();
            for (int i = 0; i < item.getItem_imgs().size(); i++) {
                // A null medium URL becomes the string "null".
                String imageUrl = item.getItem_imgs().get(i).getMedium() + "";
                imageUrls.add(imageUrl);
            }
            // Auto play is off, so the user swipes through pages; ProductGlideImageLoader builds
            // and fills each page's view.
            bannerHolder.banner.setImages(imageUrls)
                    .setImageLoader(new ProductGlideImageLoader())
                    .isAutoPlay(false)
                    .setBannerStyle(1)
                    .start();
        } else if (holder instanceof InfoHolder) {

        } else if (holder instanceof DetailTextHolder) {

        } else if (holder instanceof CommentHolder) {

        }
    }

    private String getPriceText() {
        // A sku price of 0 counts as unset and falls back to the item price; for example, sku
        // price 0 and item price 9600 give "9600".
        return (sku != null && 0 != sku.getPrice()) ? (sku.getPrice() + "") : (item.getPrice() + "");
    }

    private String getQuantityText() {
        String quantityText;
        if (sku != null) {
            // Above 10000 the stock is shown in units of ten thousand with two decimals. For
            // example, 24000 gives 2.4, formatted "2.40万", so the text reads "剩余：2.40万". A stock
            // of 10000 itself stays "10000".
            if (sku.getQuantity() > 10000) {
                float quantity = sku.getQuantity() / (float) 10000;
                DecimalFormat decimalFormat = new DecimalFormat(".00");
                quantityText = decimalFormat.format(quantity) + "万";
            } else {
                quantityText = sku.getQuantity() + "";
            }
        } else {
            if (item.getQuantity() > 10000) {
                float quantity = item.getQuantity() / (float) 10000;
                DecimalFormat decimalFormat = new DecimalFormat(".00");
                quantityText = decimalFormat.format(quantity) + "万";
            } else {
                quantityText = item.getQuantity() + "";
            }
        }
        return "剩余：" + quantityText;
    }

    private String getSoldNumText() {
        String soldNumText = "";
        // Uses the same formatting as getQuantityText; if anything throws, the number part stays
        // empty and only "销量：" is shown.
        try {
            if (sku != null) {
                if (sku.getSold_num() > 10000) {
                    float soldNum = sku.getSold_num() / (float) 10000;
                    DecimalFormat decimalFormat = new DecimalFormat(".00");
                    soldNumText = decimalFormat.format(soldNum) + "万";
                } else {
                    soldNumText = sku.getSold_num() + "";
                }
            } else {
                if (item.getSold_num() > 10000) {
                    float soldNum = item.getSold_num() / (float) 10000;
                    DecimalFormat decimalFormat = new DecimalFormat(".00");
                    soldNumText = decimalFormat.format(soldNum) + "万";
                } else {
                    soldNumText = item.getSold_num() + "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "销量：" + soldNumText;
    }

    private String getSkuName() {
        // A null or empty spec JSON gives the prompt text that setSku and onCreateViewHolder
        // compare against.
        if (sku != null && sku.getProperties_name_json() != null && !sku.getProperties_name_json().isEmpty()) {
            String propertiesName = "";
            try {
                // Expects a JSON array of objects, each with key "v", whose values are joined with
                // a leading space each; [{"v":"黑色"},{"v":"XS"}] gives " 黑色 XS". A parse failure or
                // a missing "v" yields an empty name.
                JSONArray jsonArray = new JSONArray(sku.getProperties_name_json());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject property = new JSONObject(jsonArray.get(i).toString());
                    propertiesName += " " + property.getString("v");
                }
            } catch (Exception e) {
                e.printStackTrace();
                propertiesName = "";
            }
            return propertiesName;
        } else
            return "请选择商品规格";
    }

    private String getOldPrice() {
        // The struck-through original price is hidden when a chosen spec's price differs from the
        // item price, or when no original price is set. With equal prices and origin "960.00", the
        // text is "￥960.00".
        if (sku != null && sku.getPrice() != item.getPrice()) {
            return "";
        } else if (item.getOrigin_price() == null || item.getOrigin_price().isEmpty()) {
            return "";
        }
        return "￥" + item.getOrigin_price();
    }


    class BannerHolder extends RecyclerView.ViewHolder {
        BannerView banner;

        public BannerHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
        }
    }

    /**
     * Fills the spec-independent parts, title and postage, once at construction, because
     * onBindViewHolder does nothing for this holder.
     */
    class InfoHolder extends RecyclerView.ViewHolder {

        LinearLayout sizeLayout;
        LinearLayout commentAllLayout;

        public InfoHolder(View itemView) {
            super(itemView);
            sizeLayout = itemView.findViewById(R.id.ll_select_product_size);
            commentAllLayout = (LinearLayout) itemView.findViewById(R.id.ll_product_comment_all);
            // The spec area only reports the tap; choosing the spec and calling setSku is left to
            // the listener's owner.
            sizeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (specSelectListener != null)
                        specSelectListener.onSpecSelected();
                }
            });
            commentAllLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the all-comments screen from the hosting activity.
                    AllCommentActivity.start(activity);
                }
            });
            TextView titleText = (TextView) itemView.findViewById(R.id.tv_goodsdetail_titie);
            titleText.setText(item.getTitle() + "");
            // A delivery template fee string takes precedence over post_fee. A leading "." gets a
            // "0" in front and commas become "~", so ".5,10" shows "运费： ¥0.5~10".
            if (item.getDelivery_template_info() != null && item.getDelivery_template_info().getDelivery_template_fee() != null) {
                if (item.getDelivery_template_info().getDelivery_template_fee().startsWith(".")) {
                    ((TextView) itemView.findViewById(R.id.tv_goodsdetail_postfee)).setText("运费： ¥0" + item.getDelivery_template_info().getDelivery_template_fee().replace(",", "~"));
                } else {
                    ((TextView) itemView.findViewById(R.id.tv_goodsdetail_postfee)).setText("运费： ¥" + item.getDelivery_template_info().getDelivery_template_fee().replace(",", "~"));
                }
            } else {
                // Otherwise post_fee is divided by 100 and printed with two decimals; for example,
                // 1250 gives "12.50".
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                String postFee = decimalFormat.format(item.getPost_fee() / 100.00);
                if (postFee != null) {
                    ((TextView) itemView.findViewById(R.id.tv_goodsdetail_postfee)).setText("运费： ¥" + postFee);
                } else ((TextView) itemView.findViewById(R.id.tv_goodsdetail_postfee)).setText("运费： ¥");
            }
        }
    }

    class DetailTextHolder extends RecyclerView.ViewHolder {
        TextView detailText;

        public DetailTextHolder(View itemView) {
            super(itemView);
            detailText = itemView.findViewById(R.id.tv_product_detail_message);
        }
    }

    ;

    class CommentHolder extends RecyclerView.ViewHolder {

        public CommentHolder(View itemView) {
            super(itemView);
        }
    }

    ;

    /**
     * Callback for a tap on the info row's spec area; the adapter skips the call when no listener
     * was given.
     */
    public interface SpecSelectListener {
        void onSpecSelected();
    }

}
