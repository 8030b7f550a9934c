/*
 * Fills DeviceListActivity's five bound view fields from the given root view by resource ID,
 * matching the activity's @BindView annotations. A view that is missing or of another type makes
 * its lookup fail at once instead of leaving a null field. unbind does nothing, so the references
 * stay set.
 */
package com.calvirio.focus;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.Utils;

public class DeviceListActivity_ViewBinding implements Unbinder {
    public DeviceListActivity_ViewBinding(DeviceListActivity target, View source) {
        // The quoted field text only names the field in a failure message.
        target.lvDeviceList = Utils.findRequiredViewAsType(source,
                R.id.lv_device_list, "field 'lvDeviceList'", ListView.class);
        target.fab = Utils.findRequiredViewAsType(source,
                R.id.fab_device_list, "field 'fab'", FloatingActionButton.class);
        target.tvBack = Utils.findRequiredViewAsType(source,
                R.id.tv_back, "field 'tvBack'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source,
                R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnRefresh = Utils.findRequiredViewAsType(source,
                R.id.btn_refresh, "field 'btnRefresh'", Button.class);
    }

    @Override
    public void unbind() {
    }
}
