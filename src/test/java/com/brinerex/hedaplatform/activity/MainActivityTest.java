/*
 * Tests the main screen and holds the helpers other screen tests share. start registers each
 * ActivityController in OPEN, and closeAll waits for pending HTTP calls with settle and then
 * destroys every registered screen. openMain and open sign in, set the H5 version and wait for the
 * footer tabs. Tests open screens only through these helpers, and tearDown's closeAll removes them
 * before Session.stop, so their pages leave EventBus. The tests click footer tabs, post
 * HandlerEvent codes and advance the main looper, then check fragments, colours, preferences and
 * Realm records.
 */
package com.brinerex.hedaplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.android.app.lib.TestScreen;
import com.android.app.lib.core.AsyncHttpRequest;
import com.android.app.lib.event.HandlerEvent;
import com.android.app.lib.util.ResourcesUtils;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.db.UserBehaviorRecord;
import com.brinerex.hedaplatform.fragment.ContactFragment;
import com.brinerex.hedaplatform.fragment.HomeFragment;
import com.brinerex.hedaplatform.fragment.MessageFragment;
import com.brinerex.hedaplatform.fragment.MineFragment;
import com.brinerex.hedaplatform.fragment.WvFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/** The main screen: tabs from the footer config, gesture check, re-login, theme, visit upload, back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Session.start();
    }

    @After
    public void tearDown() {
        closeAll();
        Session.stop();
    }

    /**
     * Controllers of screens started through start, in start order; static, so helpers called from
     * other test classes share one list, emptied by closeAll.
     */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /** Starts a screen; closeAll ends it (its pages leave EventBus, which outlives the test). */
    static <T extends android.app.Activity> T start(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume before it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        OPEN.add(controller);
        return controller.get();
    }

    /** Runs the main looper until the app's requests (queued or running) are answered and their replies handled. */
    static void settle() {
        // The OkHttp client is read from AsyncHttpRequest's private static field; if it is null
        // the loop does nothing.
        okhttp3.OkHttpClient client = ReflectionHelpers.getStaticField(AsyncHttpRequest.class, "client");
        try {
            // A count of zero is awaited three times over, giving a reply that starts a further
            // request time to queue it.
            for (int i = 0; client != null && i < 3; i++) {
                TestScreen.await(() -> client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0);
            }
        } catch (Exception e) {
            // A failed wait becomes an AssertionError, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    static void closeAll() {
        // first the replies on their way (they would reach the next test's pages)
        settle();
        for (ActivityController<?> controller : OPEN) {
            // Each screen is taken down in lifecycle order: pause, stop, destroy.
            controller.pause().stop().destroy();
        }
        // Clearing the list keeps a later closeAll from destroying the same screens again.
        OPEN.clear();
    }

    /** zhangwei signed in (the H5 package up to date: no update dialog), the main screen with its tabs. */
    static MainActivity openMain() throws Exception {
        Session.signIn("zhangwei", "Zw@123456");
        return open(new Intent());
    }

    static MainActivity open(Intent intent) throws Exception {
        // Written before start, so the screen finds the version already saved when it is created.
        Session.prefs().edit().putString("8895_h5_version", "1.0.3").commit();
        MainActivity main = start(MainActivity.class, intent);
        final LinearLayout tabs = main.findViewById(R.id.ll_footer);
        // Tabs are built asynchronously from the footer config; the wait ends once at least one
        // exists.
        TestScreen.await(() -> tabs.getChildCount() > 0);
        // and the pages' own requests: the home page's config reply posts the server's visit config (upload off), which
        // would undo a visit config a test posts before that reply is handled
        settle();
        return main;
    }

    static List<Fragment> pages(MainActivity main) {
        // Fragments in the manager's order; tests index them by tab, 0 for home up to 4 for mine.
        return main.getSupportFragmentManager().getFragments();
    }

    static void tab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.ll_footer)).getChildAt(index).performClick();
        // Idling runs the tab's fragment transaction before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void signInOpensTheFooterTabsEachWithItsPage() throws Exception {
        // Signs in through the login screen rather than Session.signIn, then opens the main screen
        // with the intent that login started.
        Session.customer("8895", 0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.edt_mobile)).setText("zhangwei");
        ((TextView) login.findViewById(R.id.edt_psd)).setText("Zw@123456");
        login.findViewById(R.id.btn_login).performClick();
        MainActivity main = open(Session.next());

        LinearLayout tabs = main.findViewById(R.id.ll_footer);
        String[] names = {"首页", "消息", "通讯录", "工作台", "我的"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        // The selected tab is tinted main_color; after a switch the previous one turns grey_600.
        assertEquals(ResourcesUtils.getColor(R.color.main_color), ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
        List<Fragment> pages = pages(main);
        assertTrue(pages.get(0) instanceof HomeFragment);
        assertTrue(pages.get(0).isVisible());
        final GridView menus = pages.get(0).getView().findViewById(R.id.sgv_menu);
        TestScreen.await(() -> menus.getAdapter().getCount() == 8);

        tab(main, 1);
        assertTrue(pages.get(1) instanceof MessageFragment);
        assertTrue(pages.get(1).isVisible());
        assertTrue(pages.get(0).isHidden());
        assertEquals(ResourcesUtils.getColor(R.color.main_color), ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
        assertEquals(ResourcesUtils.getColor(R.color.grey_600), ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
        // The message title carries the unread count in brackets.
        TestScreen.await(() -> text(pages.get(1), R.id.txt_title).equals("消息中心(8)"));

        tab(main, 2);
        assertTrue(pages.get(2) instanceof ContactFragment);
        final ExpandableListView groups = pages.get(2).getView().findViewById(R.id.expand_list);
        TestScreen.await(() -> groups.getExpandableListAdapter() != null);
        assertEquals(3, groups.getExpandableListAdapter().getGroupCount());

        tab(main, 3);
        assertTrue(pages.get(3) instanceof WvFragment);
        // The work tab is a WebView loading serverAddress followed by the workbench page.
        assertEquals(Session.prefs().getString("serverAddress", "") + "/static/apps/index.html?load=disk&page=workbench",
                shadowOf(WvFragmentTest.web(pages.get(3))).getLastLoadedUrl());

        tab(main, 4);
        assertTrue(pages.get(4) instanceof MineFragment);
        assertTrue(pages.get(4).isVisible());
        assertEquals("zhangwei", text(pages.get(4), R.id.tv_phone));
        // the user info the main screen loads reaches the mine page (event 20020601)
        TestScreen.await(() -> text(pages.get(4), R.id.tv_name).equals("张伟"));
        assertEquals("u1", Session.prefs().getString("userId", ""));
    }

    @Test
    public void aGestureSetIsCheckedFirst() throws Exception {
        Session.signIn("zhangwei", "Zw@123456");
        // With a gesture saved, opening the main screen first starts GestureLockActivity in check
        // mode.
        Session.prefs().edit().putString("pwd_gesture", "01258").commit();
        open(new Intent());
        Intent check = Session.next();
        assertEquals(GestureLockActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("check", check.getStringExtra("GESTURE"));
    }

    /** An unknown token: the server's re-login code signs out to the login screen. */
    @Test
    public void anExpiredTokenSignsOut() throws Exception {
        Session.customer("8895", 0);
        Session.prefs().edit().putString("token", "expired").commit();
        Session.quietToasts();
        start(MainActivity.class, null);
        Intent login = Session.next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The fallback null shows the token was set to an empty string rather than removed.
        assertEquals("", Session.prefs().getString("token", null));
        assertFalse(Session.toast().isEmpty());
    }

    /** The night switch of the mine tab recolours the tab bar and the other pages (event 0). */
    @Test
    public void nightModeRecoloursTheTabsAndPages() throws Exception {
        MainActivity main = openMain();
        List<Fragment> pages = pages(main);
        // The contact page's view must exist before the switch, so its header can be checked after
        // recolouring.
        TestScreen.await(() -> pages.get(2).getView() != null);
        tab(main, 4);
        Switch night = pages.get(4).getView().findViewById(R.id.sw_mode);
        // The switch is pressed before the click, as a user touch would leave it.
        night.setPressed(true);
        night.performClick();

        assertTrue(Session.prefs().getBoolean("mode_night", false));
        LinearLayout tabs = main.findViewById(R.id.ll_footer);
        assertEquals(ResourcesUtils.getColor(R.color.main_color_night), ((ColorDrawable) tabs.getBackground()).getColor());
        assertEquals(ResourcesUtils.getColor(R.color.tab_light_night), ((TextView) tabs.getChildAt(4)).getCurrentTextColor());
        View contactHeader = pages.get(2).getView().findViewById(R.id.rl_header);
        assertEquals(ResourcesUtils.getColor(R.color.main_color_night), ((ColorDrawable) contactHeader.getBackground()).getColor());
        View messageHeader = pages.get(1).getView().findViewById(R.id.rl_msg_bg);
        assertEquals(ResourcesUtils.getColor(R.color.main_color_night), ((ColorDrawable) messageHeader.getBackground()).getColor());
    }

    /** Visit config (event 20060901): the behaviour records go to the action log every interval, then leave the store. */
    @Test
    public void visitRecordsAreUploadedAtTheInterval() throws Exception {
        openMain();
        Realm realm = Realm.getDefaultInstance();
        // A behaviour record is written directly so there is one to upload.
        realm.beginTransaction();
        UserBehaviorRecord record = new UserBehaviorRecord();
        record.setTime(System.currentTimeMillis());
        record.setName("巡检");
        record.setMid("m1");
        realm.insertOrUpdate(record);
        realm.commitTransaction();

        // Upload on with a 2 s interval: after 1 s the record is still stored, and after the
        // second second the upload empties the store.
        EventBus.getDefault().post(new HandlerEvent(20060901, true, 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, realm.where(UserBehaviorRecord.class).findAll().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Waits because the upload request itself is asynchronous.
        TestScreen.await(() -> realm.where(UserBehaviorRecord.class).findAll().isEmpty());

        // Upload off: a record inserted afterwards is still stored after 5 s, longer than two
        // intervals.
        EventBus.getDefault().post(new HandlerEvent(20060901, false, 2));
        realm.beginTransaction();
        realm.insertOrUpdate(record);
        realm.commitTransaction();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, realm.where(UserBehaviorRecord.class).findAll().size());
    }

    /** Back: the web tab walks its history first; then the first press only warns; a crash closes the screens. */
    @Test
    public void backWalksTheWebTabThenAsksTwice() throws Exception {
        MainActivity main = openMain();
        tab(main, 3);
        android.webkit.WebView web = WvFragmentTest.web(pages(main).get(3));
        // While the web tab has history, back calls goBack once and raises no toast.
        shadowOf(web).setCanGoBack(true);
        Session.quietToasts();
        main.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        shadowOf(web).setCanGoBack(false);
        main.onBackPressed();
        // With no web history, the first back only shows the back_twice warning and the screen
        // stays.
        assertEquals(main.getString(R.string.back_twice), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // Event 20061601 carrying an exception finishes the main screen.
        EventBus.getDefault().post(new HandlerEvent(20061601, new RuntimeException("crash")));
        assertTrue(main.isFinishing());
    }
}
