package com.youzan.mobile.growinganalytics

import android.content.Context

/**
 * Storage settings of the event store.
 */
class AnalyticsConfig private constructor() {

    /**
     * Size in bytes the database may always grow to, however little disk space is left.
     */
    fun minimumDatabaseLimit(): Long = 20L * 1024 * 1024

    companion object {
        private val instance = AnalyticsConfig()

        fun getInstance(context: Context): AnalyticsConfig = instance
    }
}
