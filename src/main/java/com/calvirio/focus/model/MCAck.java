/*
 * Models an acknowledgement with a type, a status, a message and a creation time in milliseconds.
 */
package com.calvirio.focus.model;

public class MCAck {
    public static final byte MSG_DISCOVER = 1;
    public static final byte MSG_DISCOVER_RESPONSE = 2;
    public static final byte MSG_SET_CONFIG = 3;
    public static final byte MSG_SET_CONFIG_ACK = 4;
    public String message;
    public int status;
    /**
     * Stamped by the field initializer when the object is created, before either constructor body
     * runs.
     */
    public long timestamp = System.currentTimeMillis();
    public int type;

    /**
     * Defaults to type 2, which equals MSG_DISCOVER_RESPONSE, with status 0 and an empty message.
     */
    public MCAck() {
        this(2, 0, "");
    }

    public String getMessage() {
        return this.message;
    }

    public int getStatus() {
        return this.status;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getType() {
        return this.type;
    }

    public MCAck(int type, int status, String message) {
        this.type = type;
        this.status = status;
        this.message = message == null ? "" : message;
    }
}
