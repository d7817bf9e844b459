/*
 * Turns a JSON array of SKU entries into one display string of each entry's v value. skuName
 * parses the input with Gson, fills a shared static list with Sku objects, then joins their v
 * fields with semicolons. Null or empty input gives an empty string; input that fails to parse
 * comes back unchanged.
 */
package cn.alvirex.yanxuan.mvp.common.model.entity;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class SKUList {

    private static List<Sku> list = new ArrayList<>();

    public static String skuName(String sku) {

        // The static list persists between calls, so it is emptied first; otherwise entries from
        // the previous input would be joined in.
        list.clear();

        //防止解析错误
        if (!TextUtils.isEmpty(sku)) {
            try {
                JsonParser parser = new JsonParser();

                JsonArray array = parser.parse(sku).getAsJsonArray();

                Gson gson = new Gson();

                for (JsonElement skuItem : array) {
                    Sku bean = gson.fromJson(skuItem, Sku.class);
                    list.add(bean);
                }
            } catch (Exception ex) {
                Log.e("SKU", "parseSkuList exception:" + ex.getLocalizedMessage());
                // Any failure, including JSON that is not an array, returns the raw input instead
                // of the joined names.
                return sku;
            }
        }

        String names = "";
        // For two entries with v values Red and XL the loop builds Red;XL, with no separator after
        // the last entry.
        for (int i = 0; i < list.size(); i++) {
            names += list.get(i).getV();
            if (i < list.size() - 1) {
                names += ";";
            }
        }
        return names;
    }


    public class Sku {

        private String k;
        private int k_id;
        private String v;
        private int v_id;

        public String getK() {
            return k;
        }

        public void setK(String k) {
            this.k = k;
        }

        public int getK_id() {
            return k_id;
        }

        public void setK_id(int k_id) {
            this.k_id = k_id;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }

        public int getV_id() {
            return v_id;
        }

        public void setV_id(int v_id) {
            this.v_id = v_id;
        }
    }
}
