/*
 * Robolectric tests for ModifyPwdActivity against StubServer, with zhangwei signed in so the
 * screen has a token. confirm fills the old, new and repeated passwords and taps confirm. Each
 * test then reads the outcome from the next started screen, the latest toast, or the saved
 * preferences.
 */
package com.brinerex.hedaplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.brinerex.hedaplatform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Change password: the rules, then changepwd.json and a new sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPwdTest {
    private ModifyPwdActivity screen;

    @Before
    public void setUp() throws Exception {
        Session.start();
        Session.signIn("zhangwei", "Zw@123456");
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be clicked.
        screen = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Session.stop();
    }

    private void confirm(String old, String fresh, String again) throws Exception {
        ((EditText) screen.findViewById(R.id.edt_old_pwd)).setText(old);
        ((EditText) screen.findViewById(R.id.edt_new_pwd)).setText(fresh);
        ((EditText) screen.findViewById(R.id.edt_confirm_pwd)).setText(again);
        // Toasts are reset before each tap, so every call here reports its own toast even though
        // the calls follow each other within milliseconds.
        Session.quietToasts();
        screen.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void changedPasswordSignsOut() throws Exception {
        confirm("Zw@123456", "Newpass2024", "Newpass2024");
        Intent next = Session.next();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("modify_pwd", next.getStringExtra("from"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.success_change), Session.toast());
        // The token is kept as an empty string rather than removed; if it were removed, the null
        // default would be returned instead.
        assertEquals("", Session.prefs().getString("token", null));
        // Signing in again, straight to the server, with the new password shows that the server
        // now holds it.
        Session.signIn("zhangwei", "Newpass2024");
    }

    /** Mismatched and weak new passwords are refused here; a wrong old one by the server. */
    @Test
    public void mistakesAreRefused() throws Exception {
        confirm("Zw@123456", "Newpass2024", "Newpass2025");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pwd_different), Session.toast());
        // A new password of only lower-case letters and digits is refused locally, while
        // "Newpass2024", which adds a capital, passes.
        confirm("Zw@123456", "newpass2024", "newpass2024");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ensure_psg), Session.toast());
        // The old password is not checked locally, so the server's own message is shown as the
        // toast.
        confirm("Zw@000000", "Newpass2024", "Newpass2024");
        assertEquals("原密码错误", Session.toast());
        // None of the three refusals closes the screen.
        assertFalse(screen.isFinishing());
    }
}
