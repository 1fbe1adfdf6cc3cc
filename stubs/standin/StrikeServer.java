package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

/**
 * Stand-in for the ad SDK's services (they cannot be had): its remote config and its event
 * endpoint, as an HTTPS server on this machine (the SDK's HTTP client speaks HTTPS only). GET of
 * any path answers the config it was given; POST {endpoint}/submit stores the body it receives.
 * Its certificate is the one the build makes for the stand-ins (target/standin.p12), which the
 * test JVM holds as its key and trust store.
 */
public final class StrikeServer {

    private final HttpsServer server;
    private final List<String> posted = new CopyOnWriteArrayList<>();
    private volatile String config = "{}";

    public StrikeServer() throws Exception {
        this(0);
    }

    /** On the given port; 443 answers the SDK's config host names where this machine points them here. */
    public StrikeServer(int port) throws Exception {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL, without a trailing "/": the config is at any path below it, events at /events/submit. */
    public String baseUrl() {
        return "https://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The event endpoint that the config's pyxis "endpoint" names. */
    public String eventEndpoint() {
        return baseUrl() + "/events";
    }

    /** The config that GET answers from now on. */
    public void serve(String configJson) {
        config = configJson;
    }

    /** The bodies posted to the event endpoint, in arrival order. */
    public List<String> postedEvents() {
        return posted;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod()) && path.endsWith("/submit")) {
            try (InputStream in = exchange.getRequestBody()) {
                posted.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            ProfileServer.answer(exchange, 200, "{\"status\":\"ok\"}");
        } else if ("GET".equals(exchange.getRequestMethod())) {
            ProfileServer.answer(exchange, 200, config);
        } else {
            ProfileServer.answer(exchange, 404, "{\"error\":\"not found\"}");
        }
    }
}
