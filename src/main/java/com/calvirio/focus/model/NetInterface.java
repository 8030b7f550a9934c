package com.calvirio.focus.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class NetInterface {
    @JsonProperty("ipv4")
    public String IPv4;
    @JsonProperty("mac")
    public String MAC;
    @JsonProperty("name")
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
