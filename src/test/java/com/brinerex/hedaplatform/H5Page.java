package com.brinerex.hedaplatform;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.util.AppUtils;
import com.brinerex.hedaplatform.activity.H5Activity;
import com.clj.fastble.BleManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * H5Activity as its page sees it: post a message as window.native.postMessage(json) does (on a
 * bridge thread of its own, as the platform calls it) and read the replies, each
 * javascript:response(...) the activity loaded, as JSON {msgid, method, params}.
 * Tests and RunApp that use it register the shadow: {@code @Config(shadows = H5Page.Web.class)}.
 * The X5 WebView stand-in holds a system WebView (getView()): web(activity) is its shadow, which
 * keeps every page and script loaded; Robolectric's own shadowOf(webView) gives getLastLoadedUrl(),
 * getLastEvaluatedJavascript() (the last javascript: call, prefix cut) and
 * getJavascriptInterface("native").
 */
public final class H5Page {
    public final H5Activity activity;
    private int seen;

    public H5Page(H5Activity activity) {
        this.activity = activity;
    }

    /** Starts H5Activity on url (extra "url", as the app starts it) with what the splash screen sets up first. */
    public static H5Page open(String url) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BleManager.getInstance().init(RuntimeEnvironment.getApplication());
        Bundle b = new Bundle();
        b.putString("url", url);
        ActivityController<H5Activity> c = Robolectric.buildActivity(H5Activity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), H5Activity.class).putExtras(b));
        // H5Activity reads its settings before its base sets the current activity
        AppUtils.setActivity(c.get());
        c.setup();
        idle();
        return new H5Page(c.get());
    }

    /**
     * Calls postMessage(json) as the page does, then runs what it handed to the UI thread. The bridge thread has a
     * Looper, as the platform's JavaBridge thread has, but it is not run: what a call schedules on the bridge thread
     * itself (change_sn's finish and exit 100 ms later) does not happen here.
     */
    public void post(String json) throws Exception {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread bridge = new Thread(() -> {
            try {
                Looper.prepare();
                activity.postMessage(json);
            } catch (Throwable t) {
                failure.set(t);
            }
        }, "JavaBridge");
        bridge.start();
        bridge.join();
        idle();
        if (failure.get() != null) {
            throw new AssertionError("postMessage " + json, failure.get());
        }
    }

    /** Every reply so far. */
    public List<JSONObject> replies() {
        List<JSONObject> replies = new ArrayList<>();
        for (String script : web(activity).scripts) {
            if (script.startsWith("response(") && script.endsWith(")")) {
                replies.add(JSON.parseObject(script.substring(9, script.length() - 1)));
            }
        }
        return replies;
    }

    /** The replies since the last call. */
    public List<JSONObject> newReplies() {
        List<JSONObject> all = replies();
        List<JSONObject> fresh = new ArrayList<>(all.subList(Math.min(seen, all.size()), all.size()));
        seen = all.size();
        return fresh;
    }

    /** Runs the main looper until a reply of that method arrives (network answers come later); returns it. */
    public JSONObject await(String method) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            for (JSONObject reply : replies()) {
                if (method.equals(reply.getString("method"))) {
                    return reply;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no reply " + method + " in " + replies());
    }

    /** The last page (not script) the web view loaded. */
    public String url() {
        List<String> loaded = web(activity).loaded;
        return loaded.isEmpty() ? null : loaded.get(loaded.size() - 1);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shadow of the system web view inside the activity's X5 web view. */
    public static Web web(H5Activity activity) {
        return Shadow.extract(find(activity.getWindow().getDecorView()));
    }

    private static WebView find(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** Robolectric's web view shadow keeping every page and script (its own keeps the last); page loads finish. */
    @Implements(WebView.class)
    public static class Web extends ShadowWebView {
        public final List<String> loaded = new CopyOnWriteArrayList<>();
        public final List<String> scripts = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            loaded.add(url);
            performSuccessfulPageLoadClientCallbacks();
            super.loadUrl(url);
        }

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }
}
