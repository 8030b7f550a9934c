package com.calvirio.focus.model;

import f.b.a.a.o;
import f.b.a.a.u;

/**
 * Full state snapshot of one device. Nested objects default to null, and only getIP and getMAC
 * guard against that.
 */
public class FocusSystem {
    @u("ca_md5")
    public String caCertMD5;
    @u("config")
    public ClientConfig config;
    @u("device")
    public DeviceInfo device;
    @u("network")
    public Network network;
    @u("online")
    public boolean online;
    @u("release")
    public ReleaseInfo release;
    @u("runtime")
    public RuntimeInfo runtime;
    /**
     * Defaults to 0 until set. No unit is fixed here.
     */
    @u("time")
    public long time;

    public String getCaCertMD5() {
        return this.caCertMD5;
    }

    public ClientConfig getConfig() {
        return this.config;
    }

    public DeviceInfo getDevice() {
        return this.device;
    }

    @o
    public String getIP() {
        Network network = this.network;
        return (network == null || network.getNetIface() == null || this.network.getNetIface().getIPv4() == null) ? "0.0.0.0" : this.network.getNetIface().getIPv4();
    }

    @o
    public String getMAC() {
        // Uses the same null chain as getIP, but the fallback is an empty string rather than an
        // address.
        Network network = this.network;
        return (network == null || network.getNetIface() == null || this.network.getNetIface().getMAC() == null) ? "" : this.network.getNetIface().getMAC();
    }

    public Network getNetwork() {
        return this.network;
    }

    public ReleaseInfo getRelease() {
        return this.release;
    }

    public RuntimeInfo getRuntime() {
        return this.runtime;
    }

    public long getTime() {
        return this.time;
    }

    public boolean isOnline() {
        return this.online;
    }

    public void setCaCertMD5(String caCertMD5) {
        this.caCertMD5 = caCertMD5;
    }

    public void setConfig(ClientConfig config) {
        this.config = config;
    }

    public void setDevice(DeviceInfo device) {
        this.device = device;
    }

    public void setNetwork(Network network) {
        this.network = network;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setRelease(ReleaseInfo release) {
        this.release = release;
    }

    public void setRuntime(RuntimeInfo runtime) {
        this.runtime = runtime;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
