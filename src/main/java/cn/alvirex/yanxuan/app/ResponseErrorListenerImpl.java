package cn.alvirex.yanxuan.app;

import android.content.Context;
import android.widget.Toast;

import cn.alvirex.yanxuan.app.util.ErrorHelper;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

/**
 * Last stop for Rx errors a subscriber passed on with super.onError: shows the error as a toast.
 */
public class ResponseErrorListenerImpl implements ResponseErrorListener {
    @Override
    public void handleResponseError(Context context, Throwable t) {
        Toast.makeText(context, ErrorHelper.getErrorMessage(context, t), Toast.LENGTH_SHORT).show();
    }
}
