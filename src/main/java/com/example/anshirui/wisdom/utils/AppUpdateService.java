/*
 * checkUpdateInfo posts a progress notification and returns at once. A new thread then downloads
 * url with OkHttp into fileName under getFilesDir. Each time the whole percentage rises, it
 * updates the notification's bar and text. The RemoteViews and builder are shared with that
 * thread, which changes them and reposts under the same id, so the one notification updates in
 * place.
 */
package com.example.anshirui.wisdom.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import com.example.anshirui.wisdom.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the new app package from url into the app's files dir on a background thread and
 * shows the progress in a notification (layout app_update_progress).
 */
public class AppUpdateService {

    private static final String CHANNEL_ID = "app_update";
    /**
     * A single fixed id, so each notify call replaces the previous progress notification.
     */
    private static final int NOTIFY_ID = 0;
    private Context context;
    private String url;
    private String fileName;

    public AppUpdateService(Context context, String url, String fileName) {
        // Keeps the application context, so the download holds no activity.
        this.context = context.getApplicationContext();
        this.url = url;
        this.fileName = fileName;
    }

    public void checkUpdateInfo() {
        final NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.app_update_progress);
        // The bar runs from 0 to 100, and false keeps it determinate.
        views.setProgressBar(R.id.progressBar1, 100, 0, false);
        views.setTextViewText(R.id.textView1, "0%");
        final Notification.Builder builder;
        // From Android O a channel is required. Creating it again with the same id does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新",
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.mipmap.log)
                .setTicker("版本更新下载")
                .setWhen(System.currentTimeMillis())
                .setContent(views);
        manager.notify(NOTIFY_ID, builder.build());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The synchronous execute is acceptable here because it runs on the worker
                    // thread.
                    Response response = new OkHttpClient().newCall(
                            new Request.Builder().url(url).build()).execute();
                    ResponseBody body = response.body();
                    // contentLength is -1 when the size is unknown. In that case the total > 0
                    // test fails and the notification stays at 0%.
                    long total = body.contentLength();
                    InputStream in = body.byteStream();
                    // Opening the stream truncates any existing file with that name.
                    FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName));
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int percent = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        // Reposts only when the integer percent rises, so a download updates at
                        // most about 100 times instead of once per 8 KB chunk. For example,
                        // 2,621,440 of 10,485,760 bytes gives 25.
                        if (total > 0 && done * 100 / total > percent) {
                            percent = (int) (done * 100 / total);
                            views.setProgressBar(R.id.progressBar1, 100, percent, false);
                            views.setTextViewText(R.id.textView1, percent + "%");
                            manager.notify(NOTIFY_ID, builder.build());
                        }
                    }
                    out.close();
                    response.close();
                } catch (Exception e) {
                    // A failure only prints the trace, and the notification stays at its last
                    // percent.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
