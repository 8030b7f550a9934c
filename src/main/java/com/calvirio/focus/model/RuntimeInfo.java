/*
 * Reports runtime figures: free_disk, free_mem and routines as ints, plus nested heap counters in
 * HeapInfo.
 */
package com.calvirio.focus.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RuntimeInfo {
    @JsonProperty("free_disk")
    public int freeDisk;
    @JsonProperty("free_mem")
    public int freeMem;
    /**
     * Field heap has no initial value, so a payload without it leaves getHeap returning null, and
     * callers must check before reading its counters; the int fields fall back to 0.
     */
    @JsonProperty("heap")
    public HeapInfo heap;
    @JsonProperty("routines")
    public int routines;

    public int getFreeDisk() {
        return this.freeDisk;
    }

    public int getFreeMem() {
        return this.freeMem;
    }

    public HeapInfo getHeap() {
        return this.heap;
    }

    public int getRoutines() {
        return this.routines;
    }

    public void setFreeDisk(int freeDisk) {
        this.freeDisk = freeDisk;
    }

    public void setFreeMem(int freeMem) {
        this.freeMem = freeMem;
    }

    public void setHeap(HeapInfo heap) {
        this.heap = heap;
    }

    public void setRoutines(int routines) {
        this.routines = routines;
    }
}
