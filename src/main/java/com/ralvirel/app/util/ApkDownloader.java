/*
 * start asks the callback first, then downloads url on a background thread into a file at the
 * external storage root. Back on the main thread, it starts an install intent for that file
 * through the FileProvider. install runs only after download returns and never when download
 * throws. A failure is only logged and the callback hears nothing of it. The three fields are set
 * once in the constructor and only read afterwards.
 */
package com.ralvirel.app.util;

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
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an apk into external storage (the storage permission's, under the file provider's root) and opens the system installer on it.
 */
public class ApkDownloader {

    private Context context;
    private String url;
    private Callback callback;

    public ApkDownloader(Context context, String url, Callback callback) {
        this.context = context;
        this.url = url;
        this.callback = callback;
    }

    /**
     * Does nothing when the callback refuses storage; otherwise downloads on a new thread.
     */
    public void start() {
        // The check runs on the calling thread before any thread starts, so a false answer leaves
        // nothing running.
        if (!callback.checkStoragePermission()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File apk = download();
                    // install starts an activity, so it is posted to the main looper rather than
                    // run on the download thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            install(apk);
                        }
                    });
                } catch (IOException e) {
                    LogUtil.log("apk download failed: " + e.toString());
                }
            }
        }).start();
    }

    private File download() throws IOException {
        // The last path segment is used when it ends in .apk, otherwise update.apk. For example,
        // …/files/app-2.apk gives app-2.apk, while …/download?id=7 gives update.apk. An existing
        // file of that name is overwritten.
        String name = Uri.parse(url).getLastPathSegment();
        File apk = new File(Environment.getExternalStorageDirectory(),
                name != null && name.endsWith(".apk") ? name : "update.apk");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(apk);
            try {
                byte[] buffer = new byte[8192];
                int len;
                // Copies in 8 KB chunks until read returns -1 at the end of the stream; len can be
                // less than the buffer, so only len bytes are written.
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                // out is closed before in, and both close even when a read or write throws; the
                // exception still reaches the catch in start.
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
        return apk;
    }

    private void install(File apk) {
        // The authority is the package name plus ".provider"; it has to match the app's declared
        // FileProvider, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content uri, and NEW_TASK is needed because
        // context may not be an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public interface Callback {

        /**
         * True when the apk may be saved; false when the caller took another way (e.g. the browser).
         */
        boolean checkStoragePermission();
    }
}
