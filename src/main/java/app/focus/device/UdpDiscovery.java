/*
 * Runs device discovery over UDP broadcast on port 31415. A command thread, started by the
 * constructor, takes Commands from the queue and opens or closes a shared DatagramChannel together
 * with a sender thread and a receiver thread. The sender broadcasts a discover packet that carries
 * the certificate every five seconds, or a signed gzipped config packet while one is pending. The
 * receiver parses each reply into a FocusSystem and posts it as a FocusAckEvent on the default
 * EventBus. Start, stop and config changes all go through the queue, so they run one at a time.
 */
package app.focus.device;

import android.content.Context;
import android.util.Log;

import com.calvirio.focus.model.FocusAckEvent;
import com.calvirio.focus.model.FocusSystem;

import app.util.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.greenrobot.eventbus.EventBus;

public class UdpDiscovery implements Runnable {

    /**
     * The system property "focus.discovery.host" replaces the broadcast host; the port is always
     * 31415.
     */
    public static final InetSocketAddress BROADCAST_ADDRESS = new InetSocketAddress(System.getProperty("focus.discovery.host", "255.255.255.255"), 31415);
    /**
     * Placed in the signature slot when no signature can be made, so the packet still has its
     * type, signature and data layout.
     */
    public static final byte[] EMPTY_SIGNATURE = new byte[256];

    public enum CommandType {
        START, STOP,
        START_BROADCAST_CONFIG, STOP_BROADCAST_CONFIG,
    }

    public static class Command {
        public CommandType type;
        public Object payload;

        public Command(CommandType type) {
            this.type = type;
            this.payload = null;
        }

        /**
         * The format argument is ignored; only type and payload are kept.
         */
        public Command(CommandType type, String format, Object payload) {
            this.type = type;
            this.payload = payload;
        }
    }

    public static class ReceiverThread implements Runnable {

        public boolean running;
        public DatagramChannel channel;
        public Thread thread;

        /**
         * The thread starts inside the constructor, so the channel must already be open and
         * non-blocking when this is built.
         */
        public ReceiverThread(DatagramChannel ch) {
            this.channel = ch;
            this.thread = new Thread(this);
            this.thread.start();
        }

        @Override
        public void run() {
            this.running = true;
            ByteBuffer buffer = ByteBuffer.allocate(4096);
            try (Selector selector = Selector.open()) {
                while (this.running) {
                    // Registering again each pass is harmless, because registering a channel with
                    // a selector it already belongs to just updates the existing key.
                    this.channel.register(selector, SelectionKey.OP_READ);
                    Log.d("focus-udp", "receiving UDP response ...");
                    // The 5000 ms timeout makes the loop recheck running at least every five
                    // seconds even when nothing arrives.
                    int nEvents = selector.select(5000);
                    if (nEvents > 0) {
                        buffer.clear();
                        // A datagram longer than the 4096-byte buffer is cut short, because
                        // DatagramChannel discards the bytes that do not fit.
                        this.channel.receive(buffer);
                        buffer.flip();
                        Log.d("focus-udp", "received UDP response");
                        handleResponse(buffer);
                    }
                    // Clearing the selected keys makes the next select count only new readiness.
                    selector.selectedKeys().clear();
                }
            } catch (IOException e) {
                // I/O failures end the receiver without a warning
            } catch (Exception e) {
                Log.w("focus-udp", "Failed to receive UDP discover response", e);
            }

            Log.i("focus-udp", "UDP discover receiver exited");
        }

    }

    public static class SenderThread implements Runnable {

        public final Thread thread;
        public final UdpDiscovery discovery;
        public final DatagramChannel channel;
        public boolean running;
        /**
         * The command thread replaces this; run reads it once into a local on each pass, so a
         * single send never mixes two packets.
         */
        public byte[] pendingPacket;

        public SenderThread(UdpDiscovery discovery) {
            this.discovery = discovery;
            this.channel = discovery.channel;
            this.pendingPacket = null;
            this.thread = new Thread(this);
            this.thread.start();
        }

        @Override
        public void run() {
            this.running = true;
            // Discover packet: type byte 1 followed by the certificate
            byte[] defaultPacket = new byte[this.discovery.certificate.length + 1];
            defaultPacket[0] = 1;
            System.arraycopy(this.discovery.certificate, 0, defaultPacket, 1, this.discovery.certificate.length);
            while (this.running) {
                try {
                    // After stopDiscover closes the channel, the loop keeps sleeping but skips
                    // sending until running turns false.
                    if (this.channel != null && this.channel.isOpen()) {
                        byte[] packet = this.pendingPacket;
                        if (packet == null) {
                            this.channel.send(ByteBuffer.wrap(defaultPacket), UdpDiscovery.BROADCAST_ADDRESS);
                            Log.d("focus-udp", "Discover packet sent");
                        } else {
                            this.channel.send(ByteBuffer.wrap(packet), UdpDiscovery.BROADCAST_ADDRESS);
                            Log.d("focus-udp", "SetConfig packet sent");
                        }
                    }
                } catch (Exception e) {
                    Log.w("focus-udp", "Failed to send UDP discover packet", e);
                }
                try {
                    // The interrupt from stopDiscover cuts this sleep short so the loop can see
                    // running turn false right away.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                }
            }

            Log.i("focus-udp", "UDP discover sender exited");
        }

    }

    /**
     * Filled by other threads, such as the activity tracker, and drained only by run.
     */
    public LinkedBlockingQueue<Command> commands;
    public DatagramChannel channel;
    public SenderThread sender;
    public ReceiverThread receiver;
    public KeyStore keyStore;
    public byte[] certificate;
    public PrivateKey privateKey;

    /**
     * If the key store cannot be loaded, the certificate is left empty, so the discover packet is
     * just its type byte, and sign falls back to EMPTY_SIGNATURE.
     */
    public UdpDiscovery(Context context) {
        // Load keys
        try (InputStream is = context.getAssets().open("manager.bks")) {
            this.keyStore = KeyStore.getInstance("bks");
            this.keyStore.load(is, "KEYSTORE_PASSWORD".toCharArray());
            this.certificate = this.keyStore.getCertificate("manager").getEncoded();
            this.privateKey = (PrivateKey) this.keyStore.getKey("manager", "KEYSTORE_PASSWORD".toCharArray());
        } catch (Exception e) {
            Log.e("focus-udp", "Failed to load key store", e);
            this.keyStore = null;
            this.certificate = new byte[0];
            this.privateKey = null;
        }
        // The queue has to exist before the command thread starts, because run calls take on it at
        // once.
        this.commands = new LinkedBlockingQueue<>();
        // This thread loops forever, so each UdpDiscovery keeps one thread alive for the life of
        // the process.
        new Thread(this).start();
    }

    public final void startDiscover() throws IOException {
        // Calling this again is a no-op while the channel is open, so repeated START commands
        // create no extra threads.
        if (this.channel != null && this.channel.isOpen()) {
            return;
        }
        this.channel = DatagramChannel.open();
        this.channel.socket().setBroadcast(true);
        // A channel must be non-blocking before ReceiverThread registers it with a Selector, or
        // registration throws IllegalBlockingModeException.
        this.channel.configureBlocking(false);
        this.receiver = new ReceiverThread(this.channel);
        // SenderThread copies discovery.channel in its constructor, so the channel must be
        // assigned before this line.
        this.sender = new SenderThread(this);

        Log.i("focus-udp", "UDP discover started");
    }

    public final void stopDiscover() {
        if (this.channel == null || !this.channel.isOpen()) {
            return;
        }
        // The channel is closed first so the receiver leaves its loop through the close exception,
        // and the sender stops sending, before each thread is joined.
        try {
            this.channel.close();
            // channel becomes null only when close succeeded, which lets a later START open a
            // fresh channel.
            this.channel = null;
        } catch (Exception e) {
            Log.e("focus-udp", "Failed to close discover channel", e);
        }
        try {
            this.receiver.running = false;
            try {
                this.receiver.thread.interrupt();
                this.receiver.thread.join();
            } catch (Exception e) {
                Log.e("focus-udp", "Failed to stop UDP discover receiver", e);
            }
            this.receiver = null;
        } catch (Exception e) {
            Log.e("focus-udp", "Failed to stop discover receiver", e);
        }

        try {
            this.sender.running = false;
            try {
                this.sender.thread.interrupt();
                this.sender.thread.join();
            } catch (Exception e) {
                Log.e("focus-udp", "Failed to stop UDP discover sender", e);
            }
            this.sender = null;
        } catch (Exception e) {
            Log.e("focus-udp", "Failed to stop discover sender", e);
        }

        Log.i("focus-udp", "UDP discover stopped");
    }

    /**
     * All start, stop and config work happens on this one thread, so startDiscover and
     * stopDiscover never overlap. A failing command is logged, and the loop goes on with the next
     * one.
     */
    @Override
    public void run() {
        while (true) {
            try {
                Command cmd = this.commands.take();
                switch (cmd.type) {
                case START:
                    this.startDiscover();
                    break;
                case STOP:
                    this.stopDiscover();
                    break;
                case START_BROADCAST_CONFIG:
                    try {
                        if (this.sender != null) {
                            // The signed packet replaces the discover broadcast until
                            // STOP_BROADCAST_CONFIG arrives. If discovery is not running, the
                            // config is dropped, and a sender created by a later START begins with
                            // no pending packet.
                            this.sender.pendingPacket = this.sign(cmd.payload);
                        }
                    } catch (Exception e) {
                        Log.e("focus-udp", "Failed to serialize config to JSON", e);
                    }
                    break;
                case STOP_BROADCAST_CONFIG:
                    if (this.sender != null) {
                        this.sender.pendingPacket = null;
                    }
                    break;
                default:
                    break;
                }
            } catch (Exception e) {
                Log.e("focus-udp", "Failed to do command", e);
            }
        }
    }

    /**
     * Writes the config as JSON through gzip, signs the compressed bytes with SHA256withRSA and
     * frames them. For example, with the 256-byte EMPTY_SIGNATURE and 100 bytes of gzip data, the
     * packet is 1 + 256 + 100 = 357 bytes, with the data starting at offset 257.
     */
    public final byte[] sign(Object config) throws Exception {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(1024);
        GZIPOutputStream gos = new GZIPOutputStream(buffer);
        JsonUtil.writeValue(config, gos);
        // Closing the gzip stream writes its trailer; the bytes taken before that would not form a
        // complete gzip stream.
        gos.close();
        byte[] data = buffer.toByteArray();
        byte[] signature;
        if (this.keyStore == null) {
            Log.e("focus-udp", "NO key store");
            signature = UdpDiscovery.EMPTY_SIGNATURE;
        } else {
            try {
                Signature sig = Signature.getInstance("SHA256WithRSA");
                sig.initSign(this.privateKey);
                sig.update(data);
                signature = sig.sign();
            } catch (Exception e) {
                Log.e("focus-udp", "Failed to sign data", e);
                signature = EMPTY_SIGNATURE;
            }
        }
        // SetConfig packet: type byte 3, signature, gzipped JSON
        byte[] packet = new byte[1 + signature.length + data.length];
        packet[0] = 3;
        System.arraycopy(signature, 0, packet, 1, signature.length);
        System.arraycopy(data, 0, packet, 1 + signature.length, data.length);
        return packet;
    }

    /**
     * A reply holds a type byte, a flag byte, a message ending with a zero byte, and then gzipped
     * JSON for a FocusSystem. Both bytes are read unsigned, so 0xFF becomes 255, not -1.
     */
    public static void handleResponse(final ByteBuffer buffer) {
        try {
            int mcType = buffer.get() & 0xFF;
            int mcFlag = buffer.get() & 0xFF;
            // This stream reads the rest of the buffer and returns -1 at its end, so gzip decoding
            // starts right after the message's terminating zero byte.
            InputStream is = new InputStream() {
                @Override
                public int read() throws IOException {
                    if (buffer.remaining() > 0) {
                        return buffer.get() & 0xFF;
                    } else {
                        return -1;
                    }
                }
            };

            ByteArrayOutputStream ab = new ByteArrayOutputStream();
            while (true) {
                // When no zero byte is present, get throws BufferUnderflowException, and the catch
                // below drops the packet.
                byte b = buffer.get();
                if (b == 0) {
                    break;
                } else {
                    ab.write(b & 0xFF);
                }
            }
            // The message bytes are decoded with the platform's default charset.
            String mcMessage = new String(ab.toByteArray());
            GZIPInputStream gin = new GZIPInputStream(is);
            FocusSystem system = JsonUtil.readValue(gin, FocusSystem.class);
            Log.d("focus-udp", JsonUtil.writeValueAsString(system));
            FocusAckEvent ack = new FocusAckEvent(mcType, mcFlag, mcMessage, system);
            EventBus.getDefault().post(ack);
        } catch (Exception e) {
            // A malformed or truncated packet is only logged, so one bad reply never stops the
            // receiver loop.
            Log.e("focus-udp", "Failed to process response packet", e);
        }
    }

}
