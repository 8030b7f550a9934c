/*
 * Turns the shared DeviceRegistry's devices into list rows. refreshDevices copies the registry
 * under its lock, sorts newest first, and plays the ringtone when the registry flagged a new
 * device. add and clear go through the registry instead of the ArrayAdapter's own storage, so
 * devices is the list every row reads. getView reads DeviceState fields under that device's lock,
 * fills a reused row holder, shows the time since lastUpdate, and blinks a row when it consumes
 * its update flag.
 */
package com.calvirio.focus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvirio.focus.model.FocusSystem;

import app.util.TextUtil;

import app.focus.device.DeviceRegistry;
import app.focus.device.DeviceState;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DeviceListAdapter extends ArrayAdapter<DeviceState> {

    public interface OnDeviceClickListener {
        void onClick(FocusSystem system);
    }
    public Ringtone ringtone;

    public OnDeviceClickListener listener;

    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public Drawable onlineIcon;
    public Drawable offlineIcon;
    public Drawable busyIcon;
    public Drawable secureIcon;
    /**
     * Replaced as a whole by each refreshDevices call and null before the first one; getCount
     * treats null as empty.
     */
    public List<DeviceState> devices;
    /**
     * Stamped by each notifyDataSetChanged; rows measure elapsed time against it rather than the
     * live clock, so the shown values hold still between redraws.
     */
    public long lastUpdate = System.currentTimeMillis();

    public static final class ViewHolder {
        @BindView(R.id.iv_device_status)
        public ImageView ivStatus;

        @BindView(R.id.iv_device_auth)
        public ImageView ivAuth;

        @BindView(R.id.tv_device_id)
        public TextView tvID;

        @BindView(R.id.tv_resolution)
        public TextView tvResolution;

        @BindView(R.id.tv_ip_address)
        public TextView tvIP;

        @BindView(R.id.tv_mac_address)
        public TextView tvMAC;

        @BindView(R.id.tv_time)
        public TextView tvTime;

        @BindView(R.id.tv_from_now)
        public TextView tvFromNow;
        public View item;

        /**
         * Keeps the row view itself so getView can return and animate it, and binds the eight
         * labelled views once per inflated row.
         */
        public ViewHolder(View view) {
            item = view;
            ButterKnife.bind(this, view);
        }
    }

    public DeviceListAdapter(Context context, Ringtone ringtone) {
        // The empty list handed to the superclass is never filled, because add is routed to the
        // registry.
        super(context, R.layout.device_summary, new ArrayList<DeviceState>());
        this.ringtone = ringtone;
        this.onlineIcon = ContextCompat.getDrawable(context, android.R.drawable.presence_online);
        this.offlineIcon = ContextCompat.getDrawable(context, android.R.drawable.presence_offline);
        this.busyIcon = ContextCompat.getDrawable(context, android.R.drawable.presence_busy);
        this.secureIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_partial_secure);
    }

    public int refreshDevices() {
        DeviceRegistry registry = DeviceRegistry.Holder.INSTANCE;
        Pair<List<DeviceState>, Boolean> pair;

        // take a snapshot of the registry and reset its change flag
        registry.lock.lock();
        try {
            // Copying inside the lock gives a list whose membership later registry changes do not
            // alter. The flag is read in the same locked section, so a new device cannot slip in
            // between the read and the reset.
            pair = new Pair<>(new ArrayList<>(registry.devices.values()), registry.hasNewDevice);
        } finally {
            // Resetting the flag in finally happens even if the copy throws, so each new-device
            // signal plays the ringtone at most once.
            registry.hasNewDevice = false;
            registry.lock.unlock();
        }
        devices = pair.first;

        Collections.sort(devices, (o1, o2) -> {
            long ts1, ts2;

            // Each timestamp is read under its own device's lock, which is released before the
            // other lock is taken, so the comparator never holds two device locks at once.
            // Comparing ts2 with ts1 puts larger createdAt values first, so 2000 sorts before
            // 1000.
            o2.lock.lock();
            try {
                ts2 = o2.createdAt;
            } finally {
                o2.lock.unlock();
            }

            o1.lock.lock();
            try {
                ts1 = o1.createdAt;
            } finally {
                o1.lock.unlock();
            }

            return Long.compare(ts2, ts1);
        });

        if (pair.second) {
            ringtone.play();
        }
        notifyDataSetChanged();
        return devices.size();
    }

    @Override
    public void add(DeviceState device) {
        // The passed device is ignored and the list is reloaded from the registry, so a device
        // appears only once it is registered there.
        refreshDevices();
    }

    @Override
    public void clear() {
        // Clears the shared registry through its own method, not the adapter's storage, and then
        // reloads the now-empty snapshot.
        DeviceRegistry.Holder.INSTANCE.clear();
        refreshDevices();
    }

    @Override
    public int getCount() {
        return devices == null ? 0 : devices.size();
    }

    @Override
    public DeviceState getItem(int position) {
        // A position at or past the end gives null instead of throwing.
        return (position < getCount()) ? devices.get(position): null;
    }

    @Override
    public long getItemId(int position) {
        DeviceState device = getItem(position);
        // Parses the device ID as a number, and a position past the end yields 0.
        return (device == null) ? 0 : Long.parseLong(device.getDeviceId());
    }

    @Override
    public int getPosition(DeviceState item) {
        if (item != null) {
            String id = item.getDeviceId();

            for (int i = 0; i < getCount(); i++) {
                DeviceState oSystem = devices.get(i);

                // Matches by device ID rather than object identity, so a DeviceState from an older
                // snapshot still finds its row; the result is -1 when the item is null or absent.
                if (oSystem.getDeviceId().equals(id)) {
                    return i;
                }
            }
        }

        return -1;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceState device = getItem(position);
        final FocusSystem system;

        device.lock.lock();
        try {
            system = device.system;
        } finally {
            device.lock.unlock();
        }

        ViewHolder holder;

        if (convertView == null) {
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.device_summary, parent, false);

            holder = new ViewHolder(view);
            view.setTag(holder);

        } else {
            // A reused row carries the holder set as its tag when it was inflated, which avoids
            // new view lookups.
            holder = (ViewHolder)convertView.getTag();
        }

        holder.ivStatus.setImageDrawable(system.isOnline() ? onlineIcon : offlineIcon);

        boolean authed;
        device.lock.lock();
        try {
            // The auth icon follows DeviceState.online, which is separate from the FocusSystem
            // online flag used for the status icon above.
            authed = device.online;
        } finally {
            device.lock.unlock();
        }
            holder.ivAuth.setImageDrawable(authed ? secureIcon : busyIcon);

        holder.tvID.setText(system.getDevice().getID());
        holder.tvResolution.setText(String.format("%dx%d",
            system.getDevice().getScreenWidth(), system.getDevice().getScreenHeight()));
        holder.tvIP.setText(system.getIP());
        holder.tvMAC.setText(system.getMAC());
        long timestamp;
        String fromNow = "0";
        device.lock.lock();
        try {
            timestamp = device.lastTimestamp;
        } finally {
            device.lock.unlock();
        }
        holder.tvTime.setText(simpleDateFormat.format(new Date(timestamp)));

        device.lock.lock();
        try {
            timestamp = device.lastTimestamp;
        } finally {
            device.lock.unlock();
        }
        // elapsedTime is in milliseconds. For example, 3725000 gives 3725 seconds, which splits
        // into hours 1, minutes 2 and seconds 5 before TextUtil.twoDigits formats each part.
        long elapsedTime = lastUpdate - timestamp;
        try {
            long seconds = elapsedTime / 1000;
            fromNow = TextUtil.twoDigits(seconds / 3600)
                    + ":" + TextUtil.twoDigits((seconds % 3600) / 60)
                    + ":" + TextUtil.twoDigits(seconds % 60);
        } catch (Exception ex) {
            // do nothing
        }
        holder.tvFromNow.setText(fromNow);

        // A new listener is set on each bind because a recycled row would otherwise keep the
        // previous device's system.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(system);
                }
            }
        });

        boolean updated;

        device.lock.lock();
        try {
            updated = device.updated;
        } finally {
            device.lock.unlock();
        }

        // The flag is cleared once read, so the blink plays on a single redraw and not on every
        // one-second redraw after it.
        if (updated) {
            device.lock.lock();
            try {
                device.updated = false;
            } finally {
                device.lock.unlock();
            }

            // blink the item view to show it was updated
            Animation animation = new AlphaAnimation(1, 0);
            animation.setDuration(100);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(3);
            animation.setRepeatMode(Animation.REVERSE);
            holder.item.startAnimation(animation);
        }

        return holder.item;
    }

    @Override
    public void notifyDataSetChanged() {
        // Every redraw, including the activity's one-second handler ticks, restamps lastUpdate
        // before the rows are rebound.
        lastUpdate = System.currentTimeMillis();
        super.notifyDataSetChanged();
    }
}
