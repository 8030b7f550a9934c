package com.calvirio.focus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import e.b.a;

public final class DeviceListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * These ids must match the device_summary layout and the ViewHolder annotations, or a row
     * shows data in the wrong view.
     */
    public DeviceListAdapter$ViewHolder_ViewBinding(DeviceListAdapter.ViewHolder target, View view) {
        target.ivStatus = a.a(view, R.id.iv_device_status, "field 'ivStatus'", ImageView.class);
        target.ivAuth = a.a(view, R.id.iv_device_auth, "field 'ivAuth'", ImageView.class);
        target.tvID = a.a(view, R.id.tv_device_id, "field 'tvID'", TextView.class);
        target.tvResolution = a.a(view, R.id.tv_resolution, "field 'tvResolution'", TextView.class);
        target.tvIP = a.a(view, R.id.tv_ip_address, "field 'tvIP'", TextView.class);
        target.tvMAC = a.a(view, R.id.tv_mac_address, "field 'tvMAC'", TextView.class);
        target.tvTime = a.a(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvFromNow = a.a(view, R.id.tv_from_now, "field 'tvFromNow'", TextView.class);
    }
}
