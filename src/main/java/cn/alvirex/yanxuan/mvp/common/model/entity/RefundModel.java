package cn.alvirex.yanxuan.mvp.common.model.entity;

/**
 * A row of the refund list. fee is the refund amount in yuan ("12.50"); goodsbase.price is in fen.
 * A row with no tid is the list's loading footer.
 */
public class RefundModel {
    private String refund_id;
    private String tid;
    private String status;
    private boolean return_goods;
    private String fee;
    private int num;
    private String sku;
    private GoodsBase goodsbase;

    public String getRefund_id() { return refund_id; }
    public String getTid() { return tid; }
    public String getStatus() { return status; }
    public boolean isReturn_goods() { return return_goods; }
    public String getFee() { return fee; }
    public int getNum() { return num; }
    public String getSku() { return sku; }
    public GoodsBase getGoodsbase() { return goodsbase; }

    public static class GoodsBase {
        private String title;
        private int price;
        private String post_fee;
        private String pic_url;

        public String getTitle() { return title; }
        public int getPrice() { return price; }
        public String getPost_fee() { return post_fee; }
        public String getPic_url() { return pic_url; }
    }
}
