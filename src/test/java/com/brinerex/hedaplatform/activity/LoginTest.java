/*
 * Exercises LoginActivity, built directly with Robolectric. Session.customer chooses the customer
 * number and its login mode, the test types into the fields and clicks the login button, then
 * checks the next started screen, saved preferences and toasts. In SMS mode it also reads the code
 * StubServer issued. Session.start and Session.stop bracket each test.
 */
package com.brinerex.hedaplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinerex.hedaplatform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.StubServer;

/** Login: account + password, mobile + SMS code, by the customer number's login mode. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        Session.start();
    }

    @After
    public void tearDown() {
        Session.stop();
    }

    private static void type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    @Test
    public void accountAndPasswordSignIn() throws Exception {
        // Login mode 0 hides the mobile block, leaving account and password.
        Session.customer("8895", 0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.GONE, login.findViewById(R.id.ll_mode_mobile).getVisibility());
        type(login, R.id.edt_mobile, "zhangwei");
        type(login, R.id.edt_psd, "Zw@123456");
        login.findViewById(R.id.btn_login).performClick();

        assertEquals(MainActivity.class.getName(), Session.next().getComponent().getClassName());
        assertTrue(login.isFinishing());
        String token = Session.prefs().getString("token", "");
        // The saved token must work: userinfo called with it answers Code 0.
        assertEquals(0, Session.post("/app/v1.0/userinfo.json", token, new com.alibaba.fastjson.JSONObject()).getIntValue("Code"));
        // The account name typed in is kept under loginPhone.
        assertEquals("zhangwei", Session.prefs().getString("loginPhone", ""));
    }

    /** The server's message is shown, the password is cleared, the screen stays. */
    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        Session.customer("8895", 0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_mobile, "zhangwei");
        type(login, R.id.edt_psd, "wrong-pass");
        Session.quietToasts();
        login.findViewById(R.id.btn_login).performClick();

        assertEquals("用户名或密码错误", Session.toast());
        // A failure clears only the password field, and no token is saved.
        assertEquals("", ((EditText) login.findViewById(R.id.edt_psd)).getText().toString());
        assertFalse(login.isFinishing());
        assertEquals("", Session.prefs().getString("token", ""));
    }

    /** loginMode 1: the SMS code (60 s countdown on its button), then sign-in with it. */
    @Test
    public void mobileAndSmsCodeSignIn() throws Exception {
        // Customer 9895 with login mode 1 hides the account block.
        Session.customer("9895", 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.GONE, login.findViewById(R.id.ll_mode_account).getVisibility());
        TextView txtCode = login.findViewById(R.id.txt_code);
        type(login, R.id.edt_sms, "13900000002");
        txtCode.performClick();
        // Waits for both the server having issued a code and the button being disabled, since the
        // request is asynchronous.
        com.android.app.lib.TestScreen.await(() -> StubServer.smsCode("13900000002") != null && !txtCode.isEnabled());
        assertEquals("剩余60秒", txtCode.getText().toString());
        // 61 seconds of looper time passes the end of the 60 s countdown with a second to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(txtCode.isEnabled());
        assertEquals("获取验证码", txtCode.getText().toString());

        // The code the server issued for this number is typed back.
        type(login, R.id.edt_code, StubServer.smsCode("13900000002"));
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), Session.next().getComponent().getClassName());
        assertFalse(Session.prefs().getString("token", "").isEmpty());
        // The mobile used is kept under loginMobile.
        assertEquals("13900000002", Session.prefs().getString("loginMobile", ""));
    }

    /** An empty field is refused before any request. */
    @Test
    public void emptyFieldsAreRefused() throws Exception {
        Session.customer("8895", 0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_mobile, "zhangwei");
        Session.quietToasts();
        login.findViewById(R.id.btn_login).performClick();
        // With the password empty, the enter_msg string is shown.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.enter_msg), Session.toast());

        Session.customer("9895", 1);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_sms, "13900000002");
        Session.quietToasts();
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码", Session.toast());
        // No code was issued and no screen started, so the empty code is refused before any
        // request.
        assertNull(StubServer.smsCode("13900000002"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
