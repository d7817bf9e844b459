package cn.alvirex.yanxuan.mvp.common.model.entity;

import java.io.Serializable;

/**
 * The Youzan shop session that login returns.
 */
public class Youzan {
    private YouzanData data;

    public YouzanData getData() {
        return data;
    }

    public static class YouzanData implements Serializable {
        private String access_token;
        private String cookie_key;
        private String cookie_value;

        public String getAccess_token() {
            return access_token;
        }

        public String getCookie_key() {
            return cookie_key;
        }

        public String getCookie_value() {
            return cookie_value;
        }
    }
}
