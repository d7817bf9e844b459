/*
 * Lets callers block uploads; when isBlocked returns true, HttpUploader.canUpload returns false.
 */
package com.youzan.mobile.growinganalytics

interface UploadPolicy {
    fun isBlocked(): Boolean
}
