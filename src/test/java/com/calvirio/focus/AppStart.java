/*
 * Runs the app under Robolectric as a launch would, then prints the visible text views of
 * MainActivity's window to standard output. print walks the view tree depth-first.
 */
package com.calvirio.focus;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.focus.device.DeviceRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README), not a test: the host's part only. Starts the stand-ins, lets Robolectric create
 * the manifest's Application and launch MainActivity, waits for discovery, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started before the activity, so discovery's first packets have devices to answer them.
        Hosts.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the registry has heard from two devices before printing.
        Hosts.await("the devices", () -> DeviceRegistry.Holder.INSTANCE.devices.size() >= 2);
        System.out.println("== " + activity.getTitle() + " (devices found: " + DeviceRegistry.Holder.INSTANCE.devices.keySet() + ")");
        print(activity.getWindow().getDecorView(), "");
    }

    static void print(View view, String indent) {
        // An invisible or gone view is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText and Button extend TextView, so their text is printed too.
        if (view instanceof TextView) {
            // getResourceEntryName fails for NO_ID, so views without an id print an empty name.
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level adds two spaces of indent.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
