/*
 * Describes a device and its screen as Jackson-bound fields under snake_case keys; FocusSystem
 * holds one under its device key, and LuminaUpdatedEvent.getDeviceId reads the id field through
 * getID.
 */
package com.calvirio.focus.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DeviceInfo {
    /**
     * Field id has no initial value, so a payload without it leaves getID returning null, and
     * LuminaUpdatedEvent.getDeviceId then returns that null.
     */
    @JsonProperty("id")
    public String ID;
    /**
     * Rotation and the screen sizes are stored exactly as received, with no range check, and are 0
     * when their keys are absent.
     */
    @JsonProperty("rotation")
    public int rotation;
    @JsonProperty("screen_height")
    public int screenHeight;
    @JsonProperty("screen_width")
    public int screenWidth;
    @JsonProperty("player_version")
    public String playerVersion;
    @JsonProperty("player_version_code")
    public int playerVersionCode;

    public String getID() {
        return this.ID;
    }

    public String getPlayerVersion() {
        return this.playerVersion;
    }

    public int getPlayerVersionCode() {
        return this.playerVersionCode;
    }

    public int getRotation() {
        return this.rotation;
    }

    public int getScreenHeight() {
        return this.screenHeight;
    }

    public int getScreenWidth() {
        return this.screenWidth;
    }

    public void setID(String id) {
        this.ID = id;
    }

    public void setPlayerVersion(String playerVersion) {
        this.playerVersion = playerVersion;
    }

    public void setPlayerVersionCode(int playerVersionCode) {
        this.playerVersionCode = playerVersionCode;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }
}
