/*
 * Builds one page about a FocusSystem snapshot, chosen by the "section_number" argument. onCreate
 * stores the index in a fragment-scoped CounterViewModel, and onCreateView switches on it: 1 is
 * summary, 2 config, 3 network, 4 runtime and 5 the feedback list; any other value gets a label
 * fed by the model's text. Pages 1 to 4 copy their values once, when the view is made. Only the
 * feedback page changes later, when a matching LuminaUpdatedEvent arrives while the fragment is
 * between onStart and onStop.
 */
package com.calvirio.focus.ui.main;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvirio.focus.R;
import com.calvirio.focus.model.AccessPoint;
import com.calvirio.focus.model.DeviceInfo;
import com.calvirio.focus.model.FocusSystem;
import com.calvirio.focus.model.LuminaUpdatedEvent;
import com.calvirio.focus.model.NetInterface;
import com.calvirio.focus.model.Network;
import com.calvirio.focus.model.RuntimeInfo;
import com.calvirio.focus.viewholder.ConfigViewHolder;

import app.ui.main.CounterViewModel;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.NumberFormat;
import java.util.Date;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one detail page of a device, selected by the "section_number" argument.
 */
public class PlaceholderFragment extends Fragment {

    /**
     * Scoped to this fragment by ViewModelProvider(this); index is written in onCreate and read in
     * onCreateView.
     */
    public CounterViewModel viewModel;

    /**
     * Comes in through the constructor and is read only while views are built or events are
     * checked, so later changes to it show only once a view is rebuilt.
     */
    public final FocusSystem focusSystem;

    /**
     * Stays null until page 5 has built its view; onDeviceFound uses that null to ignore events on
     * the other pages.
     */
    public FeedbackListAdapter feedbackAdapter;

    public PlaceholderFragment(FocusSystem focusSystem) {
        this.focusSystem = focusSystem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(CounterViewModel.class);

        // Without arguments the page defaults to 1, the summary. Arguments that lack the key give
        // Bundle's default 0, which falls through to the label page.
        int index = 1;
        Bundle args = getArguments();
        if (args != null) {
            index = args.getInt("section_number");
        }

        // setValue stores the value synchronously, so getValue in the later onCreateView sees this
        // index; it must run on the main thread, as onCreate does.
        viewModel.index.setValue(Integer.valueOf(index));
    }

    /**
     * Each holder's constructor binds its fields through the matching _ViewBinding class, and
     * onCreateView stores the holder as the page root's tag.
     */
    public static final class SummaryViewHolder {
        @BindView(R.id.et_screen_width)
        public EditText etScreenWidth;

        @BindView(R.id.et_screen_height)
        public EditText etScreenHeight;

        @BindView(R.id.et_rotation)
        public EditText etRotation;

        @BindView(R.id.et_ca_md5)
        public EditText etCACertMD5;

        @BindView(R.id.et_focus_version)
        public EditText etFocusVersion;

        @BindView(R.id.et_focus_version_code)
        public EditText etFocusVersionCode;

        @BindView(R.id.et_player_version)
        public EditText etPlayerVersion;

        @BindView(R.id.et_player_version_code)
        public EditText etPlayerVersionCode;

        public SummaryViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public static final class FeedbackViewHolder {
        @BindView(R.id.lv_device_feedback)
        public ListView lvFeedback;

        public FeedbackViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public static final class RuntimeViewHolder {
        @BindView(R.id.et_datetime)
        public EditText etDatetime;

        @BindView(R.id.et_routines)
        public EditText etRoutine;

        @BindView(R.id.et_free_mem)
        public EditText etFreeMem;

        @BindView(R.id.et_free_disk)
        public EditText etFreeDisk;

        @BindView(R.id.et_heap_sys)
        public EditText etHeapSys;

        @BindView(R.id.et_heap_alloc)
        public EditText etHeapAlloc;

        @BindView(R.id.et_heap_idle)
        public EditText etHeapIdle;

        @BindView(R.id.et_heap_inuse)
        public EditText etHeapInuse;

        @BindView(R.id.et_heap_released)
        public EditText etHeapReleased;

        @BindView(R.id.et_heap_objects)
        public EditText etHeapObjects;

        public RuntimeViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public static final class NetworkViewHolder {
        @BindView(R.id.et_iface_name)
        public EditText etIfaceName;

        @BindView(R.id.et_iface_hw_address)
        public EditText etIfaceMAC;

        @BindView(R.id.et_iface_ip)
        public EditText etIfaceIP;

        @BindView(R.id.et_wifi_ssid)
        public EditText etSSID;

        @BindView(R.id.et_wifi_ip)
        public EditText etWifiIP;

        @BindView(R.id.et_rssi)
        public EditText etRSSI;

        @BindView(R.id.et_frequency)
        public EditText etFrequency;

        @BindView(R.id.et_link_speed)
        public EditText etLinkSpeed;

        @BindView(R.id.et_noise)
        public EditText etNoise;

        public NetworkViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The Integer set in onCreate is unboxed here, and the case values are the section
        // numbers.
        int pageIndex = viewModel.index.getValue();
        switch (pageIndex) {
            case 0x01:
                View summaryView = inflater.inflate(R.layout.fragment_device_summary, container, false);
                SummaryViewHolder vh = new SummaryViewHolder(summaryView);
                summaryView.setTag(vh);

                DeviceInfo deviceInfo = focusSystem.getDevice();
                // With no device info, every summary field keeps its layout text, including the CA
                // MD5 and release values that are read from focusSystem.
                if (deviceInfo != null) {
                    vh.etScreenWidth.setText(Integer.toString(deviceInfo.getScreenWidth()));
                    vh.etScreenHeight.setText(Integer.toString(deviceInfo.getScreenHeight()));
                    vh.etRotation.setText(Integer.toString(deviceInfo.getRotation()));

                    vh.etCACertMD5.setText(focusSystem.getCaCertMD5());

                    vh.etFocusVersion.setText(focusSystem.getRelease().getVersion());
                    vh.etFocusVersionCode.setText(Integer.toString(focusSystem.getRelease().getCode()));

                    vh.etPlayerVersion.setText(deviceInfo.getPlayerVersion());
                    vh.etPlayerVersionCode.setText(Integer.toString(deviceInfo.getPlayerVersionCode()));
                }
                return summaryView;
            case 0x02:
                View configView;
                // A null config swaps in the no_config layout with no holder; otherwise
                // ConfigViewHolder fills the config layout and its QR code button is hidden on
                // this page.
                if (focusSystem.getConfig() == null) {
                    configView = inflater.inflate(R.layout.no_config, container, false);
                } else {
                    configView = inflater.inflate(R.layout.fragment_focus_config, container, false);
                    ConfigViewHolder holder = new ConfigViewHolder(focusSystem.getConfig(), configView, false);
                    holder.btnQrcode.setVisibility(View.GONE);
                    configView.setTag(holder);
                }
                return configView;
            case 0x03:
                View networkView = inflater.inflate(R.layout.fragment_device_network, container, false);
                NetworkViewHolder nvh = new NetworkViewHolder(networkView);
                networkView.setTag(nvh);
                Network network = focusSystem.getNetwork();
                // Network, interface and access point are each checked for null, so a missing part
                // only leaves its own fields unchanged.
                if (network != null) {
                    NetInterface netIface = network.getNetIface();
                    if (netIface != null) {
                        nvh.etIfaceName.setText(netIface.getName());
                        nvh.etIfaceIP.setText(netIface.getIPv4());
                        nvh.etIfaceMAC.setText(netIface.getMAC());
                    }
                    AccessPoint apData = network.getAccessPoint();
                    if (apData != null) {
                        nvh.etSSID.setText(apData.getSSID());
                        nvh.etWifiIP.setText(apData.getIpAddress());
                        nvh.etRSSI.setText(Integer.toString(apData.getRSSI()));
                        nvh.etFrequency.setText(Integer.toString(apData.getFrequency()));
                        nvh.etLinkSpeed.setText(Integer.toString(apData.getLinkSpeed()));
                        nvh.etNoise.setText(Integer.toString(apData.getNoise()));
                    }
                }
                return networkView;
            case 0x04:
                View runtimeView = inflater.inflate(R.layout.fragment_device_runtime, container, false);
                RuntimeViewHolder rvh = new RuntimeViewHolder(runtimeView);
                runtimeView.setTag(rvh);
                RuntimeInfo runtime = focusSystem.getRuntime();
                // NumberFormat uses the default locale's grouping, so 1234567 shows as 1,234,567
                // in an English locale; Date takes getTime as epoch milliseconds.
                NumberFormat form = NumberFormat.getInstance();
                rvh.etDatetime.setText(new Date(focusSystem.getTime()).toString());
                rvh.etRoutine.setText(form.format(runtime.getRoutines()));
                rvh.etFreeMem.setText(form.format(runtime.getFreeMem()));
                rvh.etFreeDisk.setText(form.format(runtime.getFreeDisk()));
                rvh.etHeapSys.setText(form.format(runtime.getHeap().getSys()));
                rvh.etHeapAlloc.setText(form.format(runtime.getHeap().getAlloc()));
                rvh.etHeapIdle.setText(form.format(runtime.getHeap().getIdle()));
                rvh.etHeapInuse.setText(form.format(runtime.getHeap().getInuse()));
                rvh.etHeapReleased.setText(form.format(runtime.getHeap().getReleased()));
                rvh.etHeapObjects.setText(form.format(runtime.getHeap().getObjects()));
                return runtimeView;
            case 0x05:
                View feedbackView = inflater.inflate(R.layout.fragment_device_feedback, container, false);
                FeedbackViewHolder fvh = new FeedbackViewHolder(feedbackView);
                feedbackView.setTag(fvh);

                // The device id is the registry key in loadAcks and the id that onDeviceFound
                // compares; the adapter is kept in a field so events can reach it.
                feedbackAdapter = new FeedbackListAdapter(feedbackView.getContext(), focusSystem.getDevice().getID());
                fvh.lvFeedback.setAdapter(feedbackAdapter);

                return feedbackView;
            default:
                // Any other index, including the 0 from a missing key, gets the plain detail
                // layout.
                View v = inflater.inflate(R.layout.fragment_device_detail, container, false);
                final TextView textView = (TextView) v.findViewById(R.id.section_label);
                Log.d("PF", "Page index: " + viewModel.index.getValue());
                LiveData<String> text = viewModel.text;
                // Observing with the view lifecycle owner drops the observer when this view is
                // destroyed, so a recreated view does not keep feeding the old TextView.
                text.observe(getViewLifecycleOwner(), new Observer<String>() {
                    @Override
                    public void onChanged(String value) {
                        String label = (String) value;
                        textView.setText(label);
                    }
                });
                return v;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop; EventBus rejects a second registration of the
        // same subscriber, so the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events are delivered on the main thread, so the adapter can be reloaded and redrawn here
     * directly. Only events naming this fragment's device cause a reload. Events sent while the
     * fragment is stopped are not seen, and onStart does not reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceFound(LuminaUpdatedEvent updated) {
        if (feedbackAdapter == null) {
            return;
        }

        if (focusSystem.getDevice().getID().equals(updated.getDeviceId())) {
            // Reload first, then notify, so the ListView reads the new ackList.
            feedbackAdapter.loadAcks();
            feedbackAdapter.notifyDataSetChanged();
        }
    }
}
