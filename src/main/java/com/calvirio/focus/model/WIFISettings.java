/*
 * Holds wireless credentials as psk and ssid strings, both starting empty so a missing key reads
 * as "" rather than null.
 */
package com.calvirio.focus.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class WIFISettings {
    @JsonProperty("psk")
    public String PSK = "";
    @JsonProperty("ssid")
    public String SSID = "";

    public String getPSK() {
        return this.PSK;
    }

    public String getSSID() {
        return this.SSID;
    }

    public void setPSK(String psk) {
        this.PSK = psk;
    }

    public void setSSID(String ssid) {
        this.SSID = ssid;
    }
}
