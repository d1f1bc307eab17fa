/*
 * Exercises ContactListActivity and SearchContactActivity on their own after Session.logIn,
 * against a directory of three departments and six contacts. openList, popupRows, text, pull and
 * openSearch are shared steps; pull is also used by ContactFragmentTest. The search screen reads
 * its contacts from the CONTACT preference, which the list writes when its search icon is tapped.
 * A search test therefore either opens search through the list or writes that preference first, as
 * searchPassesOverAGroupWithoutUsers does. tearDown clears the "server" system property after each
 * test.
 */
package com.brinerex.hedaplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.android.app.lib.TestScreen;
import com.android.app.lib.util.SharedLocalData;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.widget.PinnedHeaderExpandableListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Colleague directory (user/address.json of the server stand-in) and contact search. */
@RunWith(RobolectricTestRunner.class)
public class ContactScreensTest {

    @Before
    public void setUp() throws Exception {
        Session.logIn();
    }

    @After
    public void tearDown() {
        System.clearProperty("server");
    }

    /**
     * Builds and sets up the activity, then waits until the group list has an adapter, so callers
     * can read groups and children straight away.
     */
    private static ContactListActivity openList() throws Exception {
        final ContactListActivity list = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        final PinnedHeaderExpandableListView groups = list.findViewById(R.id.expand_list);
        TestScreen.await(() -> groups.getExpandableListAdapter() != null);
        return list;
    }

    /** The rows of the phone popup on screen: number label and number. */
    private static LinearLayout popupRows() {
        // The popup is a separate window, so its rows are looked up from Session.topWindow, and a
        // test must open the popup before calling this.
        return Session.topWindow().findViewById(R.id.ll_container);
    }

    /**
     * The cast is unchecked: id must name a TextView inside row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void groupListDialsANumberFromThePopup() throws Exception {
        ContactListActivity list = openList();
        PinnedHeaderExpandableListView groups = list.findViewById(R.id.expand_list);
        assertEquals(3, groups.getExpandableListAdapter().getGroupCount());

        groups.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        // With group 0 expanded, child 0 is the department row with its name and member count "3",
        // and child 1 is its first member.
        assertEquals("运维部", text(groups.getChildAt(0), R.id.txt_name));
        assertEquals("3", text(groups.getChildAt(0), R.id.txt_count));
        View zhangwei = groups.getChildAt(1);
        assertEquals("张伟", text(zhangwei, R.id.txt_name));

        zhangwei.findViewById(R.id.iv_dial).performClick();
        LinearLayout rows = popupRows();
        // One row per number of the contact; row 1's label is checked, and a tap on row 0 starts
        // ACTION_DIAL with a tel: URI for that row's number.
        assertEquals(3, rows.getChildCount());
        assertEquals("手机短号：", text(rows.getChildAt(1), R.id.txt_text));
        rows.getChildAt(0).performClick();
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());

        // a member on top: its group is pinned above the list, and a tap on it closes the group
        groups.setSelectionFromTop(2, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The list is drawn into an offscreen bitmap so its draw pass runs before the private
        // headerView field is read by reflection.
        groups.draw(new Canvas(Bitmap.createBitmap(groups.getWidth(), groups.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals("运维部", text(ReflectionHelpers.<View>getField(groups, "headerView"), R.id.txt_name));
        long now = SystemClock.uptimeMillis();
        // A down and an up at y = 10 fall inside the pinned header at the list's top; the pair
        // acts as a tap and collapses group 0.
        groups.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        groups.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 10, 0));
        assertFalse(groups.isGroupExpanded(0));
    }

    @Test
    public void letterTabListsByPinyinJumpsByLetterAndHandsItToSearch() throws Exception {
        final ContactListActivity list = openList();
        list.findViewById(R.id.ll_tab_letter).performClick();
        final StickyListHeadersListView letters = list.findViewById(R.id.sticky_letter);
        TestScreen.await(() -> letters.getAdapter() != null);
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_letter).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.expand_list).getVisibility());
        assertEquals(8, letters.getAdapter().getCount());

        // "L" (the 12th of 27 rows of the side bar): liqiang, the third contact (A anqi, C chenjing)
        View side = list.findViewById(R.id.side_letter);
        // The middle of side-bar row 11 lies at 11.5 / 27 of its height; on a 540-pixel bar that
        // is 540 * 11.5 / 27 = 230.
        float y = side.getHeight() * 11.5f / 27;
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent; idling the looper then lets the list move so position 2 is the
        // first one visible.
        side.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, letters.getFirstVisiblePosition());

        list.findViewById(R.id.iv_search).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(SearchContactActivity.class.getName(), next.getComponent().getClassName());
        // SharedLocalData reads the same CONTACT preference that ContactFragmentTest reads through
        // Session.prefs; its first entry carries code "A".
        JSONArray handed = JSONArray.parseArray(new SharedLocalData().getString("CONTACT"));
        assertEquals("A", handed.getJSONObject(0).getString("code"));
        assertEquals(6, handed.size());
    }

    @Test
    public void pinyinOnlySettingHidesTheTabs() throws Exception {
        // Written before the activity is built; with show_address_func set to pinyin, the tab bar
        // and the group list are gone and the letter list loads at once.
        new SharedLocalData().put("config_system", "{\"show_address_func\":\"pinyin\"}");
        ContactListActivity list = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        final StickyListHeadersListView letters = list.findViewById(R.id.sticky_letter);
        TestScreen.await(() -> letters.getAdapter() != null);
        assertEquals(View.GONE, list.findViewById(R.id.ll_tab).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.expand_list).getVisibility());
        assertEquals(8, letters.getAdapter().getCount());
    }

    /** A finger on the window pulls the list down from the refresh layout's top and lets go. */
    static void pull(View refreshLayout) {
        // Events go to the root view, so they reach the refresh layout through normal dispatch;
        // positions are window coordinates from getLocationInWindow.
        View window = refreshLayout.getRootView();
        int[] at = new int[2];
        refreshLayout.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, at[1] + 10, 0));
        // Moves from 30 to 330 pixels below the layout's top in 20-pixel steps, which is 16 moves
        // and a 320-pixel drag from the down point at 10.
        for (int y = 30; y <= 330; y += 20) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, at[1] + y, 0));
        }
        // Every event shares one timestamp, and the UP at the last move's position releases the
        // pull.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, at[1] + 330, 0));
    }

    @Test
    public void pullingDownReloadsTheGroupsAndTheLetters() throws Exception {
        ContactListActivity list = openList();
        final PinnedHeaderExpandableListView groups = list.findViewById(R.id.expand_list);
        final ExpandableListAdapter first = groups.getExpandableListAdapter();
        final SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);

        pull(refresh);
        // The layout is refreshing right after the release and stops once the new adapter is in
        // place, which the identity check waits for.
        assertTrue(refresh.isRefreshing());
        TestScreen.await(() -> groups.getExpandableListAdapter() != first);
        assertFalse(refresh.isRefreshing());
        assertEquals(3, groups.getExpandableListAdapter().getGroupCount());

        list.findViewById(R.id.ll_tab_letter).performClick();
        final StickyListHeadersListView letters = list.findViewById(R.id.sticky_letter);
        TestScreen.await(() -> letters.getAdapter() != null);
        final Object firstLetters = letters.getAdapter();
        // The same pull on the letter tab reloads the letters, and the count stays at 8.
        pull(refresh);
        assertTrue(refresh.isRefreshing());
        TestScreen.await(() -> letters.getAdapter() != firstLetters);
        assertEquals(8, letters.getAdapter().getCount());
    }

    /** The list hands its contacts to the search screen, which filters them by name. */
    private static SearchContactActivity openSearch() throws Exception {
        ContactListActivity list = openList();
        list.findViewById(R.id.iv_search).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        // The intent captured from the list's search tap is passed to buildActivity, so the search
        // screen starts with what the list handed it.
        return Robolectric.buildActivity(SearchContactActivity.class, next).setup().get();
    }

    @Test
    public void searchFiltersByNameAndDials() throws Exception {
        SearchContactActivity search = openSearch();
        ListView results = search.findViewById(R.id.lv_search);
        ((EditText) search.findViewById(R.id.edt_search)).setText("李");
        // Idling lets the filtering started by the text change run before the results are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(1, results.getAdapter().getCount());
        View liqiang = results.getChildAt(0);
        assertEquals("李强", text(liqiang, R.id.txt_name));
        // The result row shows the contact's department next to the name.
        assertEquals("调度中心", text(liqiang, R.id.txt_group));

        liqiang.findViewById(R.id.iv_dial).performClick();
        // The looper is advanced by 100 ms, so work posted up to then has run before the popup
        // rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        LinearLayout rows = popupRows();
        assertEquals(3, rows.getChildCount());
        assertEquals("办公电话：", text(rows.getChildAt(2), R.id.txt_text));
        // Row 2 carries the office-number label, and a tap on it dials that number.
        rows.getChildAt(2).performClick();
        assertEquals("tel:0571-88880004", shadowOf(search).getNextStartedActivity().getDataString());
    }

    /** A department without people is passed over; the others' people are still searched. */
    @Test
    public void searchPassesOverAGroupWithoutUsers() {
        // Group g0 has an empty users array and g1 has one user, so the search must pass over g0
        // and still find the one match in g1.
        new SharedLocalData().put("CONTACT", "[{\"code\":\"g0\",\"users\":[]},"
                + "{\"code\":\"g1\",\"users\":[{\"name\":\"李强\",\"group_name\":\"调度中心\"}]}]");
        SearchContactActivity search = Robolectric.buildActivity(SearchContactActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.edt_search)).setText("李");
        assertFalse(search.isFinishing());
        assertEquals(1, ((ListView) search.findViewById(R.id.lv_search)).getAdapter().getCount());
    }

    @Test
    public void searchWithoutMatchOrTextShowsTheEmptyPanel() throws Exception {
        SearchContactActivity search = openSearch();
        EditText field = search.findViewById(R.id.edt_search);
        // A character that matches no name hides the results and shows the empty panel. A match
        // brings the list back. Clearing the text returns to the empty panel rather than listing
        // everyone.
        field.setText("钱");
        assertEquals(View.GONE, search.findViewById(R.id.lv_search).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_no_data).getVisibility());
        field.setText("张");
        assertEquals(View.VISIBLE, search.findViewById(R.id.lv_search).getVisibility());
        field.setText("");
        assertEquals(View.GONE, search.findViewById(R.id.lv_search).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_no_data).getVisibility());
    }
}
