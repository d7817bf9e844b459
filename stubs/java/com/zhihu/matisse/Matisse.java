// Stand-in for the Matisse picker library (not served): picks images through its picker screen
// (PickActivity, over the system's picker) and reads the accepted items from its result.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    static final List<Filter> filters = new ArrayList<>();
    private static Context context;
    final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
        context = activity.getApplicationContext();
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /** The types to offer. */
    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    /**
     * Reads the intent's clip data or its data Uri; Matisse's own picker instead returns its
     * selection as a list extra on the intent.
     */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) uris.add(data.getClipData().getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /** The items the pick's filters accept; each refused one is toasted with its cause. */
    static List<Uri> accept(List<Uri> uris) {
        List<Uri> accepted = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        for (Uri uri : uris) {
            String type = resolver.getType(uri);
            if (type == null) type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
            Item item = new Item(uri, type, size(uri));
            IncapableCause cause = null;
            for (Filter f : filters) if (cause == null) cause = f.filter(context, item);
            if (cause == null) accepted.add(uri);
            else Toast.makeText(context, cause.message, Toast.LENGTH_SHORT).show();
        }
        return accepted;
    }

    /** File paths of the picked items; one the provider keeps no file for is copied to the cache. */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        for (Uri uri : obtainResult(data)) {
            String path = "file".equals(uri.getScheme()) ? uri.getPath() : column(uri, MediaStore.MediaColumns.DATA);
            paths.add(path != null ? path : copy(uri));
        }
        return paths;
    }

    private static long size(Uri uri) {
        if ("file".equals(uri.getScheme())) return new File(uri.getPath()).length();
        String s = column(uri, OpenableColumns.SIZE);
        return s == null ? 0 : Long.parseLong(s);
    }

    private static String column(Uri uri, String column) {
        try (Cursor c = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String copy(Uri uri) {
        File file = new File(context.getCacheDir(), "matisse_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return file.getPath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
