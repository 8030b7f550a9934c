/*
 * Groups the wifi reading and the iface entry of a report; either may be null when its key is
 * absent, which FocusSystem.getIP and getMAC tolerate for iface.
 */
package com.calvirio.focus.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Network {
    @JsonProperty("wifi")
    public AccessPoint accessPoint;
    @JsonProperty("iface")
    public NetInterface netIface;

    public AccessPoint getAccessPoint() {
        return this.accessPoint;
    }

    public NetInterface getNetIface() {
        return this.netIface;
    }

    public void setAccessPoint(AccessPoint accessPoint) {
        this.accessPoint = accessPoint;
    }

    public void setNetIface(NetInterface netIface) {
        this.netIface = netIface;
    }
}
