/*
 * Holds an app id, an SDK type and an SDK version, and writes them as a JSON object with short
 * keys. equals and hashCode compare all three fields, like a data class, so equal instances hash
 * alike.
 */
package com.youzan.mobile.growinganalytics

import org.json.JSONObject

class PlatformInfo constructor(
    private val appId: String,
    private val sdkType: String,
    private val sdkVersion: String
) {

    fun toJson(): JSONObject {
        val platform = JSONObject()
        // The keys are fixed short names, and renaming them changes the JSON output.
        platform.put("st", sdkType)
        platform.put("yai", appId)
        platform.put("sv", sdkVersion)
        return platform
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlatformInfo) return false
        if (appId != other.appId) return false
        if (sdkType != other.sdkType) return false
        if (sdkVersion != other.sdkVersion) return false
        return true
    }

    override fun hashCode(): Int {
        var result = appId.hashCode()
        // The multiply-by-31 combination covers the same three fields as equals, keeping the two
        // consistent.
        result = 31 * result + sdkType.hashCode()
        result = 31 * result + sdkVersion.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlatForm(appId=$appId, sdkType=$sdkType, sdkVersion=$sdkVersion)"
    }
}
