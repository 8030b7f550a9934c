/*
 * Carries client settings bound from snake_case JSON keys, with two nested objects for the broker
 * and wireless settings. Each getter and setter touches only its own field, so the initial values
 * below are what a caller sees for any key missing from the JSON.
 */
package com.calvirio.focus.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ClientConfig {
    /**
     * String settings start as empty strings rather than null, so a missing agent_url,
     * merchant_id, ntp_server or store_code reads as "".
     */
    @JsonProperty("agent_url")
    public String agentUrl = "";
    /**
     * Numeric and level defaults apply only when the key is absent: heartbeat_interval 300,
     * log_level "ERROR", log_port 0 and log_ttl 2.
     */
    @JsonProperty("heartbeat_interval")
    public int heartbeatInterval = 300;
    @JsonProperty("log_level")
    public String logLevel = "ERROR";
    @JsonProperty("log_port")
    public int logPort = 0;
    @JsonProperty("log_ttl")
    public int logTTL = 2;
    @JsonProperty("merchant_id")
    public String merchantID = "";
    /**
     * Unlike the other fields, mqtt_broker and wifi have no initial value, so callers must expect
     * null when either key is missing.
     */
    @JsonProperty("mqtt_broker")
    public MQTTBroker mqtt;
    @JsonProperty("ntp_server")
    public String ntpServer = "";
    @JsonProperty("store_code")
    public String storeCode = "";
    @JsonProperty("wifi")
    public WIFISettings WIFI;

    public void cloneData(ClientConfig config) {
    }

    public String getAgentUrl() {
        return this.agentUrl;
    }

    public int getHeartbeatInterval() {
        return this.heartbeatInterval;
    }

    public String getLogLevel() {
        return this.logLevel;
    }

    public int getLogPort() {
        return this.logPort;
    }

    public int getLogTTL() {
        return this.logTTL;
    }

    public String getMerchantID() {
        return this.merchantID;
    }

    public MQTTBroker getMqtt() {
        return this.mqtt;
    }

    public String getNtpServer() {
        return this.ntpServer;
    }

    public String getStoreCode() {
        return this.storeCode;
    }

    public WIFISettings getWIFI() {
        return this.WIFI;
    }

    public void setAgentUrl(String agentUrl) {
        this.agentUrl = agentUrl;
    }

    public void setHeartbeatInterval(int heartbeatInterval) {
        this.heartbeatInterval = heartbeatInterval;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public void setLogPort(int logPort) {
        this.logPort = logPort;
    }

    public void setLogTTL(int logTTL) {
        this.logTTL = logTTL;
    }

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public void setMqtt(MQTTBroker mqtt) {
        this.mqtt = mqtt;
    }

    public void setNtpServer(String ntpServer) {
        this.ntpServer = ntpServer;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setWIFI(WIFISettings settings) {
        this.WIFI = settings;
    }
}
