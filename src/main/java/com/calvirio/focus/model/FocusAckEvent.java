/*
 * Pairs an acknowledgement with the system snapshot it concerns, both fixed at construction.
 */
package com.calvirio.focus.model;

public class FocusAckEvent {
    public final MCAck ack;
    public final FocusSystem system;

    public FocusAckEvent(MCAck ack, FocusSystem system) {
        this.ack = ack;
        this.system = system;
    }

    public MCAck getAck() {
        return this.ack;
    }

    public FocusSystem getSystem() {
        return this.system;
    }

    /**
     * Builds the MCAck from its parts, so a null message is stored as an empty string.
     */
    public FocusAckEvent(int type, int status, String message, FocusSystem system) {
        this(new MCAck(type, status, message), system);
    }
}
