/*
 * Checks that a debug line from Logger reaches the log only while the library's tag is loggable at
 * DEBUG, and that it is formatted as "[tag] message".
 */
package com.youzan.mobile.growinganalytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the library runs without the app's own Application
public class LoggerTest {
    @Test public void debugLinesFollowTheSwitch() {
        ShadowLog.setLoggable(AnalyticsSettings.LOG_TAG, Log.INFO);
        Logger.Companion.logDebugWithTag("Http", "hidden");
        ShadowLog.setLoggable(AnalyticsSettings.LOG_TAG, Log.DEBUG);
        Logger.Companion.logDebugWithTag("Http", "code:200");
        // Runs anything posted to the main looper before the logs are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one entry is expected, because the call made at INFO level is dropped.
        assertEquals(1, ShadowLog.getLogsForTag(AnalyticsSettings.LOG_TAG).size());
        assertEquals("[Http] code:200", ShadowLog.getLogsForTag(AnalyticsSettings.LOG_TAG).get(0).msg);
    }
}
