/*
 * Keeps one DeviceState per device ID, built from the FocusAckEvents posted on the default
 * EventBus. A new ID creates a state, while a known ID updates the existing one. Each event is
 * then re-posted as a LuminaUpdatedEvent that tells whether the device is new. The lock guards the
 * map and the flag against a concurrent clear.
 */
package app.focus.device;

import com.calvirio.focus.model.FocusAckEvent;
import com.calvirio.focus.model.LuminaUpdatedEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceRegistry {

    /**
     * Any code reading devices or hasNewDevice from another thread must hold this lock too.
     */
    public Lock lock = new ReentrantLock();
    public Map<String, DeviceState> devices = new HashMap<>(500);
    /**
     * Set by the first sighting of any device and reset only by clear, so readers can poll it and
     * reset it once they have handled new devices.
     */
    public boolean hasNewDevice = false;

    /*
     * Lazy singleton instance.
     *
     * The singleton is initialized only when it's first accessed.
     *
     * Only one thread can load the class `DeviceRegistry.Holder` class
     * at the same time, so the singleton will be initialized only once.
     */
    public static class Holder {
        public static DeviceRegistry INSTANCE = new DeviceRegistry();
    }

    public DeviceRegistry() {
        // Every instance registers itself, so each one built, including Holder.INSTANCE, receives
        // every ack event.
        EventBus.getDefault().register(this);
    }

    public void clear() {
        this.lock.lock();
        try {
            this.devices.clear();
            this.hasNewDevice = false;
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * BACKGROUND delivery runs this off the posting thread, which is why the map is changed only
     * under the lock.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDevice(FocusAckEvent event) {
        this.lock.lock();

        try {
            String deviceId = event.getSystem().getDevice().getID();
            DeviceState state = this.devices.get(deviceId);
            boolean isNew = false;
            if (state == null) {
                state = new DeviceState(event.getAck(), event.getSystem());
                this.devices.put(deviceId, state);
                isNew = true;
            } else {
                state.update(event.getAck(), event.getSystem());
            }

            if (isNew) {
                this.hasNewDevice = true;
            }

            // The update event is posted while the lock is still held, so subscribers see the
            // state before the next ack for any device can change it.
            EventBus.getDefault().post(new LuminaUpdatedEvent(state, isNew));
        } finally {
            this.lock.unlock();
        }
    }

}
