/*
 * Wraps android.util.Log under one shared tag. Errors are written at once. Debug messages are
 * written only when debug is enabled, and they are posted to the main looper, so they appear later
 * and in posting order on the main thread.
 */
package com.youzan.mobile.growinganalytics

import android.os.Handler
import android.os.Looper
import android.util.Log

class Logger {

    companion object {
        fun logError(msg: String?) = logErrorWithTag(null, msg)
        fun logDebug(msg: String?) = logDebugWithTag(null, msg)

        fun logErrorWithTag(tag: String?, msg: String?) {
            // A non-null tag becomes a "[tag] " prefix, and a null message is logged as empty
            // text.
            Log.e(AnalyticsSettings.LOG_TAG, (if (tag == null) "" else "[$tag] ") + (msg ?: ""))
        }

        fun logDebugWithTag(tag: String?, msg: String?) {
            if (AnalyticsSettings.isDebugEnabled()) {
                // A new main-looper Handler is created on each call, so this may be called from
                // any thread.
                Handler(Looper.getMainLooper()).post (PostLogTask(tag, msg))
            }
        }

        internal class PostLogTask(private val tag: String?, private val msg: String?) : Runnable {
            override fun run() {
                Log.d(AnalyticsSettings.LOG_TAG, (if (tag == null) "" else "[${tag}] ") + (msg ?: ""))
            }

        }
    }
}
