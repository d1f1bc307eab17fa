/*
 * Before each test, starts a JDK HttpServer on a free loopback port with three contexts. /echo
 * returns the request's method, URI, three headers and body inside a Code/Message/Response
 * envelope and sets an sid header; /relogin answers with code 14001; /file sends 20000 bytes or a
 * 404. Each test calls a static AsyncHttpRequest method and waits through TestScreen.await until a
 * Reply or Progress listener records the outcome, while events posted on the default EventBus are
 * gathered in a list. setUp resets the shared static state: the server property and the default
 * header.
 */
package com.android.app.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.core.AsyncHttpRequest;
import com.android.app.lib.core.RequestCallback;
import com.android.app.lib.event.HandlerEvent;
import com.android.app.lib.listener.OnDownloadListener;
import com.android.app.lib.model.BaseModel;
import com.android.app.lib.util.FileUtils;
import com.android.app.lib.util.SharedLocalData;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** AsyncHttpRequest against a small HTTP server on 127.0.0.1 that echoes what it received. */
@RunWith(RobolectricTestRunner.class)
public class AsyncHttpRequestTest {
    private HttpServer server;
    private String base;
    private final List<HandlerEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        // Builds and starts a TestScreen activity under Robolectric before any request is made.
        Robolectric.buildActivity(TestScreen.class).setup();
        // Clears the server system property so each test starts from the same state.
        System.clearProperty("server");
        // Port 0 lets the system pick a free port; base is built from the bound port after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            JSONObject echo = new JSONObject();
            echo.put("method", exchange.getRequestMethod());
            echo.put("uri", exchange.getRequestURI().toString());
            echo.put("type", exchange.getRequestHeaders().getFirst("Content-Type"));
            echo.put("channel", exchange.getRequestHeaders().getFirst("channel"));
            echo.put("token", exchange.getRequestHeaders().getFirst("Authorization"));
            echo.put("body", read(exchange.getRequestBody()));
            JSONObject reply = new JSONObject();
            reply.put("Code", 0);
            reply.put("Message", "ok");
            reply.put("Response", echo);
            // The sid header lets the postJson test check that the value lands in SharedLocalData.
            exchange.getResponseHeaders().add("sid", "s-42");
            send(exchange, 200, reply.toJSONString().getBytes(StandardCharsets.UTF_8));
        });
        // Code 14001 with no Response field; the relogin test expects event 18111601 carrying this
        // Message text.
        server.createContext("/relogin", exchange ->
                send(exchange, 200, "{\"Code\":14001,\"Message\":\"token expired\"}".getBytes(StandardCharsets.UTF_8)));
        server.createContext("/file", exchange -> {
            // 20000 bytes, the length the download test checks; a path ending in missing gets 404
            // with the same body.
            byte[] data = new byte[20000];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) i;
            }
            send(exchange, exchange.getRequestURI().getPath().endsWith("missing") ? 404 : 200, data);
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Unregistered in tearDown, so events can't reach a test object that has finished.
        EventBus.getDefault().register(this);
        // Clears any default header an earlier test set with setHeader.
        AsyncHttpRequest.setHeader(null);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop(0);
    }

    @Subscribe
    public void onEvent(HandlerEvent event) {
        // Synchronised because events may be posted from a thread other than the test thread while
        // the relogin test reads the list.
        synchronized (events) {
            events.add(event);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // An empty request body yields an empty string, which the GET test expects.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(com.sun.net.httpserver.HttpExchange exchange, int code, byte[] body) throws IOException {
        // The JDK server treats a length of 0 as chunked, but every body sent here is non-empty.
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    /** Collects the one reply of a request. */
    private static class Reply extends RequestCallback<BaseModel<JSONObject>> {
        BaseModel<JSONObject> result;
        /**
         * 0 means no failure yet; await treats any non-zero code, including -1, as done.
         */
        int failure;

        @Override
        public void onSuccess(BaseModel<JSONObject> result) {
            this.result = result;
        }

        @Override
        public void onFailure(int code, IOException e) {
            failure = code;
        }
    }

    private static Reply await(Reply reply) throws Exception {
        // Done once onSuccess has stored a result or onFailure has stored a non-zero code.
        TestScreen.await(() -> reply.result != null || reply.failure != 0);
        return reply;
    }

    @Test
    public void postJsonSendsJsonWithDefaultAndCallerHeadersAndParsesTheEnvelope() throws Exception {
        Map<String, Object> header = new HashMap<>();
        header.put("Authorization", "t-1");
        // Header values set here go out with the request; the echo reports Authorization back as
        // token.
        AsyncHttpRequest.setHeader(header);
        Map<String, Object> param = new HashMap<>();
        param.put("sn", "8895");
        // Checked at the end: the JSON body keeps this key even though its value is null.
        param.put("empty", null);
        Reply reply = new Reply();
        AsyncHttpRequest.postJson(base + "/echo", param, reply);
        JSONObject echo = await(reply).result.getResponse();

        assertEquals(0, reply.result.getCode());
        assertEquals("ok", reply.result.getMessage());
        assertEquals("POST", echo.getString("method"));
        assertTrue(echo.getString("type").startsWith("application/json"));
        assertEquals("t-1", echo.getString("token"));
        // This test never sets a channel header, so AsyncHttpRequest adds it by itself.
        assertEquals("com.brinerex.hedaplatform", echo.getString("channel"));
        JSONObject body = JSONObject.parseObject(echo.getString("body"));
        assertEquals("8895", body.getString("sn"));
        assertTrue("nulls are kept", body.containsKey("empty"));
        // The sid response header has been stored in SharedLocalData by the time the reply
        // arrives.
        assertEquals("s-42", new SharedLocalData().getString("sid"));
    }

    @Test
    public void postSendsAFormAndGetSendsNoBody() throws Exception {
        Map<String, Object> param = new HashMap<>();
        param.put("a", 1);
        // In the form body the null becomes an empty value, so b= appears.
        param.put("b", null);
        Reply form = new Reply();
        AsyncHttpRequest.post(base + "/echo", param, form);
        JSONObject echo = await(form).result.getResponse();
        assertEquals("POST", echo.getString("method"));
        assertTrue(echo.getString("type").startsWith("application/x-www-form-urlencoded"));
        assertTrue(echo.getString("body").contains("a=1"));
        assertTrue(echo.getString("body").contains("b="));

        Reply get = new Reply();
        AsyncHttpRequest.get(base + "/echo?q=1", get);
        echo = await(get).result.getResponse();
        assertEquals("GET", echo.getString("method"));
        // A GET sends no body, so the echo reports an empty string.
        assertEquals("", echo.getString("body"));
    }

    @Test
    public void uploadSendsEachFileAsPartFileNamedByItsKey() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), "JPEGDATA".getBytes(StandardCharsets.UTF_8));
        Map<String, Object> param = new HashMap<>();
        // The key becomes the part's filename while the part itself is named file; the string
        // value goes as its own part named type.
        param.put("avatar.jpg", file);
        param.put("type", "avatar");
        Reply reply = new Reply();
        AsyncHttpRequest.upload(base + "/echo", param, reply);
        JSONObject echo = await(reply).result.getResponse();
        assertTrue(echo.getString("type").startsWith("multipart/form-data"));
        String body = echo.getString("body");
        assertTrue(body.contains("name=\"file\"; filename=\"avatar.jpg\""));
        assertTrue(body.contains("JPEGDATA"));
        assertTrue(body.contains("name=\"type\""));
    }

    @Test
    public void reloginCodesPostEvent18111601AndCallNoCallback() throws Exception {
        Reply reply = new Reply();
        AsyncHttpRequest.postJson(base + "/relogin", new HashMap<>(), reply);
        // Waits on the event list rather than the Reply, since no callback is expected to fire
        // here.
        TestScreen.await(() -> {
            synchronized (events) {
                return !events.isEmpty();
            }
        });
        // The pause and the empty await give a late callback time to arrive, so the null checks
        // below mean none came.
        Thread.sleep(100);
        TestScreen.await(() -> true);
        assertEquals(18111601, events.get(0).getWhat());
        // The event's first object is the server's Message text.
        assertEquals("token expired", events.get(0).getObjs()[0]);
        assertNull(reply.result);
        assertEquals(0, reply.failure);
    }

    @Test
    public void httpErrorsAndUnreachableServersEndInOnFailure() throws Exception {
        Reply notFound = new Reply();
        AsyncHttpRequest.get(base + "/nowhere", notFound);
        assertEquals(404, await(notFound).failure);
        // With the server stopped the next request can't connect, and the failure code is -1
        // rather than an HTTP status.
        server.stop(0);
        Reply refused = new Reply();
        AsyncHttpRequest.get(base + "/echo", refused);
        assertEquals(-1, await(refused).failure);
    }

    /** Records what a download reports. */
    private static class Progress implements OnDownloadListener {
        /**
         * volatile because the download callbacks may run on another thread while the test polls
         * these fields.
         */
        volatile boolean started;
        volatile boolean done;
        volatile long last;
        volatile int error;
        volatile int calls;

        @Override
        public void onStart() {
            started = true;
        }

        @Override
        public void onLoading(long current, long total, boolean isDone) {
            calls++;
            last = current;
            // OR-ed so done stays true once any call reports completion.
            done |= isDone;
        }

        @Override
        public void onError(int code, IOException e) {
            error = code;
        }
    }

    @Test
    public void downloadWritesTheFileAndReportsProgressToItsOwnListenerOnly() throws Exception {
        Progress first = new Progress();
        // The file is written as a.bin under FileUtils.getDirsApp("/dl").
        AsyncHttpRequest.download(base + "/file", "/dl", "a.bin", first);
        TestScreen.await(() -> first.done);
        // Count taken after the first download ends, to compare once the second has run.
        int firstCalls = first.calls;
        File a = new File(FileUtils.getDirsApp("/dl"), "a.bin");
        // Waits until the file reaches its full 20000 bytes, as well as for done.
        TestScreen.await(() -> a.length() == 20000);
        assertTrue(first.started);
        assertEquals(20000, first.last);

        Progress second = new Progress();
        AsyncHttpRequest.download(base + "/file", "/dl", "b.bin", second);
        TestScreen.await(() -> second.done);
        // The first listener's count must stay the same while the second download runs.
        assertEquals("the second download drives the first listener", firstCalls, first.calls);
        assertEquals(20000, second.last);

        Progress missing = new Progress();
        AsyncHttpRequest.download(base + "/file/missing", "/dl", "c.bin", missing);
        TestScreen.await(() -> missing.error != 0);
        assertEquals(404, missing.error);
        // A 404 leaves no file behind under the requested name.
        assertFalse(new File(FileUtils.getDirsApp("/dl"), "c.bin").exists());
    }
}
