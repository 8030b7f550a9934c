package com.calvirio.focus.model;

import f.b.a.a.u;

/**
 * Either part may be null. FocusSystem checks netIface before reading it, but nothing guards
 * accessPoint.
 */
public class Network {
    @u("wifi")
    public AccessPoint accessPoint;
    @u("iface")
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
