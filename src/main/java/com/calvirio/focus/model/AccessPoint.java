/*
 * Holds one wireless link reading as a plain Jackson data object: each public field is bound to a
 * snake_case JSON key, and the getters and setters only read and write those same fields, with no
 * checks or conversion.
 */
package com.calvirio.focus.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AccessPoint {
    /**
     * Integer fields missing from the JSON stay at 0, and the String fields ssid and ip_address
     * stay null, since none of them has an initial value.
     */
    @JsonProperty("rssi")
    public int RSSI;
    @JsonProperty("ssid")
    public String SSID;
    @JsonProperty("frequency")
    public int frequency;
    @JsonProperty("ip_address")
    public String ipAddress;
    @JsonProperty("link_speed")
    public int linkSpeed;
    @JsonProperty("noise")
    public int noise;

    public int getFrequency() {
        return this.frequency;
    }

    public String getIpAddress() {
        return this.ipAddress;
    }

    public int getLinkSpeed() {
        return this.linkSpeed;
    }

    public int getNoise() {
        return this.noise;
    }

    public int getRSSI() {
        return this.RSSI;
    }

    public String getSSID() {
        return this.SSID;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setLinkSpeed(int linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    public void setNoise(int noise) {
        this.noise = noise;
    }

    public void setRSSI(int rssi) {
        this.RSSI = rssi;
    }

    public void setSSID(String ssid) {
        this.SSID = ssid;
    }
}
