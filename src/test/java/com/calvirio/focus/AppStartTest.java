/*
 * Runs the manifest's Application and MainActivity under Robolectric against the devices Hosts
 * starts. One test checks the startup state and that discovery stops when the last screen goes. A
 * second test drives UdpDiscovery directly through its command queue with a context that has no
 * assets.
 */
package com.calvirio.focus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.widget.EditText;

import app.focus.device.DeviceRegistry;
import app.focus.device.UdpDiscovery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs 1 and 2: the app starts as Android starts it, and discovery follows its screens. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        // Starts Hosts before each test, so replies and received packets can be counted.
        Hosts.start();
    }

    @Test
    public void startShowsConfigFormAndDiscoveryFollowsTheScreens() throws Exception {
        // Robolectric has already run onCreate on the manifest's Application by this point.
        FocusManagerApplication app = (FocusManagerApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.udpDiscovery);
        // The preferences are empty in a fresh test, so these objects come from the default
        // config.
        assertNotNull(app.clientConfig.getWIFI());
        assertNotNull(app.clientConfig.getMqtt());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        EditText merchant = activity.findViewById(R.id.et_merchant_id);
        // The merchant field is editable on the main screen, unlike the copy on the device detail
        // screen.
        assertTrue(merchant.isEnabled());
        assertEquals(1, app.startedActivities);

        // The registry has existed since onCreate, so a reply from device 1001 reaches it.
        Hosts.await("a stand-in device's reply", () -> DeviceRegistry.Holder.INSTANCE.devices.containsKey("1001"));

        controller.pause().stop().destroy();
        // Destroying the only activity must stop discovery, which leaves sender null.
        Hosts.await("discovery to stop", () -> app.udpDiscovery.sender == null);
        int sent = Hosts.devices.receivedOfType(1).size();
        // The wait gives a still-running sender time to send again; the type-1 count must not
        // grow.
        Thread.sleep(5500);
        assertEquals(sent, Hosts.devices.receivedOfType(1).size());
    }

    @Test
    public void discoveryRunsWithoutTheKeyStore() throws Exception {
        // A context with no AssetManager, so the key store cannot be read.
        Context noAssets = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return null;
            }
        };
        UdpDiscovery discovery = new UdpDiscovery(noAssets);
        discovery.commands.add(new UdpDiscovery.Command(UdpDiscovery.CommandType.START));
        // A type-1 packet only one byte long is discovery sending with no certificate attached.
        Hosts.await("a discover packet with no certificate",
                () -> Hosts.devices.receivedOfType(1).stream().anyMatch(packet -> packet.length == 1));
        // Stopped here so discovery does not keep sending into later tests.
        discovery.commands.add(new UdpDiscovery.Command(UdpDiscovery.CommandType.STOP));
        Hosts.await("discovery to stop", () -> discovery.sender == null);
    }
}
