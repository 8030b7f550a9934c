/*
 * Carries a device state and a newer flag as an event; getDeviceId reads the id from the state's
 * current system snapshot.
 */
package com.calvirio.focus.model;

import app.focus.device.DeviceState;

public class LuminaUpdatedEvent {
    public DeviceState lumina;
    public boolean newer;

    public LuminaUpdatedEvent(DeviceState lumina, boolean newer) {
        this.lumina = lumina;
        this.newer = newer;
    }

    public String getDeviceId() {
        DeviceState lumina = this.lumina;
        // Read the system snapshot under the device state's lock.
        lumina.lock.lock();
        FocusSystem system;
        try {
            system = lumina.system;
        } finally {
            lumina.lock.unlock();
        }
        // The lock covers only reading the reference; the chained getters run after unlock and
        // throw NullPointerException if system or its device is null.
        return system.getDevice().getID();
    }

    public DeviceState getLumina() {
        return this.lumina;
    }

    public boolean isNewer() {
        return this.newer;
    }
}
