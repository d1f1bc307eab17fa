/*
 * Drives the contacts page inside the main screen: it opens the main activity, switches to the
 * third tab, and checks the department list, the dial popup, the letter list, a pull-to-refresh
 * and the hand-off to search. Session.start and Session.stop bracket each run. tearDown closes the
 * screens opened through MainActivityTest before the session is stopped. Started intents are read
 * in start order through Session.next.
 */
package com.brinerex.hedaplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.android.app.lib.TestScreen;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.widget.PinnedHeaderExpandableListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The contacts tab: groups, a number dialled from the popup, the pinyin list, search. */
@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {

    @Before
    public void setUp() {
        Session.start();
    }

    @After
    public void tearDown() {
        MainActivityTest.closeAll();
        Session.stop();
    }

    @Test
    public void groupsDialThenLettersAndSearch() throws Exception {
        MainActivity main = MainActivityTest.openMain();
        // Tab index 2 and pages(main).get(2) must agree, and the view is taken from that page so
        // every lookup stays inside this tab.
        MainActivityTest.tab(main, 2);
        View page = MainActivityTest.pages(main).get(2).getView();
        final PinnedHeaderExpandableListView groups = page.findViewById(R.id.expand_list);
        // The adapter is set only once the groups have loaded, so the test waits for it before
        // counting.
        TestScreen.await(() -> groups.getExpandableListAdapter() != null);
        assertEquals(3, groups.getExpandableListAdapter().getGroupCount());

        // Idling the main looper after the expand lets the list lay out its rows; child 0 is the
        // group row and child 1 is its first member.
        groups.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        View zhangwei = groups.getChildAt(1);
        assertEquals("张伟", ((TextView) zhangwei.findViewById(R.id.txt_name)).getText().toString());
        zhangwei.findViewById(R.id.iv_dial).performClick();
        // The phone popup is a window of its own, so its rows are found through Session.topWindow
        // and not through page.
        LinearLayout rows = Session.topWindow().findViewById(R.id.ll_container);
        assertEquals(3, rows.getChildCount());
        rows.getChildAt(0).performClick();
        Intent dial = Session.next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());

        page.findViewById(R.id.ll_tab_letter).performClick();
        final StickyListHeadersListView letters = page.findViewById(R.id.sticky_letter);
        TestScreen.await(() -> letters.getAdapter() != null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_letter).getVisibility());
        assertEquals(View.GONE, groups.getVisibility());
        assertEquals(8, letters.getAdapter().getCount());
        // a pull in the letter tab reloads the letters
        final Object firstLetters = letters.getAdapter();
        ContactScreensTest.pull(page.findViewById(R.id.refreshLayout));
        // The check compares identity, so it passes only once a new adapter object has been
        // installed.
        TestScreen.await(() -> letters.getAdapter() != firstLetters);

        page.findViewById(R.id.iv_search).performClick();
        assertEquals(SearchContactActivity.class.getName(), Session.next().getComponent().getClassName());
        // The search hand-off stores the contacts as a JSON array under the CONTACT preference,
        // with 6 entries.
        assertEquals(6, JSONArray.parseArray(Session.prefs().getString("CONTACT", "")).size());
    }
}
