/*
 * Lists the devices found by discovery, newest first. From here the user can open one in
 * DeviceDetailActivity, or start and stop a config broadcast to all of them. The adapter takes a
 * fresh snapshot of the shared DeviceRegistry whenever a LuminaUpdatedEvent arrives or the screen
 * starts, and updateTitle records the count that guards broadcasting. Starting and stopping a
 * broadcast is not done here; it is queued as a command on app.udpDiscovery. While the screen is
 * resumed, a handler message loop redraws the list every second.
 */
package com.calvirio.focus;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calvirio.focus.model.FocusSystem;
import com.calvirio.focus.model.LuminaUpdatedEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.focus.device.DeviceState;
import app.focus.device.UdpDiscovery;
import app.http.DeviceLogReporter;
import app.util.JsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class DeviceListActivity extends AppCompatActivity {
    @BindView(R.id.lv_device_list)
    public ListView lvDeviceList;
    @BindView(R.id.fab_device_list)
    public FloatingActionButton fab;
    @BindView(R.id.tv_back)
    public TextView tvBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.btn_refresh)
    public Button btnRefresh;

    public ProgressDialog progressDialog;
    public DeviceListAdapter adapter;

    /**
     * Set to true after this screen queues a start command and to false by stopBroadcast; the fab
     * reads it to choose between the two.
     */
    public boolean broadcasting;
    /**
     * Holds the last count passed to updateTitle; the fab refuses to broadcast while it is 0.
     */
    public int deviceCount = 0;

    public FocusManagerApplication app;

    public Handler handler;
    /**
     * Each message redraws the list and posts the next one 1000 ms later, so the loop repeats
     * every second until onPause removes the pending messages. Each redraw refreshes the elapsed
     * time shown in every row, because notifyDataSetChanged stamps the adapter's lastUpdate.
     */
    public Handler.Callback handlerCallback = msg -> {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        handler.sendEmptyMessageDelayed(1, 1000);
        return false;
    };

    /**
     * Resets the fab to the play icon, queues a stop command and clears the flag, even when no
     * broadcast is running.
     */
    public final void stopBroadcast() {
        Drawable drawable = ContextCompat.getDrawable(this, android.R.drawable.ic_media_play);
        fab.setImageDrawable(drawable);

        app.udpDiscovery.commands.add(new UdpDiscovery.Command(
                UdpDiscovery.CommandType.STOP_BROADCAST_CONFIG));

        broadcasting = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        ButterKnife.bind(this);

        handler = new Handler(handlerCallback);

        app = (FocusManagerApplication)getApplication();

        // This call comes after binding and the app lookup because it uses fab and
        // app.udpDiscovery; the screen always opens in the stopped state.
        stopBroadcast();

        tvBack.setOnClickListener(v -> finish());

        // adapter.clear empties the shared registry, not just this list, and the spinner stays up
        // until the next LuminaUpdatedEvent hides it or the user cancels it.
        btnRefresh.setOnClickListener(v -> {
            adapter.clear();
            updateTitle(0);
            progressDialog.show();
        });

        fab.setOnClickListener(v -> {
            if (broadcasting) {
                stopBroadcast();
            } else {
                if (deviceCount == 0) {
                    // show no device message
                    Toast.makeText(getApplicationContext(),
                            R.string.no_device, Toast.LENGTH_SHORT).show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);

                    final AlertDialog dialog = builder.create();

                    View view = LayoutInflater.from(this)
                            .inflate(R.layout.dialog_send_confirm, null, false);

                    TextView dialogMsg = (TextView) view.findViewById(R.id.tv_dialog_msg);
                    TextView dialogTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
                    dialogTitle.setText(getString(R.string.dialog_tip));

                    dialogMsg.setText(Html.fromHtml(getString(R.string.dialog_confirm_message, deviceCount)));

                    dialog.setView(view);

                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                    Button btSubmit = view.findViewById(R.id.bt_submit);
                    Button btCan = view.findViewById(R.id.bt_cancel);

                    btCan.setOnClickListener(v1 -> {
                        dialog.dismiss();
                    });

                    btSubmit.setOnClickListener(v13 -> {
                        // deviceCount is checked again because update events can change it while
                        // the dialog is open.
                        if (deviceCount == 0) {
                            // show no device message
                            Toast.makeText(getApplicationContext(),
                                    R.string.no_device, Toast.LENGTH_SHORT).show();
                        } else {
                            // show pause icon
                            Drawable drawable = ContextCompat.getDrawable(this, android.R.drawable.ic_media_pause);
                            fab.setImageDrawable(drawable);

                            // start config broadcast
                            app.udpDiscovery.commands.add(new UdpDiscovery.Command(
                                    UdpDiscovery.CommandType.START_BROADCAST_CONFIG, null, app.clientConfig));

                            broadcasting = true;

                            // Collects device IDs from the adapter's current snapshot. The limit
                            // is checked after each put, so with 100 devices the loop breaks once
                            // ackCount reaches 81, and at most 81 IDs are reported.
                            List<DeviceState> ackableList = adapter.devices;
                            JSONArray ack = new JSONArray();

                            int ackCount = 0;

                            for (DeviceState state: ackableList) {
                                ack.put(state.getDeviceId());
                                ackCount++;

                                if (ackCount > 80) {
                                    break;
                                }
                            }

                            String msg = DeviceLogReporter.getInstance().buildPayload(app, ack.toString());
                            // One report is sent per confirmation, with 5 as the last argument
                            // where the detail screen passes 0.
                            DeviceLogReporter.getInstance().sendWithRetry(this, msg, 5);
                        }
                        dialog.dismiss();
                    });
                }
            }
        });

        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);

        adapter = new DeviceListAdapter(this, ringtone);
        lvDeviceList.setAdapter(adapter);

        // The clicked device is serialized to JSON under the "device" extra, which
        // DeviceDetailActivity reads back into a FocusSystem.
        adapter.listener = new DeviceListAdapter.OnDeviceClickListener() {
            @Override
            public void onClick(FocusSystem system) {
                Intent intent = new Intent(DeviceListActivity.this, DeviceDetailActivity.class);
                String strDevice = JsonUtil.writeValueAsString(system);

                intent.putExtra("device", strDevice);
                startActivity(intent);
            }
        };

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.discovering));

        // The spinner can be cancelled so the user can dismiss it while nothing is found;
        // cancelling then shows a search hint.
        progressDialog.setCancelable(true);

        progressDialog.setOnCancelListener(dialog -> {
            // show tips to user to help to search device
            Toast.makeText(getApplicationContext(),
                    R.string.toast_searching, Toast.LENGTH_SHORT).show();
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceFound(LuminaUpdatedEvent event) {
        // The first update event ends the discovery spinner, whether onStart or the refresh button
        // opened it.
        if (progressDialog.isShowing()) {
            progressDialog.hide();
        }

        // This local count shadows the field; updateTitle is what stores it into the field.
        int deviceCount = adapter.refreshDevices();
        updateTitle(deviceCount);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the pending messages stops the one-second redraw loop while the screen is not
        // in front.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first keeps a repeated resume from starting a second loop next to the first.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void onStart() {
        super.onStart();

        // make sure the config broadcast is stopped
        stopBroadcast();

        // The subscription lasts until onStop, and the refresh right after it picks up devices
        // registered while the screen was stopped.
        EventBus.getDefault().register(this);
        int deviceCount = adapter.refreshDevices();

        if (deviceCount == 0) {
            // With no devices yet, the spinner appears after 100 ms; with some, it is hidden.
            new Handler().postDelayed(() -> {
                progressDialog.show();},
                    100);
        } else {
            progressDialog.hide();
        }

        updateTitle(deviceCount);
    }

    @Override
    public void onStop() {
        super.onStop();

        // After this, update events no longer refresh the list or hide the spinner.
        EventBus.getDefault().unregister(this);

        if (progressDialog.isShowing()) {
            progressDialog.hide();
        }

        // stop config broadcast
        app.udpDiscovery.commands.add(new UdpDiscovery.Command(
                UdpDiscovery.CommandType.STOP_BROADCAST_CONFIG));

        // reset broadcast state
        stopBroadcast();
    }

    @SuppressLint("DefaultLocale")
    public final void updateTitle(int deviceCount) {
        // The fab's empty checks read this stored count, so the list and the count stay in step
        // only through this method. For example, a count of 3 with title T gives "T (3)".
        this.deviceCount = deviceCount;

        String title = String.format("%s (%d)",
                getString(R.string.title_activity_device_list), deviceCount);
        tvTitle.setText(title);
    }
}
