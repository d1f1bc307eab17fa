package com.brinerex.hedaplatform.activity;
import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.reformer.rfBleService.BleDevContext;
import cn.com.reformer.rfBleService.BleService;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.android.app.lib.core.AsyncHttpRequest;
import com.android.app.lib.core.RequestCallback;
import com.android.app.lib.event.HandlerEvent;
import com.android.app.lib.listener.OnButtonClickListener;
import com.android.app.lib.listener.OnCompleteListener;
import com.android.app.lib.model.BaseModel;
import com.android.app.lib.util.AppUtils;
import com.android.app.lib.util.CommonUtils;
import com.android.app.lib.util.DialogUtils;
import com.android.app.lib.util.FileUtils;
import com.android.app.lib.util.JsonUtils;
import com.android.app.lib.util.ResourcesUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.util.ViewUtils;
import com.android.app.lib.widget.X5ProgressWebView;
import com.baidu.cloud.mediaproc.sample.ui.shortvideo.CaptureActivity;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.bluetooth.CommandParam;
import com.brinerex.hedaplatform.bluetooth.HDFMKZDecoder;
import com.brinerex.hedaplatform.bluetooth.HDUNITYDecoder;
import com.brinerex.hedaplatform.bluetooth.HdJni;
import com.brinerex.hedaplatform.bluetooth.Helpers;
import com.brinerex.hedaplatform.bluetooth.ZYCLYDecoder;
import com.brinerex.hedaplatform.core.HedaApplication;
import com.brinerex.hedaplatform.core.SQLiteHelper;
import com.brinerex.hedaplatform.db.KeyValueDB;
import com.brinerex.hedaplatform.db.LocalDataDB;
import com.brinerex.hedaplatform.db.UserBehaviorRecord;
import com.brinerex.hedaplatform.listener.OnBackListener;
import com.brinerex.hedaplatform.model.JniObject;
import com.brinerex.hedaplatform.model.JsBridgeInfo;
import com.brinerex.hedaplatform.model.UserInfo;
import com.brinerex.hedaplatform.play.TCVodPlayerActivity;
import com.brinerex.hedaplatform.util.DataCleanManager;
import com.brinerex.hedaplatform.util.MediaUtils;
import com.brinerex.hedaplatform.util.NetUtils;
import com.brinerex.hedaplatform.util.StringUtils;
import com.brinerex.hedaplatform.util.ThirdPartyUtils;
import com.brinerex.hedaplatform.widget.IosBottomDialog;
import com.brinerex.hedaplatform.widget.MyDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.qmuiteam.qmui.util.QMUIDrawableHelper;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.TbsVideo;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.DatagramPacket;
import io.netty.channel.socket.nio.NioDatagramChannel;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import spectrum.Spectrum;

/**
 * H5容器
 */
public class H5Activity extends HedaActivity implements X5ProgressWebView.OnWebViewCallback, AMapLocationListener, OnBackListener {

    private ImageView ivExtra2;
    private X5ProgressWebView wvH5;
    private String loadUrl = "";

    private String msgId;
    private String msgIdLbs;
    private String msgIdMultiFile;
    private String msgIdVideo;

    private int type = -1;//0:获取定位，1:开启导航

    private double endLat, endLng;
    private String name;
    private IosBottomDialog bottomDialog;

    private String msgIdWm;

    private String msgIdOpenDoor;
    private boolean isCollected = false;

    private BleService.RfBleKey rfBleKey = null;
    private Intent bindIntent;

    private int index = 0;

    private List<LocalDataDB> manualPost;
    private List<LocalDataDB> uploadDataLists;

    private String msgId_dl_save;

    private String msgId_v88s_zdsjcx;
    private String msgId_v88s_params;
    private String msgId_v88s_tc;

    private JSONObject noiseLogReadData;
    private String v88s_content;

    private String msgId_fmkz_params;
    private String msgId_fmkz_tc;

    private List<String> respCmdSx;
    private String singleCmd;
    private String msgidSx;
    private String msgidUHF;
    private String msgidWechatLogin;

    private String snLog;
    private String snHandCollect;
    private String snOriginal;
    private String snUpdate;
    private String snHandPost;

    private long readTime;
    private boolean isInterceptBack = false;
    private boolean isLocal = true;
    private boolean isMulti;

    private String uploadPath;
    private String audioFile;
    private MediaUtils mediaUtils;
    private String wavPath;
    private MediaPlayer mediaPlayer;
    private boolean isPosting = false;
    private int ts = 0;
    private long currentProgress = 0;
    private ChannelFuture channelFuture;
    private EventLoopGroup group;
    private String appid;
    private int readTimes;
    private String updateId;
    private String updateTime;
    private String lastDiyversion;
    private RelativeLayout rlHeader;
    private Vibrator vibrator;
    private RelativeLayout rlPad;
    private SignaturePad signaturePad;
    private TextView tvPadTips;
    private boolean isInspect = false;
    private Handler handler = new Handler();
    private String soundTs;

    private SharedLocalData sld;
    private boolean isGetDevices = false;
    private List<String> unityCmds = new ArrayList<>();

    private Map<Integer, String> fileCommands;
    private String unityStr = "";
    private JSONObject objData;
    private List<String> sxCmds = null;
    private int indexSx = 0;
    private int uploadedCount = 0;
    private Realm realm;

    //H5接口调用（由H5调用原生方法）

    @JavascriptInterface
    public void postMessage(String param) {
        if (!TextUtils.isEmpty(param)) {
            Log.e("postMessage", param);
            JsBridgeInfo bridgeInfo = JsonUtils.getBean(param, JsBridgeInfo.class);
            if (bridgeInfo != null) {
                JSONObject obj = bridgeInfo.getParams();
                if ("open_miniprogram".equals(bridgeInfo.getMethod())) {
                    if (obj != null) {
                        IWXAPI api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = obj.getString("userName");
                        //正式版:0，测试版:1，体验版:2
                        req.miniprogramType = 0;
                        if (!api.sendReq(req)) {
                            DialogUtils.showToast("请确认是否已经安装微信客户端！");
                        }
                    }
                } else if ("change_sn".equals(bridgeInfo.getMethod())) {
                    sld.put("CONFIG_SN", obj.getString("sn"));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            System.exit(0);
                        }
                    }, 100);
                } else if ("shortVideo".equals(bridgeInfo.getMethod())) {
                    sld.put("token", obj.getString("token"));
                    sld.put("dl_userid", obj.getString("userId"));
                    sld.put("dl_categorys", obj.getString("categorys"));
                    sld.put("dl_tangram", obj.getString("tangram"));
                    sld.put("dl_course_type", obj.getString("courseType"));

                    setHeaders();
                    AsyncHttpRequest.get(getImplUrl("/edu/api/shortCourse/getSignature"), new RequestCallback<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            if (jsonObject.getBooleanValue("success")) {
                                sld.put("dl_signature", jsonObject.getString("data"));
                                Intent intent = new Intent(H5Activity.this, TCVodPlayerActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putFloat("minDuration", obj.getFloatValue("minDuration") == 0 ? 2f : obj.getFloatValue("minDuration"));
                                bundle.putFloat("maxDuration", obj.getFloatValue("maxDuration") == 0 ? 16f : obj.getFloatValue("maxDuration"));
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                showMsg(jsonObject.getString("message"));
                            }
                        }

                        @Override
                        public void onFailure(int code, IOException e) {
                            showNetworkError();
                        }
                    });
                } else if ("ble_printer".equals(bridgeInfo.getMethod())) {
                    if (obj != null) {
                        try {
                            write(JsonUtils.getList(obj.getString("datas"), String.class));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else if ("wechat_login".equals(bridgeInfo.getMethod())) {
                    msgidWechatLogin = bridgeInfo.getMsgid();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final SendAuth.Req req = new SendAuth.Req();
                            req.scope = obj.getString("scope");
                            req.state = obj.getString("state");
                            IWXAPI api = WXAPIFactory.createWXAPI(H5Activity.this, "WECHAT_APP_ID_PLACEHOLDER", false);
                            if (!api.sendReq(req)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Map<String, Object> map = new HashMap<>(16);
                                        map.put("msgid", msgidWechatLogin);
                                        map.put("method", "wechat_login");
                                        JSONObject data = new JSONObject();
                                        data.put("errCode", -9999);
                                        data.put("msg", "未安装微信客户端！");
                                        map.put("params", data);
                                        wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                    }
                                });
                            }
                        }
                    });
                } else if ("eranntex_params".equals(bridgeInfo.getMethod())) {
                    msgidSx = bridgeInfo.getMsgid();
                    sxCmds = new ArrayList<>();
                    sxCmds.add("01030005000ED40F");
                    sxCmds.add("01030025000ED5C5");
                    sxCmds.add("01030045000ED5DB");
                    sxCmds.add("01030065000ED411");
                    indexSx = 0;

                    respCmdSx = new ArrayList<>();
                    singleCmd = "";

                    if (!BleManager.getInstance().isBlueEnable()) {
                        BleManager.getInstance().enableBluetooth();
                    }

                    if (!CommonUtils.isEmpty(BleManager.getInstance().getAllConnectedDevice())) {
                        write();
                    } else {
                        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                                .setDeviceName(true, "Eranntex")
                                .setAutoConnect(true)
                                .setScanTimeOut(10000)
                                .build();
                        BleManager.getInstance().initScanRule(scanRuleConfig);

                        BleManager.getInstance().scan(new BleScanCallback() {
                            @Override
                            public void onScanStarted(boolean success) {

                            }

                            @Override
                            public void onScanning(final BleDevice result) {
                                if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
                                    BleManager.getInstance().cancelScan();
                                }

                                btConnect(result.getMac());
                            }

                            @Override
                            public void onScanFinished(List<BleDevice> scanResultList) {

                            }
                        });
                    }
                } else if ("readUHFTag".equals(bridgeInfo.getMethod())) {
                    msgidUHF = bridgeInfo.getMsgid();
                    readUHFTag();
                } else if ("closeWebview".equals(bridgeInfo.getMethod())) {
                    finishActivity(MenuLevel2Activity.class);
                    finishActivity(MenuLevel3Activity.class);
                    finish();
                } else if ("openWebview".equals(bridgeInfo.getMethod())) {
                    if (obj != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", obj.getString("url"));
                        startActivity(H5Activity.class, bundle);

                        if (obj.getBooleanValue("isFinish")) {
                            finish();
                        }

                        Map<String, Object> map = new HashMap<>(16);
                        map.put("msgid", bridgeInfo.getMsgid());
                        map.put("method", bridgeInfo.getMethod());
                        Map<String, Object> params = new HashMap<>(16);
                        params.put("code", 0);
                        map.put("params", params);
                        wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                    }
                } else if ("logger".equals(bridgeInfo.getMethod())) {
                    if (obj != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    File dirs = new File(FileUtils.getDirsApp("/H5package") + "/" + sld.getString("CONFIG_SN") + obj.getString("path"));
                                    if (!dirs.exists()) {
                                        dirs.mkdirs();
                                    }
                                    File file = new File(dirs, obj.getString("name"));
                                    if (!file.exists()) {
                                        file.createNewFile();
                                    }
                                    PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(file, "1".equals(obj.getString("overwrite")))), true);
                                    out.println(obj.getString("log"));
                                    out.close();
                                    Map<String, Object> map = new HashMap<>(16);
                                    map.put("msgid", bridgeInfo.getMsgid());
                                    map.put("method", bridgeInfo.getMethod());
                                    Map<String, Object> params = new HashMap<>(16);
                                    params.put("code", 0);
                                    map.put("params", params);
                                    wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                } catch (Exception e) {
                                    Map<String, Object> map = new HashMap<>(16);
                                    map.put("msgid", bridgeInfo.getMsgid());
                                    map.put("method", bridgeInfo.getMethod());
                                    Map<String, Object> params = new HashMap<>(16);
                                    params.put("code", 1);
                                    params.put("msg", e.getMessage());
                                    map.put("params", params);
                                    wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                }
                            }
                        });
                    }
                } else if ("v88s_zdsjcx".equals(bridgeInfo.getMethod())) {
                    if (obj != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                msgId_v88s_zdsjcx = bridgeInfo.getMsgid();
                                HDUNITYDecoder decoder = new HDUNITYDecoder();
                                CommandParam param = new CommandParam();
                                param.setCmdid("" + System.currentTimeMillis());
                                param.setSn(obj.getString("sbbh"));
                                param.setPrefix("HDTLV");
                                param.setMethod("ZDSJCX");
                                JSONObject data = new JSONObject();
                                data.put("start", obj.getLongValue("start"));
                                data.put("count", obj.getIntValue("count"));
                                param.setData(data);
                                write(decoder, param);
                            }
                        });
                    }
                } else if ("v88s_params".equals(bridgeInfo.getMethod())) {
                    if (obj != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                msgId_v88s_params = bridgeInfo.getMsgid();

                                unityCmds.clear();
                                unityStr = "";

                                HDUNITYDecoder decoder = new HDUNITYDecoder();
                                CommandParam param = new CommandParam();
                                param.setCmdid("" + System.currentTimeMillis());
                                param.setSn(obj.getString("sbbh"));
                                param.setPrefix("HDTLV");
                                JSONObject data = new JSONObject();
                                if (obj.getJSONArray("get") != null) {
                                    param.setMethod("GET");
                                    data.put("get", obj.getJSONArray("get"));
                                }
                                if (obj.getJSONObject("set") != null) {
                                    param.setMethod("SET");
                                    data = obj.getJSONObject("set");
                                }
                                param.setData(data);
                                write(decoder, param);
                            }
                        });
                    }
                } else if ("v88s_tc".equals(bridgeInfo.getMethod())) {
                    if (obj != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                v88s_content = "";
                                msgId_v88s_tc = bridgeInfo.getMsgid();

                                HDUNITYDecoder decoder = new HDUNITYDecoder();
                                CommandParam param = new CommandParam();
                                param.setCmdid("" + System.currentTimeMillis());
                                param.setSn(obj.getString("sbbh"));
                                param.setPrefix("HDTLV");
                                JSONObject data = new JSONObject();
                                param.setMethod("TC");
                                data.put("type", obj.getIntValue("type"));
                                v88s_content = obj.getString("content");
                                data.put("content", v88s_content);
                                data.put("ck", obj.getIntValue("ck"));
                                param.setData(data);
                                write(decoder, param);
                            }
                        });
                    }
                } else if ("fmkz_params".equals(bridgeInfo.getMethod())) {
                    if (obj != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                msgId_fmkz_params = bridgeInfo.getMsgid();
                                HDFMKZDecoder decoder = new HDFMKZDecoder();
                                CommandParam param = new CommandParam();
                                param.setCmdid("" + System.currentTimeMillis());
                                param.setSn(obj.getString("sbbh"));
                                param.setPrefix("HDFMKZ");
                                JSONObject data = new JSONObject();
                                JSONArray get = obj.getJSONArray("get");
                                if (get != null) {
                                    param.setMethod("GET");
                                    data.put("get", get);
                                }
                                JSONObject set = obj.getJSONObject("set");
                                if (set != null) {
                                    param.setMethod("SET");
                                    data = set;
                                }
                                param.setData(data);
                                write(decoder, param);
                            }
                        });
                    }
                } else if ("fmkz_tc".equals(bridgeInfo.getMethod())) {
                    if (obj != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                msgId_fmkz_tc = bridgeInfo.getMsgid();

                                HDFMKZDecoder decoder = new HDFMKZDecoder();
                                CommandParam param = new CommandParam();
                                param.setCmdid("" + System.currentTimeMillis());
                                param.setSn(obj.getString("sbbh"));
                                param.setPrefix("HDFMKZ");
                                param.setMethod("TC");
                                JSONObject data = new JSONObject();
                                data.put("val", obj.getString("tc"));
                                param.setData(data);
                                write(decoder, param);
                            }
                        });
                    }
                } else if ("fmkz_sscx".equals(bridgeInfo.getMethod())) {
                    if (obj != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                HDFMKZDecoder decoder = new HDFMKZDecoder();
                                CommandParam param = new CommandParam();
                                param.setCmdid("" + System.currentTimeMillis());
                                param.setSn(obj.getString("sbbh"));
                                param.setPrefix("HDFMKZ");
                                param.setMethod("SSCX");
                                JSONObject data = new JSONObject();
                                param.setData(data);
                                write(decoder, param);
                            }
                        });
                    }
                } else if ("multi_file".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            msgIdMultiFile = bridgeInfo.getMsgid();
                            //1.模式
                            int selectMode = sld.getBooleanFALSE("mode_night") ? R.style.picture_QQ_style_night : R.style.picture_QQ_style;
                            //2.最大可选数量
                            int maxNum = obj.getIntValue("maxNum");
                            maxNum = (maxNum == 0) ? 1 : maxNum;
                            //3.筛选类型（图片、视频、音频）
                            int mType = obj.getIntValue("mType");
                            if (mType == 0) {
                                PictureSelector.create(H5Activity.this).openGallery(PictureMimeType.ofImage())
                                        .theme(selectMode)
                                        .maxSelectNum(maxNum)// 最大图片选择数量 int
                                        .minSelectNum(1)// 最小选择数量 int
                                        .imageSpanCount(4)// 每行显示个数 int
                                        .selectionMode(maxNum == 1 ? 1 : 2)// 单选:1，多选:2
                                        .previewImage(false)// 是否可预览图片 true or false
                                        .enablePreviewAudio(false)// 是否可播放音频 true or false
                                        .isCamera(true)// 是否显示拍照按钮 true or false
                                        .compressSavePath(FileUtils.getDirsApp("/image"))//压缩图片保存地址
                                        .imageFormat(".JPEG")// 拍照保存图片格式后缀
                                        .enableCrop(false)// 是否裁剪 true or false
                                        .compress(true)// 是否压缩 true or false
                                        .isGif(false)// 是否显示gif图片 true or false
                                        .minimumCompressSize(100)// 小于多少kb的图片不压缩
                                        .cropCompressQuality(20)// 裁剪压缩质量 int
                                        .forResult(2050);//结果回调onActivityResult code
                            }
                        }
                    });
                } else if ("sqlite_execsql".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String path = obj.getString("path") + obj.getString("name");
                            if (new File(FileUtils.getDirsApp("/H5package") + "/" + sld.getString("CONFIG_SN") + path).exists()) {
                                SQLiteHelper.getInstance().openOrCreateDatabase(path);
                                String error = SQLiteHelper.getInstance().execSQL(obj.getString("sql"), JsonUtils.getList(obj.getString("args"), Object.class));
                                Map<String, Object> map = new HashMap<>(16);
                                map.put("msgid", bridgeInfo.getMsgid());
                                map.put("method", bridgeInfo.getMethod());
                                Map<String, Object> params = new HashMap<>(16);
                                if (TextUtils.isEmpty(error)) {
                                    params.put("code", 0);
                                } else {
                                    params.put("code", 1);
                                    params.put("msg", error);
                                }
                                map.put("params", params);
                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                            } else {
                                Map<String, Object> map = new HashMap<>(16);
                                map.put("msgid", bridgeInfo.getMsgid());
                                map.put("method", bridgeInfo.getMethod());
                                Map<String, Object> params = new HashMap<>(16);
                                params.put("code", 1);
                                params.put("msg", "数据库文件不存在");
                                map.put("params", params);
                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                            }
                        }
                    });

                } else if ("sqlite_query".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String path = obj.getString("path") + obj.getString("name");

                            if (new File(FileUtils.getDirsApp("/H5package") + "/" + sld.getString("CONFIG_SN") + path).exists()) {
                                SQLiteHelper.getInstance().openOrCreateDatabase(obj.getString("path") + obj.getString("name"));
                                Map<String, Object> map = new HashMap<>(16);
                                map.put("msgid", bridgeInfo.getMsgid());
                                map.put("method", bridgeInfo.getMethod());
                                map.put("params", SQLiteHelper.getInstance().query(obj.getString("sql"), JsonUtils.getList(obj.getString("args"), String.class)));
                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                            } else {
                                Map<String, Object> map = new HashMap<>(16);
                                map.put("msgid", bridgeInfo.getMsgid());
                                map.put("method", bridgeInfo.getMethod());
                                Map<String, Object> params = new HashMap<>(16);
                                params.put("code", 1);
                                params.put("msg", "数据库文件不存在");
                                map.put("params", params);
                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                            }
                        }
                    });
                } else if ("sqlite_close".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SQLiteHelper.getInstance().close();
                            Map<String, Object> map = new HashMap<>(16);
                            map.put("msgid", bridgeInfo.getMsgid());
                            map.put("method", bridgeInfo.getMethod());
                            Map<String, Object> params = new HashMap<>(16);
                            params.put("code", 0);
                            map.put("params", params);
                            wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                        }
                    });
                } else if ("watermarkCamera".equals(bridgeInfo.getMethod())) {
                    msgIdWm = bridgeInfo.getMsgid();
                    Bundle bundle = new Bundle();
                    bundle.putString("content", obj.getString("content"));
                    startActivity(CameraActivity.class, bundle);
                } else if ("clearCache".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DataCleanManager.clearAllCache(H5Activity.this);

                            Map<String, Object> map = new HashMap<>(16);
                            map.put("msgid", bridgeInfo.getMsgid());
                            map.put("method", bridgeInfo.getMethod());
                            Map<String, Object> params = new HashMap<>(16);
                            params.put("code", 0);
                            map.put("params", params);
                            wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                        }
                    });
                } else if ("netTypeName".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> map = new HashMap<>(16);
                            map.put("msgid", bridgeInfo.getMsgid());
                            map.put("method", bridgeInfo.getMethod());
                            Map<String, Object> params = new HashMap<>(16);
                            params.put("value", AppUtils.getNetName());
                            map.put("params", params);
                            wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                        }
                    });
                } else if ("screenshot".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String path = Environment.getExternalStorageDirectory().getPath() +
                                        File.separator + Environment.DIRECTORY_PICTURES + File.separator + System.currentTimeMillis() + ".png";
                                File file = new File(path);
                                FileOutputStream out = new FileOutputStream(file);

                                View view = findViewById(R.id.rl_root);
                                Bitmap bitmap = QMUIDrawableHelper.createBitmapFromView(view);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                out.flush();
                                out.close();

                                //主动扫描刷新图库，防止手机图库中出现截取的图片不显示
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri uri = Uri.parse("file://" + path);
                                intent.setData(uri);
                                sendBroadcast(intent);

                                if (obj.getBooleanValue("isShare")) {
                                    checkFileUriExposure();
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                                    shareIntent.setType("*/*");
                                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivity(Intent.createChooser(shareIntent, "分享"));
                                }
                                //截图成功状态回传
                                Map<String, Object> map = new HashMap<>(16);
                                map.put("msgid", bridgeInfo.getMsgid());
                                map.put("method", bridgeInfo.getMethod());
                                Map<String, Object> params = new HashMap<>(16);
                                params.put("code", 0);
                                map.put("params", params);
                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                            } catch (Exception e) {
                                e.printStackTrace();
                                Map<String, Object> map = new HashMap<>(16);
                                map.put("msgid", bridgeInfo.getMsgid());
                                map.put("method", bridgeInfo.getMethod());
                                Map<String, Object> params = new HashMap<>(16);
                                params.put("code", 1);
                                map.put("params", params);
                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                            }
                        }
                    });
                } else if ("saveLocalData".equals(bridgeInfo.getMethod())) {
                    if (obj != null) {
                        final String mType = obj.getString("type");
                        final String state = (TextUtils.isEmpty(obj.getString("state"))) ? "0" : obj.getString("state");

                        if ("0".equals(state)) {
                            // 先判断本地是否有待上传数据，如果有，直接返回，如果没有执行下方操作
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (realm == null) {
                                        return;
                                    }
                                    long count = realm.where(LocalDataDB.class).equalTo("type", mType).equalTo("uid", sld.getString("userId")).equalTo("state", "1").count();
                                    if (count > 0) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Map<String, Object> map = new HashMap<>(16);
                                                map.put("msgid", bridgeInfo.getMsgid());
                                                map.put("method", bridgeInfo.getMethod());
                                                Map<String, Object> params = new HashMap<>(16);
                                                params.put("state", 1);
                                                params.put("msg", "还有待上传的数据！");
                                                map.put("params", params);
                                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                            }
                                        });
                                    } else {
                                        JSONArray datas = obj.getJSONArray("datas");
                                        if (!CommonUtils.isEmpty(datas)) {
                                            int len = datas.size();

                                            List<LocalDataDB> list = new ArrayList<>();
                                            String uid = sld.getString("userId");

                                            long time = System.currentTimeMillis();

                                            realm.beginTransaction();
                                            for (int i = 0; i < len; i++) {
                                                JSONObject item = datas.getJSONObject(i);

                                                String _id = item.getString("_id");
                                                String myId = uid + "_" + mType + "_" + _id;

                                                if (!TextUtils.isEmpty(_id)) {
                                                    LocalDataDB object = realm.where(LocalDataDB.class).equalTo("myId", myId).findFirst();
                                                    if (object == null) {
                                                        object = new LocalDataDB();
                                                        object.setMyId(myId);
                                                        object.setUid(uid);
                                                        object.setState(state);
                                                        object.setCreated(time);
                                                        object.setUpdated(time);
                                                        object.setType(mType);
                                                        object.set_id(_id);
                                                        object.setC1(item.getString("c1"));
                                                        object.setC2(item.getString("c2"));
                                                        object.setC3(item.getString("c3"));
                                                        object.setC4(item.getString("c4"));
                                                        object.setC5(item.getString("c5"));

                                                        String c6 = item.getString("c6");
                                                        if (TextUtils.isEmpty(appid)) {
                                                            object.setC6(c6);
                                                        } else {
                                                            if (TextUtils.isEmpty(c6)) {
                                                                object.setC6(c6);
                                                            } else {
                                                                if (c6.contains(appid)) {
                                                                    object.setC6(c6);
                                                                } else {
                                                                    if (c6.matches("/.*/.*")) {
                                                                        if (c6.contains("appid")) {
                                                                            object.setC6(c6);
                                                                        } else {
                                                                            object.setC6(c6 + "?appid=" + appid);
                                                                        }
                                                                    } else {
                                                                        object.setC6(c6);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        object.setData(item.getString("data"));
                                                    } else {
                                                        object.setState(state);
                                                        object.setUpdated(time);
                                                        object.setC1(item.getString("c1"));
                                                        object.setC2(item.getString("c2"));
                                                        object.setC3(item.getString("c3"));
                                                        object.setC4(item.getString("c4"));
                                                        object.setC5(item.getString("c5"));
                                                        String c6 = item.getString("c6");
                                                        if (TextUtils.isEmpty(appid)) {
                                                            object.setC6(c6);
                                                        } else {
                                                            if (TextUtils.isEmpty(c6)) {
                                                                object.setC6(c6);
                                                            } else {
                                                                if (c6.contains(appid)) {
                                                                    object.setC6(c6);
                                                                } else {
                                                                    if (c6.matches("/.*/.*")) {
                                                                        if (c6.contains("appid")) {
                                                                            object.setC6(c6);
                                                                        } else {
                                                                            object.setC6(c6 + "?appid=" + appid);
                                                                        }
                                                                    } else {
                                                                        object.setC6(c6);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        object.setData(item.getString("data"));
                                                    }
                                                    list.add(object);
                                                }
                                            }
                                            realm.insertOrUpdate(list);
                                            realm.commitTransaction();

                                            Map<String, Object> map = new HashMap<>(16);
                                            map.put("msgid", bridgeInfo.getMsgid());
                                            map.put("method", bridgeInfo.getMethod());
                                            Map<String, Object> params = new HashMap<>(16);
                                            params.put("state", 0);
                                            map.put("params", params);
                                            wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                        } else {
                                            Map<String, Object> map = new HashMap<>(16);
                                            map.put("msgid", bridgeInfo.getMsgid());
                                            map.put("method", bridgeInfo.getMethod());
                                            Map<String, Object> params = new HashMap<>(16);
                                            params.put("state", 1);
                                            map.put("params", params);
                                            wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                        }
                                    }
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    JSONArray datas = obj.getJSONArray("datas");
                                    if (!CommonUtils.isEmpty(datas)) {
                                        int len = datas.size();

                                        List<LocalDataDB> list = new ArrayList<>();
                                        String uid = sld.getString("userId");

                                        long time = System.currentTimeMillis();

                                        realm.beginTransaction();
                                        for (int i = 0; i < len; i++) {
                                            JSONObject item = datas.getJSONObject(i);

                                            String _id = item.getString("_id");
                                            if (!TextUtils.isEmpty(_id)) {
                                                String myId = uid + "_" + mType + "_" + _id;
                                                LocalDataDB object = realm.where(LocalDataDB.class).equalTo("myId", myId).findFirst();
                                                if (object == null) {
                                                    object = new LocalDataDB();
                                                    object.setMyId(myId);
                                                    object.setUid(uid);
                                                    object.setState(state);
                                                    object.setCreated(time);
                                                    object.setUpdated(time);
                                                    object.setType(mType);
                                                    object.set_id(_id);
                                                    object.setC1(item.getString("c1"));
                                                    object.setC2(item.getString("c2"));
                                                    object.setC3(item.getString("c3"));
                                                    object.setC4(item.getString("c4"));
                                                    object.setC5(item.getString("c5"));

                                                    String c6 = item.getString("c6");
                                                    if (TextUtils.isEmpty(appid)) {
                                                        object.setC6(c6);
                                                    } else {
                                                        if (TextUtils.isEmpty(c6)) {
                                                            object.setC6(c6);
                                                        } else {
                                                            if (c6.contains(appid)) {
                                                                object.setC6(c6);
                                                            } else {
                                                                if (c6.matches("/.*/.*")) {
                                                                    if (c6.contains("appid")) {
                                                                        object.setC6(c6);
                                                                    } else {
                                                                        object.setC6(c6 + "?appid=" + appid);
                                                                    }
                                                                } else {
                                                                    object.setC6(c6);
                                                                }
                                                            }
                                                        }
                                                    }
                                                    object.setData(item.getString("data"));
                                                } else {
                                                    object.setState(state);
                                                    object.setUpdated(time);
                                                    object.setC1(item.getString("c1"));
                                                    object.setC2(item.getString("c2"));
                                                    object.setC3(item.getString("c3"));
                                                    object.setC4(item.getString("c4"));
                                                    object.setC5(item.getString("c5"));

                                                    String c6 = item.getString("c6");
                                                    if (TextUtils.isEmpty(appid)) {
                                                        object.setC6(c6);
                                                    } else {
                                                        if (TextUtils.isEmpty(c6)) {
                                                            object.setC6(c6);
                                                        } else {
                                                            if (c6.contains(appid)) {
                                                                object.setC6(c6);
                                                            } else {
                                                                if (c6.matches("/.*/.*")) {
                                                                    if (c6.contains("appid")) {
                                                                        object.setC6(c6);
                                                                    } else {
                                                                        object.setC6(c6 + "?appid=" + appid);
                                                                    }
                                                                } else {
                                                                    object.setC6(c6);
                                                                }
                                                            }
                                                        }
                                                    }
                                                    object.setData(item.getString("data"));
                                                }
                                                list.add(object);
                                            }
                                        }
                                        realm.insertOrUpdate(list);
                                        realm.commitTransaction();

                                        Map<String, Object> map = new HashMap<>(16);
                                        map.put("msgid", bridgeInfo.getMsgid());
                                        map.put("method", bridgeInfo.getMethod());
                                        Map<String, Object> params = new HashMap<>(16);
                                        params.put("state", 0);
                                        map.put("params", params);
                                        wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                    } else {
                                        Map<String, Object> map = new HashMap<>(16);
                                        map.put("msgid", bridgeInfo.getMsgid());
                                        map.put("method", bridgeInfo.getMethod());
                                        Map<String, Object> params = new HashMap<>(16);
                                        params.put("state", 1);
                                        map.put("params", params);
                                        wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                    }
                                }
                            });
                        }
                    }
                } else if ("queryLocalData".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (obj != null) {
                                JSONArray equals = obj.getJSONArray("datas");

                                if (!CommonUtils.isEmpty(equals)) {
                                    if (realm == null) {
                                        return;
                                    }
                                    RealmQuery<LocalDataDB> subRealmQuery = realm.where(LocalDataDB.class);
                                    subRealmQuery.equalTo("uid", sld.getString("userId"));

                                    int len = equals.size();
                                    for (int i = 0; i < len; i++) {
                                        JSONObject equal = equals.getJSONObject(i);
                                        if (equal.getBooleanValue("isEqual")) {
                                            subRealmQuery.equalTo(equal.getString("key"), equal.getString("value"));
                                        } else {
                                            subRealmQuery.like(equal.getString("key"), "*" + equal.getString("value") + "*");
                                        }
                                    }

                                    JSONArray betweens = obj.getJSONArray("betweens");
                                    if (!CommonUtils.isEmpty(betweens)) {
                                        len = betweens.size();
                                        for (int i = 0; i < len; i++) {
                                            JSONObject between = betweens.getJSONObject(i);

                                            if (between.get("from") instanceof Integer) {
                                                subRealmQuery.between(between.getString("key"), between.getIntValue("from"), between.getIntValue("to"));
                                            } else if (between.get("from") instanceof Long) {
                                                subRealmQuery.between(between.getString("key"), between.getLongValue("from"), between.getLongValue("to"));
                                            } else if (between.get("from") instanceof Float) {
                                                subRealmQuery.between(between.getString("key"), between.getFloatValue("from"), between.getFloatValue("to"));
                                            } else if (between.get("from") instanceof Double) {
                                                subRealmQuery.between(between.getString("key"), between.getDoubleValue("from"), between.getDoubleValue("to"));
                                            }
                                        }
                                    }
                                    RealmResults<LocalDataDB> all = subRealmQuery.findAll();

                                    JSONArray sorts = obj.getJSONArray("sorts");
                                    if (!CommonUtils.isEmpty(sorts)) {
                                        len = sorts.size();

                                        String key[] = new String[len];
                                        Sort order[] = new Sort[len];

                                        for (int i = 0; i < sorts.size(); i++) {
                                            JSONObject sort = sorts.getJSONObject(i);
                                            key[i] = sort.getString("key");
                                            if ("asc".equals(sort.getString("sortOrder"))) {
                                                order[i] = Sort.ASCENDING;
                                            } else {
                                                order[i] = Sort.DESCENDING;
                                            }
                                        }
                                        all = all.where().sort(key, order).findAll();
                                    }

                                    Map<String, Object> map = new HashMap<>(16);
                                    map.put("msgid", bridgeInfo.getMsgid());
                                    map.put("method", bridgeInfo.getMethod());

                                    Map<String, Object> params = new HashMap<>(16);
                                    int total = all.size();
                                    if (obj.get("index") == null) {
                                        List<LocalDataDB> data = realm.copyFromRealm(all);
                                        if (!CommonUtils.isEmpty(data)) {
                                            JSONObject posArea = obj.getJSONObject("posArea");

                                            if (posArea == null) {
                                                params.put("datas", data);
                                            } else {
                                                List<LocalDataDB> subData = new ArrayList<>();

                                                for (LocalDataDB localDataDB : data) {
                                                    JSONObject ext = JSONObject.parseObject(localDataDB.getData());
                                                    String position = ext.getString("position");
                                                    if (!TextUtils.isEmpty(position)) {
                                                        double lng = Double.parseDouble(position.split(",")[0]);
                                                        double lat = Double.parseDouble(position.split(",")[1]);

                                                        if (lng >= posArea.getDoubleValue("lngW") && lng <= posArea.getDoubleValue("lngE")
                                                                && lat >= posArea.getDoubleValue("latS") && lat <= posArea.getDoubleValue("latN")) {
                                                            subData.add(localDataDB);
                                                        }
                                                    }
                                                }
                                                total = subData.size();
                                                params.put("datas", subData);
                                            }

                                            if (obj.getBooleanValue("sortByDistance")) {
                                                final LatLng from = new LatLng(Double.parseDouble(sld.getString("latitude")), Double.parseDouble(sld.getString("longitude")));

                                                Collections.sort(data, new Comparator<LocalDataDB>() {
                                                    @Override
                                                    public int compare(LocalDataDB o1, LocalDataDB o2) {
                                                        JSONObject ext = JSONObject.parseObject(o1.getData());
                                                        String position = ext.getString("position");
                                                        if (TextUtils.isEmpty(position)) {
                                                            position = "0,0";
                                                        }
                                                        double lng = Double.parseDouble(position.split(",")[0]);
                                                        double lat = Double.parseDouble(position.split(",")[1]);
                                                        float distance = AMapUtils.calculateLineDistance(new LatLng(lat, lng), from);
                                                        ext.put("distance", distance);
                                                        o1.setData(ext.toJSONString());

                                                        JSONObject ext2 = JSONObject.parseObject(o2.getData());
                                                        String position2 = ext2.getString("position");
                                                        if (TextUtils.isEmpty(position2)) {
                                                            position2 = "0,0";
                                                        }
                                                        double lng2 = Double.parseDouble(position2.split(",")[0]);
                                                        double lat2 = Double.parseDouble(position2.split(",")[1]);
                                                        float distance2 = AMapUtils.calculateLineDistance(new LatLng(lat2, lng2), from);
                                                        ext2.put("distance", distance2);
                                                        o2.setData(ext2.toJSONString());

                                                        return Float.compare(distance, distance2);
                                                    }
                                                });
                                                params.put("datas", data);
                                            }
                                        } else {
                                            params.put("datas", new ArrayList<LocalDataDB>());
                                        }
                                    } else {
                                        int size = obj.getIntValue("size");
                                        size = (size == 0) ? 20 : size;

                                        int index = obj.getIntValue("index");
                                        if (index > total) {
                                            params.put("datas", new ArrayList<LocalDataDB>());
                                        } else {
                                            if (size + index > total) {
                                                if (obj.getBooleanValue("sortByDistance")) {
                                                    List<LocalDataDB> data = realm.copyFromRealm(all);
                                                    final LatLng from = new LatLng(Double.parseDouble(sld.getString("latitude")), Double.parseDouble(sld.getString("longitude")));

                                                    Collections.sort(data, new Comparator<LocalDataDB>() {
                                                        @Override
                                                        public int compare(LocalDataDB o1, LocalDataDB o2) {
                                                            JSONObject ext = JSONObject.parseObject(o1.getData());
                                                            String position = ext.getString("position");
                                                            if (TextUtils.isEmpty(position)) {
                                                                position = "0,0";
                                                            }
                                                            double lng = Double.parseDouble(position.split(",")[0]);
                                                            double lat = Double.parseDouble(position.split(",")[1]);
                                                            float distance = AMapUtils.calculateLineDistance(new LatLng(lat, lng), from);

                                                            if (!"0,0".equals(position)) {
                                                                ext.put("distance", distance);
                                                                o1.setData(ext.toJSONString());
                                                            }

                                                            JSONObject ext2 = JSONObject.parseObject(o2.getData());
                                                            String position2 = ext2.getString("position");
                                                            if (TextUtils.isEmpty(position2)) {
                                                                position2 = "0,0";
                                                            }
                                                            double lng2 = Double.parseDouble(position2.split(",")[0]);
                                                            double lat2 = Double.parseDouble(position2.split(",")[1]);
                                                            float distance2 = AMapUtils.calculateLineDistance(new LatLng(lat2, lng2), from);
                                                            if (!"0,0".equals(position2)) {
                                                                ext2.put("distance", distance2);
                                                                o2.setData(ext2.toJSONString());
                                                            }
                                                            return Float.compare(distance, distance2);
                                                        }
                                                    });
                                                    params.put("datas", data);
                                                } else {
                                                    params.put("datas", realm.copyFromRealm(all.subList(index, total)));
                                                }
                                            } else {
                                                if (obj.getBooleanValue("sortByDistance")) {
                                                    List<LocalDataDB> data = realm.copyFromRealm(all);
                                                    final LatLng from = new LatLng(Double.parseDouble(sld.getString("latitude")), Double.parseDouble(sld.getString("longitude")));

                                                    Collections.sort(data, new Comparator<LocalDataDB>() {
                                                        @Override
                                                        public int compare(LocalDataDB o1, LocalDataDB o2) {
                                                            JSONObject ext = JSONObject.parseObject(o1.getData());
                                                            String position = ext.getString("position");
                                                            if (TextUtils.isEmpty(position)) {
                                                                position = "0,0";
                                                            }
                                                            double lng = Double.parseDouble(position.split(",")[0]);
                                                            double lat = Double.parseDouble(position.split(",")[1]);
                                                            float distance = AMapUtils.calculateLineDistance(new LatLng(lat, lng), from);
                                                            ext.put("distance", distance);
                                                            o1.setData(ext.toJSONString());

                                                            JSONObject ext2 = JSONObject.parseObject(o2.getData());
                                                            String position2 = ext2.getString("position");
                                                            if (TextUtils.isEmpty(position2)) {
                                                                position2 = "0,0";
                                                            }
                                                            double lng2 = Double.parseDouble(position2.split(",")[0]);
                                                            double lat2 = Double.parseDouble(position2.split(",")[1]);
                                                            float distance2 = AMapUtils.calculateLineDistance(new LatLng(lat2, lng2), from);
                                                            ext2.put("distance", distance2);
                                                            o2.setData(ext2.toJSONString());

                                                            return Float.compare(distance, distance2);
                                                        }
                                                    });
                                                    params.put("datas", data);
                                                } else {
                                                    params.put("datas", realm.copyFromRealm(all.subList(index, index + size)));
                                                }
                                            }
                                        }
                                    }
                                    params.put("total", total);
                                    map.put("params", params);
                                    wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                }
                            }
                        }
                    });
                } else if ("deleteLocalData".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (obj != null) {
                                JSONArray equals = obj.getJSONArray("datas");

                                if (!CommonUtils.isEmpty(equals)) {
                                    if (realm == null) {
                                        return;
                                    }
                                    RealmQuery<LocalDataDB> subRealmQuery = realm.where(LocalDataDB.class);
                                    subRealmQuery.equalTo("uid", sld.getString("userId"));

                                    int len = equals.size();
                                    for (int i = 0; i < len; i++) {
                                        JSONObject equal = equals.getJSONObject(i);
                                        if (equal.getBooleanValue("isEqual")) {
                                            subRealmQuery.equalTo(equal.getString("key"), equal.getString("value"));
                                        } else {
                                            subRealmQuery.like(equal.getString("key"), "*" + equal.getString("value") + "*");
                                        }
                                    }

                                    realm.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            subRealmQuery.findAll().deleteAllFromRealm();
                                        }
                                    });

                                    Map<String, Object> map = new HashMap<>(16);
                                    map.put("msgid", bridgeInfo.getMsgid());
                                    map.put("method", bridgeInfo.getMethod());
                                    Map<String, Object> params = new HashMap<>(16);
                                    params.put("state", 0);
                                    map.put("params", params);
                                    wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                }
                            }
                        }
                    });
                } else if ("save".equals(bridgeInfo.getMethod())) {
                    if (!TextUtils.isEmpty(obj.getString("key"))) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                KeyValueDB kv = new KeyValueDB();
                                kv.setKey(obj.getString("key") + "_" + sld.getString("userId"));
                                kv.setValue(obj.getString("value"));

                                realm.beginTransaction();
                                realm.insertOrUpdate(kv);
                                realm.commitTransaction();

                                Map<String, Object> map = new HashMap<>(16);
                                map.put("msgid", bridgeInfo.getMsgid());
                                map.put("method", bridgeInfo.getMethod());
                                Map<String, Object> params = new HashMap<>(16);
                                params.put("state", 0);
                                map.put("params", params);
                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                            }
                        });
                    }
                } else if ("delete".equals(bridgeInfo.getMethod())) {
                    final KeyValueDB kv = realm.where(KeyValueDB.class).equalTo("key", obj.getString("key") + "_" + sld.getString("userId")).findFirst();
                    if (kv != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                kv.deleteFromRealm();

                                Map<String, Object> map = new HashMap<>(16);
                                map.put("msgid", bridgeInfo.getMsgid());
                                map.put("method", bridgeInfo.getMethod());
                                Map<String, Object> params = new HashMap<>(16);
                                params.put("state", 0);
                                map.put("params", params);
                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                            }
                        });
                    }
                } else if ("query".equals(bridgeInfo.getMethod())) {
                    if (realm != null) {
                        if (obj == null) {
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                KeyValueDB kv = realm.where(KeyValueDB.class).equalTo("key", obj.getString("key") + "_" + sld.getString("userId")).findFirst();
                                JSONObject params = new JSONObject();
                                if (kv == null) {
                                    params.put("value", "");
                                } else {
                                    params.put("value", kv.getValue());
                                }
                                bridgeInfo.setParams(params);
                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(bridgeInfo) + ")");
                            }
                        });
                    }
                } else if ("rotate".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (obj == null) {
                                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                    //隐藏标题
                                    ViewUtils.gone(findViewById(R.id.rl_header));
                                    //强制横屏
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                } else {
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                    //显示标题
                                    ViewUtils.visible(findViewById(R.id.rl_header));
                                    //强制竖屏
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                }
                            } else {
                                String orientation = obj.getString("orientation");
                                if (TextUtils.isEmpty(orientation)) {
                                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                        //隐藏标题
                                        ViewUtils.gone(findViewById(R.id.rl_header));
                                        //强制横屏
                                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                    } else {
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                        //显示标题
                                        ViewUtils.visible(findViewById(R.id.rl_header));
                                        //强制竖屏
                                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    }
                                } else {
                                    if ("0".equals(orientation)) {
                                        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                            //隐藏标题
                                            ViewUtils.gone(findViewById(R.id.rl_header));
                                            //强制横屏
                                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                        }
                                    } else if ("1".equals(orientation)) {
                                        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                            //显示标题
                                            ViewUtils.visible(findViewById(R.id.rl_header));
                                            //强制竖屏
                                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                        }
                                    }
                                }
                            }

                            Map<String, Object> map = new HashMap<>(16);
                            map.put("msgid", bridgeInfo.getMsgid());
                            map.put("method", bridgeInfo.getMethod());
                            JSONObject params = new JSONObject();
                            params.put("brand", AppUtils.getBrand());
                            params.put("navigationBar", checkDeviceHasNavigationBar(H5Activity.this));
                            params.put("force_fsg_nav_bar", Settings.Global.getInt(H5Activity.this.getContentResolver(), "force_fsg_nav_bar", 0));
                            map.put("params", params);
                            wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                        }
                    });
                } else if ("resSave".equals(bridgeInfo.getMethod())) {
                    msgId_dl_save = bridgeInfo.getMsgid();
                    String type = obj.getString("type");
                    final String value = obj.getString("value");
                    if ("img_base64".equals(type)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    byte[] result = Base64.decode(value, Base64.DEFAULT);
                                    for (int i = 0; i < result.length; ++i) {
                                        if (result[i] < 0) {//调整异常数据
                                            result[i] += 256;
                                        }
                                    }
                                    File dirs = new File(FileUtils.getDirsApp("/image"));
                                    if (!dirs.exists()) {
                                        dirs.mkdirs();
                                    }
                                    File file = new File(dirs.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
                                    if (!file.exists()) {
                                        file.createNewFile();
                                    }
                                    FileOutputStream out = new FileOutputStream(file);
                                    out.write(result);
                                    out.flush();
                                    out.close();

                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri uri = Uri.parse("file://" + file.getAbsolutePath());
                                    intent.setData(uri);
                                    sendBroadcast(intent);

                                    Map<String, Object> map = new HashMap<>(16);
                                    map.put("msgid", msgId_dl_save);
                                    map.put("method", bridgeInfo.getMethod());
                                    JSONObject params = new JSONObject();
                                    params.put("code", 0);
                                    map.put("params", params);
                                    wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                    msgId_dl_save = null;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else if ("img_url".equals(type)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Picasso.get().load(getImplUrl(value)).into(target);
                            }
                        });
                    }
                } else if ("singleDownload".equals(bridgeInfo.getMethod())) {
                    //1.关闭数据库
                    SQLiteHelper.getInstance().close();
                    currentProgress = 0;
                    final String path = "/H5package/" + sld.getString("CONFIG_SN") + obj.getString("path");
                    File dirs = new File(path);
                    if (!dirs.exists()) {
                        dirs.mkdirs();
                    }

                    final String name = obj.getString("name");

                    Request.Builder builder = new Request.Builder().addHeader("Accept-Encoding", "identity");
                    if (!TextUtils.isEmpty(appid)) {
                        builder.addHeader("appid", appid);
                    }
                    Request request = builder.url(getImplUrl(obj.getString("url"))).build();
                    new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS).build().newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //文件下载失败提示
                                    Map<String, Object> map = new HashMap<>(16);
                                    map.put("method", "onSingleDownload");
                                    Map<String, Object> params = new HashMap<>(16);
                                    params.put("code", 1);
                                    map.put("params", params);
                                    wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {
                                InputStream is = response.body().byteStream();
                                long total = response.body().contentLength();

                                File dirs = new File(FileUtils.getDirsApp(path));
                                if (!dirs.exists()) {
                                    dirs.mkdirs();
                                }
                                File file = new File(dirs, name);
                                if (file.exists() && !file.isDirectory()) {
                                    file.delete();
                                }
                                file.createNewFile();

                                FileOutputStream fos = new FileOutputStream(file);
                                BufferedInputStream bis = new BufferedInputStream(is);

                                byte[] buffer = new byte[2048];
                                int len;
                                while ((len = bis.read(buffer)) != -1) {
                                    fos.write(buffer, 0, len);
                                    fos.flush();

                                    readTimes++;
                                    currentProgress += len;
                                    if (currentProgress == total || readTimes % 30 == 0) {
                                        Map<String, Object> map = new HashMap<>(16);
                                        map.put("method", "onSingleDownload");
                                        Map<String, Object> params = new HashMap<>(16);
                                        params.put("code", 0);
                                        params.put("current", currentProgress);
                                        params.put("total", total);
                                        params.put("success", obj);
                                        map.put("params", params);
                                        HandlerEvent event = new HandlerEvent(2306, JsonUtils.toJson(map));
                                        EventBus.getDefault().post(event);
                                    }
                                }

                                fos.close();
                                bis.close();
                                is.close();

                                //是否需要解压缩
                                if (obj.getBooleanValue("unzip")) {
                                    FileUtils.unZipFile(file.getPath(), dirs.getPath(), null);
                                }
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //文件下载失败提示
                                        Map<String, Object> map = new HashMap<>(16);
                                        map.put("method", "onSingleDownload");
                                        Map<String, Object> params = new HashMap<>(16);
                                        params.put("code", 1);
                                        map.put("params", params);
                                        wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                    }
                                });
                            }
                        }
                    });
                } else if ("unzip".equals(bridgeInfo.getMethod())) {
                    String path = obj.getString("path") + obj.getString("name");
                    final File file = new File(FileUtils.getDirsApp("/H5package") + "/" + sld.getString("CONFIG_SN") + path);
                    if (file.exists()) {
                        FileUtils.unZipFile(file.getPath(), file.getParent(), new OnCompleteListener() {
                            @Override
                            public void onComplete() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Map<String, Object> map = new HashMap<>(16);
                                        map.put("msgid", bridgeInfo.getMsgid());
                                        map.put("method", bridgeInfo.getMethod());
                                        Map<String, Object> params = new HashMap<>();
                                        params.put("code", 0);
                                        map.put("params", params);
                                        wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                    }
                                });
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Map<String, Object> map = new HashMap<>(16);
                                map.put("msgid", bridgeInfo.getMsgid());
                                map.put("method", bridgeInfo.getMethod());
                                Map<String, Object> params = new HashMap<>();
                                params.put("code", 2);
                                map.put("params", params);
                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                            }
                        });
                    }
                } else if ("download".equals(bridgeInfo.getMethod())) {
                    final JSONArray downloads = obj.getJSONArray("downloads");

                    if (!CommonUtils.isEmpty(downloads)) {
                        final Map<Integer, JSONObject> map = new HashMap<>(16);
                        final List<String> errors = new ArrayList<>();

                        for (int i = 0; i < downloads.size(); i++) {
                            final JSONObject item = downloads.getJSONObject(i);

                            final String path = "/H5package/" + sld.getString("CONFIG_SN") + item.getString("path");

                            File dirs = new File(path);
                            if (!dirs.exists()) {
                                dirs.mkdirs();
                            }

                            final String name = item.getString("name");

                            File file = new File(dirs, name);
                            if (obj.getBooleanValue("redownload")) {
                                file.delete();
                            }
                            if (file.exists()) {
                                map.put(i, item);

                                if ((map.size() + errors.size()) == downloads.size()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Map<String, Object> map1 = new HashMap<>(16);
                                            map1.put("msgid", bridgeInfo.getMsgid());
                                            map1.put("method", bridgeInfo.getMethod());
                                            Map<String, Object> params = new HashMap<>(16);
                                            params.put("code", 0);
                                            List<Object> success = new ArrayList<>();
                                            for (Map.Entry<Integer, JSONObject> entry : map.entrySet()) {
                                                success.add(entry.getValue());
                                            }
                                            params.put("success", success);
                                            map1.put("params", params);
                                            wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map1) + ")");
                                        }
                                    });
                                }
                            } else {
                                Request.Builder builder = new Request.Builder().addHeader("Accept-Encoding", "identity");
                                if (!TextUtils.isEmpty(appid)) {
                                    builder.addHeader("appid", appid);
                                    builder.addHeader("APP", sld.getString("cid", ""));
                                }
                                Request request = builder.url(getImplUrl(item.getString("url"))).build();
                                Call call = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                                        .writeTimeout(60, TimeUnit.SECONDS)
                                        .readTimeout(60, TimeUnit.SECONDS).build().newCall(request);
                                final int dIndex = i;

                                call.enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        errors.add(e.getMessage() + "-");

                                        if ((map.size() + errors.size()) == downloads.size()) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Map<String, Object> map1 = new HashMap<>(16);
                                                    map1.put("msgid", bridgeInfo.getMsgid());
                                                    map1.put("method", bridgeInfo.getMethod());
                                                    Map<String, Object> params = new HashMap<>(16);
                                                    params.put("code", 0);
                                                    List<Object> success = new ArrayList<>();
                                                    for (Map.Entry<Integer, JSONObject> entry : map.entrySet()) {
                                                        success.add(entry.getValue());
                                                    }
                                                    params.put("success", success);
                                                    map1.put("params", params);
                                                    wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map1) + ")");
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        if (response.isSuccessful()) {
                                            InputStream is = response.body().byteStream();

                                            File dirs = new File(FileUtils.getDirsApp(path));
                                            if (!dirs.exists()) {
                                                dirs.mkdirs();
                                            }
                                            File file = new File(dirs, name);
                                            if (file.exists() && !file.isDirectory()) {
                                                file.delete();
                                            }
                                            file.createNewFile();

                                            FileOutputStream fos = new FileOutputStream(file);
                                            BufferedInputStream bis = new BufferedInputStream(is);

                                            byte[] buffer = new byte[1024];
                                            int len;
                                            while ((len = bis.read(buffer)) != -1) {
                                                fos.write(buffer, 0, len);
                                            }

                                            fos.flush();
                                            fos.close();
                                            bis.close();
                                            is.close();

                                            map.put(dIndex, item);

                                            if ((map.size() + errors.size()) == downloads.size()) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Map<String, Object> map1 = new HashMap<>(16);
                                                        map1.put("msgid", bridgeInfo.getMsgid());
                                                        map1.put("method", bridgeInfo.getMethod());
                                                        Map<String, Object> params = new HashMap<>(16);
                                                        params.put("code", 0);
                                                        List<Object> success = new ArrayList<>();
                                                        for (Map.Entry<Integer, JSONObject> entry : map.entrySet()) {
                                                            success.add(entry.getValue());
                                                        }
                                                        params.put("success", success);
                                                        map1.put("params", params);
                                                        wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map1) + ")");
                                                    }
                                                });
                                            }
                                        } else {
                                            errors.add("-");
                                            if ((map.size() + errors.size()) == downloads.size()) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Map<String, Object> map1 = new HashMap<>(16);
                                                        map1.put("msgid", bridgeInfo.getMsgid());
                                                        map1.put("method", bridgeInfo.getMethod());
                                                        Map<String, Object> params = new HashMap<>(16);
                                                        params.put("code", 0);
                                                        List<Object> success = new ArrayList<>();
                                                        for (Map.Entry<Integer, JSONObject> entry : map.entrySet()) {
                                                            success.add(entry.getValue());
                                                        }
                                                        params.put("success", success);
                                                        map1.put("params", params);
                                                        wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map1) + ")");
                                                    }
                                                });
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                } else if ("startNavi".equals(bridgeInfo.getMethod())) {
                    endLat = obj.getDoubleValue("lat");
                    endLng = obj.getDoubleValue("lng");
                    name = obj.getString("addr");

                    final String naviType = obj.getString("naviType");
                    final double startLat = obj.getDoubleValue("startLat");
                    final double startLng = obj.getDoubleValue("startLng");

                    List<String> apps = new ArrayList<>();
                    apps.add("com.baidu.BaiduMap");
                    apps.add("com.autonavi.minimap");
                    apps.add("com.tencent.map");

                    List<String> existApps = AppUtils.existApp(apps);
                    if (CommonUtils.isEmpty(existApps)) {
                        type = 1;

                        HedaApplication.getInstance().setLocationOption(true);
                        HedaApplication.getInstance().setLocationListener(this);
                        HedaApplication.getInstance().startLocation();
                    } else {
                        int textColor = sld.getBooleanFALSE("mode_night") ? ResourcesUtils.getColor(R.color.white) : ResourcesUtils.getColor(R.color.grey_900);

                        IosBottomDialog.Builder builder = new IosBottomDialog.Builder(this);
                        for (String app : existApps) {
                            if ("com.baidu.BaiduMap".equals(app)) {
                                builder.addOption("百度地图", textColor, new IosBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        if ("walk".equals(naviType)) {
                                            ThirdPartyUtils.baiduNaviWalk(startLat + "," + startLng, endLat + "," + endLng);
                                        } else {
                                            ThirdPartyUtils.baiduNavi(endLat + "," + endLng);
                                        }
                                    }
                                });
                            } else if ("com.autonavi.minimap".equals(app)) {
                                builder.addOption("高德地图", textColor, new IosBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        if ("walk".equals(naviType)) {
                                            ThirdPartyUtils.amapNaviWalk(name, endLat, endLng);
                                        } else {
                                            ThirdPartyUtils.amapNavi(name, endLat, endLng);
                                        }
                                    }
                                });
                            } else if ("com.tencent.map".equals(app)) {
                                builder.addOption("腾讯地图", textColor, new IosBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        if ("walk".equals(naviType)) {
                                            ThirdPartyUtils.qqmapNavi(name, endLat + "," + endLng, "walk");
                                        } else {
                                            ThirdPartyUtils.qqmapNavi(name, endLat + "," + endLng, "drive");
                                        }
                                    }
                                });
                            }
                        }
                        if (bottomDialog == null) {
                            bottomDialog = builder.create();
                            bottomDialog.show();
                        } else {
                            if (!bottomDialog.isShowing()) {
                                bottomDialog = builder.create();
                                bottomDialog.show();
                            }
                        }
                    }
                } else if ("bgNavi".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<NaviLatLng> naviLatLngs = (ArrayList<NaviLatLng>) JsonUtils.getList(obj.getString("points"), NaviLatLng.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("points", naviLatLngs);

                            bundle.putString("strategy", obj.getString("strategy"));
                            startActivity(NaviActivity.class, bundle);
                        }
                    });
                } else if ("showVideo".equals(bridgeInfo.getMethod())) {
                    msgIdVideo = bridgeInfo.getMsgid();

                    if (obj.getBooleanValue("isTbs")) {
                        if (TbsVideo.canUseTbsPlayer(AppUtils.getActivity())) {
                            TbsVideo.openVideo(AppUtils.getActivity(), obj.getString("path"));
                        }
                    } else {
                        if (TbsVideo.canUseTbsPlayer(AppUtils.getActivity())) {
                            TbsVideo.openVideo(AppUtils.getActivity(), obj.getString("path"));
                        }
                    }
                } else if ("getLocation".equals(bridgeInfo.getMethod())) {
                    msgIdLbs = bridgeInfo.getMsgid();

                    type = 0;
                    HedaApplication.getInstance().setLocationOption(false);
                    HedaApplication.getInstance().setLocationListener(this);
                    HedaApplication.getInstance().startLocation();
                } else if ("isCollected".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isCollected = obj.getIntValue("value") == 0;
                            if (isCollected) {
                                ivExtra2.setBackgroundResource(R.mipmap.ic_collect);
                            } else {
                                ivExtra2.setBackgroundResource(R.mipmap.ic_collect_cancel);
                            }
                        }
                    });
                } else if ("sysInfo".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> map = new HashMap<>(16);
                            map.put("msgid", bridgeInfo.getMsgid());
                            map.put("method", bridgeInfo.getMethod());
                            Map<String, Object> params = new HashMap<>();

                            params.put("brand", AppUtils.getBrand());
                            params.put("model", AppUtils.getModel());
                            try {
                                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                                if (wifiManager != null) {
                                    params.put("ipAddress", intToIp(wifiManager.getDhcpInfo().ipAddress));
                                    params.put("gateway", intToIp(wifiManager.getDhcpInfo().gateway));
                                    JSONObject ifconfig = NetUtils.getIfconfig();
                                    params.put("netmask", ifconfig.getString("netmask"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            params.put("resolution", ResourcesUtils.widthPixels() + "*" + ResourcesUtils.heightPixels());
                            params.put("os", AppUtils.getRelease());
                            params.put("version", AppUtils.getVersionName());
                            params.put("push_reg_id", sld.getString("push_reg_id"));

                            if (AppUtils.getBrand().toUpperCase().contains("HUAWEI") || Build.MANUFACTURER.toUpperCase().contains("HUAWEI")) {
                                params.put("platform", "huawei_" + AppUtils.getPackageName());
                            } else {
                                params.put("platform", "mi_" + AppUtils.getPackageName());
                            }
                            params.put("h5_version", sld.getString(sld.getString("CONFIG_SN") + "_h5_version"));
                            params.put("ip", sld.getString("serverAddress"));
                            params.put("sn", sld.getString("CONFIG_SN"));
                            params.put("imei", AppUtils.getDeviceId());
                            params.put("sys_name", sld.getString("systemName"));
                            params.put("account", sld.getString("userName"));

                            params.put("nav_height", (rlHeader.getVisibility() == View.GONE) ? 0.0F : rlHeader.getHeight() / ResourcesUtils.density());
                            params.put("navigationBar", checkDeviceHasNavigationBar(H5Activity.this));
                            params.put("force_fsg_nav_bar", Settings.Global.getInt(H5Activity.this.getContentResolver(), "force_fsg_nav_bar", 0));
                            map.put("params", params);
                            wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                        }
                    });
                } else if ("rpc_blan".equals(bridgeInfo.getMethod())) {
                    try {
                        if (channelFuture == null) {
                            group = new NioEventLoopGroup();

                            Bootstrap bootstrap = new Bootstrap();
                            bootstrap.group(group)
                                    .channel(NioDatagramChannel.class)
                                    .option(ChannelOption.SO_BROADCAST, true)
                                    .option(ChannelOption.SO_RCVBUF, 2 * 1024 * 1024)
                                    .handler(new SimpleChannelInboundHandler<DatagramPacket>() {
                                        @Override
                                        protected void channelRead0(ChannelHandlerContext channelHandlerContext, DatagramPacket datagramPacket) throws Exception {
                                            ByteBuf byteBuf = datagramPacket.copy().content();
                                            byte[] req = new byte[byteBuf.readableBytes()];
                                            byteBuf.readBytes(req);
                                            JSONObject res = JSONObject.parseObject(req, JSONObject.class);
                                            if (res != null) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Map<String, Object> map = new HashMap<>(16);
                                                        map.put("method", bridgeInfo.getMethod());
                                                        map.put("params", res);
                                                        wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                                    }
                                                });
                                            }
                                        }
                                    });

                            channelFuture = bootstrap.bind(11223).sync();
                        }

                        if (obj != null) {
                            channelFuture.channel()
                                    .writeAndFlush(new DatagramPacket(Unpooled.copiedBuffer(obj.toString().getBytes()), new InetSocketAddress("255.255.255.255", 11223)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("hideHeader".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //0:显示，1:隐藏
                            if (obj.getIntValue("hide") == 1) {
                                ViewUtils.gone(findViewById(R.id.rl_header));
                            } else {
                                ViewUtils.visible(findViewById(R.id.rl_header));
                            }
                            Map<String, Object> map = new HashMap<>(16);
                            map.put("msgid", bridgeInfo.getMsgid());
                            map.put("method", bridgeInfo.getMethod());
                            map.put("params", null);
                            wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                        }
                    });
                } else if ("scanCode".equals(bridgeInfo.getMethod())) {
                    msgId = bridgeInfo.getMsgid();
                    startActivityForResult(new Intent(this, ScanActivity.class), 101);
                } else if ("copy".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            if (clipboard != null) {
                                ClipData clipData = ClipData.newPlainText(null, obj.getString("url"));
                                clipboard.setPrimaryClip(clipData);
                                DialogUtils.showToast("已复制到剪贴板！");
                            }

                            Map<String, Object> map = new HashMap<>(16);
                            map.put("msgid", bridgeInfo.getMsgid());
                            map.put("method", bridgeInfo.getMethod());
                            map.put("params", null);
                            wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                        }
                    });
                } else if ("share".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (obj.get("isSystem") == null || obj.getBooleanValue("isSystem")) {
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("text/plain");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, obj.getString("url"));
                                startActivity(Intent.createChooser(shareIntent, "分享"));
                            } else {
                                showMobShare(obj.getString("title"), obj.getString("text"), obj.getString("imgUrl"), obj.getString("url"));
                            }
                            Map<String, Object> map = new HashMap<>(16);
                            map.put("msgid", bridgeInfo.getMsgid());
                            map.put("method", bridgeInfo.getMethod());
                            map.put("params", null);
                            wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                        }
                    });
                } else if ("uploadFiles".equals(bridgeInfo.getMethod())) {
                    List<JSONObject> files = JsonUtils.getList(obj.getString("datas"), JSONObject.class);
                    if (!CommonUtils.isEmpty(files)) {
                        for (final JSONObject item : files) {
                            String path = item.getString("path") + "/" + item.getString("name");

                            final File file = new File(FileUtils.getDirsApp("/H5package") + "/" + sld.getString("CONFIG_SN") + path);
                            if (file.exists()) {
                                Map<String, Object> map = new HashMap<>(16);
                                map.put(file.getName(), file);
                                setHeaders(appid);
                                AsyncHttpRequest.upload(getImplUrl("/app/v1.0/upload.json"), map, new RequestCallback<BaseModel<JSONObject>>() {
                                    @Override
                                    public void onSuccess(BaseModel<JSONObject> jsonObjectBaseModel) {
                                        DialogUtils.closeDialog();
                                        if (jsonObjectBaseModel.getCode() == 0) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Map<String, Object> map = new HashMap<>(16);
                                                    map.put("method", "onUploadFiles");

                                                    item.put("url", jsonObjectBaseModel.getResponse().getString("url"));
                                                    map.put("params", item);
                                                    wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                                }
                                            });
                                        } else {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Map<String, Object> map = new HashMap<>(16);
                                                    map.put("method", "onUploadFiles");
                                                    item.put("code", 1);
                                                    map.put("params", item);
                                                    wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, IOException e) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Map<String, Object> map = new HashMap<>(16);
                                                map.put("method", "onUploadFiles");
                                                item.put("code", 1);
                                                map.put("params", item);
                                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                            }
                                        });
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Map<String, Object> map = new HashMap<>(16);
                                        map.put("method", "onUploadFiles");
                                        item.put("code", 2);
                                        map.put("params", item);
                                        wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                    }
                                });
                            }
                        }
                    }
                } else if ("shareFile".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            List<String> paths = JsonUtils.getList(obj.getString("files"), String.class);

                            if (!CommonUtils.isEmpty(paths)) {
                                ArrayList<Uri> uris = new ArrayList<>();
                                for (String path : paths) {
                                    File file = new File(FileUtils.getDirsApp("/H5package") + "/" + sld.getString("CONFIG_SN") + path);
                                    if (file.exists()) {
                                        uris.add(Uri.fromFile(file));
                                    } else {
                                        Map<String, Object> map = new HashMap<>(16);
                                        map.put("msgid", bridgeInfo.getMsgid());
                                        map.put("method", bridgeInfo.getMethod());
                                        JSONObject params = new JSONObject();
                                        params.put("state", 1);
                                        params.put("path", path);
                                        map.put("params", params);
                                        wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                        break;
                                    }
                                }

                                if (uris.size() == paths.size()) {
                                    checkFileUriExposure();

                                    Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setType("*/*");
                                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivity(Intent.createChooser(intent, "分享"));

                                    Map<String, Object> map = new HashMap<>(16);
                                    map.put("msgid", bridgeInfo.getMsgid());
                                    map.put("method", bridgeInfo.getMethod());
                                    JSONObject params = new JSONObject();
                                    params.put("state", 0);
                                    map.put("params", params);
                                    wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                }
                            } else {
                                final File file = new File(FileUtils.getDirsApp("/H5package") + "/" + sld.getString("CONFIG_SN") + obj.getString("path"));
                                if (file.exists()) {
                                    checkFileUriExposure();
                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                                    intent.setType("*/*");
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivity(Intent.createChooser(intent, "分享"));

                                    Map<String, Object> map = new HashMap<>(16);
                                    map.put("msgid", bridgeInfo.getMsgid());
                                    map.put("method", bridgeInfo.getMethod());
                                    JSONObject params = new JSONObject();
                                    params.put("state", 0);
                                    map.put("params", params);
                                    wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                } else {
                                    Map<String, Object> map = new HashMap<>(16);
                                    map.put("msgid", bridgeInfo.getMsgid());
                                    map.put("method", bridgeInfo.getMethod());
                                    JSONObject params = new JSONObject();
                                    params.put("state", 1);
                                    map.put("params", params);
                                    wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                }
                            }
                        }
                    });
                } else if ("delFile".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            File file = new File(FileUtils.getDirsApp("/H5package") + "/" + sld.getString("CONFIG_SN") + obj.getString("path"));
                            if (file.exists()) {
                                if (file.delete()) {
                                    Map<String, Object> map = new HashMap<>(16);
                                    map.put("msgid", bridgeInfo.getMsgid());
                                    map.put("method", bridgeInfo.getMethod());
                                    JSONObject params = new JSONObject();
                                    params.put("state", 0);
                                    map.put("params", params);
                                    wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                } else {
                                    Map<String, Object> map = new HashMap<>(16);
                                    map.put("msgid", bridgeInfo.getMsgid());
                                    map.put("method", bridgeInfo.getMethod());
                                    JSONObject params = new JSONObject();
                                    params.put("state", 1);
                                    map.put("params", params);
                                    wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                }
                            } else {
                                Map<String, Object> map = new HashMap<>(16);
                                map.put("msgid", bridgeInfo.getMsgid());
                                map.put("method", bridgeInfo.getMethod());
                                JSONObject params = new JSONObject();
                                params.put("state", 2);
                                map.put("params", params);
                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                            }
                        }
                    });
                } else if ("userInfo".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //获取或更新用户信息
                            if (obj == null || obj.get("set") == null) {
                                Map<String, Object> map = new HashMap<>(16);
                                map.put("msgid", bridgeInfo.getMsgid());
                                map.put("method", bridgeInfo.getMethod());
                                Map<String, Object> params = new HashMap<>();
                                String userInfoStr = sld.getString("userInfo");
                                if (TextUtils.isEmpty(appid)) {
                                    params.put("userInfo", userInfoStr);
                                } else {
                                    JSONObject userInfo = JSONObject.parseObject(userInfoStr);
                                    if (TextUtils.isEmpty(userInfo.getString(appid))) {
                                        //原始格式（无appid）
                                        params.put("userInfo", userInfoStr);
                                    } else {
                                        //取出对应的appid用户信息
                                        params.put("userInfo", userInfo.getString(appid));
                                    }
                                }
                                map.put("params", params);
                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                            } else {
                                UserInfo userInfo = JsonUtils.getBean(obj.getString("set"), UserInfo.class);

                                SharedLocalData sld = new SharedLocalData();
                                sld.put("userInfo", obj.getString("set"));
                                sld.put("userName", userInfo.getName());
                                sld.put("userId", userInfo.get_id());
                                sld.put("mobile", userInfo.getMobile());
                                sld.put("avatarUrl", userInfo.getAvatar());
                                sld.put("account", userInfo.getAccount());
                                sld.put("scada6_token", userInfo.getScada6_token());

                                Map<String, Object> map = new HashMap<>(16);
                                map.put("msgid", bridgeInfo.getMsgid());
                                map.put("method", bridgeInfo.getMethod());
                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                            }
                        }
                    });
                } else if ("deviceList".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //更新设备列表
                            if (obj != null && obj.get("set") != null) {
                                realm.beginTransaction();

                                long time = System.currentTimeMillis();
                                String uid = new SharedLocalData().getString("userId");

                                RealmResults<LocalDataDB> object = realm.where(LocalDataDB.class).equalTo("uid", uid).equalTo("type", "nosie_deviceList").findAll();
                                if (!object.isEmpty()) {
                                    object.deleteAllFromRealm();
                                }

                                List<LocalDataDB> subData = new ArrayList<>();

                                if (!"{}".equals(obj.getString("set"))) {
                                    List<String> sbbhs = JsonUtils.getList(obj.getString("set"), String.class);
                                    for (String _id : sbbhs) {
                                        _id = StringUtils.addZero(_id, 10);
                                        String myId = uid + "_nosie_deviceList_" + _id;

                                        LocalDataDB douf = new LocalDataDB();
                                        douf.setMyId(myId);
                                        douf.setUid(uid);
                                        douf.setState("2");
                                        douf.setCreated(time);
                                        douf.setUpdated(time);
                                        douf.setType("nosie_deviceList");
                                        douf.set_id(_id);
                                        douf.setC1(_id);
                                        douf.setC2("" + time);

                                        JSONObject data = new JSONObject();
                                        data.put("sbbh", _id);
                                        douf.setData(data.toString());

                                        subData.add(douf);
                                    }
                                }
                                realm.insertOrUpdate(subData);
                                realm.commitTransaction();

                                Map<String, Object> map = new HashMap<>(16);
                                map.put("msgid", bridgeInfo.getMsgid());
                                map.put("method", bridgeInfo.getMethod());

                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                            }
                        }
                    });
                } else if ("dictList".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //获取或更新字典
                            if (obj == null || obj.get("set") == null) {
                                Map<String, Object> map = new HashMap<>(16);
                                map.put("msgid", bridgeInfo.getMsgid());
                                map.put("method", bridgeInfo.getMethod());

                                JSONObject dicts = JSONObject.parseObject(sld.getString("app_dict"));
                                String cid = obj.getString("cid");

                                if (TextUtils.isEmpty(cid)) {
                                    map.put("params", dicts);
                                } else {
                                    if (dicts.getJSONObject(cid) == null) {
                                        map.put("params", dicts);
                                    } else {
                                        map.put("params", dicts.getJSONObject(cid));
                                    }
                                }
                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                            } else {
                                sld.put("app_dict", obj.getString("set"));
                                Map<String, Object> map = new HashMap<>(16);
                                map.put("msgid", bridgeInfo.getMsgid());
                                map.put("method", bridgeInfo.getMethod());
                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                            }
                        }
                    });
                } else if ("queryCustomer".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //获取或更新客户信息
                            if (obj == null || obj.get("set") == null) {
                                Map<String, Object> map = new HashMap<>(16);
                                map.put("msgid", bridgeInfo.getMsgid());
                                map.put("method", bridgeInfo.getMethod());

                                JSONObject customer = JSONObject.parseObject(sld.getString("app_customer"));
                                //根据不同app返回对应的客户信息
                                if (TextUtils.isEmpty(appid)) {
                                    map.put("params", customer);
                                } else {
                                    if (customer == null) {
                                        map.put("params", customer);
                                    } else {
                                        if (customer.getJSONObject(appid) == null) {
                                            map.put("params", customer);
                                        } else {
                                            map.put("params", customer.getJSONObject(appid));
                                        }
                                    }
                                }
                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                            } else {
                                sld.put("app_customer", obj.getString("set"));
                                Map<String, Object> map = new HashMap<>(16);
                                map.put("msgid", bridgeInfo.getMsgid());
                                map.put("method", bridgeInfo.getMethod());
                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                            }
                        }
                    });
                } else if ("appConfig".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sld.put("cid", obj.getString("app"));
                            sld.put("token", obj.getString("token"));

                            //0.停止服务
                            HedaApplication.getInstance().stopPostDataService();
                            //1.上传历史数据相关
                            JSONObject post_data = obj.getJSONObject("post_data");
                            if (post_data != null) {
                                sld.put("post_data_interval", post_data.getIntValue("interval"));
                                if ("start".equals(post_data.getString("mode"))) {
                                    HedaApplication.getInstance().startPostDataService();
                                }
                            }

                            //2.回调返回
                            Map<String, Object> map = new HashMap<>(16);
                            map.put("msgid", bridgeInfo.getMsgid());
                            map.put("method", bridgeInfo.getMethod());
                            wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                        }
                    });
                } else if ("sysConfig".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> map = new HashMap<>(16);
                            map.put("msgid", bridgeInfo.getMsgid());
                            map.put("method", bridgeInfo.getMethod());
                            JSONObject params = JSONObject.parseObject(sld.getString("config_system"));
                            params.put("system", JSONObject.parseObject(sld.getString("config_system")));
                            map.put("params", params);
                            wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                        }
                    });
                } else if ("trace".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (obj.getIntValue("state") == 1) {
                                sld.put("trace_location_interval", obj.getIntValue("fpoint"));
                                sld.put("trace_upload_interval", obj.getIntValue("fupload"));
                                sld.put("is_trace_upload", true);
                                HedaApplication.getInstance().startTraceService();
                            } else {
                                if (sld.getBooleanFALSE("is_trace_upload")) {
                                    HedaApplication.getInstance().stopTraceService();
                                }
                                sld.put("trace_location_interval", obj.getIntValue("fpoint"));
                                sld.put("trace_upload_interval", obj.getIntValue(("fupload")));
                                sld.put("is_trace_upload", false);
                            }
                        }
                    });
                } else if ("userBehaviorRecord".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (obj != null) {
                                UserBehaviorRecord userBehaviorRecord = JsonUtils.getBean(obj.toJSONString(), UserBehaviorRecord.class);
                                if (userBehaviorRecord != null) {
                                    if (realm == null) {
                                        return;
                                    }

                                    realm.beginTransaction();
                                    userBehaviorRecord.setUid(sld.getString("userId"));
                                    realm.insertOrUpdate(userBehaviorRecord);
                                    realm.commitTransaction();
                                }
                            }
                        }
                    });
                } else if ("refreshBadge".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String alarm = obj.getString("type");
                            if ("alarm".equals(alarm)) {
                                HandlerEvent event = new HandlerEvent(1, obj);
                                EventBus.getDefault().post(event);
                            }

                            Map<String, Object> map = new HashMap<>(16);
                            map.put("msgid", bridgeInfo.getMsgid());
                            map.put("method", bridgeInfo.getMethod());
                            map.put("params", null);
                            wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                        }
                    });
                } else if ("signature".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            //隐藏标题
                            ViewUtils.gone(findViewById(R.id.rl_header));
                            //横屏
                            if (obj.getBooleanValue("isLandscape")) {
                                //强制横屏
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT);
                                signaturePad.setLayoutParams(layoutParams);
                                tvPadTips.setLayoutParams(layoutParams);
                                tvPadTips.setVisibility(View.GONE);
                            } else {
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ResourcesUtils.getDimensionPixelOffset(R.dimen.height_300));
                                signaturePad.setLayoutParams(layoutParams);
                                tvPadTips.setLayoutParams(layoutParams);
                                tvPadTips.setVisibility(View.VISIBLE);
                            }
                            msgId = bridgeInfo.getMsgid();
                            if (!signaturePad.isEmpty()) {
                                signaturePad.clear();
                            }
                            ViewUtils.visible(rlPad);
                        }
                    });
                } else if ("video".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            msgId = bridgeInfo.getMsgid();
                            sld.put("videoPath", "");

                            uploadPath = obj.getString("id");
                            isLocal = obj.getBooleanValue("local");
                            startActivity(new Intent(H5Activity.this, CaptureActivity.class));
                        }
                    });
                } else if ("interceptBack".equals(bridgeInfo.getMethod())) {
                    isInterceptBack = obj.getBooleanValue("value");
                } else if ("sound".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ContextCompat.checkSelfPermission(H5Activity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                                Map<String, Object> map = new HashMap<>(16);
                                map.put("msgid", bridgeInfo.getMsgid());
                                map.put("method", bridgeInfo.getMethod());
                                Map<String, Object> params = new HashMap<>();
                                params.put("code", 2);
                                params.put("msg", "无权限");
                                map.put("params", params);
                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                            } else {
                                ts = 0;
                                final MyDialog dialog = new MyDialog(H5Activity.this, R.style.MyDialog, "音频录制", ts + "s", "取消", "完成");
                                dialog.setMode(sld.getBooleanFALSE("mode_night"));
                                //定时器
                                final Timer timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        if (ts < 20) {
                                            ts++;
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    TextView txData = (TextView) dialog.findViewById(R.id.txt_message);
                                                    txData.setText(ts + "s");
                                                }
                                            });
                                        }
                                    }
                                }, 1000, 1000);

                                dialog.setListener(new OnButtonClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        if (timer != null) {
                                            timer.cancel();
                                        }
                                        //保存录音
                                        if (which == 0) {
                                            if (mediaUtils != null && mediaUtils.isRecording()) {
                                                //保存录音
                                                mediaUtils.stopRecordSave();
                                                if (isLocal) {
                                                    realm.beginTransaction();

                                                    String uid = sld.getString("userId");
                                                    long time = System.currentTimeMillis();

                                                    String myId = uid + "_common-audio_" + uploadPath;

                                                    LocalDataDB localDataDB = new LocalDataDB();
                                                    localDataDB.setMyId(myId);
                                                    localDataDB.setUid(uid);
                                                    localDataDB.setState("1");
                                                    localDataDB.setCreated(time);
                                                    localDataDB.setUpdated(time);
                                                    localDataDB.setType("common-audio");
                                                    localDataDB.set_id(uploadPath);

                                                    JSONObject data = new JSONObject();
                                                    data.put("path", audioFile);
                                                    localDataDB.setData(data.toString());
                                                    realm.insertOrUpdate(localDataDB);
                                                    realm.commitTransaction();

                                                    //本地保存成功
                                                    Map<String, Object> map = new HashMap<>(16);
                                                    map.put("msgid", bridgeInfo.getMsgid());
                                                    map.put("method", "sound");
                                                    Map<String, Object> params = new HashMap<>(16);
                                                    params.put("code", 0);
                                                    map.put("params", params);
                                                    msgId = null;
                                                    wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                                } else {
                                                    File audio = new File(audioFile);
                                                    if (audio.exists()) {
                                                        uploadFile("common-audio", audio);
                                                    }
                                                }
                                            }
                                        } else {//取消录音
                                            Map<String, Object> map = new HashMap<>(16);
                                            map.put("msgid", bridgeInfo.getMsgid());
                                            map.put("method", "sound");
                                            Map<String, Object> params = new HashMap<>(16);
                                            params.put("code", 1);
                                            map.put("params", params);
                                            msgId = null;
                                            wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");

                                            if (mediaUtils != null && mediaUtils.isRecording()) {
                                                //取消录音
                                                mediaUtils.stopRecordUnSave();
                                                File audio = new File(audioFile);
                                                if (audio.exists()) {
                                                    audio.delete();
                                                }
                                            }
                                        }
                                    }
                                });
                                dialog.show();

                                msgId = bridgeInfo.getMsgid();
                                uploadPath = obj.getString("id");
                                isLocal = obj.getBooleanValue("local");

                                //音频录制功能
                                audioFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/" + uploadPath.replace("/", "_");

                                File audio = new File(audioFile);
                                if (audio.exists()) {
                                    audio.delete();
                                }
                                mediaUtils = new MediaUtils(H5Activity.this);
                                mediaUtils.setRecorderType(0);
                                mediaUtils.setTargetDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC));
                                mediaUtils.setTargetName(uploadPath.replace("/", "_"));
                                mediaUtils.record();

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (timer != null) {
                                            timer.cancel();
                                        }

                                        if (mediaUtils != null && mediaUtils.isRecording()) {
                                            //保存录音
                                            mediaUtils.stopRecordSave();

                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }

                                            if (isLocal) {
                                                realm.beginTransaction();

                                                String uid = sld.getString("userId");
                                                long time = System.currentTimeMillis();

                                                String myId = uid + "_common-audio_" + uploadPath;

                                                LocalDataDB localDataDB = new LocalDataDB();
                                                localDataDB.setMyId(myId);
                                                localDataDB.setUid(uid);
                                                localDataDB.setState("1");
                                                localDataDB.setCreated(time);
                                                localDataDB.setUpdated(time);
                                                localDataDB.setType("common-audio");
                                                localDataDB.set_id(uploadPath);

                                                JSONObject data = new JSONObject();
                                                data.put("path", audioFile);
                                                localDataDB.setData(data.toString());
                                                realm.insertOrUpdate(localDataDB);
                                                realm.commitTransaction();

                                                //本地保存成功
                                                Map<String, Object> map = new HashMap<>(16);
                                                map.put("msgid", bridgeInfo.getMsgid());
                                                map.put("method", "sound");
                                                Map<String, Object> params = new HashMap<>(16);
                                                params.put("code", 0);
                                                map.put("params", params);
                                                msgId = null;
                                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                            } else {
                                                File audio = new File(audioFile);
                                                if (audio.exists()) {
                                                    uploadFile("common-audio", audio);
                                                }
                                            }
                                        }
                                    }
                                }, 21 * 1000);
                            }
                        }
                    });
                } else if ("multiUpload".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            msgId = bridgeInfo.getMsgid();
                            //1.模式
                            int selectMode = sld.getBooleanFALSE("mode_night") ? R.style.picture_QQ_style_night : R.style.picture_QQ_style;
                            PictureSelector.create(H5Activity.this).openGallery(PictureMimeType.ofImage())
                                    .theme(selectMode)
                                    .minSelectNum(1)// 最小选择数量 int
                                    .previewImage(true)// 是否可预览图片 true or false
                                    .previewVideo(false)// 是否可预览视频 true or false
                                    .enablePreviewAudio(false) // 是否可播放音频 true or false
                                    .compress(true)// 是否压缩 true or false
                                    .isGif(false)// 是否显示gif图片 true or false
                                    .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                                    .forResult(188);//结果回调onActivityResult code
                        }
                    });
                } else if ("manualPost".equals(bridgeInfo.getMethod())) {
                    if (isPosting) {
                        return;
                    } else {
                        isPosting = true;
                    }

                    uploadDataLists = null;
                    manualPost = null;
                    uploadedCount = 0;
                    index = 0;

                    //数据上报
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(sld.getString("token")) || realm == null) {
                                isPosting = false;
                                return;
                            }
                            RealmResults<LocalDataDB> object = realm.where(LocalDataDB.class).findAll();

                            if (!CommonUtils.isEmpty(object)) {
                                List<String> sorts = JsonUtils.getList(obj.getString("sorts"), String.class);

                                manualPost = new ArrayList<>();

                                if (sorts != null && sorts.size() > 0) {
                                    for (String sort : sorts) {
                                        manualPost.addAll(object.where()
                                                .equalTo("uid", sld.getString("userId"))
                                                .equalTo("type", sort)
                                                .equalTo("state", "1")
                                                .sort("updated", Sort.ASCENDING)
                                                .findAll());
                                    }

                                    RealmQuery<LocalDataDB> query = object.where()
                                            .equalTo("uid", sld.getString("userId"))
                                            .equalTo("state", "1");
                                    for (String sort : sorts) {
                                        query = query.notEqualTo("type", sort);
                                    }
                                    RealmResults<LocalDataDB> rr = query.sort("updated", Sort.ASCENDING).findAll();
                                    if (!CommonUtils.isEmpty(rr)) {
                                        manualPost.addAll(rr);
                                    }
                                } else {
                                    manualPost = object.where()
                                            .equalTo("uid", sld.getString("userId"))
                                            .equalTo("state", "1")
                                            .sort("updated", Sort.ASCENDING)
                                            .findAll();
                                }

                                if (!CommonUtils.isEmpty(manualPost)) {
                                    index = 0;
                                    uploadDataLists = realm.copyFromRealm(manualPost);
                                    postDataTask();
                                } else {
                                    isPosting = false;
                                    Map<String, Object> map = new HashMap<>(16);
                                    map.put("method", "manualPostRes");
                                    JSONObject params = new JSONObject();
                                    params.put("code", 0);
                                    params.put("total", 0);
                                    params.put("uploaded", 0);
                                    params.put("isFinished", 0);
                                    map.put("params", params);
                                    wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                }
                            } else {
                                isPosting = false;
                            }
                        }
                    });
                } else if ("spectrum".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String path = FileUtils.getDirsApp("/H5package") + "/" + sld.getString("CONFIG_SN") + obj.getString("fileName");
                            final File file = new File(path);
                            if (file.exists()) {
                                //计算频谱数据，返回相关结果
                                if (obj.get("offset") != null && obj.get("length") != null) {
                                    String points = Spectrum.generatePointsWithOffset(file.getPath(), obj.getLongValue("offset"), obj.getLongValue("length"), obj.getDoubleValue("freqStart"), obj.getDoubleValue("freqEnd"),
                                            obj.getDoubleValue("freqStep"), obj.getString("filterType"));

                                    Map<String, Object> map = new HashMap<>(16);
                                    map.put("msgid", bridgeInfo.getMsgid());
                                    map.put("method", bridgeInfo.getMethod());
                                    JSONObject params = new JSONObject();
                                    params.put("state", 0);
                                    params.put("datas", JSONArray.parseArray(points));
                                    map.put("params", params);
                                    wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                }
                            } else {
                                Map<String, Object> map = new HashMap<>(16);
                                map.put("msgid", bridgeInfo.getMsgid());
                                map.put("method", bridgeInfo.getMethod());
                                JSONObject params = new JSONObject();
                                params.put("state", 1);
                                map.put("params", params);
                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                            }
                        }
                    });
                } else if ("vibratorSound".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (obj != null) {
                                vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                if (vibrator != null) {
                                    vibrator.vibrate(2000);
                                }
                                try {
                                    if (mediaPlayer != null) {
                                        mediaPlayer.stop();
                                        mediaPlayer.release();
                                        mediaPlayer = null;
                                    }

                                    if (obj.getIntValue("value") == 1) {
                                        mediaPlayer = MediaPlayer.create(H5Activity.this, R.raw.normal);
                                    } else {
                                        mediaPlayer = MediaPlayer.create(H5Activity.this, R.raw.warn);
                                    }
                                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mediaPlayer) {
                                            mediaPlayer.start();
                                        }
                                    });
                                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mediaPlayer) {
                                            mediaPlayer.stop();
                                            mediaPlayer.release();
                                            H5Activity.this.mediaPlayer = null;
                                        }
                                    });
                                    mediaPlayer.prepareAsync();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } else if ("regeocode".equals(bridgeInfo.getMethod())) {
                    if (obj != null) {
                        GeocodeSearch search = new GeocodeSearch(this);
                        float radius = obj.getFloatValue("radius") == 0 ? 200 : obj.getFloatValue("radius");
                        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(obj.getDoubleValue("lat"), obj.getDoubleValue("lng")),
                                radius, "autonavi");
                        search.getFromLocationAsyn(query);

                        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                            @Override
                            public void onRegeocodeSearched(final RegeocodeResult result, final int rCode) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (rCode == 1000) {
                                            Map<String, Object> map = new HashMap<>(16);
                                            map.put("msgid", bridgeInfo.getMsgid());
                                            map.put("method", bridgeInfo.getMethod());
                                            JSONObject params = new JSONObject();
                                            params.put("code", 0);
                                            params.put("addr", result.getRegeocodeAddress().getFormatAddress());
                                            map.put("params", params);
                                            wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                        } else {
                                            Map<String, Object> map = new HashMap<>(16);
                                            map.put("msgid", bridgeInfo.getMsgid());
                                            map.put("method", bridgeInfo.getMethod());
                                            JSONObject params = new JSONObject();
                                            params.put("code", 1);
                                            map.put("params", params);
                                            wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onGeocodeSearched(GeocodeResult result, int i) {
                            }
                        });
                    }
                } else if ("bluetoothState".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //获取蓝牙连接状态
                            Map<String, Object> map = new HashMap<>(16);
                            map.put("msgid", bridgeInfo.getMsgid());
                            map.put("method", bridgeInfo.getMethod());
                            JSONObject params = new JSONObject();
                            //0开启，1未开启
                            params.put("state", (BleManager.getInstance().isBlueEnable()) ? 0 : 1);
                            map.put("params", params);
                            wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                        }
                    });
                } else if ("openBluetooth".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //打开蓝牙
                            BleManager.getInstance().enableBluetooth();

                            Map<String, Object> map = new HashMap<>(16);
                            map.put("msgid", bridgeInfo.getMsgid());
                            map.put("method", bridgeInfo.getMethod());
                            JSONObject params = new JSONObject();
                            //0开启，1未开启
                            params.put("state", (BleManager.getInstance().isBlueEnable()) ? 0 : 1);
                            map.put("params", params);
                            wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                        }
                    });
                } else if ("rfm_getDevices".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //打开蓝牙
                            BleManager.getInstance().enableBluetooth();

                            //发现设备
                            if (bindIntent == null) {
                                bindIntent = new Intent(H5Activity.this, BleService.class);
                                bindService(bindIntent, rfServiceConn, Context.BIND_AUTO_CREATE);//开启后台服务
                            }

                            //等待0.5秒后获取蓝牙设备
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (rfBleKey != null) {
                                        ArrayList<BleDevContext> devices = rfBleKey.getDiscoveredDevices();
                                        List<JSONObject> datas = new ArrayList<>();
                                        for (BleDevContext device : devices) {
                                            JSONObject data = new JSONObject();
                                            data.put("name", device.name);
                                            data.put("mac", HexUtil.formatHexString(device.mac).toUpperCase());

                                            datas.add(data);
                                        }

                                        Map<String, Object> map = new HashMap<>(16);
                                        map.put("msgid", bridgeInfo.getMsgid());
                                        map.put("method", bridgeInfo.getMethod());

                                        JSONObject params = new JSONObject();
                                        params.put("code", 0);
                                        params.put("devices", datas);

                                        map.put("params", params);
                                        wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                    }
                                }
                            }, 500);
                        }
                    });

                } else if ("rfm_openDoor".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (rfBleKey != null) {
                                if (!TextUtils.isEmpty(obj.getString("mac"))) {
                                    //打开蓝牙
                                    BleManager.getInstance().enableBluetooth();

                                    msgIdOpenDoor = bridgeInfo.getMsgid();
                                    rfBleKey.openDoor(HexUtil.hexStringToBytes(obj.getString("mac")), 500, "DOOR_KEY_PLACEHOLDER");
                                }
                            }
                        }
                    });

                } else if ("analRelated".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String path = FileUtils.getDirsApp("/H5package") + "/" + sld.getString("CONFIG_SN");

                            //读取文件1基站数据
                            String tempValue = getBytesByFile(path + obj.getString("file1"));
                            String value1 = tempValue.substring(88, tempValue.length());
                            double t[] = new double[value1.length() / 4];
                            for (int i = 0; i < t.length; i++) {
                                t[i] = Math.floor(Integer.valueOf(value1.substring(4 * i + 2, 4 * i + 4) + value1.substring(4 * i, 4 * i + 2), 16).shortValue() / 8.0);
                            }

                            //读取文件2基站数据
                            tempValue = getBytesByFile(path + obj.getString("file2"));
                            value1 = tempValue.substring(88, tempValue.length());
                            double y[] = new double[value1.length() / 4];
                            for (int i = 0; i < y.length; i++) {
                                y[i] = Math.floor(Integer.valueOf(value1.substring(4 * i + 2, 4 * i + 4) + value1.substring(4 * i, 4 * i + 2), 16).shortValue() / 8.0);
                            }

                            Map<String, Object> map = new HashMap<>(16);
                            map.put("msgid", bridgeInfo.getMsgid());
                            map.put("method", bridgeInfo.getMethod());
                            JSONObject params = new JSONObject();

                            JniObject jniObject = HdJni.getXcorr(t, y,
                                    obj.getDoubleValue("fl"), obj.getDoubleValue("fh"),
                                    obj.getDoubleValue("l"), obj.getDoubleValue("c"),
                                    obj.getDoubleValue("externalFilter"), obj.getDoubleValue("timeScale"));

                            params.put("normaliEnvelope", jniObject.getNormaliEnvelope());
                            params.put("normaliRealpart", jniObject.getNormaliRealpart());
                            params.put("cohere", jniObject.getCohere());
                            params.put("csd", jniObject.getCsd());
                            params.put("timeDelay", jniObject.getTimeDelay());
                            params.put("cof", jniObject.getCof());
                            params.put("dd", jniObject.getDd());
                            params.put("plotTime", jniObject.getPlotTime());
                            params.put("fxy", jniObject.getFxy());
                            params.put("validFlag", jniObject.getValidFlag());
                            params.put("outFl", jniObject.getOutFl());
                            params.put("outFh", jniObject.getOutFh());

                            map.put("params", params);
                            wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                        }
                    });
                } else if ("bluetooth".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (obj != null) {
                                final String key = obj.getString("key");

                                if ("scan".equals(key)) {
                                    //1.停止扫描
                                    if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
                                        BleManager.getInstance().cancelScan();
                                    }
                                    //2.判断是否开启蓝牙
                                    if (!BleManager.getInstance().isBlueEnable()) {
                                        //2.1打开蓝牙
                                        BleManager.getInstance().enableBluetooth();
                                        //2.2断开所有设备
                                        BleManager.getInstance().disconnectAllDevice();
                                        btResp(bridgeInfo, key, "onScanFailure", "蓝牙未开启");
                                    }

                                    BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                                            .setDeviceName(true, "LoggerLink", "Logger", "V88", "PMCX", "Printer")
                                            .setAutoConnect(true)
                                            .setScanTimeOut(10000)
                                            .build();
                                    BleManager.getInstance().initScanRule(scanRuleConfig);

                                    BleManager.getInstance().scan(new BleScanCallback() {
                                        @Override
                                        public void onScanStarted(boolean success) {
                                        }

                                        @Override
                                        public void onScanning(BleDevice result) {
                                            JsBridgeInfo info = new JsBridgeInfo();
                                            info.setMethod("btScan");
                                            JSONObject params = new JSONObject();
                                            params.put("name", result.getName());
                                            params.put("mac", result.getMac());
                                            btResp(info, key, "onScanning", params);
                                        }

                                        @Override
                                        public void onScanFinished(List<BleDevice> scanResultList) {
                                            if (CommonUtils.isEmpty(scanResultList)) {
                                                btResp(bridgeInfo, key, "onScanFinished", new ArrayList<JSONObject>());
                                            } else {
                                                List<JSONObject> objects = new ArrayList<>();
                                                for (BleDevice bleDevice : scanResultList) {
                                                    JSONObject params = new JSONObject();
                                                    params.put("name", bleDevice.getName());
                                                    params.put("mac", bleDevice.getMac());
                                                    objects.add(params);
                                                }
                                                btResp(bridgeInfo, key, "onScanFinished", objects);
                                            }
                                        }
                                    });
                                } else if ("cancelScan".equals(key)) {
                                    if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
                                        BleManager.getInstance().cancelScan();
                                    }
                                    btResp(bridgeInfo, key, key, key);
                                } else if ("connect".equals(key)) {
                                    if (!BleManager.getInstance().isBlueEnable()) {
                                        BleManager.getInstance().enableBluetooth();
                                    }

                                    if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
                                        BleManager.getInstance().cancelScan();
                                    }

                                    String mac = obj.getString("mac");
                                    boolean isConnected = BleManager.getInstance().isConnected(mac);
                                    if (isConnected) {
                                        btResp(bridgeInfo, key, "onStartConnect", "当前已连接，无需再连接");
                                    } else {
                                        msgId = bridgeInfo.getMsgid();
                                        btConnect(mac);
                                    }
                                } else if ("getConnected".equals(key)) {
                                    List<BleDevice> allConnectedDeviceList = BleManager.getInstance().getAllConnectedDevice();
                                    if (CommonUtils.isEmpty(allConnectedDeviceList)) {
                                        btResp(bridgeInfo, key, "devices", new ArrayList<>());
                                    } else {
                                        List<JSONObject> devices = new ArrayList<>();
                                        for (BleDevice bleDevice : allConnectedDeviceList) {
                                            JSONObject params = new JSONObject();
                                            params.put("name", bleDevice.getName());
                                            params.put("mac", bleDevice.getMac());
                                            devices.add(params);
                                        }
                                        btResp(bridgeInfo, key, "devices", devices);
                                    }
                                } else if ("disConnected".equals(key)) {
                                    msgId = bridgeInfo.getMsgid();
                                    BleManager.getInstance().disconnectAllDevice();
                                } else if ("getEquipmentInfo".equals(key)) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("electric", 66);
                                    List<String> devices = new ArrayList<>();
                                    devices.add("NO.1");
                                    devices.add("NO.2");
                                    map.put("equipment", devices);
                                    btResp(bridgeInfo, key, "getEquipmentInfo", map);
                                } else if ("inspect".equals(key)) {
                                    //启动等待状态
                                    snHandCollect = null;
                                    snOriginal = null;
                                    snUpdate = null;
                                    String func = obj.getString("func");
                                    if ("start".equals(func)) {
                                        isInspect = true;
                                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                        handler.post(runnable);
                                        btResp(bridgeInfo, key, func, "开始");
                                    } else if ("stop".equals(func)) {
                                        isInspect = false;
                                        isGetDevices = false;
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                        handler.removeCallbacks(runnable);
                                        btResp(bridgeInfo, key, func, "停止");
                                    }
                                } else if ("history".equals(key)) {
                                    isInspect = true;
                                    snHandCollect = null;
                                    snOriginal = null;
                                    snUpdate = null;

                                    ZYCLYDecoder decoder = new ZYCLYDecoder();
                                    CommandParam param = new CommandParam();
                                    param.setCmdid("" + System.currentTimeMillis());
                                    snHandCollect = obj.getString("sn");
                                    param.setSn(snHandCollect);
                                    param.setPrefix("ZYCLY");
                                    param.setMethod("GETZYCLSJ");
                                    JSONObject data = new JSONObject();
                                    param.setData(data);
                                    write(decoder, param);
                                } else if ("rgud".equals(key)) {
                                    ZYCLYDecoder decoder = new ZYCLYDecoder();
                                    CommandParam param = new CommandParam();
                                    param.setCmdid("" + System.currentTimeMillis());
                                    snHandPost = obj.getString("sn");
                                    param.setSn(snHandPost);
                                    param.setPrefix("ZYCLY");
                                    param.setMethod("RGUD");
                                    JSONObject data = new JSONObject();
                                    data.put("val", obj.getIntValue("val"));
                                    param.setData(data);
                                    write(decoder, param);
                                } else if ("getTestParams".equals(key)) {
                                    ZYCLYDecoder decoder = new ZYCLYDecoder();
                                    CommandParam param = new CommandParam();
                                    param.setCmdid("" + System.currentTimeMillis());
                                    param.setSn(obj.getString("func"));
                                    param.setPrefix("ZYCLY");
                                    param.setMethod("GET");
                                    JSONObject data = new JSONObject();
                                    data.put("get", obj.getJSONArray("value"));
                                    param.setData(data);
                                    write(decoder, param);
                                } else if ("setTestParams".equals(key)) {
                                    //同步参数列表
                                    msgId = bridgeInfo.getMsgid();
                                    ZYCLYDecoder decoder = new ZYCLYDecoder();
                                    CommandParam param = new CommandParam();
                                    param.setCmdid("" + System.currentTimeMillis());
                                    param.setSn(obj.getString("func"));
                                    param.setPrefix("ZYCLY");
                                    param.setMethod("SET");
                                    param.setData(obj.getJSONObject("value"));
                                    write(decoder, param);
                                } else if ("handCollect".equals(key)) {
                                    isInspect = true;
                                    snOriginal = null;
                                    snUpdate = null;

                                    ZYCLYDecoder decoder = new ZYCLYDecoder();
                                    CommandParam param = new CommandParam();
                                    param.setCmdid("" + System.currentTimeMillis());
                                    snHandCollect = obj.getString("sn");
                                    isMulti = obj.getBooleanValue("isMulti");
                                    param.setSn(snHandCollect);
                                    param.setPrefix("ZYCLY");
                                    param.setMethod("RGCD");
                                    JSONObject data = new JSONObject();
                                    data.put("val", obj.getIntValue("val"));
                                    param.setData(data);
                                    write(decoder, param);
                                } else if ("getOriginalData".equals(key)) {
                                    snHandCollect = null;
                                    snUpdate = null;

                                    String value = obj.getString("value");

                                    if (!TextUtils.isEmpty(value)) {
                                        wavPath = obj.getString("path");
                                        objData = obj.getJSONObject("data");

                                        ZYCLYDecoder decoder = new ZYCLYDecoder();
                                        CommandParam param = new CommandParam();
                                        param.setCmdid("" + System.currentTimeMillis());
                                        snOriginal = obj.getString("sn");
                                        param.setSn(snOriginal);
                                        param.setPrefix("ZYCLY");
                                        param.setMethod("GETZYYSSJ");
                                        JSONObject data = new JSONObject();
                                        data.put("val", Long.parseLong(value));
                                        param.setData(data);
                                        write(decoder, param);
                                        soundTs = value;
                                    }
                                } else if ("resume".equals(key)) {
                                    msgId = bridgeInfo.getMsgid();
                                    ZYCLYDecoder decoder = new ZYCLYDecoder();
                                    CommandParam param = new CommandParam();
                                    param.setCmdid("" + System.currentTimeMillis());
                                    param.setSn(obj.getString("sbbh"));
                                    param.setPrefix("ZYCLY");
                                    param.setMethod(obj.getString("func"));
                                    JSONObject data = new JSONObject();
                                    param.setData(data);
                                    write(decoder, param);
                                } else if ("noiseLogRead".equals(key)) {
                                    ZYCLYDecoder decoder = new ZYCLYDecoder();
                                    CommandParam param = new CommandParam();
                                    param.setCmdid("" + System.currentTimeMillis());
                                    snLog = obj.getString("sn");
                                    param.setSn(snLog);
                                    param.setPrefix("ZYCLY");
                                    param.setMethod("GETLOG");
                                    JSONObject data = new JSONObject();
                                    SimpleDateFormat format = new SimpleDateFormat("yyMMdd");
                                    readTime = obj.getLongValue("value");
                                    data.put("val", format.format(new Date(readTime)));
                                    noiseLogReadData = obj.getJSONObject("data");
                                    param.setData(data);
                                    write(decoder, param);
                                } else if ("noiseRelatedData".equals(key)) {
                                    isInspect = true;
                                    ZYCLYDecoder decoder = new ZYCLYDecoder();
                                    CommandParam param = new CommandParam();
                                    param.setCmdid("" + System.currentTimeMillis());
                                    param.setSn("3304241985");
                                    param.setPrefix("ZYCLY");
                                    param.setMethod("SET");
                                    JSONObject data = new JSONObject();
                                    JSONObject psdf = new JSONObject();
                                    psdf.put("devices", obj.getJSONArray("list"));
                                    psdf.put("times", obj.getJSONArray("times"));
                                    psdf.put("cmdTime", obj.getLongValue("cmdTime"));
                                    data.put("xgsjcj", psdf);
                                    param.setData(data);
                                    write(decoder, param);
                                }
                            }
                        }
                    });
                } else if ("soundPlay".equals(bridgeInfo.getMethod())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (mediaPlayer != null) {
                                    mediaPlayer.stop();
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                }

                                if ("stop".equals(obj.getString("value"))) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Map<String, Object> map = new HashMap<>(16);
                                            map.put("msgid", bridgeInfo.getMsgid());
                                            map.put("method", bridgeInfo.getMethod());
                                            Map<String, Object> params = new HashMap<>();
                                            params.put("value", "stop");
                                            map.put("params", params);
                                            wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                        }
                                    });
                                } else {
                                    String path = obj.getString("path");
                                    if (!TextUtils.isEmpty(path)) {
                                        if (path.startsWith("http")) {
                                            if (TbsVideo.canUseTbsPlayer(AppUtils.getActivity())) {
                                                TbsVideo.openVideo(AppUtils.getActivity(), path);
                                            }

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Map<String, Object> map = new HashMap<>(16);
                                                    map.put("msgid", bridgeInfo.getMsgid());
                                                    map.put("method", bridgeInfo.getMethod());
                                                    Map<String, Object> params = new HashMap<>();
                                                    params.put("code", 0);
                                                    map.put("params", params);
                                                    wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                                }
                                            });
                                        } else {
                                            File file = new File(path);
                                            if (file.exists()) {
                                                if (TbsVideo.canUseTbsPlayer(AppUtils.getActivity())) {
                                                    TbsVideo.openVideo(AppUtils.getActivity(), path);
                                                }

                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Map<String, Object> map = new HashMap<>(16);
                                                        map.put("msgid", bridgeInfo.getMsgid());
                                                        map.put("method", bridgeInfo.getMethod());
                                                        Map<String, Object> params = new HashMap<>();
                                                        params.put("code", 0);
                                                        map.put("params", params);
                                                        wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                                    }
                                                });
                                            } else {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Map<String, Object> map = new HashMap<>(16);
                                                        map.put("msgid", bridgeInfo.getMsgid());
                                                        map.put("method", bridgeInfo.getMethod());
                                                        Map<String, Object> params = new HashMap<>();
                                                        params.put("value", "error");
                                                        params.put("code", 2);
                                                        map.put("params", params);
                                                        wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                                    }
                                                });
                                            }
                                        }
                                    } else {
                                        final File file = new File(FileUtils.getDirsApp("/H5package") + "/" + sld.getString("CONFIG_SN") + obj.getString("value"));
                                        if (file.exists()) {
                                            File modify = new File(file.getAbsolutePath() + ".modify");
                                            if (modify.exists()) {
                                                modify.delete();
                                            }
                                            Spectrum.amplifyWav(file.getAbsolutePath(), file.getAbsolutePath() + ".modify", -1.0, false);
                                            //播放音频
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        mediaPlayer = new MediaPlayer();
                                                        mediaPlayer.setDataSource(file.getPath() + ".modify");
                                                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                            @Override
                                                            public void onPrepared(MediaPlayer mediaPlayer) {
                                                                mediaPlayer.start();
                                                            }
                                                        });
                                                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                            @Override
                                                            public void onCompletion(MediaPlayer mediaPlayer) {
                                                                mediaPlayer.stop();
                                                                mediaPlayer.release();
                                                                H5Activity.this.mediaPlayer = null;
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        Map<String, Object> map = new HashMap<>(16);
                                                                        map.put("msgid", bridgeInfo.getMsgid());
                                                                        map.put("method", bridgeInfo.getMethod());
                                                                        Map<String, Object> params = new HashMap<>();
                                                                        params.put("value", "stop");
                                                                        params.put("code", 0);
                                                                        map.put("params", params);
                                                                        wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                                                    }
                                                                });
                                                            }
                                                        });
                                                        mediaPlayer.prepareAsync();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }, 500);
                                        } else {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Map<String, Object> map = new HashMap<>(16);
                                                    map.put("msgid", bridgeInfo.getMsgid());
                                                    map.put("method", bridgeInfo.getMethod());
                                                    Map<String, Object> params = new HashMap<>();
                                                    params.put("value", "error");
                                                    params.put("code", 2);
                                                    map.put("params", params);
                                                    wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                                }
                                            });
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else if ("btUpdate".equals(bridgeInfo.getMethod())) {
                    snHandCollect = null;
                    snOriginal = null;
                    msgId = bridgeInfo.getMsgid();
                    //1.保存当前设备
                    snUpdate = obj.getString("sbbh");
                    String func = obj.getString("func");
                    if ("start".equals(func)) {
                        setHeaders(appid);
                        Map<String, Object> map = new HashMap<>();
                        List<Map<String, Object>> list = new ArrayList<>();
                        Map<String, Object> data = new HashMap<>();
                        data.put("sbbh", snUpdate);
                        data.put("olddiyversion", obj.getString("version"));
                        list.add(data);
                        map.put("data", list);

                        AsyncHttpRequest.postJson(getImplUrl("/app/redirect/noise/firmWManage/getlastsn.json"), map, new RequestCallback<BaseModel<JSONObject>>() {
                            @Override
                            public void onSuccess(BaseModel<JSONObject> baseModel) {
                                DialogUtils.closeDialog();
                                if (baseModel.getCode() == 0) {
                                    JSONObject response = baseModel.getResponse();
                                    if (response != null) {
                                        //升级记录id
                                        updateId = response.getString("_id");
                                        JSONObject lastDevice = response.getJSONArray("device").getJSONObject(0);
                                        lastDiyversion = lastDevice.getString("last_diyversion");
                                        updateTime = lastDevice.getString("updatet");

                                        if (obj.getString("version").equals(response.getString("diyversion"))) {
                                            snUpdate = null;
                                            //已经是最新版本，无需升级
                                            JsBridgeInfo info = new JsBridgeInfo();
                                            info.setMsgid(msgId);
                                            info.setMethod("btUpdate");
                                            Map<String, Object> device = new HashMap<>();
                                            device.put("last_diyversion", lastDiyversion);
                                            device.put("_id", updateId);
                                            device.put("updatet", updateTime);
                                            btResp(info, "lastest", null, device);
                                            msgId = null;
                                        } else {
                                            //需要升级
                                            ZYCLYDecoder decoder = new ZYCLYDecoder();
                                            CommandParam param = new CommandParam();
                                            param.setCmdid("" + System.currentTimeMillis());
                                            param.setSn(snUpdate);
                                            param.setPrefix("ZYCLY");
                                            param.setMethod("UPDATE");
                                            JSONObject params = new JSONObject();
                                            params.put("val", 0);
                                            param.setData(params);
                                            write(decoder, param);
                                            //生成升级命令
                                            if (TextUtils.isEmpty(response.getString("fextension")) || !response.getString("fextension").contains("bin")) {
                                                //hex文件
                                                fileCommands = getUpdateCommands(response.getString("content"), Helpers.bcdStringToBytes(snUpdate));
                                            } else {
                                                //bin文件
                                                fileCommands = getUpdateBinCommands(response.getString("content"), Helpers.bcdStringToBytes(snUpdate));
                                            }
                                        }
                                    } else {
                                        snUpdate = null;
                                        //升级失败
                                        JsBridgeInfo info = new JsBridgeInfo();
                                        info.setMsgid(msgId);
                                        info.setMethod("btUpdate");
                                        btResp(info, "error", null, null);
                                        msgId = null;
                                    }
                                } else {
                                    snUpdate = null;
                                    //升级失败
                                    JsBridgeInfo info = new JsBridgeInfo();
                                    info.setMsgid(msgId);
                                    info.setMethod("btUpdate");
                                    btResp(info, "error", null, null);
                                    msgId = null;
                                }
                            }

                            @Override
                            public void onFailure(int i, IOException e) {
                                snUpdate = null;
                                //升级失败
                                JsBridgeInfo info = new JsBridgeInfo();
                                info.setMsgid(msgId);
                                info.setMethod("btUpdate");
                                btResp(info, "error", null, null);
                                msgId = null;
                            }
                        });
                    } else {
                        ZYCLYDecoder decoder = new ZYCLYDecoder();
                        CommandParam commandParam = new CommandParam();
                        commandParam.setCmdid("" + System.currentTimeMillis());
                        commandParam.setSn(snUpdate);
                        commandParam.setPrefix("ZYCLY");
                        commandParam.setMethod("UPDATE");
                        JSONObject params = new JSONObject();
                        params.put("val", 1);
                        commandParam.setData(params);
                        write(decoder, commandParam);
                        snUpdate = null;
                        //取消升级
                        JsBridgeInfo info = new JsBridgeInfo();
                        info.setMsgid(msgId);
                        info.setMethod("btUpdate");
                        Map<String, Object> device = new HashMap<>();
                        device.put("last_diyversion", lastDiyversion);
                        device.put("_id", updateId);
                        device.put("updatet", updateTime);
                        btResp(info, "cancled", null, device);
                        msgId = null;
                    }
                }
            }
        }
    }

}
