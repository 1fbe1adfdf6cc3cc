package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

/**
 * Stand-in for the profile service that the XID client calls (the service cannot be had): a small
 * HTTP server on this machine. POST {base}xid issues a new XID for a device that brings none and
 * keeps it, or answers the one it brings if issued here. The XID events go to the event service's
 * own HTTPS address (port 443): where this machine's host names point that address here, POST
 * /pyxis/submit records the event and answers with a fresh UUID for it.
 */
public final class ProfileServer {

    private final HttpServer server;
    private final HttpsServer eventServer;
    private final Gson gson = new Gson();
    private final Set<String> xids = ConcurrentHashMap.newKeySet();
    private final List<JsonObject> events = new CopyOnWriteArrayList<>();

    public ProfileServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/xid", this::xid);
        server.start();
        eventServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        try {
            eventServer.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        eventServer.createContext("/pyxis/submit", this::event);
        eventServer.start();
    }

    /** The base URL that the client's settings point at, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<JsonObject> events() {
        return events;
    }

    public void stop() {
        server.stop(0);
        eventServer.stop(0);
    }

    private void xid(HttpExchange exchange) throws IOException {
        JsonObject body = read(exchange);
        if (body == null) {
            answer(exchange, 400, "{\"error\":\"a JSON body is required\"}");
            return;
        }
        String xid = body.has("xid") && !body.get("xid").isJsonNull() ? body.get("xid").getAsString() : null;
        if (xid == null) {
            xid = UUID.randomUUID().toString();
            xids.add(xid);
        } else if (!xids.contains(xid)) {
            answer(exchange, 404, "{\"error\":\"unknown xid\"}");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("xid", xid);
        answer(exchange, 200, answer.toString());
    }

    private void event(HttpExchange exchange) throws IOException {
        JsonObject body = read(exchange);
        if (body == null || !body.has("data")) {
            answer(exchange, 400, "{\"error\":\"an event needs data\"}");
            return;
        }
        events.add(body);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "recorded");
        answer.addProperty("uuid", UUID.randomUUID().toString());
        answer(exchange, 200, answer.toString());
    }

    private JsonObject read(HttpExchange exchange) {
        if (!"POST".equals(exchange.getRequestMethod())) {
            return null;
        }
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, JsonObject.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** Sends a JSON answer with its status; the other stand-in servers of this package answer through it too. */
    static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
