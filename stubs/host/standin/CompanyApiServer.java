// Stand-in for the company's API servers and the two IP lookup services, which cannot be had here.
// A small HTTP server on this machine; the JVM's http.proxyHost/http.proxyPort (see useAsProxy)
// send the app's fixed hosts to it unchanged. Every answer is computed from the request and the
// data file beside this class (company-api.json, images/).
package standin;

import com.belnofen.video.util.DESCoder;
import com.belnofen.video.util.Encodes;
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
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CompanyApiServer {

    private final HttpServer server;
    private final JsonObject data;
    /** The decrypted params JSON of each API request, in arrival order. */
    public final List<JsonObject> requests = new CopyOnWriteArrayList<>();

    private CompanyApiServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    public static CompanyApiServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        JsonObject data;
        try (InputStream in = CompanyApiServer.class.getResourceAsStream("company-api.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        CompanyApiServer api = new CompanyApiServer(http, data);
        http.createContext("/openapi/news/v1/news/channel", ex -> api.answerJson(ex, api.channels(api.params(ex))));
        http.createContext("/openapi/news/v1/news/list", ex -> api.answerJson(ex, api.list(api.params(ex))));
        http.createContext("/openapi/news/v1/news/recommend/list", ex -> api.answerJson(ex, api.recommend(api.params(ex))));
        http.createContext("/images/", api::image);
        http.createContext("/iplookup/iplookup.php", ex -> api.answer(ex, "application/json", escapeNonAscii(api.sinaLookup().toString())));
        http.createContext("/service/getIpInfo.php", ex -> api.answerJson(ex, api.taobaoLookup(ex.getRequestURI().getQuery())));
        http.start();
        return api;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Points the JVM's plain-HTTP proxy at this server, so every http:// host reaches it. */
    public CompanyApiServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    /** Reads the form field "params" the way CompanyInterceptor writes it. */
    private JsonObject params(HttpExchange ex) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals("params")) {
                String field = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                try {
                    byte[] des = Encodes.decodeBase64(URLDecoder.decode(field, "UTF-8"));
                    JsonObject params = JsonParser.parseString(new String(DESCoder.decrypt(des), StandardCharsets.UTF_8)).getAsJsonObject();
                    requests.add(params);
                    return params;
                } catch (Exception e) {
                    throw new IOException("params is not DES text", e);
                }
            }
        }
        throw new IOException("no params field");
    }

    private JsonObject channels(JsonObject params) {
        JsonObject answer = new JsonObject();
        answer.add("recommend", data.getAsJsonArray("channels"));
        return answer;
    }

    private JsonArray list(JsonObject params) {
        JsonElement videos = data.getAsJsonObject("videos").get(params.get("channel").getAsString());
        return page(videos == null ? new JsonArray() : videos.getAsJsonArray(), params);
    }

    /** Recommend pages over the videos of every channel, in the data file's order. */
    private JsonArray recommend(JsonObject params) {
        JsonArray all = new JsonArray();
        for (Map.Entry<String, JsonElement> channel : data.getAsJsonObject("videos").entrySet()) {
            all.addAll(channel.getValue().getAsJsonArray());
        }
        return page(all, params);
    }

    /** Page n (from 1) of pageSize items; [] past the end. */
    private JsonArray page(JsonArray videos, JsonObject params) {
        int size = data.get("pageSize").getAsInt();
        int from = (params.get("pageNumber").getAsInt() - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, videos.size()); i++) {
            page.add(videos.get(i));
        }
        return page;
    }

    private JsonObject sinaLookup() {
        JsonObject answer = data.getAsJsonObject("ipLookup").deepCopy();
        answer.addProperty("ret", 1);
        return answer;
    }

    private JsonObject taobaoLookup(String query) {
        JsonObject info = data.getAsJsonObject("ipLookup").deepCopy();
        String ip = query == null ? "" : query.replaceFirst("^ip=", "");
        info.addProperty("ip", ip);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", ip.isEmpty() || ip.equals("null") ? 1 : 0);
        answer.add("data", info);
        return answer;
    }

    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/images/".length());
        try (InputStream in = name.contains("/") ? null : CompanyApiServer.class.getResourceAsStream("images/" + name)) {
            if (in == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            ex.getResponseHeaders().set("Content-Type", "image/png");
            byte[] png = readAll(in);
            ex.sendResponseHeaders(200, png.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(png);
            }
        }
    }

    private void answerJson(HttpExchange ex, JsonElement json) throws IOException {
        answer(ex, "application/json; charset=utf-8", new Gson().toJson(json));
    }

    private void answer(HttpExchange ex, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The Sina lookup answers in ASCII, with \\uXXXX for other characters. */
    private static String escapeNonAscii(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            sb.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
