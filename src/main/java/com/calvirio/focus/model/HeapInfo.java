/*
 * Holds six heap counters as long values under the JSON keys alloc, idle, inuse, objects, released
 * and sys; RuntimeInfo carries one under its heap key.
 */
package com.calvirio.focus.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class HeapInfo {
    /**
     * Values are kept as received, with no unit conversion or consistency check between counters,
     * and each is 0 when its key is absent; long holds counts beyond the int range.
     */
    @JsonProperty("alloc")
    public long alloc;
    @JsonProperty("idle")
    public long idle;
    @JsonProperty("inuse")
    public long inuse;
    @JsonProperty("objects")
    public long objects;
    @JsonProperty("released")
    public long released;
    @JsonProperty("sys")
    public long sys;

    public long getAlloc() {
        return this.alloc;
    }

    public long getIdle() {
        return this.idle;
    }

    public long getInuse() {
        return this.inuse;
    }

    public long getObjects() {
        return this.objects;
    }

    public long getReleased() {
        return this.released;
    }

    public long getSys() {
        return this.sys;
    }

    public void setAlloc(long alloc) {
        this.alloc = alloc;
    }

    public void setIdle(long idle) {
        this.idle = idle;
    }

    public void setInuse(long inuse) {
        this.inuse = inuse;
    }

    public void setObjects(long objects) {
        this.objects = objects;
    }

    public void setReleased(long released) {
        this.released = released;
    }

    public void setSys(long sys) {
        this.sys = sys;
    }
}
