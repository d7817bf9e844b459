package cn.alvirex.yanxuan.mvp.my;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import shopserver.ShopServer;

/** Shared by the My-area tests: the shop server stand-in the app points at, and a view by its text. */
final class MyScreens {
    static ShopServer server;

    /** Starts the server and points the app's base URL setting at it; call before the app boots. */
    static void startServer() {
        if (server != null) server.stop();
        server = ShopServer.start(0);
        System.setProperty("shop.base_url", server.url());
    }

    /** The view under root showing text, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
