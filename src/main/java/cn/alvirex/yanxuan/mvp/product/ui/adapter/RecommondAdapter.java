/*
 * Shows a two-row list for a picture-and-text detail. Row 0 is an article header with its title
 * and a formatted view count. Row 1 is a web view that loads the entity's details string. The
 * details string is fixed at construction. Only one web view holder is built and is handed back on
 * every later request, so the page loads once.
 */
package cn.alvirex.yanxuan.mvp.product.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.common.model.entity.PicTextDetailEntity;

import java.text.DecimalFormat;

public class RecommondAdapter extends RecyclerView.Adapter {

    private String details;
    private WebViewHolder webViewHolder;
    private Context mContext;
    private PicTextDetailEntity picTextDetail;

    public RecommondAdapter(Context context, PicTextDetailEntity picTextDetail) {
        this.mContext = context;
        this.picTextDetail = picTextDetail;
        // Appending "" turns a null details value into the text "null" instead of passing null on.
        this.details = picTextDetail.getDetails() + "";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            View recommondItemTextview = inflater.inflate(R.layout.recommond_item_textview, parent, false);
            return new ArticleHolder(recommondItemTextview);
        } else {
            // Caching the holder keeps the WebView and its loaded page alive across requests for
            // view type 2.
            if (webViewHolder == null) {
                View view = inflater.inflate(R.layout.item_webview, parent, false);
                webViewHolder = new WebViewHolder(view, details);
            }
            return webViewHolder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to type 1 (article) and position 1 to type 2 (web view); getItemCount
        // fixes the list at these two rows.
        return (0 == position) ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the article row is bound here; the web view holder already started loading its
        // content in its constructor.
        if (holder instanceof ArticleHolder) {
            ArticleHolder articleHolder = (ArticleHolder) holder;
            articleHolder.setTitle(picTextDetail.getArticle().getArticle_title() + "");
            try {
                // Counts above 10000 are shown in units of ten thousand with two decimals. For
                // example, 12345 becomes 1.2345 and is printed as "1.23w 浏览", while exactly 10000
                // stays "10000 浏览".
                if (picTextDetail.getArticle().getView_count() > 10000) {
                    float tenThousands = picTextDetail.getArticle().getView_count() / 10000f;
                    DecimalFormat decimalFormat = new DecimalFormat(".00");
                    articleHolder.setViewCount(decimalFormat.format(tenThousands) + "w 浏览");
                } else {
                    articleHolder.setViewCount(picTextDetail.getArticle().getView_count() + " 浏览");
                }

            } catch (Exception e) {
                e.printStackTrace();
                articleHolder.setViewCount("0 浏览");
            }

        }
    }

    class ArticleHolder extends RecyclerView.ViewHolder {

        private final TextView titleText;
        private final TextView viewCountText;

        public ArticleHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_recommond_title);
            viewCountText = itemView.findViewById(R.id.recommond_view_count);
        }

        public void setTitle(String title) {
            titleText.setText(title);
        }

        public void setViewCount(String str){
            viewCountText.setText(str);
        }
    }

}
