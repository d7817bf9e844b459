/*
 * Keeps the logged-in user's session in key-value storage through SpUtil: the token, Youzan login
 * JSON, device id, XG token, phone, nickname, avatar, unread count and a first-launch flag.
 * Getters cast SpUtil's result and return a default instead of throwing. Login writes go through
 * saveLoginInfo and logout goes through clearUserInfo. onUnauthorized ties them together by
 * clearing the session and opening LoginActivity when a stored token is rejected.
 */
package cn.alvirex.yanxuan.app.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.alvirex.yanxuan.mvp.common.model.entity.UserInfo;
import cn.alvirex.yanxuan.mvp.common.model.entity.Youzan;
import cn.alvirex.yanxuan.mvp.login.ui.activity.LoginActivity;

import com.google.gson.Gson;
import com.youzan.androidsdk.YouzanSDK;

/**
 * 功能： 用户信息缓存类
 */
public class UserPrefs {


    /**
     * 获取用户的Token(访问后台的接口认证)
     */
    public static String getToken(Context context) {
        try {
            // Any exception, such as a stored value of another type failing the cast, yields "".
            return (String) SpUtil.get(context, "token", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取有赞登录信息
     */
    public static String getYouzanLoginInfo(Context context) {
        try {
            return (String) SpUtil.get(context, "loginyouzan", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 创建IMEI
     */
    public static void saveImei(Context context) {
        if (context != null) {
            // Overwrites any stored value with a freshly computed id.
            SpUtil.put(context, "imei", "" + DeviceIds.getDeviceId(context));
        }
    }

    /**
     * 获取IMEI
     */
    public static String getImei(Context context) {
        try {

            // DeviceIds.getDeviceId runs on every call, even when an id is already stored, because
            // the default argument is built before the lookup.
            return (String) SpUtil.get(context, "imei", "" + DeviceIds.getDeviceId(context));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    //用户登录的时候保存数据
    public static void saveLoginInfo(Context context, String token, String headerPhoto, String loginPhone, Youzan.YouzanData data) {


        // These writes go straight through SpUtil.put, so empty strings are stored as-is. Compare
        // saveHeaderPhoto, which skips empty values.
        SpUtil.put(context, "token", token);
        // The avatar goes under the key "HeaderPhone", the same key saveHeaderPhoto and
        // getUserInfo use.
        SpUtil.put(context, "HeaderPhone", headerPhoto);
        SpUtil.put(context, "LoginPhone", loginPhone);
        saveYouzanData(context, data);
    }


    /**
     * 保存登录数据
     */
    public static void saveYouzanData(Context context, Youzan.YouzanData data) {
        // A null data writes "" rather than removing the key, so getYouzanLoginInfo then returns
        // "".
        if (data != null) {
            Gson gson = new Gson();
            String json = gson.toJson(data);
            SpUtil.put(context, "loginyouzan", json);
        } else {
            SpUtil.put(context, "loginyouzan", "");
        }
    }

    //用户退出登录的时候清除数据
    public static void clearLoginInfo(Context context) {

        saveToken(context, "");
        // This write has no effect, since saveHeaderPhoto ignores empty values. The stored avatar,
        // login phone and nickname are left as they are.
        saveHeaderPhoto(context, "");
        // Has the same effect as saveYouzanData(context, null).
        SpUtil.put(context, "loginyouzan", "");

    }

    //保存Token
    public static void saveToken(Context context, String token) {
        SpUtil.put(context, "token", token);
    }

    /**
     * 保存信鸽token
     *
     * @param xgToken 信鸽推送token
     */
    public static void saveXgToken(Context context, String xgToken) {

        SpUtil.put(context, "XG_token", xgToken);

    }

    /**
     * 获取信鸽token
     */
    public static String getXgToken(Context context) {
        try {
            return (String) SpUtil.get(context, "XG_token", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 保存手机头像
     */
    public static void saveHeaderPhoto(Context context, String headerPhoto) {
        // Empty or null values are skipped, so this method can never clear an existing avatar.
        if (!TextUtils.isEmpty(headerPhoto))
            SpUtil.put(context, "HeaderPhone", headerPhoto);
    }

    /**
     * 保存手机号码
     */
    public static void saveLoginPhone(Context context, String phone) {
        SpUtil.put(context, "LoginPhone", phone);
    }

    /**
     * 获取手机号码
     */
    public static String getLoginPhone(Context context) {
        try {
            return (String) SpUtil.get(context, "LoginPhone", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //保存用户昵称
    public static void saveNickName(Context context, String nickName) {
        SpUtil.put(context, "user_nick_name", nickName);
    }

    /**
     * 获取用户昵称
     */
    public static String getNickName(Context context) {
        try {
            return (String) SpUtil.get(context, "user_nick_name", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //保存用户信息
    public static void saveUserInfo(Context context, UserInfo userInfo) {
        // userInfo must not be null. An empty avatar leaves the old one in place, while phone and
        // nickname are overwritten even when empty.
        saveHeaderPhoto(context, userInfo.getAvatar());
        saveLoginPhone(context, userInfo.getPhone());
        saveNickName(context, userInfo.getNickname());
    }

    public static UserInfo getUserInfo(Context context) {
        try {
            // Fields never stored come back as ""; null is returned only if a read or cast throws.
            UserInfo userInfo = new UserInfo();
            String phone = (String) SpUtil.get(context, "LoginPhone", "");
            String nickName = (String) SpUtil.get(context, "user_nick_name", "");
            String header = (String) SpUtil.get(context, "HeaderPhone", "");
            userInfo.setAvatar(header);
            userInfo.setNickname(nickName);
            userInfo.setPhone(phone);
            return userInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //存储未读消息数目
    public static void saveUnreadMessageCount(Context context, int messageCount) {
        SpUtil.put(context, "message_count_un_read", messageCount);
    }

    /**
     * 注销用户
     */
    public static void clearUserInfo(Context context) {
        // Clears the token, phone and Youzan data, and writes "" to the avatar key directly, which
        // clearLoginInfo alone cannot do; the nickname is kept.
        saveLoginInfo(context, "", "", "", null);
        saveUnreadMessageCount(context, 0);
        // Repeats the token and Youzan clears already done above.
        clearLoginInfo(context);
        try {
            // Youzan logout errors are only logged, so local state is cleared regardless.
            YouzanSDK.userLogout(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A call came back 401: a stored login is no longer taken, so it is cleared and the login
     * screen opens. With no login stored (already cleared) nothing more is done, so a burst of 401s
     * opens the screen once.
     */
    public static synchronized void onUnauthorized(Context context) {
        // The check and the clear run under the class lock, so a second thread waits and then sees
        // the empty token.
        if (TextUtils.isEmpty(getToken(context))) {
            return;
        }
        clearUserInfo(context);
        // NEW_TASK is needed because context may be a non-Activity context, such as the
        // application.
        context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * 是否首次启动
     */
    public static boolean isFirstLaunch(Context context) {
        try {
            // Defaults to true when the key is absent; a failed read gives false, so an error
            // counts as not first launch.
            return (boolean) SpUtil.get(context, "isFirst", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 保存是否首次启动
     */
    public static void saveFirstLaunch(Context context, boolean first) {
        SpUtil.put(context, "isFirst", first);
    }
}
