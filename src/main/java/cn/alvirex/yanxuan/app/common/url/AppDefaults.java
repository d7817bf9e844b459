package cn.alvirex.yanxuan.app.common.url;

import cn.alvirex.yanxuan.mvp.common.model.api.Api;

/**
 * Shop H5 pages opened in YouzanActivity, all under the shop's base URL. The base is the system
 * property shop.base_url when set (a test or a local shop server), else {@link Api#APP_DOMAIN}.
 */
public class AppDefaults {

    public static String getBaseUrl() {
        return System.getProperty("shop.base_url", Api.APP_DOMAIN);
    }

    public static String getDefaultUrl() {
        return getBaseUrl();
    }

    public static String getAllOrdersUrl() {
        return getBaseUrl() + "orders";
    }

    public static String getWaitPayUrl() {
        return getBaseUrl() + "orders?status=WAIT_BUYER_PAY";
    }

    public static String getWaitSendUrl() {
        return getBaseUrl() + "orders?status=WAIT_SELLER_SEND_GOODS";
    }

    public static String getWaitReceiveUrl() {
        return getBaseUrl() + "orders?status=WAIT_BUYER_CONFIRM_GOODS";
    }

    public static String getAfterSaleUrl() {
        return getBaseUrl() + "refunds";
    }

    public static String getServiceUrl() {
        return getBaseUrl() + "service";
    }

    /** The page that pays the trade tid. */
    public static String getOrderPayUrl(String tid) {
        return getBaseUrl() + "pay/" + tid;
    }
}
