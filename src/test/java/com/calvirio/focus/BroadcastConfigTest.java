/*
 * Drives DeviceListActivity against two devices and a report server run by Hosts. The broadcast
 * test decodes the SetConfig packet the devices receive, verifies its signature with the app's key
 * store, and compares its gzip JSON against the config before checking acks and the server report.
 * The other tests send connectivity broadcasts to check three things: a failed report is stored
 * and resent when Wi-Fi returns, only five records are kept, and losing Wi-Fi empties the list.
 */
package com.calvirio.focus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import app.focus.device.DeviceRegistry;
import app.focus.device.DeviceState;
import app.util.JsonUtil;
import app.http.DeviceLogReporter;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.Signature;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Jobs 6 and 9: the config goes signed to all devices and is reported; network changes. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastConfigTest {

    ActivityController<DeviceListActivity> controller;
    DeviceListActivity activity;
    FocusManagerApplication app;

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        controller = Robolectric.buildActivity(DeviceListActivity.class).setup();
        activity = controller.get();
        app = activity.app;
        // Each test starts with both devices listed.
        Hosts.await("two rows", () -> activity.adapter.getCount() == 2);
    }

    @After
    public void tearDown() {
        // Destroying the activity stops its discovery, so it does not carry into the next test.
        controller.pause().stop().destroy();
    }

    /**
     * A device counts as acked once its registry state holds an ack of type 4 with status 0. A
     * device not yet in the registry is not acked.
     */
    static boolean acked(String id) {
        DeviceState state = DeviceRegistry.Holder.INSTANCE.devices.get(id);
        return state != null && state.acks.stream().anyMatch(ack -> ack.getType() == 4 && ack.getStatus() == 0);
    }

    @Test
    public void fabSendsTheSignedConfigToAllDevicesAndReportsIt() throws Exception {
        // A distinctive merchant id lets the report be found among the server's records.
        app.clientConfig.setMerchantID("M900");
        activity.fab.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm dialog names the number of devices, here 2.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_dialog_msg)).getText().toString().contains("2"));
        // Counted before submitting, so the new packet is the one at index setConfigs.
        int setConfigs = Hosts.devices.receivedOfType(3).size();
        dialog.findViewById(R.id.bt_submit).performClick();
        // Submitting sets broadcasting and closes the dialog.
        assertTrue(activity.broadcasting);
        assertFalse(dialog.isShowing());

        Hosts.await("a SetConfig packet", () -> Hosts.devices.receivedOfType(3).size() > setConfigs);
        byte[] packet = Hosts.devices.receivedOfType(3).get(setConfigs);
        // The layout checked here is byte 0, then a 256-byte signature in bytes 1 to 256, then the
        // signed data from byte 257 to the end.
        byte[] data = Arrays.copyOfRange(packet, 257, packet.length);
        KeyStore keyStore = KeyStore.getInstance("BKS");
        // The certificate comes from the same manager.bks asset the app ships.
        try (InputStream in = app.getAssets().open("manager.bks")) {
            keyStore.load(in, "KEYSTORE_PASSWORD".toCharArray());
        }
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(keyStore.getCertificate("manager"));
        signature.update(data);
        // The signature covers only the data bytes, not byte 0.
        assertTrue(signature.verify(Arrays.copyOfRange(packet, 1, 257)));
        byte[] json = new GZIPInputStream(new ByteArrayInputStream(data)).readAllBytes();
        // The data is the gzip of exactly JsonUtil's text for the current clientConfig.
        assertEquals(JsonUtil.writeValueAsString(app.clientConfig), new String(json, "UTF-8"));
        Hosts.await("the acks", () -> acked("1001") && acked("1002"));

        Hosts.await("the report", () -> Hosts.server.records().stream().anyMatch(r -> r.contains("M900")));
        String record = Hosts.server.records().stream().filter(r -> r.contains("M900")).findFirst().get();
        JSONObject report = new JSONObject(record);
        // The report carries the config under "data" and the device ids under "deviceList".
        assertEquals("M900", report.getJSONObject("data").getString("merchant_id"));
        String ids = report.getJSONArray("deviceList").toString();
        assertTrue(ids.contains("1001") && ids.contains("1002"));

        // A second fab click ends broadcasting, and discovery packets start again.
        activity.fab.performClick();
        assertFalse(activity.broadcasting);
        int discovers = Hosts.devices.receivedOfType(1).size();
        Hosts.await("the discover packet again", () -> Hosts.devices.receivedOfType(1).size() > discovers);
    }

    /**
     * Builds a CONNECTIVITY_ACTION intent whose shadow NetworkInfo has the given state and type.
     * The detailed state follows the state, either CONNECTED or DISCONNECTED.
     */
    static Intent connectivity(NetworkInfo.State state, int type) {
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        intent.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(detailed, type, 0, true, state));
        return intent;
    }

    @Test
    public void failedReportIsStoredAndSentWhenBackOnline() throws Exception {
        SharedPreferences records = app.getSharedPreferences("focus_record", Context.MODE_PRIVATE);
        String payload = DeviceLogReporter.getInstance().buildPayload(app, new JSONArray().put("1001").toString());
        // Nothing listens on loopback port 1, so the send fails and the record is kept.
        System.setProperty("focus.server.url", "http://127.0.0.1:1");
        DeviceLogReporter.getInstance().sendWithRetry(app, payload, 0);
        // The failed payload is saved under focus_record_key in the focus_record preferences.
        Hosts.await("the stored record", () -> records.getString("focus_record_key", null) != null);
        Hosts.start();

        app.sendBroadcast(connectivity(NetworkInfo.State.CONNECTED, ConnectivityManager.TYPE_WIFI));
        // Idling the main looper runs the connectivity receiver before the checks that follow.
        shadowOf(Looper.getMainLooper()).idle();
        // Coming back online on Wi-Fi clears the stored record at once.
        assertNull(records.getString("focus_record_key", null));
        // The payload is normalised through JSONObject, so spacing does not decide the match.
        String sent = new JSONObject(payload).toString();
        Hosts.await("the record sent again", () -> Hosts.server.records().contains(sent));

        // Only the newest five records are kept
        for (int i = 0; i < 7; i++) {
            DeviceLogReporter.getInstance().saveRecord(app, "{\"n\": " + i + "}");
        }
        JSONArray kept = new JSONArray(records.getString("focus_record_key", null));
        assertEquals(5, kept.length());
        // Seven saves keep n = 2 to 6. The two oldest, 0 and 1, are dropped, and the order stays
        // oldest first.
        assertEquals(2, kept.getJSONObject(0).getInt("n"));
        assertEquals(6, kept.getJSONObject(4).getInt("n"));
    }

    @Test
    public void wifiLostEmptiesTheList() {
        app.sendBroadcast(connectivity(NetworkInfo.State.DISCONNECTED, ConnectivityManager.TYPE_MOBILE));
        shadowOf(Looper.getMainLooper()).idle();
        // Losing the mobile network leaves the list as it was.
        assertEquals(2, activity.adapter.getCount());

        app.sendBroadcast(connectivity(NetworkInfo.State.DISCONNECTED, ConnectivityManager.TYPE_WIFI));
        shadowOf(Looper.getMainLooper()).idle();
        // Only a Wi-Fi disconnect clears the list, and the title count follows it to 0.
        assertEquals(0, activity.adapter.getCount());
        assertEquals("Devices (0)", activity.tvTitle.getText().toString());
    }
}
