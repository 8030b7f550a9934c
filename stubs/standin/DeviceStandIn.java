/*
 * A daemon thread receives UDP packets on port 31415 of the given host, records each one, and
 * answers from fake devices built by device(). Even positions are 1920x1080 and odd positions
 * 1080x1920. A type 1 packet gets one type 2 reply per device. A type 3 packet longer than 257
 * bytes gives every device the gzipped config after byte 257, then gets type 4 replies.
 */
package standin;

import com.calvirio.focus.model.AccessPoint;
import com.calvirio.focus.model.ClientConfig;
import com.calvirio.focus.model.DeviceInfo;
import com.calvirio.focus.model.FocusSystem;
import com.calvirio.focus.model.HeapInfo;
import com.calvirio.focus.model.MQTTBroker;
import com.calvirio.focus.model.NetInterface;
import com.calvirio.focus.model.Network;
import com.calvirio.focus.model.ReleaseInfo;
import com.calvirio.focus.model.RuntimeInfo;
import com.calvirio.focus.model.WIFISettings;

import app.util.JsonUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * STAND-IN for the display devices on the Wi-Fi (no real device can be had here). One UDP socket answers for a few
 * devices of its own, in the packet layout UdpDiscovery reads and writes: type byte, status byte, message, a 0 byte,
 * gzipped FocusSystem JSON. A discover packet (type 1) gets one reply (type 2) per device; a SetConfig packet
 * (type 3: a 256-byte signature, then the gzipped ClientConfig JSON) makes every device take the config and ack it
 * with type 4, status 0. It keeps every packet it received, for whoever wants to look.
 */
public class DeviceStandIn implements Runnable {

    public static final int PORT = 31415;

    public final List<FocusSystem> devices = new ArrayList<>();
    public final List<byte[]> received = new ArrayList<>();
    public final DatagramChannel channel;
    public volatile boolean running = true;

    public DeviceStandIn(String host, String... ids) throws IOException {
        for (int i = 0; i < ids.length; i++) {
            devices.add(device(ids[i], i));
        }
        channel = DatagramChannel.open();
        channel.bind(new InetSocketAddress(host, PORT));
        Thread thread = new Thread(this, "device-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    public static FocusSystem device(String id, int n) {
        FocusSystem system = new FocusSystem();
        DeviceInfo info = new DeviceInfo();
        info.setID(id);
        info.setScreenWidth(n % 2 == 0 ? 1920 : 1080);
        info.setScreenHeight(n % 2 == 0 ? 1080 : 1920);
        info.setRotation(n % 2 == 0 ? 0 : 90);
        info.setPlayerVersion("1.8." + n);
        info.setPlayerVersionCode(180 + n);
        system.setDevice(info);
        ReleaseInfo release = new ReleaseInfo();
        release.setVersion("2.3." + n);
        release.setCode(230 + n);
        release.setBuildTime("2026-11-01 10:00:00");
        system.setRelease(release);
        HeapInfo heap = new HeapInfo();
        heap.setSys(73400320L);
        heap.setAlloc(12582912L + n);
        heap.setIdle(52428800L);
        heap.setInuse(15728640L);
        heap.setReleased(4194304L);
        heap.setObjects(123456L);
        RuntimeInfo runtime = new RuntimeInfo();
        runtime.setRoutines(42 + n);
        runtime.setFreeMem(1048576);
        runtime.setFreeDisk(2097152);
        runtime.setHeap(heap);
        system.setRuntime(runtime);
        NetInterface iface = new NetInterface();
        iface.setName("wlan0");
        iface.setIPv4("127.0.0.1");
        iface.setMAC(String.format("02:00:00:00:%02x:%02x", n / 256, n % 256 + 1));
        AccessPoint ap = new AccessPoint();
        ap.setSSID("FocusLab");
        ap.setIpAddress("127.0.0.1");
        ap.setRSSI(-52 - n);
        ap.setFrequency(2437);
        ap.setLinkSpeed(72);
        ap.setNoise(-90);
        Network network = new Network();
        network.setNetIface(iface);
        network.setAccessPoint(ap);
        system.setNetwork(network);
        system.setConfig(config("M" + id, "S" + n));
        system.setCaCertMD5("5d41402abc4b2a76b9719d911017c592");
        system.setOnline(true);
        system.setTime(System.currentTimeMillis());
        return system;
    }

    public static ClientConfig config(String merchantId, String storeCode) {
        ClientConfig config = new ClientConfig();
        config.setMerchantID(merchantId);
        config.setStoreCode(storeCode);
        WIFISettings wifi = new WIFISettings();
        wifi.setSSID("FocusLab");
        wifi.setPSK("focus-psk");
        config.setWIFI(wifi);
        MQTTBroker mqtt = new MQTTBroker();
        mqtt.setUrl("tcp://broker.focuslab:1883");
        mqtt.setUser("display");
        mqtt.setPassword("display-pass");
        config.setMqtt(mqtt);
        config.setNtpServer("pool.ntp.org");
        return config;
    }

    @Override
    public void run() {
        ByteBuffer buffer = ByteBuffer.allocate(65536);
        while (running) {
            try {
                buffer.clear();
                SocketAddress sender = channel.receive(buffer);
                buffer.flip();
                // Copies only the received bytes, because the buffer is reused for the next
                // packet.
                byte[] packet = Arrays.copyOf(buffer.array(), buffer.limit());
                synchronized (received) {
                    received.add(packet);
                }
                if (packet.length > 0 && packet[0] == 1) {
                    answerAll(sender, 2, "discovered");
                } else if (packet.length > 257 && packet[0] == 3) {
                    ClientConfig config = JsonUtil.readValue(
                            new GZIPInputStream(new ByteArrayInputStream(packet, 257, packet.length - 257)), ClientConfig.class);
                    synchronized (devices) {
                        for (FocusSystem device : devices) {
                            device.setConfig(config);
                        }
                    }
                    answerAll(sender, 4, "config applied");
                }
            } catch (Exception e) {
                if (running) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Each device answers in turn, a few milliseconds apart, as separate devices would. */
    public void answerAll(SocketAddress to, int type, String message) throws Exception {
        List<FocusSystem> snapshot;
        synchronized (devices) {
            snapshot = new ArrayList<>(devices);
        }
        for (FocusSystem device : snapshot) {
            device.setTime(System.currentTimeMillis());
            channel.send(ByteBuffer.wrap(packet(type, 0, message, device)), to);
            // The 20 ms gap makes replies arrive in list order, one device after another.
            Thread.sleep(20);
        }
    }

    public static byte[] packet(int type, int status, String message, Object body) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(type);
        out.write(status);
        out.write(message.getBytes(StandardCharsets.UTF_8));
        out.write(0);
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        JsonUtil.writeValue(body, gzip);
        gzip.close();
        return out.toByteArray();
    }

    /** The packets of one type received so far. */
    public List<byte[]> receivedOfType(int type) {
        List<byte[]> result = new ArrayList<>();
        synchronized (received) {
            for (byte[] packet : received) {
                if (packet.length > 0 && packet[0] == type) {
                    result.add(packet);
                }
            }
        }
        return result;
    }

    public void close() throws IOException {
        running = false;
        channel.close();
    }
}
