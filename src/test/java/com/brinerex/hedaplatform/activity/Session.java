package com.brinerex.hedaplatform.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.TestScreen;
import com.android.app.lib.constant.Global;
import com.android.app.lib.util.DialogUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.imageio.ImageIO;

import server.StubServer;

/** The server stand-in for the screens' tests, a signed-in session, QR code pictures, toasts, the top window. */
final class Session {
    private Session() {
    }

    /** The server stand-in, and a screen on before the one under test (as the app always has: AppUtils needs one). */
    static void start() {
        System.setProperty("server", StubServer.start());
        StubServer.reset();
        Robolectric.buildActivity(TestScreen.class).setup();
    }

    static void stop() {
        System.clearProperty("server");
        // The app sets its Picasso once per JVM, but between tests Robolectric empties every looper's queue, Picasso's
        // dispatcher's too: an image still on its way then never completes, and a later load of it waits on it for good.
        // This test's Picasso ends with it; the next test's application sets its own.
        Picasso picasso = ReflectionHelpers.getStaticField(Picasso.class, "singleton");
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        if (picasso != null) {
            picasso.shutdown();
        }
    }

    /** The app's settings (SharedLocalData's file). */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Global.class.getName(), Context.MODE_PRIVATE);
    }

    /** A customer number's settings as DownloadActivity stores them. */
    static void customer(String sn, int loginMode) {
        prefs().edit().putString("serverAddress", StubServer.start()).putString("cid", "ops" + sn)
                .putString("CONFIG_SN", sn).putInt("loginMode", loginMode).commit();
    }

    /** Customer number 8895 and the token login.json gives the account. */
    static String signIn(String account, String password) throws Exception {
        customer("8895", 0);
        JSONObject body = new JSONObject();
        body.put("username", account);
        body.put("password", java.util.Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8)));
        String token = post("/app/v1.0/login.json", "", body).getJSONObject("Response").getString("access_token");
        prefs().edit().putString("token", token).commit();
        return token;
    }

    /** A request straight to the server stand-in (not through the app). */
    static JSONObject post(String path, String token, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.start() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        c.setRequestProperty("Authorization", token);
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        return JSONObject.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** The next screen started (waits for the server's answer that starts it). */
    static Intent next() throws Exception {
        TestScreen.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The text of the toast shown after quietToasts (waits for it). */
    static String toast() throws Exception {
        TestScreen.await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** A PNG file holding the QR code of text. */
    static String qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = File.createTempFile("qrcode", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    /** DialogUtils.showToast drops a toast within 1500 ms of the one before (another test's too): before an action whose toast counts. */
    static void quietToasts() {
        ReflectionHelpers.setStaticField(DialogUtils.class, "lastTime", 0L);
        ShadowToast.reset();
    }

    /** start(), and zhangwei (u1) signed in: token and ids where LoginActivity keeps them. */
    static void logIn() throws Exception {
        start();
        signIn("zhangwei", "Zw@123456");
        prefs().edit().putString("userId", "u1").putString("userName", "张伟").commit();
    }

    /** The window added last (a popup or dialog over the activity). */
    static View topWindow() {
        shadowOf(Looper.getMainLooper()).idle();
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        return views.get(views.size() - 1);
    }
}
