/*
 * Downloads a file from a URL into the public Downloads folder on a new thread, then posts back to
 * the main thread to either open the package installer on it or show a failure toast. downloadApk
 * is the entry point; fetch runs off the main thread and install runs on it, and only the boolean
 * ok passes between them.
 */
package cn.alvirex.yanxuan.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.alvirex.yanxuan.app.widght.ToastUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the update APK in the background and then opens the system installer on it.
 */
public class ApkDownloader {

    public static void downloadApk(Activity activity, final String url, String fileName) {
        // The application context is kept instead of the activity because the posted callback runs
        // after the download, when the activity may already be finished.
        final Context context = activity.getApplicationContext();
        // The path is Downloads/fileName under external storage; an existing file with that name
        // is overwritten by the FileOutputStream in fetch.
        final File file = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/" + fileName);
        final Handler main = new Handler(Looper.getMainLooper());
        ToastUtils.showToast(context, "正在下载新版本…");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = fetch(url, file);
                // Toasts and startActivity are posted to the main looper, so the download thread
                // never touches the UI itself.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            install(context, file);
                        } else {
                            ToastUtils.showToast(context, "下载失败，请稍后重试");
                        }
                    }
                });
            }
        }).start();
    }

    private static boolean fetch(String url, File file) {
        file.getParentFile().mkdirs();
        // A new OkHttpClient is built for each call; try-with-resources closes the response on
        // every path, including the early false return.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void install(Context context, File apk) {
        // The authority is the package name plus ".fileprovider"; getUriForFile throws unless a
        // matching FileProvider has a path that covers the Downloads folder.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is required because startActivity is called on the application context, and
        // GRANT_READ lets the installer read the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
