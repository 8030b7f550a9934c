/*
 * Builds device-log payloads and posts them to the server's deviceLog/record endpoint, keeping a
 * payload on the device when every attempt fails. One shared instance is reached through
 * getInstance. buildPayload merges the application's client configuration, network state and a
 * caller-supplied device array into one JSON string. sendWithRetry posts that string, and its
 * failure callback either posts again or hands the string to saveRecord. saveRecord appends it to
 * a JSON array in SharedPreferences that holds at most five entries.
 */
package app.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import app.util.JsonUtil;

import com.calvirio.focus.FocusManagerApplication;
import com.calvirio.focus.model.ClientConfig;

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceLogReporter {
    /**
     * Guards only saveRecord, so writes are serialised per instance, not across processes.
     */
    public final Object lock = new Object();
    public static volatile DeviceLogReporter instance;

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check stops two first callers from each building one.
     */
    public static DeviceLogReporter getInstance() {
        if (instance == null) {
            synchronized (DeviceLogReporter.class) {
                if (instance == null) {
                    instance = new DeviceLogReporter();
                }
            }
        }
        return instance;
    }

    /**
     * With currentRetry starting at 0, up to six posts are made back to back, then the payload is
     * saved.
     */
    public void sendWithRetry(Context context, String recordDurationString, int currentRetry) {
        // Both network errors and non-2xx answers reach onFailure here, so either kind triggers a
        // retry; success is ignored.
        HttpClient.post(HttpClient.serverUrl() + "/focusManager/deviceLog/record", recordDurationString, new HttpClient.Callback() {
            @Override
            public void onFailure(String msg) {
                // 重试5次 操作日志持久化
                if (currentRetry < 5) {
                    // The retry starts straight from the async failure callback, with no delay
                    // between attempts.
                    sendWithRetry(context, recordDurationString, currentRetry + 1);
                } else {
                    // Reached on the failure where currentRetry is 5 or more, so a first call
                    // passing 5 saves after a single failed post.
                    saveRecord(context, recordDurationString);
                }
            }

            @Override
            public void onSuccess(String data) {

            }
        });
    }

    public String buildPayload(FocusManagerApplication app, String jsonArray) {
        ClientConfig clientBean = app.clientConfig;
        JSONObject baseJson = new JSONObject();
        try {
            baseJson.put("mac", app.getMacAddress());
            baseJson.put("merchantId", clientBean.getMerchantID());
            baseJson.put("storeCode", clientBean.getStoreCode());

            // Formatted with the device's default time zone and locale.
            baseJson.put("sendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));
            ConnectivityManager cm = (ConnectivityManager) (app.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE));
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // A null network, meaning offline, counts as not Wi-Fi.
            boolean isWiFi = networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            if (isWiFi) {
                WifiManager wifiManager = (WifiManager) app.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                baseJson.put("wifi", wifiManager.getConnectionInfo().getSSID());
            } else {
                // Any non-Wi-Fi state, offline included, is reported as "4G".
                baseJson.put("wifi", "4G");
            }
            // The serialised configuration string must parse as a JSON object, or the catch below
            // skips the rest.
            baseJson.put("data", new JSONObject(JsonUtil.writeValueAsString(clientBean)));
            // jsonArray must be JSON array text; otherwise deviceList is left out.
            baseJson.put("deviceList", new JSONArray(jsonArray));

        } catch (JSONException e) {
            // On a JSON error the fields put so far stay in baseJson, so a partial payload is
            // returned rather than null.
            e.printStackTrace();
        }

        return baseJson.toString();
    }

    // 本地保存数据
    public final void saveRecord(Context context, String paramsPayloadJsonStr) {
        // The lock serialises the read-modify-write of the stored array within this singleton.
        synchronized (lock) {
            try {
                String recordKey = "focus_record_key";
                SharedPreferences sharedPreferences = context.getSharedPreferences("focus_record", Context.MODE_PRIVATE);
                JSONArray recordJSON = null;

                // A stored value that is not a JSON array throws in the next lines, and the catch
                // then drops the new record.
                String value = sharedPreferences.getString(recordKey, null);
                if (value != null) {
                    recordJSON = new JSONArray(value);
                    recordJSON.put(new JSONObject(paramsPayloadJsonStr));
                    // Keeps only the newest five records: with five stored and one added, indices
                    // 1 to 5 are copied.
                    if (recordJSON.length() > 5) {
                        JSONArray tmpJsonArray = new JSONArray();
                        for (int i = recordJSON.length() - 5; i < recordJSON.length(); i++) {
                            // Each kept entry is re-parsed from its string form into a new
                            // JSONObject.
                            JSONObject singleJson = new JSONObject(recordJSON.get(i).toString());
                            tmpJsonArray.put(singleJson);
                        }
                        recordJSON = tmpJsonArray;
                    }
                } else {
                    recordJSON = new JSONArray();
                    recordJSON.put(new JSONObject(paramsPayloadJsonStr));
                }
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                sharedPreferences.edit().putString(recordKey, recordJSON.toString()).apply();
            } catch (Exception e) {
                Log.e("HttpUtil", "saveRecord 保存SP操作记录失败 ", e);
            }
        }
    }
}
