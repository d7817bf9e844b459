/*
 * Manages a SQLite database holding three tables, events, crash and prof, that share one
 * six-column schema, at schema version 4. onCreate builds the tables and onUpgrade drops and
 * rebuilds them, so any version change discards stored rows. deleteDatabaseFile closes the helper
 * before removing the file. hasEnoughSpace checks the file's size against free space, which is
 * raised to at least the configured minimum limit.
 */
package com.youzan.mobile.growinganalytics

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.AUTOINCREMENT
import org.jetbrains.anko.db.DEFAULT
import org.jetbrains.anko.db.INTEGER
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper
import org.jetbrains.anko.db.NOT_NULL
import org.jetbrains.anko.db.PRIMARY_KEY
import org.jetbrains.anko.db.TEXT
import org.jetbrains.anko.db.createTable
import org.jetbrains.anko.db.dropTable
import java.io.File

/**
 * The version passed here is 4; raising it makes onUpgrade run, which empties every table.
 */
internal class AnalyticsDatabaseHelper(ctx: Context, dbName: String) : ManagedSQLiteOpenHelper(ctx, dbName, null, 4) {

    /**
     * The path is resolved up front, so the file may not exist yet until the database is first
     * opened.
     */
    val databaseFile: File = ctx.getDatabasePath(dbName)

    private val storageInfo = AnalyticsConfig.getInstance(ctx)

    private val lock = Any()

    override fun onCreate(db: SQLiteDatabase?) {
        db?.let {
            Logger.logDebug("create table ${Table.EVENTS.tableName()}")
            // The true flag adds IF NOT EXISTS, so calling onCreate again from onUpgrade does not
            // fail. state, flag and count default to 0, so inserts may leave them out, while data
            // and time must be supplied.
            db.createTable(Table.EVENTS.tableName(), true,
                    DbColumns.idColumn() to
                            INTEGER + PRIMARY_KEY + AUTOINCREMENT,
                    DbColumns.dataColumn() to TEXT + NOT_NULL,
                    DbColumns.timeColumn() to INTEGER + NOT_NULL,
                    DbColumns.stateColumn() to
                            INTEGER + NOT_NULL + DEFAULT("0"),
                    DbColumns.flagColumn() to
                            INTEGER + NOT_NULL + DEFAULT("0"),
                    DbColumns.countColumn() to
                            INTEGER + NOT_NULL + DEFAULT("0")
            )
            Logger.logDebug("create table ${Table.CRASH.tableName()}")
            db.createTable(Table.CRASH.tableName(), true,
                    DbColumns.idColumn() to
                            INTEGER + PRIMARY_KEY + AUTOINCREMENT,
                    DbColumns.dataColumn() to TEXT + NOT_NULL,
                    DbColumns.timeColumn() to INTEGER + NOT_NULL,
                    DbColumns.stateColumn() to
                            INTEGER + NOT_NULL + DEFAULT("0"),
                    DbColumns.flagColumn() to
                            INTEGER + NOT_NULL + DEFAULT("0"),
                    DbColumns.countColumn() to
                            INTEGER + NOT_NULL + DEFAULT("0")
            )
            Logger.logDebug("create table ${Table.PROF.tableName()}")
            db.createTable(Table.PROF.tableName(), true,
                    DbColumns.idColumn() to
                            INTEGER + PRIMARY_KEY + AUTOINCREMENT,
                    DbColumns.dataColumn() to TEXT + NOT_NULL,
                    DbColumns.timeColumn() to INTEGER + NOT_NULL,
                    DbColumns.stateColumn() to
                            INTEGER + NOT_NULL + DEFAULT("0"),
                    DbColumns.flagColumn() to
                            INTEGER + NOT_NULL + DEFAULT("0"),
                    DbColumns.countColumn() to
                            INTEGER + NOT_NULL + DEFAULT("0")
            )
        }
    }

    /**
     * Runs for any version change and ignores oldVersion and newVersion; all three tables are
     * dropped and created again empty.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db?.let {
            db.dropTable(Table.EVENTS.tableName(), true)
            db.dropTable(Table.CRASH.tableName(), true)
            db.dropTable(Table.PROF.tableName(), true)
            // The drops above run first, so these creates build fresh, empty tables.
            onCreate(db)
        }
    }

    fun deleteDatabaseFile() {
        // Closing first releases open connections before the file goes; the result of delete is
        // not checked.
        close()
        databaseFile.delete()
    }

    fun hasEnoughSpace(): Boolean {
        return if (databaseFile.exists()) {
            // The free space used is the larger of the volume's usable space and
            // minimumDatabaseLimit(). For example, usable 5 MB, limit 20 MB and file 15 MB give
            // max 20 ≥ 15, so the result is true.
            val freeSpace = Math.max(databaseFile.usableSpace, storageInfo.minimumDatabaseLimit())
            freeSpace >= databaseFile.length()
        } else {
            // A database that has not been created yet always counts as having room.
            true
        }
    }
}
