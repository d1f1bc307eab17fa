/*
 * Sets up Realm and a shared location client at process start, and runs two repeating jobs on a
 * main-thread handler. The trace job stores each successful location fix as a LocationInfoDB row.
 * Every trace_upload_interval seconds it posts all stored rows and deletes the ones the server
 * confirms. The post-data job posts up to 100 of the current user's state-1 LocalDataDB rows every
 * post_data_interval seconds and marks confirmed rows state 2. Both jobs go through upload, which
 * groups rows by a url_type key, and uploaded, which reads the confirmed HDDataIDs from the reply.
 */
package com.brinerex.hedaplatform.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.app.lib.constant.Global;
import com.android.app.lib.core.AsyncHttpRequest;
import com.android.app.lib.core.BaseApplication;
import com.android.app.lib.core.RequestCallback;
import com.android.app.lib.model.BaseModel;
import com.brinerex.hedaplatform.db.LocalDataDB;
import com.brinerex.hedaplatform.db.LocationInfoDB;
import com.tencent.qcloud.ugckit.UGCKit;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.Sort;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The manifest's Application: Realm, the shared location client, the trace service (periodic
 * location record and upload) and the post-data service (periodic upload of pending local data).
 */
public class HedaApplication extends BaseApplication {
    /**
     * Set in onCreate, so getInstance returns null before the Application has been created.
     */
    private static HedaApplication instance;
    /**
     * Created in onCreate; the location methods below all use it and need onCreate to have run.
     */
    private AMapLocationClient locationClient;
    /**
     * Non-null only while the trace service runs; stopTraceService destroys it and clears it.
     */
    private AMapLocationClient traceClient;
    /**
     * Both periodic tasks are posted here, so uploads are started and Realm is read on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    //轨迹上传，每 trace_upload_interval 秒
    private final Runnable traceTask = new Runnable() {
        @Override
        public void run() {
            uploadTrace();
            // The task reschedules itself after each pass and re-reads the interval each time, so
            // a changed setting applies from the next pass.
            handler.postDelayed(this, interval("trace_upload_interval"));
        }
    };
    //待上传数据上传，每 post_data_interval 秒
    private final Runnable postDataTask = new Runnable() {
        @Override
        public void run() {
            postData();
            handler.postDelayed(this, interval("post_data_interval"));
        }
    };

    public static HedaApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Realm.init(this);
        UGCKit.init(this);
        // Realm.init must come before the default configuration is set. With
        // deleteRealmIfMigrationNeeded, a schema change wipes stored trace points and pending
        // local data instead of migrating them.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build());
        locationClient = new AMapLocationClient(getApplicationContext());
    }

    /**
     * isOnce：true 单次定位（取到一次即停），false 连续定位；均带地址
     */
    public void setLocationOption(boolean isOnce) {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(isOnce);
        // The 2000 ms interval only matters in continuous mode; a one-shot request stops after its
        // first fix.
        option.setInterval(2000);
        locationClient.setLocationOption(option);
    }

    public void setLocationListener(AMapLocationListener listener) {
        locationClient.setLocationListener(listener);
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        locationClient.unRegisterLocationListener(listener);
    }

    public void startLocation() {
        locationClient.startLocation();
    }

    public void stopLocation() {
        locationClient.stopLocation();
    }

    /**
     * 轨迹：每 trace_location_interval 秒记录一个定位点（LocationInfoDB），每 trace_upload_interval 秒上传
     */
    public void startTraceService() {
        // Stopping first means a second start does not leave an older client running or a second
        // copy of traceTask queued.
        stopTraceService();
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setNeedAddress(true);
        option.setInterval(interval("trace_location_interval"));
        traceClient = new AMapLocationClient(getApplicationContext());
        traceClient.setLocationOption(option);
        traceClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Only fixes with error code 0 are stored; failed fixes are dropped without a
                // record.
                if (location != null && location.getErrorCode() == 0) {
                    LocationInfoDB info = new LocationInfoDB();
                    info.setTime(location.getTime());
                    info.setLatitude(location.getLatitude());
                    info.setLongitude(location.getLongitude());
                    info.setAltitude(location.getAltitude());
                    info.setSpeed(location.getSpeed());
                    info.setBearing(location.getBearing());
                    info.setAccuracy(location.getAccuracy());
                    info.setAddress(location.getAddress());
                    // The id joins user id and fix time, e.g. "42_1700000000000". It is later sent
                    // as HDDataID and used to delete the row once the server confirms it.
                    info.setLocId(prefs().getString("userId", "") + "_" + location.getTime());
                    info.setApp(prefs().getString("cid", ""));
                    info.setToken(prefs().getString("token", ""));
                    // Each fix opens, writes and closes its own Realm instance inside a single
                    // transaction.
                    Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    realm.insertOrUpdate(info);
                    realm.commitTransaction();
                    realm.close();
                }
            }
        });
        traceClient.startLocation();
        // The first upload happens one upload interval after start, not immediately.
        handler.postDelayed(traceTask, interval("trace_upload_interval"));
    }

    public void stopTraceService() {
        if (traceClient != null) {
            traceClient.stopLocation();
            traceClient.onDestroy();
            traceClient = null;
        }
        // Removes any queued upload pass, so no trace upload runs after a stop until the service
        // is started again.
        handler.removeCallbacks(traceTask);
    }

    /**
     * 每 post_data_interval 秒上传本用户待上传（state 1）的本地数据，每次至多 100 条，同 H5Activity.postDataTask
     */
    public void startPostDataService() {
        stopPostDataService();
        handler.postDelayed(postDataTask, interval("post_data_interval"));
    }

    public void stopPostDataService() {
        handler.removeCallbacks(postDataTask);
    }

    private void uploadTrace() {
        Realm realm = Realm.getDefaultInstance();
        // copyFromRealm detaches the rows so they stay usable after the Realm is closed. Every
        // stored point is sent, with no cap on the count.
        List<LocationInfoDB> rows = realm.copyFromRealm(realm.where(LocationInfoDB.class).findAll());
        realm.close();
        if (rows.isEmpty()) {
            return;
        }
        List<JSONObject> datas = new ArrayList<>();
        for (LocationInfoDB row : rows) {
            JSONObject data = (JSONObject) JSON.toJSON(row);
            data.put("HDDataID", row.getLocId());
            datas.add(data);
        }
        Map<String, List<JSONObject>> post = new HashMap<>(16);
        // upload splits this key at its last underscore into url "trace" and type "trace".
        post.put("trace_trace", datas);
        upload(post, new RequestCallback<BaseModel<List<JSONObject>>>() {
            @Override
            public void onSuccess(BaseModel<List<JSONObject>> result) {
                // Only ids the server confirms are deleted. Points recorded after the read, or not
                // confirmed, stay for the next pass; on failure nothing changes.
                List<String> uploaded = uploaded(result);
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                for (String locId : uploaded) {
                    realm.where(LocationInfoDB.class).equalTo("locId", locId).findAll().deleteAllFromRealm();
                }
                realm.commitTransaction();
                realm.close();
            }

            @Override
            public void onFailure(int code, IOException e) {
            }
        });
    }

    private void postData() {
        Realm realm = Realm.getDefaultInstance();
        // Selects the signed-in user's rows still in state "1", oldest updated first, so the
        // 100-row cap below sends the oldest ones first.
        List<LocalDataDB> rows = realm.copyFromRealm(realm.where(LocalDataDB.class)
                .equalTo("uid", prefs().getString("userId", ""))
                .equalTo("state", "1")
                .sort("updated", Sort.ASCENDING)
                .findAll());
        realm.close();
        if (rows.isEmpty()) {
            return;
        }
        //按url后缀和type归类
        Map<String, List<JSONObject>> datas = new LinkedHashMap<>(16);
        // The H5 version is stored under a key built from the configured serial number plus
        // "_h5_version".
        String h5Version = prefs().getString(prefs().getString("CONFIG_SN", "") + "_h5_version", "");
        for (LocalDataDB localData : rows.subList(0, Math.min(100, rows.size()))) {
            // upload splits the key at its last underscore, so c6 may contain underscores but type
            // must not. For example, c6 "a_b" with type "3" gives key "a_b_3", which becomes url
            // "a_b" and type "3".
            String key = localData.getC6() + "_" + localData.getType();
            if (datas.get(key) == null) {
                datas.put(key, new ArrayList<JSONObject>());
            }
            JSONObject jsonObj = JSONObject.parseObject(localData.getData());
            jsonObj.put("HDDataID", localData.getMyId());
            jsonObj.put("h5_version", h5Version);
            datas.get(key).add(jsonObj);
        }
        upload(datas, new RequestCallback<BaseModel<List<JSONObject>>>() {
            @Override
            public void onSuccess(BaseModel<List<JSONObject>> result) {
                List<String> uploaded = uploaded(result);
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                long updated = System.currentTimeMillis();
                for (String myId : uploaded) {
                    LocalDataDB localData = realm.where(LocalDataDB.class).equalTo("myId", myId).findFirst();
                    if (localData != null) {
                        // State "2" takes the row out of the state-1 query, so it is not sent
                        // again. Rows the server did not confirm stay in state 1 for the next
                        // pass.
                        localData.setState("2");
                        localData.setUpdated(updated);
                    }
                }
                realm.commitTransaction();
                realm.close();
            }

            @Override
            public void onFailure(int code, IOException e) {
            }
        });
    }

    /**
     * POST /app/v1.0/data/upload.json {post_datas:[{url, type, datas}]}，datas 的键为 "url_type"
     */
    private void upload(Map<String, List<JSONObject>> datas, RequestCallback<BaseModel<List<JSONObject>>> callback) {
        List<JSONObject> post = new ArrayList<>();
        for (Map.Entry<String, List<JSONObject>> entry : datas.entrySet()) {
            String key = entry.getKey();
            // Each key needs at least one underscore to split at; both callers build keys as
            // part_part.
            int split = key.lastIndexOf('_');
            JSONObject obj = new JSONObject();
            obj.put("url", key.substring(0, split));
            obj.put("type", key.substring(split + 1));
            obj.put("datas", entry.getValue());
            post.add(obj);
        }
        Map<String, Object> parameter = new HashMap<>(16);
        parameter.put("post_datas", post);
        Map<String, Object> headers = new HashMap<>(16);
        headers.put("APP", prefs().getString("cid", ""));
        headers.put("Authorization", prefs().getString("token", ""));
        // The APP and Authorization headers are taken from preferences and set before every post,
        // so a changed token is used on the next pass.
        AsyncHttpRequest.setHeader(headers);
        AsyncHttpRequest.postJson(prefs().getString("serverAddress", "") + "/app/v1.0/data/upload.json", parameter, callback);
    }

    /**
     * 服务器已保存的 HDDataID
     */
    private static List<String> uploaded(BaseModel<List<JSONObject>> result) {
        List<String> ids = new ArrayList<>();
        // A non-zero code or a missing response gives an empty list, so callers then delete or
        // mark nothing.
        if (result.getCode() == 0 && result.getResponse() != null) {
            for (JSONObject obj : result.getResponse()) {
                // Each response item carries its datas as text, which is re-parsed to collect
                // every HDDataID it lists.
                for (JSONObject data : JSON.parseArray(obj.getString("datas"), JSONObject.class)) {
                    ids.add(data.getString("HDDataID"));
                }
            }
        }
        return ids;
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(Global.class.getName(), Context.MODE_PRIVATE);
    }

    /**
     * 设置中的间隔（秒，至少 1 秒），单位毫秒
     */
    private long interval(String key) {
        // A missing, zero or negative setting counts as 1 second. For example, 30 gives 30000 ms
        // and 0 gives 1000 ms.
        return Math.max(1, prefs().getInt(key, 0)) * 1000L;
    }
}
