/*
 * Presents a ClientConfig as a form of thirteen label/input pairs and keeps the config in step
 * with it. The constructor binds the views, then registers each pair with FormBuilder.addField
 * along with its starting value, a setter that writes the text back into the config, and a
 * validator built from the patterns and ranges below. bindConfig later reloads the inputs by
 * position, so its order must match the order of the addField calls.
 */
package com.calvirio.focus.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvirio.focus.R;
import com.calvirio.focus.model.ClientConfig;

import app.form.FormBuilder;

import java.util.regex.Pattern;

public class ConfigViewHolder extends FormBuilder<ClientConfig> {

    /**
     * Accepts dot-separated labels of letters, digits, underscore and hyphen, ignoring case:
     * "pool.ntp.org" matches, while "a..b" or a trailing dot fails.
     */
    public static final Pattern hostPattern = Pattern
            .compile("^[a-z_\\-\\d]+(\\.[a-z_\\-\\d]+)*$", Pattern.CASE_INSENSITIVE);

    public static final Pattern tcpSslUrlPattern = Pattern
            .compile("^(tcp|ssl)://[a-z_\\-\\d]+(\\.[a-z_\\-\\d]+)*:\\d+$", Pattern.CASE_INSENSITIVE);

    /**
     * Only these four words pass; CASE_INSENSITIVE lets "Warn" through.
     */
    public static final Pattern logLevelPattern = Pattern
            .compile("^(debug|info|warn|error)$", Pattern.CASE_INSENSITIVE);

    public static final Pattern httpUrlPattern = Pattern
            .compile("^(http|https)://[a-z_\\-\\d]+(\\.[a-z_\\-\\d]+)*(:\\d+)?$", Pattern.CASE_INSENSITIVE);

    /**
     * 商户 ID
     */
    @BindView(R.id.lb_merchant_id)
    public TextView tvMerchantID;

    /**
     * Each et field is the input paired with the label field just above it. ButterKnife.bind in
     * the constructor injects both, so they are null before that call.
     */
    @BindView(R.id.et_merchant_id)
    public EditText etMerchantID;

    /**
     * 门店编码
     */
    @BindView(R.id.lb_store_code)
    public TextView tvStoreCode;

    @BindView(R.id.et_store_code)
    public EditText etStoreCode;

    /**
     * WIFI SSID
     */
    @BindView(R.id.lb_wifi_ssid)
    public TextView tvSSID;

    @BindView(R.id.et_wifi_ssid)
    public EditText etSSID;

    /**
     * WIFI 密码
     */
    @BindView(R.id.lb_wifi_psk)
    public TextView tvPSK;

    @BindView(R.id.et_wifi_psk)
    public EditText etPSK;

    /**
     * NTP 服务器
     */
    @BindView(R.id.lb_ntp_server)
    public TextView tvNTPServer;

    @BindView(R.id.et_ntp_server)
    public EditText etNTPServer;

    /**
     * Mqtt 对应的 URL
     */
    @BindView(R.id.lb_mqtt_url)
    public TextView tvMQTTUrl;

    @BindView(R.id.et_mqtt_url)
    public EditText etMQTTUrl;

    /**
     * Mqtt 接入的用户名
     */
    @BindView(R.id.lb_mqtt_username)
    public TextView tvMQTTUsername;

    @BindView(R.id.et_mqtt_username)
    public EditText etMQTTUsername;

    /**
     * Mqtt 接入的密码
     */
    @BindView(R.id.lb_mqtt_password)
    public TextView tvMQTTPassword;

    @BindView(R.id.et_mqtt_password)
    public EditText etMQTTPassword;

    /**
     * Agent 服务端的地址
     */
    @BindView(R.id.lb_agent_server)
    public TextView tvAgentServer;

    @BindView(R.id.et_agent_server)
    public EditText etAgentServer;

    /**
     * 心跳间隔
     */
    @BindView(R.id.lb_heartbeat_interval)
    public TextView tvHeartbeatInterval;

    @BindView(R.id.et_heartbeat_interval)
    public EditText etHeartbeatInterval;

    /**
     * 日志级别[DEBUG,INFO,WARN,ERROR]
     */
    @BindView(R.id.lb_log_level)
    public TextView tvLogLevel;

    @BindView(R.id.et_log_level)
    public EditText etLogLevel;

    /**
     * 日志存活时间
     */
    @BindView(R.id.lb_log_ttl)
    public TextView tvLogTTL;

    @BindView(R.id.et_log_ttl)
    public EditText etLogTTL;

    /**
     * 日志端口
     */
    @BindView(R.id.lb_log_port)
    public TextView tvLogPort;

    @BindView(R.id.et_log_port)
    public EditText etLogPort;

    /**
     * 二维码按钮
     */
    @BindView(R.id.btn_qrcode)
    public Button btnQrcode;

    /**
     * editable goes unchanged to every addField call, so one flag controls all thirteen inputs.
     */
    public ConfigViewHolder(ClientConfig config,
                            View itemView,
                            boolean editable) {
        super(config, itemView);
        // Must run before the addField calls, which would otherwise receive null views.
        ButterKnife.bind(this, itemView);
        addField(
                tvMerchantID,
                etMerchantID,
                config.getMerchantID(),
                editable,
                true,
                config::setMerchantID,
                str -> !str.isEmpty()
        );
        addField(
                tvStoreCode,
                etStoreCode,
                config.getStoreCode(),
                editable,
                true,
                config::setStoreCode,
                str -> !str.isEmpty()
        );
        // The lambda calls getWIFI() each time it runs instead of capturing one WIFI object at
        // construction, unlike the config::setter references used for top-level values.
        addField(
                tvSSID,
                etSSID,
                config.getWIFI().getSSID(),
                editable,
                true,
                ssid -> config.getWIFI().setSSID(ssid),
                str -> !str.isEmpty()
        );
        addField(
                tvPSK,
                etPSK,
                config.getWIFI().getPSK(),
                editable,
                false,
                psk -> config.getWIFI().setPSK(psk),
                str -> !str.isEmpty()
        );
        addField(
                tvNTPServer,
                etNTPServer,
                config.getNtpServer(),
                editable,
                true,
                config::setNtpServer,
                str -> matchesPattern(str, hostPattern, false)
        );
        addField(
                tvMQTTUrl,
                etMQTTUrl,
                config.getMqtt().getUrl(),
                editable,
                false,
                url -> config.getMqtt().setUrl(url),
                str -> matchesPattern(str, tcpSslUrlPattern, false)
        );
        addField(
                tvMQTTUsername,
                etMQTTUsername,
                config.getMqtt().getUser(),
                editable,
                false,
                user -> config.getMqtt().setUser(user),
                str -> !str.isEmpty()
        );
        addField(
                tvMQTTPassword,
                etMQTTPassword,
                config.getMqtt().getPassword(),
                editable,
                false,
                pwd -> config.getMqtt().setPassword(pwd),
                str -> !str.isEmpty()
        );
        addField(
                tvAgentServer,
                etAgentServer,
                config.getAgentUrl(),
                editable,
                true,
                config::setAgentUrl,
                str -> matchesPattern(str, httpUrlPattern, true)
        );
        // Empty text saves the default 300. Any other text goes through Integer.parseInt, so it
        // must be digits. The bounds 60 and 600 go to isInRange.
        addField(
                tvHeartbeatInterval,
                etHeartbeatInterval,
                config.getHeartbeatInterval(),
                editable,
                true,
                str -> config.setHeartbeatInterval(str.length() == 0 ? 300 : Integer.parseInt(str)),
                str -> isInRange(str, 60, 600)
        );
        // Empty text is stored as "DEBUG". Other text is stored exactly as typed, so "warn" stays
        // lowercase even though the pattern ignores case.
        addField(
                tvLogLevel,
                etLogLevel,
                config.getLogLevel(),
                editable,
                true,
                str -> config.setLogLevel(str.length() == 0 ? "DEBUG" : str),
                str -> matchesPattern(str, logLevelPattern, true)
        );
        // Empty text saves 7; typed values are checked against 1 and 30.
        addField(
                tvLogTTL,
                etLogTTL,
                config.getLogTTL(),
                editable,
                true,
                str -> config.setLogTTL(str.length() == 0 ? 7 : Integer.parseInt(str)),
                str -> isInRange(str, 1, 30)
        );
        // A stored port of 0 shows as an empty input, and an empty input saves 0, so 0 round-trips
        // as blank. Typed ports are checked against 1025 and 65535.
        addField(
                tvLogPort,
                etLogPort,
                config.getLogPort() == 0 ? "" : config.getLogPort(),
                editable,
                true,
                str -> config.setLogPort(str.length() == 0 ? 0 : Integer.parseInt(str)),
                str -> isInRange(str, 1025, 65535)
        );
    }

    /**
     * 将配置实体的值填入表单字段
     *
     * @param config 配置实体
     */
    public void bindConfig(ClientConfig config) {
        // 13 equals the number of addField calls in the constructor, and index i is taken to be
        // the field from the i-th call. If the list has any other size, the whole refill is
        // skipped.
        if (fields.size() == 13) {
            fields.get(0).setValue(config.getMerchantID());
            fields.get(1).setValue(config.getStoreCode());
            fields.get(2).setValue(config.getWIFI().getSSID());
            fields.get(3).setValue(config.getWIFI().getPSK());
            fields.get(4).setValue(config.getNtpServer());
            fields.get(5).setValue(config.getMqtt().getUrl());
            fields.get(6).setValue(config.getMqtt().getUser());
            fields.get(7).setValue(config.getMqtt().getPassword());
            fields.get(8).setValue(config.getAgentUrl());
            fields.get(9).setValue(config.getHeartbeatInterval());
            fields.get(10).setValue(config.getLogLevel());
            fields.get(11).setValue(config.getLogTTL());
            // Uses the same 0-as-blank mapping as the constructor's log port field.
            fields.get(12).setValue(config.getLogPort() == 0 ? "" : config.getLogPort());
        }
    }
}
