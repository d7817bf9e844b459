package cn.alvirex.yanxuan.mvp.xinge;

import android.content.Context;

import cn.alvirex.yanxuan.mvp.xinge.xingeresult.XingeResult;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 推送消息广播: a push message goes to XingeResult (its custom content is the message JSON), then
 * its listener hears that a new message arrived.
 */
public class MessageReceiver extends XGPushBaseReceiver {
    private OnNewMessageReceiverListener listener;

    public interface OnNewMessageReceiverListener {
        void newMessageReceiver();
    }

    public void setOnNewMessageReceiverListener(OnNewMessageReceiverListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        XingeResult.clickResult(context, message.getCustomContent());
        if (listener != null) listener.newMessageReceiver();
    }
}
