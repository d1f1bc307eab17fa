package com.brinerex.hedaplatform.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.android.app.lib.TestScreen;
import com.android.app.lib.core.AsyncHttpRequest;
import com.android.app.lib.core.RequestCallback;
import com.android.app.lib.model.BaseModel;
import com.android.app.lib.util.FileUtils;
import com.android.app.lib.util.SharedLocalData;
import com.brinerex.hedaplatform.db.LocalDataDB;
import com.brinerex.hedaplatform.db.LocationInfoDB;
import com.brinerex.hedaplatform.util.Base64;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.realm.Realm;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @After
    public void tearDown() {
        System.clearProperty("server");
    }

    /** The page's SQL runs with its values bound, so quotes in them are data, not SQL. */
    @Test
    public void sqliteBindsThePagesArgs() {
        Robolectric.buildActivity(TestScreen.class).setup();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new SharedLocalData().put("CONFIG_SN", "8895");
        new File(FileUtils.getDirsApp("/H5package") + "/8895/db").mkdirs();
        SQLiteHelper helper = SQLiteHelper.getInstance();
        helper.openOrCreateDatabase("/db/local.db");
        assertNull(helper.execSQL("create table t (name text, n integer)", null));
        String name = "O'Brien'); drop table t; --";
        assertNull(helper.execSQL("insert into t values (?, ?)", Arrays.<Object>asList(name, 3)));

        Map<String, Object> result = helper.query("select name, n from t where name = ?", Collections.singletonList(name));
        assertEquals(0, result.get("code"));
        List<?> rows = (List<?>) result.get("rows");
        assertEquals(1, rows.size());
        assertEquals(name, ((Map<?, ?>) rows.get(0)).get("name"));
        assertEquals(3L, ((Map<?, ?>) rows.get(0)).get("n"));
        assertFalse(helper.execSQL("insert into missing values (?)", Arrays.<Object>asList(1)).isEmpty());
        helper.close();
    }

    /** A single fix, with the address the geocoder gives, reaches the listener; then it stops. */
    @Test
    public void sharedLocationGivesOneFixWithAddress() {
        HedaApplication app = HedaApplication.getInstance();
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "浙江省杭州市西湖区文三路90号");
        address.setLocality("杭州市");
        address.setFeatureName("东部软件园");
        shadowOf(AMapLocationClient.getGeocoder(app)).setFromLocation(Collections.singletonList(address));
        final List<AMapLocation> fixes = new ArrayList<>();
        app.setLocationOption(true);
        app.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                fixes.add(location);
            }
        });
        app.startLocation();
        simulateFix(30.28, 120.12);
        simulateFix(30.29, 120.13);

        assertEquals(1, fixes.size());
        assertEquals(0, fixes.get(0).getErrorCode());
        assertEquals(30.28, fixes.get(0).getLatitude(), 1e-9);
        assertEquals("浙江省杭州市西湖区文三路90号", fixes.get(0).getAddress());
        assertEquals("杭州市", fixes.get(0).getCity());
        assertEquals("东部软件园", fixes.get(0).getPoiName());
    }

    /** Pending rows (state 1) of the user go to data/upload.json; the rows the server kept become state 2. */
    @Test
    public void postDataServiceUploadsPendingRows() throws Exception {
        logIn();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.insertOrUpdate(localData("u1_form_1", "{\"v\":1}"));
        realm.commitTransaction();
        new SharedLocalData().put("post_data_interval", 60);

        HedaApplication.getInstance().startPostDataService();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        final LocalDataDB row = realm.where(LocalDataDB.class).equalTo("myId", "u1_form_1").findFirst();
        TestScreen.await(() -> "2".equals(row.getState()));
        HedaApplication.getInstance().stopPostDataService();
        realm.close();
    }

    /** Each fix is recorded; at the upload interval the records go to the server and are dropped. */
    @Test
    public void traceServiceRecordsAndUploadsFixes() throws Exception {
        logIn();
        new SharedLocalData().put("trace_location_interval", 30);
        new SharedLocalData().put("trace_upload_interval", 300);
        HedaApplication.getInstance().startTraceService();
        simulateFix(30.28, 120.12);
        final Realm realm = Realm.getDefaultInstance();
        assertEquals(1, realm.where(LocationInfoDB.class).findAll().size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        TestScreen.await(() -> realm.where(LocationInfoDB.class).findAll().isEmpty());
        HedaApplication.getInstance().stopTraceService();
        realm.close();
    }

    private static LocalDataDB localData(String myId, String data) {
        LocalDataDB row = new LocalDataDB();
        row.setMyId(myId);
        row.setUid("u1");
        row.setType("form");
        row.setC6("/form");
        row.setState("1");
        row.setData(data);
        return row;
    }

    private static void simulateFix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) HedaApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** zhangwei (u1) logs in against the server stand-in; his token and ids go where the app keeps them. */
    private static void logIn() throws Exception {
        System.setProperty("server", StubServer.start());
        StubServer.reset();
        Robolectric.buildActivity(TestScreen.class).setup();
        final String[] token = new String[1];
        Map<String, Object> params = new HashMap<>();
        params.put("username", "zhangwei");
        params.put("password", Base64.encode("Zw@123456".getBytes()));
        AsyncHttpRequest.postJson("http://portal-a.example/app/v1.0/login.json", params, new RequestCallback<BaseModel<JSONObject>>() {
            @Override
            public void onSuccess(BaseModel<JSONObject> model) {
                token[0] = model.getResponse().getString("access_token");
            }

            @Override
            public void onFailure(int code, IOException e) {
            }
        });
        TestScreen.await(() -> token[0] != null);
        SharedLocalData sld = new SharedLocalData();
        sld.put("serverAddress", "http://portal-a.example");
        sld.put("token", token[0]);
        sld.put("cid", "ops8895");
        sld.put("userId", "u1");
    }
}
