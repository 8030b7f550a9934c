/*
 * Parses the HTTP response as JSON and, when its "version" field is greater than the running
 * version, shows the new-version prompt on the main thread; failures are only logged.
 */
package app.focus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calvirio.focus.MainActivity;

import app.http.HttpClient;

import org.json.JSONObject;

public class VersionCheckCallback extends HttpClient.Callback {

    public final MainActivity activity;
    public final int currentVersion;

    public VersionCheckCallback(MainActivity activity, int currentVersion) {
        this.activity = activity;
        this.currentVersion = currentVersion;
    }

    @Override
    public void onSuccess(String content) {
        try {
            final JSONObject newVersion = new JSONObject(content);
            // optInt returns 0 when "version" is missing or not a number, so such a response never
            // triggers the prompt for a positive current version.
            if (newVersion.optInt("version") > this.currentVersion) {
                // MainActivity.showNewVersion is posted to the main looper, so it runs on the UI
                // thread whatever thread called onSuccess.
                Handler uiHandler = new Handler(Looper.getMainLooper());
                uiHandler.post(() -> MainActivity.showNewVersion(this.activity, newVersion));
            }
        } catch (Exception e) {
            Log.e("MainActivity", "versionVerify onSuccess: Exception " + e.getMessage());
        }
    }

    @Override
    public void onFailure(String errMsg) {
        Log.e("MainActivity", "versionVerify onError: " + errMsg);
    }

}
