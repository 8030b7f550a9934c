/*
 * Serves the version answer, the update file and log records from the JDK HTTP server. The version
 * answer is built on each request from the volatile fields, so changes apply to later checks.
 * Paths that match no context get the server's own 404.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the app's server (it can't be had here), on the JDK's HTTP server: answers the version check
 * GET /focusManager/version from its own settings, serves the update file at the URL it gives there, and keeps
 * every device-log record POSTed to /focusManager/deviceLog/record. Other paths answer 404.
 */
public class ServerStandIn {

    public final HttpServer server;
    public final List<String> records = new ArrayList<>();
    public volatile int version;
    public volatile String remark;
    public volatile byte[] updateFile;

    public ServerStandIn(String host, int port, int version, String remark, byte[] updateFile) throws IOException {
        this.version = version;
        this.remark = remark;
        this.updateFile = updateFile;
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/focusManager/deviceLog/record", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (records) {
                records.add(body);
            }
            answer(exchange, 200, "application/json", "{\"code\": 0}".getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/focusManager/version", exchange -> answer(exchange, 200, "application/json",
                String.format("{\"version\": %d, \"remark\": \"%s\", \"url\": \"%s/focusManager/update/focus.apk\"}",
                        this.version, this.remark, baseUrl()).getBytes(StandardCharsets.UTF_8)));
        server.createContext("/focusManager/update/focus.apk",
                exchange -> answer(exchange, 200, "application/vnd.android.package-archive", this.updateFile));
        server.start();
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public static void answer(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public List<String> records() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
