/*
 * Names the event store's tables; tableName returns each constant's stored name.
 */
package com.youzan.mobile.growinganalytics

enum class Table(private val table: String) {
    EVENTS("events"), CRASH("crash"), PROF("prof");

    fun tableName(): String = table
}
