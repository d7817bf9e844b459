/*
 * Three-level district tree: province, city and area classes share the same label, value, status
 * and pinyin shape, and the first two hold a children list of the level below. label, value and
 * children have only getters, so their values come only from the parsed reply. status and pinyin
 * have setters and are changed after parsing.
 */
package cn.alvirex.yanxuan.mvp.adress.model;

import java.util.List;

/**
 * A province of the district tree (GET /v1/districts): label shown, value = district code, cities
 * in children. status (picked) and pinyin (sort and index letter) are set by the picker.
 */
public class AddressBean {
    private String label;
    private String value;
    /**
     * Stays null when the parsed reply has no children key for this province.
     */
    private List<CityBean> children;
    private boolean status;
    private String pinyin;

    public String getLabel() { return label; }
    public String getValue() { return value; }
    public List<CityBean> getChildren() { return children; }
    public boolean isStatus() { return status; }
    public void setStatus(boolean status) { this.status = status; }
    public String getPinyin() { return pinyin; }
    public void setPinyin(String pinyin) { this.pinyin = pinyin; }

    /**
     * City level: value is its district code, and children holds its areas.
     */
    public static class CityBean {
        private String label;
        private String value;
        private List<AreaBean> children;
        private boolean status;
        private String pinyin;

        public String getLabel() { return label; }
        public String getValue() { return value; }
        public List<AreaBean> getChildren() { return children; }
        public boolean isStatus() { return status; }
        public void setStatus(boolean status) { this.status = status; }
        public String getPinyin() { return pinyin; }
        public void setPinyin(String pinyin) { this.pinyin = pinyin; }

        /**
         * Leaf level: an area has no children list, so walking the tree stops here.
         */
        public static class AreaBean {
            private String label;
            private String value;
            private boolean status;
            private String pinyin;

            public String getLabel() { return label; }
            public String getValue() { return value; }
            public boolean isStatus() { return status; }
            public void setStatus(boolean status) { this.status = status; }
            public String getPinyin() { return pinyin; }
            public void setPinyin(String pinyin) { this.pinyin = pinyin; }
        }
    }
}
