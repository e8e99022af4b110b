/*
 * Stand-in for the news portal behind ISRestClient.BASE_URL, which can't be had here: a small
 * working server on a loopback port that answers the app's ten calls from its own data file,
 * portal.json, and serves placeholder.png for every image URL it hands out.
 */
package newsportal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public class NewsPortal {

    private static final Path HOME = Paths.get("stubs", "portal");
    private static final String MENUS = "/wp-json/wp-api-menus/v2/menus/";
    private static final String USERS = "/wp-json/wp/v2/users/";

    private final HttpServer server;
    private final String base;
    private final JsonObject data;
    /** Posts newest first. */
    private final List<JsonObject> posts = new ArrayList<>();

    public NewsPortal() throws IOException {
        String text = new String(Files.readAllBytes(HOME.resolve("portal.json")), StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        data = new JsonParser().parse(text.replace("{base}", base)).getAsJsonObject();
        for (JsonElement post : data.getAsJsonArray("posts")) {
            posts.add(post.getAsJsonObject());
        }
        posts.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        server.createContext("/", this::handle);
        server.start();
    }

    public String getBaseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            if (path.equals("/placeholder.png")) {
                send(exchange, 200, "image/png", Files.readAllBytes(HOME.resolve("placeholder.png")));
                return;
            }
            JsonElement answer = answer(path, query, exchange);
            if (answer == null) {
                send(exchange, 404, "application/json", "{\"message\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private JsonElement answer(String path, Map<String, String> query, HttpExchange exchange) throws IOException {
        if (path.startsWith(MENUS)) {
            JsonElement items = data.getAsJsonObject("menus").get(path.substring(MENUS.length()));
            if (items == null) {
                return null;
            }
            JsonObject menu = new JsonObject();
            menu.add("items", items);
            return menu;
        }
        if (path.startsWith(USERS)) {
            // An author id that portal.json lacks gives null here, so handle answers with a bare
            // 404 message; a stock wp/v2 users route answers an unknown id with a JSON error that
            // carries a code, a message and the status.
            return data.getAsJsonObject("authors").get(path.substring(USERS.length()));
        }
        switch (path) {
            case "/get_banner.php": {
                List<JsonObject> banners = postsWhere(post -> post.get("banner").getAsBoolean());
                return list(banners, 1, banners.size());
            }
            case "/get_category.php": {
                JsonArray categories = new JsonArray();
                for (JsonElement element : data.getAsJsonArray("categories")) {
                    JsonObject category = element.getAsJsonObject();
                    JsonObject section = new JsonObject();
                    section.add("slug", category.get("slug"));
                    section.add("category_name", category.get("category_name"));
                    section.add("news", list(inCategory(category.get("slug").getAsString()), 1, 3).get("data"));
                    categories.add(section);
                }
                return envelope("success", categories);
            }
            case "/get_menu_detail.php":
            case "/get_view_all.php":
                return requestedPage(inCategory(query.get("slug")), query);
            case "/get_search.php": {
                String term = String.valueOf(query.get("search_item")).toLowerCase(Locale.ROOT);
                return requestedPage(postsWhere(post -> post.get("title").getAsString().toLowerCase(Locale.ROOT).contains(term)
                        || post.get("content").getAsString().toLowerCase(Locale.ROOT).contains(term)), query);
            }
            case "/get_comment.php": {
                JsonArray comments = comments(query.get("id"));
                return envelope(comments.size() > 0 ? "success" : "No comments found", comments);
            }
            case "/add_comment.php":
                return addComment(parseForm(readBody(exchange)));
            default:
                return null;
        }
    }

    private synchronized JsonArray comments(String postId) {
        JsonObject all = data.getAsJsonObject("comments");
        String key = String.valueOf(postId);
        if (!all.has(key)) {
            return new JsonArray();
        }
        return all.getAsJsonArray(key);
    }

    private synchronized JsonObject addComment(Map<String, String> form) {
        String[] fields = {"id", "name", "email", "comment"};
        for (String field : fields) {
            if (form.get(field) == null || form.get(field).trim().isEmpty()) {
                return envelope("All fields are required", new JsonArray());
            }
        }
        JsonObject all = data.getAsJsonObject("comments");
        if (!all.has(form.get("id"))) {
            all.add(form.get("id"), new JsonArray());
        }
        JsonArray comments = all.getAsJsonArray(form.get("id"));
        JsonObject comment = new JsonObject();
        comment.addProperty("comment_ID", String.valueOf(1000 + comments.size()));
        comment.addProperty("comment_author", form.get("name"));
        comment.addProperty("comment_author_email", form.get("email"));
        comment.addProperty("comment_date", "Today");
        comment.addProperty("comment_content", form.get("comment"));
        comments.add(comment);
        return envelope("success", new JsonArray());
    }

    private List<JsonObject> inCategory(String slug) {
        return postsWhere(post -> post.get("category").getAsString().equals(slug));
    }

    /** The posts that keep accepts, newest first. */
    private List<JsonObject> postsWhere(Predicate<JsonObject> keep) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject post : posts) {
            if (keep.test(post)) {
                result.add(post);
            }
        }
        return result;
    }

    /** The page that the request's page and per_page name, 1 and 10 when they are missing. */
    private JsonObject requestedPage(List<JsonObject> found, Map<String, String> query) {
        return list(found, number(query.get("page"), 1), number(query.get("per_page"), 10));
    }

    /** One page of posts, pages counted from 1, in the form the app reads. */
    private JsonObject list(List<JsonObject> found, int page, int perPage) {
        JsonArray pageData = new JsonArray();
        int from = (Math.max(page, 1) - 1) * perPage;
        for (int i = from; i < Math.min(found.size(), from + perPage); i++) {
            pageData.add(render(found.get(i)));
        }
        return envelope(pageData.size() > 0 ? "success" : "No data found", pageData);
    }

    private JsonObject render(JsonObject post) {
        JsonObject out = new JsonObject();
        out.add("id", post.get("id"));
        out.add("author", post.get("author"));
        out.add("date", post.get("date"));
        out.addProperty("link", base + "/?p=" + post.get("id").getAsString());
        out.add("title", rendered(post.get("title").getAsString()));
        out.add("content", rendered(post.get("content").getAsString()));
        out.add("featured_media", post.get("id"));
        JsonObject sizes = new JsonObject();
        for (String size : new String[]{"thumbnail", "full", "slider"}) {
            JsonObject image = new JsonObject();
            image.addProperty("source_url", base + "/placeholder.png");
            sizes.add(size, image);
        }
        JsonObject media = new JsonObject();
        media.addProperty("file", "placeholder.png");
        if (!post.has("no_sizes")) {
            media.add("sizes", sizes);
        }
        out.add("featured_media_url", media);
        return out;
    }

    private static JsonObject rendered(String text) {
        JsonObject object = new JsonObject();
        object.addProperty("rendered", text);
        return object;
    }

    private static JsonObject envelope(String msg, JsonArray items) {
        JsonObject object = new JsonObject();
        object.addProperty("status", msg.equals("success") ? 1 : 0);
        object.addProperty("msg", msg);
        object.add("data", items);
        return object;
    }

    private static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String text) throws UnsupportedEncodingException {
        Map<String, String> values = new HashMap<>();
        if (text == null) {
            return values;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
