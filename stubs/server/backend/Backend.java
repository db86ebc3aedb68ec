// Replacement for the app's backend and its remote-config server, not compiled into the app: it
// serves the start-up config (GET /config) and the remote-config key/values (GET /remote-config,
// 404 when it has none) from what it is given, and records and prints each event (POST /event).
// On its own: java stubs/server/backend/Backend.java stubs/server/config.json stubs/server/remote-config.json
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Backend {
    /** The port of the app's backend_url setting. */
    public static final int PORT = 8089;
    public volatile String config, remoteConfig;
    /** Each event received: its name and referrer. */
    public final List<String[]> events = new CopyOnWriteArrayList<>();

    public Backend(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/config", exchange -> answer(exchange, config));
        server.createContext("/remote-config", exchange -> answer(exchange, remoteConfig));
        server.createContext("/event", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] field = pair.split("=", 2);
                form.put(field[0], field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
            }
            events.add(new String[]{form.get("name"), form.get("referrer")});
            System.out.println("event " + form.get("name") + ", referrer " + form.get("referrer"));
            answer(exchange, "ok");
        });
        server.start();
    }

    static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(PORT);
        backend.config = Files.readString(Path.of(args[0]));
        backend.remoteConfig = Files.readString(Path.of(args[1]));
        System.out.println("serving on port " + PORT);
    }
}
