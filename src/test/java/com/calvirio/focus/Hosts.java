/*
 * Shares one device host and one server host across every test class in the JVM, creating them on
 * the first start call. Every start points the server setting at them again and empties the device
 * registry, so tests call start before building activities. await polls a condition while idling
 * the main looper.
 */
package com.calvirio.focus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.focus.device.DeviceRegistry;

import java.util.function.BooleanSupplier;

import standin.DeviceStandIn;
import standin.ServerStandIn;

/**
 * Starts the device and server stand-ins once on 127.0.0.1 and points the app's server setting at them (the
 * discovery host is set to 127.0.0.1 by the build); waits in real time while the main looper runs.
 */
public final class Hosts {

    public static final byte[] UPDATE_FILE = "focus update 2".getBytes();

    public static DeviceStandIn devices;
    public static ServerStandIn server;

    public static synchronized void start() throws Exception {
        if (devices == null) {
            devices = new DeviceStandIn("127.0.0.1", "1001", "1002");
            // Port 0 lets the system choose a free port, which baseUrl later reports.
            server = new ServerStandIn("127.0.0.1", 0, 2, "Faster discovery", UPDATE_FILE);
        }
        System.setProperty("focus.server.url", server.baseUrl());
        DeviceRegistry.Holder.INSTANCE.clear();
    }

    /** Runs the main looper until the condition holds; fails after 12 s. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 12000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // The sleep gives background threads real time to deliver replies, and idling then
            // runs whatever they posted to the main thread.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
