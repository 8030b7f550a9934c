/*
 * Streams an HTTP response body to the path given by DownloadService.getFilePath, logging
 * whole-percent progress, then passes that file to the service's handleDownloadedFile. Every
 * outcome ends with service.stopSelf(): a transport failure through onFailure, an error code or
 * exception while writing, or a finished download. HttpClient.download delivers responses only
 * through onResponse, so onSuccess is left empty.
 */
package app.download;

import android.util.Log;

import com.calvirio.focus.service.DownloadService;

import app.http.HttpClient;

import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDownloadCallback extends HttpClient.Callback {

    public final DownloadService service;

    public FileDownloadCallback(DownloadService service) {
        this.service = service;
    }

    @Override
    public void onFailure(String msg) {
        service.stopSelf();
    }

    @Override
    public void onSuccess(String data) {

    }

    @Override
    public void onResponse(Response response) {
        // Declared outside the try so the finally block can close whichever streams were opened;
        // each stays null if the failure came first.
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            // An error answer is not the file: it ends in the catch below, and nothing is written.
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + response.message());
            long total = response.body().contentLength();
            File file = new File(DownloadService.getFilePath(service));//新文件名
            fos = new FileOutputStream(file);
            long sum = 0;
            int progress = -1;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // Percent of contentLength written so far; e.g. with a total of 4096, the first
                // 2048-byte read gives 2048 / 4096 * 100 = 50.
                int newProgress = (int) (sum * 1.0f / total * 100);
                // Logs only when the value has risen above the last logged one.
                if (newProgress > progress) {
                    progress = newProgress;
                    Log.d("DownloadService", "progress = " + progress);
                }

            }
            fos.flush();
            Log.d("DownloadService", "文件下载成功");
            service.handleDownloadedFile(new File(DownloadService.getFilePath(service)));
            service.stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("DownloadService", "文件下载失败" + e.getMessage());
            service.stopSelf();
        } finally {
            // Each stream is closed in its own try, so an error closing the input still lets the
            // output be closed.
            try {
                if (is != null)
                    is.close();
            } catch (Exception e) {
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (Exception e) {
            }
        }
    }
}
