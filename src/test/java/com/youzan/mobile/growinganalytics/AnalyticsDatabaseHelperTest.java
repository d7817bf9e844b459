/*
 * Tests AnalyticsDatabaseHelper directly on Robolectric's SQLite. store inserts one events row
 * using the DbColumns names, with a fixed time of 1000, and returns the insert's row id. The tests
 * check three things. Rows read back with state, flag and count left unset. hasEnoughSpace turns
 * false once the file grows past the configured minimum limit on a disk reporting no usable space,
 * and deleteDatabaseFile then leaves an empty table. A file at version 3 with an outdated events
 * table is rebuilt on open.
 */
package com.youzan.mobile.growinganalytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import java.io.File;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the library runs without the app's own Application
public class AnalyticsDatabaseHelperTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final String events = Table.EVENTS.tableName();

    private static long store(SQLiteDatabase db, String data) {
        ContentValues values = new ContentValues();
        values.put(DbColumns.INSTANCE.dataColumn(), data);
        values.put(DbColumns.INSTANCE.timeColumn(), 1000L);
        // SQLiteDatabase.insert returns -1 when the row is rejected, which the upgrade test relies
        // on.
        return db.insert(Table.EVENTS.tableName(), null, values);
    }

    @Test public void storesCountsAndReadsBackEvents() {
        SQLiteDatabase db = new AnalyticsDatabaseHelper(app, "store.db").getWritableDatabase();
        store(db, "{\"e\":\"open\"}");
        store(db, "{\"e\":\"buy\"}");
        assertEquals(2, DatabaseUtils.queryNumEntries(db, events));
        // Only events were stored, so the crash and prof tables together hold zero rows.
        assertEquals(0, DatabaseUtils.queryNumEntries(db, Table.CRASH.tableName()) + DatabaseUtils.queryNumEntries(db, Table.PROF.tableName()));
        // Ordering by _id makes moveToLast land on the second insert, the buy event.
        try (Cursor c = db.query(events, new String[] {"data", "time", "state", "flag", "count"}, null, null, null, null, "_id")) {
            c.moveToLast();
            assertEquals("{\"e\":\"buy\"}", c.getString(0));
            assertEquals(1000L, c.getLong(1));
            // store sets none of state, flag or count, so their sum checks the values the table
            // gives by default.
            assertEquals(0, c.getInt(2) + c.getInt(3) + c.getInt(4));
        }
    }

    @Test public void eventsAreDroppedPastTheConfiguredSizeWhenTheDiskIsFull() {
        // The wrapper keeps the real database path but returns a File whose getUsableSpace is 0,
        // so the helper sees a full disk.
        Context fullDisk = new ContextWrapper(app) {
            @Override public File getDatabasePath(String name) {
                return new File(app.getDatabasePath(name).getPath()) {
                    @Override public long getUsableSpace() { return 0; }
                };
            }
        };
        AnalyticsDatabaseHelper helper = new AnalyticsDatabaseHelper(fullDisk, "full.db");
        store(helper.getWritableDatabase(), "{}");
        // A single small row keeps the file within the configured limit, so space is still
        // reported as enough.
        assertTrue(helper.hasEnoughSpace());
        // A string of minimumDatabaseLimit characters by itself makes the file larger than that
        // limit.
        char[] big = new char[(int) AnalyticsConfig.Companion.getInstance(app).minimumDatabaseLimit()];
        Arrays.fill(big, 'x');
        store(helper.getWritableDatabase(), new String(big));
        assertFalse(helper.hasEnoughSpace());
        helper.deleteDatabaseFile();
        // A new helper on the same name recreates the schema, and its events table starts empty.
        assertEquals(0, DatabaseUtils.queryNumEntries(new AnalyticsDatabaseHelper(fullDisk, "full.db").getReadableDatabase(), events));
    }

    @Test public void upgradeCreatesTheTablesAgain() {
        File file = app.getDatabasePath("old.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The old events table has only a data column, so store would fail with -1 unless the
        // helper's upgrade from version 3 recreates the table with the time column.
        old.execSQL("CREATE TABLE events (data TEXT)");
        old.setVersion(3);
        old.close();
        SQLiteDatabase db = new AnalyticsDatabaseHelper(app, "old.db").getWritableDatabase();
        assertNotEquals(-1, store(db, "{}"));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, events));
    }
}
