package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's server, which can't be had: a small HTTP server (JDK com.sun.net.httpserver)
 * on 127.0.0.1 at a free port, run in-process by the tests and by RunApp. It answers every endpoint
 * the app calls, routed by path (the app's placeholder hosts all reach it through the JVM system
 * property "server"), from the data in stubs/server/data and the H5 packages in stubs/server/h5/&lt;sn&gt;/
 * (zipped on request). State (accounts, tokens, messages read/pinned/deleted, uploads, SMS codes,
 * scan-login codes) lives in memory; reset() puts it back to the files' state.
 * Paths are relative to the working directory (the project's basedir).
 */
public final class StubServer {
    static final Path DIR = Paths.get("stubs", "server");
    private static StubServer instance;

    final String base;
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    final Api api;

    interface Route {
        Object answer(Call call) throws Exception;
    }

    /** Starts the server once per JVM (class loader) and returns its base URL http://127.0.0.1:PORT. */
    public static synchronized String start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance.base;
    }

    /** Puts every piece of state back to what the data files hold (starts the server if needed). */
    public static synchronized void reset() {
        start();
        instance.api.load();
    }

    /** The SMS code last sent to this mobile and still valid, as the server's log shows it; null if none. */
    public static String smsCode(String mobile) {
        start();
        return instance.api.smsCode(mobile);
    }

    /** A new scan-login code, as the web console shows it in its QR code ("scanlogin:…"). */
    public static String newScanLoginCode() {
        start();
        return instance.api.newScanLoginCode();
    }

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        api = new Api(this);
        api.load();
        api.register(routes);
        http.createContext("/", this::handle);
        http.start();
        log("started at " + base);
    }

    static void log(String line) {
        System.out.println("[server] " + line);
    }

    /** One request: its path, query, headers and body (JSON object, form or multipart parts). */
    static final class Call {
        final HttpExchange exchange;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final byte[] raw;
        JSONObject body = new JSONObject();
        final Map<String, String> fields = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.path = exchange.getRequestURI().getPath();
            String q = exchange.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            raw = exchange.getRequestBody().readAllBytes();
            String type = header("Content-Type");
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(type.replaceAll(".*boundary=", "").replace("\"", ""));
            } else if (raw.length > 0 && type.startsWith("application/json")) {
                JSONObject parsed = JSON.parseObject(new String(raw, StandardCharsets.UTF_8));
                body = parsed == null ? new JSONObject() : parsed;
            } else if (raw.length > 0) {
                for (String pair : new String(raw, StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    body.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        String header(String name) {
            String v = exchange.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }

        String str(String key) {
            String v = body.getString(key);
            return v == null ? "" : v.trim();
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        /** Parts of a multipart/form-data body: files by their filename, other fields by name. */
        private void parseMultipart(String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(raw, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 2 > raw.length || (raw[start] == '-' && raw[start + 1] == '-')) {
                    break;
                }
                int headersEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(raw, delimiter, headersEnd);
                if (headersEnd < 0 || next < 0) {
                    break;
                }
                String headers = new String(raw, start, headersEnd - start, StandardCharsets.UTF_8);
                byte[] data = java.util.Arrays.copyOfRange(raw, headersEnd + 4, next - 2);
                String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
                if (headers.contains("filename=\"")) {
                    files.put(headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"), data);
                } else {
                    fields.put(name, new String(data, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }

    /** A file (upload, H5 package zip) sent as it is rather than as JSON. */
    static final class Bytes {
        final String type;
        final byte[] data;

        Bytes(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    /** Not found: answered 404. */
    static final class Missing extends Exception {
        Missing(String what) {
            super(what);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        String what = exchange.getRequestMethod() + " " + exchange.getRequestURI();
        try {
            Call call = new Call(exchange);
            Route route = route(call.path);
            if (route == null) {
                throw new Missing(call.path);
            }
            synchronized (api) {
                answer = route.answer(call);
            }
        } catch (Api.Relogin e) {
            answer = Api.fail(e.code, e.getMessage());
        } catch (Missing e) {
            status = 404;
            answer = Api.fail(404, "未找到: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = Api.fail(500, String.valueOf(e));
        }
        byte[] data;
        String type;
        if (answer instanceof Bytes) {
            data = ((Bytes) answer).data;
            type = ((Bytes) answer).type;
        } else {
            data = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=UTF-8";
        }
        log(what + " -> " + status + (answer instanceof Bytes ? " (" + data.length + " bytes)" : " " + abbreviate(data)));
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(data);
        }
    }

    private static String abbreviate(byte[] data) {
        String s = new String(data, StandardCharsets.UTF_8);
        return s.length() > 200 ? s.substring(0, 200) + "…" : s;
    }

    /**
     * The route of a path. Hosts differ but paths are enough: the four apps/config.json variants
     * (/app/1.2, /api/1.2, /platform/1.2) and the two versions.json ones share a handler; files are
     * served under /upload/, H5 package zips at any path ending in .zip.
     */
    private Route route(String path) {
        Route exact = routes.get(path);
        if (exact != null) {
            return exact;
        }
        if (path.endsWith("/apps/config.json")) {
            return routes.get("apps/config.json");
        }
        if (path.endsWith("/app/versions.json")) {
            return routes.get("versions.json");
        }
        if (path.startsWith("/upload/")) {
            return routes.get("upload/*");
        }
        if (path.endsWith(".zip")) {
            return routes.get("*.zip");
        }
        return null;
    }

    /** The H5 package of a customer number: every file under h5/&lt;sn&gt;/, zipped with paths relative to it. */
    static byte[] zip(Path dir) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> walk = Files.walk(dir)) {
            List<Path> files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
            for (Path file : files) {
                zip.putNextEntry(new ZipEntry(dir.relativize(file).toString().replace('\\', '/')));
                zip.write(Files.readAllBytes(file));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    static JSONObject readObject(String name) throws IOException {
        return JSON.parseObject(new String(Files.readAllBytes(DIR.resolve("data").resolve(name)), StandardCharsets.UTF_8));
    }

    static JSONArray readArray(String name) throws IOException {
        return JSON.parseArray(new String(Files.readAllBytes(DIR.resolve("data").resolve(name)), StandardCharsets.UTF_8));
    }
}
