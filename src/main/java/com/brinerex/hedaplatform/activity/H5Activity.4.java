package com.brinerex.hedaplatform.activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationListener;
import com.android.app.lib.core.AsyncHttpRequest;
import com.android.app.lib.core.RequestCallback;
import com.android.app.lib.event.HandlerEvent;
import com.android.app.lib.listener.OnCompleteListener;
import com.android.app.lib.listener.OnDownloadListener;
import com.android.app.lib.model.BaseModel;
import com.android.app.lib.util.CommonUtils;
import com.android.app.lib.util.FileUtils;
import com.android.app.lib.util.JsonUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.widget.X5ProgressWebView;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.HexUtil;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.bluetooth.CommandParam;
import com.brinerex.hedaplatform.bluetooth.HDFMKZDecoder;
import com.brinerex.hedaplatform.bluetooth.HDUNITYDecoder;
import com.brinerex.hedaplatform.bluetooth.ZYCLYDecoder;
import com.brinerex.hedaplatform.db.LocalDataDB;
import com.brinerex.hedaplatform.listener.OnBackListener;
import com.brinerex.hedaplatform.model.JsBridgeInfo;
import com.brinerex.hedaplatform.util.GZipUtils;
import com.brinerex.hedaplatform.widget.DragView;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.realm.Realm;
import io.realm.RealmResults;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class H5Activity extends HedaActivity implements X5ProgressWebView.OnWebViewCallback, AMapLocationListener, OnBackListener {

    private String wavPath;
    private int totalDataLen;
    private int singleDataLen;
    private int currentDataLen;
    private String snOriginal;
    private LinkedHashMap<Integer, String> wavData;
    private String tempData;

    private TextView textVal;

    private String snUpdate;
    private Map<Integer, String> fileCommands;
    private String updateTime;
    private String lastDiyversion;
    private String updateId;

    private String snHandCollect;
    private String snHandPost;
    private boolean isMulti;

    private String snLog;
    private long readTime;
    private int len27;
    private int len27Current;
    private LinkedHashMap<Integer, String> map27;
    private JSONObject noiseLogReadData;

    private String v88s_content;

    //蓝牙相关
    private String singleCmd;
    private String msgId;
    private String msgidSx;
    private List<String> respCmdSx;
    private String msgidWechatLogin;
    private String msgIdWm;

    private JSONObject objData;
    private String soundTs;

    private DragView rlFloating;
    private String msgId_v88s_tc;

    private X5ProgressWebView wvH5;
    private String loadUrl = "";

    private String appid;
    private SharedLocalData sld;
    private Realm realm;

    private boolean isInspect = false;
    private boolean isGetDevices = false;

    private String nextData = "";
    private List<String> unityCmds = new ArrayList<>();
    private String unityStr = "";

    private List<String> pmcxCmds = new ArrayList<>();
    private String pmcxStr = "";

    private int indexSx = 0;
    private boolean isDownloading = false;
    private boolean isNeedReload = false;
    private List<String> datasGzip = new ArrayList<>();

    private boolean showBleBall = false;

    private int stateConnect = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final HandlerEvent event) {
        if (event != null) {

            if (event.getWhat() == 20110301) {
                //视频状态改变通知
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final Object[] objs = event.getObjs();
                        if (objs != null) {
                            String type = (String) objs[0];
                            Map<String, Object> map = new HashMap<>(16);
                            map.put("method", "onShortVideoEvents");
                            JSONObject jsonParams = new JSONObject();
                            JSONObject jsonAction = new JSONObject();
                            jsonAction.put("type", type);
                            if ("barrage".equals(type) || "favorite".equals(type) || "collect".equals(type)) {
                                jsonAction.put("value", objs[2]);
                            }
                            jsonParams.put("action", jsonAction);
                            jsonParams.put("video", objs[1]);
                            map.put("params", jsonParams);
                            Log.e("xxx", JsonUtils.toJson(map));
                            wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                        }
                    }
                });
            } else if (event.getWhat() == 19103001) {
                if (!TextUtils.isEmpty("8895") && ("8895".equals("8895") || "9895".equals("8895") || "9896".equals("8895"))) {
                    final String dl_sn = sld.getString("CONFIG_SN");
                    Map<String, Object> map = new HashMap<>();
                    map.put("appKey", "edu");
                    final String sn_h5_version = sld.getString(dl_sn + "_h5_version");
                    if (!TextUtils.isEmpty(sn_h5_version)) {
                        map.put("version", sn_h5_version);
                    }
                    String url = "";
                    if ("8895".equals(dl_sn)) {
                        url = "http://edu.service.example";
                    } else if ("9895".equals(dl_sn)) {
                        url = "http://staging.service.example:1801";
                    } else if ("9896".equals(dl_sn)) {
                        url = "http://test.service.example:1800";
                    }

                    AsyncHttpRequest.postJson(url + "/platform/v1/appresource/search", map, new RequestCallback<BaseModel<JSONObject>>() {
                        @Override
                        public void onSuccess(BaseModel<JSONObject> baseModel) {
                            if (baseModel.getCode() == 0) {
                                final JSONObject response = baseModel.getResponse();
                                if (response != null) {
                                    final String zip = response.getString("zip");
                                    if (!TextUtils.isEmpty(zip)) {
                                        final String version = response.getString("version");
                                        if (!sn_h5_version.equals(version)) {
                                            final String path = "/H5package/" + dl_sn;
                                            if (!isDownloading) {
                                                AsyncHttpRequest.download(zip, path, "dlCloud.zip", new OnDownloadListener() {
                                                    @Override
                                                    public void onStart() {
                                                        isDownloading = true;
                                                    }

                                                    @Override
                                                    public void onLoading(long progress, long total, boolean done) {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (done) {
                                                                    FileUtils.unZipFile(FileUtils.getDirsApp(path) + "/dlCloud.zip", FileUtils.getDirsApp(path), new OnCompleteListener() {
                                                                        @Override
                                                                        public void onComplete() {
                                                                            sld.put(dl_sn + "_h5_version", version);
                                                                            File filePath = new File(FileUtils.getDirsApp(path) + "/dlCloud.zip");
                                                                            if (filePath.exists()) {
                                                                                filePath.delete();
                                                                            }

                                                                            isDownloading = false;
                                                                            isNeedReload = true;
                                                                        }
                                                                    });
                                                                }
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onError(int error, IOException e) {
                                                        isDownloading = false;
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, IOException e) {

                        }
                    });
                }
            }
            // 手机摄像头拍摄短视频
            else if (event.getWhat() == 20102201) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject json = JSONObject.parseObject(((String) event.getObjs()[0]));
                        Map<String, Object> objMap = new HashMap<>(16);
                        objMap.put("method", "onShortVideoRecord");
                        Map<String, Object> map = new HashMap<>(16);
                        map.put("code", json.getIntValue("retCode"));
                        Map<String, Object> mapResponse = new HashMap<>(16);
                        mapResponse.put("courseAudioName", "");
                        mapResponse.put("courseAudioUrl", "");
                        mapResponse.put("courseUrl", json.getString("videoURL"));
                        mapResponse.put("courseBackground", json.getString("coverURL"));
                        mapResponse.put("courseContent", json.getString("content"));
                        mapResponse.put("courseTags", "");
                        mapResponse.put("courseDuration", (int) (json.getLongValue("duration") / 1000));
                        mapResponse.put("courseType", sld.getString("dl_course_type", "1"));

                        map.put("response", mapResponse);
                        objMap.put("params", map);

                        wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(objMap) + ")");
                    }
                });
            } else if (event.getWhat() == 20082401) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> map = new HashMap<>(16);
                        map.put("msgid", msgidWechatLogin);
                        map.put("method", "wechat_login");
                        map.put("params", event.getObjs()[0]);
                        wvH5.loadUrl("javascript:response(" + com.android.app.lib.util.JsonUtils.toJson(map) + ")");
                    }
                });
            } else if (event.getWhat() == 20052701) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> map = new HashMap<>(16);
                        map.put("method", "onReceiveMsg");
                        map.put("params", event.getObjs()[0]);
                        wvH5.loadUrl("javascript:response(" + com.android.app.lib.util.JsonUtils.toJson(map) + ")");
                    }
                });
            } else if (event.getWhat() == 1) {
                if (!TextUtils.isEmpty("8895") && ("8895".equals("8895") || "9895".equals("8895") || "9896".equals("8895"))) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> map = new HashMap<>(16);
                            map.put("method", "onReceiveMsg");
                            map.put("params", event.getObjs()[0]);
                            wvH5.loadUrl("javascript:response(" + com.android.app.lib.util.JsonUtils.toJson(map) + ")");
                        }
                    });
                }
            } else if (event.getWhat() == 2306) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String data = (String) event.getObjs()[0];
                        if (!TextUtils.isEmpty(data)) {
                            wvH5.loadUrl("javascript:response(" + data + ")");
                        }
                    }
                });
            } else if (event.getWhat() == 1827) {
                //水印相机拍照结果
                final int code = (Integer) event.getObjs()[0];
                finishActivity(CameraActivity.class);
                if (code == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> map = new HashMap<>(16);
                            map.put("msgid", msgIdWm);
                            map.put("method", "watermarkCamera");
                            Map<String, Object> mapParams = new HashMap<>(16);
                            mapParams.put("code", code);
                            mapParams.put("base64Img", event.getObjs()[1]);
                            map.put("params", mapParams);
                            msgIdWm = null;
                            wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> map = new HashMap<>(16);
                            map.put("msgid", msgIdWm);
                            map.put("method", "watermarkCamera");
                            Map<String, Object> mapParams = new HashMap<>(16);
                            mapParams.put("code", code);
                            map.put("params", mapParams);
                            msgIdWm = null;
                            wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                        }
                    });
                }
            } else if (event.getWhat() == 1315) {
                Map<String, Object> map = new HashMap<>(16);
                map.put("method", "bgNaviClose");
                map.put("params", new HashMap<>(16));
                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
            } else if (event.getWhat() == 2019022801) {
                final String btResp = (String) event.getObjs()[0];
                if (!TextUtils.isEmpty(btResp)) {
                    if ("onConnectFail".equals(btResp)) {
                        stateConnect = 4;
                        //连接失败
                        JsBridgeInfo info = new JsBridgeInfo();
                        info.setMethod("bluetooth");
                        info.setMsgid(msgId);
                        btResp(info, "connect", btResp, event.getObjs()[1]);
                        msgId = null;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (showBleBall) {
                                    textVal.setBackgroundResource(R.mipmap.ic_disconnect);
                                    rlFloating.setVisibility(View.VISIBLE);
                                } else {
                                    textVal.setBackgroundResource(R.mipmap.ic_disconnect);
                                    rlFloating.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else if ("onConnectSuccess".equals(btResp)) {
                        boolean isEranntexSX = ((JSONObject) event.getObjs()[1]).getString("name").contains("Eranntex");
                        if (isEranntexSX) {
                            write();
                        } else {
                            stateConnect = 5;
                            //连接成功
                            JsBridgeInfo info = new JsBridgeInfo();
                            info.setMethod("bluetooth");
                            info.setMsgid(msgId);
                            btResp(info, "connect", btResp, event.getObjs()[1]);
                            msgId = null;

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (showBleBall) {
                                        textVal.setBackgroundResource(R.mipmap.ic_connect);
                                        rlFloating.setVisibility(View.VISIBLE);
                                    } else {
                                        textVal.setBackgroundResource(R.mipmap.ic_connect);
                                        rlFloating.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }

                    } else if ("onCharacteristicChanged".equals(btResp)) {
                        //接收到蓝牙发送的内容
                        final byte[] data = (byte[]) event.getObjs()[1];
                        ByteBuf byteBuf = Unpooled.copiedBuffer(data);

                        List<BleDevice> allConnectedDevice = BleManager.getInstance().getAllConnectedDevice();
                        if (!CommonUtils.isEmpty(allConnectedDevice)) {
                            if (!TextUtils.isEmpty(allConnectedDevice.get(0).getName()) && allConnectedDevice.get(0).getName().toUpperCase().contains("ERANNTEX")) {
                                //设置返回
                                String tempCmd = HexUtil.formatHexString(data);
                                if (tempCmd.startsWith("0103")) {
                                    singleCmd = tempCmd;
                                } else {
                                    singleCmd += tempCmd;
                                    respCmdSx.add(singleCmd);
                                    if (indexSx < 3) {
                                        indexSx++;
                                        write();
                                    } else if (indexSx == 3 && !CommonUtils.isEmpty(respCmdSx)) {

                                        final List<Object> respGet = new ArrayList<>();
                                        for (String respSingle : respCmdSx) {
                                            ByteBuf byteBuf1 = Unpooled.copiedBuffer(HexUtil.hexStringToBytes(respSingle));
                                            byteBuf1.skipBytes(3);

                                            JSONObject objGet = new JSONObject();
                                            objGet.put("qtnd", byteBuf1.readInt());

                                            objGet.put("gjzt", byteBuf1.readUnsignedShort());

                                            byte[] buf = new byte[6];
                                            byteBuf1.readBytes(buf);
                                            objGet.put("qtmc", new String(buf).replaceAll("\0", ""));

                                            objGet.put("fdbs", byteBuf1.readUnsignedShort());
                                            objGet.put("qtdw", byteBuf1.readUnsignedShort());
                                            objGet.put("qtdbd", byteBuf1.readInt());
                                            objGet.put("qtgbd", byteBuf1.readInt());

                                            respGet.add(objGet);
                                        }

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                //参数设置反馈
                                                Map<String, Object> map = new HashMap<>(16);
                                                map.put("method", "eranntex_params");
                                                map.put("msgid", msgidSx);

                                                Map<String, Object> mapResp = new HashMap<>(16);
                                                mapResp.put("code", 0);

                                                Map<String, Object> mapResponse = new HashMap<>(16);
                                                mapResponse.put("get", respGet);

                                                mapResp.put("response", mapResponse);

                                                map.put("params", mapResp);

                                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                                msgidSx = null;

                                            }
                                        });
                                    }
                                }
                            } else if (!TextUtils.isEmpty(allConnectedDevice.get(0).getName()) && allConnectedDevice.get(0).getName().toUpperCase().contains("V88")) {
                                HDUNITYDecoder decoder = new HDUNITYDecoder();
                                if (decoder.check(byteBuf) == -1) {
                                    if (!TextUtils.isEmpty(v88s_content) && v88s_content.contains("666666#LOGO")) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Map<String, Object> map = new HashMap<>(16);
                                                map.put("method", "btRawData");
                                                Map<String, Object> params = new HashMap<>(16);
                                                try {
                                                    params.put("data", new String(data, "GB2312"));
                                                } catch (UnsupportedEncodingException e) {
                                                    e.printStackTrace();
                                                }
                                                map.put("params", params);

                                                msgId_v88s_tc = null;
                                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                            }
                                        });
                                    } else {
                                        unityCmds.add(HexUtil.formatHexString(data));
                                        if (!CommonUtils.isEmpty(unityCmds)) {
                                            unityStr = "";
                                            for (String str : unityCmds) {
                                                unityStr += str;
                                            }
                                            ByteBuf byteBuf1 = Unpooled.copiedBuffer(HexUtil.hexStringToBytes(unityStr));
                                            int check = decoder.check(byteBuf1);
                                            if (check != -1) {
                                                unityCmds.clear();
                                                unityStr = "";
                                                unpackV88s(byteBuf1);
                                            }
                                        }
                                    }
                                } else {
                                    unityCmds.clear();
                                    unityStr = "";
                                    unpackV88s(byteBuf);
                                }
                            } else if (!TextUtils.isEmpty(allConnectedDevice.get(0).getName()) && allConnectedDevice.get(0).getName().toUpperCase().contains("PMCX")) {
                                HDFMKZDecoder decoder = new HDFMKZDecoder();
                                if (decoder.check(byteBuf) == -1) {
                                    pmcxCmds.add(HexUtil.formatHexString(data));
                                    if (!CommonUtils.isEmpty(pmcxCmds)) {
                                        pmcxStr = "";
                                        for (String str : pmcxCmds) {
                                            pmcxStr += str;
                                        }
                                        ByteBuf byteBuf1 = Unpooled.copiedBuffer(HexUtil.hexStringToBytes(pmcxStr));
                                        int check = decoder.check(byteBuf1);
                                        if (check != -1) {
                                            pmcxCmds.clear();
                                            pmcxStr = "";
                                            unpackPMCX(byteBuf1);
                                        }
                                    }
                                } else {
                                    pmcxCmds.clear();
                                    pmcxStr = "";
                                    unpackPMCX(byteBuf);
                                }

                            } else if (data.length > 17) {
                                if (byteBuf.getUnsignedByte(17) == 1) {
                                    ZYCLYDecoder decoder1 = new ZYCLYDecoder();
                                    String getParams = decoder1.unpack(byteBuf).toString("get");
                                    if (!TextUtils.isEmpty(getParams) && getParams.startsWith("PPP")) {
                                        String getParm = getParams.replace("PPP", "");
                                        JSONObject objGetParams = JSONObject.parseObject(getParm);

                                        ZYCLYDecoder decoder = new ZYCLYDecoder();

                                        CommandParam commandParam = new CommandParam();
                                        commandParam.setCmdid(System.currentTimeMillis() + "");
                                        commandParam.setSn(objGetParams.getString("sbbh"));
                                        commandParam.setPrefix("ZYCLY");
                                        commandParam.setMethod("RESP_01");
                                        commandParam.setData(new JSONObject());
                                        write(decoder, commandParam);

                                        JsBridgeInfo info = new JsBridgeInfo();
                                        info.setMethod("btGetParams");
                                        btResp(info, "getParams", btResp, getParm);
                                    }
                                } else if (byteBuf.getUnsignedByte(17) == 2) {
                                    //巡检
                                    ZYCLYDecoder decoder1 = new ZYCLYDecoder();
                                    String getInspect = decoder1.unpack(byteBuf).toString("xunjian");
                                    if (!TextUtils.isEmpty(getInspect) && getInspect.startsWith("PPP")) {
                                        String getInspect1 = getInspect.replace("PPP", "");
                                        final JSONObject objGetInspect = JSONObject.parseObject(getInspect1);

                                        final String sn = objGetInspect.getString("sbbh");

                                        //先判断本地是否有sn

                                        RealmResults<LocalDataDB> results = realm.where(LocalDataDB.class)
                                                .equalTo("uid", sld.getString("userId"))
                                                .equalTo("type", "nosie_deviceList")
                                                .findAll();

                                        if (results.isEmpty()) {
                                            if (!isGetDevices) {
                                                getDeviceList(realm);
                                            }
                                            return;
                                        } else {
                                            List<Object> sns = new ArrayList<>();
                                            List<LocalDataDB> localDataDBS = realm.copyFromRealm(results);
                                            for (LocalDataDB localData : localDataDBS) {
                                                JSONObject jsonObject = JSONObject.parseObject(localData.getData());
                                                sns.add(jsonObject.getString("sbbh"));
                                            }
                                            if (!sns.contains(sn)) {
                                                if (!isGetDevices) {
                                                    getDeviceList(realm);
                                                }
                                                return;
                                            }
                                        }

                                        if (!TextUtils.isEmpty(snHandCollect)) {
                                            if (!snHandCollect.equals(sn)) {
                                                return;
                                            }
                                        }

                                        if (!isInspect) {
                                            return;
                                        }

                                        final String yssjStr = "PPP" + objGetInspect.getString("yssj");
                                        objGetInspect.remove("yssj");

                                        ZYCLYDecoder decoder = new ZYCLYDecoder();

                                        CommandParam commandParam = new CommandParam();
                                        commandParam.setCmdid(System.currentTimeMillis() + "");
                                        commandParam.setSn(objGetInspect.getString("sbbh"));
                                        commandParam.setPrefix("ZYCLY");
                                        commandParam.setMethod("RESP_02");
                                        commandParam.setData(new JSONObject());
                                        write(decoder, commandParam);

                                        JsBridgeInfo info = new JsBridgeInfo();
                                        info.setMethod("btReceiver");
                                        btResp(info, "Receiver", btResp, objGetInspect.toString());

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                //开关仪回写到db
                                                realm.beginTransaction();

                                                String uid = sld.getString("userId");
                                                long nowTime = System.currentTimeMillis();

                                                final String myid = uid + "_xjysbw_" + nowTime;

                                                LocalDataDB localDataDB = new LocalDataDB();
                                                localDataDB.setMyId(myid);
                                                localDataDB.setUid(uid);
                                                localDataDB.setState("1");
                                                localDataDB.setCreated(nowTime);
                                                localDataDB.setUpdated(nowTime);
                                                localDataDB.setType("xjysbw");
                                                localDataDB.set_id(nowTime + "");
                                                localDataDB.setC1("xjysbw");
                                                localDataDB.setC2(objGetInspect.getString("sbbh"));
                                                String url = "/noise/v1.0/deviceHistory/upload.json";
                                                if (TextUtils.isEmpty(appid)) {
                                                    localDataDB.setC6(url);
                                                } else {
                                                    localDataDB.setC6(url + "?appid=" + appid);
                                                }
                                                JSONObject objData = new JSONObject();
                                                objData.put("sn", "ZYCLY_" + objGetInspect.getString("sbbh"));
                                                objData.put("data", yssjStr);
                                                localDataDB.setData(objData.toString());

                                                realm.insertOrUpdate(localDataDB);

                                                realm.commitTransaction();
                                            }
                                        });
                                    }
                                } else if (byteBuf.getUnsignedByte(17) == 3) {
                                    byteBuf.skipBytes(6);
                                    byte[] buf = new byte[5];
                                    byteBuf.readBytes(buf);
                                    final String sn = HexUtil.formatHexString(buf);

                                    if (!TextUtils.isEmpty(snOriginal)) {
                                        if (snOriginal.equals(sn)) {
                                            ZYCLYDecoder decoder = new ZYCLYDecoder();

                                            CommandParam commandParam = new CommandParam();
                                            commandParam.setCmdid(System.currentTimeMillis() + "");
                                            commandParam.setSn(sn);
                                            commandParam.setPrefix("ZYCLY");
                                            commandParam.setMethod("RESP_03");
                                            commandParam.setData(new JSONObject());
                                            write(decoder, commandParam);

                                            byteBuf.skipBytes(3 + 4);

                                            byte[] bufTs = new byte[6];
                                            byteBuf.readBytes(bufTs);
                                            String ts = HexUtil.formatHexString(bufTs);

                                            try {
                                                SimpleDateFormat format00 = new SimpleDateFormat("yyyyMMddHHmmss");
                                                Calendar calendar = Calendar.getInstance();
                                                calendar.setTime(format00.parse("20" + ts));
                                                soundTs = calendar.getTimeInMillis() + "";
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            int currentFrame = byteBuf.readUnsignedShort();
                                            int singleLen = byteBuf.readUnsignedShort();
                                            byte[] bufData = new byte[singleLen];
                                            byteBuf.readBytes(bufData);

                                            String data2HexStr = HexUtil.formatHexString(bufData);

                                            byteBuf.skipBytes(1);

                                            byte dataFlag = byteBuf.readByte();

                                            if (currentFrame == 1) {
                                                wavData = new LinkedHashMap<>();
                                                //开始
                                                JsBridgeInfo info = new JsBridgeInfo();
                                                info.setMethod("btSound");
                                                JSONObject objPage = new JSONObject();
                                                objPage.put("time", soundTs);
                                                objPage.put("sn", snOriginal);
                                                btResp(info, "start", btResp, objPage);
                                            }

                                            if (dataFlag == 4 || dataFlag == 5) {
                                                ByteBuf byteBuf1 = Unpooled.copiedBuffer(bufData);
                                                if (currentFrame == 1) {
                                                    totalDataLen = byteBuf1.readUnsignedShort();
                                                    singleDataLen = byteBuf1.readUnsignedShort();
                                                    currentDataLen = singleDataLen;

                                                    tempData = data2HexStr.substring(4, data2HexStr.length());

                                                    datasGzip = new ArrayList<>();
                                                } else {
                                                    if (TextUtils.isEmpty(tempData)) {
                                                        singleDataLen = byteBuf1.readUnsignedShort();
                                                        currentDataLen += singleDataLen;
                                                    }
                                                    tempData = tempData + data2HexStr;
                                                }
                                                if (tempData.length() / 2 == (singleDataLen + 4)) {
                                                    datasGzip.add(tempData);
                                                    tempData = "";
                                                    JsBridgeInfo info = new JsBridgeInfo();
                                                    info.setMethod("btSound");
                                                    JSONObject objPage = new JSONObject();
                                                    objPage.put("time", soundTs);
                                                    objPage.put("sn", snOriginal);
                                                    objPage.put("current", currentDataLen);
                                                    objPage.put("total", totalDataLen);
                                                    btResp(info, "reading", btResp, objPage);
                                                }
                                            } else {
                                                if (currentFrame % 10 == 0) {
                                                    JsBridgeInfo info = new JsBridgeInfo();
                                                    info.setMethod("btSound");
                                                    JSONObject objPage = new JSONObject();
                                                    objPage.put("time", soundTs);
                                                    objPage.put("sn", snOriginal);
                                                    if (dataFlag == 0) {
                                                        objPage.put("current", currentFrame);
                                                        objPage.put("total", 427);
                                                        btResp(info, "reading", btResp, objPage);
                                                    } else if (dataFlag == 2) {
                                                        objPage.put("current", currentFrame);
                                                        objPage.put("total", 214);
                                                        btResp(info, "reading", btResp, objPage);
                                                    }
                                                }
                                                wavData.put(currentFrame, data2HexStr);
                                            }

                                            if (dataFlag == 1 || dataFlag == 3 || dataFlag == 5) {
                                                try {
                                                    String s_h1590 = "";
                                                    if (dataFlag != 5) {
                                                        for (Map.Entry<Integer, String> entry : wavData.entrySet()) {
                                                            s_h1590 += entry.getValue();
                                                        }
                                                    }

                                                    //每个采样(4位十六进制)重复写两次
                                                    if (dataFlag == 3) {
                                                        int len = s_h1590.length() / 4;
                                                        StringBuilder builderTemp = new StringBuilder();
                                                        for (int i = 0; i < len; i++) {
                                                            builderTemp.append(s_h1590.substring(4 * i, 4 * (i + 1)) + s_h1590.substring(4 * i, 4 * (i + 1)));
                                                        }
                                                        s_h1590 = builderTemp.toString();
                                                    }

                                                    //解压后每个采样重复写两次
                                                    if (dataFlag == 5 && !CommonUtils.isEmpty(datasGzip)) {
                                                        for (String tempStr : datasGzip) {
                                                            byte[] dataUnGzip = HexUtil.hexStringToBytes(tempStr.substring(4, tempStr.length() - 4));
                                                            String s_unGzip = HexUtil.formatHexString(GZipUtils.decompress(dataUnGzip));
                                                            int len = s_unGzip.length() / 4;
                                                            StringBuilder builderTemp = new StringBuilder();
                                                            for (int i = 0; i < len; i++) {
                                                                builderTemp.append(s_unGzip.substring(4 * i, 4 * (i + 1)) + s_unGzip.substring(4 * i, 4 * (i + 1)));
                                                            }
                                                            s_h1590 += builderTemp.toString();
                                                        }
                                                    }

                                                    String sRiffChunkID = HexUtil.formatHexString("RIFF".getBytes());
                                                    String sFormat = HexUtil.formatHexString("WAVE".getBytes());
                                                    String sSubChunk1ID = HexUtil.formatHexString("fmt ".getBytes());
                                                    String sSubChunk1Other = "1000000001000100002000000040000002001000";
                                                    String sSubChunk2ID = HexUtil.formatHexString("data".getBytes());

                                                    String sRiffChunkSize = HexUtil.formatHexString(revers(intToBytes(s_h1590.length() / 2 + 36)));
                                                    String sSubChunk2Size = HexUtil.formatHexString(revers(intToBytes(s_h1590.length() / 2)));

                                                    String s_wav_info = sRiffChunkID + sRiffChunkSize + sFormat
                                                            + sSubChunk1ID + sSubChunk1Other + sSubChunk2ID + sSubChunk2Size;

                                                    File wyEapLogFolder = new File(FileUtils.getDirsApp("/H5package") + "/" + sld.getString("CONFIG_SN") + wavPath);
                                                    if (!wyEapLogFolder.exists()) {
                                                        wyEapLogFolder.mkdirs();
                                                    }

                                                    File fileRecord = new File(wyEapLogFolder, sn + "_" + ts + ".wav");
                                                    if (!fileRecord.exists()) {
                                                        fileRecord.createNewFile();
                                                    }
                                                    FileOutputStream os = new FileOutputStream(fileRecord);

                                                    String audioData = converts(s_h1590);
                                                    byte[] bytes = HexUtil.hexStringToBytes(s_wav_info + audioData);
                                                    os.write(bytes);

                                                    os.flush();
                                                    os.close();

                                                    wavData = null;

                                                    JsBridgeInfo info = new JsBridgeInfo();
                                                    info.setMethod("btSound");
                                                    JSONObject objPage = new JSONObject();
                                                    objPage.put("value", fileRecord.getName());
                                                    objPage.put("time", soundTs);
                                                    btResp(info, "stop", btResp, objPage);
                                                    wavPath = null;
                                                    snOriginal = null;

                                                    final String fs_h1590_temp = s_wav_info + audioData;
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                realm.beginTransaction();

                                                                String uid = sld.getString("userId");
                                                                String type = objData.getString("type");
                                                                String id = objData.getString("_id");
                                                                long nowTime = System.currentTimeMillis();

                                                                final String myid = uid + "_" + type + "_" + id;

                                                                LocalDataDB localDataDB = new LocalDataDB();
                                                                localDataDB.setMyId(myid);
                                                                localDataDB.setUid(uid);
                                                                localDataDB.setState("1");
                                                                localDataDB.setCreated(nowTime);
                                                                localDataDB.setUpdated(nowTime);
                                                                localDataDB.setType(type);
                                                                localDataDB.set_id(id);
                                                                localDataDB.setC1(objData.getString("c1"));
                                                                localDataDB.setC2(objData.getString("c2"));
                                                                String url = objData.getString("c6");
                                                                if (TextUtils.isEmpty(appid)) {
                                                                    localDataDB.setC6(url);
                                                                } else {
                                                                    if (TextUtils.isEmpty(url)) {
                                                                        localDataDB.setC6(url);
                                                                    } else {
                                                                        if (url.contains(appid)) {
                                                                            localDataDB.setC6(url);
                                                                        } else {
                                                                            if (url.matches("/.*/.*")) {
                                                                                if (url.contains("appid")) {
                                                                                    localDataDB.setC6(url);
                                                                                } else {
                                                                                    localDataDB.setC6(url + "?appid=" + appid);
                                                                                }
                                                                            } else {
                                                                                localDataDB.setC6(url);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                                JSONObject objData1 = new JSONObject();
                                                                objData1.put("sn", sn);
                                                                objData1.put("valvesn", objData.getString("valvesn"));
                                                                objData1.put("position", objData.getString("position"));
                                                                objData1.put("installaddr", objData.getString("installaddr"));
                                                                objData1.put("time", soundTs);
                                                                objData1.put("base64", fs_h1590_temp.toUpperCase());
                                                                localDataDB.setData(objData1.toString());

                                                                realm.insertOrUpdate(localDataDB);

                                                                realm.commitTransaction();

                                                                objData = null;

                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                } else if (byteBuf.getUnsignedByte(17) == 0x20) {
                                    //手动采集数据
                                    byteBuf.skipBytes(6);
                                    byte[] buf = new byte[5];
                                    byteBuf.readBytes(buf);
                                    String sn = HexUtil.formatHexString(buf);
                                    if (isMulti) {
                                        JsBridgeInfo info = new JsBridgeInfo();
                                        info.setMethod("handCollectResp");
                                        btResp(info, "handCollect", btResp, Integer.toHexString(byteBuf.getUnsignedByte(19)), sn);
                                    } else {
                                        if (!TextUtils.isEmpty(snHandCollect)) {
                                            if (snHandCollect.equals(sn)) {
                                                JsBridgeInfo info = new JsBridgeInfo();
                                                info.setMethod("handCollectResp");
                                                btResp(info, "handCollect", btResp, Integer.toHexString(byteBuf.getUnsignedByte(19)), sn);
                                            }
                                        }
                                    }
                                } else if (byteBuf.getUnsignedByte(17) == 35) {
                                    if (byteBuf.getUnsignedByte(18) != 0) {
                                        snOriginal = null;

                                        JsBridgeInfo info = new JsBridgeInfo();
                                        info.setMethod("btSound");
                                        JSONObject objPage = new JSONObject();
                                        objPage.put("time", soundTs);
                                        btResp(info, "fail", "fail", objPage);
                                    }
                                } else if (byteBuf.getUnsignedByte(17) == 0x1e) {
                                    byteBuf.skipBytes(6);
                                    byte[] buf = new byte[5];
                                    byteBuf.readBytes(buf);
                                    final String sn = HexUtil.formatHexString(buf);
                                    if (!TextUtils.isEmpty(snUpdate)) {
                                        snUpdate.equals(sn);
                                    }
                                } else if (byteBuf.getUnsignedByte(17) == 0x1f) {
                                    //手动上传
                                    byteBuf.skipBytes(6);
                                    byte[] buf = new byte[5];
                                    byteBuf.readBytes(buf);
                                    String sn = HexUtil.formatHexString(buf);
                                    if (!TextUtils.isEmpty(snHandPost)) {
                                        if (snHandPost.equals(sn)) {
                                            JsBridgeInfo info = new JsBridgeInfo();
                                            info.setMethod("handPostResp");
                                            btResp(info, "handPost", btResp, Integer.toHexString(byteBuf.getUnsignedByte(19)));
                                        }
                                    }
                                } else if (byteBuf.getUnsignedByte(17) == 0x26) {
                                    //关联关系反馈
                                    byteBuf.skipBytes(6);
                                    byte[] buf = new byte[5];
                                    byteBuf.readBytes(buf);
                                    String sn = HexUtil.formatHexString(buf);

                                    JsBridgeInfo info = new JsBridgeInfo();
                                    info.setMethod("bluetooth");
                                    btResp(info, "noiseRelatedData", "onCharacteristicChanged", byteBuf.getUnsignedByte(18), sn);
                                } else if (byteBuf.getUnsignedByte(17) == 0x27) {
                                    //noiselog 反馈
                                    byteBuf.skipBytes(6);
                                    byte[] buf = new byte[5];
                                    byteBuf.readBytes(buf);
                                    len27 = byteBuf.getInt(19);
                                    len27Current = 0;
                                    map27 = new LinkedHashMap<>();
                                    short errCode = byteBuf.getUnsignedByte(18);
                                    if (errCode != 0) {
                                        JsBridgeInfo info = new JsBridgeInfo();
                                        info.setMethod("btNoiseLog");
                                        JSONObject objLog = new JSONObject();
                                        objLog.put("time", readTime);
                                        objLog.put("code", errCode);
                                        btResp(info, "fail", "onCharacteristicChanged", objLog);
                                    }
                                } else if (byteBuf.getUnsignedByte(17) == 0x28) {
                                    try {
                                        //读取noise log数据
                                        byteBuf.skipBytes(6);
                                        byte[] buf = new byte[5];
                                        byteBuf.readBytes(buf);
                                        String sn = HexUtil.formatHexString(buf);
                                        if (!sn.equals(snLog)) {
                                            return;
                                        }

                                        ZYCLYDecoder decoder = new ZYCLYDecoder();
                                        CommandParam commandParam = new CommandParam();
                                        commandParam.setCmdid(System.currentTimeMillis() + "");
                                        commandParam.setSn(sn);
                                        commandParam.setPrefix("ZYCLY");
                                        commandParam.setMethod("RESP_28");
                                        commandParam.setData(new JSONObject());
                                        write(decoder, commandParam);
                                        byteBuf.skipBytes(6 + 1);

                                        byte[] buf1 = new byte[3];
                                        byteBuf.readBytes(buf1);

                                        int index = byteBuf.readUnsignedShort();
                                        int lenOriginal = byteBuf.readUnsignedShort();

                                        len27Current += lenOriginal;

                                        byte[] buf2 = new byte[lenOriginal];
                                        byteBuf.readBytes(buf2);

                                        String lenOriginalHex = HexUtil.formatHexString(buf2);
                                        String lenOriginalRead = lenOriginalHex.toUpperCase();

                                        String lenOriginal1 = nextData + lenOriginalRead;

                                        //只取到最后一个换行(0D0A)为止,余下部分留到下一包
                                        Pattern pattern = Pattern.compile("0D0A");
                                        Matcher matcher = pattern.matcher(lenOriginal1);
                                        int end = 0;
                                        while (matcher.find()) {
                                            end = matcher.end();
                                        }

                                        if (end == lenOriginal1.length()) {
                                            nextData = "";
                                        } else {
                                            int size = end;
                                            String lenComplete = lenOriginal1.substring(0, size);
                                            nextData = lenOriginal1.substring(size, lenOriginal1.length());
                                            lenOriginal1 = lenComplete;
                                        }

                                        String lenRead = new String(HexUtil.hexStringToBytes(lenOriginal1));

                                        byteBuf.skipBytes(1);

                                        byte flag = byteBuf.readByte();

                                        map27.put(index, lenOriginalHex);

                                        if (index == 1) {
                                            File wyEapLogFolder = new File(FileUtils.getDirsApp("/H5package") + "/" + sld.getString("CONFIG_SN") + noiseLogReadData.getString("path"));
                                            if (wyEapLogFolder.exists()) {
                                                wyEapLogFolder.delete();
                                            }

                                            JsBridgeInfo info = new JsBridgeInfo();
                                            info.setMethod("btNoiseLog");
                                            JSONObject objLog = new JSONObject();
                                            objLog.put("time", readTime);
                                            objLog.put("total", len27);
                                            objLog.put("current", len27Current);
                                            objLog.put("data", lenRead);
                                            btResp(info, "start", "onCharacteristicChanged", objLog);
                                        } else if (flag == 1) {
                                            File wyEapLogFolder = new File(FileUtils.getDirsApp("/H5package") + "/" + sld.getString("CONFIG_SN") + noiseLogReadData.getString("path"));
                                            if (!wyEapLogFolder.exists()) {
                                                wyEapLogFolder.mkdirs();
                                            }

                                            File fileRecord = new File(wyEapLogFolder, noiseLogReadData.getString("name"));
                                            if (!fileRecord.exists()) {
                                                fileRecord.createNewFile();
                                            }

                                            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(fileRecord, true)), true);
                                            StringBuilder builder = new StringBuilder();
                                            for (Map.Entry<Integer, String> entry : map27.entrySet()) {
                                                builder.append(entry.getValue());
                                            }
                                            pw.println(new String(HexUtil.hexStringToBytes(builder.toString())));

                                            pw.close();

                                            JsBridgeInfo info = new JsBridgeInfo();
                                            info.setMethod("btNoiseLog");
                                            JSONObject objLog = new JSONObject();
                                            objLog.put("time", readTime);
                                            objLog.put("data", lenRead);
                                            btResp(info, "stop", "onCharacteristicChanged", objLog);
                                            map27 = null;
                                        } else {
                                            JsBridgeInfo info = new JsBridgeInfo();
                                            info.setMethod("btNoiseLog");
                                            JSONObject objLog = new JSONObject();
                                            objLog.put("time", readTime);
                                            objLog.put("total", len27);
                                            objLog.put("data", lenRead);
                                            objLog.put("current", len27Current);
                                            btResp(info, "reading", "onCharacteristicChanged", objLog);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    //调试模式
                                    ZYCLYDecoder decoder1 = new ZYCLYDecoder();
                                    String setTestParams = decoder1.unpack(byteBuf).toString("");
                                    if (!TextUtils.isEmpty(setTestParams) && setTestParams.startsWith("CMR")) {
                                        String setParams = setTestParams.replace("CMR", "");
                                        JSONObject objSetParams = JSONObject.parseObject(setParams);
                                        if (objSetParams.getJSONObject("result").containsKey("reset")) {
                                            JsBridgeInfo info = new JsBridgeInfo();
                                            info.setMethod("bluetooth");
                                            info.setMsgid(msgId);
                                            btResp(info, "reset", btResp, setParams);
                                            msgId = null;
                                        } else if (objSetParams.getJSONObject("result").containsKey("reboot")) {
                                            JsBridgeInfo info = new JsBridgeInfo();
                                            info.setMethod("bluetooth");
                                            info.setMsgid(msgId);
                                            btResp(info, "reboot", btResp, setParams);
                                            msgId = null;
                                        } else if (setParams.contains("get")) {
                                            JsBridgeInfo info = new JsBridgeInfo();
                                            info.setMethod("btGetParams");
                                            btResp(info, "getParams", btResp, setParams);
                                        } else {
                                            JsBridgeInfo info = new JsBridgeInfo();
                                            info.setMethod("bluetooth");
                                            info.setMsgid(msgId);
                                            btResp(info, "setTestParams", btResp, setParams);
                                            msgId = null;
                                        }
                                    }
                                }
                            } else if (data.length == 17) {
                                if (byteBuf.getUnsignedShort(0) == 0x5a5a && byteBuf.getUnsignedByte(9) == 0x82 && byteBuf.getUnsignedShort(15) == 3338) {
                                    byteBuf.skipBytes(4);

                                    byte[] bufValve = new byte[5];
                                    byteBuf.readBytes(bufValve);

                                    final String snRemote = HexUtil.formatHexString(bufValve);

                                    if (!TextUtils.isEmpty(snUpdate)) {
                                        if (snUpdate.equals(snRemote)) {
                                            if (fileCommands == null) {
                                                return;
                                            }
                                            byteBuf.skipBytes(1);
                                            int index = byteBuf.readUnsignedShort();

                                            String cmd = fileCommands.get(index);
                                            if (!TextUtils.isEmpty(cmd)) {
                                                if (index % 5 == 0) {
                                                    JsBridgeInfo info = new JsBridgeInfo();
                                                    info.setMsgid(msgId);
                                                    info.setMethod("btUpdate");
                                                    JSONObject objeData = new JSONObject();
                                                    objeData.put("current", index);
                                                    objeData.put("total", fileCommands.size());
                                                    objeData.put("sn", snUpdate);
                                                    objeData.put("last_diyversion", lastDiyversion);
                                                    objeData.put("_id", updateId);
                                                    objeData.put("updatet", updateTime);
                                                    btResp(info, "updating", btResp, objeData);
                                                }

                                                byte[] dataCmd = HexUtil.hexStringToBytes(cmd);
                                                dataCmd[dataCmd.length - 5] = byteBuf.readByte();
                                                dataCmd[dataCmd.length - 4] = byteBuf.readByte();
                                                int cRC = 0;
                                                for (int k = 0; k < dataCmd.length - 3; k++) {
                                                    cRC += dataCmd[k];
                                                }
                                                dataCmd[dataCmd.length - 3] = (byte) cRC;
                                                write(HexUtil.formatHexString(dataCmd));
                                            }
                                        }
                                    }
                                }
                            } else if (byteBuf.getUnsignedShort(0) == 0x5a5a && byteBuf.getUnsignedByte(9) == 0x83 && byteBuf.getUnsignedShort(13) == 3338) {
                                byteBuf.skipBytes(4);
                                byte[] bufValve = new byte[5];
                                byteBuf.readBytes(bufValve);

                                final String snRemote = HexUtil.formatHexString(bufValve);

                                if (!TextUtils.isEmpty(snUpdate)) {
                                    if (snUpdate.equals(snRemote)) {
                                        //处理返回值
                                        data[3] = 0x10;
                                        data[9] = 3;
                                        byte[] cmdAll = new byte[16];
                                        for (int i = 0; i < 10; i++) {
                                            cmdAll[i] = data[i];
                                        }
                                        cmdAll[10] = 1;
                                        cmdAll[11] = data[10];
                                        cmdAll[12] = data[11];
                                        cmdAll[13] = data[12];
                                        cmdAll[14] = data[13];
                                        cmdAll[15] = data[14];
                                        int cRC = 0;
                                        for (int k = 0; k < cmdAll.length - 3; k++) {
                                            cRC += cmdAll[k];
                                        }
                                        cmdAll[cmdAll.length - 3] = (byte) cRC;
                                        write(HexUtil.formatHexString(cmdAll));

                                        JsBridgeInfo info = new JsBridgeInfo();
                                        info.setMsgid(msgId);
                                        info.setMethod("btUpdate");
                                        JSONObject objeData = new JSONObject();
                                        objeData.put("last_diyversion", lastDiyversion);
                                        objeData.put("_id", updateId);
                                        objeData.put("updatet", updateTime);
                                        btResp(info, "success", null, objeData);
                                    }
                                }

                                snUpdate = null;
                            }
                        }
                    } else if ("onActiveDisConnected".equals(btResp)) {
                        stateConnect = 4;
                        JsBridgeInfo info = new JsBridgeInfo();
                        info.setMethod("bluetooth");
                        info.setMsgid(msgId);
                        btResp(info, "disConnected", btResp, "手动断开");
                        msgId = null;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (showBleBall) {
                                    textVal.setBackgroundResource(R.mipmap.ic_disconnect);
                                    rlFloating.setVisibility(View.VISIBLE);
                                } else {
                                    textVal.setBackgroundResource(R.mipmap.ic_disconnect);
                                    rlFloating.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else if ("onDisConnected".equals(btResp)) {
                        stateConnect = 4;
                        Map<String, Object> map = new HashMap<>(16);
                        map.put("method", "btDisConnected");

                        Map<String, Object> mapParams = new HashMap<>(16);
                        mapParams.put("msg", btResp);

                        map.put("params", mapParams);

                        wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (showBleBall) {
                                    textVal.setBackgroundResource(R.mipmap.ic_disconnect);
                                    rlFloating.setVisibility(View.VISIBLE);
                                } else {
                                    textVal.setBackgroundResource(R.mipmap.ic_disconnect);
                                    rlFloating.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else if ("onPassiveDisConnected".equals(btResp)) {
                        stateConnect = 4;
                        Map<String, Object> map = new HashMap<>(16);
                        map.put("method", "btDisConnected");

                        Map<String, Object> mapParams = new HashMap<>(16);
                        mapParams.put("msg", "onDisConnected");

                        map.put("params", mapParams);

                        wvH5.loadUrl("javascript:response(" + com.android.app.lib.util.JsonUtils.toJson(map) + ")");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (showBleBall) {
                                    textVal.setBackgroundResource(R.mipmap.ic_disconnect);
                                    rlFloating.setVisibility(View.VISIBLE);
                                } else {
                                    textVal.setBackgroundResource(R.mipmap.ic_disconnect);
                                    rlFloating.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else {
                        stateConnect = 4;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                textVal.setBackgroundResource(R.mipmap.ic_disconnect);
                                rlFloating.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
        }
    }

}
