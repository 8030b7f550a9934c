/*
 * Fills a DeviceListAdapter.ViewHolder's eight view fields by resource ID from one list row view.
 * Each lookup fails at once when a view is missing or has another type. unbind does nothing, so
 * the holder keeps its views for as long as the row is reused.
 */
package com.calvirio.focus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public final class DeviceListAdapter$ViewHolder_ViewBinding implements Unbinder {
    public DeviceListAdapter$ViewHolder_ViewBinding(DeviceListAdapter.ViewHolder target, View view) {
        // Each lookup searches only the row passed in, so the same IDs can repeat in every row of
        // the list.
        target.ivStatus = Utils.findRequiredViewAsType(view, R.id.iv_device_status, "field 'ivStatus'", ImageView.class);
        target.ivAuth = Utils.findRequiredViewAsType(view, R.id.iv_device_auth, "field 'ivAuth'", ImageView.class);
        target.tvID = Utils.findRequiredViewAsType(view, R.id.tv_device_id, "field 'tvID'", TextView.class);
        target.tvResolution = Utils.findRequiredViewAsType(view, R.id.tv_resolution, "field 'tvResolution'", TextView.class);
        target.tvIP = Utils.findRequiredViewAsType(view, R.id.tv_ip_address, "field 'tvIP'", TextView.class);
        target.tvMAC = Utils.findRequiredViewAsType(view, R.id.tv_mac_address, "field 'tvMAC'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvFromNow = Utils.findRequiredViewAsType(view, R.id.tv_from_now, "field 'tvFromNow'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
