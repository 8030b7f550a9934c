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

import d.k.d.n0;
import d.m.a0;
import d.m.c0;
import d.m.d0;
import d.m.f0;
import d.m.g0;
import d.m.s;

import i.a.a.c;
import i.a.a.m;

import java.text.NumberFormat;
import java.util.Date;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one detail page of a device, selected by the "section_number" argument.
 */
public class PlaceholderFragment extends Fragment {

    public CounterViewModel viewModel;

    public final FocusSystem focusSystem;

    public FeedbackListAdapter feedbackAdapter;

    /**
     * Every page reads focusSystem once, when its view is built. Only the feedback page refreshes
     * later, through onDeviceFound.
     */
    public PlaceholderFragment(FocusSystem focusSystem) {
        this.focusSystem = focusSystem;
    }

    /**
     * Gets or creates the CounterViewModel under ViewModelProvider's default key, then stores the
     * page index in it.
     */
    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        g0 store = e();
        c0 factory = f();
        String canonicalName = CounterViewModel.class.getCanonicalName();
        // Local and anonymous classes have no canonical name, so no key could be built for them.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<CounterViewModel> modelClass = CounterViewModel.class;
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        a0 model = store.a.get(key);
        // An instance already stored under the key is reused instead of replaced.
        if (modelClass.isInstance(model)) {
            if (factory instanceof f0) {
                ((f0) factory).a(model);
            }
        } else {
            model = factory instanceof d0 ? ((d0) factory).a(key, CounterViewModel.class) : factory.a(CounterViewModel.class);
            a0 previous = store.a.put(key, model);
            if (previous != null) {
                previous.b();
            }
        }
        viewModel = (CounterViewModel) model;

        // With no bundle the first page is used. A bundle without "section_number" yields 0 from
        // getInt, which falls to the default page.
        int index = 1;
        Bundle args = this.j;
        if (args != null) {
            index = args.getInt("section_number");
        }

        viewModel.index.a(Integer.valueOf(index));
    }

    public static final class SummaryViewHolder {
        @BindView
        public EditText etScreenWidth;

        @BindView
        public EditText etScreenHeight;

        @BindView
        public EditText etRotation;

        @BindView
        public EditText etCACertMD5;

        @BindView
        public EditText etFocusVersion;

        @BindView
        public EditText etFocusVersionCode;

        @BindView
        public EditText etPlayerVersion;

        @BindView
        public EditText etPlayerVersionCode;

        public SummaryViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public static final class FeedbackViewHolder {
        @BindView
        public ListView lvFeedback;

        public FeedbackViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public static final class RuntimeViewHolder {
        @BindView
        public EditText etDatetime;

        @BindView
        public EditText etRoutine;

        @BindView
        public EditText etFreeMem;

        @BindView
        public EditText etFreeDisk;

        @BindView
        public EditText etHeapSys;

        @BindView
        public EditText etHeapAlloc;

        @BindView
        public EditText etHeapIdle;

        @BindView
        public EditText etHeapInuse;

        @BindView
        public EditText etHeapReleased;

        @BindView
        public EditText etHeapObjects;

        public RuntimeViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public static final class NetworkViewHolder {
        @BindView
        public EditText etIfaceName;

        @BindView
        public EditText etIfaceMAC;

        @BindView
        public EditText etIfaceIP;

        @BindView
        public EditText etSSID;

        @BindView
        public EditText etWifiIP;

        @BindView
        public EditText etRSSI;

        @BindView
        public EditText etFrequency;

        @BindView
        public EditText etLinkSpeed;

        @BindView
        public EditText etNoise;

        public NetworkViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // index must hold an Integer here, because a null would throw on unboxing.
        Object value = viewModel.index.d_4;
        int pageIndex = (Integer) (value == LiveData.i ? null : value);
        // Pages are 1 summary, 2 config, 3 network, 4 runtime and 5 feedback. Any other value
        // shows the generic labelled page.
        switch (pageIndex) {
            case 0x01:
                View summaryView = inflater.inflate(R.layout.fragment_device_summary, container, false);
                SummaryViewHolder vh = new SummaryViewHolder(summaryView);
                summaryView.setTag(vh);

                // Without DeviceInfo the summary fields stay empty, including the ones filled from
                // focusSystem.
                DeviceInfo deviceInfo = focusSystem.getDevice();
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
                // With no config, the no_config layout replaces the config form.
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
                // The network, its interface and its access point are each optional. Only the
                // parts present fill their fields.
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
                // Unlike the other pages there is no null guard here, so runtime and its heap must
                // be non-null.
                RuntimeInfo runtime = focusSystem.getRuntime();
                // NumberFormat follows the default locale, so 1234567 shows as "1,234,567" in
                // English.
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

                // The adapter is kept in a field so onDeviceFound can refresh it. getDevice() must
                // be non-null here.
                feedbackAdapter = new FeedbackListAdapter(feedbackView.getContext(), focusSystem.getDevice().getID());
                fvh.lvFeedback.setAdapter(feedbackAdapter);

                return feedbackView;
            default:
                View v = inflater.inflate(R.layout.fragment_device_detail, container, false);
                final TextView textView = (TextView) v.findViewById(R.id.section_label);
                Object current = viewModel.index.d_4;
                Log.d("PF", "Page index: " + (Integer) (current != LiveData.i ? current : null));
                LiveData<String> text = viewModel.text;
                n0 owner = V;
                if (owner == null) {
                    throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
                }
                // The label is updated with each value that viewModel.text delivers to this
                // observer.
                text.a(owner, new s() {
                    @Override
                    public void a(Object value) {
                        String label = (String) value;
                        textView.setText(label);
                    }
                });
                return v;
        }
    }

    @Override
    public void v() {
        super.v();
        c.b().b(this);
    }

    @Override
    public void w() {
        super.w();
        c.b().c(this);
    }

    /**
     * Requests main-thread delivery because it changes the adapter's list and calls
     * notifyDataSetChanged. It does nothing unless the feedback page was built, and it reacts only
     * to events for this device.
     */
    @m(threadMode = ThreadMode.MAIN)
    public void onDeviceFound(LuminaUpdatedEvent updated) {
        if (feedbackAdapter == null) {
            return;
        }

        if (focusSystem.getDevice().getID().equals(updated.getDeviceId())) {
            // The acks are reloaded before notifying, so the list redraws from the new data.
            feedbackAdapter.loadAcks();
            feedbackAdapter.notifyDataSetChanged();
        }
    }
}
