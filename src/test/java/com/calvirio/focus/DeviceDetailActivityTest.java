/*
 * Opens DeviceDetailActivity for device 1001, built by DeviceStandIn and serialised into the
 * "device" extra, then waits for that device's reply in DeviceRegistry. page switches the
 * ViewPager and finds each tab's fragment by its pager tag. The tests read the five tabs, check
 * the feedback list once the device is gone, and send the config to this one device.
 */
package com.calvirio.focus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calvirio.focus.model.FocusSystem;
import com.calvirio.focus.model.MCAck;

import app.focus.device.DeviceRegistry;
import app.util.JsonUtil;

import java.text.NumberFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.DeviceStandIn;

/** Jobs 7 and 8: a device's five tabs, and sending the config to that one device. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetailActivityTest {

    ActivityController<DeviceDetailActivity> controller;
    DeviceDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        FocusSystem device = DeviceStandIn.device("1001", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceDetailActivity.class)
                .putExtra("device", JsonUtil.writeValueAsString(device));
        controller = Robolectric.buildActivity(DeviceDetailActivity.class, intent).setup();
        activity = controller.get();
        // The feedback tab's acks come from the registry, so the reply must arrive first.
        Hosts.await("the device's reply", () -> DeviceRegistry.Holder.INSTANCE.devices.containsKey("1001"));
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    View page(int position) {
        // Switching without smooth scroll and then idling the main looper lets the pager create
        // the fragment before it is looked up.
        activity.viewPager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives each
        // page's fragment.
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_device_detail + ":" + position);
        return fragment.getView();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void fiveTabsShowTheDevice() {
        // The title shows the device id.
        assertEquals("1001", activity.tvTitle.getText().toString());
        assertEquals(5, activity.tabs.getTabCount());
        assertEquals("Runtime", activity.tabs.getTabAt(3).getText().toString());

        View summary = page(0);
        // These values come from the device description DeviceStandIn builds for 1001.
        assertEquals("1920", text(summary, R.id.et_screen_width));
        assertEquals("1080", text(summary, R.id.et_screen_height));
        assertEquals("2.3.0", text(summary, R.id.et_focus_version));
        assertEquals("180", text(summary, R.id.et_player_version_code));

        View config = page(1);
        assertEquals("M1001", text(config, R.id.et_merchant_id));
        // On this tab the config is read-only and the QR button is gone, unlike on the main
        // screen.
        assertFalse(config.findViewById(R.id.et_merchant_id).isEnabled());
        assertEquals(View.GONE, config.findViewById(R.id.btn_qrcode).getVisibility());

        View network = page(2);
        assertEquals("wlan0", text(network, R.id.et_iface_name));
        assertEquals("127.0.0.1", text(network, R.id.et_iface_ip));
        assertEquals("FocusLab", text(network, R.id.et_wifi_ssid));
        assertEquals("-52", text(network, R.id.et_rssi));

        View runtime = page(3);
        // Formatted with the default locale's NumberFormat, so the expected text follows the
        // grouping of whatever locale the test runs in.
        assertEquals(NumberFormat.getInstance().format(73400320L), text(runtime, R.id.et_heap_sys));
        assertEquals("42", text(runtime, R.id.et_routines));

        View feedback = page(4);
        ListView acks = feedback.findViewById(R.id.lv_device_feedback);
        // The list is not empty because setUp waited for the device's reply.
        assertTrue(acks.getAdapter().getCount() > 0);
        assertEquals(2, ((MCAck) acks.getAdapter().getItem(0)).getType());

        activity.fab.performClick();
        // The fab closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackTabOpensAfterTheDeviceIsGone() {
        // as on a Wi-Fi loss, the registry no longer holds the device
        DeviceRegistry.Holder.INSTANCE.clear();
        // With no registry entry the tab must still open, showing an empty list instead of
        // failing.
        ListView acks = page(4).findViewById(R.id.lv_device_feedback);
        assertEquals(0, acks.getAdapter().getCount());
    }

    @Test
    public void sendConfigToThisDevice() throws Exception {
        activity.app.clientConfig.setMerchantID("M555");
        // The store code marks the report to wait for at the end.
        activity.app.clientConfig.setStoreCode("S555");
        // Taken before sending, so the new ack's row can be seen arriving at the top.
        ListView acks = page(4).findViewById(R.id.lv_device_feedback);
        // Opens a confirm dialog, and its submit button does the sending.
        activity.ibSendConfig.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_submit).performClick();
        assertFalse(dialog.isShowing());

        Hosts.await("the success toast", () -> activity.getString(R.string.hint_success).equals(ShadowToast.getTextOfLatestToast()));
        // Only device 0 of the devices Hosts runs is checked; its config now holds M555.
        assertEquals("M555", Hosts.devices.devices.get(0).getConfig().getMerchantID());
        // The newest ack, of type 4, takes row 0.
        Hosts.await("the ack's row", () -> ((MCAck) acks.getAdapter().getItem(0)).getType() == 4);
        // The report for this single send also reaches the server.
        Hosts.await("the report", () -> Hosts.server.records().stream().anyMatch(r -> r.contains("S555")));
    }
}
