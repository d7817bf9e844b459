/*
 * Abstracts the upload transport: send posts JSON to a URL and returns the response or null, and
 * canUpload checks readiness under an optional policy.
 */
package com.youzan.mobile.growinganalytics

import android.content.Context
import javax.net.ssl.SSLSocketFactory
import okhttp3.Response
import org.json.JSONObject

interface UploadChannel {
    fun send(url: String, params: JSONObject, factory: SSLSocketFactory?): Response?

    fun canUpload(context: Context, policy: UploadPolicy?): Boolean
}
