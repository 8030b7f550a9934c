/*
 * Wires each view field of ConfigViewHolder to its view in a layout by resource ID. The
 * constructor looks up all twenty-seven IDs under source and assigns them straight into the
 * target's public fields, so ConfigViewHolder can use them as soon as the binding has been built.
 * ButterKnife.bind in ConfigViewHolder's constructor is what triggers this wiring, before any form
 * fields are added.
 */
package com.calvirio.focus.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvirio.focus.R;

public class ConfigViewHolder_ViewBinding implements Unbinder {
  /**
   * source is the root searched for every ID. Each lookup fails at once rather than leaving a
   * field null, so every ID here must exist in that layout with a compatible view type.
   */
  public ConfigViewHolder_ViewBinding(ConfigViewHolder target, View source) {
    // The quoted text names the field in the error ButterKnife raises when the view is missing or
    // cannot be cast to TextView.
    target.tvMerchantID = Utils.findRequiredViewAsType(source, R.id.lb_merchant_id, "field 'tvMerchantID'", TextView.class);
    target.etMerchantID = Utils.findRequiredViewAsType(source, R.id.et_merchant_id, "field 'etMerchantID'", EditText.class);
    target.tvStoreCode = Utils.findRequiredViewAsType(source, R.id.lb_store_code, "field 'tvStoreCode'", TextView.class);
    target.etStoreCode = Utils.findRequiredViewAsType(source, R.id.et_store_code, "field 'etStoreCode'", EditText.class);
    target.tvSSID = Utils.findRequiredViewAsType(source, R.id.lb_wifi_ssid, "field 'tvSSID'", TextView.class);
    target.etSSID = Utils.findRequiredViewAsType(source, R.id.et_wifi_ssid, "field 'etSSID'", EditText.class);
    target.tvPSK = Utils.findRequiredViewAsType(source, R.id.lb_wifi_psk, "field 'tvPSK'", TextView.class);
    target.etPSK = Utils.findRequiredViewAsType(source, R.id.et_wifi_psk, "field 'etPSK'", EditText.class);
    target.tvNTPServer = Utils.findRequiredViewAsType(source, R.id.lb_ntp_server, "field 'tvNTPServer'", TextView.class);
    target.etNTPServer = Utils.findRequiredViewAsType(source, R.id.et_ntp_server, "field 'etNTPServer'", EditText.class);
    target.tvMQTTUrl = Utils.findRequiredViewAsType(source, R.id.lb_mqtt_url, "field 'tvMQTTUrl'", TextView.class);
    target.etMQTTUrl = Utils.findRequiredViewAsType(source, R.id.et_mqtt_url, "field 'etMQTTUrl'", EditText.class);
    target.tvMQTTUsername = Utils.findRequiredViewAsType(source, R.id.lb_mqtt_username, "field 'tvMQTTUsername'", TextView.class);
    target.etMQTTUsername = Utils.findRequiredViewAsType(source, R.id.et_mqtt_username, "field 'etMQTTUsername'", EditText.class);
    target.tvMQTTPassword = Utils.findRequiredViewAsType(source, R.id.lb_mqtt_password, "field 'tvMQTTPassword'", TextView.class);
    target.etMQTTPassword = Utils.findRequiredViewAsType(source, R.id.et_mqtt_password, "field 'etMQTTPassword'", EditText.class);
    target.tvAgentServer = Utils.findRequiredViewAsType(source, R.id.lb_agent_server, "field 'tvAgentServer'", TextView.class);
    target.etAgentServer = Utils.findRequiredViewAsType(source, R.id.et_agent_server, "field 'etAgentServer'", EditText.class);
    target.tvHeartbeatInterval = Utils.findRequiredViewAsType(source, R.id.lb_heartbeat_interval, "field 'tvHeartbeatInterval'", TextView.class);
    target.etHeartbeatInterval = Utils.findRequiredViewAsType(source, R.id.et_heartbeat_interval, "field 'etHeartbeatInterval'", EditText.class);
    target.tvLogLevel = Utils.findRequiredViewAsType(source, R.id.lb_log_level, "field 'tvLogLevel'", TextView.class);
    target.etLogLevel = Utils.findRequiredViewAsType(source, R.id.et_log_level, "field 'etLogLevel'", EditText.class);
    target.tvLogTTL = Utils.findRequiredViewAsType(source, R.id.lb_log_ttl, "field 'tvLogTTL'", TextView.class);
    target.etLogTTL = Utils.findRequiredViewAsType(source, R.id.et_log_ttl, "field 'etLogTTL'", EditText.class);
    target.tvLogPort = Utils.findRequiredViewAsType(source, R.id.lb_log_port, "field 'tvLogPort'", TextView.class);
    target.etLogPort = Utils.findRequiredViewAsType(source, R.id.et_log_port, "field 'etLogPort'", EditText.class);
    // The only non-text view. It is looked up as a Button, so a layout that puts another widget
    // type under this ID fails the lookup.
    target.btnQrcode = Utils.findRequiredViewAsType(source, R.id.btn_qrcode, "field 'btnQrcode'", Button.class);
  }

  /**
   * Clears nothing: the target's fields keep their view references after unbind, and the binding
   * holds no state of its own to release.
   */
  @Override public void unbind() {
  }
}
