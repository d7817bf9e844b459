package cn.alvirex.yanxuan;

import android.content.Context;
import android.os.Looper;

import cn.alvirex.yanxuan.app.util.MultipartUtil;
import cn.alvirex.yanxuan.app.util.UserPrefs;
import cn.alvirex.yanxuan.mvp.common.model.entity.LoginEntity;
import cn.alvirex.yanxuan.mvp.login.presenter.LoginPresenter;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import shopserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Logs the stand-in's seeded user (PHONE) in through the app's LoginPresenter (SMS code, login)
 * and saves the login with the UserPrefs write LoginActivity makes. The app must already point at
 * the server. Returns the token.
 */
public final class TestLogin {
    public static final String PHONE = "13800138000";

    public static String login(ShopServer server, Context ctx) {
        LoginPresenter presenter = new LoginPresenter(ctx, ArtUtils.obtainAppComponentFromContext(ctx));
        await(m -> presenter.sendLoginCode(MultipartUtil.toRequestBody(PHONE), m));
        Map<String, String> form = new HashMap<>();
        form.put("mobile_number", PHONE);
        form.put("sms_code", server.lastSmsCode(PHONE));
        LoginEntity entity = (LoginEntity) await(m -> presenter.login(MultipartUtil.toRequestBodyMap(form), m)).obj;
        UserPrefs.saveLoginInfo(ctx, entity.getToken() + "", "", "", entity.getYouzan().getData());
        return entity.getToken();
    }

    /** Runs the main looper (network answers arrive on it) until done is true, for up to 10 s. */
    public static boolean waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return done.getAsBoolean();
    }

    private static Message await(Consumer<Message> call) {
        Message[] got = new Message[1];
        call.accept(Message.obtain(m -> got[0] = m));
        if (!waitFor(() -> got[0] != null) || !got[0].str.endsWith("_sucess")) {
            throw new AssertionError("login failed: " + (got[0] == null ? "no answer" : got[0].obj));
        }
        return got[0];
    }
}
