package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

/**
 * Stand-in for the native app's content API (the middleware, which cannot be had): a small HTTP
 * server on this machine that answers /api/v1/ from a content folder. feeds/{path}.json holds the
 * full item list of the feed at {path}, which the server pages by page (one-based) and limit;
 * items are found by id or slug among the items of all feeds; a celebrity's or a category's
 * articles, galleries and videos are the items of that kind tagged with it. config.json is the
 * served configuration, users.json the e-mail addresses that have accounts, images/ the images,
 * showtimes.json the TV listings by show and zip code (the listings host, mapped here too).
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
    private final Map<String, JsonArray> feeds = new HashMap<>();
    private final Map<String, JsonObject> items = new LinkedHashMap<>();
    private final Set<String> users = new HashSet<>();
    private final List<String> tips = new CopyOnWriteArrayList<>();

    /** Serves the given content folder on the given port of the loopback address (0: any free port). */
    public ContentServer(int port, Path contentFolder) throws IOException {
        folder = contentFolder;
        config = Files.readString(folder.resolve("config.json"));
        for (JsonElement user : JsonParser.parseString(Files.readString(folder.resolve("users.json"))).getAsJsonArray()) {
            users.add(user.getAsString().toLowerCase(Locale.ROOT));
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
        server.createContext("/", this::showtimes);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The bodies POSTed to tips, in arrival order. */
    public List<String> tips() {
        return tips;
    }

    public void stop() {
        server.stop(0);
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
        JsonObject regions = JsonParser.parseString(Files.readString(folder.resolve("showtimes.json"))).getAsJsonObject();
        JsonObject zips = regions.has(parts[1]) ? regions.getAsJsonObject(parts[1]) : new JsonObject();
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
        } else if (parts.length == 3 && path.startsWith("users/exists/")) {
            ProfileServer.answer(exchange, 200, String.valueOf(users.contains(parts[2].toLowerCase(Locale.ROOT))));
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
        if (!Files.isRegularFile(file)) {
            ProfileServer.answer(exchange, 404, NOT_FOUND);
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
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
