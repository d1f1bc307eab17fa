package com.brinerex.hedaplatform.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.constant.Global;
import com.brinerex.hedaplatform.H5Page;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** The bridge tests' page: customer 8895, user u1 (zhangwei), calls by method name. */
final class Pages {
    private Pages() {
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Global.class.getName(), Context.MODE_PRIVATE);
    }

    /** H5Activity on a page of the package, as the signed-in user u1 of customer 8895. */
    static H5Page open(String url) {
        prefs().edit().putString("CONFIG_SN", "8895").putString("userId", "u1").putString("cid", "c1")
                .putString("serverAddress", System.getProperty("server", "http://127.0.0.1:9")).commit();
        H5Page page = H5Page.open(url);
        page.newReplies();
        return page;
    }

    static H5Page open() {
        return open("/static/apps/index.html");
    }

    /** Posts {msgid:"m", method, params} and returns the replies of that method it brought. */
    static List<JSONObject> call(H5Page page, String method, String params) throws Exception {
        page.post("{\"msgid\":\"m\",\"method\":\"" + method + "\",\"params\":" + params + "}");
        return of(page, method);
    }

    /** The one reply's params (fails unless exactly one reply came, with msgid "m"). */
    static JSONObject one(H5Page page, String method, String params) throws Exception {
        List<JSONObject> replies = call(page, method, params);
        if (replies.size() != 1 || !"m".equals(replies.get(0).getString("msgid"))) {
            throw new AssertionError(method + ": " + replies);
        }
        return replies.get(0).getJSONObject("params");
    }

    /** The new replies of one method. */
    static List<JSONObject> of(H5Page page, String method) {
        List<JSONObject> replies = new ArrayList<>();
        for (JSONObject reply : page.newReplies()) {
            if (method.equals(reply.getString("method"))) {
                replies.add(reply);
            }
        }
        return replies;
    }

    /**
     * Runs the main looper, its clock moving with real time (delayed tasks of other loopers fall due), until the
     * page has had n replies of that method (network answers come later); returns them.
     */
    static List<JSONObject> await(H5Page page, String method, int n) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            List<JSONObject> replies = new ArrayList<>();
            for (JSONObject reply : page.replies()) {
                if (method.equals(reply.getString("method"))) {
                    replies.add(reply);
                }
            }
            if (replies.size() >= n || System.currentTimeMillis() > end) {
                return replies;
            }
            Thread.sleep(10);
        }
    }

    /** Signs zhangwei in at the server stand-in and stores the token as the login screen does. */
    static void signIn() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.start() + "/app/v1.0/login.json").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        try (OutputStream os = c.getOutputStream()) {
            os.write(("{\"username\":\"zhangwei\",\"password\":\""
                    + java.util.Base64.getEncoder().encodeToString("Zw@123456".getBytes(StandardCharsets.UTF_8)) + "\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        String token = JSONObject.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getJSONObject("Response").getString("access_token");
        prefs().edit().putString("token", token).commit();
    }
}
