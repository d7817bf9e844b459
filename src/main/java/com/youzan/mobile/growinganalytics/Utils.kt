/*
 * True when this process, or an IPC caller it serves, holds the INTERNET permission.
 */
package com.youzan.mobile.growinganalytics

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

object Utils {
    fun hasNetworkPermission(context: Context): Boolean =
            context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED
}
