package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's remote servers: the main interface, the resource list, the history list, the ad config
 * and the CMS video sites. It serves the files of the data folder (system property {@code stub.data}, default
 * {@code stubs/data}) on 127.0.0.1, port {@code stub.port} (default 18080); every {@code {base}} in them becomes
 * {@link #base()}, so the URLs they hold point back at this server.
 * <ul>
 * <li>{@code /<name>.json}: {@code enc/<name>.json} encrypted as MainActivity.decrypt reads it (AES/ECB/PKCS5,
 * the UTF-8 key of the env var CMS_DIY_KEY, the key the app tries first, zero-padded to 16 bytes, Base64); the query is ignored.
 * top = main interface, resources = resource list, history = history list, ad = ad config.</li>
 * <li>{@code /cms/<name>}: a CMS API over {@code cms/<name>.json}, plain JSON: {@code ac=list} gives the categories,
 * {@code ac=detail} the videos filtered by {@code t} (type_id) and {@code wd} (in vod_name), paged by {@code pg}.</li>
 * <li>any other path: a file of {@code files/} (web page, placeholder images; the media files are placeholders
 * that play nothing: an mp4 header only, a playlist naming it); a missing one is a 404.</li>
 * </ul>
 */
public final class StubServer {
    private static StubServer instance;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final Path data;

    private StubServer(HttpServer server, Path data) {
        this.server = server;
        this.data = data;
    }

    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                int port = Integer.parseInt(System.getProperty("stub.port", "18080"));
                HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                StubServer stub = new StubServer(http, Paths.get(System.getProperty("stub.data", "stubs/data")).toAbsolutePath().normalize());
                http.createContext("/", stub::handle);
                http.start();
                instance = stub;
            } catch (IOException e) {
                throw new IllegalStateException("stub server failed to start", e);
            }
        }
        return instance;
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.matches("/[^/]+\\.json")) {
                Path file = data.resolve("enc" + path);
                if (Files.isRegularFile(file)) {
                    send(exchange, 200, "application/json; charset=utf-8", encrypt(read(file)).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            } else if (path.matches("/cms/[^/]+")) {
                Path file = data.resolve("cms/" + path.substring(5) + ".json");
                if (Files.isRegularFile(file)) {
                    String json = cms(GSON.fromJson(read(file), JsonObject.class), query(exchange.getRequestURI().getRawQuery()));
                    send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
                    return;
                }
            } else {
                Path files = data.resolve("files");
                Path file = files.resolve(path.substring(1)).normalize();
                if (file.startsWith(files) && Files.isRegularFile(file)) {
                    String name = file.getFileName().toString();
                    if (name.endsWith(".html")) {
                        send(exchange, 200, "text/html; charset=utf-8", read(file).getBytes(StandardCharsets.UTF_8));
                    } else {
                        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4"
                                : name.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "application/octet-stream";
                        send(exchange, 200, type, Files.readAllBytes(file));
                    }
                    return;
                }
            }
            send(exchange, 404, "text/plain; charset=utf-8", ("404 not found: " + path).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** ac=list: the categories; otherwise (ac=detail) one page of the videos matching t and wd. */
    private static String cms(JsonObject site, Map<String, String> query) {
        JsonObject answer = new JsonObject();
        if (!"detail".equals(query.get("ac"))) {
            answer.add("class", site.get("class"));
            answer.add("list", new JsonArray());
            return GSON.toJson(answer);
        }
        int typeId = number(query.get("t"), 0);
        String word = query.getOrDefault("wd", "");
        JsonArray found = new JsonArray();
        for (JsonElement element : site.getAsJsonArray("list")) {
            JsonObject video = element.getAsJsonObject();
            if ((typeId <= 0 || video.get("type_id").getAsInt() == typeId) && video.get("vod_name").getAsString().contains(word)) {
                found.add(video);
            }
        }
        int limit = site.get("limit").getAsInt();
        int page = number(query.get("pg"), 1);
        int total = found.size();
        JsonArray list = new JsonArray();
        for (int index = (page - 1) * limit; index >= 0 && index < Math.min(total, page * limit); index++) {
            list.add(found.get(index));
        }
        answer.addProperty("page", page);
        answer.addProperty("pagecount", Math.max(1, (total + limit - 1) / limit));
        answer.addProperty("total", total);
        answer.addProperty("limit", limit);
        answer.add("list", list);
        return GSON.toJson(answer);
    }

    /** The query's parameters, UTF-8 decoded; the request line arrives as ISO-8859-1 chars, raw UTF-8 included. */
    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            String text = new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            for (String pair : text.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    params.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static int number(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("{base}", base());
    }

    private static String encrypt(String text) throws Exception {
        String key = System.getenv("CMS_DIY_KEY");
        byte[] keyBytes = Arrays.copyOf((key == null ? "" : key).getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
