/*
 * Drives the home tab of the main screen under Robolectric. Each test opens MainActivity through
 * the MainActivityTest helpers and finds the HomeFragment page. It clicks views, or feeds touch,
 * looper and Bluetooth GATT events, then checks started intents, shared preferences, Realm records
 * and view state. Every test runs between Session.start and the pair closeAll then Session.stop,
 * so pending replies are settled before the screens are destroyed. The helpers home, menus and
 * text only look up views; menus also blocks until the menu grid is filled.
 */
package com.brinerex.hedaplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.TestScreen;
import com.android.app.lib.util.FileUtils;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.db.LocalDataDB;
import com.brinerex.hedaplatform.db.UserBehaviorRecord;
import com.brinerex.hedaplatform.fragment.HomeFragment;
import com.clj.fastble.BleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.UUID;

import io.realm.Realm;

/** The home tab (grid): menus and their routes, header buttons, banner, weather, BLE ball, config. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Hardware address saved as ble_mac before the screen opens and later used to fetch the remote
     * device whose GATT connection the test drives.
     */
    private static final String MAC = "A4:C1:38:00:00:01";

    @Before
    public void setUp() {
        Session.start();
    }

    @After
    public void tearDown() {
        // Closes the screens before the session ends; closeAll first waits for requests still
        // running, so their replies cannot land in a later test.
        MainActivityTest.closeAll();
        Session.stop();
    }

    private static View home(MainActivity main) {
        // The first fragment held by the main screen's fragment manager must be the home page; the
        // assertion fails at once if another page comes first.
        Fragment home = MainActivityTest.pages(main).get(0);
        assertTrue(home instanceof HomeFragment);
        return home.getView();
    }

    private static GridView menus(MainActivity main) throws Exception {
        final GridView grid = home(main).findViewById(R.id.sgv_menu);
        // Blocks on TestScreen.await until the adapter holds eight menus, so callers never click
        // an empty or partly filled grid and may use positions 0 to 7.
        TestScreen.await(() -> grid.getAdapter().getCount() == 8);
        return grid;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Each menu by its route code; url, level 2/3 and contacts leave a behaviour record. */
    @Test
    public void menusOpenTheirScreens() throws Exception {
        MainActivity main = MainActivityTest.openMain();
        GridView grid = menus(main);

        // performItemClick with a null view passes only position and id to the click listener;
        // position 0 is a url menu that opens H5Activity.
        grid.performItemClick(null, 0, 0);
        Intent page = Session.next();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("/static/apps/index.html?load=disk&page=inspect", page.getStringExtra("url"));
        assertEquals("巡检", page.getStringExtra("title"));
        // The url menu's click is the first one that leaves a behaviour record, so its mid is read
        // at index 0.
        assertEquals("m1", Realm.getDefaultInstance().where(UserBehaviorRecord.class).findAll().get(0).getMid());

        // a menu with an app code asks for its token first (for the mobile of the user info)
        TestScreen.await(() -> !Session.prefs().getString("mobile", "").isEmpty());
        grid.performItemClick(null, 1, 1);
        page = Session.next();
        // Only the shape of the token is matched, as word characters after token=, because its
        // value comes from the server's reply.
        assertTrue(page.getStringExtra("url").matches("/static/apps/index\\.html\\?load=disk&page=form&token=\\w+"));

        grid.performItemClick(null, 2, 2);
        Intent level2 = Session.next();
        assertEquals(MenuLevel2Activity.class.getName(), level2.getComponent().getClassName());
        assertTrue(level2.getBooleanExtra("searchable", false));
        // Level 2 receives its three children through the toMenuLevel2 preference rather than
        // through an extra.
        assertEquals(3, JSONArray.parseArray(Session.prefs().getString("toMenuLevel2", "")).size());

        grid.performItemClick(null, 3, 3);
        Intent level3 = Session.next();
        assertEquals(MenuLevel3Activity.class.getName(), level3.getComponent().getClassName());
        // Level 3 gets its two children as a JSON string extra, parsed back here to count them.
        assertEquals(2, JSONArray.parseArray(level3.getStringExtra("children")).size());

        // Positions 4, 5 and 6 open contacts, messages and mine, in that order.
        String[] screens = {ContactListActivity.class.getName(), MessageActivity.class.getName(), MineActivity.class.getName()};
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(null, 4 + i, 4 + i);
            assertEquals(screens[i], Session.next().getComponent().getClassName());
        }
        // The seven clicks so far must leave exactly four records; a menu type that starts or
        // stops writing records changes this total.
        assertEquals(4, Realm.getDefaultInstance().where(UserBehaviorRecord.class).findAll().size());

        // Toasts are silenced first, and the text of the toast the click raises is then read back
        // with Session.toast.
        Session.quietToasts();
        grid.performItemClick(null, 7, 7);
        // Position 7, the last menu, opens nothing and only raises the under-construction toast.
        assertEquals("建设中...", Session.toast());
    }

    /** The right button holds three items: a popup; scan (its result opens as a page), search, share. */
    @Test
    public void headerPopupScansSearchesAndShares() throws Exception {
        MainActivity main = MainActivityTest.openMain();
        // Called only for its wait, so the home page has finished filling its grid before the
        // header is used.
        menus(main);
        View right = home(main).findViewById(R.id.iv_right);
        // In this setup the left header button carries no tag.
        assertNull(home(main).findViewById(R.id.iv_left).getTag());

        right.performClick();
        // The popup is its own window, so its items are found through Session.topWindow rather
        // than under the fragment's view.
        ViewGroup items = Session.topWindow().findViewById(R.id.ll_menu);
        assertEquals(3, items.getChildCount());
        assertEquals("扫一扫", text(items.getChildAt(0), R.id.txt_name));
        items.getChildAt(0).performClick();
        // Scan is started for a result; receiveResult returns a QRCodeResult extra, and the home
        // page opens that value as a url page.
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("QRCodeResult", "http://127.0.0.1/scanned.html"));
        assertEquals("http://127.0.0.1/scanned.html", Session.next().getStringExtra("url"));

        // The popup is opened again before each item, and its items are read from the current top
        // window each time.
        right.performClick();
        ((ViewGroup) Session.topWindow().findViewById(R.id.ll_menu)).getChildAt(1).performClick();
        assertEquals("/static/apps/index.html?load=disk&page=search", Session.next().getStringExtra("url"));

        right.performClick();
        ((ViewGroup) Session.topWindow().findViewById(R.id.ll_menu)).getChildAt(2).performClick();
        Intent share = Session.next();
        // Share hands the download address to another app through ACTION_VIEW; only the suffix
        // carrying sn=8895 is checked.
        assertEquals(Intent.ACTION_VIEW, share.getAction());
        assertTrue(share.getDataString().endsWith("#/download?sn=8895"));
    }

    /** Two ads: the slider (a slide with a link opens it); the weather of today and tomorrow over it. */
    @Test
    public void bannerSlidesAndWeather() throws Exception {
        MainActivity main = MainActivityTest.openMain();
        View home = home(main);
        View slider = home.findViewById(R.id.sl_home);
        // The slider is shown and the single banner image stays gone.
        assertEquals(View.VISIBLE, slider.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.iv_banner).getVisibility());
        // The slider's first child is taken as its ViewPager, which must hold two slides.
        ViewPager pager = (ViewPager) ((ViewGroup) slider).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        // Idling the main looper lets the pager lay out its pages before its first child is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        pager.getChildAt(0).performClick();
        // The opened url is the saved serverAddress followed by the slide's path.
        assertEquals(Session.prefs().getString("serverAddress", "") + "/static/apps/index.html?load=disk&page=news",
                Session.next().getStringExtra("url"));

        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_weather).getVisibility());
        assertEquals("杭州", text(home, R.id.txt_city_name));
        // Today's two temperatures share one text view, split by a newline.
        assertEquals("16\n25", text(home, R.id.txt_temperature_today));
        assertEquals("明天  晴\n17°C～27°C", text(home, R.id.txt_desc_torrow));
    }

    /** A receiver used before: the ball connects it on a tap (connecting frames), then shows connected. */
    @Test
    public void floatingBallConnectsTheSavedReceiver() throws Exception {
        // Permission, an enabled adapter and BleManager init all come before the screen opens, so
        // the ball can start a connection when tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleManager.getInstance().init(RuntimeEnvironment.getApplication());
        Session.signIn("zhangwei", "Zw@123456");
        // commit writes ble_mac synchronously, so the value is stored before the screen reads it;
        // a saved receiver is what makes the ball appear.
        Session.prefs().edit().putString("ble_mac", MAC).commit();
        MainActivity main = MainActivityTest.open(new Intent());
        View ball = home(main).findViewById(R.id.rl_floating);
        View value = home(main).findViewById(R.id.text_val);
        assertEquals(View.VISIBLE, ball.getVisibility());
        // getCreatedFromResId tells which mipmap the background was built from, so the ball's
        // state is read without comparing images.
        assertEquals(R.mipmap.ic_disconnect, shadowOf(value.getBackground()).getCreatedFromResId());

        // A down and an up 50 ms apart at the same point make a tap rather than a drag.
        long now = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(R.mipmap.ic_connecting1, shadowOf(value.getBackground()).getCreatedFromResId());
        // Advancing the main looper by 500 ms moves the connecting animation to its second frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(R.mipmap.ic_connecting2, shadowOf(value.getBackground()).getCreatedFromResId());

        // The device for the saved address; its shadow holds the GATT opened by the connection
        // attempt, taken here as the first one.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        // A primary service is added before the connection change, so service discovery after
        // connecting finds it.
        shadowOf(shadowOf(device).getBluetoothGatts().get(0)).addDiscoverableService(new BluetoothGattService(
                UUID.fromString("00001000-0000-1000-8000-00805F9B34FB"), BluetoothGattService.SERVICE_TYPE_PRIMARY));
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // Idling after the simulated success lets the connection callback reach the ball on the
        // main thread before the icon is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.mipmap.ic_connect, shadowOf(value.getBackground()).getCreatedFromResId());
    }

    /** What the config sets beside the screen: system name once, default theme once, trace and post intervals; a refresh caches the dictionaries. */
    @Test
    public void configSideEffectsAndRefresh() throws Exception {
        MainActivity main = MainActivityTest.openMain();
        menus(main);
        // The config's system name is shown in the header and also saved under systemName.
        assertEquals("移动运维平台", text(home(main), R.id.txt_sys_name));
        assertEquals("移动运维平台", Session.prefs().getString("systemName", ""));
        // The default theme is flagged to be set, and night mode stays off.
        assertEquals("SET_DEFAULT_MODE", Session.prefs().getString("need_set_default_mode", ""));
        assertFalse(Session.prefs().getBoolean("mode_night", true));
        // Intervals are stored as ints; the fallback 0 passed to getInt would show up if the
        // config had not written them.
        assertEquals(30, Session.prefs().getInt("trace_location_interval", 0));
        assertEquals(300, Session.prefs().getInt("trace_upload_interval", 0));
        assertEquals(60, Session.prefs().getInt("post_data_interval", 0));
        // The menu grid is laid out in four columns.
        assertEquals(4, ((GridView) home(main).findViewById(R.id.sgv_menu)).getNumColumns());

        // Emptying both caches and saving an older name checks that a refresh fetches the
        // dictionaries again but, as the name is saved only once, shows the saved name instead of
        // the config's.
        Session.prefs().edit().putString("app_dict", "").putString("app_customer", "").putString("systemName", "旧名称").commit();
        ((HomeFragment) MainActivityTest.pages(main).get(0)).onRefresh();
        // All three conditions are awaited together because the refresh replies arrive
        // asynchronously and in no fixed order.
        TestScreen.await(() -> text(home(main), R.id.txt_sys_name).equals("旧名称")
                && !Session.prefs().getString("app_dict", "").isEmpty() && !Session.prefs().getString("app_customer", "").isEmpty());
        assertTrue(Session.prefs().getString("app_customer", "").contains("城东水务公司"));
    }

    /** The launch log (one record with the place) goes to the action log once the place is known. */
    @Test
    public void theLaunchLogNeedsThePlace() throws Exception {
        // A live reference to the server's actionLog array, so later size checks see entries
        // posted after this line.
        JSONArray log = (JSONArray) HomeNewFragmentTest.server("actionLog");
        MainActivity main = MainActivityTest.openMain();
        menus(main);
        // Waiting for this later reply leaves time for a launch log to have been posted, had it
        // been sent.
        TestScreen.await(() -> !Session.prefs().getString("app_customer", "").isEmpty());
        // With no latitude or longitude saved, nothing has reached the action log.
        assertEquals(0, log.size());
        // The screens are closed and reopened once the place is saved, so the launch runs again
        // with it.
        MainActivityTest.closeAll();

        Session.prefs().edit().putString("latitude", "30.27").putString("longitude", "120.15").putString("address", "城东路1号").commit();
        MainActivityTest.open(new Intent());
        TestScreen.await(() -> log.size() == 1);
        JSONObject launch = log.getJSONObject(0);
        assertEquals("APP启动进入首页", launch.getString("name"));
        assertEquals("launcher", launch.getString("mid"));
        assertEquals("8895", launch.getString("sn"));
        // ext is itself a JSON string, parsed again to read the latitude.
        assertEquals("30.27", JSONObject.parseObject(launch.getString("ext")).getString("lat"));
    }

    /** With the noise package installed, the user's devices are cached (numbers of 10 digits). */
    @Test
    public void theNoisePackageCachesTheDeviceList() throws Exception {
        // External storage is mounted so FileUtils can resolve the app's directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Session.signIn("zhangwei", "Zw@123456");
        Session.prefs().edit().putString("userId", "u1").commit();
        // Creating the noise folder inside customer 8895's H5 package is what counts as the
        // package being installed.
        assertTrue(new File(FileUtils.getDirsApp("/H5package") + "/8895/noise").mkdirs());
        MainActivityTest.open(new Intent());
        Realm realm = Realm.getDefaultInstance();
        // Waits until two rows of type nosie_deviceList are cached.
        TestScreen.await(() -> realm.where(LocalDataDB.class).equalTo("type", "nosie_deviceList").findAll().size() == 2);
        LocalDataDB device = realm.where(LocalDataDB.class).equalTo("c1", "3304241985").findFirst();
        assertEquals("u1", device.getUid());
        // The row id joins userId, type and device number with underscores, so the same device
        // cached for two users gets two rows.
        assertEquals("u1_nosie_deviceList_3304241985", device.getMyId());
        assertEquals("3304241985", JSONObject.parseObject(device.getData()).getString("sbbh"));
    }
}
