/*
 * Base fragment for the app's screens: it reports each page's start and end to Umeng analytics,
 * turns relative paths into full URLs using the stored server address, and sets the request
 * headers used by AsyncHttpRequest. getDeviceList fetches the current user's device numbers and
 * replaces that user's "nosie_deviceList" rows in the given Realm with the response. Subclasses
 * call setHeaders before each request, as getDeviceList does itself.
 */
package com.brinerex.hedaplatform.fragment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.core.AsyncHttpRequest;
import com.android.app.lib.core.RequestCallback;
import com.android.app.lib.fragment.BaseFragment;
import com.android.app.lib.model.BaseModel;
import com.android.app.lib.util.DialogUtils;
import com.android.app.lib.util.SharedLocalData;
import com.brinerex.hedaplatform.db.LocalDataDB;
import com.brinerex.hedaplatform.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HedaFragment extends BaseFragment {
    public HedaFragment() {
        // Required empty public constructor
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    /**
     * Returns "" for null or empty input, any URL starting with "http" unchanged, and otherwise
     * the stored "serverAddress" plus the path; e.g. "/app/v1.0/user/address.json" becomes
     * serverAddress + "/app/v1.0/user/address.json", with no separator added.
     */
    public  String  getImplUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http")) {
            return url;
        }
        SharedLocalData localData = new SharedLocalData();
        return localData.getString("serverAddress") + url;
    }
    public  String  getCid() {
        SharedLocalData localData = new SharedLocalData();
        return localData.getString("cid");
    }
    public  String  getAPP() {
        SharedLocalData localData = new SharedLocalData();
        return localData.getString("cid");
    }
    /**
     * Passes the "APP" and "Authorization" values, the latter being the stored "token", to
     * AsyncHttpRequest.setHeader; callers run this before posting so each request uses the current
     * token.
     */
    public void setHeaders() {
        SharedLocalData localData = new SharedLocalData();
        Map<String, Object> requestHeaders = new HashMap<String, Object>(16);
        requestHeaders.put("APP", getAPP());
        requestHeaders.put("Authorization", localData.getString("token"));
        AsyncHttpRequest.setHeader(requestHeaders);
    }
    /**
     * The callback writes to the passed Realm, so it must still be open when the response arrives.
     */
    public void getDeviceList(Realm realm) {
        setHeaders();

        HashMap<String, Object> params = new HashMap<String, Object>(16);
        AsyncHttpRequest.postJson(getImplUrl("/app/redirect/noise/v1.0/user/devicelist.json"), params, new RequestCallback<BaseModel<List<String>>>() {
            @Override
            public void onSuccess(BaseModel<List<String>> deviceListObj) {
                // Closed before the code check, so it happens on every successful HTTP response,
                // whatever the code.
                DialogUtils.closeDialog();
                if (deviceListObj.getCode() == 0) {

                    // One transaction deletes all of this user's "nosie_deviceList" rows and
                    // inserts the new ones, so the stored list ends up matching the response.
                    realm.beginTransaction();
                    long now = System.currentTimeMillis();
                    SharedLocalData localData = new SharedLocalData();
                    String uid = localData.getString("userId");

                    RealmResults<LocalDataDB> realmResults = realm.where(LocalDataDB.class)
                            .equalTo("uid", uid)
                            .equalTo("type", "nosie_deviceList")
                            .findAll();
                    if (!realmResults.isEmpty()) {
                        realmResults.deleteAllFromRealm();
                    }

                    List<LocalDataDB> localDataDBS = new ArrayList<LocalDataDB>();
                    for (String deviceNo : deviceListObj.getResponse()) {
                        // The StringUtils.addZero result with 10 is what gets stored as _id, as
                        // C1, inside myId and as "sbbh" in the data JSON.
                        deviceNo = StringUtils.addZero(deviceNo, 10);
                        // Composite id of user, type tag and device; e.g. uid "u1" and device "d"
                        // give "u1_nosie_deviceList_d".
                        String myId = uid + "_nosie_deviceList_" + deviceNo;

                        LocalDataDB localDataDB = new LocalDataDB();
                        localDataDB.setMyId(myId);
                        localDataDB.setUid(uid);
                        localDataDB.setState("2");
                        localDataDB.setCreated(now);
                        localDataDB.setUpdated(now);
                        localDataDB.setType("nosie_deviceList");

                        localDataDB.set_id(deviceNo);
                        localDataDB.setC1(deviceNo);
                        // C2 keeps the download time in milliseconds as a string, the same value
                        // as created and updated.
                        localDataDB.setC2(now+"");

                        JSONObject data = new JSONObject();
                        data.put("sbbh", deviceNo);

                        localDataDB.setData(data.toString());

                        localDataDBS.add(localDataDB);
                    }
                    realm.insertOrUpdate(localDataDBS);
                    realm.commitTransaction();
                } else {
                    // A non-zero code leaves the stored list untouched and only shows a toast.
                    DialogUtils.showToast("设备清单下载失败，请打开数据同步功能进行手工下载");
                }
            }

            @Override
            public void onFailure(int status, IOException exception) {
                DialogUtils.showToast("设备清单下载失败，请打开数据同步功能进行手工下载");
            }
        });
    }

}
