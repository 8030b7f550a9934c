/*
 * Main screen. onCreate binds the application's clientConfig to a ConfigViewHolder, wires fabSave
 * to save it and open DeviceListActivity, and starts a server version check. A QR scan returns
 * through onActivityResult, and its JSON is bound into the same holder. showNewVersion opens
 * VersionDialogActivity with the announced remark and url.
 */
package com.calvirio.focus;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calvirio.focus.model.ClientConfig;
import com.calvirio.focus.ui.ScanActivity;
import com.calvirio.focus.ui.main.VersionDialogActivity;
import com.calvirio.focus.viewholder.ConfigViewHolder;

import app.focus.VersionCheckCallback;
import app.form.FormBuilder;
import app.util.JsonUtil;
import app.http.HttpClient;

import org.json.JSONObject;

/**
 * The main screen: edits the app's own client config (typed, or scanned from a QR code) and saves it.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code for the scan; onActivityResult acts only on this value.
     */
    public static final int REQUEST_SCAN = 1;

    public FloatingActionButton fabSave;
    public ConfigViewHolder configViewHolder;
    public FocusManagerApplication app;

    /**
     * Shows or hides fabSave for the form, and saves the config when fabSave is clicked.
     */
    public static class SaveButtonListener implements FormBuilder.FormListener, View.OnClickListener {
        public final MainActivity activity;

        public SaveButtonListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Saving comes before the list opens, so the preferences hold the config by the time
            // DeviceListActivity starts.
            activity.app.saveClientConfig();
            activity.startActivity(new Intent(activity, DeviceListActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_main, null);
        setContentView(view);
        // Must be set before the holder below, which reads app.clientConfig.
        app = (FocusManagerApplication) getApplication();

        fabSave = view.findViewById(R.id.fab_save);
        SaveButtonListener listener = new SaveButtonListener(this);
        fabSave.setOnClickListener(listener);

        // The holder gets the application's own clientConfig object, the one saveClientConfig
        // serialises.
        configViewHolder = new ConfigViewHolder(app.clientConfig, view, true);
        // The listener is attached before refreshSaveButton runs, so the first refresh can set
        // fabSave's state.
        configViewHolder.listener = listener;
        configViewHolder.refreshSaveButton();
        configViewHolder.btnQrcode.setOnClickListener(
                v -> startActivityForResult(new Intent(this, ScanActivity.class), REQUEST_SCAN));

        try {
            // The installed version code, handed to VersionCheckCallback together with this
            // activity.
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            HttpClient.get(HttpClient.serverUrl() + "/focusManager/version", new VersionCheckCallback(this, versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            // Failing to find its own package only skips the version check; the screen still
            // works.
            Log.e("MainActivity", "No package info", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, another request code or a missing Intent leaves the form unchanged.
        if (requestCode == REQUEST_SCAN && resultCode == Activity.RESULT_OK && data != null) {
            // Unknown JSON fields are ignored, but text that is not JSON makes readValue throw, as
            // JsonUtilTest expects.
            ClientConfig config = JsonUtil.readValue(data.getStringExtra("SCAN_RESULT"), ClientConfig.class);
            configViewHolder.bindConfig(config);
        }
    }

    /**
     * Offers the newer version the server announced.
     */
    public static void showNewVersion(MainActivity activity, JSONObject version) {
        Intent intent = new Intent(activity, VersionDialogActivity.class);
        // optString gives an empty string, not null, for a missing key, so the dialog always
        // receives both extras.
        intent.putExtra("remark", version.optString("remark"));
        intent.putExtra("url", version.optString("url"));
        activity.startActivity(intent);
    }
}
