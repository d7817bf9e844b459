package com.youzan.mobile.growinganalytics

import android.util.Log

object AnalyticsSettings {
    const val LOG_TAG = "GrowingAnalytics"

    /**
     * The debug switch is the log level of LOG_TAG (adb shell setprop log.tag.GrowingAnalytics DEBUG).
     */
    fun isDebugEnabled(): Boolean = Log.isLoggable(LOG_TAG, Log.DEBUG)
}
