/*
 * Aggregates a full device report bound to JSON: configuration, device, network, release and
 * runtime details, plus an online flag, a time value and the ca_md5 string. Two derived getters
 * reach through network and its interface to give the IPv4 and MAC strings with fallbacks. They
 * are marked to be ignored by Jackson, so they never appear as extra properties in the JSON
 * output.
 */
package com.calvirio.focus.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public class FocusSystem {
    @JsonProperty("ca_md5")
    public String caCertMD5;
    @JsonProperty("config")
    public ClientConfig config;
    @JsonProperty("device")
    public DeviceInfo device;
    @JsonProperty("network")
    public Network network;
    @JsonProperty("online")
    public boolean online;
    @JsonProperty("release")
    public ReleaseInfo release;
    @JsonProperty("runtime")
    public RuntimeInfo runtime;
    @JsonProperty("time")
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

    @JsonIgnore
    public String getIP() {
        Network network = this.network;
        return (network == null || network.getNetIface() == null || this.network.getNetIface().getIPv4() == null) ? "0.0.0.0" : this.network.getNetIface().getIPv4();
    }

    /**
     * Follows the same null chain as getIP, but the fallback is an empty string, so callers can
     * test for a missing MAC with isEmpty.
     */
    @JsonIgnore
    public String getMAC() {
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
