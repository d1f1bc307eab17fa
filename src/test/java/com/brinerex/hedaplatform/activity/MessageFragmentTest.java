/*
 * Exercises the message centre screen against a server run by Session, checking each change both
 * in the list adapter and, through serverGroups, on the server. Each test signs in, and open
 * starts MessageActivity and waits until the user's eight groups are listed. The title bar buttons
 * change meaning in edit mode, which txt_left toggles, so tests toggle it before using txt_right1
 * or txt_right2. Helpers read a group's JSON, build a row view or read a title bar text; tearDown
 * closes the screens through MainActivityTest and stops the session.
 */
package com.brinerex.hedaplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.TestScreen;
import com.android.app.lib.event.HandlerEvent;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.fragment.MessageFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import server.StubServer;

/** MessageActivity and the message centre: groups, edit mode (read, delete, read all), pin/unpin, search, pushes. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    /**
     * Token from sign-in; serverGroups sends it with its own request to read the server's state.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        Session.start();
        token = Session.signIn("zhangwei", "Zw@123456");
    }

    @After
    public void tearDown() {
        MainActivityTest.closeAll();
        Session.stop();
    }

    private static MessageActivity open() throws Exception {
        MessageActivity screen = MainActivityTest.start(MessageActivity.class, null);
        // Waiting for all eight groups keeps tests from reading a list that is still loading.
        TestScreen.await(() -> list(screen).getAdapter().getCount() == 8);
        return screen;
    }

    private static ListView list(MessageActivity screen) {
        return screen.findViewById(R.id.lv_msg);
    }

    private static String text(MessageActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static JSONObject group(MessageActivity screen, int position) {
        // Each item is the group's JSON object, carrying group_type, read, order and brief.
        return (JSONObject) list(screen).getAdapter().getItem(position);
    }

    private static View row(MessageActivity screen, int position) {
        // A fresh row view built with no view to reuse, so clicks reach the listeners the adapter
        // sets on the row, not the ListView.
        return list(screen).getAdapter().getView(position, null, list(screen));
    }

    /** The server's groups now (read 0/1, order 0/1), by group_type. */
    private JSONObject serverGroups() throws Exception {
        JSONObject body = new JSONObject();
        // Page 1 with size 15 holds all eight groups in one reply.
        body.put("index", 1);
        body.put("size", 15);
        JSONArray rows = Session.post("/app/v1.0/message/page/types.json", token, body).getJSONObject("Response").getJSONArray("rows");
        JSONObject groups = new JSONObject();
        // Keyed by group_type so a test can find one group after the list has been reordered.
        for (int i = 0; i < rows.size(); i++) {
            groups.put(rows.getJSONObject(i).getString("group_type"), rows.getJSONObject(i));
        }
        return groups;
    }

    @Test
    public void groupsOpenTheirListOrSearchAndBackCloses() throws Exception {
        MessageActivity screen = open();
        // The group count is shown in brackets: 8.
        assertEquals("消息中心(8)", text(screen, R.id.txt_title));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_back).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_left).getVisibility());
        // one page: no more to load
        assertFalse((Boolean) ReflectionHelpers.getField(screen.findViewById(R.id.refreshLayout), "enableLoadMore"));

        // Outside edit mode, tapping a row opens that group's message list with its group_type as
        // extra.
        row(screen, 0).performClick();
        Intent list = Session.next();
        assertEquals(MsgListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(group(screen, 0).getString("group_type"), list.getStringExtra("group_type"));

        // Outside edit mode txt_right2 opens the search screen.
        screen.findViewById(R.id.txt_right2).performClick();
        assertEquals(SearchMessageActivity.class.getName(), Session.next().getComponent().getClassName());

        screen.findViewById(R.id.btn_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void editModeMarksReadThenDeletes() throws Exception {
        MessageActivity screen = open();
        String alarm = group(screen, 0).getString("group_type");
        assertEquals(0, group(screen, 0).getIntValue("read"));
        // Entering edit mode turns txt_left into cancel and txt_right2 into read all.
        screen.findViewById(R.id.txt_left).performClick();
        assertEquals("取消", text(screen, R.id.txt_left));
        assertEquals("全部已读", text(screen, R.id.txt_right2));

        // In edit mode a tap selects the row instead of opening it: the read button appears and
        // txt_right2 switches from read all to delete.
        row(screen, 0).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_right1).getVisibility());
        assertEquals("删除", text(screen, R.id.txt_right2));
        Session.quietToasts();
        screen.findViewById(R.id.txt_right1).performClick();
        assertEquals("已读操作成功！", Session.toast());
        // Marking read also ends edit mode, and read goes from 0 to 1 both in the list and on the
        // server.
        assertEquals("编辑", text(screen, R.id.txt_left));
        assertEquals(1, group(screen, 0).getIntValue("read"));
        assertEquals(1, serverGroups().getJSONObject(alarm).getIntValue("read"));

        // Edit mode has to be entered again and the row selected anew, since the read action ended
        // it.
        screen.findViewById(R.id.txt_left).performClick();
        row(screen, 0).performClick();
        Session.quietToasts();
        // With a row selected txt_right2 deletes: the list goes from 8 to 7 and the server no
        // longer has the group.
        screen.findViewById(R.id.txt_right2).performClick();
        assertEquals("删除操作成功！", Session.toast());
        assertEquals(7, list(screen).getAdapter().getCount());
        assertFalse(serverGroups().containsKey(alarm));
    }

    @Test
    public void nothingSelectedReadsAll() throws Exception {
        MessageActivity screen = open();
        screen.findViewById(R.id.txt_left).performClick();
        Session.quietToasts();
        // With nothing selected, txt_right2 marks every group read: all eight rows and every group
        // on the server end with read 1.
        screen.findViewById(R.id.txt_right2).performClick();
        assertEquals("全部已读操作成功！", Session.toast());
        for (int i = 0; i < 8; i++) {
            assertEquals(1, group(screen, i).getIntValue("read"));
        }
        for (Object g : serverGroups().values()) {
            assertEquals(1, ((JSONObject) g).getIntValue("read"));
        }
    }

    /** Long press: pin moves the group to the top; on a pinned group, unpin reloads in the server's order. */
    @Test
    public void longPressPinsAndUnpins() throws Exception {
        MessageActivity screen = open();
        String third = group(screen, 2).getString("group_type");
        ListView list = list(screen);
        // The listener is called directly with a null view at position 2, the third group.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        // The long press opens a window whose first item, for an unpinned group, is the pin
        // action.
        ViewGroup items = Session.topWindow().findViewById(R.id.ll_items);
        assertEquals("置顶", ((TextView) items.getChildAt(0)).getText().toString());
        items.getChildAt(0).performClick();
        // Pinning reloads the list asynchronously; the group then comes first with order 1 both in
        // the list and on the server.
        TestScreen.await(() -> third.equals(group(screen, 0).getString("group_type")));
        assertEquals(1, group(screen, 0).getIntValue("order"));
        assertEquals(1, serverGroups().getJSONObject(third).getIntValue("order"));

        // Position 0 is now the pinned group, so the first item offered is unpin.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        items = Session.topWindow().findViewById(R.id.ll_items);
        assertEquals("取消置顶", ((TextView) items.getChildAt(0)).getText().toString());
        Session.quietToasts();
        items.getChildAt(0).performClick();
        assertEquals("取消置顶操作成功！", Session.toast());
        // Unpinning reloads in the server's order, so the group no longer comes first and its
        // order on the server is back to 0.
        TestScreen.await(() -> list.getAdapter().getCount() == 8 && !third.equals(group(screen, 0).getString("group_type")));
        assertEquals(0, serverGroups().getJSONObject(third).getIntValue("order"));
    }

    /** Past one page of groups the count footer follows the last one, as no row: a long press on it reaches no listener. */
    @Test
    public void countFooterIsNoRow() throws Exception {
        // Reaches the server's message list by reflection (instance, then api, then messages) and
        // adds eight messages with their own group types g0 to g7, making 16 groups, one more than
        // a page of 15.
        JSONArray messages = ReflectionHelpers.getField(ReflectionHelpers.getField(ReflectionHelpers.getStaticField(StubServer.class, "instance"), "api"), "messages");
        for (int i = 0; i < 8; i++) {
            messages.add(JSONObject.parseObject("{\"_id\":\"g" + i + "\",\"type\":\"g" + i + "\",\"group_type\":\"g" + i + "\",\"title\":\"g\",\"time\":\"2024-06-01 08:00\"}"));
        }
        MessageActivity screen = MainActivityTest.start(MessageActivity.class, null);
        TestScreen.await(() -> list(screen).getAdapter().getCount() == 15);
        ((MessageFragment) screen.getSupportFragmentManager().getFragments().get(0)).getData();
        TestScreen.await(() -> list(screen).getFooterViewsCount() == 1);
        // 16 groups plus the footer give 17 adapter items.
        assertEquals(17, list(screen).getAdapter().getCount());
        // Position 16 is the footer; as a disabled item it gets no long-click.
        assertFalse(list(screen).getAdapter().isEnabled(16));
    }

    /** A push (event 1) reloads the groups, but waits while editing until edit mode ends. */
    @Test
    public void aPushReloadsAfterEditing() throws Exception {
        MessageActivity screen = open();
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        // A marker on the local group: a reload replaces the objects, so it only survives while no
        // reload has happened.
        group(screen, 0).put("brief", "旧的");
        screen.findViewById(R.id.txt_left).performClick();
        // Event 1 is the push; the idle below lets it be handled while edit mode is on.
        EventBus.getDefault().post(new HandlerEvent(1, new JSONObject()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("旧的", group(screen, 0).getString("brief"));

        // Leaving edit mode runs the held-back reload: eight groups again, the marker gone, and
        // the refresh layout not left refreshing.
        screen.findViewById(R.id.txt_left).performClick();
        TestScreen.await(() -> list(screen).getAdapter().getCount() == 8 && !"旧的".equals(group(screen, 0).getString("brief")));
        assertFalse(refresh.isRefreshing());
    }
}
