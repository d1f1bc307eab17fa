package com.brinerex.hedaplatform.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.TestScreen;
import com.android.app.lib.constant.Global;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import server.StubServer;

/** The server stand-in for the account screens' tests, a signed-in session, QR code pictures. */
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
    }

    /** Customer number 8895 as DownloadActivity leaves it, and a token of the account (as login.json gives it). */
    static void signIn(String account, String password) throws Exception {
        SharedPreferences.Editor sld = prefs().edit();
        sld.putString("serverAddress", StubServer.start());
        sld.putString("cid", "ops8895");
        sld.putString("CONFIG_SN", "8895");
        JSONObject body = new JSONObject();
        body.put("username", account);
        body.put("password", java.util.Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8)));
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.start() + "/app/v1.0/login.json").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        String answer = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        sld.putString("token", JSONObject.parseObject(answer).getJSONObject("Response").getString("access_token")).commit();
    }

    /** The app's settings (SharedLocalData's file). */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Global.class.getName(), Context.MODE_PRIVATE);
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

    /** DialogUtils.showToast drops a toast within 1500 ms of the one before: wait that out before an action whose toast counts. */
    static void quietToasts() throws InterruptedException {
        Thread.sleep(1600);
        ShadowToast.reset();
    }
}
