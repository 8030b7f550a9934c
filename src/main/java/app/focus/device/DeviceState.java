/*
 * Holds the latest system snapshot and a rolling history of acks for one device, along with its
 * online flag and timestamps, all changed under a per-instance lock.
 */
package app.focus.device;

import com.calvirio.focus.model.FocusSystem;
import com.calvirio.focus.model.MCAck;

import java.util.LinkedList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DeviceState {

    public Lock lock = new ReentrantLock();
    public FocusSystem system;
    public LinkedList<MCAck> acks = new LinkedList<>();
    public boolean online, updated;
    public long createdAt, lastTimestamp;

    public DeviceState(MCAck ack, FocusSystem system) {
        // createdAt is set only here from the first ack, while lastTimestamp moves forward on
        // every update.
        this.createdAt = ack.getTimestamp();
        // online starts false and stays false until an ack of type 2 arrives, which may be the
        // first one passed to update.
        this.online = false;
        this.update(ack, system);
    }

    public String getDeviceId() {
        this.lock.lock();
        try {
            return this.system.getDevice().getID();
        } finally {
            this.lock.unlock();
        }
    }

    public void update(MCAck ack, FocusSystem system) {
        this.lock.lock();
        try {
            this.system = system;
            this.acks.add(ack);
            // The history is capped at 100 entries: poll removes from the head, so the oldest acks
            // are dropped first.
            while (this.acks.size() > 100) {
                this.acks.poll();
            }
            this.lastTimestamp = ack.getTimestamp();
            // updated is only ever set to true here; whoever consumes the change is expected to
            // clear it.
            this.updated = true;
            // An ack of type 2 carries the online state: status 0 means online
            if (ack.getType() == 2) {
                this.online = ack.getStatus() == 0;
            }
        } finally {
            this.lock.unlock();
        }
    }

}
