package com.youzan.mobile.growinganalytics

/**
 * Column names shared by every table.
 */
object DbColumns {
    fun idColumn() = "_id"
    fun dataColumn() = "data"
    fun timeColumn() = "time"
    fun stateColumn() = "state"
    fun flagColumn() = "flag"
    fun countColumn() = "count"
}
