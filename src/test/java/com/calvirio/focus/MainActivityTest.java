/*
 * Exercises MainActivity's config form. Each typed field is validated as its text changes. Valid
 * values are copied into the application's clientConfig, while invalid ones turn the field's label
 * red and leave the old value in place. fabSave is visible only when every field passes. Saving is
 * checked by following the started activities and reloading the config through the application.
 */
package com.calvirio.focus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvirio.focus.model.ClientConfig;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 3: the main screen edits the app's client config, shows fabSave only when all fields are valid, saves. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * setText fires the field's text watchers at once, so validation and config updates have
     * happened by the time this returns.
     */
    void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    boolean fabShown() {
        // Idling the main looper for two seconds of its clock first lets any posted or delayed
        // visibility change run before the visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity.fabSave.getVisibility() == View.VISIBLE;
    }

    int labelColor(int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    /**
     * Every value here passes its field's check, for example heartbeat 120 and log port 1025; the
     * next test shows that heartbeat 10 and port 70000 fail.
     */
    void fillValid() {
        type(R.id.et_merchant_id, "M100");
        type(R.id.et_store_code, "S01");
        type(R.id.et_wifi_ssid, "FocusLab");
        type(R.id.et_wifi_psk, "secret");
        type(R.id.et_ntp_server, "pool.ntp.org");
        type(R.id.et_mqtt_url, "ssl://broker.focuslab:8883");
        type(R.id.et_mqtt_username, "display");
        type(R.id.et_mqtt_password, "pass");
        type(R.id.et_agent_server, "https://agent.focuslab:8443");
        type(R.id.et_heartbeat_interval, "120");
        type(R.id.et_log_level, "warn");
        type(R.id.et_log_ttl, "30");
        type(R.id.et_log_port, "1025");
    }

    @Test
    public void validValuesShowFabAndReachTheConfig() {
        assertFalse("a new config is incomplete", fabShown());
        fillValid();
        assertTrue(fabShown());
        ClientConfig config = activity.app.clientConfig;
        assertEquals("M100", config.getMerchantID());
        assertEquals("ssl://broker.focuslab:8883", config.getMqtt().getUrl());
        assertEquals(120, config.getHeartbeatInterval());
        assertEquals("warn", config.getLogLevel());
        assertEquals(1025, config.getLogPort());
        // Opaque black, 0xff000000, is the label colour of a valid field; the 0xffff0000 used
        // below is opaque red.
        assertEquals(0xff000000, labelColor(R.id.lb_log_level));
    }

    @Test
    public void badValuesTurnTheLabelRedAndHideFab() {
        fillValid();
        // "verbose" is rejected, so the label turns red and the config keeps the last valid level,
        // "warn".
        type(R.id.et_log_level, "verbose");
        assertEquals(0xffff0000, labelColor(R.id.lb_log_level));
        assertFalse(fabShown());
        assertEquals("warn", activity.app.clientConfig.getLogLevel());

        // An empty log level is accepted and sets the config to "DEBUG".
        type(R.id.et_log_level, "");
        assertEquals("DEBUG", activity.app.clientConfig.getLogLevel());
        type(R.id.et_heartbeat_interval, "10");
        assertEquals(0xffff0000, labelColor(R.id.lb_heartbeat_interval));
        assertFalse(fabShown());
        type(R.id.et_heartbeat_interval, "600");
        assertTrue(fabShown());

        // URL rules: a port is required for MQTT and allowed for the agent, whose field may stay empty
        type(R.id.et_mqtt_url, "tcp://broker.focuslab");
        // Without a port the MQTT URL fails its check.
        assertEquals(0xffff0000, labelColor(R.id.lb_mqtt_url));
        type(R.id.et_mqtt_url, "tcp://broker.focuslab:1883");
        type(R.id.et_agent_server, "");
        // A host name that ends in a dot is rejected for the NTP server, while the empty agent
        // field above stays valid.
        type(R.id.et_ntp_server, "host.");
        assertEquals(0xff000000, labelColor(R.id.lb_agent_server));
        assertEquals(0xffff0000, labelColor(R.id.lb_ntp_server));
        type(R.id.et_ntp_server, "pool.ntp.org");
        // 70000 is above 65535, the largest port number, so the fab hides even though every other
        // field is valid again.
        type(R.id.et_log_port, "70000");
        assertFalse(fabShown());
    }

    @Test
    public void saveKeepsTheConfigForTheNextStart() {
        fillValid();
        assertTrue(fabShown());
        // Saving starts DeviceListActivity, but the version check against the server host may
        // start its own activity as well.
        activity.fabSave.performClick();

        // The version check may have opened its dialog first
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Drains started activities in order until the device list is found; if it never appears,
        // next ends up null and the assert fails.
        while (next != null && !DeviceListActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        // Reading back through loadClientConfig shows the values were stored, not just held in the
        // in-memory config.
        ClientConfig loaded = activity.app.loadClientConfig();
        assertEquals("M100", loaded.getMerchantID());
        assertEquals("FocusLab", loaded.getWIFI().getSSID());
        assertEquals("display", loaded.getMqtt().getUser());
        assertEquals(30, loaded.getLogTTL());
    }
}
