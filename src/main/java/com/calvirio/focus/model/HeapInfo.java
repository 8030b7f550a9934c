package com.calvirio.focus.model;

import f.b.a.a.u;

/**
 * Heap counters, each held as a long. Setters accept any value. Nothing here ties the counters
 * together, for example inuse to sys.
 */
public class HeapInfo {
    @u("alloc")
    public long alloc;
    @u("idle")
    public long idle;
    @u("inuse")
    public long inuse;
    @u("objects")
    public long objects;
    @u("released")
    public long released;
    @u("sys")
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
