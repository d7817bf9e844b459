package cn.alvirex.yanxuan.mvp.common.model.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Refund reasons of GET /v1/fe/refunds/reason: a JSON object from reason code to text, e.g.
 * {"51":"买错/多买/不想要","52":"快递无记录"}; the codes are those RefundDetail.getReasonText() knows.
 */
public class RefundReason {
    private final Map<String, String> map = new HashMap<>();
    private final List<String> reasons = new ArrayList<>();

    /** Replaces the reasons with those of json, keeping the order the server gave. */
    public void parseJson(String json) {
        map.clear();
        reasons.clear();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            reasons.add(e.getKey());
            map.put(e.getKey(), e.getValue().getAsString());
        }
    }

    /** Code to text. */
    public Map<String, String> getMap() { return map; }

    /** Codes in the server's order. */
    public List<String> getReasons() { return reasons; }
}
