/*
 * Tests GetCodeActivity, which takes a customer number from a keypad, the live camera or a gallery
 * picture and opens DownloadActivity with it in the CODE extra. press taps keypad buttons found by
 * their digit tags inside the gl layout. The camera path reads the QR picture set in the static
 * ZXingView.cameraPicture, which tearDown resets so later tests start without one. Started with
 * From set to SystemSetActivity, the screen also ends the session on the server and clears the
 * local token.
 */
package com.brinerex.hedaplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.TestScreen;
import com.brinerex.hedaplatform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

/** Customer number: keypad, live scan, gallery QR; from the settings it also signs out. */
@RunWith(RobolectricTestRunner.class)
public class GetCodeTest {

    @Before
    public void setUp() {
        Session.start();
    }

    @After
    public void tearDown() {
        ZXingView.cameraPicture = null;
        Session.stop();
    }

    /**
     * Each digit is found by its tag, so every keypad button must carry its digit as a String tag.
     */
    private static void press(Activity screen, String digits) {
        View keypad = screen.findViewById(R.id.gl);
        for (char d : digits.toCharArray()) {
            keypad.findViewWithTag(String.valueOf(d)).performClick();
        }
    }

    /** From the login screen's button: four digits of a known number open the package download. */
    @Test
    public void keypadNumberOpensDownload() throws Exception {
        // Makes 8895 a known customer number before any screen is opened.
        Session.customer("8895", 0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_scan).performClick();
        Intent open = Session.next();
        // The login button puts From=login in the intent, and that same intent starts
        // GetCodeActivity below.
        assertEquals("login", open.getStringExtra("From"));

        GetCodeActivity screen = Robolectric.buildActivity(GetCodeActivity.class, open).setup().get();
        press(screen, "8895");
        Intent next = Session.next();
        assertEquals(DownloadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("8895", next.getStringExtra("CODE"));
    }

    /** An unknown number says so and clears the digits for another try. */
    @Test
    public void unknownNumberIsRefused() throws Exception {
        GetCodeActivity screen = Robolectric.buildActivity(GetCodeActivity.class).setup().get();
        press(screen, "12");
        // After two digits the delete control shows; after the fourth digit of an unknown number
        // it is hidden again as the digits are cleared.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_del).getVisibility());
        Session.quietToasts();
        press(screen, "34");
        assertEquals("客户编号未找到，请重试！", Session.toast());
        assertEquals(View.GONE, screen.findViewById(R.id.txt_del).getVisibility());
    }

    /** The live camera reads the number's QR code. */
    @Test
    public void scannedNumberOpensDownload() throws Exception {
        // Set before the activity is built and the scan panel is opened, so the camera has a
        // picture to read.
        ZXingView.cameraPicture = Session.qr("9895");
        GetCodeActivity screen = Robolectric.buildActivity(GetCodeActivity.class).setup().get();
        screen.findViewById(R.id.ll_scan).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_container_scan).getVisibility());
        Intent next = Session.next();
        assertEquals(DownloadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9895", next.getStringExtra("CODE"));
    }

    /** Switching customers from the settings: a QR picture from the gallery, and the session ends on the server and here. */
    @Test
    public void galleryNumberFromSettingsSignsOut() throws Exception {
        String token = Session.signIn("zhangwei", "Zw@123456");
        GetCodeActivity screen = Robolectric.buildActivity(GetCodeActivity.class,
                new Intent().putExtra("From", "SystemSetActivity")).setup().get();
        screen.findViewById(R.id.ll_scan).performClick();
        screen.findViewById(R.id.txt_photo).performClick();
        // The gallery pick is started for a result and also seen by Session.next as
        // ACTION_GET_CONTENT; receiveResult answers it with a file URI of a QR picture for 9895.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, Session.next().getAction());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(Session.qr("9895")))));
        Intent next = Session.next();
        assertEquals("9895", next.getStringExtra("CODE"));
        // The token is cleared locally at once, while the server side is checked by polling until
        // the old token is refused.
        assertEquals("", Session.prefs().getString("token", null));
        // the server's logout.json has ended the token
        TestScreen.await(() -> Session.post("/app/v1.0/userinfo.json", token, new JSONObject()).getIntValue("Code") == 14001);
    }
}
