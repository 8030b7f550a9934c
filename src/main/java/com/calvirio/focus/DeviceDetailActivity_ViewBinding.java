/*
 * Fills DeviceDetailActivity's six view fields from the given root view by resource ID, each
 * matching its @BindView annotation in the activity. Each lookup fails at once if the view is
 * absent or of another type, instead of leaving a null field. unbind does nothing, so the fields
 * keep their views after it is called.
 */
package com.calvirio.focus;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public class DeviceDetailActivity_ViewBinding implements Unbinder {
    public DeviceDetailActivity_ViewBinding(DeviceDetailActivity target, View source) {
        // The quoted field name is used only in the failure message.
        target.viewPager = Utils.findRequiredViewAsType(source,
                R.id.vp_device_detail, "field 'viewPager'", ViewPager.class);
        target.tabs = Utils.findRequiredViewAsType(source,
                R.id.tabs_device_detail, "field 'tabs'", TabLayout.class);
        target.fab = Utils.findRequiredViewAsType(source,
                R.id.fab_device_detail, "field 'fab'", FloatingActionButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source,
                R.id.tv_device_detail_title, "field 'tvTitle'", TextView.class);
        target.ibSendConfig = Utils.findRequiredViewAsType(source,
                R.id.ib_send_config, "field 'ibSendConfig'", ImageButton.class);
        target.ivStatus = Utils.findRequiredViewAsType(source,
                R.id.iv_device_status, "field 'ivStatus'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
