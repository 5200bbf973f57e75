/*
 * Stand-in for the app's backend (NetworkConnectionsUtils.HEADER), which can't be had: a small
 * working replacement on the JDK's com.sun.net.httpserver. It answers the app's form POSTs at
 * /anqin/<path> with JSON and keeps everything in memory. The app reaches it through the JVM
 * settings http.proxyHost=127.0.0.1 and http.proxyPort=<port>, so no line of the app changes.
 * Start: main(port); tests: new ApiServer().start(0).
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {

    /** One endpoint: the posted parameters (absent and empty ones left out) in, a JSON-able object out. */
    public interface Endpoint {
        Object handle(Map<String, String> params) throws Exception;
    }

    private static final String CONTEXT = "/anqin/";
    private final Gson gson = new Gson();
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> fileTypes = new ConcurrentHashMap<>();
    private HttpServer http;

    public final Accounts accounts;
    public final Family family;
    public final Shop shop;
    public final Health health;
    public final Warnings warnings;

    public ApiServer() {
        accounts = new Accounts(this);
        family = new Family(this);
        shop = new Shop(this);
        health = new Health(this);
        warnings = new Warnings(this);
    }

    /** Registers the endpoint for a path under /anqin/, e.g. "app/login.do". */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Serves a file (a page, a picture, a package) at a path under /anqin/; returns its address as the app sees it. */
    public String serve(String path, String contentType, byte[] body) {
        files.put(path, body);
        fileTypes.put(path, contentType);
        return address(path);
    }

    /** The address the app uses for a path under /anqin/ (the app's own host; the proxy setting brings it here). */
    public static String address(String path) {
        return "http://app.health-service.example:8082/anqin/" + path;
    }

    public ApiServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        int at = path.indexOf(CONTEXT);
        path = at < 0 ? "" : URLDecoder.decode(path.substring(at + CONTEXT.length()), "UTF-8").trim();
        byte[] body;
        String type = "application/json; charset=utf-8";
        int code = 200;
        try {
            if (files.containsKey(path)) {
                body = files.get(path);
                type = fileTypes.get(path);
            } else if (endpoints.containsKey(path)) {
                Map<String, String> params = new HashMap<>();
                parse(ex.getRequestURI().getRawQuery(), params);
                parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
                Object reply = endpoints.get(path).handle(params);
                body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            } else {
                code = 404;
                body = "{\"status\":\"0\",\"message\":\"no such path\"}".getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            body = ("{\"status\":\"0\",\"message\":" + gson.toJson(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!value.isEmpty()) into.put(name, value);
            else into.putIfAbsent(name, null); // posted empty: get() is null, containsKey() tells it was posted
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        new ApiServer().start(port);
        System.out.println("Backend replacement on 127.0.0.1:" + port
                + " (start the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port + ")");
    }
}
