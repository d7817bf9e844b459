// Stand-in for Anko SQLite (org.jetbrains.anko:anko-sqlite, not on Maven Central): the SQLite open
// helper base, createTable/dropTable and the SQL column types the analytics code calls. The work is
// done on the platform's SQLiteDatabase.
package org.jetbrains.anko.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

abstract class ManagedSQLiteOpenHelper(ctx: Context, name: String?, factory: SQLiteDatabase.CursorFactory?, version: Int) :
        SQLiteOpenHelper(ctx, name, factory, version)

fun SQLiteDatabase.createTable(tableName: String, ifNotExists: Boolean, vararg columns: Pair<String, SqlType>) =
        execSQL("CREATE TABLE ${if (ifNotExists) "IF NOT EXISTS " else ""}`$tableName`(" +
                columns.joinToString { "${it.first} ${it.second.sql}" } + ")")

fun SQLiteDatabase.dropTable(tableName: String, ifExists: Boolean) =
        execSQL("DROP TABLE ${if (ifExists) "IF EXISTS " else ""}`$tableName`")

/** A column type with its modifiers. */
class SqlType(val sql: String) {
    operator fun plus(modifier: SqlType) = SqlType("$sql ${modifier.sql}")
}

val INTEGER = SqlType("INTEGER")
val TEXT = SqlType("TEXT")
val PRIMARY_KEY = SqlType("PRIMARY KEY")
val NOT_NULL = SqlType("NOT NULL")
val AUTOINCREMENT = SqlType("AUTOINCREMENT")
fun DEFAULT(value: String) = SqlType("DEFAULT $value")
