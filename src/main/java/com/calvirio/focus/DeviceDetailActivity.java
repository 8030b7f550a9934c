/*
 * Shows one device that the list screen passes in as JSON. The screen has the device ID as its
 * title, a tabbed pager built from the same model, and an online or offline icon. The send button
 * asks for confirmation. It then sends the app's signed client config by UDP to this device alone
 * on a background thread, and hands any reply that arrives within five seconds to UdpDiscovery. On
 * the UI thread it also reports the device ID through DeviceLogReporter. Ack events arrive only
 * between onStart and onStop, and a matching ack shows a success toast.
 */
package com.calvirio.focus;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.calvirio.focus.model.ClientConfig;
import com.calvirio.focus.model.FocusAckEvent;
import com.calvirio.focus.model.FocusSystem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.focus.device.UdpDiscovery;
import app.http.DeviceLogReporter;
import app.ui.main.TabPagerAdapter;

import app.util.JsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class DeviceDetailActivity extends AppCompatActivity {
    @BindView(R.id.vp_device_detail)
    public ViewPager viewPager;
    @BindView(R.id.tabs_device_detail)
    public TabLayout tabs;
    @BindView(R.id.fab_device_detail)
    public FloatingActionButton fab;
    @BindView(R.id.tv_device_detail_title)
    public TextView tvTitle;
    @BindView(R.id.iv_device_status)
    public ImageView ivStatus;
    @BindView(R.id.ib_send_config)
    public ImageButton ibSendConfig;
    public FocusSystem focusSystem;
    public FocusManagerApplication app;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail);
        // Binding must happen before any use of the annotated view fields below, which are null
        // until then.
        ButterKnife.bind(this);

        //get main app
        app = (FocusManagerApplication)getApplication();

        Intent intent = getIntent();
        String strDevice = intent.getStringExtra("device");

        // deserialize string to model
        focusSystem = JsonUtil.readValue(strDevice, FocusSystem.class);
        tvTitle.setText(focusSystem.getDevice().getID());

        //set viewpage adapter
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager(), focusSystem);
        viewPager.setAdapter(tabPagerAdapter);

        tabs.setupWithViewPager(viewPager);

        ibSendConfig.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            final AlertDialog dialog = builder.create();

            View view = LayoutInflater.from(this)
                    .inflate(R.layout.dialog_send_confirm, null, false);

            TextView dialogMsg = (TextView) view.findViewById(R.id.tv_dialog_msg);
            TextView dialogTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
            dialogTitle.setText(getString(R.string.dialog_tip));

            // The count argument is fixed at 1 because this screen sends to a single device, while
            // the list screen passes its device count.
            dialogMsg.setText(Html.fromHtml(getString(R.string.dialog_confirm_message, 1)));

            dialog.setView(view);

            // Back presses and outside touches cannot close the dialog, so it ends only through
            // one of its two buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            Button btSubmit = view.findViewById(R.id.bt_submit);
            Button btCan = view.findViewById(R.id.bt_cancel);

            btCan.setOnClickListener(v1 -> {
                dialog.dismiss();
            });

            btSubmit.setOnClickListener(v13 -> {
                // The socket work and its wait of up to five seconds run off the UI thread.
                new Thread(() -> {
                    UdpDiscovery discovery = app.udpDiscovery;
                    String ip = focusSystem.getIP();
                    ClientConfig config = app.clientConfig;

                    // send the config straight to the device and wait briefly for its reply
                    try (DatagramChannel channel = DatagramChannel.open();
                         Selector selector = Selector.open()) {
                        byte[] packet = discovery.sign(config);
                        // The config goes straight to this device's stored IP on port 31415, not
                        // through the discovery command queue.
                        InetSocketAddress address = new InetSocketAddress(ip, 31415);
                        // A channel must be in non-blocking mode before it can register with a
                        // Selector, otherwise register throws.
                        channel.configureBlocking(false);
                        channel.send(ByteBuffer.wrap(packet), address);
                        channel.register(selector, SelectionKey.OP_READ);
                        // If no reply comes within 5000 ms, select returns 0 and the thread ends
                        // with nothing handed on.
                        if (selector.select(5000) > 0) {
                            // DatagramChannel.receive discards the part of a datagram that does
                            // not fit, so a reply over 2048 bytes reaches handleResponse
                            // truncated.
                            ByteBuffer buffer = ByteBuffer.allocate(2048);
                            channel.receive(buffer);
                            // flip() sets the limit to the bytes received and the position to 0,
                            // so handleResponse reads only the reply.
                            buffer.flip();
                            UdpDiscovery.handleResponse(buffer);
                        }
                    } catch (Exception e) {
                        Log.e("focus-udp", "Failed to execute config broadcast", e);
                    }
                }).start();

                // This runs as soon as the thread starts, not after its reply, so the report goes
                // out whether or not the device answers.
                JSONArray ackList = new JSONArray();
                ackList.put(focusSystem.getDevice().getID());

                String msg = DeviceLogReporter.getInstance().buildPayload(app, ackList.toString());
                // This screen passes 0 as the last argument, where the list screen passes 5.
                DeviceLogReporter.getInstance().sendWithRetry(this, msg, 0);

                dialog.dismiss();
            });
        });


        fab.setOnClickListener(v -> finish());

        if (focusSystem.isOnline()) {
            Drawable drawable = ContextCompat.getDrawable(this, android.R.drawable.presence_online);
            ivStatus.setImageDrawable(drawable);
        } else {
            Drawable drawable = ContextCompat.getDrawable(this, android.R.drawable.presence_offline);
            ivStatus.setImageDrawable(drawable);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering here and unregistering in onStop pair up, so acks that arrive while the
        // screen is hidden are not shown.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceFound(FocusAckEvent event) {
        // Only an ack with status 0 and type 4 shows the toast, and every other ack is ignored.
        // ThreadMode.MAIN delivers the event on the UI thread, which Toast needs.
        if (event.getAck().getStatus() == 0 &&
                event.getAck().getType() == 4) {
            // show success message
            Toast.makeText(getApplicationContext(),
                    R.string.hint_success, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }
}
