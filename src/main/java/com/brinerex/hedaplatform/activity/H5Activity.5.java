package com.brinerex.hedaplatform.activity;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.android.app.lib.core.AsyncHttpRequest;
import com.android.app.lib.core.RequestCallback;
import com.android.app.lib.model.BaseModel;
import com.android.app.lib.util.JsonUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.widget.X5ProgressWebView;
import com.brinerex.hedaplatform.bluetooth.Helpers;
import com.brinerex.hedaplatform.core.HedaApplication;
import com.brinerex.hedaplatform.db.LocalDataDB;
import com.brinerex.hedaplatform.listener.OnBackListener;
import com.brinerex.hedaplatform.model.JsBridgeInfo;
import com.brinerex.hedaplatform.util.MapUtils;
import com.brinerex.hedaplatform.util.StringUtils;
import io.realm.Realm;
import io.realm.RealmResults;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class H5Activity extends HedaActivity implements X5ProgressWebView.OnWebViewCallback, AMapLocationListener, OnBackListener {

    private X5ProgressWebView wvH5;

    private String loadUrl = "";
    private int type = -1;               //0：定位  1：导航
    private String msgIdLbs;
    private double endLat;                //目标lat
    private double endLng;                //目标lng
    private String name;                  //目标名称

    private boolean isGetDevices = false;   //是否已完成：请求设备列表

    /*校验和  index:1,2......总长度-1  返回从这俩索引之间的所有字符的校验和*/
    public static byte checkSum(byte[] b, int i, int index) {
        byte temp;
        int check = 0;
        for (; i < index; i++) {
            check += b[i];
        }
        if (check > 0xff)   //避免超出最大值255
            check = (~check) + 1;
        temp = (byte) (check & 0xff);
        return temp;
    }

    /**
     * 请求设备列表
     * @param realm
     */
    public void getDeviceList(final Realm realm) {
        setHeaders();
        HashMap<String, Object> map = new HashMap<>(16);
        String url = getImplUrl("/app/redirect/noise/v1.0/user/devicelist.json");
        AsyncHttpRequest.postJson(url, map, new RequestCallback<BaseModel<List<String>>>() {
            @Override
            public void onSuccess(BaseModel<List<String>> bm) {
                if (bm.getCode() == 0) {
                    isGetDevices = true;
                    realm.beginTransaction();
                    String imei;
                    long currentTime = System.currentTimeMillis();

                    SharedLocalData sharedLocalData = new SharedLocalData();
                    String uid = sharedLocalData.getString("userId");
                    String type = "nosie_deviceList";
                    RealmResults<LocalDataDB> result = realm.where(LocalDataDB.class).equalTo("uid", uid).equalTo("type", type).findAll();
                    if (!result.isEmpty()) {
                        result.deleteAllFromRealm();
                    }
                    List<LocalDataDB> list = new ArrayList<>();
                    for (String data : bm.getResponse()) {
                        imei = StringUtils.addZero(data, 10);
                        String myId = uid + "_" + type + "_" + imei;
                        LocalDataDB localDataDB = new LocalDataDB();
                        localDataDB.setMyId(myId);
                        localDataDB.setUid(uid);
                        localDataDB.setState("2");
                        localDataDB.setCreated(currentTime);
                        localDataDB.setUpdated(currentTime);
                        localDataDB.setType(type);
                        localDataDB.set_id(imei);
                        localDataDB.setC1(imei);
                        localDataDB.setC2(currentTime + "");
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("", imei);
                        localDataDB.setData(jsonObject.toString());
                        list.add(localDataDB);
                    }
                    realm.insertOrUpdate(list);
                    realm.commitTransaction();
                }
            }

            @Override
            public void onFailure(int errorCode, IOException e) {

            }
        });
    }

    /*
     * 		获取升级命令
     */
    public Map<Integer, String> getUpdateBinCommands(String content, byte[] headData) {
        byte[] index = Helpers.hexSpaceToBytes(content);
        List<byte[]> numberList = subBytes(index, 220);

        int flashAdd = 0;
        byte[] numberBytes;

        // 存放升级命令的集合
        Map<Integer, String> commandMap = new HashMap<>();

        for (int j = 0; j < numberList.size(); j++) {
            flashAdd += 1;
            numberBytes = Helpers.intToBytes(flashAdd);
            byte[] flashAddData = numberList.get(j);
            byte[] lenBytes = Helpers.intToBytes(flashAddData.length);                        // 4个字节

            byte[] pkCmd = {(byte) 0x5a, (byte) 0x5a, 0x00, 0x00, headData[0], headData[1], headData[2], headData[3], headData[4],
                    (byte) 0x02, numberBytes[2], numberBytes[3], lenBytes[2], lenBytes[3]};
            byte[] stepCmd = flashAddData;

            // 判断类型:
            byte[] end_tm;
            if (j == numberList.size() - 1) {
                // 最后一包数据
                end_tm = new byte[]{};
            } else {
                // 不是最后一包数据
                end_tm = new byte[]{};
            }
            // 将数组合并起来
            byte[] numberCommand = Helpers.byteMerger(pkCmd, stepCmd, end_tm);

            // 长度
            byte[] len = Helpers.intToBytes(numberCommand.length);
            numberCommand[2] = len[2];
            numberCommand[3] = len[3];

            // 按照公式算出校验和:[校验和都从帧头开始加,至尾字节结束(加到校验和字段的前一个字节结束)]
            int endLength = numberCommand.length - 3;
            int checkSum;
            for (int i = 0; i < endLength; i++) {
                checkSum = numberCommand[i];
                numberCommand[endLength] += checkSum;
            }

            String cmd = Helpers.bytesToHex(numberCommand);

            commandMap.put(flashAdd, cmd);
        }
        return commandMap;
    }


    /*
     * 			获取升级命令
     */
    public Map<Integer, String> getUpdateCommands(String content, byte[] headData) {
        String[] contents = content.split("\r\n");
        Map<String, String> contentMap = new HashMap<>();
        List<String> flashAddList = new ArrayList<>();
        String flashAdd = null;
        StringBuilder contentBuilder = null;
        byte[] numberBytes;
        String sum;
        for (int i = 0; i < contents.length; i++) {
            String str = contents[i];
            if (str.startsWith("@")) {
                if (contentBuilder != null && contentBuilder.length() > 0) {
                    contentMap.put(flashAdd, contentBuilder.toString());
                }
                sum = str.substring(1);                                        // 截取掉第一个字符
                sum = eightHex(sum);
                flashAdd = sum;
                flashAddList.add(sum);
                contentBuilder = new StringBuilder();
            } else if (str.startsWith("")) {
                contentMap.put(flashAdd, contentBuilder.toString());
            } else {
                contentBuilder.append(str + " ");
            }
        }

        // 存放升级命令的集合
        Map<Integer, String> commandMap = new HashMap<>();

        int number = 0;
        byte[] flashAddresses;
        byte[] lenBytes;

        for (int i = 0; i < flashAddList.size(); i++) {                        // 遍历地址集
            String fAdd = flashAddList.get(i);
            String content1 = contentMap.get(fAdd);
            byte[] index = Helpers.hexSpaceToBytes(content1);
            List<byte[]> numberList = subBytes(index, 200);
            for (int j = 0; j < numberList.size(); j++) {
                number += 1;    //步进值

                int startAdd = Integer.parseInt(fAdd, 16);
                int eachStartAdd = 200 * j;
                startAdd = startAdd + eachStartAdd;
                flashAddresses = Helpers.intToBytes(startAdd);
                numberBytes = Helpers.intToBytes(number);
                byte[] flashAddData = numberList.get(j);
                lenBytes = Helpers.intToBytes(flashAddData.length);                        // 4个字节

                byte[] pkCmd = {(byte) 0x5a, (byte) 0x5a, 0x00, 0x00, headData[0], headData[1], headData[2], headData[3], headData[4],
                        (byte) 0x02, numberBytes[2], numberBytes[3], lenBytes[2], lenBytes[3],
                        flashAddresses[0], flashAddresses[1], flashAddresses[2], flashAddresses[3]};
                byte[] stepCmd = flashAddData;

                // 判断类型:
                byte[] end_tm;
                if (j == numberList.size() - 1 && i == flashAddList.size() - 1) {
                    // 最后一包数据
                    end_tm = new byte[]{};
                } else {
                    // 不是最后一包数据
                    end_tm = new byte[]{};
                }
                // 将数组合并起来
                byte[] numberCommand = Helpers.byteMerger(pkCmd, stepCmd, end_tm);

                // 长度
                byte[] len = Helpers.intToBytes(numberCommand.length);
                numberCommand[2] = len[2];
                numberCommand[3] = len[3];

                // 按照公式算出校验和:[校验和都从帧头开始加,至尾字节结束(加到校验和字段的前一个字节结束)]
                int endLength = numberCommand.length - 3;
                int checkSum;
                for (int k = 0; k < endLength; k++) {
                    checkSum = numberCommand[k];
                    numberCommand[endLength] += checkSum;
                }

                String cmd = Helpers.bytesToHex(numberCommand);

                commandMap.put(number, cmd);
            }
        }
        return commandMap;
    }

    // 截取字节数组
    public static List<byte[]> subBytes(byte[] src, int length) {
        int count = src.length / length + 1;
        List<byte[]> numberList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (src.length > (i + 1) * length) {
                byte[] dest = new byte[length];
                System.arraycopy(src, i * length, dest, 0, length);
                numberList.add(dest);
            } else {
                byte[] aa = new byte[src.length - i * length];
                System.arraycopy(src, i * length, aa, 0, src.length - i * length);
                numberList.add(aa);
            }
        }
        return numberList;
    }

    /**
     * 把地址启始不足8位的补0
     *
     * @param content
     * @return
     */
    public static String eightHex(String content) {
        int length = content.length();
        if (length != 8) {
            String zero = "";
            for (int i = 0; i < 8 - length; i++) {
                zero += "0";
            }
            content = zero + content;
        }
        return content;
    }

    private void btResp(final JsBridgeInfo jsBridgeInfo, final String key, final String func, final Object obj, final String... arg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> param = new HashMap<>(16);
                param.put("msgid", jsBridgeInfo.getMsgid());
                param.put("method", jsBridgeInfo.getMethod());
                Map<String, Object> params = new HashMap<>(16);
                params.put("key", key);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("func", func);
                if (arg != null && arg.length > 0) {
                    jsonObject.put("val", arg[0]);
                }
                jsonObject.put("value", obj);
                params.put("value", jsonObject);

                param.put("params", params);

                if (wvH5 != null) {
                    wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(param) + ")");
                }
            }
        });
    }

    @Override
    public void onLocationChanged(final AMapLocation location) {
        if (location != null && location.getErrorCode() == 0) {
            if (type == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> param = new HashMap<>(16);
                        param.put("msgid", msgIdLbs);
                        param.put("method", "getLocation");
                        Map<String, Object> params = new HashMap<>(16);
                        params.put("lat", location.getLatitude());
                        params.put("lng", location.getLongitude());
                        params.put("addr", location.getAddress());
                        params.put("bearing", location.getBearing());
                        param.put("params", params);
                        wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(param) + ")");
                        msgIdLbs = null;
                    }
                });
            } else if (type == 1) {
                double startLat = location.getLatitude();
                double startLng = location.getLongitude();
                MapUtils.showRouteActivity(this, startLat, startLng, null, endLat, endLng, null, name);
            }
        } else {
            HedaApplication.getInstance().unRegisterLocationListener(this);
            HedaApplication.getInstance().stopLocation();
            if (type == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> param = new HashMap<>(16);
                        param.put("msgid", msgIdLbs);
                        param.put("method", "getLocation");
                        Map<String, Object> params = new HashMap<>(16);
                        params.put("lat", 0d);
                        params.put("lng", 0d);
                        params.put("addr", "");
                        params.put("bearing", 0d);
                        param.put("params", params);
                        msgIdLbs = null;
                        wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(param) + ")");
                    }
                });
            }
        }
    }

}
