/*
 * Runs the grouped home page. Before each test the server's config menus are rewritten into two
 * named groups, and the main screen then shows HomeNewFragment, whose list has one row per group,
 * each with its own menu grid. server and field read private state out of StubServer by
 * reflection; HomeFragmentTest reuses server to read the action log. Tests wait for both rows,
 * then click rows and menus or post EventBus events, and check started intents and badges.
 */
package com.brinerex.hedaplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.TestScreen;
import com.android.app.lib.event.HandlerEvent;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.fragment.HomeNewFragment;
import com.brinerex.hedaplatform.model.MenuInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import server.StubServer;

/** The home tab for grouped menus: groups of menus (four, then expanded), routes, the unread mark of messages. */
@RunWith(RobolectricTestRunner.class)
public class HomeNewFragmentTest {

    @Before
    public void setUp() throws Exception {
        Session.start();
        // Runs after Session.start and before any screen is opened, so the config the screens load
        // already holds the groups.
        groupTheServersMenus();
    }

    @After
    public void tearDown() {
        MainActivityTest.closeAll();
        Session.stop();
    }

    /** The server's config with its menus in two groups: 常用 (inspect, work order, devices, messages, mine), 其他 (contacts, reports). */
    private static void groupTheServersMenus() throws Exception {
        // The config object is changed in place, so nothing has to be written back to the server.
        Object config = server("config");
        JSONArray menus = ((JSONObject) config).getJSONObject("system").getJSONArray("menus");
        JSONArray groups = new JSONArray();
        // Indexes refer to the original flat menu array; menu 7 is left out of both groups.
        groups.add(group("常用", menus, 0, 1, 2, 5, 6));
        // Order inside a group follows the indexes given, so this group lists menu 4 before menu
        // 3.
        groups.add(group("其他", menus, 4, 3));
        ((JSONObject) config).getJSONObject("system").put("menus", groups);
    }

    private static JSONObject group(String name, JSONArray menus, int... items) {
        JSONObject group = new JSONObject();
        group.put("name", name);
        JSONArray children = new JSONArray();
        for (int i : items) {
            // Menus are added by reference, so each group child is the same JSON object as in the
            // original array.
            children.add(menus.get(i));
        }
        group.put("children", children);
        return group;
    }

    /** A piece of the server stand-in's state (Api's field), as the tests look into it. */
    static Object server(String name) throws Exception {
        // Follows StubServer's static instance, then its api field, then the named field of api.
        return field(field(field(StubServer.class, "instance"), "api"), name);
    }

    /** A field of an object (of a class: a static field). */
    private static Object field(Object owner, String name) throws Exception {
        // A Class owner means a static field, which is read with a null receiver.
        Class<?> cls = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field f = cls.getDeclaredField(name);
        // setAccessible lets private fields be read.
        f.setAccessible(true);
        return f.get(owner instanceof Class ? null : owner);
    }

    private static ListView groups(MainActivity main) throws Exception {
        Fragment home = MainActivityTest.pages(main).get(0);
        assertTrue(home instanceof HomeNewFragment);
        final ListView list = home.getView().findViewById(R.id.slv_menu);
        // Waits until the list holds two rows, one per group.
        TestScreen.await(() -> list.getAdapter().getCount() == 2);
        return list;
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row view on each call, so after a click the state is read from a new view
        // rather than an old one.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void groupsShowFourMenusUntilExpandedAndOpenThem() throws Exception {
        MainActivity main = MainActivityTest.openMain();
        ListView list = groups(main);
        View common = row(list, 0);
        assertEquals("常用", ((TextView) common.findViewById(R.id.txt_menu_1)).getText().toString());
        TextView expand = common.findViewById(R.id.txt_expand);
        assertEquals(View.VISIBLE, expand.getVisibility());
        // The five-menu first group shows only four menus until expanded; the two-menu group has
        // no expand toggle.
        assertEquals(4, ((GridView) common.findViewById(R.id.sgv_menu)).getAdapter().getCount());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.txt_expand).getVisibility());

        expand.performClick();
        // The row is built again after the click so the expanded state is read from a new view.
        common = row(list, 0);
        assertEquals("收起", ((TextView) common.findViewById(R.id.txt_expand)).getText().toString());
        GridView grid = common.findViewById(R.id.sgv_menu);
        ListAdapter items = grid.getAdapter();
        assertEquals(5, items.getCount());

        // Item 0 is menu 0 (inspect) and item 4 is menu 6 (mine), following the indexes in
        // groupTheServersMenus.
        items.getView(0, null, grid).performClick();
        Intent page = Session.next();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("/static/apps/index.html?load=disk&page=inspect", page.getStringExtra("url"));
        items.getView(4, null, grid).performClick();
        assertEquals(MineActivity.class.getName(), Session.next().getComponent().getClassName());
    }

    /** Unread message groups mark the messages menu; a group read (18111301) clears the mark. */
    @Test
    public void unreadMessagesMarkTheMessagesMenu() throws Exception {
        MainActivity main = MainActivityTest.openMain();
        final ListView list = groups(main);
        // Child 3 of the first group is original menu 5, the messages menu.
        final MenuInfo messages = ((MenuInfo) list.getAdapter().getItem(0)).getChildren().get(3);
        // Waits for the unread count to arrive; a value of "0" still leaves the badge visible.
        TestScreen.await(() -> "0".equals(messages.getBagde()));
        View row = row(list, 0);
        GridView grid = row.findViewById(R.id.sgv_menu);
        View item = grid.getAdapter().getView(3, null, grid);
        assertEquals("消息", ((TextView) item.findViewById(R.id.txt_name)).getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.txt_badge_msg).getVisibility());

        EventBus.getDefault().post(new HandlerEvent(18111301, "alarm"));
        // The badge is checked right after the post, with no wait or looper step.
        assertEquals("", messages.getBagde());
        grid = row(list, 0).findViewById(R.id.sgv_menu);
        assertEquals(View.GONE, grid.getAdapter().getView(3, null, grid).findViewById(R.id.txt_badge_msg).getVisibility());
    }
}
