package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the native app's content API (the middleware, which cannot be had): a small HTTP
 * server on this machine that answers /api/v1/ from a content folder. feeds/{path}.json holds the
 * full item list of the feed at {path}, which the server pages by page (one-based) and limit;
 * items are found by id or slug among the items of all feeds; a celebrity's or a category's
 * articles, galleries and videos are the items of that kind tagged with it. config.json is the
 * served configuration, users.json the accounts (e-mail, password, display name), images/ the images,
 * showtimes.json the TV listings by show and zip code (the listings host, mapped here too); a
 * known user's comments sign-on token is worked out from the account. It is also the analytics
 * collection server (its /id and the report suites' /b/ss/ hits, which it keeps).
 * serveHttps adds the account services over HTTPS (the sign-in API, the profile API and the
 * consent service) and the video platform's API, which finds a video's entry by the entry id of
 * the content's videos.
 */
public final class ContentServer {

    private static final String API = "/api/v1/";
    private static final String NOT_FOUND = "{\"code\":404,\"requestStatus\":404,\"errors\":[{\"friendlyMessage\":"
            + "\"The requested resource was not found.\",\"errorShortDescription\":\"Not Found\",\"errors\":{}}]}";
    /** Path segment of each item kind; the app's search reads only these kinds. */
    private static final Map<String, String> KINDS = Map.of("articles", "tmz#article", "galleries", "tmz#gallery",
            "videos", "tmz#video", "celebrities", "tmz#celebrity", "images", "tmz#image");
    private static final Set<String> ITEM_PATHS = Set.of("articles", "galleries", "videos", "celebrities",
            "gallerycollections", "categories");

    private final HttpServer server;
    private final Path folder;
    private final String config;
    private final JsonObject showtimes;
    private final Map<String, JsonArray> feeds = new HashMap<>();
    private final Map<String, JsonObject> items = new LinkedHashMap<>();
    /** The accounts by lower-case e-mail (email, password, user_id, displayName, user_metadata, avatarUrl). */
    private final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    /** The signed-in accounts by access token. */
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    /** The tokens of the token request, which allow creating users. */
    private final Set<String> clientTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, byte[]> avatars = new ConcurrentHashMap<>();
    private HttpsServer httpsServer;
    private final List<String> tips = new CopyOnWriteArrayList<>();
    private final List<String> analyticsHits = new CopyOnWriteArrayList<>();
    /** The key that signs the comments' sign-on tokens. */
    private final byte[] ssoSecret = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);

    /** Serves the given content folder on the given port of the loopback address (0: any free port). */
    public ContentServer(int port, Path contentFolder) throws IOException {
        folder = contentFolder;
        config = Files.readString(folder.resolve("config.json"));
        showtimes = JsonParser.parseString(Files.readString(folder.resolve("showtimes.json"))).getAsJsonObject();
        for (JsonElement user : JsonParser.parseString(Files.readString(folder.resolve("users.json"))).getAsJsonArray()) {
            JsonObject account = user.getAsJsonObject();
            account.addProperty("user_id", UUID.randomUUID().toString().replace("-", ""));
            accounts.put(string(account, "email").toLowerCase(Locale.ROOT), account);
        }
        Path feedFolder = folder.resolve("feeds");
        try (Stream<Path> files = Files.walk(feedFolder)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                String name = feedFolder.relativize(file).toString().replace(file.getFileSystem().getSeparator(), "/");
                JsonArray feed = JsonParser.parseString(Files.readString(file)).getAsJsonArray();
                feeds.put(name.substring(0, name.length() - ".json".length()), feed);
                // An item in several feeds is one object, so a vote shows in all of them.
                for (int i = 0; i < feed.size(); i++) {
                    JsonObject item = items.putIfAbsent(string(feed.get(i), "id"), feed.get(i).getAsJsonObject());
                    if (item != null) {
                        feed.set(i, item);
                    }
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(API, this::api);
        server.createContext("/images/", this::image);
        server.createContext("/b/ss/", this::analyticsHit);
        server.createContext("/id", exchange -> ProfileServer.answer(exchange, 200, "{\"id\":\""
                + UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT).replaceAll("^(.{16})", "$1-") + "\"}"));
        server.createContext("/", this::showtimes);
        server.start();
    }

    /** The analytics hits received (their query strings, or bodies when POSTed), in arrival order. */
    public List<String> analyticsHits() {
        return analyticsHits;
    }

    /** The bodies POSTed to tips, in arrival order. */
    public List<String> tips() {
        return tips;
    }

    /**
     * Also serves over HTTPS on the given port of the loopback address (443, where the test host
     * file points their hosts here) the account services: the sign-in API at Auth0's paths (oauth/ro,
     * oauth/token, api/users/) and the profile API under /api/user/profile/; and the video
     * platform's entry lookup (api_v3 baseEntry.get).
     */
    public void serveHttps(int httpsPort) throws Exception {
        httpsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpsPort), 0);
        httpsServer.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        httpsServer.createContext("/oauth/", this::oauth);
        httpsServer.createContext("/notifyConsent", this::consent);
        httpsServer.createContext("/api/users/", this::createUser);
        httpsServer.createContext("/api/user/profile/", this::profile);
        httpsServer.createContext("/api_v3/service/baseEntry/action/get", this::entry);
        httpsServer.createContext("/avatars/", exchange -> send(exchange, "image/jpeg",
                avatars.get(exchange.getRequestURI().getPath().substring("/avatars/".length()))));
        httpsServer.start();
    }

    public void stop() {
        server.stop(0);
        if (httpsServer != null) {
            httpsServer.stop(0);
        }
    }

    /**
     * oauth/ro signs a user in by e-mail (username) and password: an access token and an id token;
     * oauth/token gives the app's client (client credentials) a token to create users with.
     */
    private void oauth(HttpExchange exchange) throws IOException {
        JsonObject body = json(exchange);
        String token = UUID.randomUUID().toString();
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", token);
        answer.addProperty("token_type", "bearer");
        if (exchange.getRequestURI().getPath().equals("/oauth/ro")) {
            JsonObject account = accounts.get(string(body, "username").toLowerCase(Locale.ROOT));
            if (account == null || !string(account, "password").equals(string(body, "password"))) {
                authError(exchange, 401, "invalid_user_password", "Wrong email or password.");
                return;
            }
            sessions.put(token, account);
            answer.addProperty("id_token", idToken(account));
        } else {
            clientTokens.add(token);
        }
        ProfileServer.answer(exchange, 200, answer.toString());
    }

    /** The consent service answers with the record it made of the choices it is sent. */
    private void consent(HttpExchange exchange) throws IOException {
        JsonObject choices = json(exchange);
        choices.addProperty("receivedAt", System.currentTimeMillis());
        JsonObject answer = new JsonObject();
        answer.addProperty("statusCode", 200);
        answer.addProperty("errorCode", 0);
        answer.add("consent", choices);
        ProfileServer.answer(exchange, 200, answer.toString());
    }

    /** An analytics hit: the report suite's /b/ss/ path, its variables in the query or the body. */
    private void analyticsHit(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            analyticsHits.add(body.isEmpty() ? String.valueOf(exchange.getRequestURI().getRawQuery()) : body);
        }
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }

    /** An unsigned JWT (alg none) of the account: subject auth0|{user_id}, e-mail, name, picture (its avatar). */
    private static String idToken(JsonObject account) {
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", "auth0|" + string(account, "user_id"));
        claims.addProperty("email", string(account, "email"));
        claims.addProperty("name", string(account, "displayName"));
        claims.add("picture", account.get("avatarUrl"));
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        return base64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    }

    /** api/users/?access_token= (a token of oauth/token) stores a new user of the e-mail and password connection. */
    private void createUser(HttpExchange exchange) throws IOException {
        JsonObject body = json(exchange);
        String email = string(body, "email").toLowerCase(Locale.ROOT);
        if (!clientTokens.contains(query(exchange.getRequestURI().getRawQuery()).get("access_token"))) {
            authError(exchange, 401, "Unauthorized", "Missing authentication");
        } else if (accounts.containsKey(email)) {
            authError(exchange, 409, "Conflict", "The user already exists.");
        } else {
            JsonObject metadata = body.has("user_metadata") ? body.getAsJsonObject("user_metadata") : new JsonObject();
            JsonObject account = new JsonObject();
            account.addProperty("email", string(body, "email"));
            account.addProperty("user_id", UUID.randomUUID().toString().replace("-", ""));
            account.addProperty("displayName", metadata.has("displayName")
                    ? string(metadata, "displayName") : string(body, "username"));
            account.add("user_metadata", metadata);
            ProfileServer.answer(exchange, 201, account.toString());
            account.addProperty("password", string(body, "password"));
            accounts.put(email, account);
        }
    }

    private static void authError(HttpExchange exchange, int status, String error, String description) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", error);
        answer.addProperty("error_description", description);
        ProfileServer.answer(exchange, status, answer.toString());
    }

    /**
     * The profile API: user/profile/?userAuthKey= (a sign-in's access token) answers the user's
     * profile; user/profile/edit/?userAuthKey= first changes what the query names (email, username,
     * password), or stores the avatarFile part of a multipart body as the user's avatar.
     */
    private void profile(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonObject account = sessions.get(query.getOrDefault("userAuthKey", ""));
        JsonObject answer = new JsonObject();
        answer.addProperty("responseStatus", "error");
        if (account == null) {
            answer.addProperty("errorMessage", "Unknown userAuthKey.");
            ProfileServer.answer(exchange, 401, answer.toString());
            return;
        }
        String email = query.getOrDefault("email", string(account, "email"));
        if (exchange.getRequestURI().getPath().equals("/api/user/profile/edit/")) {
            if (!email.equalsIgnoreCase(string(account, "email")) && accounts.containsKey(email.toLowerCase(Locale.ROOT))) {
                answer.addProperty("errorMessage", "That e-mail address has an account already.");
                ProfileServer.answer(exchange, 200, answer.toString());
                return;
            }
            accounts.remove(string(account, "email").toLowerCase(Locale.ROOT));
            account.addProperty("email", email);
            accounts.put(email.toLowerCase(Locale.ROOT), account);
            account.addProperty("displayName", query.getOrDefault("username", string(account, "displayName")));
            account.addProperty("password", query.getOrDefault("password", string(account, "password")));
            byte[] avatar = part(exchange, "avatarFile");
            if (avatar != null) {
                avatars.put(string(account, "user_id"), avatar);
                account.addProperty("avatarUrl", "https://" + exchange.getRequestHeaders().getFirst("Host")
                        + "/avatars/" + string(account, "user_id"));
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("guid", string(account, "user_id"));
        user.addProperty("email", string(account, "email"));
        user.addProperty("displayName", string(account, "displayName"));
        user.add("avatarUrl", account.get("avatarUrl"));
        answer.addProperty("responseStatus", "success");
        answer.add("user", user);
        ProfileServer.answer(exchange, 200, answer.toString());
    }

    /** The request's JSON object body; empty when the body is not one. */
    private static JsonObject json(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            JsonElement body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }

    /** The content of the named part of a multipart/form-data body, or null when there is none. */
    private static byte[] part(HttpExchange exchange, String name) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        int header = body.indexOf("name=\"" + name + "\"");
        if (!type.contains("boundary=") || header < 0) {
            return null;
        }
        // The part's content runs from the blank line after its headers to the CRLF before the next boundary.
        int start = body.indexOf("\r\n\r\n", header) + 4;
        String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length()).split(";")[0].replace("\"", "");
        return body.substring(start, body.indexOf("\r\n--" + boundary, start)).getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * The video platform's baseEntry.get (JSON format): the entry of the video whose kalturaId is the
     * entryId, with its title and duration in seconds; an unknown entry gets the API's error object.
     */
    private void entry(HttpExchange exchange) throws IOException {
        String entryId = query(exchange.getRequestURI().getRawQuery()).getOrDefault("entryId", "");
        JsonObject answer = new JsonObject();
        for (JsonObject item : items.values()) {
            JsonElement properties = item.get("additionalProperties");
            if ("tmz#video".equals(string(item, "kind")) && properties != null
                    && entryId.equals(string(properties, "kalturaId"))) {
                answer.addProperty("objectType", "KalturaMediaEntry");
                answer.addProperty("id", entryId);
                answer.addProperty("name", string(item, "title"));
                answer.addProperty("duration", Long.parseLong(string(properties, "duration")));
                ProfileServer.answer(exchange, 200, answer.toString());
                return;
            }
        }
        answer.addProperty("objectType", "KalturaAPIException");
        answer.addProperty("code", "ENTRY_ID_NOT_FOUND");
        answer.addProperty("message", "Entry id \"" + entryId + "\" not found");
        ProfileServer.answer(exchange, 200, answer.toString());
    }

    /**
     * The TV listings lookup, /{region}/lookup/zip/{zip} (region: the show's station list):
     * showtimes.json maps each region to its zip codes' stations; an unknown zip has none.
     */
    private void showtimes(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        if (parts.length != 5 || !parts[2].equals("lookup") || !parts[3].equals("zip")) {
            ProfileServer.answer(exchange, 404, NOT_FOUND);
            return;
        }
        JsonObject zips = showtimes.has(parts[1]) ? showtimes.getAsJsonObject(parts[1]) : new JsonObject();
        ProfileServer.answer(exchange, 200, zips.has(parts[4]) ? zips.get(parts[4]).toString() : "[]");
    }

    private void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(API.length())
                .replaceAll("/+", "/").replaceAll("^/|/$", "");
        String[] parts = path.split("/");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            if (path.equals("tips")) {
                tips.add(body);
                ProfileServer.answer(exchange, 200, "{\"code\":200,\"message\":\"Tip received\",\"requestStatus\":200}");
            } else if (parts.length == 3 && path.startsWith("polls/vote/")) {
                vote(exchange, parts[2], string(JsonParser.parseString(body), "voteId"));
            } else {
                ProfileServer.answer(exchange, 404, NOT_FOUND);
            }
        } else if (path.equals("config")) {
            ProfileServer.answer(exchange, 200, config);
        } else if (path.equals("search")) {
            page(exchange, search(query.getOrDefault("query", ""), query.get("searchTypes")), query);
        } else if (parts.length == 3 && path.startsWith("users/ssotoken/")) {
            ssoToken(exchange, parts[2]);
        } else if (parts.length == 3 && path.startsWith("users/exists/")) {
            ProfileServer.answer(exchange, 200, String.valueOf(accounts.containsKey(parts[2].toLowerCase(Locale.ROOT))));
        } else if (feeds.containsKey(path)) {
            page(exchange, feeds.get(path), query);
        } else if (parts.length == 3 && parts[0].equals("gallerycollections") && parts[2].equals("galleries")
                && items.containsKey(parts[1])) {
            page(exchange, array(items.get(parts[1]), "assets", "galleries"), query);
        } else if (parts.length == 3 && KINDS.containsKey(parts[0])
                && (parts[1].equals("celebrity") || parts[1].equals("category"))) {
            page(exchange, tagged(KINDS.get(parts[0]), parts[1].equals("celebrity")
                    ? List.of("people") : List.of("categories", "videoCategories"), parts[2]), query);
        } else if (parts.length == 2 && ITEM_PATHS.contains(parts[0]) && items.containsKey(parts[1])) {
            item(exchange, items.get(parts[1]));
        } else if (parts.length > 2 && ITEM_PATHS.contains(parts[0]) && parts[1].equals("slug")) {
            String slug = path.substring(parts[0].length() + "/slug/".length());
            JsonObject found = items.values().stream()
                    .filter(item -> slug.equals(string(item, "slug").replaceAll("^/|/$", ""))).findFirst().orElse(null);
            if (found != null) {
                item(exchange, found);
            } else {
                ProfileServer.answer(exchange, 404, NOT_FOUND);
            }
        } else {
            ProfileServer.answer(exchange, 404, NOT_FOUND);
        }
    }

    /**
     * users/ssotoken/{user_id}: the comments' single sign-on token of a known user, in the comments
     * service's form: the Base64 of the user's id, name and e-mail, its HMAC-SHA1 signature with
     * this server's secret, and the time; an unknown user is not found.
     */
    private void ssoToken(HttpExchange exchange, String userId) throws IOException {
        JsonObject account = accounts.values().stream()
                .filter(candidate -> userId.equals(string(candidate, "user_id"))).findFirst().orElse(null);
        if (account == null) {
            ProfileServer.answer(exchange, 404, NOT_FOUND);
            return;
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", userId);
        user.addProperty("username", string(account, "displayName"));
        user.addProperty("email", string(account, "email"));
        String message = Base64.getEncoder().encodeToString(user.toString().getBytes(StandardCharsets.UTF_8));
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(ssoSecret, "HmacSHA1"));
            byte[] signature = mac.doFinal((message + " " + time).getBytes(StandardCharsets.UTF_8));
            JsonObject answer = new JsonObject();
            answer.addProperty("token", message + " " + HexFormat.of().formatHex(signature) + " " + time);
            answer.addProperty("timeRequest", time);
            answer.addProperty("id", userId);
            answer.addProperty("code", 200);
            answer.addProperty("requestStatus", 200);
            ProfileServer.answer(exchange, 200, answer.toString());
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** The items of the searched kinds (all the app reads, or those of searchTypes) whose title contains the text. */
    private JsonArray search(String text, String searchTypes) {
        Set<String> kinds = new HashSet<>(KINDS.values());
        if (searchTypes != null) {
            kinds.clear();
            for (String type : searchTypes.split(",")) {
                kinds.add("tmz#" + type.trim());
            }
        }
        JsonArray found = new JsonArray();
        for (JsonObject item : items.values()) {
            if (kinds.contains(string(item, "kind"))
                    && string(item, "title").toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) {
                found.add(item);
            }
        }
        return found;
    }

    /** The items of the kind that name the id in one of the given asset lists, newest first. */
    private JsonArray tagged(String kind, List<String> assetKeys, String id) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items.values()) {
            if (kind.equals(string(item, "kind")) && assetKeys.stream().anyMatch(key -> {
                for (JsonElement tag : array(item, "assets", key)) {
                    if (id.equals(string(tag, "id"))) {
                        return true;
                    }
                }
                return false;
            })) {
                found.add(item);
            }
        }
        found.sort(Comparator.comparing((JsonObject item) -> string(item, "publishedDate")).reversed());
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        return list;
    }

    private void vote(HttpExchange exchange, String pollId, String answerId) throws IOException {
        for (JsonObject item : items.values()) {
            for (JsonElement poll : array(item, "assets", "polls")) {
                if (!pollId.equals(string(poll, "id"))) {
                    continue;
                }
                for (JsonElement answer : array(poll, "additionalProperties", "answers")) {
                    if (answerId.equals(string(answer, "id"))) {
                        JsonObject counted = answer.getAsJsonObject();
                        counted.addProperty("count", counted.has("count") ? counted.get("count").getAsInt() + 1 : 1);
                        item(exchange, poll.getAsJsonObject());
                        return;
                    }
                }
            }
        }
        ProfileServer.answer(exchange, 404, NOT_FOUND);
    }

    /** One page of the list: page is one-based; without limit the page is the whole list. */
    private void page(HttpExchange exchange, JsonArray all, Map<String, String> query) throws IOException {
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : all.size();
        int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
        JsonArray pageItems = new JsonArray();
        for (int i = (page - 1) * limit; i >= 0 && i < Math.min(all.size(), page * limit); i++) {
            pageItems.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("items", pageItems);
        answer.addProperty("totalResults", all.size());
        answer.addProperty("code", 200);
        answer.addProperty("requestStatus", 200);
        ProfileServer.answer(exchange, 200, answer.toString());
    }

    private void item(HttpExchange exchange, JsonObject item) throws IOException {
        JsonObject answer = new JsonObject();
        answer.add("item", item);
        answer.addProperty("code", 200);
        answer.addProperty("requestStatus", 200);
        ProfileServer.answer(exchange, 200, answer.toString());
    }

    private void image(HttpExchange exchange) throws IOException {
        Path file = folder.resolve("images").resolve(exchange.getRequestURI().getPath().substring("/images/".length()));
        send(exchange, "image/png", Files.isRegularFile(file) ? Files.readAllBytes(file) : null);
    }

    /** Sends the bytes as the given type; none: not found. */
    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        if (bytes == null) {
            ProfileServer.answer(exchange, 404, NOT_FOUND);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    /** The string member of a JSON object, or "" when it has none. */
    private static String string(JsonElement object, String name) {
        JsonElement value = object.getAsJsonObject().get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The array at the path of object members, or an empty array where any member is missing. */
    private static JsonArray array(JsonElement object, String... names) {
        JsonElement value = object;
        for (String name : names) {
            value = value.isJsonObject() ? value.getAsJsonObject().get(name) : null;
            if (value == null) {
                return new JsonArray();
            }
        }
        return value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }
}
