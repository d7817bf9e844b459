package cn.alvirex.yanxuan.mvp.xinge.xingeresult;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.alvirex.yanxuan.app.common.model.entity.MessageEntity;
import cn.alvirex.yanxuan.app.common.model.entity.MessageExtra;
import cn.alvirex.yanxuan.mvp.youzan.PushH5Activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class XingeResult {
    public static void clickResult(Context context, String message){
        Log.e("2345678","l");
        // A null or empty payload returns before any parsing.
        if(message == null ||  message.length() == 0){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(message);
            // Each typed getter throws JSONException when its key is absent or cannot be
            // converted. Every one of these fields must therefore be present, even though only
            // link decides what happens.
            int id = jsonObject.getInt("id");
            String title = jsonObject.getString("title");
            String content = jsonObject.getString("content");
            int message_type = jsonObject.getInt("message_type");
            boolean is_read = jsonObject.getBoolean("is_read");
            String link = jsonObject.getString("link");
            String message_at = jsonObject.getString("message_at");
            boolean is_system_message = jsonObject.getBoolean("is_system_message");
            String message_detail = jsonObject.getString("message_detail");
            // message_detail holds a JSON string of its own, decoded by Gson. A malformed value
            // throws JsonSyntaxException, which the catch below handles.
            MessageExtra messageExtra = new Gson().fromJson(message_detail,MessageExtra.class);
            MessageEntity messageEntity = new MessageEntity();
            messageEntity.setExtra(messageExtra);
            // a message with a link opens it (PushH5Activity reads push_url)
            if (!TextUtils.isEmpty(link)) {
                // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity.
                // appendQueryParameter encodes the link, so any '?', '&' or '=' inside it
                // survives, and getQueryParameter decodes it back.
                context.startActivity(new Intent(context, PushH5Activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setData(Uri.parse("yanxuan://push").buildUpon().appendQueryParameter("push_url", link).build()));
            }
        } catch (JSONException | JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
}
