/*
 * Uploads JSON over HTTP with OkHttp, used as one shared instance from getOrCreate. send gzips the
 * payload, posts it and retries on failure. canUpload allows uploading only when uploads are not
 * disabled, the policy does not block and network permission is granted. A missing or unreadable
 * network state is taken as connected. One OkHttp client is built on first use and reused.
 */
package com.youzan.mobile.growinganalytics

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPOutputStream
import javax.net.ssl.SSLSocketFactory
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject

class HttpUploader private constructor(): UploadChannel {

    companion object {
        private var instance: HttpUploader? = null

        // While true, no upload is attempted
        private var uploadDisabled = false

        /**
         * Synchronized so that concurrent first calls still create just one instance.
         */
        @Synchronized
        fun getOrCreate(): HttpUploader {
            if (instance == null) {
                instance = HttpUploader()
            }
            return instance!!
        }
    }

    /**
     * Built lazily by getClient and kept for later sends.
     */
    private var client: OkHttpClient? = null

    /**
     * Makes up to three attempts, each a new call, and returns the last response, or null if every
     * attempt threw. The body is the params' JSON text, gzipped as its Content-Encoding says.
     */
    override fun send(url: String, params: JSONObject, factory: SSLSocketFactory?): Response? {
        // use closes the gzip stream, which writes the gzip trailer before toByteArray reads the
        // bytes.
        val gzipped = ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(params.toString().toByteArray(Charsets.UTF_8)) } }
        val request = Request.Builder()
                .url(url)
                .header("Content-Encoding", "gzip")
                .post(RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), gzipped.toByteArray()))
                .build()
        var succeeded = false
        var retry = 0
        var response: Response? = null
        // Each exception or unsuccessful status uses up one attempt; a successful status ends the loop.
        while (retry < 3 && !succeeded) {
            try {
                // The previous unsuccessful response is closed before the next attempt so its
                // connection is released. For example, statuses 500, 500, 200 return the 200
                // response, while three 500s return the last 500 response.
                response?.close()
                response = getClient().newCall(request).execute()
                succeeded = response.isSuccessful
                if (!succeeded) retry++
            } catch (e: Exception) {
                retry++
                continue
            }
            try {
                // If logging throws, this also uses up one attempt.
                Logger.logDebugWithTag("Http", "code:${response?.code()}")
            } catch (e: Exception) {
                retry++
            }
        }
        return response
    }

    override fun canUpload(context: Context, policy: UploadPolicy?): Boolean {
        if (!uploadDisabled && !isRestricted(policy) && Utils.hasNetworkPermission(context)) {
            val connection = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            var connected = true
            try {
                if (connection is ConnectivityManager) {
                    val networkInfo: NetworkInfo? = connection.activeNetworkInfo
                    // A null active network is treated as connected, and an exception below leaves
                    // connected true.
                    connected = networkInfo?.isConnectedOrConnecting ?: true
                }
            } catch (e: Exception) {
            }
            return connected
        }
        return false
    }

    private fun isRestricted(policy: UploadPolicy?): Boolean {
        return try {
             // A policy that throws counts as not blocked, so a policy fault does not stop
             // uploads.
             policy?.isBlocked() ?: false
        } catch (e: Exception) {
            false
        }
    }

    private fun getClient(): OkHttpClient {
        // Only the connect (10 s) and write (20 s) timeouts are set; the read timeout stays at the
        // OkHttp default.
        return client ?: OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build().also { client = it }
    }
}
