// Replacement for the two servers the app names, which cannot be had here: the hero API with its
// images and APK (api.example) and the grid's ad server (ads-api.example). The app reaches it as
// its HTTP proxy, so the URLs in the code stay as written; it answers by path, from
// server-data.json, with per-device collections, keyword search and display counting.
// Alone: java -cp <test class path> stubserver.StubServer [port]
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;

public final class StubServer {
    private static final String API = "/lq/index.php/Api/Index/";
    private final JSONObject data;
    private final HttpServer http;
    private final Map<String, Set<String>> collections = new ConcurrentHashMap<>();
    /** Display reports that were accepted. */
    public final AtomicInteger displays = new AtomicInteger();

    public StubServer(int port) throws IOException {
        data = JSON.parseObject(new String(read(StubServer.class.getResourceAsStream("/server-data.json")), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Points this JVM's HTTP proxy setting at the server. */
    public StubServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
        return this;
    }

    public boolean collected(String deviceId, String heroId) {
        return collections.containsKey(deviceId) && collections.get(deviceId).contains(heroId);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server on 127.0.0.1:" + server.http.getAddress().getPort());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        q.putAll(form(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8)));
        Object reply = null;
        if (path.startsWith(API)) {
            reply = hero(path.substring(API.length()), q);
        } else if (path.equals("/api/sdk/cloud/stat/settings")) {
            reply = Map.of("status", "success", "ad_id", data.getString("ad_id"), "track_id", data.getString("track_id"));
        } else if (path.equals("/api/sdk/cloud/grid/apps")) {
            JSONArray apps = new JSONArray();
            for (Object o : data.getJSONArray("apps")) {
                JSONObject app = (JSONObject) ((JSONObject) o).clone();
                app.put("icon", "http://ads-api.example/icon/" + app.getString("package") + ".png");
                app.put("download", "http://ads-api.example/download/" + app.getString("package") + ".apk");
                apps.add(app);
            }
            reply = Map.of("status", "success", "apps", apps);
        } else if (path.equals("/api/sdk/cloud/stat/displayed")) {
            boolean ok = given(q.get("ad_id")) && given(q.get("track_id"));
            if (ok) {
                displays.incrementAndGet();
            }
            reply = Map.of("status", ok ? "success" : "fail");
        } else if (path.endsWith(".png")) {
            send(ex, HttpURLConnection.HTTP_OK, "image/png", png(path));
            return;
        } else if (path.equals("/apk/SomallLiQin.apk")) {
            // The body is 64 KiB of a repeating byte pattern (byte i holds i cast to a byte, so 0
            // to 127 then -128 to -1), not an installable package as the real download is.
            byte[] apk = new byte[64 * 1024];
            for (int i = 0; i < apk.length; i++) {
                apk[i] = (byte) i;
            }
            send(ex, HttpURLConnection.HTTP_OK, "application/vnd.android.package-archive", apk);
            return;
        }
        if (reply == null) {
            send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, HttpURLConnection.HTTP_OK, "application/json; charset=utf-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object hero(String action, Map<String, String> q) {
        JSONArray list = new JSONArray();
        for (Object o : data.getJSONArray("heroes")) {
            JSONObject h = (JSONObject) o;
            boolean match = action.equals("freeHero") ? h.getIntValue("free") == 1
                    : action.equals("queryHero") && given(q.get("keyword"))
                    && (h.getString("name").contains(q.get("keyword")) || h.getString("name2").contains(q.get("keyword")));
            if (match) {
                list.add(Map.of("id", h.getString("id"), "name", h.getString("name"), "name2", h.getString("name2"),
                        "logo", h.getString("logo"), "is_recommend", h.getIntValue("is_recommend")));
            }
        }
        Set<String> collected = collections.computeIfAbsent(String.valueOf(q.get("device_id")), d -> ConcurrentHashMap.newKeySet());
        switch (action) {
            case "freeHero":
            case "queryHero":
                return Map.of("data", list);
            case "heroCollect":
                if ("0".equals(q.get("c"))) {
                    collected.add(q.get("id"));
                } else {
                    collected.remove(q.get("id"));
                }
                return Map.of("status", "success");
            case "checkUpdate":
                return data.getJSONObject("update");
            case "heroDetail":
                for (Object o : data.getJSONArray("heroes")) {
                    JSONObject h = (JSONObject) ((JSONObject) o).clone();
                    if (h.getString("id").equals(q.get("id"))) {
                        JSONObject bz = new JSONObject();
                        for (int i = 0; i < 10; i++) {
                            bz.put("bz" + (i + 1), h.getJSONArray("bz").getString(i));
                        }
                        h.put("bz", bz);
                        h.put("is_collected", collected.contains(q.get("id")) ? 1 : 0);
                        return Map.of("data", h);
                    }
                }
                return null;
            default:
                return null;
        }
    }

    private static boolean given(String value) {
        return value != null && !value.isEmpty() && !value.equals("null");
    }

    /** A solid picture whose colour comes from its name. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 96, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(path.hashCode() & 0xFFFFFF);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> form(String s) {
        Map<String, String> map = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String pair : s.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    private static byte[] read(InputStream in) throws IOException {
        try (in) {
            return in.readAllBytes();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
