/*
 * Drives DeviceListActivity under Robolectric against the shared device and server hosts.
 * Hosts.start also empties DeviceRegistry, so each test begins with no known devices and waits for
 * discovery replies to fill the adapter. Rows are read by asking the activity's adapter for views
 * directly. Hosts.await pumps the main looper so that replies posted from background threads reach
 * the list.
 */
package com.calvirio.focus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calvirio.focus.model.FocusSystem;

import app.focus.device.DeviceRegistry;
import app.util.JsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 5: the device list fills from discovery, refreshes, and opens a device. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {

    ActivityController<DeviceListActivity> controller;
    DeviceListActivity activity;

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        // setup() takes the activity through create, start and resume, so discovery has already
        // begun when the test body runs.
        controller = Robolectric.buildActivity(DeviceListActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // The registry is not cleared here; the next setUp clears it through Hosts.start.
        controller.pause().stop().destroy();
    }

    String title() {
        return activity.tvTitle.getText().toString();
    }

    View row(int position) {
        // A null convertView makes the adapter inflate a fresh row on every call, so a row never
        // carries state from an earlier call.
        return activity.adapter.getView(position, null, activity.lvDeviceList);
    }

    String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void devicesAppearNewestFirstAndRefreshStartsOver() throws Exception {
        // Device 1001 answers about 20 ms before 1002, so both replies must arrive before the
        // order can be checked.
        Hosts.await("two rows", () -> activity.adapter.getCount() == 2);
        assertEquals("Devices (2)", title());
        View first = row(0);
        assertEquals("1002", text(first, R.id.tv_device_id));
        assertEquals("1080x1920", text(first, R.id.tv_resolution));
        assertEquals("127.0.0.1", text(first, R.id.tv_ip_address));
        // Shows the time since the device was seen as hours:minutes:seconds, so a reply only
        // moments old reads 00:00:0 followed by one digit.
        assertTrue(text(first, R.id.tv_from_now).matches("00:00:0\\d"));
        assertEquals("1001", text(row(1), R.id.tv_device_id));
        // first seen 30 days before the other: still sorted last
        DeviceRegistry.Holder.INSTANCE.devices.get("1001").createdAt -= 30L * 24 * 3600 * 1000;
        activity.adapter.refreshDevices();
        assertEquals("1002", text(row(0), R.id.tv_device_id));

        // Refresh empties the list and resets the title at once, and shows the progress dialog
        // before any new reply arrives, which the next three asserts check synchronously.
        activity.btnRefresh.performClick();
        assertEquals("Devices (0)", title());
        assertEquals(0, activity.adapter.getCount());
        assertTrue(activity.progressDialog.isShowing());
        Hosts.await("rows again", () -> activity.adapter.getCount() == 2);
        assertEquals("Devices (2)", title());
    }

    @Test
    public void rowClickOpensTheDevice() throws Exception {
        Hosts.await("two rows", () -> activity.adapter.getCount() == 2);
        row(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceDetailActivity.class.getName(), intent.getComponent().getClassName());
        FocusSystem system = JsonUtil.readValue(intent.getStringExtra("device"), FocusSystem.class);
        assertEquals("1001", system.getDevice().getID());
        assertEquals("wlan0", system.getNetwork().getNetIface().getName());

        activity.tvBack.performClick();
        assertTrue(activity.isFinishing());
    }
}
