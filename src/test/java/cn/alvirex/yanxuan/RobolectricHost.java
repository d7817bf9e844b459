package cn.alvirex.yanxuan;

import butterknife.internal.DebouncingOnClickListener;

import cn.alvirex.yanxuan.app.widght.ToastUtils;
import cn.alvirex.yanxuan.mvp.login.ui.activity.LoginActivity;

import com.facebook.soloader.SoLoader;

import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric, the app's host here, has no native libraries: Fresco's SoLoader is put in test
 * mode before each Application is created (registered in META-INF/services). Static state that
 * one test leaves for the next in the same JVM is reset: ButterKnife's double-tap guard is re-armed
 * by a main-looper task that the finished test drops, ToastUtils keeps the last toast,
 * FileProvider keeps the roots it read under the last test's files folders, and LoginActivity's
 * double-tap guard keeps its last tap while the clock starts over.
 */
public class RobolectricHost implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        SoLoader.setInTestMode();
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setStatic(ToastUtils.class, "toast", null);
        setStatic(FileProvider.class, "sCache", new HashMap<>());
        setStatic(LoginActivity.class, "lastClickTime", 0L);
    }

    private static void setStatic(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
