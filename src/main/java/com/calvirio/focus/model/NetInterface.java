package com.calvirio.focus.model;

import f.b.a.a.u;

public class NetInterface {
    @u("ipv4")
    public String IPv4;
    @u("mac")
    public String MAC;
    @u("name")
    public String name;

    public String getIPv4() {
        return this.IPv4;
    }

    public String getMAC() {
        return this.MAC;
    }

    public String getName() {
        return this.name;
    }

    public void setIPv4(String ipv4) {
        this.IPv4 = ipv4;
    }

    public void setMAC(String mac) {
        this.MAC = mac;
    }

    public void setName(String name) {
        this.name = name;
    }
}
