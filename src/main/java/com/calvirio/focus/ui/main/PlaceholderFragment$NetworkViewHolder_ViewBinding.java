/*
 * Fills the nine EditText fields of PlaceholderFragment.NetworkViewHolder from rootView when the
 * holder's constructor calls ButterKnife.bind. Each id must exist and be an EditText, or the
 * lookup throws with the quoted field name. Each id here must also match the @BindView on its
 * field, and unbind does nothing.
 */
package com.calvirio.focus.ui.main;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.calvirio.focus.R;

import butterknife.internal.Utils;

public final class PlaceholderFragment$NetworkViewHolder_ViewBinding implements Unbinder {
    public PlaceholderFragment$NetworkViewHolder_ViewBinding(PlaceholderFragment.NetworkViewHolder holder,
                                                             View rootView) {
        // The first three hold network interface values; note that etIfaceMAC reads
        // et_iface_hw_address.
        holder.etIfaceName = Utils.findRequiredViewAsType(rootView, R.id.et_iface_name, "field 'etIfaceName'",
                EditText.class);
        holder.etIfaceMAC = Utils.findRequiredViewAsType(rootView, R.id.et_iface_hw_address, "field 'etIfaceMAC'",
                EditText.class);
        holder.etIfaceIP = Utils.findRequiredViewAsType(rootView, R.id.et_iface_ip, "field 'etIfaceIP'",
                EditText.class);

        // The remaining six show access point values, which the fragment fills only when it has an
        // AccessPoint.
        holder.etSSID = Utils.findRequiredViewAsType(rootView, R.id.et_wifi_ssid, "field 'etSSID'",
                EditText.class);
        holder.etWifiIP = Utils.findRequiredViewAsType(rootView, R.id.et_wifi_ip, "field 'etWifiIP'",
                EditText.class);
        holder.etRSSI = Utils.findRequiredViewAsType(rootView, R.id.et_rssi, "field 'etRSSI'",
                EditText.class);
        holder.etFrequency = Utils.findRequiredViewAsType(rootView, R.id.et_frequency, "field 'etFrequency'",
                EditText.class);
        holder.etLinkSpeed = Utils.findRequiredViewAsType(rootView, R.id.et_link_speed, "field 'etLinkSpeed'",
                EditText.class);
        holder.etNoise = Utils.findRequiredViewAsType(rootView, R.id.et_noise, "field 'etNoise'",
                EditText.class);
    }

    @Override
    public void unbind() {
    }
}
