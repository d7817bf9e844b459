package cn.alvirex.yanxuan.mvp.xinge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 推送消息广播: tells its listener that a new push message arrived.
 */
public class MessageReceiver extends BroadcastReceiver {
    private OnNewMessageReceiverListener listener;

    public interface OnNewMessageReceiverListener {
        void newMessageReceiver();
    }

    public void setOnNewMessageReceiverListener(OnNewMessageReceiverListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) listener.newMessageReceiver();
    }
}
