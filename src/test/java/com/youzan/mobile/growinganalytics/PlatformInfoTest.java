package com.youzan.mobile.growinganalytics;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the library runs without the app's own Application
public class PlatformInfoTest {
    @Test public void reportsAppSdkTypeAndVersion() throws Exception {
        JSONObject platform = new PlatformInfo("app-1", "android", "2.0").toJson();
        assertEquals("app-1|android|2.0", platform.getString("yai") + "|" + platform.getString("st") + "|" + platform.getString("sv"));
    }
}
