/*
 * Shows the acks stored for one device in a ListView, newest first. The ArrayAdapter base gets an
 * empty list, and ackList is the real store. Only loadAcks fills ackList, reading it from
 * DeviceRegistry, and getCount, getItem, getItemId, getPosition and getView all read from it. add
 * does nothing and clear empties ackList, so callers reload with loadAcks and then call
 * notifyDataSetChanged to redraw.
 */
package com.calvirio.focus.ui.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvirio.focus.R;
import com.calvirio.focus.model.MCAck;

import app.focus.device.DeviceRegistry;
import app.focus.device.DeviceState;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Feedback list adapter.
 */
public class FeedbackListAdapter extends ArrayAdapter<MCAck> {

    /**
     * Registry key for this adapter's device; it is set at construction and used on every
     * loadAcks.
     */
    public String deviceId;
    public List<MCAck> ackList;

    public FeedbackListAdapter(Context ctx,
                               String deviceId) {
        super(ctx, R.layout.feedback_item, new ArrayList<>());

        this.deviceId = deviceId;
        this.ackList = new ArrayList<>();
        // Loading in the constructor means the first layout pass already has rows.
        loadAcks();
    }

    /**
     * Replaces ackList with the acks of deviceId, newest first. For example, timestamps 1000,
     * 3000, 2000 become 3000, 2000, 1000. The registry lock covers only the map lookup, and
     * state.acks is copied after the lock is released. A deviceId missing from
     * registry.devices, as after a Wi-Fi loss, gives an empty list.
     */
    public void loadAcks() {
        ackList.clear();
        DeviceRegistry registry = DeviceRegistry.Holder.INSTANCE;
        registry.lock.lock();
        DeviceState state;
        try {
            state = registry.devices.get(deviceId);
        } finally {
            registry.lock.unlock();
        }
        if (state != null) {
            ackList.addAll(new ArrayList<>(state.acks));
        }
        // sort the list, reverse order by timestamp
        Collections.sort(ackList, (o1, o2) -> Long.compare(o2.getTimestamp(), o1.getTimestamp()));
    }

    /**
     * One holder is made per inflated row and kept as the row's tag, so recycled rows skip the id
     * lookups.
     */
    public static final class ViewHolder {
        @BindView(R.id.tv_ack_timestamp)
        public TextView tvTime;

        @BindView(R.id.tv_ack_type)
        public TextView tvType;

        @BindView(R.id.tv_ack_status)
        public TextView tvStatus;

        @BindView(R.id.et_feedback_message)
        public EditText etMessage;

        public View rootView;

        public ViewHolder(View view) {
            this.rootView = view;
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public void add(MCAck object) {
        // single items are not added; the list is loaded from the device registry
    }

    @Override
    public void clear() {
        ackList.clear();
    }

    @Override
    public int getCount() {
        return ackList.size();
    }

    @Override
    public MCAck getItem(int position) {
        // A position at or past the end gives null instead of an exception.
        return position < getCount() ? ackList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        MCAck item = getItem(position);
        // The timestamp doubles as the row id, so two acks with equal timestamps share an id.
        return (item == null) ? 0L : item.getTimestamp();
    }

    @Override
    public int getPosition(MCAck item) {
        int position = -1;
        if (item != null) {
            for (int i = 0; i < getCount(); i++) {
                // Matching is by timestamp alone. A different object with an equal timestamp still
                // matches, and the first such row in newest-first order wins. No match, or a null
                // item, gives -1.
                if (ackList.get(i).getTimestamp() == item.getTimestamp()) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    @Override
    @SuppressLint({ "DefaultLocale", "SimpleDateFormat" })
    public View getView(int position, View convertView, ViewGroup parent) {
        MCAck item = getItem(position);
        ViewHolder holder;
        // A row is inflated only when no recycled view is given; a reused row has all four fields
        // overwritten below, so no stale text remains.
        if (convertView == null) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.feedback_item, parent, false);
            holder = new ViewHolder(itemView);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A new formatter is built per row, using the default time zone and locale.
        holder.tvTime.setText(
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(new Date(item.getTimestamp())));
        holder.tvStatus.setText(Integer.toString(item.getStatus()));
        // Opaque green for status 0, opaque red for any other value, such as 3.
        holder.tvStatus.setTextColor(
                item.getStatus() == 0 ? 0xff00ff00 : 0xffff0000
        );
        holder.tvType.setText(Integer.toString(item.getType()));
        holder.etMessage.setText(item.getMessage());

        return holder.rootView;
    }
}
