/*
 * Counts the application's started activities so that UDP discovery runs only while at least one
 * activity is visible. Each start queues a START command, and the stop that brings the count to
 * zero queues a STOP. The commands go onto the discovery's queue and run on its own thread, so
 * these callbacks never block on the network.
 */
package app.focus;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calvirio.focus.FocusManagerApplication;

import app.focus.device.UdpDiscovery;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public final FocusManagerApplication app;

    public ActivityLifecycleTracker(FocusManagerApplication app) {
        this.app = app;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        UdpDiscovery discovery = this.app.udpDiscovery;
        if (discovery != null) {
            // START is queued on every activity start, not only the first, because startDiscover
            // returns at once when the channel is already open.
            discovery.commands.add(new UdpDiscovery.Command(UdpDiscovery.CommandType.START));
        }
        this.app.startedActivities += 1;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.app.startedActivities -= 1;
        // Using <= 0 rather than == 0 still sends STOP if the count has somehow gone negative.
        if (this.app.startedActivities <= 0) {
            UdpDiscovery discovery = this.app.udpDiscovery;
            if (discovery != null) {
                discovery.commands.add(new UdpDiscovery.Command(UdpDiscovery.CommandType.STOP));
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
