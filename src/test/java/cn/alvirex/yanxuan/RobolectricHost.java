package cn.alvirex.yanxuan;

import com.facebook.soloader.SoLoader;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric, the app's host here, has no native libraries: Fresco's SoLoader is put in test
 * mode before each Application is created (registered in META-INF/services).
 */
public class RobolectricHost implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        SoLoader.setInTestMode();
    }
}
