/*
 * Started service with no binding. onStartCommand hands the "loadUrl" extra to HttpClient.download
 * with a FileDownloadCallback holding this service, and handleDownloadedFile opens the package
 * installer for a finished APK.
 */
package com.calvirio.focus.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import app.download.FileDownloadCallback;
import app.http.HttpClient;

import java.io.File;

/**
 * Downloads the app's update from the "loadUrl" extra and starts its install.
 */
public class DownloadService extends Service {

    public static String getFilePath(Context context) {
        // A fixed path in the app's private files directory, so every update uses the same file
        // name.
        return new File(context.getFilesDir(), "focus-update.apk").getAbsolutePath();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        HttpClient.download(intent.getStringExtra("loadUrl"), new FileDownloadCallback(this));
        // The service is not restarted after being killed, so it never receives a null restart
        // intent.
        return START_NOT_STICKY;
    }

    public void handleDownloadedFile(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // Needed because the activity is started from a Service context, which has no task of its
        // own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
