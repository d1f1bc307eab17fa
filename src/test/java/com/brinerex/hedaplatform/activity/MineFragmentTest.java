/*
 * Robolectric tests for MineActivity, run against StubServer with zhangwei signed in. setUp
 * fetches config.json, takes the "system" object of its Response, and commits it with profile
 * values to the app's preferences before any screen starts, so the screen reads them when it is
 * created. Each test starts the screen through MainActivityTest.start. It then checks views,
 * intents taken with Session.next, saved preferences, or the HandlerEvents that onEvent collects.
 * tearDown releases the shared state in reverse order: the EventBus registration, the trace
 * service, the open screens, then the server session.
 */
package com.brinerex.hedaplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.event.HandlerEvent;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.core.HedaApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** MineActivity and the mine page: profile, rows by config, night mode, trace switch, rows to their screens. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time and holds
     * only the events posted while this instance is registered.
     */
    private final List<HandlerEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(HandlerEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        Session.start();
        String token = Session.signIn("zhangwei", "Zw@123456");
        // The whole "system" object from the live config is stored, so all config-driven rows
        // appear unless a test overwrites config_system before starting the screen.
        JSONObject system = Session.post("/app/v1.0/config.json", token, new JSONObject()).getJSONObject("Response").getJSONObject("system");
        // commit writes synchronously, so the values are in place when the screen reads them;
        // hd_app_update_need true is what makes the settings badge visible.
        Session.prefs().edit().putString("config_system", system.toJSONString()).putString("userName", "张伟")
                .putString("loginPhone", "zhangwei").putBoolean("hd_app_update_need", true).commit();
        // EventBus.getDefault() is process-wide, so the matching unregister in tearDown keeps
        // later tests from posting into this instance's list.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // The trace switch test may have started the service; stopping it here means the next test
        // does not find traceClient already set.
        HedaApplication.getInstance().stopTraceService();
        MainActivityTest.closeAll();
        Session.stop();
    }

    private static String text(MineActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsOpenTheirScreensAndBackCloses() throws Exception {
        MineActivity screen = MainActivityTest.start(MineActivity.class, null);
        assertEquals("张伟", text(screen, R.id.tv_name));
        assertEquals("zhangwei", text(screen, R.id.tv_phone));
        // The badge is visible because setUp stored hd_app_update_need as true.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bdg_setting_text).getVisibility());
        for (int id : new int[]{R.id.ll_address, R.id.ll_night_bg, R.id.ll_work_bg, R.id.ll_feedback, R.id.ll_contact}) {
            assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
        }
        assertEquals(screen.getString(R.string.contact_heda), text(screen, R.id.txt_contact_text));

        // rows[i] must open screens[i]; Session.next consumes each intent, so every click is
        // checked against its own started screen only.
        int[] rows = {R.id.civ_photo, R.id.ll_address, R.id.ll_system_set};
        String[] screens = {PersonalInfoActivity.class.getName(), ContactListActivity.class.getName(), SystemSetActivity.class.getName()};
        for (int i = 0; i < rows.length; i++) {
            screen.findViewById(rows[i]).performClick();
            assertEquals(screens[i], Session.next().getComponent().getClassName());
        }
        screen.findViewById(R.id.ll_feedback).performClick();
        // Feedback and contact are checked only by the url extra they carry, not by the class they
        // start.
        assertTrue(Session.next().getStringExtra("url").contains("/pages/feedback/index.html"));
        screen.findViewById(R.id.ll_contact).performClick();
        Intent contact = Session.next();
        // The contact page's query is checked exactly, including valve=false and the trailing "&".
        assertTrue(contact.getStringExtra("url").endsWith("/pages/concathd/index.html?valve=false&"));

        screen.findViewById(R.id.btn_back).performClick();
        assertTrue(screen.isFinishing());
    }

    /** The night switch saves the mode and tells the app (event 0); the trace switch saves and starts or stops the trace service. */
    @Test
    public void switchesSaveNightModeAndTrace() throws Exception {
        MineActivity screen = MainActivityTest.start(MineActivity.class, null);
        Switch night = screen.findViewById(R.id.sw_mode);
        // The switch is pressed before the click, as it would be under a finger.
        night.setPressed(true);
        night.performClick();
        assertTrue(Session.prefs().getBoolean("mode_night", false));
        // The newest event is checked, so any earlier events posted while the screen starts do not
        // matter.
        assertEquals(0, events.get(events.size() - 1).getWhat());
        assertEquals(true, events.get(events.size() - 1).getObjs()[0]);

        Switch trace = screen.findViewById(R.id.sw_work);
        trace.setPressed(true);
        trace.performClick();
        assertTrue(Session.prefs().getBoolean("is_trace_upload", false));
        // traceClient is read reflectively from HedaApplication; it is non-null only while the
        // trace service runs.
        assertNotNull(ReflectionHelpers.getField(HedaApplication.getInstance(), "traceClient"));
        // The same pressed switch clicked again turns tracing off.
        trace.performClick();
        // The default is true, so this passes only if false was actually written, not if the key
        // were missing.
        assertFalse(Session.prefs().getBoolean("is_trace_upload", true));
        assertNull(ReflectionHelpers.getField(HedaApplication.getInstance(), "traceClient"));
    }

    /** Rows the config leaves out are hidden. */
    @Test
    public void theConfigHidesRows() throws Exception {
        // This replaces the config saved in setUp. With theme.show false the night and work rows
        // go; address and feedback have no key in this JSON and are hidden; show_contact true
        // keeps contact.
        Session.prefs().edit().putString("config_system", "{\"theme\":{\"show\":false},\"show_contact\":true}").commit();
        MineActivity screen = MainActivityTest.start(MineActivity.class, null);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_night_bg).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_work_bg).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_address).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_feedback).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_contact).getVisibility());
    }
}
