/*
 * Turns a scanned string into a client config: it is trimmed, passed through TextUtil.decodeBase64
 * and then TextUtil.gunzipBase64, and parsed as a ClientConfig. A non-null parse ends the activity
 * with RESULT_OK and puts the unpacked JSON text, not the parsed object, under "SCAN_RESULT". If
 * any step throws, or the parse gives null, an error toast is shown and the activity stays open.
 */
package com.calvirio.focus.ui;

import android.content.Intent;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.calvirio.focus.R;
import com.calvirio.focus.model.ClientConfig;

import app.util.TextUtil;

import app.util.JsonUtil;

import f.d.b.c;

public class ScanActivity extends c {

    public Toast toast;

    @Override
    public int b() {
        return R.layout.activity_scan;
    }

    @Override
    public int a() {
        return R.id.ivTorch;
    }

    @Override
    public int d() {
        return R.id.viewfinderView;
    }

    @Override
    public int c() {
        return R.id.surfaceView;
    }


    @Override
    public boolean a(String scanData) {
        try {
            Log.i("ScanActivity", " onResultCallback 扫描数据 : " + scanData);
            String text = TextUtil.decodeBase64(scanData.trim()).trim();
            Log.i("ScanActivity", " onResultCallback 解密后   : " + text);
            String gzip = TextUtil.gunzipBase64(text).trim();
            Log.i("ScanActivity", " onResultCallback 解压后   : " + gzip);

            ClientConfig cc = JsonUtil.readValue(gzip, ClientConfig.class);
            if (cc != null) {
                h.p = false;
                Intent intent = new Intent();
                intent.putExtra("SCAN_RESULT", gzip);
                this.setResult(RESULT_OK, intent);
                this.finish();
                // Returns false on success and true after a failure toast.
                return false;
            }
        } catch (Exception e) {
            // ignore
        }

        // One toast is made lazily and reused, so later failed scans show the same Toast object
        // again.
        if (toast == null) {
            toast = Toast.makeText(this, R.string.toast_scan_error, Toast.LENGTH_SHORT);
        } else {
            toast.setDuration(Toast.LENGTH_SHORT);
        }

        toast.show();
        return true;
    }

    @Override
    public void e() {
        // After the base setup, tv_scan_back finishes the activity without setting a result, which
        // Android reports to the caller as RESULT_CANCELED.
        super.e();
        ((TextView) findViewById(R.id.tv_scan_back)).setOnClickListener(
                v -> this.finish()
        );
        h.p = true;
    }
}
