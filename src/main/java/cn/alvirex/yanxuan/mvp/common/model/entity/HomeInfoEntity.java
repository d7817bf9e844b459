/*
 * Home page response built from four section lists whose elements all share one shape: an id, a
 * rank and a ConfigModBean. ConfigModBean holds the title, type and link fields plus two image
 * descriptors that have identical fields. The nested beans implement Serializable while the outer
 * response does not, so a single bean or list element can be serialized on its own. Fields typed
 * Object carry whatever value is stored, so readers must check the runtime type before use.
 */
package cn.alvirex.yanxuan.mvp.common.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Home page payload. The four lists are the page sections and are null until set.
 */
public class HomeInfoEntity extends BaseResponse {
    private List<ProductList> product_list;
    private List<CarouselAdBean> carousel_ad;
    private List<TransformersAreaBean> transformers_area;
    private List<GridAreaBean> grid_area;

    public List<ProductList> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<ProductList> product_list) {
        this.product_list = product_list;
    }

    public List<CarouselAdBean> getCarousel_ad() {
        return carousel_ad;
    }

    public void setCarousel_ad(List<CarouselAdBean> carousel_ad) {
        this.carousel_ad = carousel_ad;
    }

    public List<TransformersAreaBean> getTransformers_area() {
        return transformers_area;
    }

    public void setTransformers_area(List<TransformersAreaBean> transformers_area) {
        this.transformers_area = transformers_area;
    }

    public List<GridAreaBean> getGrid_area() {
        return grid_area;
    }

    public void setGrid_area(List<GridAreaBean> grid_area) {
        this.grid_area = grid_area;
    }

    /**
     * Serializing a ProductList also serializes its ConfigModBean and every object under it, so
     * each object reached must be Serializable or null, or writeObject throws
     * NotSerializableException.
     */
    public static class ProductList implements Serializable {
        private int id;
        private ConfigModBean config_mod;
        private int rank;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public ConfigModBean getConfig_mod() {
            return config_mod;
        }

        public void setConfig_mod(ConfigModBean config_mod) {
            this.config_mod = config_mod;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }
    }

    /**
     * Same three fields as ProductList but a separate class, so one cannot stand in for the other;
     * a change to this shape has to be repeated in all four section classes.
     */
    public static class CarouselAdBean implements Serializable {
        private int id;
        private ConfigModBean config_mod;
        private int rank;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public ConfigModBean getConfig_mod() {
            return config_mod;
        }

        public void setConfig_mod(ConfigModBean config_mod) {
            this.config_mod = config_mod;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }
    }

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class structure; adding,
     * removing or retyping a field makes earlier serialized copies fail to load. The same holds
     * for every nested bean here.
     */
    public static class TransformersAreaBean implements Serializable {
        private int id;
        private ConfigModBean config_mod;
        private int rank;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public ConfigModBean getConfig_mod() {
            return config_mod;
        }

        public void setConfig_mod(ConfigModBean config_mod) {
            this.config_mod = config_mod;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }
    }

    /**
     * Fourth copy of the id, config_mod and rank shape; getConfig_mod returns null until a config
     * is set, as in the other section classes.
     */
    public static class GridAreaBean implements Serializable {
        private int id;
        private ConfigModBean config_mod;
        private int rank;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public ConfigModBean getConfig_mod() {
            return config_mod;
        }

        public void setConfig_mod(ConfigModBean config_mod) {
            this.config_mod = config_mod;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }
    }

    /**
     * Pairs code fields with name fields: config_type with config_type_name and link_type with
     * link_type_name. Each field of a pair is stored on its own, so nothing here keeps the two
     * consistent.
     */
    public static class ConfigModBean implements Serializable {
        private BgImageBean bg_image;
        private NavImageBean nav_image;
        /**
         * Typed Object, like sub_title, main_color and nav_color, so any value can be stored;
         * callers must check the runtime type, for example with instanceof String, before casting,
         * or they get ClassCastException.
         */
        private Object name;
        private String main_title;
        private Object sub_title;
        private String config_type;
        private String link_type;
        private Object main_color;
        private Object nav_color;
        private String link_type_name;
        private String config_type_name;
        /**
         * LinkParams is declared elsewhere; when non-null it must be Serializable for a
         * ConfigModBean to serialize.
         */
        private LinkParams link_params;

        public String getLink_type_name() {
            return link_type_name;
        }

        public void setLink_type_name(String link_type_name) {
            this.link_type_name = link_type_name;
        }

        public String getConfig_type_name() {
            return config_type_name;
        }

        public void setConfig_type_name(String config_type_name) {
            this.config_type_name = config_type_name;
        }

        public LinkParams getLink_params() {
            return link_params;
        }

        public void setLink_params(LinkParams link_params) {
            this.link_params = link_params;
        }

        public BgImageBean getBg_image() {
            return bg_image;
        }

        public void setBg_image(BgImageBean bg_image) {
            this.bg_image = bg_image;
        }

        public NavImageBean getNav_image() {
            return nav_image;
        }

        public void setNav_image(NavImageBean nav_image) {
            this.nav_image = nav_image;
        }

        /**
         * Returns the stored Object as is, with no conversion to text.
         */
        public Object getName() {
            return name;
        }

        public void setName(Object name) {
            this.name = name;
        }

        public String getMain_title() {
            return main_title;
        }

        public void setMain_title(String main_title) {
            this.main_title = main_title;
        }

        public Object getSub_title() {
            return sub_title;
        }

        public void setSub_title(Object sub_title) {
            this.sub_title = sub_title;
        }

        public String getConfig_type() {
            return config_type;
        }

        public void setConfig_type(String config_type) {
            this.config_type = config_type;
        }

        public String getLink_type() {
            return link_type;
        }

        public void setLink_type(String link_type) {
            this.link_type = link_type;
        }

        /**
         * Returned untyped; no parsing happens here, so turning it into a usable value is up to
         * the caller.
         */
        public Object getMain_color() {
            return main_color;
        }

        public void setMain_color(Object main_color) {
            this.main_color = main_color;
        }

        public Object getNav_color() {
            return nav_color;
        }

        public void setNav_color(Object nav_color) {
            this.nav_color = nav_color;
        }


    }

    /**
     * Image descriptor with the same six fields as NavImageBean, yet a distinct class, so bg_image
     * and nav_image values cannot be swapped without converting.
     */
    public static class BgImageBean implements Serializable {
        private int id;
        private String orig_file;
        private Object name;
        private String uuid;
        /**
         * Stored as given; nothing in this class computes it or checks it against the file.
         */
        private String md5sum;
        /**
         * Object-typed, so a String, a number or null may be stored; readers must check the type.
         */
        private Object expired_at;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrig_file() {
            return orig_file;
        }

        public void setOrig_file(String orig_file) {
            this.orig_file = orig_file;
        }

        public Object getName() {
            return name;
        }

        public void setName(Object name) {
            this.name = name;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getMd5sum() {
            return md5sum;
        }

        public void setMd5sum(String md5sum) {
            this.md5sum = md5sum;
        }

        public Object getExpired_at() {
            return expired_at;
        }

        public void setExpired_at(Object expired_at) {
            this.expired_at = expired_at;
        }
    }

    /**
     * Field-for-field copy of BgImageBean; edit both together so the two image slots stay readable
     * the same way.
     */
    public static class NavImageBean implements Serializable {
        private int id;
        private String orig_file;
        private Object name;
        private String uuid;
        private String md5sum;
        /**
         * Untyped like BgImageBean.expired_at; getExpired_at returns whatever was stored, possibly
         * null.
         */
        private Object expired_at;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrig_file() {
            return orig_file;
        }

        public void setOrig_file(String orig_file) {
            this.orig_file = orig_file;
        }

        public Object getName() {
            return name;
        }

        public void setName(Object name) {
            this.name = name;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getMd5sum() {
            return md5sum;
        }

        public void setMd5sum(String md5sum) {
            this.md5sum = md5sum;
        }

        public Object getExpired_at() {
            return expired_at;
        }

        /**
         * Accepts any Object; for the enclosing bean to serialize, the value must be Serializable
         * or null.
         */
        public void setExpired_at(Object expired_at) {
            this.expired_at = expired_at;
        }
    }
}
