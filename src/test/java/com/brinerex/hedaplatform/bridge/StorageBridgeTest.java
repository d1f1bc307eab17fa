/*
 * Drives the page's storage bridge methods through the Pages helpers and checks both the JSON
 * replies and the LocalDataDB rows left in the default Realm. Each test opens a page, writes
 * through save or saveLocalData, then reads back either through the bridge or directly with
 * rows(type). Several steps switch the userId preference to u2 and back to u1 to show that values
 * and rows are kept per user. Restoring u1 matters because the later calls in the same test expect
 * u1's data. deviceList and manualPost reach the stub server, so each test starts with it running
 * and reset.
 */
package com.brinerex.hedaplatform.bridge;

import static com.brinerex.hedaplatform.bridge.Pages.call;
import static com.brinerex.hedaplatform.bridge.Pages.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brinerex.hedaplatform.H5Page;
import com.brinerex.hedaplatform.db.LocalDataDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import server.StubServer;

/** Bridge methods on the page's local store: save/query/delete, local data rows, device list, manual upload. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = H5Page.Web.class)
public class StorageBridgeTest {

    @Before
    public void setUp() {
        // Points the server property at the stub server's address, and reset clears whatever an
        // earlier test left on the stub.
        System.setProperty("server", StubServer.start());
        StubServer.reset();
    }

    @After
    public void tearDown() {
        // Cleared so that later test classes do not inherit this class's stub address.
        System.clearProperty("server");
    }

    /**
     * Reads the Realm directly rather than going through the bridge, so it sees every user's rows
     * of the type, including u2's.
     */
    private static List<LocalDataDB> rows(String type) {
        return Realm.getDefaultInstance().where(LocalDataDB.class).equalTo("type", type).findAll();
    }

    @Test
    public void saveQueryDeleteKeepAValuePerUser() throws Exception {
        H5Page page = Pages.open();
        // A reply state of 0 means the value was stored for the current user, u1.
        assertEquals(0, one(page, "save", "{\"key\":\"k\",\"value\":\"v1\"}").getIntValue("state"));
        assertEquals("v1", one(page, "query", "{\"key\":\"k\"}").getString("value"));
        // another user reads their own value
        Pages.prefs().edit().putString("userId", "u2").commit();
        // A key the user never saved reads back as an empty string, not null.
        assertEquals("", one(page, "query", "{\"key\":\"k\"}").getString("value"));
        Pages.prefs().edit().putString("userId", "u1").commit();

        assertEquals(0, one(page, "delete", "{\"key\":\"k\"}").getIntValue("state"));
        assertEquals("", one(page, "query", "{\"key\":\"k\"}").getString("value"));
        // an unknown key: no reply
        assertEquals(0, call(page, "delete", "{\"key\":\"k\"}").size());
    }

    @Test
    public void saveLocalDataUpsertsRowsAndRefusesWhileRowsWaitForUpload() throws Exception {
        H5Page page = Pages.open("/static/apps/index.html?appid=ap1");
        // The data field is itself a JSON string, hence the double escaping; c6 is a path that
        // gets the page's appid appended when saved.
        String row = "{\"_id\":\"1\",\"c1\":\"a\",\"c6\":\"/noise/up.json\",\"data\":\"{\\\"v\\\":1}\"}";
        assertEquals(0, one(page, "saveLocalData", "{\"type\":\"t\",\"datas\":[" + row + "]}").getIntValue("state"));
        LocalDataDB saved = rows("t").get(0);
        // The row id joins user, type and _id: u1, t and 1 give u1_t_1. A later save with the same
        // _id therefore updates this row instead of adding one, as the size and c1 checks below
        // show.
        assertEquals("u1_t_1", saved.getMyId());
        // A save without a state field stores the row with state "0".
        assertEquals("0", saved.getState());
        assertEquals("/noise/up.json?appid=ap1", saved.getC6());

        // rows saved for upload (state 1) block a plain save of that type until they are sent
        assertEquals(0, one(page, "saveLocalData", "{\"type\":\"t\",\"state\":\"1\",\"datas\":["
                + row.replace("\"a\"", "\"b\"") + "]}").getIntValue("state"));
        assertEquals(1, rows("t").size());
        assertEquals("b", rows("t").get(0).getC1());
        // The row now has state 1 and waits for upload, so a plain save of type t is refused with
        // state 1 and the stored c1 stays b.
        JSONObject refused = one(page, "saveLocalData", "{\"type\":\"t\",\"datas\":[" + row + "]}");
        assertEquals(1, refused.getIntValue("state"));
        assertEquals("还有待上传的数据！", refused.getString("msg"));
        assertEquals("b", rows("t").get(0).getC1());

        // An empty datas list is also answered with state 1, but without a msg.
        JSONObject empty = one(page, "saveLocalData", "{\"type\":\"other\",\"datas\":[]}");
        assertEquals(1, empty.getIntValue("state"));
        assertNull(empty.get("msg"));
    }

    /** Rows a, b, c of type p (c of another user too), positions as the page keeps them in data. */
    private static void saveRows(H5Page page) throws Exception {
        // Each position is a "lng,lat" string inside the row's data JSON, which the area and
        // distance tests read.
        one(page, "saveLocalData", "{\"type\":\"p\",\"datas\":["
                + "{\"_id\":\"1\",\"c1\":\"apple\",\"data\":\"{\\\"position\\\":\\\"120.10,30.10\\\"}\"},"
                + "{\"_id\":\"2\",\"c1\":\"banana\",\"data\":\"{\\\"position\\\":\\\"120.20,30.20\\\"}\"}]}");
        // The pause gives pear a later created time than apple and banana, so a created range
        // starting at pear's time matches pear alone.
        Thread.sleep(5);
        one(page, "saveLocalData", "{\"type\":\"p\",\"datas\":["
                + "{\"_id\":\"3\",\"c1\":\"pear\",\"data\":\"{\\\"position\\\":\\\"121.00,31.00\\\"}\"}]}");
        // u2's apple row lets the tests show that queries and deletes only touch the current
        // user's rows.
        Pages.prefs().edit().putString("userId", "u2").commit();
        one(page, "saveLocalData", "{\"type\":\"p\",\"datas\":[{\"_id\":\"9\",\"c1\":\"apple\",\"data\":\"{}\"}]}");
        Pages.prefs().edit().putString("userId", "u1").commit();
    }

    /**
     * Keeps the reply's row order, so tests can compare sorting and paging results as lists.
     */
    private static List<String> c1s(JSONObject reply) {
        List<String> c1 = new ArrayList<>();
        JSONArray datas = reply.getJSONArray("datas");
        for (int i = 0; i < datas.size(); i++) {
            c1.add(datas.getJSONObject(i).getString("c1"));
        }
        return c1;
    }

    @Test
    public void queryLocalDataFiltersSortsAndPages() throws Exception {
        H5Page page = Pages.open();
        saveRows(page);
        String type = "{\"key\":\"type\",\"value\":\"p\",\"isEqual\":true}";
        // Filters with isEqual true match exactly. The total of 3 leaves out u2's apple, and a
        // desc sort on c1 gives pear, banana, apple.
        JSONObject all = one(page, "queryLocalData", "{\"datas\":[" + type + "],\"sorts\":[{\"key\":\"c1\",\"sortOrder\":\"desc\"}]}");
        assertEquals(3, all.getIntValue("total"));
        assertEquals(List.of("pear", "banana", "apple"), c1s(all));

        // Without isEqual the value matches as a substring: "an" occurs in banana only.
        JSONObject like = one(page, "queryLocalData", "{\"datas\":[" + type + ",{\"key\":\"c1\",\"value\":\"an\"}]}");
        assertEquals(List.of("banana"), c1s(like));

        // Row 0 of the desc list is pear, the last row saved, so the range from its created time
        // to 100000 later keeps pear only.
        long second = all.getJSONArray("datas").getJSONObject(0).getLongValue("created");
        JSONObject later = one(page, "queryLocalData", "{\"datas\":[" + type + "],\"betweens\":[{\"key\":\"created\",\"from\":"
                + second + ",\"to\":" + (second + 100000) + "}]}");
        assertEquals(List.of("pear"), c1s(later));

        // index is a row offset rather than a page number. With size 2, index 0 gives apple and
        // banana, index 2 gives pear, and index 4 is past the end and gives an empty list. total
        // stays 3, the full match count.
        String sorted = "{\"datas\":[" + type + "],\"sorts\":[{\"key\":\"c1\",\"sortOrder\":\"asc\"}],\"size\":2,\"index\":";
        JSONObject page1 = one(page, "queryLocalData", sorted + "0}");
        assertEquals(List.of("apple", "banana"), c1s(page1));
        assertEquals(3, page1.getIntValue("total"));
        assertEquals(List.of("pear"), c1s(one(page, "queryLocalData", sorted + "2}")));
        assertEquals(List.of(), c1s(one(page, "queryLocalData", sorted + "4}")));
        // no filter: no reply
        assertEquals(0, call(page, "queryLocalData", "{\"datas\":[]}").size());
    }

    @Test
    public void queryLocalDataKeepsAnAreaAndSortsByDistance() throws Exception {
        H5Page page = Pages.open();
        saveRows(page);
        String type = "{\"datas\":[{\"key\":\"type\",\"value\":\"p\",\"isEqual\":true}],";
        // no location yet: the rows come as they are
        assertEquals(List.of("apple", "banana"), c1s(one(page, "queryLocalData", type + "\"sortByDistance\":true,\"size\":2,\"index\":0}")));
        Pages.prefs().edit().putString("latitude", "30.21").putString("longitude", "120.21").commit();
        // The box spans lng 120 to 120.5 and lat 30 to 30.5. apple (120.10,30.10) and banana
        // (120.20,30.20) fall inside it; pear (121.00,31.00) does not.
        String area = "\"posArea\":{\"lngW\":120,\"lngE\":120.5,\"latS\":30,\"latN\":30.5}";
        JSONObject inArea = one(page, "queryLocalData", type + area + "}");
        assertEquals(2, inArea.getIntValue("total"));
        assertEquals(List.of("apple", "banana"), c1s(inArea));

        JSONObject nearest = one(page, "queryLocalData", type + area + ",\"sortByDistance\":true}");
        assertEquals(2, nearest.getIntValue("total"));
        // The location 120.21,30.21 is about 0.01 degree from banana on each axis, so banana sorts
        // first.
        assertEquals(List.of("banana", "apple"), c1s(nearest));
        // The distance is written into each returned row's data JSON.
        JSONObject ext = JSONObject.parseObject(nearest.getJSONArray("datas").getJSONObject(0).getString("data"));
        assertTrue(ext.getFloatValue("distance") < 2000);

        // Without an area, pear is included and comes last as the farthest row.
        assertEquals(List.of("banana", "apple", "pear"),
                c1s(one(page, "queryLocalData", type + "\"sortByDistance\":true}")));
        // pages of the sorted rows
        assertEquals(List.of("banana", "apple"), c1s(one(page, "queryLocalData", type + "\"sortByDistance\":true,\"size\":2,\"index\":0}")));
        assertEquals(List.of("pear"), c1s(one(page, "queryLocalData", type + "\"sortByDistance\":true,\"size\":2,\"index\":2}")));
    }

    @Test
    public void deleteLocalDataDeletesTheUsersMatchingRows() throws Exception {
        H5Page page = Pages.open();
        saveRows(page);
        // Deletes only u1's apple row. u2's apple row survives, as the list below shows.
        assertEquals(0, one(page, "deleteLocalData", "{\"datas\":[{\"key\":\"c1\",\"value\":\"apple\",\"isEqual\":true}]}")
                .getIntValue("state"));
        List<String> left = new ArrayList<>();
        for (LocalDataDB row : rows("p")) {
            left.add(row.getUid() + ":" + row.getC1());
        }
        assertEquals(List.of("u1:banana", "u1:pear", "u2:apple"), left);
        // With an empty filter there is no reply, and all three rows remain.
        assertEquals(0, call(page, "deleteLocalData", "{\"datas\":[]}").size());
        assertEquals(3, rows("p").size());
    }

    @Test
    public void deviceListReplacesTheUsersDevices() throws Exception {
        H5Page page = Pages.open();
        // set is a JSON array held in a string. Each number is zero-padded to 10 digits, so "12"
        // is stored as 0000000012.
        List<JSONObject> replies = call(page, "deviceList", "{\"set\":\"[\\\"3304241985\\\",\\\"12\\\"]\"}");
        assertEquals(1, replies.size());
        assertEquals(List.of("0000000012", "3304241985"), sbbhs());
        // A new set replaces the user's earlier devices rather than adding to them.
        call(page, "deviceList", "{\"set\":\"[\\\"7\\\"]\"}");
        assertEquals(List.of("0000000007"), sbbhs());
        // without set: nothing changes, no reply
        assertEquals(0, call(page, "deviceList", "{}").size());
        assertEquals(List.of("0000000007"), sbbhs());

        // the list the server keeps for the user is stored the same way
        Pages.signIn();
        // Once signed in, the device list is fetched from the stub server and stored in the same
        // row type.
        page.activity.getDeviceList(Realm.getDefaultInstance());
        // The fetch finishes later, so this polls for up to 10 seconds and runs H5Page.idle
        // between checks.
        long end = System.currentTimeMillis() + 10000;
        while (sbbhs().size() != 2 && System.currentTimeMillis() < end) {
            H5Page.idle();
            Thread.sleep(10);
        }
        // The server's two devices replace the earlier 0000000007.
        assertEquals(List.of("3304241985", "3304241986"), sbbhs());
    }

    /** The sbbh in each stored device row's data, sorted. */
    private static List<String> sbbhs() {
        List<String> sbbh = new ArrayList<>();
        for (LocalDataDB row : rows("nosie_deviceList")) {
            sbbh.add(JSONObject.parseObject(row.getData()).getString("sbbh"));
        }
        // A null comparator sorts in natural order, so the checks do not depend on storage order.
        sbbh.sort(null);
        return sbbh;
    }

    @Test
    public void manualPostUploadsPendingRowsInBatches() throws Exception {
        // Signing in before the page opens gives manualPost a user to upload for.
        Pages.signIn();
        H5Page page = Pages.open();
        StringBuilder datas = new StringBuilder();
        // 150 inspect rows plus the single first row make the 151 pending rows (state 1) counted
        // in total.
        for (int i = 0; i < 150; i++) {
            datas.append(i == 0 ? "" : ",").append("{\"_id\":\"").append(i)
                    .append("\",\"c6\":\"/noise/v1.0/up.json\",\"data\":\"{\\\"i\\\":").append(i).append("}\"}");
        }
        one(page, "saveLocalData", "{\"type\":\"inspect\",\"state\":\"1\",\"datas\":[" + datas + "]}");
        one(page, "saveLocalData", "{\"type\":\"first\",\"state\":\"1\",\"datas\":[{\"_id\":\"x\",\"c6\":\"/a/b.json\",\"data\":\"{}\"}]}");

        // sorts names the types to send first. The first progress reply reports 100 uploaded with
        // isFinished 1, and the second reports all 151 with isFinished 0.
        page.post("{\"msgid\":\"m\",\"method\":\"manualPost\",\"params\":{\"sorts\":\"[\\\"first\\\"]\"}}");
        List<JSONObject> progress = Pages.await(page, "manualPostRes", 2);
        assertEquals(2, progress.size());
        JSONObject first = progress.get(0).getJSONObject("params");
        assertEquals(0, first.getIntValue("code"));
        assertEquals(151, first.getIntValue("total"));
        assertEquals(100, first.getIntValue("uploaded"));
        assertEquals(1, first.getIntValue("isFinished"));
        JSONObject last = progress.get(1).getJSONObject("params");
        assertEquals(151, last.getIntValue("uploaded"));
        assertEquals(0, last.getIntValue("isFinished"));
        // Every uploaded row ends with state "2".
        for (LocalDataDB row : Realm.getDefaultInstance().where(LocalDataDB.class).findAll()) {
            assertEquals("2", row.getState());
        }

        // nothing left to send
        page.newReplies();
        page.post("{\"msgid\":\"m\",\"method\":\"manualPost\",\"params\":{}}");
        // The third manualPostRes reply answers this second post. With no state 1 rows left, its
        // total is 0.
        JSONObject none = Pages.await(page, "manualPostRes", 3).get(2).getJSONObject("params");
        assertEquals(0, none.getIntValue("total"));
    }
}
