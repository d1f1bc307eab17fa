/*
 * Exercises the settings screen with a signed-in session. setUp starts Session and signs in,
 * keeping the token, and tearDown stops Session. Each test builds SystemSetActivity through
 * open(), clicks a row, and checks the component, action, data and extras of the intent it
 * launched, taken from Session.next(). Preferences are seeded and read through Session.prefs().
 * The package-update test also runs the DownloadActivity that its row starts and checks the stored
 * version afterwards.
 */
package com.brinerex.hedaplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.TestScreen;
import com.brinerex.hedaplatform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.StubServer;

/** Settings. */
@RunWith(RobolectricTestRunner.class)
public class SystemSetTest {
    private String token;

    @Before
    public void setUp() throws Exception {
        Session.start();
        // The token is kept so the logout test can post with it after signing out and see that the
        // server rejects it.
        token = Session.signIn("zhangwei", "Zw@123456");
    }

    @After
    public void tearDown() {
        Session.stop();
    }

    private static SystemSetActivity open() {
        return Robolectric.buildActivity(SystemSetActivity.class).setup().get();
    }

    private static String text(SystemSetActivity screen, int id) {
        // The id must name a TextView in the settings layout, or the cast fails.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The server has 2.1.0 for this app (1.0): its download page opens and the update badge shows. */
    @Test
    public void versionCheckOpensTheDownload() throws Exception {
        SystemSetActivity screen = open();
        assertEquals("当前版本：1.0", text(screen, R.id.tv_version));
        screen.findViewById(R.id.ll_vertical).performClick();
        Intent next = Session.next();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // StubServer.start() serves here as the base URL; the download link is that URL plus the
        // apk path for app 8895.
        assertEquals(StubServer.start() + "/download/android/8895.apk", next.getDataString());
        // The flag stays set in preferences after the check.
        assertTrue(Session.prefs().getBoolean("hd_app_update_need", false));
    }

    @Test
    public void cacheSizeAndClear() throws Exception {
        File cached = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3072 zero bytes, which the screen shows as 3.00KB: 3072 / 1024 = 3, with two
            // decimals.
            out.write(new byte[3072]);
        }
        SystemSetActivity screen = open();
        assertEquals("3.00KB", text(screen, R.id.tv_cache));
        screen.findViewById(R.id.ll_clean_vertical).performClick();
        // The main looper runs for a second before the checks, so posted clearing work has time to
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(cached.exists());
        // An empty cache shows as 0K rather than 0.00KB, so zero is formatted apart from other
        // sizes.
        assertEquals("0K", text(screen, R.id.tv_cache));
    }

    /** Notifications, switch customer, gesture switch (on: turning it off) and modify, change password. */
    @Test
    public void rowsOpenTheirScreens() throws Exception {
        // A stored gesture password is what makes the switch start checked and the modify row
        // visible below.
        Session.prefs().edit().putString("pwd_gesture", "0125").commit();
        SystemSetActivity screen = open();

        screen.findViewById(R.id.ll_notice).performClick();
        Intent next = Session.next();
        // This row opens the system app-details settings for this package, not an in-app screen.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", next.getAction());
        assertEquals("package:com.brinerex.hedaplatform", next.getDataString());

        screen.findViewById(R.id.ll_dl_vertical).performClick();
        next = Session.next();
        assertEquals(GetCodeActivity.class.getName(), next.getComponent().getClassName());
        // The From extra names the settings screen as the origin.
        assertEquals("SystemSetActivity", next.getStringExtra("From"));

        Switch gesture = screen.findViewById(R.id.sw_gesture);
        assertTrue(gesture.isChecked());
        // setPressed(true) makes the click resemble a real touch before the toggle fires; with the
        // switch on, the result is GestureLockActivity in close mode.
        gesture.setPressed(true);
        gesture.performClick();
        next = Session.next();
        assertEquals(GestureLockActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("close", next.getStringExtra("GESTURE"));

        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_gesture_modify).getVisibility());
        screen.findViewById(R.id.ll_gesture_modify).performClick();
        assertEquals("modify", Session.next().getStringExtra("GESTURE"));

        screen.findViewById(R.id.ll_modify_pwd).performClick();
        assertEquals(ModifyPwdActivity.class.getName(), Session.next().getComponent().getClassName());
    }

    /** A newer package on the server: the download installs it and comes back here (no login screen). */
    @Test
    public void packageUpdateStartsTheDownload() throws Exception {
        Session.prefs().edit().putString("8895_h5_version", "1.0.2").commit();
        SystemSetActivity screen = open();
        // The label pairs code 8895 with the stored 1.0.2, which is older than the server's 1.0.3.
        assertEquals("8895 当前版本：1.0.2", text(screen, R.id.txt_h5_version));
        screen.findViewById(R.id.ll_update_vertical).performClick();
        Intent next = Session.next();
        assertEquals(DownloadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("8895", next.getStringExtra("CODE"));
        // "to" names this screen as the return point, which is why nothing new is started when the
        // download ends.
        assertEquals("SystemSetActivity", next.getStringExtra("to"));
        // Storage is mounted before the download runs, as StartTest's setUp also does.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class, next).setup().get();
        TestScreen.await(download::isFinishing);
        assertEquals("1.0.3", Session.prefs().getString("8895_h5_version", ""));
        // The download only finished, returning to settings, and started no other screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // With CONFIG_SN set to Ab95, a fresh screen shows that code in lower case with the
        // version stored under Ab95_h5_version.
        Session.prefs().edit().putString("CONFIG_SN", "Ab95").putString("Ab95_h5_version", "2.0.0").commit();
        assertEquals("ab95 当前版本：2.0.0", text(open(), R.id.txt_h5_version));
    }

    /** Logout: confirmed in the dialog, the server's session ends, then the local one. */
    @Test
    public void logoutEndsBothSessions() throws Exception {
        SystemSetActivity screen = open();
        screen.findViewById(R.id.btn_logout).performClick();
        // The confirm button lives in the dialog opened by the logout button, found as the latest
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), Session.next().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The token is emptied rather than removed, so a null default still reads back as an empty
        // string.
        assertEquals("", Session.prefs().getString("token", null));
        // Code 14001 for the old token shows the server session ended as well.
        assertEquals(14001, Session.post("/app/v1.0/userinfo.json", token, new JSONObject()).getIntValue("Code"));
    }
}
