/*
 * Robolectric tests for ScanActivity and ScanLoginConfirmActivity against StubServer.
 * ZXingView.cameraPicture holds a QR picture made by Session.qr, and the scanner reads it when the
 * screen is set up. Gallery pictures come back through receiveResult instead. A scan-login code
 * opens the confirm screen, which posts the code and reports by toast. Any other code is returned
 * to the caller.
 */
package com.brinerex.hedaplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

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
import server.StubServer;

/** QR scan (camera, gallery) and scan-login confirmation. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Before
    public void setUp() {
        Session.start();
    }

    @After
    public void tearDown() {
        // cameraPicture is static, so it is cleared to keep the next test's scanner from reading
        // this code.
        ZXingView.cameraPicture = null;
        Session.stop();
    }

    /** The camera reads a web console's login code: the confirm screen posts it and the console is signed in. */
    @Test
    public void scanLoginCodeIsConfirmed() throws Exception {
        Session.signIn("zhangwei", "Zw@123456");
        // The server issues a fresh login code, which is encoded as the picture the camera sees.
        String code = StubServer.newScanLoginCode();
        ZXingView.cameraPicture = Session.qr(code);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // The scan finds the code during setup, and a scan-login code leads straight to the
        // confirm screen, with the code as an extra.
        Intent next = Session.next();
        assertEquals(ScanLoginConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(code, next.getStringExtra("code"));
        assertTrue(scan.isFinishing());

        // The confirm screen is built from the very intent the scanner started.
        ScanLoginConfirmActivity confirm = Robolectric.buildActivity(ScanLoginConfirmActivity.class, next).setup().get();
        Session.quietToasts();
        confirm.findViewById(R.id.tv_confirm).performClick();
        // The success text is the server's, shown as a toast.
        assertEquals("登录成功", Session.toast());
        assertTrue(confirm.isFinishing());

        // the code is used up: a second confirmation is refused and the screen stays
        ScanLoginConfirmActivity again = Robolectric.buildActivity(ScanLoginConfirmActivity.class, next).setup().get();
        Session.quietToasts();
        again.findViewById(R.id.tv_confirm).performClick();
        assertEquals("二维码已失效，请刷新后重试", Session.toast());
        assertFalse(again.isFinishing());
    }

    /** Any other code, from a gallery picture, goes back to the caller as QRCodeResult. */
    @Test
    public void galleryCodeIsReturned() throws Exception {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // The photo link opens the gallery picker for a result instead of the camera.
        scan.findViewById(R.id.txt_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        // This text is not a scan-login code, so it goes back to the caller rather than to the
        // confirm screen.
        String picture = Session.qr("SB-3304241985");
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture))));
        // Decoding the picture is asynchronous; the screen finishing marks that its result is set.
        TestScreen.await(scan::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("SB-3304241985", shadowOf(scan).getResultIntent().getStringExtra("QRCodeResult"));
    }
}
