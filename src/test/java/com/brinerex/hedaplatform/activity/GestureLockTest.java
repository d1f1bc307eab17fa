/*
 * Drives GestureLockActivity in the four modes named by the GESTURE extra: open, close, modify and
 * check. draw turns a digit string into touch events through the cell centres of a 3 by 3 grid,
 * and hint reads the prompt text. Each test then checks the pwd_gesture preference, a toast, or
 * the next started intent through Session. The check-mode tests sign in first, so the token is
 * cleared locally and also refused by the server afterwards.
 */
package com.brinerex.hedaplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brinerex.hedaplatform.R;
import com.wangnan.library.GestureLockView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Gesture lock: open (twice, matching, at least 4 points), close, check, modify, forgot. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

    @Before
    public void setUp() {
        Session.start();
    }

    @After
    public void tearDown() {
        Session.stop();
    }

    private static GestureLockActivity open(String mode) {
        GestureLockActivity screen = Robolectric.buildActivity(GestureLockActivity.class,
                new Intent().putExtra("GESTURE", mode)).setup().get();
        // Idles the main looper after setup so posted work, such as layout, has run before draw
        // reads the view's size.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** A finger through the centres of the cells (digits 0-8, row by row). */
    private static void draw(GestureLockActivity screen, String pattern) {
        GestureLockView view = screen.findViewById(R.id.glv);
        // Cells are squares of a third of the shorter side, and the grid is centred in the view.
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < pattern.length(); i++) {
            int c = pattern.charAt(i) - '0';
            // Digit c lies at column c % 3 and row c / 3; for c = 5 on a 900 by 900 view, cell is
            // 300, x = 300 * 2.5 = 750 and y = 300 * 1.5 = 450.
            float x = (view.getWidth() - cell * 3) / 2 + cell * (c % 3 + 0.5f);
            float y = (view.getHeight() - cell * 3) / 2 + cell * (c / 3 + 0.5f);
            // The first point is a DOWN and the others are MOVEs; an UP at the last point ends the
            // pattern.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == pattern.length() - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String hint(GestureLockActivity screen) {
        return ((TextView) screen.findViewById(R.id.txt_input_gesture_text)).getText().toString();
    }

    @Test
    public void openSetsAMatchingPatternOfFourPoints() throws Exception {
        GestureLockActivity screen = open("open");
        Session.quietToasts();
        // Three points are too few: a toast asks for at least four, and the next drawing is taken
        // as the first pattern.
        draw(screen, "012");
        assertEquals("最少连接4个点，请重新输入", Session.toast());
        draw(screen, "0125");
        assertEquals("再次绘制解锁图案", hint(screen));
        Session.quietToasts();
        draw(screen, "03678");
        // A second drawing unlike the first stores nothing. The following 0125 still matches the
        // first pattern and is saved.
        assertEquals("与上次绘制不一致，请重新绘制", Session.toast());
        assertEquals("", Session.prefs().getString("pwd_gesture", ""));
        draw(screen, "0125");
        assertEquals("0125", Session.prefs().getString("pwd_gesture", ""));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closeTakesTheStoredPattern() {
        Session.prefs().edit().putString("pwd_gesture", "0125").commit();
        GestureLockActivity screen = open("close");
        draw(screen, "0125");
        // Closing leaves pwd_gesture as an empty string rather than removing it, since the null
        // default is not returned.
        assertEquals("", Session.prefs().getString("pwd_gesture", null));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void modifyAsksTheOldPatternThenTheNewOneTwice() {
        Session.prefs().edit().putString("pwd_gesture", "0125").commit();
        GestureLockActivity screen = open("modify");
        // The old pattern comes first, then the hint asks for a new one, which is drawn twice
        // before it is stored.
        draw(screen, "0125");
        assertEquals("绘制解锁图案", hint(screen));
        draw(screen, "3678");
        draw(screen, "3678");
        assertEquals("3678", Session.prefs().getString("pwd_gesture", ""));
        assertTrue(screen.isFinishing());
    }

    /** Check on opening the app: no way back; three wrong patterns sign out (server, then here) after the dialog. */
    @Test
    public void checkSignsOutAfterThreeWrongPatterns() throws Exception {
        String token = Session.signIn("zhangwei", "Zw@123456");
        Session.prefs().edit().putString("pwd_gesture", "0125").commit();
        GestureLockActivity screen = open("check");
        // In check mode the back press is ignored and the screen stays open.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        for (int i = 0; i < 3; i++) {
            draw(screen, "3456");
        }
        // The wrong attempts are counted in gesture_error_count; after the third, the dialog's
        // confirm button ends the session.
        assertEquals(3, Session.prefs().getInt("gesture_error_count", 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();

        assertEquals(LoginActivity.class.getName(), Session.next().getComponent().getClassName());
        assertEquals("", Session.prefs().getString("token", null));
        assertEquals("", Session.prefs().getString("pwd_gesture", null));
        // Code 14001 for userinfo.json with the old token shows that the server has ended that
        // session.
        assertEquals(14001, Session.post("/app/v1.0/userinfo.json", token, new JSONObject()).getIntValue("Code"));
    }

    @Test
    public void forgotSignsOut() throws Exception {
        Session.signIn("zhangwei", "Zw@123456");
        Session.prefs().edit().putString("pwd_gesture", "0125").commit();
        GestureLockActivity screen = open("check");
        // The forgot link brings up a dialog; its confirm clears both the pattern and the token
        // and opens the login screen.
        screen.findViewById(R.id.txt_gesture_forgot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), Session.next().getComponent().getClassName());
        assertEquals("", Session.prefs().getString("pwd_gesture", null));
        assertEquals("", Session.prefs().getString("token", null));
    }
}
