/*
 * Drives the level-2 and level-3 menu screens under Robolectric with a fixed JSON menu tree,
 * checking that each tap starts the screen named by the entry's app code and that the visit is
 * stored in Realm. Before each test, setUp builds a TestScreen and writes the user id and server
 * address to SharedLocalData. openLevel2 writes the DEVICES tree under "toMenuLevel2", which the
 * level-2 screen lists, so that write has to come before the activity is built. record looks up a
 * stored visit by menu id and requires exactly one.
 */
package com.brinerex.hedaplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.android.app.lib.TestScreen;
import com.android.app.lib.util.SharedLocalData;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.db.UserBehaviorRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;
import io.realm.RealmResults;

/** Level-2 menu (list, search, routing by app code) and level-3 menu (grouped, same routing). */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
    /**
     * Two groups with empty values, each with children; after "app!" each value names its target:
     * url opens a page at the path after "?", contact opens the contact list. It serves as the
     * children of entry m4 in DEVICES and, on its own, as the level-3 "children" extra.
     */
    private static final String REPORTS = "[{\"_id\":\"m41\",\"name\":\"运行报表\",\"value\":\"\",\"children\":["
            + "{\"_id\":\"m411\",\"name\":\"日报\",\"value\":\"app!url?/static/apps/index.html?page=daily\"},"
            + "{\"_id\":\"m412\",\"name\":\"月报\",\"value\":\"app!url?/static/apps/index.html?page=monthly\"}]},"
            + "{\"_id\":\"m42\",\"name\":\"统计分析\",\"value\":\"\",\"children\":["
            + "{\"_id\":\"m422\",\"name\":\"通讯录\",\"value\":\"app!contact?\"}]}]";
    /**
     * Four top-level entries in list order: a url page (position 0), a searchable menuLevel2 with
     * one child (1), a menuLevel3 whose children are REPORTS (2) and a menuLevel2 with no children
     * (3); the tap positions in the tests depend on this order.
     */
    private static final String DEVICES = "[{\"_id\":\"m31\",\"name\":\"噪声记录仪\",\"value\":\"app!url?/static/apps/noise/index.html?load=disk&\"},"
            + "{\"_id\":\"m34\",\"name\":\"水务设备\",\"value\":\"app!menuLevel2?search\",\"children\":["
            + "{\"_id\":\"m341\",\"name\":\"远传水表\",\"value\":\"app!url?/static/apps/index.html?page=meter\"}]},"
            + "{\"_id\":\"m4\",\"name\":\"报表\",\"value\":\"app!menuLevel3?\",\"children\":" + REPORTS + "},"
            + "{\"_id\":\"m35\",\"name\":\"空分组\",\"value\":\"app!menuLevel2?\"}]";

    @Before
    public void setUp() {
        Robolectric.buildActivity(TestScreen.class).setup();
        SharedLocalData sld = new SharedLocalData();
        // User id u1 is what record() later finds as the uid of each stored visit.
        sld.put("userId", "u1");
        sld.put("serverAddress", "http://portal-a.example");
    }

    private static MenuLevel2Activity openLevel2(boolean searchable) {
        // The entries come from SharedLocalData, not from the intent; only the title and the
        // searchable flag travel as extras.
        new SharedLocalData().put("toMenuLevel2", DEVICES);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuLevel2Activity.class)
                .putExtra("title", "设备").putExtra("searchable", searchable);
        return Robolectric.buildActivity(MenuLevel2Activity.class, intent).setup().get();
    }

    private static void tap(ListView list, int position) {
        // The position doubles as the item id; getChildAt(position) needs that row to be laid out,
        // which holds for the four rows used here.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** The visit of a menu entry kept in Realm (one at most). */
    private static UserBehaviorRecord record(String mid) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<UserBehaviorRecord> records = realm.where(UserBehaviorRecord.class).equalTo("mid", mid).findAll();
        realm.close();
        // Requiring one record means a test may tap each entry only once before checking its
        // visit.
        assertEquals(1, records.size());
        return records.get(0);
    }

    @Test
    public void level2RoutesByAppCodeAndRecordsTheVisit() {
        MenuLevel2Activity menu = openLevel2(false);
        assertEquals("设备", ((TextView) menu.findViewById(R.id.txt_title)).getText().toString());
        // With searchable false the search bar is hidden.
        assertEquals(View.GONE, menu.findViewById(R.id.rl_search_bg).getVisibility());
        ListView list = menu.findViewById(R.id.lv_menu);
        // One row per top-level entry of DEVICES; children are not listed until a search.
        assertEquals(4, list.getAdapter().getCount());

        tap(list, 0);
        Intent page = shadowOf(menu).getNextStartedActivity();
        // A url code opens H5Activity with the entry name as title and the text after "app!url?"
        // as url, trailing "&" included.
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("噪声记录仪", page.getStringExtra("title"));
        assertEquals("/static/apps/noise/index.html?load=disk&", page.getStringExtra("url"));
        UserBehaviorRecord record = record("m31");
        assertEquals("噪声记录仪", record.getName());
        assertEquals("u1", record.getUid());

        // Entry m34 carries "search" after its code, so the new level-2 screen is searchable, and
        // its children replace the stored "toMenuLevel2" tree, whose first entry is now 远传水表.
        tap(list, 1);
        Intent level2 = shadowOf(menu).getNextStartedActivity();
        assertEquals(MenuLevel2Activity.class.getName(), level2.getComponent().getClassName());
        assertTrue(level2.getBooleanExtra("searchable", false));
        assertEquals("远传水表", JSONArray.parseArray(new SharedLocalData().getString("toMenuLevel2")).getJSONObject(0).getString("name"));

        tap(list, 2);
        // A menuLevel3 code passes the children as a JSON string extra; 2 is the number of groups
        // in REPORTS.
        Intent level3 = shadowOf(menu).getNextStartedActivity();
        assertEquals(MenuLevel3Activity.class.getName(), level3.getComponent().getClassName());
        assertEquals(2, JSONArray.parseArray(level3.getStringExtra("children")).size());
        assertEquals("报表", record("m4").getName());
    }

    @Test
    public void level2WithoutChildrenToConfigureOpensNothing() {
        MenuLevel2Activity menu = openLevel2(false);
        Session.quietToasts();
        // Position 3 is m35, a menuLevel2 entry with no children.
        tap((ListView) menu.findViewById(R.id.lv_menu), 3);
        // Idling the main looper lets the queued toast appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先配置菜单！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void level2SearchFindsEntriesOfEveryLevel() {
        MenuLevel2Activity menu = openLevel2(true);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.rl_search_bg).getVisibility());
        ListView list = menu.findViewById(R.id.lv_menu);
        EditText field = menu.findViewById(R.id.edt_search);
        field.setText("报");
        // Idling lets the text change be handled so the adapter shows the matches.
        shadowOf(Looper.getMainLooper()).idle();
        // 报表, 运行报表 (its child), 日报 and 月报 (grandchildren)
        assertEquals(4, list.getAdapter().getCount());
        // In the match order 报表, 运行报表, 日报, 月报, position 2 is 日报, which opens with its own name as
        // title.
        tap(list, 2);
        assertEquals("日报", shadowOf(menu).getNextStartedActivity().getStringExtra("title"));

        // Nothing in the tree contains this text, so the no-data panel replaces the list.
        field.setText("阀门");
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // Clearing the field brings back the four top-level rows and shows the list again.
        field.setText("");
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void level3GroupsEntriesAndRoutesThem() {
        // Unlike level 2, the level-3 screen reads its entries from the "children" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuLevel3Activity.class)
                .putExtra("title", "报表").putExtra("children", REPORTS);
        MenuLevel3Activity menu = Robolectric.buildActivity(MenuLevel3Activity.class, intent).setup().get();
        // One view per group of REPORTS, each holding its name in txt_name and its entries in its
        // own ll_level3.
        LinearLayout groups = menu.findViewById(R.id.ll_level2);
        assertEquals(2, groups.getChildCount());
        assertEquals("统计分析", ((TextView) groups.getChildAt(1).findViewById(R.id.txt_name)).getText().toString());
        LinearLayout reports = groups.getChildAt(0).findViewById(R.id.ll_level3);
        assertEquals(2, reports.getChildCount());

        // Second entry of the first group is 月报 (m412).
        reports.getChildAt(1).performClick();
        Intent page = shadowOf(menu).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("/static/apps/index.html?page=monthly", page.getStringExtra("url"));
        assertEquals("月报", record("m412").getName());

        LinearLayout analysis = groups.getChildAt(1).findViewById(R.id.ll_level3);
        // 通讯录 has code app!contact?, which opens ContactListActivity.
        analysis.getChildAt(0).performClick();
        assertEquals(ContactListActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
