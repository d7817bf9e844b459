// Stand-in for Anko SQLite (org.jetbrains.anko:anko-sqlite, not on Maven Central), under the short
// names the analytics code calls: c = ManagedSQLiteOpenHelper, b_2.a = createTable/dropTable,
// i = the SQL types and column modifiers. The work is done on the platform's SQLiteDatabase.
package org.jetbrains.anko.a

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

abstract class c(ctx: Context, name: String?, factory: SQLiteDatabase.CursorFactory?, version: Int) :
        SQLiteOpenHelper(ctx, name, factory, version)

object b_2 {
    /** createTable */
    fun a(db: SQLiteDatabase, table: String, ifNotExists: Boolean, vararg columns: Pair<String, SqlType>) =
            db.execSQL("CREATE TABLE ${if (ifNotExists) "IF NOT EXISTS " else ""}`$table`(" +
                    columns.joinToString { "${it.first} ${it.second.sql}" } + ")")

    /** dropTable */
    fun a(db: SQLiteDatabase, table: String, ifExists: Boolean) =
            db.execSQL("DROP TABLE ${if (ifExists) "IF EXISTS " else ""}`$table`")
}

/** A column type with its modifiers; a() appends one (SqlType.plus). */
class SqlType(val sql: String) {
    fun a(modifier: SqlType) = SqlType("$sql ${modifier.sql}")
}

object i {
    fun BX() = SqlType("INTEGER")
    fun BY() = SqlType("TEXT")
    fun BZ() = SqlType("PRIMARY KEY")
    fun Ca() = SqlType("NOT NULL")
    fun Cb() = SqlType("AUTOINCREMENT")
    fun cg(value: String) = SqlType("DEFAULT $value")
}
