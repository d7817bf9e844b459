/*
 * Describes a tracking id together with extra string key-value pairs.
 */
package com.youzan.mobile.growinganalytics

interface TrackingInfo {
    val trackingId: String
    val extras: Map<String, String>
}
