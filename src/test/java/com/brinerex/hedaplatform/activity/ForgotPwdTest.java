/*
 * Opens ForgotPwdActivity and checks only its local input checks, each of which shows a toast. A
 * seven-digit mobile number is refused when a code is requested, and differing new and confirm
 * passwords are refused on confirm.
 */
package com.brinerex.hedaplatform.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.brinerex.hedaplatform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Forgot password: the first commit names no endpoint, so the screen opens and checks its input only. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPwdTest {

    @Before
    public void setUp() {
        Session.start();
    }

    @After
    public void tearDown() {
        Session.stop();
    }

    @Test
    public void inputIsChecked() throws Exception {
        ForgotPwdActivity screen = Robolectric.buildActivity(ForgotPwdActivity.class).setup().get();
        assertEquals("忘记密码", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());

        ((EditText) screen.findViewById(R.id.edt_mobile)).setText("1380000");
        // Session.quietToasts is called right before each click whose toast is checked, so the
        // toast read afterwards belongs to that click.
        Session.quietToasts();
        screen.findViewById(R.id.btn_get_code).performClick();
        assertEquals("请输入正确的手机号!", Session.toast());

        ((EditText) screen.findViewById(R.id.edt_mobile)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.edt_code)).setText("123456");
        ((EditText) screen.findViewById(R.id.edt_new_pwd)).setText("Newpass2024");
        ((EditText) screen.findViewById(R.id.edt_confirm_pwd)).setText("Newpass2025");
        Session.quietToasts();
        // All other fields are valid and the passwords differ only in their last character, so the
        // mismatch is the only message expected.
        screen.findViewById(R.id.btn_confirm).performClick();
        assertEquals("两次输入的密码不一致!", Session.toast());
    }
}
