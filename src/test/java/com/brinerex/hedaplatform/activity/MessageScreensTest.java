/*
 * Tests the list of one message type and the message search screen against the server set up by
 * Session.logIn. The test registers on the default EventBus, so every HandlerEvent posted while a
 * test runs is kept in events, where assertions check what the screens broadcast. drag feeds touch
 * events to a refresh layout to trigger refresh or load more, and alarmRead asks the server
 * directly for the first alarm's read flag. open builds MsgListActivity from an intent and waits
 * until either a counted title or the empty panel shows.
 */
package com.brinerex.hedaplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.TestScreen;
import com.android.app.lib.core.AsyncHttpRequest;
import com.android.app.lib.core.RequestCallback;
import com.android.app.lib.event.HandlerEvent;
import com.android.app.lib.model.BaseModel;
import com.android.app.lib.util.SharedLocalData;
import com.brinerex.hedaplatform.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Messages of one type (server stand-in: 16 alarms) and message search. */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {
    /**
     * Every HandlerEvent in the order posted; JUnit builds a new instance per test, so each test
     * starts with an empty list.
     */
    private final List<HandlerEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Session.logIn();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Removes the "server" system property so it does not carry over into the next test.
        System.clearProperty("server");
    }

    @Subscribe
    public void onEvent(HandlerEvent event) {
        events.add(event);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static MsgListActivity open(Intent intent) throws Exception {
        // Setting the class here lets callers pass an intent with only extras or data.
        intent.setClass(RuntimeEnvironment.getApplication(), MsgListActivity.class);
        final MsgListActivity list = Robolectric.buildActivity(MsgListActivity.class, intent).setup().get();
        final TextView title = list.findViewById(R.id.txt_title);
        // Loading is over once the title ends with the bracketed count or, for a type with no
        // messages, once the no-data panel shows.
        TestScreen.await(() -> title.getText().toString().endsWith(")") || list.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        return list;
    }

    private static MsgListActivity openAlarms() throws Exception {
        return open(new Intent().putExtra("type", "alarm").putExtra("group_type", "alarm"));
    }

    /** Drags the content of a refresh layout by dy (down: refresh at the top, up: load more at the end). */
    private static void drag(SmartRefreshLayout layout, int dy) {
        long now = SystemClock.uptimeMillis();
        // A downward drag starts near the top (y 10) and ends at y 310; an upward one starts at y
        // 400 and ends at y 100.
        int from = dy > 0 ? 10 : 400;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, from, 0));
        // Fifteen moves with integer steps: for dy -300 each moves 20 px, step 1 reaching y 380.
        for (int step = 1; step <= 15; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, from + dy * step / 15, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, from + dy, 0));
    }

    /** read of the user's first alarm, as message/list.json gives it now. */
    private static int alarmRead() throws Exception {
        // A one-element array lets the callback store the page while the lambda below still reads
        // it.
        final JSONObject[] page = new JSONObject[1];
        Map<String, Object> headers = new HashMap<>();
        // Sends the token stored at login as Authorization.
        headers.put("Authorization", new SharedLocalData().getString("token"));
        AsyncHttpRequest.setHeader(headers);
        Map<String, Object> params = new HashMap<>();
        params.put("type", "alarm");
        params.put("group_type", "alarm");
        params.put("index", 1);
        // A page of size 1 holds only the first alarm.
        params.put("size", 1);
        AsyncHttpRequest.postJson("http://portal-a.example/app/v1.0/message/list.json", params, new RequestCallback<BaseModel<JSONObject>>() {
            @Override
            public void onSuccess(BaseModel<JSONObject> model) {
                page[0] = model.getResponse();
            }

            @Override
            public void onFailure(int code, IOException e) {
            }
        });
        TestScreen.await(() -> page[0] != null);
        return page[0].getJSONArray("rows").getJSONObject(0).getIntValue("read");
    }

    @Test
    public void alarmsArePagedMarkedReadAndReloaded() throws Exception {
        // The first alarm starts unread; opening the list marks it read on the server.
        assertEquals(0, alarmRead());
        MsgListActivity list = openAlarms();
        final ListView rows = list.findViewById(R.id.lv_msg);
        // 16 alarms in all, 15 on the first page.
        assertEquals("报警消息(16)", text(list, R.id.txt_title));
        assertEquals(15, rows.getAdapter().getCount());
        assertEquals(1, alarmRead());

        final SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // Scrolling to the last row and idling lets the layout settle so the upward drag counts as
        // reaching the end and loads more.
        rows.setSelection(14);
        shadowOf(Looper.getMainLooper()).idle();
        drag(refresh, -300);
        // The last page adds the 16th alarm and a footer, giving 17 items and a footer text with
        // the total.
        TestScreen.await(() -> rows.getFooterViewsCount() == 1);
        assertEquals(17, rows.getAdapter().getCount());
        assertEquals("已加载16条数据，没有更多数据了", text(list, R.id.txt_footer));

        // Back at the top a downward drag refreshes, reloading only the first page: 15 rows and no
        // footer.
        rows.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        drag(refresh, 300);
        TestScreen.await(() -> rows.getFooterViewsCount() == 0 && !refresh.isRefreshing());
        assertEquals(15, rows.getAdapter().getCount());
    }

    @Test
    public void typeWithoutMessagesShowsTheEmptyPanel() throws Exception {
        // This type has no messages: the empty panel replaces the list and the title carries no
        // count.
        MsgListActivity list = open(new Intent().putExtra("type", "water").putExtra("group_type", "none"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.lv_msg).getVisibility());
        assertEquals("停水公告", text(list, R.id.txt_title));
    }

    /** A notification's link opens a group; the next one reaches the open screen (single task). */
    @Test
    public void deepLinksOpenTheirGroup() throws Exception {
        // The link carries JSON in its params query; groupType picks the group and custom_title
        // becomes the title, to which the count (2) is added.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("app://message?params={\"type\":\"form\",\"groupType\":\"form_bpm\",\"custom_title\":\"审批工单\"}"));
        link.setClass(RuntimeEnvironment.getApplication(), MsgListActivity.class);
        ActivityController<MsgListActivity> controller = Robolectric.buildActivity(MsgListActivity.class, link).setup();
        final MsgListActivity list = controller.get();
        final ListView rows = list.findViewById(R.id.lv_msg);
        TestScreen.await(() -> "审批工单(2)".equals(text(list, R.id.txt_title)));
        assertEquals(2, rows.getAdapter().getCount());

        // newIntent hands a second link to the same instance, which reloads for alarms under its
        // usual title.
        controller.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("app://message?params={\"type\":\"alarm\",\"groupType\":\"alarm\"}")));
        TestScreen.await(() -> "报警消息(16)".equals(text(list, R.id.txt_title)));
        assertEquals(15, rows.getAdapter().getCount());
    }

    @Test
    public void deepLinkWithAnActionGoesToThePage() throws Exception {
        // With actionDo in params the screen shows no group; it posts event 20052701 with the
        // params plus from=notification and finishes.
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MsgListActivity.class)
                .setAction(Intent.ACTION_VIEW).setData(Uri.parse("app://message?params={\"actionDo\":\"openForm\",\"id\":\"f1\"}"));
        MsgListActivity list = Robolectric.buildActivity(MsgListActivity.class, link).setup().get();
        assertEquals(1, events.size());
        assertEquals(20052701, events.get(0).getWhat());
        JSONObject params = (JSONObject) events.get(0).getObjs()[0];
        assertEquals("openForm", params.getString("actionDo"));
        assertEquals("notification", params.getString("from"));
        assertTrue(list.isFinishing());
    }

    @Test
    public void backTellsTheRunningAppOrStartsIt() throws Exception {
        MsgListActivity list = openAlarms();
        // No running task is recorded, so back starts SplashActivity.
        list.onBackPressed();
        assertEquals(SplashActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        list = openAlarms();
        // A task with MainActivity at its base makes back post event 18111301 with the type
        // "alarm" and finish instead.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(list, MainActivity.class);
        ActivityManager am = (ActivityManager) list.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
        list.onBackPressed();
        assertEquals(18111301, events.get(events.size() - 1).getWhat());
        assertEquals("alarm", events.get(events.size() - 1).getObjs()[0]);
        assertTrue(list.isFinishing());
    }

    @Test
    public void searchPagesResultsAndTakesReadMarks() throws Exception {
        final SearchMessageActivity search = Robolectric.buildActivity(SearchMessageActivity.class).setup().get();
        final ListView rows = search.findViewById(R.id.lv_search);
        ((EditText) search.findViewById(R.id.edt_search)).setText("噪声");
        TestScreen.await(() -> "搜索(15)".equals(text(search, R.id.txt_search)));
        rows.setSelection(14);
        shadowOf(Looper.getMainLooper()).idle();
        drag((SmartRefreshLayout) search.findViewById(R.id.refreshLayout), -300);
        TestScreen.await(() -> "搜索(16)".equals(text(search, R.id.txt_search)));

        // Row 15 came with the second page and is still unread.
        JSONObject row = (JSONObject) rows.getAdapter().getItem(15);
        assertEquals(0, row.getIntValue("read"));
        // The same event that back posts for a type marks every matching row read; all 16 are
        // checked right after the post.
        EventBus.getDefault().post(new HandlerEvent(18111301, "alarm"));
        for (int i = 0; i < 16; i++) assertEquals(1, ((JSONObject) rows.getAdapter().getItem(i)).getIntValue("read"));
    }

    @Test
    public void searchWithoutResultsShowsTheEmptyPanel() throws Exception {
        final SearchMessageActivity search = Robolectric.buildActivity(SearchMessageActivity.class).setup().get();
        EditText field = search.findViewById(R.id.edt_search);
        // A matching search first, so the list is showing when the next search finds nothing,
        // drops the count and shows the empty panel.
        field.setText("停水");
        TestScreen.await(() -> "搜索(1)".equals(text(search, R.id.txt_search)));
        field.setText("没有这条");
        TestScreen.await(() -> search.findViewById(R.id.lv_search).getVisibility() == View.GONE);
        assertEquals("搜索", text(search, R.id.txt_search));
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.lv_search).getVisibility());
    }
}
