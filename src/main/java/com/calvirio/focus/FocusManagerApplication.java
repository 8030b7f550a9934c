/*
 * Application object created before any activity. onCreate builds the UdpDiscovery, registers an
 * ActivityLifecycleTracker, makes sure DeviceRegistry exists, and loads the client config from
 * private preferences. Screens share its public fields, and saveClientConfig writes that same
 * clientConfig object back under one preferences key.
 */
package com.calvirio.focus;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;

import com.calvirio.focus.model.ClientConfig;
import com.calvirio.focus.model.MQTTBroker;
import com.calvirio.focus.model.WIFISettings;

import app.focus.ActivityLifecycleTracker;
import app.focus.device.DeviceRegistry;
import app.focus.device.UdpDiscovery;
import app.util.JsonUtil;

/**
 * The app: holds the discovery, the count of started activities and the app's own client config.
 */
public class FocusManagerApplication extends Application {

    public static final String CONFIG_PREFERENCES = "focus_config";
    public static final String CONFIG_KEY = "client_config";

    public UdpDiscovery udpDiscovery;
    /**
     * Public and mutable; AppStartTest expects it to be 1 after one activity is set up.
     */
    public int startedActivities = 0;
    public ClientConfig clientConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        udpDiscovery = new UdpDiscovery(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
        // The registry subscribes to replies when it is created, so it must exist before the first reply
        DeviceRegistry registry = DeviceRegistry.Holder.INSTANCE;
        // Loaded last, since nothing above reads clientConfig.
        clientConfig = loadClientConfig();
    }

    public ClientConfig loadClientConfig() {
        // A null default means no config has been saved yet.
        String json = getSharedPreferences(CONFIG_PREFERENCES, Context.MODE_PRIVATE).getString(CONFIG_KEY, null);
        if (json != null) {
            // A saved config comes back as it was stored, so parts absent from its JSON stay null;
            // JsonUtilTest shows a missing mqtt read back as null.
            return JsonUtil.readValue(json, ClientConfig.class);
        }
        // Only this fresh default is sure to have non-null WIFI and Mqtt objects.
        ClientConfig config = new ClientConfig();
        config.setWIFI(new WIFISettings());
        config.setMqtt(new MQTTBroker());
        return config;
    }

    public void saveClientConfig() {
        SharedPreferences preferences = getSharedPreferences(CONFIG_PREFERENCES, Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes the file in the background.
        preferences.edit().putString(CONFIG_KEY, JsonUtil.writeValueAsString(clientConfig)).apply();
    }

    /**
     * The Wi-Fi MAC address of this phone.
     */
    public String getMacAddress() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getMacAddress();
    }
}
