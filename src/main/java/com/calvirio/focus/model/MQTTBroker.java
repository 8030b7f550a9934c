/*
 * Plain JSON data holder for one broker's url, user and password. Jackson fills and writes it
 * through the annotated public fields, and the accessors read or set them.
 */
package com.calvirio.focus.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The MQTT broker a device connects to, held by ClientConfig.
 */
public class MQTTBroker {
    /**
     * The annotations pin the JSON key names, so renaming a field does not change the stored or
     * scanned format.
     */
    @JsonProperty("url")
    public String url;
    @JsonProperty("user")
    public String user;
    @JsonProperty("password")
    public String password;

    public String getPassword() {
        return this.password;
    }

    public String getUrl() {
        return this.url;
    }

    public String getUser() {
        return this.user;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
