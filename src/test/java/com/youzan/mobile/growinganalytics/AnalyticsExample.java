/*
 * Stores the given event strings, reads every row of the events table back in id order as JSON
 * objects, and uploads them with platform info through HttpUploader. When the helper reports too
 * little space, the database file is deleted before writing. Returns null instead of a response
 * when canUpload refuses.
 */
package com.youzan.mobile.growinganalytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONObject;

/** Example use of the analytics library: stores events, reads them back and uploads them as one payload. */
final class AnalyticsExample {
    static Response storeAndUpload(Context context, String url, String... events) throws Exception {
        AnalyticsDatabaseHelper helper = new AnalyticsDatabaseHelper(context, "analytics.db");
        if (!helper.hasEnoughSpace()) helper.deleteDatabaseFile();
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = Table.EVENTS.tableName(), data = DbColumns.INSTANCE.dataColumn();
        for (String event : events) {
            ContentValues values = new ContentValues();
            values.put(data, event);
            values.put(DbColumns.INSTANCE.timeColumn(), System.currentTimeMillis());
            db.insert(table, null, values);
        }
        JSONArray stored = new JSONArray();
        // Every row in the table is read, including rows stored by earlier calls. Each row's data
        // must be a JSON object string or JSONObject throws.
        try (Cursor c = db.query(table, new String[] {data}, null, null, null, null, DbColumns.INSTANCE.idColumn())) {
            while (c.moveToNext()) stored.put(new JSONObject(c.getString(0)));
        }
        helper.close();
        JSONObject payload = new JSONObject().put("events", stored)
                .put("platform", new PlatformInfo("example-app", "android", "1.0").toJson());
        UploadChannel uploader = HttpUploader.Companion.getOrCreate();
        // Callers must handle null, which means the upload was refused and nothing was sent.
        return uploader.canUpload(context, null) ? uploader.send(url, payload, null) : null;
    }
}
