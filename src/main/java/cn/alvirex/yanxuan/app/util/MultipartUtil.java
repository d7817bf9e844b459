/*
 * Wraps plain strings as multipart/form-data request bodies for OkHttp form parts, mapping null
 * values to empty strings so every key still produces a part.
 */
package cn.alvirex.yanxuan.app.util;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MultipartUtil {
    /**
     * 将map中的数据转化为map<String, RequestBody>构成的形式
     */
    public static Map<String, RequestBody> toRequestBodyMap(Map<String, String> source){
        Map<String, RequestBody> target  = new HashMap<String, RequestBody>();
        // Each key becomes its own part; source must not be null, and each value is looked up
        // twice per key.
        for (String key : source.keySet()){
            target.put(key, RequestBody.create(MediaType.parse("multipart/form-data"), source.get(key) == null ? "" : source.get(key)));
        }
        return target;
    }

    /**
     * 将单个数据转化为RequestBody的形式
     */
    public static RequestBody toRequestBody(String  content){
        // Null becomes "".
        return RequestBody.create(MediaType.parse("multipart/form-data"), content == null ? "" : content);
    }
}
