/*
 * Checks how the page activity turns header clicks, more-menu items, back presses, bus events and
 * media keys into bridge messages to the page. It also checks how page calls such as interceptBack
 * change native behaviour. Tests act on views or post messages, idle the main looper, and then
 * read the page's new replies. Events that native code starts carry no msgid, and event() checks
 * that. setUp clears DialogUtils' static lastTime before each test, so a value left by an earlier
 * test does not carry into the next.
 */
package com.brinerex.hedaplatform.bridge;

import static com.brinerex.hedaplatform.bridge.Pages.call;
import static com.brinerex.hedaplatform.bridge.Pages.of;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.event.HandlerEvent;
import com.android.app.lib.util.DialogUtils;
import com.brinerex.hedaplatform.H5Page;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.receiver.BleKeyEventReceiver;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Header and more-menu actions, back handling with interceptBack, events relayed to the page, media keys. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = H5Page.Web.class)
public class PageEventsTest {

    @Before
    public void setUp() {
        // The field is static and outlives a single test, so it is reset to 0 before each one.
        ReflectionHelpers.setStaticField(DialogUtils.class, "lastTime", 0L);
    }

    /**
     * Idles after the click so that posted work and the replies it sends are done before
     * assertions read them.
     */
    private static void click(H5Page page, int id) {
        page.activity.findViewById(id).performClick();
        H5Page.idle();
    }

    /** The one event of that method since the last look (no msgid: native code sent it). */
    private static JSONObject event(H5Page page, String method) {
        // of drains the page's new replies, so every event() call consumes them, and exactly one
        // of that method must be present.
        List<JSONObject> events = of(page, method);
        assertEquals(method + ": " + events, 1, events.size());
        // A null msgid tells an event started by native code apart from an answer to a page call.
        assertNull(events.get(0).get("msgid"));
        return events.get(0).getJSONObject("params");
    }

    @Test
    public void headerButtonsTellThePage() {
        // The searchable and collectable query flags make the extra header buttons visible.
        H5Page page = Pages.open("/static/apps/a/index.html?searchable=true&collectable=true");
        assertEquals(View.VISIBLE, page.activity.findViewById(R.id.iv_extra1).getVisibility());
        click(page, R.id.iv_extra1);
        assertEquals(page.url(), event(page, "search").getString("url"));

        View collect = page.activity.findViewById(R.id.iv_extra2);
        // Collect toggles. The first click reports state 0 and shows ic_collect; the second
        // reports state 1 and shows ic_collect_cancel.
        click(page, R.id.iv_extra2);
        assertEquals(0, event(page, "collect").getIntValue("state"));
        assertEquals(R.mipmap.ic_collect, shadowOf(collect.getBackground()).getCreatedFromResId());
        click(page, R.id.iv_extra2);
        assertEquals(1, event(page, "collect").getIntValue("state"));
        assertEquals(R.mipmap.ic_collect_cancel, shadowOf(collect.getBackground()).getCreatedFromResId());

        click(page, R.id.ll_title);
        assertEquals("title", event(page, "click").getString("value"));
    }

    /** Opens the more menu; returns its items by name. */
    private static List<View> menu(H5Page page) {
        // The menu is reopened by clicking iv_right each time it is read.
        click(page, R.id.iv_right);
        // Reads the window manager's private view list by reflection. The last view is the newest
        // window, the menu just opened.
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        ViewGroup list = windows.get(windows.size() - 1).findViewById(R.id.ll_menu);
        List<View> items = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            items.add(list.getChildAt(i));
        }
        return items;
    }

    /**
     * Opens the menu anew on each call and returns the first item whose name label equals name.
     * The failure lists the names seen up to then.
     */
    private static View item(H5Page page, String name) {
        List<String> names = new ArrayList<>();
        for (View item : menu(page)) {
            names.add(((TextView) item.findViewById(R.id.txt_name)).getText().toString());
            if (name.equals(names.get(names.size() - 1))) {
                return item;
            }
        }
        throw new AssertionError(name + " not in " + names);
    }

    @Test
    public void moreMenuActsOnThePage() {
        // show_feedback and token t1 are stored before the page opens, so the feedback item is
        // listed and its URL carries token=t1.
        Pages.prefs().edit().putString("config_system", "{\"show_feedback\":true}").putString("token", "t1").commit();
        H5Page page = Pages.open("/static/apps/index.html");
        List<String> names = new ArrayList<>();
        for (View item : menu(page)) {
            names.add(((TextView) item.findViewById(R.id.txt_name)).getText().toString());
        }
        assertEquals(List.of("首页", "刷新", "复制链接", "分享下载", "意见反馈", "帮助文档"), names);

        // The URL is taken before any item navigates the page, for the clipboard and help checks.
        String url = page.url();
        item(page, "复制链接").performClick();
        H5Page.idle();
        ClipboardManager clipboard = (ClipboardManager) page.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        item(page, "刷新").performClick();
        // Refresh reloads the web view exactly once.
        assertEquals(1, H5Page.web(page.activity).getReloadInvocations());

        item(page, "分享下载").performClick();
        Intent view = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Share opens a VIEW intent on the download page of customer 8895, the sn that Pages.open
        // stores.
        assertTrue(view.getDataString().endsWith("/download?sn=8895"));

        item(page, "帮助文档").performClick();
        // The help URL uses the page's package name for both type and code.
        assertTrue(page.url(), page.url().endsWith("/help.html?or=comm&type=" + urlPackage(url) + "&code=" + urlPackage(url)));
        // on the help page the menu leaves out share and help
        assertEquals(4, menu(page).size());

        item(page, "意见反馈").performClick();
        // The feedback URL carries the stored token t1 and the cid c1.
        assertTrue(page.url(), page.url().contains("/feedback/index.html?token=t1&app=c1&theme=day&host="));

        // a long press on copy-link brings in a debug console
        item(page, "复制链接").performLongClick();
        // A long press injects a script, and the last script evaluated mentions eruda.
        List<String> scripts = H5Page.web(page.activity).scripts;
        assertTrue(scripts.get(scripts.size() - 1).contains("eruda"));

        item(page, "首页").performClick();
        assertTrue(page.activity.isFinishing());
    }

    /** The package name the help menu takes from a page URL (what follows H5package/&lt;sn&gt;/, up to /index). */
    private static String urlPackage(String url) {
        // For example, ".../H5package/1234/app1/index.html" becomes "app1". \d{4} matches exactly
        // four digits, and the second replace drops "/index" and everything after it.
        return url.replaceAll(".*H5package/\\d{4}/", "").replaceAll("/index.*", "");
    }

    @Test
    public void backGoesBackInThePageThenCloses() {
        H5Page page = Pages.open();
        // the page went on to another one
        H5Page.web(page.activity).pushEntryToHistory(page.url());
        H5Page.web(page.activity).pushEntryToHistory("file:///b.html");
        // The back key makes one goBack call and leaves the activity open.
        page.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, H5Page.web(page.activity).getGoBackInvocations());
        assertFalse(page.activity.isFinishing());
        // The header's left button closes the activity even though the web view could still go
        // back.
        click(page, R.id.iv_left);
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void interceptBackHandsBackAndHomeToThePage() throws Exception {
        H5Page page = Pages.open();
        // The interceptBack call gets no reply of its own.
        assertEquals(0, call(page, "interceptBack", "{\"value\":true}").size());
        page.activity.onBackPressed();
        H5Page.idle();
        // With interception on, back sends exactly one interceptBack event with empty params, and
        // the activity stays open.
        assertEquals(0, event(page, "interceptBack").size());
        assertFalse(page.activity.isFinishing());

        item(page, "首页").performClick();
        H5Page.idle();
        // Home from the menu sends interceptBack with type home instead of finishing.
        assertEquals("home", event(page, "interceptBack").getString("type"));
        assertFalse(page.activity.isFinishing());

        // Turning interception off makes back send nothing and finish the activity.
        call(page, "interceptBack", "{\"value\":false}");
        page.activity.onBackPressed();
        H5Page.idle();
        assertEquals(0, of(page, "interceptBack").size());
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void eventsReachThePage() throws Exception {
        H5Page page = Pages.open();
        // Posted directly so the msgid can be checked on the reply.
        page.post("{\"msgid\":\"m\",\"method\":\"refreshBadge\",\"params\":{\"type\":\"alarm\",\"count\":3}}");
        List<JSONObject> replies = page.newReplies();
        // Two replies come in this order: onReceiveMsg with the params, then the reply to the
        // call.
        assertEquals(2, replies.size());
        // the badge refresh comes back to the page as a received message, beside the page's reply
        assertEquals("onReceiveMsg", replies.get(0).getString("method"));
        assertEquals(3, replies.get(0).getJSONObject("params").getIntValue("count"));
        assertEquals("refreshBadge", replies.get(1).getString("method"));
        assertEquals("m", replies.get(1).getString("msgid"));
        // The reply to refreshBadge has no params.
        assertNull(replies.get(1).get("params"));
        call(page, "refreshBadge", "{\"type\":\"notice\"}");
        // A refresh of type notice is not relayed as onReceiveMsg.
        assertEquals(0, of(page, "onReceiveMsg").size());

        // a message screen's news
        EventBus.getDefault().post(new HandlerEvent(20052701, "{\"type\":\"alarm\"}"));
        H5Page.idle();
        // params arrive as the posted JSON string, unparsed.
        assertEquals("{\"type\":\"alarm\"}", of(page, "onReceiveMsg").get(0).getString("params"));
    }

    /** A media key (a Bluetooth remote's, a headset's) reaches the page as a click on bleKey with its code, once a press. */
    @Test
    public void mediaKeyReachesThePage() {
        H5Page page = Pages.open();
        // An explicit component makes the broadcast reach the receiver.
        ComponentName receiver = new ComponentName(page.activity, BleKeyEventReceiver.class);
        // Both a down and an up are sent, and event() below requires exactly one click, so one
        // press gives one event.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            page.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setComponent(receiver)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)));
        }
        H5Page.idle();
        JSONObject click = event(page, "click");
        assertEquals("bleKey", click.getString("value"));
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, click.getIntValue("keyCode"));
    }
}
