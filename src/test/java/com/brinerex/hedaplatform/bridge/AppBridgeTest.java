/*
 * Drives the page-to-app bridge through a Robolectric page: each test opens an H5Page, posts a
 * method call with call or one, then checks the replies together with the side effects on shared
 * preferences, Realm tables, started intents, the clipboard, the window and toasts. Every test
 * points the server system property at the stub server first and clears it afterwards, so the
 * bridge's network calls reach the stub. Tests that need a signed-in user call Pages.signIn before
 * opening the page, and several advance the main looper or sleep so services and posted work run
 * before the assertions.
 */
package com.brinerex.hedaplatform.bridge;

import static com.brinerex.hedaplatform.bridge.Pages.call;
import static com.brinerex.hedaplatform.bridge.Pages.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.TestScreen;
import com.android.app.lib.util.DialogUtils;
import com.android.app.lib.util.FileUtils;
import com.brinerex.hedaplatform.H5Page;
import com.brinerex.hedaplatform.RunApp;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.activity.H5Activity;
import com.brinerex.hedaplatform.core.HedaApplication;
import com.brinerex.hedaplatform.db.LocalDataDB;
import com.brinerex.hedaplatform.db.LocationInfoDB;
import com.brinerex.hedaplatform.db.UserBehaviorRecord;
import com.brinerex.hedaplatform.util.NetUtils;
import com.brinerex.hedaplatform.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import server.StubServer;

/** Bridge methods of the page and the app: pages, user and app settings, sharing, screen, device facts, WeChat. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = H5Page.Web.class)
public class AppBridgeTest {

    /**
     * Runs before each test: the value StubServer.start returns becomes the server property, the
     * stub is emptied, and the static lastTime of DialogUtils is zeroed so a value left by an
     * earlier test does not carry over.
     */
    @Before
    public void setUp() {
        System.setProperty("server", StubServer.start());
        StubServer.reset();
        ReflectionHelpers.setStaticField(DialogUtils.class, "lastTime", 0L);
    }

    @After
    public void tearDown() {
        // Cleared so the stub address does not stay set for test classes run later in the same
        // JVM.
        System.clearProperty("server");
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each call sees the
     * next start and null once none is left. The share tests rely on that to show nothing was
     * started.
     */
    private static Intent started(H5Page page) {
        return shadowOf(page.activity).getNextStartedActivity();
    }

    @Test
    public void openWebviewStartsAPageAndCloseWebviewFinishes() throws Exception {
        H5Page page = Pages.open();
        // Code 0 means the new page was started, and the current page stays open because isFinish
        // is not given.
        assertEquals(0, one(page, "openWebview", "{\"url\":\"/static/apps/b/index.html\"}").getIntValue("code"));
        Intent next = started(page);
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("/static/apps/b/index.html", next.getStringExtra("url"));
        assertFalse(page.activity.isFinishing());
        // With isFinish true the new page opens and the current activity finishes as well.
        one(page, "openWebview", "{\"url\":\"/c.html\",\"isFinish\":true}");
        assertTrue(page.activity.isFinishing());

        H5Page other = Pages.open();
        // closeWebview sends no reply at all, so the list is empty, and it finishes the activity.
        assertEquals(0, call(other, "closeWebview", "{}").size());
        assertTrue(other.activity.isFinishing());
    }

    @Test
    public void userInfoStoresTheUserAndHandsItBack() throws Exception {
        H5Page page = Pages.open();
        String user = "{\"_id\":\"u9\",\"name\":\"李四\",\"mobile\":\"13700000009\",\"avatar\":\"/a.png\",\"account\":\"lisi\","
                + "\"scada6_token\":\"s6\"}";
        // The user is passed as a JSON string nested inside set, hence the second toJSONString.
        // The single reply has params set to null.
        List<JSONObject> set = call(page, "userInfo", "{\"set\":" + JSONObject.toJSONString(user) + "}");
        assertEquals(1, set.size());
        assertNull(set.get(0).get("params"));
        // Besides keeping the whole JSON, set copies single fields into their own preference keys,
        // which the next asserts read.
        assertEquals("u9", Pages.prefs().getString("userId", null));
        assertEquals("李四", Pages.prefs().getString("userName", null));
        assertEquals("lisi", Pages.prefs().getString("account", null));
        assertEquals("s6", Pages.prefs().getString("scada6_token", null));
        // A call without set hands back the stored string unchanged.
        assertEquals(user, one(page, "userInfo", "{}").getString("userInfo"));

        // a page of an app (appid) gets that app's entry when there is one
        Pages.prefs().edit().putString("userInfo", "{\"ap1\":{\"name\":\"a\"},\"name\":\"b\"}").commit();
        // The appid in the page URL picks the matching top-level entry. For ap2 no entry exists,
        // so the whole stored object comes back.
        assertEquals("{\"name\":\"a\"}", one(Pages.open("/x.html?appid=ap1"), "userInfo", "{}").getString("userInfo"));
        assertEquals("{\"ap1\":{\"name\":\"a\"},\"name\":\"b\"}",
                one(Pages.open("/x.html?appid=ap2"), "userInfo", "{}").getString("userInfo"));
    }

    @Test
    public void appConfigStoresTheAppAndRunsThePostDataService() throws Exception {
        Pages.signIn();
        // The token that signIn stored is read, then blanked, so the equality below shows that
        // appConfig wrote it back from the call.
        String token = Pages.prefs().getString("token", null);
        H5Page page = Pages.open();
        Pages.prefs().edit().putString("token", "").commit();
        // A post_data block with mode start and interval 1 starts the post-data service, and the
        // interval is stored as post_data_interval.
        List<JSONObject> replies = call(page, "appConfig", "{\"app\":\"c2\",\"token\":\"" + token
                + "\",\"post_data\":{\"interval\":1,\"mode\":\"start\"}}");
        assertEquals(1, replies.size());
        assertEquals("c2", Pages.prefs().getString("cid", null));
        assertEquals(token, Pages.prefs().getString("token", null));
        assertEquals(1, Pages.prefs().getInt("post_data_interval", 0));

        // Saves a row at state 1. sent looks it up by myId u1_t_1, built from u1, the type t and
        // the _id 1.
        one(page, "saveLocalData", "{\"type\":\"t\",\"state\":\"1\",\"datas\":[{\"_id\":\"1\",\"c6\":\"/a/b.json\",\"data\":\"{}\"}]}");
        // The test expects state 2 once the running service has handled the row.
        assertEquals("2", sent("u1_t_1"));

        // without mode start the service stops
        one(page, "appConfig", "{\"app\":\"c2\",\"token\":\"" + token + "\",\"post_data\":{\"interval\":1}}");
        one(page, "saveLocalData", "{\"type\":\"t\",\"state\":\"1\",\"datas\":[{\"_id\":\"2\",\"c6\":\"/a/b.json\",\"data\":\"{}\"}]}");
        // After appConfig without mode start, the second row stays at state 1 because the service
        // no longer runs.
        assertEquals("1", sent("u1_t_2"));
    }

    /** The state of a local data row after the post-data service had 2 s to send it. */
    private static String sent(String myId) throws Exception {
        // Each of the 200 rounds advances the main looper by 10 ms and also lets 10 ms of real
        // time pass, about 2 s in all. This lets both posted tasks and the service's other work
        // run.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        return Realm.getDefaultInstance().where(LocalDataDB.class).equalTo("myId", myId).findFirst().getState();
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() throws Exception {
        H5Page page = Pages.open();
        // copy replies once with a params key holding null; containsKey tells this apart from a
        // reply that has no params key.
        List<JSONObject> replies = call(page, "copy", "{\"url\":\"http://a/b\"}");
        assertEquals(1, replies.size());
        assertTrue(replies.get(0).containsKey("params"));
        assertNull(replies.get(0).get("params"));
        ClipboardManager clipboard = (ClipboardManager) page.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://a/b", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareHandsTheLinkToAShareChooser() throws Exception {
        H5Page page = Pages.open();
        // With only a url, the share goes through a chooser whose wrapped ACTION_SEND intent
        // carries the url as EXTRA_TEXT.
        assertEquals(1, call(page, "share", "{\"url\":\"http://a/b\"}").size());
        Intent send = started(page).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("http://a/b", send.getStringExtra(Intent.EXTRA_TEXT));

        // With a title and text, the title becomes both the chooser title and the subject, and the
        // text is joined to the url with a newline.
        call(page, "share", "{\"isSystem\":false,\"url\":\"http://a/b\",\"title\":\"标题\",\"text\":\"正文\"}");
        Intent chooser = started(page);
        assertEquals("标题", chooser.getStringExtra(Intent.EXTRA_TITLE));
        send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("标题", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("正文\nhttp://a/b", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareFileSharesFilesOfThePackageOrNamesTheMissingOne() throws Exception {
        H5Page page = Pages.open();
        // The files sit under the H5package folder of the page's package 8895, and the page's
        // paths /f/a.txt and /f/b.txt are resolved against that folder.
        File a = new File(FileUtils.getDirsApp("/H5package/8895/f/a.txt"));
        a.getParentFile().mkdirs();
        Files.write(a.toPath(), new byte[]{1});
        File b = new File(a.getParentFile(), "b.txt");
        Files.write(b.toPath(), new byte[]{2});

        // files is a JSON array encoded as a string. Two files give ACTION_SEND_MULTIPLE with file
        // Uris in the order given.
        assertEquals(0, one(page, "shareFile", "{\"files\":\"[\\\"/f/a.txt\\\",\\\"/f/b.txt\\\"]\"}").getIntValue("state"));
        Intent send = started(page).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(List.of(Uri.fromFile(a), Uri.fromFile(b)), uris);

        // A missing file gives state 1 with its path in the reply, and no share is started, as the
        // null from started shows.
        JSONObject missing = one(page, "shareFile", "{\"files\":\"[\\\"/f/a.txt\\\",\\\"/f/c.txt\\\"]\"}");
        assertEquals(1, missing.getIntValue("state"));
        assertEquals("/f/c.txt", missing.getString("path"));
        assertNull(started(page));

        // A single path gives a one-file share with the Uri as EXTRA_STREAM, and a path that does
        // not exist gives state 1.
        assertEquals(0, one(page, "shareFile", "{\"path\":\"/f/b.txt\"}").getIntValue("state"));
        send = started(page).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(b), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(1, one(page, "shareFile", "{\"path\":\"/f/none.txt\"}").getIntValue("state"));
    }

    @Test
    public void hideHeaderAndRotateShapeTheScreen() throws Exception {
        H5Page page = Pages.open();
        View header = page.activity.findViewById(R.id.rl_header);
        // hide 1 makes the header GONE and hide 0 makes it visible again, with one reply each.
        assertEquals(1, call(page, "hideHeader", "{\"hide\":1}").size());
        assertEquals(View.GONE, header.getVisibility());
        call(page, "hideHeader", "{\"hide\":0}");
        assertEquals(View.VISIBLE, header.getVisibility());

        // declared portrait (Robolectric starts it unspecified): "0" landscape full screen without header, "1" back, none toggles
        page.activity.setRequestedOrientation(page.activity.getPackageManager().getActivityInfo(page.activity.getComponentName(), 0).screenOrientation);
        one(page, "rotate", "{\"orientation\":\"0\"}");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.activity.getRequestedOrientation());
        assertEquals(View.GONE, header.getVisibility());
        // Landscape mode also sets FLAG_FULLSCREEN on the window, and rotating back to portrait
        // clears it.
        assertTrue((page.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        one(page, "rotate", "{\"orientation\":\"1\"}");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(0, page.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Without an orientation, rotate toggles portrait to landscape and replies with device
        // facts such as brand and navigation bar state.
        JSONObject reply = one(page, "rotate", "{}");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.activity.getRequestedOrientation());
        assertTrue(reply.containsKey("brand"));
        assertTrue(reply.containsKey("navigationBar"));
        assertEquals(0, reply.getIntValue("force_fsg_nav_bar"));
    }

    @Test
    public void sysInfoDescribesDeviceNetworkAppAndAccount() throws Exception {
        // Preferences are set before the page opens. The h5 version key is prefixed by the package
        // number 8895, which sysInfo also reports as sn.
        Pages.prefs().edit().putString("8895_h5_version", "1.0.3").putString("userName", "张伟")
                .putString("systemName", "平台").putString("push_reg_id", "r1").commit();
        DhcpInfo dhcp = new DhcpInfo();
        // DhcpInfo keeps addresses low byte first: 0x6401A8C0 is the bytes C0 A8 01 64, read as
        // 192.168.1.100. The gateway likewise gives 192.168.1.1.
        dhcp.ipAddress = 0x6401A8C0;
        dhcp.gateway = 0x0101A8C0;
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        H5Page page = Pages.open();
        JSONObject info = one(page, "sysInfo", "{}");
        assertEquals("192.168.1.100", info.getString("ipAddress"));
        assertEquals("192.168.1.1", info.getString("gateway"));
        // netmask is compared with what NetUtils.getIfconfig reports rather than with a fixed
        // value.
        assertEquals(NetUtils.getIfconfig().getString("netmask"), info.getString("netmask"));
        assertEquals("8895", info.getString("sn"));
        assertEquals("1.0.3", info.getString("h5_version"));
        // ip is the server address the setup stored in the server property.
        assertEquals(StubServer.start(), info.getString("ip"));
        assertEquals("张伟", info.getString("account"));
        assertEquals("平台", info.getString("sys_name"));
        assertEquals("r1", info.getString("push_reg_id"));
        assertEquals("mi_com.brinerex.hedaplatform", info.getString("platform"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.brinerex.hedaplatform", 0).versionName, info.getString("version"));
        // resolution takes the form width*height, both in digits.
        assertTrue(info.getString("resolution").matches("\\d+\\*\\d+"));
        // These values depend on the device, so only their presence is checked.
        for (String key : new String[]{"brand", "model", "os", "imei", "nav_height", "navigationBar", "force_fsg_nav_bar"}) {
            assertTrue(key, info.containsKey(key));
        }
    }

    @Test
    public void sysConfigHandsBackTheStoredSystemConfig() throws Exception {
        // config_system is handed back twice: its fields merged at the top level and the whole
        // object nested under system.
        Pages.prefs().edit().putString("config_system", "{\"show_feedback\":true,\"name\":\"平台\"}").commit();
        JSONObject config = one(Pages.open(), "sysConfig", "{}");
        assertEquals("平台", config.getString("name"));
        assertEquals("平台", config.getJSONObject("system").getString("name"));
        assertTrue(config.getJSONObject("system").getBooleanValue("show_feedback"));
    }

    @Test
    public void changeSnStoresTheCustomerNumberBeforeTheAppEnds() throws Exception {
        H5Page page = Pages.open();
        // change_sn stores CONFIG_SN at once and sends no reply.
        assertEquals(0, call(page, "change_sn", "{\"sn\":\"9895\"}").size());
        assertEquals("9895", Pages.prefs().getString("CONFIG_SN", null));
        // finish and System.exit follow 100 ms later: the test ends before
    }

    @Test
    public void userBehaviorRecordKeepsTheRecordForTheUser() throws Exception {
        H5Page page = Pages.open();
        // time is in epoch milliseconds. The record is saved in Realm under uid u1 and no reply
        // goes to the page.
        assertEquals(0, call(page, "userBehaviorRecord",
                "{\"time\":1700000000000,\"name\":\"打开\",\"url\":\"/a\",\"mid\":\"m1\",\"ip\":\"10.0.0.1\",\"ext\":\"{}\"}").size());
        UserBehaviorRecord record = Realm.getDefaultInstance().where(UserBehaviorRecord.class).findFirst();
        assertEquals("u1", record.getUid());
        assertEquals(1700000000000L, record.getTime());
        assertEquals("打开", record.getName());
        assertEquals("m1", record.getMid());
    }

    @Test
    public void dictListAndQueryCustomerKeepWhatThePageSets() throws Exception {
        H5Page page = Pages.open();
        // nothing set yet: no dictionaries
        assertNull(one(page, "dictList", "{\"cid\":\"c2\"}"));
        // set takes the dictionaries as a JSON string keyed by customer id, and its reply is a
        // single message.
        assertEquals(1, call(page, "dictList", "{\"set\":\"{\\\"c1\\\":{\\\"k\\\":1},\\\"c2\\\":{\\\"k\\\":2}}\"}").size());
        assertEquals(2, one(page, "dictList", "{\"cid\":\"c2\"}").getIntValue("k"));
        // an unknown customer, or none: every customer's dictionaries
        assertEquals(2, one(page, "dictList", "{\"cid\":\"c9\"}").size());
        assertEquals(2, one(page, "dictList", "{}").size());
        assertEquals(2, one(page, "dictList", "null").size());

        // queryCustomer stores the same way. An appid in the page URL picks that customer's entry,
        // otherwise the whole object comes back, so n reads all.
        assertEquals(1, call(page, "queryCustomer", "{\"set\":\"{\\\"ap1\\\":{\\\"n\\\":\\\"a\\\"},\\\"n\\\":\\\"all\\\"}\"}").size());
        assertEquals("all", one(page, "queryCustomer", "{}").getString("n"));
        assertEquals("a", one(Pages.open("/x.html?appid=ap1"), "queryCustomer", "{}").getString("n"));
        assertEquals("all", one(Pages.open("/x.html?appid=ap2"), "queryCustomer", "{}").getString("n"));
        // With app_customer removed, the reply still has a params key, but it holds null.
        Pages.prefs().edit().remove("app_customer").commit();
        List<JSONObject> none = call(Pages.open("/x.html?appid=ap1"), "queryCustomer", "{}");
        assertTrue(none.get(0).containsKey("params"));
        assertNull(none.get(0).get("params"));
    }

    /** The trace service records each fix and, every fupload seconds, sends the records and drops them. */
    @Test
    public void traceStartsAndStopsTheTraceService() throws Exception {
        Pages.signIn();
        H5Page page = Pages.open();
        // state 1 stores fpoint and fupload as the location and upload intervals and turns
        // is_trace_upload on, with no reply.
        assertEquals(0, call(page, "trace", "{\"state\":1,\"fpoint\":5,\"fupload\":60}").size());
        assertEquals(5, Pages.prefs().getInt("trace_location_interval", 0));
        assertEquals(60, Pages.prefs().getInt("trace_upload_interval", 0));
        assertTrue(Pages.prefs().getBoolean("is_trace_upload", false));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setTime(System.currentTimeMillis());
        // One simulated GPS fix, once the page is idled, becomes one LocationInfoDB row.
        shadowOf((LocationManager) page.activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        H5Page.idle();
        Realm realm = Realm.getDefaultInstance();
        assertEquals(1, realm.where(LocationInfoDB.class).findAll().size());
        // Advancing 60 s reaches the fupload interval, and the test then waits with
        // TestScreen.await until the sent rows are gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        TestScreen.await(() -> realm.where(LocationInfoDB.class).findAll().isEmpty());

        // state 0 turns uploading off, still stores the new intervals, and leaves the
        // application's traceClient field null.
        call(page, "trace", "{\"state\":0,\"fpoint\":10,\"fupload\":30}");
        assertFalse(Pages.prefs().getBoolean("is_trace_upload", true));
        assertEquals(10, Pages.prefs().getInt("trace_location_interval", 0));
        assertNull(ReflectionHelpers.getField(HedaApplication.getInstance(), "traceClient"));
    }

    @Test
    public void netTypeNameNamesTheActiveNetwork() throws Exception {
        H5Page page = Pages.open();
        ConnectivityManager cm = (ConnectivityManager) page.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        // mTypeName is written directly so the active network has a known name to report.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setActiveNetworkInfo(wifi);
        assertEquals("WIFI", one(page, "netTypeName", "{}").getString("value"));
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network the value is an empty string, not null.
        assertEquals("", one(page, "netTypeName", "{}").getString("value"));
    }

    @Test
    public void wechatWithoutTheWechatAppSaysSo() throws Exception {
        // as on a device without WeChat: an intent to its activities finds none
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        H5Page page = Pages.open();
        JSONObject login = one(page, "wechat_login", "{\"scope\":\"snsapi_userinfo\",\"state\":\"s\"}");
        // Instead of starting WeChat, the reply carries errCode -9999 with a message.
        assertEquals(-9999, login.getIntValue("errCode"));
        assertEquals("未安装微信客户端！", login.getString("msg"));

        // open_miniprogram sends no reply in this case and only shows a toast.
        assertEquals(0, call(page, "open_miniprogram", "{\"userName\":\"gh_1\"}").size());
        assertEquals("请确认是否已经安装微信客户端！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatSignInAnswersThePage() throws Exception {
        H5Page page = Pages.open();
        // wechat_login starts WeChat and answers later, so no reply comes now.
        assertEquals(0, call(page, "wechat_login", "{\"scope\":\"snsapi_userinfo\",\"state\":\"s42\"}").size());
        // coming back from a mini program is no sign-in answer
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(new WXLaunchMiniProgram.Resp());
        H5Page.idle();
        assertTrue(Pages.of(page, "wechat_login").isEmpty());
        // WeChat signs the user in and answers the app's WXEntryActivity
        Intent answer = RunApp.wechatAnswer(page.activity, shadowOf(page.activity).getNextStartedActivity(), "c0de");
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
        H5Page.idle();
        JSONObject login = Pages.of(page, "wechat_login").get(0);
        // The answer goes to the request's msgid m with errCode 0, the code, and the state s42
        // from the request.
        assertEquals("m", login.getString("msgid"));
        assertEquals(0, login.getJSONObject("params").getIntValue("errCode"));
        assertEquals("c0de", login.getJSONObject("params").getString("code"));
        assertEquals("s42", login.getJSONObject("params").getString("state"));
    }

    @Test
    public void isCollectedSetsTheCollectIcon() throws Exception {
        // With collectable=true in the URL, the page shows the iv_extra2 icon that isCollected
        // changes.
        H5Page page = Pages.open("/x.html?collectable=true");
        View collect = page.activity.findViewById(R.id.iv_extra2);
        // value 0 shows the collect icon and 1 the cancel icon, with no reply either way.
        assertEquals(0, call(page, "isCollected", "{\"value\":0}").size());
        assertEquals(R.mipmap.ic_collect, shadowOf(collect.getBackground()).getCreatedFromResId());
        call(page, "isCollected", "{\"value\":1}");
        assertEquals(R.mipmap.ic_collect_cancel, shadowOf(collect.getBackground()).getCreatedFromResId());
    }

    @Test
    public void screenshotSavesThePageAsAPicture() throws Exception {
        H5Page page = Pages.open();
        File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        // no picture folder to write to
        assertEquals(1, one(page, "screenshot", "{}").getIntValue("code"));

        pictures.mkdirs();
        // Once the folder exists, the shot is saved there at the root view's size. isShare also
        // starts a share of that file, and a media scan broadcast follows.
        assertEquals(0, one(page, "screenshot", "{\"isShare\":true}").getIntValue("code"));
        File[] shots = pictures.listFiles();
        assertEquals(1, shots.length);
        Bitmap shot = BitmapFactory.decodeFile(shots[0].getPath());
        View root = page.activity.findViewById(R.id.rl_root);
        assertEquals(root.getWidth(), shot.getWidth());
        assertEquals(root.getHeight(), shot.getHeight());
        // The share's EXTRA_STREAM points at the saved picture file.
        assertEquals(Uri.fromFile(shots[0]), ((Intent) started(page).getParcelableExtra(Intent.EXTRA_INTENT))
                .getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }
}
