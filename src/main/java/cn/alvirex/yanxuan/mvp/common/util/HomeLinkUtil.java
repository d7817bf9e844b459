/*
 * Routes a tapped home-page configuration module to the screen matching its link type string,
 * passing along values from its link parameters. A missing module or missing parameters shows a
 * not-clickable toast instead of navigating. Unknown link types, and article groups with an
 * unrecognised view type, only toast the raw link type.
 */
package cn.alvirex.yanxuan.mvp.common.util;

import android.app.Activity;

import cn.alvirex.yanxuan.app.widght.ToastUtils;
import cn.alvirex.yanxuan.mvp.common.model.entity.HomeInfoEntity;
import cn.alvirex.yanxuan.mvp.common.model.entity.LinkParams;
import cn.alvirex.yanxuan.mvp.home.ui.activity.WorthBuyActivity;
import cn.alvirex.yanxuan.mvp.product.ui.activity.ProductDetailActivity;
import cn.alvirex.yanxuan.mvp.product.ui.activity.ProductListActivity;
import cn.alvirex.yanxuan.mvp.product.ui.activity.ProductNewsActivity;
import cn.alvirex.yanxuan.mvp.product.ui.activity.RecommendReasonActivity;
import cn.alvirex.yanxuan.mvp.webview.PageWebviewActivity;

public class HomeLinkUtil {


    public static void navigate(HomeInfoEntity.ConfigModBean configModBean, Activity activity) {

        // This guard runs before the switch because every branch reads the link parameters.
        if (configModBean == null || configModBean.getLink_params() == null) {
            ToastUtils.showToast(activity, "不可点击");
            return;
        }
        LinkParams linkParams = configModBean.getLink_params();

        switch (configModBean.getLink_type()) {
            case "product":
                ProductDetailActivity.start(activity,  linkParams.getItem_id());
                break;
            case "product_group":
                // A group whose background image has a non-empty original file opens the news page
                // with the whole module. Otherwise it opens the plain product list, titled by the
                // module's main title.
                if (configModBean != null
                        && configModBean.getBg_image() != null
                        && configModBean.getBg_image().getOrig_file() != null
                        && !configModBean.getBg_image().getOrig_file().isEmpty()) {
                    ProductNewsActivity.start(activity ,configModBean , linkParams.getTag_id() + "" , "product_group");

                } else {
                    ProductListActivity.start(activity ,configModBean.getMain_title() + ""  , linkParams.getTag_id() + "", "product_group");
                }
                break;

            case "product_article":
                RecommendReasonActivity.start(activity, configModBean.getLink_params().getItem_id(), configModBean.getLink_params().getArticle_id());
                break;
                
            case "product_article_group":

                // The view type decides between the article list screen and a product list. That
                // product list gets its own source label, distinct from the one product_group
                // uses.
                if (linkParams.getView_type().equals("articles")) {
                    WorthBuyActivity.start(activity);
                } else if (linkParams.getView_type().equals("products")) {
                    ProductListActivity.start(activity ,configModBean.getMain_title() + ""  , linkParams.getTag_id() + "", "product_article_group_products");
                } else {
                    ToastUtils.showToast(activity, configModBean.getLink_type() + "");
                }
                break;
            case "h5_link":
                // The web page gets a null first argument and the URL from the link parameters.
                PageWebviewActivity.start(activity ,null ,configModBean.getLink_params().getUrl() +"");
                break;
            // Any other link type is only reported by toast, so a new link type needs its own case
            // here before it can navigate.
            default:
                ToastUtils.showToast(activity, configModBean.getLink_type() + "");
                break;
        }
    }


}
