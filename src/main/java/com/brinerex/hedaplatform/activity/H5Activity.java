package com.brinerex.hedaplatform.activity;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.StrictMode;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.reformer.rfBleService.BleDevContext;
import cn.com.reformer.rfBleService.BleService;
import cn.com.reformer.rfBleService.OnCompletedListener;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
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
import com.android.app.lib.listener.OnDownloadListener;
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
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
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
import com.brinerex.hedaplatform.model.NameValue;
import com.brinerex.hedaplatform.model.UserInfo;
import com.brinerex.hedaplatform.play.TCVodPlayerActivity;
import com.brinerex.hedaplatform.receiver.BleKeyEventReceiver;
import com.brinerex.hedaplatform.util.DataCleanManager;
import com.brinerex.hedaplatform.util.GZipUtils;
import com.brinerex.hedaplatform.util.MapUtils;
import com.brinerex.hedaplatform.util.MediaUtils;
import com.brinerex.hedaplatform.util.NetUtils;
import com.brinerex.hedaplatform.util.StringUtils;
import com.brinerex.hedaplatform.util.ThirdPartyUtils;
import com.brinerex.hedaplatform.widget.DragView;
import com.brinerex.hedaplatform.widget.IosBottomDialog;
import com.brinerex.hedaplatform.widget.MyDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIDrawableHelper;
import com.rscja.deviceapi.RFIDWithUHFUART;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.TbsVideo;
import com.tencent.smtt.sdk.ValueCallback;
import com.xiaomi.mipush.sdk.MiPushClient;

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
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import spectrum.Spectrum;

/**
 *web,H5
 */
public class H5Activity extends HedaActivity implements X5ProgressWebView.OnWebViewCallback, AMapLocationListener,OnBackListener {

    private static final int BT_MSG1 = 2019022801;

    private RelativeLayout rlH5,rlPad;
    private X5ProgressWebView wvH5;
    private TextView txtTitle,txtSubTitle,tvPadTips;
    private RelativeLayout rlHeader;
    private LinearLayout llTitle,llContainer;
    private SignaturePad signaturePad;
    private DragView rlFloating;
    private ImageView ivExtra1,ivExtra2;
    private TextView textVal;

    private ValueCallback<Uri> valueCallback;
    private ValueCallback<Uri[]> valuesCallback;
    private String uploadPath;
    private String mCameraFilePath;

    private String loadUrl="",soundTs;
    private String name,appid,from;
    private int type = -1;
    private boolean isCollected = false;
    private boolean hideNTitle = false;
    private ScreenBroadcastReceiver mScreenReceiver;
    private long readTime;
    private int readTimes,ts = 0;
    private Realm realm;
    private SharedLocalData sld;

    private String audioFile;
    private AudioManager audioManager;
    private Intent bindIntent;
    private byte[] bitmapBytes;
    private IosBottomDialog bottomDialog;
    private ChannelFuture channelFuture;
    private EventLoopGroup group;
    private ComponentName component;
    private int currentDataLen,singleDataLen,totalDataLen;
    private double endLat,endLng;
    private Map<Integer, String> fileCommands;
    private boolean isMulti;
    private String lastDiyversion;
    private int len27,len27Current;
    private List<LocalDataDB> manualPost;
    private LinkedHashMap<Integer, String> map27;
    private MediaPlayer mediaPlayer;
    private MediaUtils mediaUtils;
    private String msgId,msgIdLbs,msgIdMultiFile,msgIdOpenDoor,msgIdVideo,msgIdWm;
    private String msgId_dl_save;
    private String msgId_fmkz_params,msgId_fmkz_tc;
    private String msgId_v88s_params,msgId_v88s_tc,msgId_v88s_zdsjcx;
    private String msgidSx,msgidUHF,msgidWechatLogin;
    private JSONObject noiseLogReadData;
    private JSONObject objData;
    private List<String> respCmdSx;
    private String singleCmd;
    private String snHandCollect,snHandPost,snLog,snOriginal,snUpdate;
    private String tempData;
    private RFIDWithUHFUART uhfReader;
    private String updateId,updateTime;
    private List<LocalDataDB> uploadDataLists;
    private String v88s_content;
    private Vibrator vibrator;
    private LinkedHashMap<Integer, String> wavData;
    private String wavPath;

    private BleService rfService = null;
    private BleService.RfBleKey rfBleKey = null;
    /**
     * Binding yields the BleService. Its RfBleKey reports each door-open result through
     * OnCompleted, and that result is passed to the page as an rfm_openDoor response.
     */
    private ServiceConnection rfServiceConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            rfService = ((BleService.LocalBinder) binder).getService();
            rfBleKey = rfService.getRfBleKey();
            rfBleKey.init(null);
            rfBleKey.setOnCompletedListener(new OnCompletedListener() {
                @Override
                public void OnCompleted(byte[] data, final int code) {
                    // The WebView may only be called on the UI thread, so the reply is posted
                    // there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Map<String,Object> response = new HashMap<>(16);
                            response.put("msgid",msgIdOpenDoor);
                            response.put("method","rfm_openDoor");
                            JSONObject params = new JSONObject();
                            params.put("code",code);
                            response.put("params",params);
                            wvH5.loadUrl("javascript:response("+ JsonUtils.toJson(response)+")");
                            // Clearing the id ties each result to a single pending request.
                            msgIdOpenDoor = null;
                        }
                    });
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Dropping the references leaves service and key null after a disconnect.
            bindIntent = null;
            rfService = null;
            rfBleKey = null;
        }
    };
    private int index = 0;
    private boolean isInterceptBack = false;
    private boolean isLocal = true;
    private boolean isPosting = false;
    private boolean isCapturing = false;
    private long currentProgress = 0L;
    //保存下载的图片到相册
    Target target = new Target() {
        @Override
        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        File dir = new File(FileUtils.getDirsApp("/image"));
                        if(!dir.exists()){
                            dir.mkdirs();
                        }
                        // The millisecond timestamp names the file, so each save writes a new
                        // file.
                        File file = new File(dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
                        if(!file.exists()){
                            file.createNewFile();
                        }
                        FileOutputStream stream = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        stream.close();
                        // The scanner broadcast makes the new JPEG appear in the gallery.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse("file://" + file.getAbsolutePath())));
                        Map<String,Object> response = new HashMap<>(16);
                        response.put("msgid",msgId_dl_save);
                        response.put("method","resSave");
                        JSONObject params = new JSONObject();
                        params.put("code",0);
                        response.put("params",params);
                        wvH5.loadUrl("javascript:response("+ JsonUtils.toJson(response)+")");
                        // The id is cleared after one reply. If an exception is thrown above, the
                        // page gets no resSave reply at all.
                        msgId_dl_save = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable drawable) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Map<String,Object> response = new HashMap<>(16);
                    response.put("msgid",msgId_dl_save);
                    response.put("method","resSave");
                    JSONObject params = new JSONObject();
                    // Code 1 tells the page the download failed; code 0 above marks a saved image.
                    params.put("code",1);
                    response.put("params",params);
                    wvH5.loadUrl("javascript:response("+ JsonUtils.toJson(response)+")");
                    msgId_dl_save = null;
                }
            });
        }

        @Override
        public void onPrepareLoad(Drawable drawable) {}
    };
    private boolean isInspect = false;
    private boolean isGetDevices = false;
    private Handler handler = new Handler();
    //每20秒查询一次
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            ZYCLYDecoder decoder = new ZYCLYDecoder();
            CommandParam param = new CommandParam();
            param.setCmdid("" + System.currentTimeMillis());
            param.setSn("3304241985");
            param.setPrefix("ZYCLY");
            param.setMethod("GETZYCLSJ");
            param.setData(new JSONObject());
            write(decoder, param);
            handler.postDelayed(this, 20000L);
        }
    };
    private String nextData = "";
    private List<String> unityCmds = new ArrayList<>();
    private String unityStr = "";
    private List<String> pmcxCmds = new ArrayList<>();
    private String pmcxStr = "";
    private List<String> sxCmds = null;
    private int indexSx = 0;
    private boolean isDownloading = false;
    private boolean isNeedReload = false;
    private List<String> datasGzip = new ArrayList<>();
    private int uploadedCount = 0;
    private boolean showBleBall = false;
    private Handler stateHandler = new Handler();
    //连接中动画，每500毫秒切换一次图片
    private Runnable stateRunnable = new Runnable() {
        @Override
        public void run() {
            // States 1, 2 and 3 rotate the three connecting images every 500 ms. States 4 and 5
            // keep the loop polling without changing the image. Any other value lets the loop
            // stop.
            if(stateConnect == 1){
                stateConnect = 2;
                textVal.setBackgroundResource(R.mipmap.ic_connecting2);
                // Removing pending callbacks first keeps only one copy of the loop scheduled.
                stateHandler.removeCallbacks(this);
                stateHandler.postDelayed(this, 500L);
            }else if(stateConnect == 2){
                stateConnect = 3;
                textVal.setBackgroundResource(R.mipmap.ic_connecting3);
                stateHandler.removeCallbacks(this);
                stateHandler.postDelayed(this, 500L);
            }else if(stateConnect == 3){
                stateConnect = 1;
                textVal.setBackgroundResource(R.mipmap.ic_connecting1);
                stateHandler.removeCallbacks(this);
                stateHandler.postDelayed(this, 500L);
            }else if(stateConnect == 4 || stateConnect == 5){
                stateHandler.removeCallbacks(this);
                stateHandler.postDelayed(this, 500L);
            }
        }
    };
    private int stateConnect = 0;
    private NfcAdapter nfcAdapter = null;
    private PendingIntent pendingIntent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be chosen before super.onCreate so the views created afterwards use it.
        sld = new SharedLocalData();
        if(sld.getBooleanFALSE("mode_night")){
            setTheme( R.style.AppThemeNight);
        }else{
            setTheme( R.style.AppThemeLight);
        }
        super.onCreate(savedInstanceState);
        //注册广播接收者：监听屏幕的亮屏和灭屏
        mScreenReceiver = new ScreenBroadcastReceiver();
        IntentFilter mScreenFilter = new IntentFilter();
        mScreenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mScreenFilter.addAction(Intent.ACTION_SCREEN_ON);
        // The same receiver also gets Bluetooth adapter state changes, not only screen on and off.
        mScreenFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mScreenReceiver, mScreenFilter);

        EventBus.getDefault().register(this);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        component = new ComponentName(getPackageName(), BleKeyEventReceiver.class.getName());
        // Media button presses are routed to BleKeyEventReceiver.
        audioManager.registerMediaButtonEventReceiver(component);

        initView();
        initData();
    }

    /**
     * Uploads one batch of at most 100 records from uploadDataLists, picked by index. The next
     * batch is started from this batch's reply callback, so only one request is in flight. For 250
     * records, count is 3: index 0 sends 0-99, index 1 sends 100-199 and index 2 sends the
     * remaining 200-249.
     */
    private void postDataTask(){
        int count;//总次数
        int total = uploadDataLists.size();
        // Ceiling division: 200 records give 2 batches and 201 give 3.
        if(total%100==0){
            count = total/100;
        }else{
            count = total/100+1;
        }
        final int size = total;
        final List<LocalDataDB> tempPostList;
        // Only the last batch may be shorter than 100, so it ends at total instead of at
        // (index+1)*100.
        if(index==count-1){
            tempPostList = uploadDataLists.subList(index*100,total);
        }else{
            tempPostList = uploadDataLists.subList(index*100,(index+1)*100);
        }
        final int finalCount = count;

        Map<String,List<JSONObject>> datas = new HashMap<>(16);//按url后缀和type归类
        List<JSONObject> obj;
        for(LocalDataDB localData:tempPostList){
            // The key joins C6 and type with "_". It is split back below at its last "_", so a C6
            // value with underscores of its own or an empty type still gives both parts.
            String key = localData.getC6()+"_"+localData.getType();
            if(datas.get(key)==null){//未找到key，新建
                obj = new ArrayList<>();
                JSONObject jsonObj = JSONObject.parseObject(localData.getData());
                // HDDataID carries the local id so the server reply can name the records it
                // stored.
                jsonObj.put("HDDataID",localData.getMyId());

                // The version is read under a key built from the configured SN; for example, SN
                // "A1" reads "A1_h5_version".
                jsonObj.put("h5_version",sld.getString(sld.getString("CONFIG_SN")+"_h5_version"));

                obj.add(jsonObj);
                datas.put(key,obj);
            }else{//找到key，添加
                JSONObject jsonObj = JSONObject.parseObject(localData.getData());
                jsonObj.put("HDDataID",localData.getMyId());

                jsonObj.put("h5_version",sld.getString(sld.getString("CONFIG_SN")+"_h5_version"));

                datas.get(key).add(jsonObj);
            }
        }
        List<JSONObject> post = new ArrayList<>();
        // Each url/type group becomes one {url, type, datas} entry of the posted list.
        for(Map.Entry<String,List<JSONObject>> entry:datas.entrySet()){
            String key = entry.getKey();
            int split = key.lastIndexOf('_');
            JSONObject obj1 = new JSONObject();
            obj1.put("url",key.substring(0, split));
            obj1.put("type",key.substring(split + 1));
            obj1.put("datas",entry.getValue());
            post.add(obj1);
        }
        Map<String,Object> parameter1 = new HashMap<>(16);//参数
        parameter1.put("post_datas",post);


        setHeaders();
        AsyncHttpRequest.postJson(getImplUrl("/app/v1.0/data/upload.json"), parameter1, new RequestCallback<BaseModel<List<JSONObject>>>() {
            @Override
            public void onSuccess(final BaseModel<List<JSONObject>> result) {
                // A zero code with an empty response is still handled as a batch that stored
                // nothing.
                if(result.getCode()==0){//成功
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(CommonUtils.isEmpty(result.getResponse())){//未上传成功
                                if(index==finalCount -1){//最后一次
                                    isPosting = false;//停止上传
                                    Map<String,Object> response1 = new HashMap<>(16);
                                    response1.put("method","manualPostRes");
                                    JSONObject params = new JSONObject();
                                    params.put("code",1);
                                    params.put("total",size);//总数目
                                    params.put("uploaded",uploadedCount);//已上传
                                    params.put("isFinished",0);//上传完成
                                    response1.put("params",params);
                                    wvH5.loadUrl("javascript:response("+ JsonUtils.toJson(response1)+")");
                                    index = 0;//恢复初始值
                                    uploadDataLists = null;
                                }else{
                                    // The next batch is started first, and the progress message
                                    // for this batch follows it.
                                    index++;
                                    postDataTask();//继续上传
                                    Map<String,Object> response1 = new HashMap<>(16);
                                    response1.put("method","manualPostRes");
                                    JSONObject params = new JSONObject();
                                    params.put("code",1);
                                    params.put("total",size);//总数目
                                    params.put("uploaded",uploadedCount);//已上传
                                    params.put("isFinished",1);//上传未完成
                                    response1.put("params",params);
                                    wvH5.loadUrl("javascript:response("+ JsonUtils.toJson(response1)+")");
                                }
                            }else{
                                if(realm==null) return;
                                // All state changes for the batch are committed together in one
                                // Realm transaction.
                                realm.beginTransaction();
                                long updated = System.currentTimeMillis();
                                List<String> successPostData = new ArrayList<>();
                                // Every HDDataID echoed in any group's datas counts as uploaded.
                                for(JSONObject obj:result.getResponse()){//解析
                                    List<JSONObject> params_result = JsonUtils.getList(obj.getString("datas"), JSONObject.class);
                                    for(JSONObject obj1:params_result){
                                        successPostData.add(obj1.getString("HDDataID"));
                                    }
                                }
                                // Only acknowledged records become state "2", all with the same
                                // timestamp. The rest of the batch is written back unchanged.
                                for(LocalDataDB l:tempPostList){//修改本地
                                    if(successPostData.contains(l.getMyId())){
                                        l.setState("2");
                                        l.setUpdated(updated);
                                    }
                                }
                                realm.insertOrUpdate(tempPostList);
                                realm.commitTransaction();

                                // uploadedCount adds up across batches and is reported as the
                                // running total.
                                uploadedCount = uploadedCount + successPostData.size();
                                if(index== finalCount -1){//最后一次
                                    isPosting = false;//停止上传，复位
                                    Map<String,Object> response1 = new HashMap<>(16);
                                    response1.put("method","manualPostRes");
                                    JSONObject params = new JSONObject();
                                    // Code 0 only when every record of this batch was
                                    // acknowledged. A partial batch reports 1, but the chain still
                                    // moves on to the next batch.
                                    if(successPostData.size()==tempPostList.size()){
                                        params.put("code",0);
                                    }else{
                                        params.put("code",1);
                                    }
                                    params.put("total",size);//总数目
                                    params.put("uploaded",uploadedCount);//已上传
                                    params.put("isFinished",0);//上传完成
                                    response1.put("params",params);
                                    wvH5.loadUrl("javascript:response("+ JsonUtils.toJson(response1)+")");
                                    // Resetting index and dropping the list makes the next manual
                                    // upload start again from batch 0.
                                    index = 0;//恢复初始值
                                    uploadDataLists = null;
                                }else{
                                    index++;
                                    postDataTask();//上传
                                    Map<String,Object> response1 = new HashMap<>(16);
                                    response1.put("method","manualPostRes");
                                    JSONObject params = new JSONObject();
                                    if(successPostData.size()==tempPostList.size()){
                                        params.put("code",0);
                                    }else{
                                        params.put("code",1);
                                    }
                                    params.put("total",size);//总数目
                                    params.put("uploaded",uploadedCount);//已上传
                                    params.put("isFinished",1);//上传未完成
                                    response1.put("params",params);
                                    wvH5.loadUrl("javascript:response("+ JsonUtils.toJson(response1)+")");
                                }
                            }
                        }
                    });
                }else{//失败
                    // A non-zero server code ends the chain: later batches are not sent and
                    // isPosting is cleared.
                    isPosting = false;//上传任务结束
                    Map<String,Object> response1 = new HashMap<>(16);
                    response1.put("method","manualPostRes");
                    JSONObject params = new JSONObject();
                    params.put("code",1);
                    params.put("total",size);//总数目
                    params.put("uploaded",uploadedCount);//已上传
                    params.put("isFinished",1);
                    response1.put("params",params);
                    wvH5.loadUrl("javascript:response("+ JsonUtils.toJson(response1)+")");
                }
            }

            @Override
            public void onFailure(int statusCode, IOException e) {
                // A network failure ends the chain the same way, reporting isFinished 1 with the
                // count reached so far.
                isPosting = false;//异常，任务结束
                Map<String,Object> response1 = new HashMap<>(16);
                response1.put("method","manualPostRes");
                JSONObject params = new JSONObject();
                params.put("code",1);
                params.put("total",size);//总数目
                params.put("uploaded",uploadedCount);//已上传
                params.put("isFinished",1);
                response1.put("params",params);
                wvH5.loadUrl("javascript:response("+ JsonUtils.toJson(response1)+")");
            }
        });
    }

    public static boolean checkDeviceHasNavigationBar(Activity activity) {
        boolean haveNavBar = false;
        Resources resources = activity.getResources();
        // Starts from the framework resource value; the system property below can override it.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            haveNavBar = resources.getBoolean(id);
        }
        //兼容华为等机型
        try {
            // SystemProperties is not public API, so it is reached through reflection. If that
            // fails, the resource value is kept.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            String navBarOverride = (String) systemPropertiesClass.getMethod("get", String.class).invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // "1" means hardware keys, so no navigation bar; "0" forces one. Any other value
            // leaves the resource result.
            if ("1".equals(navBarOverride)) {
                haveNavBar = false;
            } else if ("0".equals(navBarOverride)) {
                haveNavBar = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return haveNavBar;
    }

    private class KeyEventBroadCastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // The key code may arrive under "Keycode" or "keycode"; 0 means neither was set.
            if("com.rscja.android.KEY_DOWN".equals(intent.getAction())) {
                int keyCode = intent.getIntExtra("Keycode", 0);
                if (keyCode == 0){
                    keyCode = intent.getIntExtra("keycode", 0);
                }
                // Only these three key codes start a UHF tag read; other keys are ignored.
                if (keyCode == 139
                        || keyCode == 280
                        || keyCode == 293){
                    readUHFTag();
                }
            }
        }
    }
    private KeyEventBroadCastReceiver keyReceiver;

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
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                            }
                        });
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
                                    PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(file, !"1".equals(obj.getString("overwrite")))), true);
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
                                                data = subData;
                                            }

                                            if (obj.getBooleanValue("sortByDistance") && !TextUtils.isEmpty(sld.getString("latitude"))) {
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
                                                if (obj.getBooleanValue("sortByDistance") && !TextUtils.isEmpty(sld.getString("latitude"))) {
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
                                                    params.put("datas", data.subList(index, total));
                                                } else {
                                                    params.put("datas", realm.copyFromRealm(all.subList(index, total)));
                                                }
                                            } else {
                                                if (obj.getBooleanValue("sortByDistance") && !TextUtils.isEmpty(sld.getString("latitude"))) {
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
                                                    params.put("datas", data.subList(index, index + size));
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
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final KeyValueDB kv = realm.where(KeyValueDB.class).equalTo("key", obj.getString("key") + "_" + sld.getString("userId")).findFirst();
                            if (kv != null) {
                                realm.beginTransaction();
                                kv.deleteFromRealm();
                                realm.commitTransaction();

                                Map<String, Object> map = new HashMap<>(16);
                                map.put("msgid", bridgeInfo.getMsgid());
                                map.put("method", bridgeInfo.getMethod());
                                Map<String, Object> params = new HashMap<>(16);
                                params.put("state", 0);
                                map.put("params", params);
                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                            }
                        }
                    });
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
                    File dirs = new File(FileUtils.getDirsApp(path));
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
                            .readTimeout(60, TimeUnit.SECONDS).addInterceptor(AsyncHttpRequest.SERVER).build().newCall(request).enqueue(new Callback() {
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

                                try {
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
                                } finally {
                                    fos.close();
                                }
                                bis.close();
                                is.close();

                                //是否需要解压缩
                                if (obj.getBooleanValue("unzip")) {
                                    FileUtils.unZipFile(file.getPath(), dirs.getPath(), null);
                                }
                            } else {
                                response.close();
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
                        // The downloads finish on their clients' threads: the last one to finish answers.
                        final Map<Integer, JSONObject> map = Collections.synchronizedMap(new HashMap<Integer, JSONObject>(16));
                        final List<String> errors = Collections.synchronizedList(new ArrayList<String>());
                        final AtomicInteger finished = new AtomicInteger();

                        for (int i = 0; i < downloads.size(); i++) {
                            final JSONObject item = downloads.getJSONObject(i);

                            final String path = "/H5package/" + sld.getString("CONFIG_SN") + item.getString("path");

                            File dirs = new File(FileUtils.getDirsApp(path));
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

                                if (finished.incrementAndGet() == downloads.size()) {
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
                                        .readTimeout(60, TimeUnit.SECONDS).addInterceptor(AsyncHttpRequest.SERVER).build().newCall(request);
                                final int dIndex = i;

                                call.enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        errors.add(e.getMessage() + "-");

                                        if (finished.incrementAndGet() == downloads.size()) {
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

                                            try {
                                                byte[] buffer = new byte[1024];
                                                int len;
                                                while ((len = bis.read(buffer)) != -1) {
                                                    fos.write(buffer, 0, len);
                                                }

                                                fos.flush();
                                            } finally {
                                                fos.close();
                                            }
                                            bis.close();
                                            is.close();

                                            map.put(dIndex, item);

                                            if (finished.incrementAndGet() == downloads.size()) {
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
                                            response.close();
                                            errors.add("-");
                                            if (finished.incrementAndGet() == downloads.size()) {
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
                                    .writeAndFlush(new DatagramPacket(Unpooled.copiedBuffer(obj.toString().getBytes()), new InetSocketAddress(System.getProperty("blan", "255.255.255.255"), 11223)));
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
                                String cid = obj == null ? null : obj.getString("cid");

                                if (TextUtils.isEmpty(cid) || dicts == null) {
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
                            isCapturing = true;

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
                                                    TextView txData = dialog.findViewById(R.id.txt_message);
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

    private String intToIp(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        // Shift binds tighter than &, so this is (ipInt >> 24) & 0xFF like the lines above.
        sb.append(ipInt >> 24 & 0xFF);
        return sb.toString();
    }

    private static void checkFileUriExposure() {
        if(Build.VERSION.SDK_INT >= 18) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    /**
     * Returns a new reversed copy and leaves the input unchanged. An empty array gives an empty
     * array.
     */
    public byte[] revers(byte[] a){
        byte[] c = new byte[a.length];
        for(int i=0;i<a.length;i++){
            c[i] = a[a.length-i-1];
        }
        return c;
    }

    //整型转为字节数组  byte[]
    public byte[] intToBytes(int i){
        // Big-endian: 16 becomes {0x00, 0x00, 0x00, 0x10}.
        byte[] res = new byte[4];
        res[0] = (byte)(i>>24);
        res[1] = (byte)((i>>16)&0xff);
        res[2] = (byte)((i>>8)&0xff);
        res[3] = (byte)(i&0xff);
        return res;
    }

    private String converts(String hexValue) {
        StringBuilder result = new StringBuilder();
        // Trailing characters that do not fill a whole group of 4 are ignored, and an empty string
        // gives an empty result.
        for (int i = 0; i < hexValue.length() / 4; i++) {
            // Each 4-hex-char group is little-endian: "0108" is swapped to "0801" = 2049, minus
            // 2048 is 1, times 16 is 16. Its low two bytes are emitted low byte first (0x10 then
            // 0x00). Results below 2048 stay negative after %, since Java's remainder keeps the
            // dividend's sign.
            short s = (short) ((Integer.parseInt(hexValue.substring(i * 4 + 2, i * 4 + 4)
                    + hexValue.substring(i * 4, i * 4 + 2), 16) - 2048) % 2048 * 16);
            byte[] bs = intToBytes(s);
            result.append(HexUtil.formatHexString(new byte[]{bs[3], bs[2]}));
        }
        return result.toString();

    }

    //写原始报文---HDUNITYDecoder
    private void write(final HDUNITYDecoder decoder, final CommandParam cmd){
        // The decoder, the command, its method and its serial number are all required. If any is
        // missing, the call returns without writing.
        if (decoder==null){
            return;
        }
        if (cmd==null){
            return;
        }
        if (TextUtils.isEmpty(cmd.getMethod())){
            return;
        }
        if (TextUtils.isEmpty(cmd.getSn())){
            return;
        }
        if (BleManager.getInstance().isBlueEnable()) {
            if (!CommonUtils.isEmpty(BleManager.getInstance().getAllConnectedDevice())) {
                final String command = decoder.getCommand(cmd).command;
                // Commands always go to the first connected device. Nothing happens if Bluetooth
                // is off or no device is connected.
                BleManager.getInstance().write(BleManager.getInstance().getAllConnectedDevice().get(0),
                        "00001000-0000-1000-8000-00805F9B34FB",
                        "00001001-0000-1000-8000-00805F9B34FB",
                        HexUtil.hexStringToBytes(command),
                        new BleWriteCallback() {
                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                Log.e("写原始报文HDUNITYDecoder", current + "-" + total + "-" + HexUtil.formatHexString(justWrite));
                                // Only SET commands leave a local record; other methods are
                                // written to the device and only logged.
                                if ("SET".equals(cmd.getMethod())) {
                                    if (realm != null) {
                                        // Realm instances are thread-confined, so the record is
                                        // written through runOnUiThread rather than on the write
                                        // callback's thread.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                realm.beginTransaction();
                                                String uid = sld.getString("userId");
                                                long timeMillis = System.currentTimeMillis();//此设备设置中生成动态标识类型指令，如zdws顺次生成uid_zdws_操作时戳
                                                // The id is uid_v88s_operate_millis. Two SET writes
                                                // in the same millisecond produce the same id, and
                                                // insertOrUpdate keeps only the later record.
                                                String mYId = new StringBuilder().append(uid).append("_").append("v88s_operate").append("_").append(timeMillis).toString();
                                                LocalDataDB localDataDB = new LocalDataDB();
                                                localDataDB.setMyId(mYId);
                                                localDataDB.setUid(uid);
                                                localDataDB.setState("2");
                                                localDataDB.setCreated(timeMillis);
                                                localDataDB.setUpdated(timeMillis);
                                                localDataDB.setType("v88s_operate");
                                                localDataDB.set_id(""+timeMillis);
                                                localDataDB.setC1("v88s_operate");
                                                localDataDB.setC2(cmd.getSn());
                                                JSONObject data = new JSONObject();
                                                data.put("sn", cmd.getSn());
                                                data.put("type", "v88s_operate");
                                                data.put("data", cmd.getData());
                                                data.put("command", command);
                                                data.put("time", timeMillis);
                                                localDataDB.setData(data.toString());
                                                realm.insertOrUpdate(localDataDB);
                                                realm.commitTransaction();
                                            }
                                        });
                                    }
                                }
                            }

                            @Override
                            public void onWriteFailure(BleException exception) {
                            }
                        });
            }
        }
    }
    //写原始报文---HDFMKZDecoder
    private void write(final HDFMKZDecoder decoder, final CommandParam cmd){
        if (decoder==null){
            return;
        }
        if (cmd==null){
            return;
        }
        if (TextUtils.isEmpty(cmd.getMethod())){
            return;
        }
        if (TextUtils.isEmpty(cmd.getSn())){
            return;
        }
        if (BleManager.getInstance().isBlueEnable()) {
            if (CommonUtils.isEmpty(BleManager.getInstance().getAllConnectedDevice()))
                return;

            // The command is sent as hex text, split into packets, each packet written separately.
            final String command = decoder.getCommand(cmd).command;
            int size = command.length();
            // The limit counts hex characters, so each packet carries 200 bytes.
            final int packetLimit = 400;//每包数据长度
            // Ceiling division: 1000 hex chars gives 3 packets (0-400, 400-800, 800-1000). An
            // empty command gives 0 packets and nothing is sent.
            final int count = size % packetLimit == 0?size/packetLimit : size/packetLimit + 1;//将完整数据按照packetLimit的长度，分成count个数据包

            //逐包发送
            for (int index = 0; index < count; index++) {
                final String packet;
                packet = index == count - 1 ?
                        command.substring(index * packetLimit, size) :
                        command.substring(index * packetLimit, (index+1) * packetLimit);
                final int packetIndex = index;

                // Every packet is queued in the loop without waiting for the previous write's
                // callback.
                BleManager.getInstance().write(
                        BleManager.getInstance().getAllConnectedDevice().get(0),
                        "00001000-0000-1000-8000-00805F9B34FB",
                        "00001001-0000-1000-8000-00805F9B34FB",
                        HexUtil.hexStringToBytes(packet),
                        new BleWriteCallback() {
                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                Log.e("写原始报文HDFMKZDecoder_"+packetIndex, current + "-" + total + "-" + HexUtil.formatHexString(justWrite));
                            }

                            @Override
                            public void onWriteFailure(BleException exception) {}
                        });
            }
        }

    }

    //打印写入
    private void write(List<String> strings) throws IOException {
        if (BleManager.getInstance().isBlueEnable()) {
            if (CommonUtils.isEmpty(BleManager.getInstance().getAllConnectedDevice()))
                return;
            if (CommonUtils.isEmpty(strings))
                return;
            for (String string:strings) {
                BleManager.getInstance().write(
                        BleManager.getInstance().getAllConnectedDevice().get(0),
                        "000018F0-0000-1000-8000-00805F9B34FB",//直接写入到连接设备中
                        "00002AF1-0000-1000-8000-00805F9B34FB",
                        string.getBytes("GBK"),
                        new BleWriteCallback() {
                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                Log.e("写原始报文Printer", current + "-" + total + "-" + HexUtil.formatHexString(justWrite));
                            }

                            @Override
                            public void onWriteFailure(BleException exception) {}
                        });
            }
        }
    }

    //写原始报文---sx
    private void write(){
        if (BleManager.getInstance().isBlueEnable()) {
            if (CommonUtils.isEmpty(BleManager.getInstance().getAllConnectedDevice()))
                return;
            BleManager.getInstance().write(BleManager.getInstance().getAllConnectedDevice().get(0),
                    "0000FFF0-0000-1000-8000-00805F9B34FB",
                    "0000FFF2-0000-1000-8000-00805F9B34FB",
                    HexUtil.hexStringToBytes(sxCmds.get(indexSx)), new BleWriteCallback() {
                        @Override
                        public void onWriteSuccess(int current, int total, byte[] justWrite) {
                            Log.e("写原始报文SX",current+"-"+total+"-"+HexUtil.formatHexString(justWrite));
                        }

                        @Override
                        public void onWriteFailure(BleException exception) {

                        }
                    });
        }
    }

    //写原始报文---ZYCLY
    private void write(final ZYCLYDecoder decoder, final CommandParam cmd){
        if (decoder==null){
            return;
        }
        if (cmd==null){
            return;
        }
        if (TextUtils.isEmpty(cmd.getMethod())){
            return;
        }
        if (TextUtils.isEmpty(cmd.getSn())){
            return;
        }
        if (BleManager.getInstance().isBlueEnable()) {
            if (CommonUtils.isEmpty(BleManager.getInstance().getAllConnectedDevice()))
                return;
            BleManager.getInstance().write(
                    BleManager.getInstance().getAllConnectedDevice().get(0),
                    "00001000-0000-1000-8000-00805F9B34FB",
                    "00001001-0000-1000-8000-00805F9B34FB",
                    HexUtil.hexStringToBytes(decoder.getCommand(cmd).command),
                    new BleWriteCallback() {
                        @Override
                        public void onWriteSuccess(int current, int total, byte[] justWrite) {
                            Log.e("写原始报文ZYCLYDecoder",current+"-"+total+"-"+HexUtil.formatHexString(justWrite));
                        }
                        @Override
                        public void onWriteFailure(BleException exception) {
                        }
                    });
        }
    }

    //写原始报文
    private void write(String command){
        if (BleManager.getInstance().isBlueEnable()) {
            if (CommonUtils.isEmpty(BleManager.getInstance().getAllConnectedDevice()))
                return;
            // The command is not checked, so null or empty input goes straight to
            // hexStringToBytes.
            BleManager.getInstance().write(
                    BleManager.getInstance().getAllConnectedDevice().get(0),
                    "00001000-0000-1000-8000-00805F9B34FB",
                    "00001001-0000-1000-8000-00805F9B34FB",
                    HexUtil.hexStringToBytes(command),
                    new BleWriteCallback() {
                        @Override
                        public void onWriteSuccess(int current, int total, byte[] justWrite) {
                            Log.e("写原始报文2",current+"-"+total+"-"+HexUtil.formatHexString(justWrite));
                        }
                        @Override
                        public void onWriteFailure(BleException exception) {
                        }
                    });
        }
    }

    //反馈-远程离心-FMKZ发送
    private void unpackPMCX(ByteBuf byteBuf){
        // The reply prefix selects the handling: "RRR" is realtime data and "CMR" is a parameter
        // or tuning reply. An empty decode result is ignored.
        final HDFMKZDecoder decoder = new HDFMKZDecoder();
        String resultStr = decoder.unpack(byteBuf).toString("");
        if (!TextUtils.isEmpty(resultStr)){
            //实时采集反馈
            if (resultStr.startsWith("RRR")){
                // replace strips every "RRR" in the string, not only the prefix.
                JSONObject object = JSONObject.parseObject(resultStr.replace("RRR",""));
                // A payload with exactly two entries is dropped without notifying the page.
                if (object.size()==2)
                    return;
                JSONObject cycleDatas = new JSONObject();
                // sbbh and time are not removed here, so they also appear among the cycle data
                // entries.
                for (Map.Entry<String,Object> entry:object.entrySet()){
                    JSONObject obj = new JSONObject();
                    obj.put("val",entry.getValue());
                    cycleDatas.put(entry.getKey(),obj);
                }
                Map<String,Object> fmkz_rt = new HashMap<String, Object>(16);
                fmkz_rt.put("method","onfmkz_sscx");
                JSONObject params_rt = new JSONObject();
                params_rt.put("sbbh",object.getString("sbbh"));
                params_rt.put("time",object.getString("time"));
                params_rt.put("cycleDatas",cycleDatas);
                fmkz_rt.put("params",params_rt);
                // The same data is pushed twice under one method name, once as cycleDatas and once
                // as deviceStatus.
                wvH5.loadUrl("javascript:response("+JsonUtils.toJson(fmkz_rt)+")");
                Map<String,Object> fmkz_timestamp = new HashMap<String, Object>(16);
                fmkz_timestamp.put("method","onfmkz_sscx");
                JSONObject params_timestamp = new JSONObject();
                params_timestamp.put("sbbh",object.getString("sbbh"));
                params_timestamp.put("time",object.getString("time"));
                params_timestamp.put("deviceStatus",cycleDatas);
                fmkz_timestamp.put("params",params_timestamp);
                wvH5.loadUrl("javascript:response("+JsonUtils.toJson(fmkz_timestamp)+")");
            }
            //参数设置、读取、调参
            else if (resultStr.startsWith("CMR")){
                final String objStr = resultStr.replace("CMR","");
                final JSONObject object = JSONObject.parseObject(objStr);
                //参数设置、读取
                if (TextUtils.isEmpty(msgId_fmkz_tc)){
                    //读取参数
                    String getIapKey = "get";
                    // A read reply is recognised by the text of the "result" object starting with
                    // a key that begins with "get"; everything else is treated as a set reply.
                    if (objStr.contains("\"result\":{\""+getIapKey)){
                        final Map<String,Object> map_fmkz_params = new HashMap<String, Object>(16);
                        map_fmkz_params.put("msgid",msgId_fmkz_params);
                        map_fmkz_params.put("method","fmkz_params");
                        Map<String,Object> params = new HashMap<String, Object>(16);
                        params.put("sbbh",object.getString("sbbh"));
                        params.put("time",object.getString("time"));
                        params.put("getParamsRes",object.getJSONObject("result"));
                        map_fmkz_params.put("params",params);
                        wvH5.loadUrl("javascript:response("+JsonUtils.toJson(map_fmkz_params)+")");
                        msgId_fmkz_params = null;
                    }else {
                        //设置参数
                        final Map<String,Object> map_fmkz_params = new HashMap<String, Object>(16);
                        map_fmkz_params.put("msgid",msgId_fmkz_params);
                        map_fmkz_params.put("method","fmkz_params");
                        Map<String,Object> params = new HashMap<String, Object>(16);
                        params.put("sbbh",object.getString("sbbh"));
                        params.put("time",object.getString("time"));
                        JSONObject setParamsRes = object.getJSONObject("result");
                        if (setParamsRes!=null){
                            for (String key:setParamsRes.keySet()){
                                // Each result entry is put back as a JSONObject, so the page
                                // receives objects rather than raw strings.
                                setParamsRes.put(key, setParamsRes.getJSONObject(key));
                            }
                        }
                        params.put("setParamsRes",setParamsRes);
                        map_fmkz_params.put("params",params);
                        wvH5.loadUrl("javascript:response("+JsonUtils.toJson(map_fmkz_params)+")");
                        msgId_fmkz_params = null;
                    }
                }else {
                    //调参
                    final Map<String,Object> map_fmkz_tc = new HashMap<String, Object>(16);
                    map_fmkz_tc.put("msgid",msgId_fmkz_tc);
                    map_fmkz_tc.put("method","fmkz_tc");
                    Map<String,Object> params = new HashMap<String, Object>(16);
                    params.put("sbbh",object.getString("sbbh"));
                    params.put("time",object.getString("time"));
                    // Result keys are merged into params and can overwrite sbbh and time.
                    params.putAll(object.getJSONObject("result"));
                    map_fmkz_tc.put("params",params);
                    msgId_fmkz_tc = null;
                    // The replace works on the whole JSON text, so every "val" becomes "content",
                    // including inside keys and values.
                    wvH5.loadUrl("javascript:response("+JsonUtils.toJson(map_fmkz_tc).replace("val","content")+")");
                }
            }
        }
    }

    //反馈-通用机 V88s
    private void unpackV88s(final ByteBuf byteBuf){
        // The byte at absolute index 16 selects the reply type: 1 is a parameter-set reply, 4 a
        // parameter read, 3 channel values and 6 a tuning reply; any other value is ignored.
        // getUnsignedByte does not move the reader index, so the decoder still sees the whole
        // frame, but the buffer must hold at least 17 bytes.
        int sublen = byteBuf.getUnsignedByte(16);
        if (sublen==1){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //v88s参数设置
                    HDUNITYDecoder decoder1_v88s_params = new HDUNITYDecoder();
                    // The reply text starts with "CMR", which must be removed before it is parsed
                    // as JSON.
                    String resultStr = decoder1_v88s_params.unpack(byteBuf).toString("");
                    final JSONObject object = JSONObject.parseObject(resultStr.replace("CMR",""));
                    Map<String,Object> map_v88s_params = new HashMap<String, Object>(16);
                    map_v88s_params.put("msgid",msgId_v88s_params);
                    map_v88s_params.put("method","v88s_params");
                    Map<String,Object> params = new HashMap<String, Object>(16);
                    params.put("sbbh",object.getString("sbbh"));
                    params.put("time",object.getString("time"));
                    JSONObject setParamsRes = object.getJSONObject("result");
                    if (setParamsRes!=null){
                        for (String key:setParamsRes.keySet()){
                            // Each result entry is reduced to its integer "Code", so the page
                            // receives key to code.
                            setParamsRes.put(key, setParamsRes.getJSONObject(key).getIntValue("Code"));
                        }
                    }
                    params.put("setParamsRes",setParamsRes);
                    map_v88s_params.put("params",params);
                    // Each pending msgid is cleared after its reply is sent, so a later reply is
                    // not tagged with an earlier request's id.
                    msgId_v88s_params = null;
                    wvH5.loadUrl("javascript:response("+JsonUtils.toJson(map_v88s_params)+")");
                }
            });
        }else if (sublen==4){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //v88s参数读取
                    HDUNITYDecoder decoder1_v88s_params = new HDUNITYDecoder();
                    String resultStr = decoder1_v88s_params.unpack(byteBuf).toString("");
                    JSONObject object = JSONObject.parseObject(resultStr.replace("CMR",""));
                    Map<String,Object> map_v88s_params = new HashMap<String, Object>(16);
                    map_v88s_params.put("msgid",msgId_v88s_params);
                    map_v88s_params.put("method","v88s_params");
                    Map<String,Object> params = new HashMap<String, Object>(16);
                    params.put("sbbh",object.getString("sbbh"));
                    params.put("time",object.getString("time"));
                    params.put("getParamsRes",object.getJSONObject("result"));
                    map_v88s_params.put("params",params);
                    msgId_v88s_params = null;
                    // A completed parameter read also clears the buffered unity text and command
                    // list.
                    unityStr = "";
                    unityCmds.clear();
                    wvH5.loadUrl("javascript:response("+JsonUtils.toJson(map_v88s_params)+")");
                }
            });
        }else if (sublen==3){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //v88s通道数值
                    HDUNITYDecoder decoder1_v88s_params = new HDUNITYDecoder();
                    String resultStr = decoder1_v88s_params.unpack(byteBuf).toString("");
                    JSONObject object = JSONObject.parseObject(resultStr.replace("PPP",""));
                    Map<String,Object> map_v88s_params = new HashMap<String, Object>(16);
                    map_v88s_params.put("msgid",msgId_v88s_zdsjcx);
                    map_v88s_params.put("method","v88s_zdsjcx");
                    Map<String,Object> params = new HashMap<String, Object>(16);
                    params.put("sbbh",object.getString("sbbh"));
                    String timeStr = object.getString("time");
                    params.put("time",timeStr);
                    // sbbh and time are removed first so that only channel entries remain. Each
                    // channel gets the frame's time as its timestamp.
                    object.remove("sbbh");
                    object.remove("time");
                    JSONObject channelsRes = new JSONObject();
                    for (Map.Entry<String,Object> map:object.entrySet()){
                        JSONObject obj = new JSONObject();
                        obj.put("val",map.getValue());
                        obj.put("timestamp",timeStr);
                        channelsRes.put(map.getKey(),obj);
                    }
                    params.put("channels",channelsRes);
                    map_v88s_params.put("params",params);
                    msgId_v88s_zdsjcx = null;
                    wvH5.loadUrl("javascript:response("+JsonUtils.toJson(map_v88s_params)+")");
                }
            });
        }else if (sublen==6){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HDUNITYDecoder decoder_v88s_tc = new HDUNITYDecoder();
                    String resultStr = decoder_v88s_tc.unpack(byteBuf).toString("");
                    JSONObject object = JSONObject.parseObject(resultStr.replace("CMR",""));
                    Map<String,Object> map_v88s_tc = new HashMap<String, Object>(16);
                    map_v88s_tc.put("msgid",msgId_v88s_tc);
                    map_v88s_tc.put("method","v88s_tc");
                    Map<String,Object> params = new HashMap<String, Object>(16);
                    params.put("sbbh",object.getString("sbbh"));
                    params.put("time",object.getString("time"));
                    // Result keys are merged into params and can overwrite the sbbh and time set
                    // just above.
                    params.putAll(object.getJSONObject("result"));
                    map_v88s_tc.put("params",params);
                    msgId_v88s_tc = null;
                    wvH5.loadUrl("javascript:response("+JsonUtils.toJson(map_v88s_tc)+")");
                }
            });
        }

    }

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
            } else if (event.getWhat() == BT_MSG1) {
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
                                            File wyEapLogFolder = new File(FileUtils.getDirsApp("/H5package") + "/" + sld.getString("CONFIG_SN") + noiseLogReadData.getString("path"), noiseLogReadData.getString("name"));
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
                        jsonObject.put("sbbh", imei);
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
            } else if (str.startsWith("q")) {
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
        int count = (src.length + length - 1) / length;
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

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.iv_left:
                onBackPressedSupport();
                break;

            case R.id.iv_extra1:
                Map<String, Object> mapSearch = new HashMap<>();
                mapSearch.put("method", "search");
                Map<String, Object> mapPRSearch = new HashMap<>();
                mapPRSearch.put("url",wvH5.getUrl());
                mapSearch.put("params", mapPRSearch);
                // The JSON is pasted in as a literal, so the page receives an object rather than a
                // string. Nothing happens if the page defines no response function.
                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(mapSearch) + ")");
                break;

            case R.id.iv_extra2:
                // The toggle and icon change locally first; the page is only told afterwards and
                // sends no confirmation back.
                isCollected = !isCollected;
                if (isCollected)
                    ivExtra2.setBackgroundResource(R.mipmap.ic_collect);
                else
                    ivExtra2.setBackgroundResource(R.mipmap.ic_collect_cancel);
                Map<String, Object> mapCollect = new HashMap<>();
                mapCollect.put("method", "collect");
                Map<String, Object> mapPRCollect = new HashMap<>();
                // The state is inverted: 0 means now collected and 1 means collection cancelled.
                mapPRCollect.put("state", isCollected ? 0 : 1);
                mapCollect.put("params", mapPRCollect);
                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(mapCollect) + ")");
                break;

            case R.id.iv_right:
            case R.id.iv_mini_l: {
                View mView = View.inflate(this, R.layout.view_popup_right, null);
                final List<NameValue> mPopList = new ArrayList<>();
                Map<String, Integer> mIconMap = new HashMap<>();
                // Pages opened from "Mine" get only refresh and copy-link, with no home, feedback
                // or help items.
                if ("Mine".equals(from)) {
                    mPopList.add(new NameValue(getString(R.string.refresh), "", null));
                    mPopList.add(new NameValue(getString(R.string.copy_link), "", null));
                    //夜间
                    if (sld.getBooleanFALSE("mode_night")) {
                        mIconMap.put(getString(R.string.refresh), R.mipmap.ic_menu_refresh_night);
                        mIconMap.put(getString(R.string.copy_link), R.mipmap.ic_menu_share_night);
                        mView.findViewById(R.id.rl_bg).setBackgroundResource(R.mipmap.ic_menu_bg_right_night);
                    } else {
                        mIconMap.put(getString(R.string.refresh), R.mipmap.ic_menu_refresh);
                        mIconMap.put(getString(R.string.copy_link), R.mipmap.ic_menu_share);
                        mView.findViewById(R.id.rl_bg).setBackgroundResource(R.mipmap.ic_menu_bg_right);
                    }
                } else {
                    String config = sld.getString("config_system");
                    boolean showFeedBack = false;
                    // A missing or empty system config hides the feedback item.
                    if (!TextUtils.isEmpty(config)) {
                        JSONObject configJson = JSONObject.parseObject(config);
                        showFeedBack = configJson.getBooleanValue("show_feedback");
                    }
                    // On the help page itself, the share/download and help-doc items are left out,
                    // so help never links to itself.
                    boolean showHelpDoc = wvH5.getUrl().contains("/help.html");
                    if (showHelpDoc) {
                        mPopList.add(new NameValue(getString(R.string.home), "", null));
                        mPopList.add(new NameValue(getString(R.string.refresh), "", null));
                        mPopList.add(new NameValue(getString(R.string.copy_link), "", null));
                        if (showFeedBack)
                            mPopList.add(new NameValue(getString(R.string.feedback), "", null));
                        if (sld.getBooleanFALSE("mode_night")) {
                            mIconMap.put(getString(R.string.home), R.mipmap.ic_menu_home_night);
                            mIconMap.put(getString(R.string.refresh), R.mipmap.ic_menu_refresh_night);
                            mIconMap.put(getString(R.string.copy_link), R.mipmap.ic_menu_share_night);
                            if (showFeedBack)
                                mIconMap.put(getString(R.string.feedback), R.mipmap.ic_menu_feedback_night);
                            mView.findViewById(R.id.rl_bg).setBackgroundResource(R.mipmap.ic_menu_bg_right_night);
                        } else {
                            mIconMap.put(getString(R.string.home), R.mipmap.ic_menu_home);
                            mIconMap.put(getString(R.string.refresh), R.mipmap.ic_menu_refresh);
                            mIconMap.put(getString(R.string.copy_link), R.mipmap.ic_menu_share);
                            if (showFeedBack)
                                mIconMap.put(getString(R.string.feedback), R.mipmap.ic_menu_feedback);
                            mView.findViewById(R.id.rl_bg).setBackgroundResource(R.mipmap.ic_menu_bg_right);
                        }
                    } else {
                        mPopList.add(new NameValue(getString(R.string.home), "", null));
                        mPopList.add(new NameValue(getString(R.string.refresh), "", null));
                        mPopList.add(new NameValue(getString(R.string.copy_link), "", null));
                        mPopList.add(new NameValue(getString(R.string.share_download), "", null));
                        if (showFeedBack)
                            mPopList.add(new NameValue(getString(R.string.feedback), "", null));
                        mPopList.add(new NameValue(getString(R.string.help_doc), "", null));
                        if (sld.getBooleanFALSE("mode_night")) {
                            mIconMap.put(getString(R.string.home), R.mipmap.ic_menu_home_night);
                            mIconMap.put(getString(R.string.refresh), R.mipmap.ic_menu_refresh_night);
                            mIconMap.put(getString(R.string.copy_link), R.mipmap.ic_menu_copy_night);
                            mIconMap.put(getString(R.string.share_download), R.mipmap.ic_menu_share_night);
                            if (showFeedBack)
                                mIconMap.put(getString(R.string.feedback), R.mipmap.ic_menu_feedback_night);
                            mIconMap.put(getString(R.string.help_doc), R.mipmap.ic_menu_help_night);
                            mView.findViewById(R.id.rl_bg).setBackgroundResource(R.mipmap.ic_menu_bg_right_night);
                        } else {
                            mIconMap.put(getString(R.string.home), R.mipmap.ic_menu_home);
                            mIconMap.put(getString(R.string.refresh), R.mipmap.ic_menu_refresh);
                            mIconMap.put(getString(R.string.copy_link), R.mipmap.ic_menu_copy);
                            mIconMap.put(getString(R.string.share_download), R.mipmap.ic_menu_share);
                            if (showFeedBack)
                                mIconMap.put(getString(R.string.feedback), R.mipmap.ic_menu_feedback);
                            mIconMap.put(getString(R.string.help_doc), R.mipmap.ic_menu_help);
                            mView.findViewById(R.id.rl_bg).setBackgroundResource(R.mipmap.ic_menu_bg_right);
                        }
                    }
                }
                // The popup is 140dp wide and 50dp tall per item plus 20dp. For example, 6 items
                // give 320dp, or 960px at density 3.
                PopupWindow mPopWindow = new PopupWindow((int) (140 * ResourcesUtils.density()), (int) ((mPopList.size() * 50 + 20) * ResourcesUtils.density()));
                mPopWindow.setContentView(mView);
                mPopWindow.setFocusable(true);
                mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mPopWindow.setOutsideTouchable(true);
                mPopWindow.setTouchable(true);
                // The -20 vertical offset is in raw pixels, not dp, so the overlap with the anchor
                // shrinks on denser screens.
                mPopWindow.showAsDropDown(view, 0, -20);
                LinearLayout llMenu = mView.findViewById(R.id.ll_menu);
                // This 10dp top padding uses part of the 20dp slack added to the popup height.
                llMenu.setPadding(0, (int) (10 * ResourcesUtils.density()), 0, 0);
                llMenu.removeAllViews();
                for (int i = 0; i < mPopList.size(); i++) {
                    View vItem = View.inflate(this, R.layout.view_popup_item, null);
                    ImageView ivIcon = vItem.findViewById(R.id.iv_icon);
                    TextView txtName = vItem.findViewById(R.id.txt_name);
                    View vLine = vItem.findViewById(R.id.v_line);
                    // The divider is hidden under the last item only.
                    if (i == mPopList.size() - 1)
                        ViewUtils.gone(vLine);
                    NameValue nameValue = mPopList.get(i);
                    txtName.setText(nameValue.getName());
                    if (sld.getBooleanFALSE("mode_night")) {
                        txtName.setTextColor(Color.WHITE);
                        vLine.setBackgroundColor(ResourcesUtils.getColor(R.color.popup_line));
                    }
                    // Every name put in mPopList needs an entry in mIconMap. Otherwise get returns
                    // null, and unboxing it to int throws.
                    ivIcon.setBackgroundResource(mIconMap.get(nameValue.getName()));
                    // The loop index is copied into a final local so both listeners can capture
                    // it.
                    final int j = i;
                    vItem.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            mPopWindow.dismiss();
                            NameValue nameValue = mPopList.get(j);
                            // Items are matched by their display text, so the item names must stay
                            // distinct. A long press on copy-link or share/download injects a
                            // script-loaded debug console into the current page.
                            if (getString(R.string.copy_link).equals(nameValue.getName())) {
                                wvH5.loadUrl("javascript:(function () { var script = document.createElement('script');  script.src = \"https://cdnjs.cloudflare.com/ajax/libs/eruda/2.3.3/eruda.min.js\"; document.body.appendChild(script); script.onload = function () { eruda.init(); } })();");
                            } else if (getString(R.string.share_download).equals(nameValue.getName())) {
                                wvH5.loadUrl("javascript: (function () { var script = document.createElement('script'); script.src = \"https://cdnjs.cloudflare.com/ajax/libs/vConsole/3.3.4/vconsole.min.js\"; document.body.appendChild(script); script.onload = function () { var vConsole = new VConsole(); } })();");
                            }
                            return true;
                        }
                    });
                    vItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPopWindow.dismiss();
                            NameValue nameValue = mPopList.get(j);
                            if (getString(R.string.home).equals(nameValue.getName())) {
                                // When the page has asked to intercept back, home is handed to the
                                // page as an interceptBack of type "home" instead of closing this
                                // screen.
                                if (isInterceptBack) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("method", "interceptBack");
                                            Map<String, Object> map2 = new HashMap<>();
                                            map2.put("type", "home");
                                            map.put("params", map2);
                                            wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                        }
                                    });
                                } else {
                                    finishActivity(MenuLevel2Activity.class);
                                    finishActivity(MenuLevel3Activity.class);
                                    finish();
                                }
                            } else if (getString(R.string.refresh).equals(nameValue.getName())) {
                                wvH5.reload();
                            } else if (getString(R.string.copy_link).equals(nameValue.getName())) {
                                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                if (cm != null) {
                                    cm.setPrimaryClip(ClipData.newPlainText(null, wvH5.getUrl()));
                                    DialogUtils.showToast(getString(R.string.copied));
                                }
                            } else if (getString(R.string.share_download).equals(nameValue.getName())) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                // This opens a fixed download page in an external viewer rather
                                // than in this web view.
                                Uri content_url = Uri.parse("https://weixin2.portal.example/resource/apps/download/#/download?sn="+"8895");
                                intent.setData(content_url);
                                startActivity(intent);
                            } else if (getString(R.string.feedback).equals(nameValue.getName())) {
                                // The feedback page gets the stored token, cid, current theme and
                                // server address as query parameters.
                                String url = "https://www.portal.example/static/vendor/newapp/pages/feedback/index.html?token=" + sld.getString("token") + "&" + "app=" + sld.getString("cid");
                                url += sld.getBooleanFALSE("mode_night") ? "&theme=night" : "&theme=day";
                                url += "&host=" + sld.getString("serverAddress");
                                wvH5.loadUrl(url);
                            } else if (getString(R.string.help_doc).equals(nameValue.getName())) {
                                String urlTmp = wvH5.getUrl();
                                if (urlTmp.contains("index.html?")) {
                                    // The package name is whatever follows "H5package/" and a
                                    // 4-digit segment, up to "/index". For example,
                                    // ".../H5package/0001/repair/index.html?a=1" gives "repair". A
                                    // URL without these markers passes through replaceAll
                                    // unchanged.
                                    String packageName = urlTmp.replaceAll(".*H5package/\\d{4}/", "").replaceAll("/index.*", "");
                                    // Query-style URLs have no route, so the package name is sent
                                    // as both type and code.
                                    String url = "https://weixin2.portal.example/help.html?or=comm&type=" + packageName + "&code=" + packageName;
                                    wvH5.loadUrl(url);
                                } else {
                                    String packageName = urlTmp.replaceAll(".*H5package/\\d{4}/", "").replaceAll("/index.*", "");
                                    // The route is taken after "index.html#/" or "index.html#!/"
                                    // and cut at the first "?". For example,
                                    // ".../H5package/0001/repair/index.html#!/order/list?id=5"
                                    // gives type "repair" and code "order/list".
                                    String packageUrl = urlTmp.replaceAll(".*index.html#!?/", "").replaceAll("\\?+.*", "");
                                    String url = "https://weixin2.portal.example/help.html?or=comm&type=" + packageName + "&code=" + packageUrl;
                                    wvH5.loadUrl(url);
                                }

                            }
                        }
                    });
                    llMenu.addView(vItem);
                }
                break;
            }
            case R.id.iv_mini_r:
                finish();
                break;

            case R.id.ll_title:
                // Title taps are forwarded to the page as a "click" with value "title".
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> map = new HashMap<>();
                        map.put("method", "click");
                        Map<String, Object> map2 = new HashMap<>();
                        map2.put("value", "title");
                        map.put("params", map2);
                        wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                    }
                });
                break;

            case R.id.txt_cancel:
                // Cancel discards any strokes before hiding the pad, so the next opening starts
                // blank.
                if (!signaturePad.isEmpty())
                    signaturePad.clear();
                ViewUtils.gone(rlPad);
                break;
            case R.id.txt_reset:
                signaturePad.clear();
                break;
            case R.id.txt_reload:
                wvH5.reload();
                break;
            case R.id.txt_confirm:
                // An empty pad is never uploaded; the user is asked to sign first.
                if (signaturePad.isEmpty())
                    DialogUtils.showToast("请先签字");
                else {
                    try {
                        // 上传签名
                        FileUtils.mkdirsApp("/signature");
                        // A millisecond timestamp names the file, so successive signatures get
                        // separate files under the app's signature directory.
                        String fileName = System.currentTimeMillis() + ".png";// 文件名称
                        final File file = new File(FileUtils.getDirsApp("/signature"), fileName);// 文件所在路径
                        if (file.exists()) {// 如果文件存在，删除它，所谓的覆盖
                            file.delete();
                        }

                        // The transparent variant keeps the pad background out of the uploaded
                        // image.
                        Bitmap bitmap = signaturePad.getTransparentSignatureBitmap();
                        // 签名图片为空时不上传
                        if (bitmap == null) {
                            // With no bitmap, nothing is written or uploaded and the pad stays
                            // open.
                            return;
                        }
                        FileOutputStream out = new FileOutputStream(file);
                        // PNG is lossless, so the quality argument of 100 is ignored by the
                        // encoder.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);// 把位图输出到指定的文件中
                        out.flush();
                        out.close();

                        final File picFile = new File(file.getAbsolutePath());
                        if (picFile.exists()) {
                            DialogUtils.showToast("上传签名...");
                            Map<String, Object> map = new HashMap<>();
                            // The upload's part name is the file name.
                            map.put(picFile.getName(), picFile);
                            setHeaders(appid);
                            AsyncHttpRequest.upload(getImplUrl("/app/v1.0/upload.json"), map, new RequestCallback<BaseModel<JSONObject>>() {
                                @Override
                                public void onSuccess(BaseModel<JSONObject> model) {
                                    DialogUtils.closeDialog();
                                    // Only code 0 counts as success; any other code is shown to
                                    // the user through showMessage.
                                    if (model.getCode() == 0) {
                                        DialogUtils.showToast("上传成功");
                                        // 传值给js
                                        final String imgUrl = model.getResponse().getString("url");
                                        // The local file is deleted only after a successful
                                        // upload. On failure it stays in the signature directory.
                                        picFile.delete();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Signing may have switched to landscape fullscreen
                                                // with the header hidden, so all three are restored
                                                // together.
                                                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                                    ViewUtils.visible(findViewById(R.id.rl_header));
                                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                                }
                                                if (!signaturePad.isEmpty())
                                                    signaturePad.clear();
                                                ViewUtils.gone(rlPad);
                                                Map<String, Object> map = new HashMap<>();
                                                map.put("msgid", msgId);
                                                map.put("method", "signature");
                                                Map<String, Object> p = new HashMap<>();
                                                p.put("url", imgUrl);
                                                map.put("params", p);
                                                // The map already holds the id, so clearing it here
                                                // does not affect this reply. It keeps a later
                                                // signature reply from reusing the same id.
                                                msgId = null;
                                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                            }
                                        });
                                    } else {
                                        showMessage(model);
                                    }
                                }

                                @Override
                                public void onFailure(int error, IOException e) {
                                    showNetworkError();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Reads one UHF tag and sends its EPC to the page as "readUHFTag", tagged with msgidUHF. The
     * first call fetches the reader, initializes it off the UI thread and reads once init
     * finishes. Later calls read directly on the calling thread. When no tag is found, the page
     * gets no reply.
     */
    private void readUHFTag() {
        try {
            if (uhfReader == null) {
                uhfReader = RFIDWithUHFUART.getInstance();
                new AsyncTask<String, Integer, Boolean>() {
                    @Override
                    protected void onPostExecute(Boolean result) {
                        super.onPostExecute(result);
                        // A false init result only shows a toast; no tag read is attempted.
                        if (result) {
                            final UHFTAGInfo info = uhfReader.inventorySingleTag();
                            if (info != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Map<String, Object> map = new HashMap<>();
                                        // Unlike msgId for signatures, msgidUHF is not cleared
                                        // after a reply.
                                        map.put("msgid", msgidUHF);
                                        map.put("method", "readUHFTag");
                                        Map<String, Object> map2 = new HashMap<>();
                                        map2.put("tag", info.getEPC());
                                        map.put("params", map2);
                                        wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                    }
                                });
                            }
                        } else {
                            DialogUtils.showToast("UHF初始化失败，请重试！");
                        }
                    }

                    @Override
                    protected Boolean doInBackground(String... params) {
                        return uhfReader.init();
                    }
                }.execute();
            } else {
                final UHFTAGInfo uhfInfo = uhfReader.inventorySingleTag();
                if (uhfInfo != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> map = new HashMap<>();
                            map.put("msgid", msgidUHF);
                            map.put("method", "readUHFTag");
                            Map<String, Object> map2 = new HashMap<>();
                            map2.put("tag", uhfInfo.getEPC());
                            map.put("params", map2);
                            wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                        }
                    });
                }
            }
        } catch (ConfigurationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        rlHeader = (RelativeLayout) ViewUtils.getView(R.id.rl_header);
        rlH5 = (RelativeLayout) ViewUtils.getView(R.id.rl_h5);
        llTitle = (LinearLayout) ViewUtils.getView(R.id.ll_title);
        txtTitle = (TextView) ViewUtils.getView(R.id.txt_title);
        txtSubTitle = (TextView) ViewUtils.getView(R.id.txt_sub_title);
        ivExtra1 = (ImageView) ViewUtils.getView(R.id.iv_extra1);
        ivExtra2 = (ImageView) ViewUtils.getView(R.id.iv_extra2);

        llContainer = (LinearLayout) ViewUtils.getView(R.id.ll_container);

        rlPad = (RelativeLayout) ViewUtils.getView(R.id.rl_pad);
        ViewUtils.gone(rlPad);

        rlFloating = (DragView) ViewUtils.getView(R.id.rl_floating);
        textVal = (TextView) ViewUtils.getView(R.id.text_val);

        signaturePad = (SignaturePad) ViewUtils.getView(R.id.signature_pad);
        tvPadTips = (TextView) ViewUtils.getView(R.id.tv_pad_tips);

        if (sld.getBooleanFALSE("mode_night")) {
            rlHeader.setBackgroundColor(ResourcesUtils.getColor(R.color.main_color_night));
        }

        wvH5 = new X5ProgressWebView(this);
        wvH5.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        llContainer.addView(wvH5);
        wvH5.addJavascriptInterface(H5Activity.this, "native");
        wvH5.setUserAgent("hdkj");
        wvH5.setCallback(H5Activity.this);

        if (sld.getBooleanFALSE("mode_night")) {
            rlHeader.setBackgroundColor(ResourcesUtils.getColor(R.color.main_color_night));
            llContainer.setBackgroundColor(ResourcesUtils.getColor(R.color.grid_bg_night));
            wvH5.setBackgroundColor(ResourcesUtils.getColor(R.color.grid_bg_night));
        }

        setBackListener(this);
    }

    @Override
    public void onBack() {
        if (wvH5 != null && wvH5.canGoBack()) {
            wvH5.goBack();
        } else {
            onBackPressedSupport();
        }
    }

    @Override
    public void onUrlCallback(String url) {
        if (isNeedReload) {
            isNeedReload = false;
            wvH5.reload();
            return;
        }
        if (url.contains("zoom=true")) {
            //支持放大缩小
            wvH5.setBuiltInZoomControls();
        }
        DialogUtils.closeDialog();
        if (url.contains("fullScreen=true")) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rlH5.setLayoutParams(params);
            rlHeader.setBackgroundColor(Color.TRANSPARENT);

        } else {
            if (sld.getBooleanFALSE("mode_night")) {
                rlHeader.setBackgroundColor(ResourcesUtils.getColor(R.color.main_color_night));
            } else {
                rlHeader.setBackgroundColor(ResourcesUtils.getColor(R.color.main_color));
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, rlHeader.getId());
            rlH5.setLayoutParams(params);

        }
        if (url.contains("appback")) {
            finish();
        } else {
            loadUrl = url;
            boolean searchable = url.contains("searchable=true");
            boolean collectable = url.contains("collectable=true");

            if (searchable) {
                ViewUtils.visible(ivExtra1);
            } else {
                ViewUtils.gone(ivExtra1);
            }
            if (collectable) {
                ViewUtils.visible(ivExtra2);
            } else {
                ViewUtils.gone(ivExtra2);
            }

            if ((searchable && !collectable) || (!searchable && collectable)) {
                llTitle.setPadding((int) (ResourcesUtils.density() * 44), 0, 0, 0);
            } else if (searchable && collectable) {
                llTitle.setPadding((int) (ResourcesUtils.density() * 88), 0, 0, 0);
            } else {
                llTitle.setPadding(0, 0, 0, 0);
            }

        }
        ViewUtils.visible(wvH5);
    }

    @Override
    public void onReceivedTitle(String title) {
        if (TextUtils.isEmpty(title) || title.contains("index.html")) {
            txtTitle.setText("");
            ViewUtils.gone(txtSubTitle);
            txtSubTitle.setText("");
        } else {
            if (title.contains("_")) {
                txtTitle.setText(title.split("_")[0]);
                if (txtTitle.getLineCount() == 2) {
                    ViewUtils.gone(txtSubTitle);
                } else {
                    txtSubTitle.setText(title.split("_")[1]);
                    ViewUtils.visible(txtSubTitle);
                }
            } else {
                txtTitle.setText(title);
                ViewUtils.gone(txtSubTitle);
                txtSubTitle.setText("");
            }
        }
    }

    private Intent createDefaultOpenableIntent(){
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");

        Intent chooser = createChooserIntent(createCameraIntent(), creatVideoIntent());
        chooser.putExtra(Intent.EXTRA_INTENT, i);
        chooser.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        return chooser;
    }

    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photos");
        cameraDataDir.mkdirs();
        mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));
        return cameraIntent;
    }

    private Intent creatVideoIntent(){
        Intent videoCaptureIntent=new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // 限制时长
        videoCaptureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
        videoCaptureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0.8);
        return videoCaptureIntent;
    }

    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "照片选择");
        return chooser;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        this.valueCallback = valueCallback;
        startActivityForResult(createDefaultOpenableIntent(), 1000);
    }

    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> valueCallback) {
        valuesCallback = valueCallback;
        startActivityForResult(createDefaultOpenableIntent(), 100);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                if (valueCallback != null) {
                    Uri result = data == null ? null : data.getData();
                    valueCallback.onReceiveValue(result);
                    valueCallback = null;
                }
            } else if (requestCode == 100) {
                if (valuesCallback != null) {
                    Uri result = data == null ? null : data.getData();
                    if (result == null && data == null && !TextUtils.isEmpty(mCameraFilePath)) {
                        File cameraFile = new File(mCameraFilePath);
                        if (cameraFile.exists()) {
                            result = Uri.fromFile(cameraFile);
                            // Broadcast to the media scanner that we have a new photo
                            // so it will be added into the gallery for the user.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                        }
                    }
                    if (result != null) {
                        valuesCallback.onReceiveValue(new Uri[]{result});
                    } else {
                        valuesCallback.onReceiveValue(new Uri[]{});
                    }
                    valuesCallback = null;
                }

            } else if (requestCode == 101) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String scanResult = data.getStringExtra("QRCodeResult");
                        if (!TextUtils.isEmpty(scanResult)) {
                            if (scanResult.contains("goto hdapp debug view")) {
                                wvH5.loadUrl("javascript: " +
                                        "(function () {" +
                                        "    var script = document.createElement('script');" +
                                        "    script.src = \"https://cdnjs.cloudflare.com/ajax/libs/vConsole/3.3.4/vconsole.min.js\";" +
                                        "    document.body.appendChild(script);" +
                                        "    script.onload = function () {" +
                                        "        var vConsole = new VConsole();" +
                                        "    }" +
                                        "})();"
                                );
                            } else if (scanResult.contains("###eruda###")) {
                                wvH5.loadUrl("javascript:" +
                                        "(function () {" +
                                        "    var script = document.createElement('script'); " +
                                        " script.src = \"https://cdnjs.cloudflare.com/ajax/libs/eruda/2.3.3/eruda.min.js\";" +
                                        "    document.body.appendChild(script);" +
                                        "    script.onload = function () {" +
                                        "        eruda.init();" +
                                        "    }" +
                                        "})();"
                                );
                            } else {
                                Map<String, Object> callMap = new HashMap<>();
                                callMap.put("msgid", msgId);
                                callMap.put("method", "scanCode");
                                Map<String, Object> param = new HashMap<>();
                                param.put("code", scanResult);
                                callMap.put("params", param);
                                msgId = null;
                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(callMap) + ")");
                            }
                        }
                    }
                });
            } else if (requestCode == 2050) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                            if (!CommonUtils.isEmpty(selectList)) {
                                int count = selectList.size();
                                for (int i = 0; i < count; i++) {
                                    LocalMedia media = selectList.get(i);
                                    JSONObject resJson = new JSONObject();
                                    File file;
                                    if (media.isCompressed()) {
                                        file = new File(media.getCompressPath());
                                    } else {
                                        file = new File(media.getPath());
                                    }
                                    FileInputStream inputFile = new FileInputStream(file);
                                    byte[] buffer = new byte[(int) file.length()];
                                    inputFile.read(buffer);
                                    inputFile.close();
                                    String base64Content = "data:image/jpeg;base64," + Base64.encodeToString(buffer, Base64.DEFAULT);
                                    resJson.put("content", base64Content);

                                    JSONObject fileJson = new JSONObject();
                                    fileJson.put("name", file.getName());
                                    fileJson.put("type", "image/jpeg");
                                    resJson.put("file", fileJson);

                                    Map<String, Object> callMap = new HashMap<>();
                                    callMap.put("msgid", msgIdMultiFile);
                                    callMap.put("method", "multi_file");
                                    Map<String, Object> param = new HashMap<>();
                                    param.put("value", resJson);
                                    callMap.put("params", param);
                                    wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(callMap) + ")");
                                }

                                Map<String, Object> callMap = new HashMap<>();
                                callMap.put("msgid", msgIdMultiFile);
                                callMap.put("method", "multi_file");
                                Map<String, Object> param = new HashMap<>();
                                param.put("value", null);
                                callMap.put("params", param);
                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(callMap) + ")");

                                msgIdMultiFile = null;

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (requestCode == 188) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (!CommonUtils.isEmpty(selectList)) {
                    final List<String> successList = new ArrayList<>();
                    final List<String> failList = new ArrayList<>();
                    final Runnable reply = new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> callMap = new HashMap<>();
                            callMap.put("msgid", msgId);
                            callMap.put("method", "multiUpload");
                            Map<String, Object> param = new HashMap<>();
                            param.put("url", successList);
                            callMap.put("params", param);
                            msgId = null;
                            wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(callMap) + ")");
                        }
                    };
                    for (LocalMedia media : selectList) {
                        String path;
                        if (media.isCompressed()) {
                            path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
                        } else {
                            path = media.getPath();
                        }
                        File file = new File(path);
                        if (!file.exists()) {
                            failList.add("");
                            continue;
                        }
                        Map<String, Object> mapFile = new HashMap<>();
                        mapFile.put(file.getName(), file);
                        setHeaders(appid);
                        AsyncHttpRequest.upload(getImplUrl("/app/v1.0/upload.json"), mapFile, new RequestCallback<BaseModel<JSONObject>>() {
                            @Override
                            public void onSuccess(BaseModel<JSONObject> baseModel) {
                                DialogUtils.closeDialog();
                                if (baseModel.getCode() == 0) {
                                    successList.add(baseModel.getResponse().getString("url"));
                                } else {
                                    failList.add("");
                                    showMessage(baseModel);
                                }
                                if (successList.size() + failList.size() == selectList.size()) {
                                    runOnUiThread(reply);
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, IOException ioException) {
                                failList.add("");
                                showNetworkError();
                                if (successList.size() + failList.size() == selectList.size()) {
                                    runOnUiThread(reply);
                                }
                            }
                        });
                    }
                    if (failList.size() == selectList.size()) {
                        runOnUiThread(reply);
                    }
                }
            }
        } else {
            if (valueCallback != null) {
                valueCallback.onReceiveValue(null);
                valueCallback = null;
            }
            if (valuesCallback != null) {
                valuesCallback.onReceiveValue(new Uri[]{});
                valuesCallback = null;
            }
        }
    }

    private void resToH5(final String mId, final String method, final int code, final JSONObject data, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsBridgeInfo info = new JsBridgeInfo();
                if (!TextUtils.isEmpty(mId)) {
                    info.setMsgid(mId);
                }
                info.setMethod(method);
                BaseModel model = new BaseModel();
                model.setCode(code);
                if (data != null && data.size() > 0) {
                    model.setData(data);
                }
                if (!TextUtils.isEmpty(msg)) {
                    model.setMsg(msg);
                }
                info.setParams(JSONObject.parseObject(JsonUtils.toJson(model)));
                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(info) + ")");
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        if (isInterceptBack) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> callMap = new HashMap<>();
                    callMap.put("method", "interceptBack");
                    Map<String, Object> param = new HashMap<>();
                    callMap.put("params", param);
                    wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(callMap) + ")");
                }
            });
            return;
        }

        if (rlPad.getVisibility() == View.VISIBLE) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ViewUtils.visible(findViewById(R.id.rl_header));
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (!signaturePad.isEmpty()) {
                signaturePad.clear();
            }
            ViewUtils.gone(rlPad);
            return;
        }

        if (wvH5 != null && wvH5.canGoBack()) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ViewUtils.visible(findViewById(R.id.rl_header));
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (findViewById(R.id.rl_header).getVisibility() == View.GONE &&
                    !loadUrl.contains("hideNativeTitle=true") && !hideNTitle) {
                ViewUtils.visible(findViewById(R.id.rl_header));
            }
            wvH5.goBack();
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {// 点击手机虚拟键盘上的返回按钮
                onBackPressedSupport();
                return true;
            }
        }
        if (keyCode == 139 || keyCode == 280 || keyCode == 293) {
            readUHFTag();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化界面
     */
    @Override
    public void initData() {
        realm = Realm.getDefaultInstance();
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        if (intent.getDataString() == null || intent.getDataString().isEmpty()) {
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                finish();
                return;
            }

            loadUrl = bundle.getString("url").trim();
            from = bundle.getString("From");
        } else {
            String url = intent.getDataString().replaceAll(".*url=", "");
            loadUrl = url;
        }
        if (loadUrl == null || loadUrl.isEmpty()) {
            DialogUtils.showToast("暂未开放！");
            finish();
            return;
        }
        if (loadUrl.contains("appid=")) {
            appid = loadUrl.replaceAll(".*appid=", "").replaceAll("&.*", "");
        }
        if (loadUrl.contains("showhub=true")) {
            DialogUtils.showProgressDialog();
        }
        if (loadUrl.contains("hideNativeTitle=true")) {
            hideNTitle = true;
            View rlHeader = findViewById(R.id.rl_header);
            ViewUtils.gone(rlHeader);
        }
        if (loadUrl.contains("hideMoreBtn=true")) {
            View ivRight = findViewById(R.id.iv_right);
            ViewUtils.invisible(ivRight);
        }
        if (loadUrl.contains("headerStyle=applet")) {
            View ivRight = findViewById(R.id.iv_right);
            ViewUtils.gone(ivRight);
            View llMini = findViewById(R.id.ll_mini);
            ViewUtils.visible(llMini);
        }
        showBleBall = loadUrl.contains("bleball=true");
        if (showBleBall) {
            rlFloating.setVisibility(View.VISIBLE);
            if (sld.getBooleanFALSE("mode_night")) {
                if (CommonUtils.isEmpty(BleManager.getInstance().getAllConnectedDevice())) {
                    textVal.setBackgroundResource(R.mipmap.ic_disconnect);
                } else {
                    textVal.setBackgroundResource(R.mipmap.ic_connect);
                }
            } else {
                if (CommonUtils.isEmpty(BleManager.getInstance().getAllConnectedDevice())) {
                    textVal.setBackgroundResource(R.mipmap.ic_disconnect);
                } else {
                    textVal.setBackgroundResource(R.mipmap.ic_connect);
                }
            }
        } else {
            rlFloating.setVisibility(View.GONE);
        }

        rlFloating.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isEmpty(BleManager.getInstance().getAllConnectedDevice())) {
                    if (TextUtils.isEmpty(sld.getString("ble_mac"))) {
                        DialogUtils.showToast("接收器已断开，请先连接");
                    } else {
                        if (stateConnect == 0 || stateConnect == 4) {
                            stateConnect = 1;
                            textVal.setBackgroundResource(R.mipmap.ic_connecting1);
                            btConnect(sld.getString("ble_mac"));
                            stateHandler.removeCallbacks(stateRunnable);
                            stateHandler.postDelayed(stateRunnable, 500);
                        }
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "/static/apps/noise/index.html#/receiver-info?load=disk" +
                            "&mac=" + BleManager.getInstance().getAllConnectedDevice().get(0).getMac() + "&");
                    startActivity(H5Activity.class, bundle);
                }
            }
        });
        if (loadUrl.contains("nfc=true")) {
            // nfc
            nfcAdapter = NfcAdapter.getDefaultAdapter(this);
            if (nfcAdapter != null) {
                if (!nfcAdapter.isEnabled()) {
                    Intent intentNfc = new Intent(Settings.ACTION_NFC_SETTINGS);
                    startActivity(intentNfc);
                    DialogUtils.showToast("请先开启NFC功能！");
                } else {
                    pendingIntent = PendingIntent.getActivity(
                            this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
                }
            } else {
                DialogUtils.showToast("请确认您的设备是否支持NFC功能！");
            }

        }
        if (TextUtils.isEmpty(sld.getString("CONFIG_SN"))) {
            if (!loadUrl.startsWith("http")) {
                if (loadUrl.contains("/static/apps/") || loadUrl.matches("/upload/?/??/.*\\.(png|jpg|jpeg)$")) {
                    if (loadUrl.matches("/upload/?/??/.*\\.(png|jpg|jpeg)$")) {
                        wvH5.setBuiltInZoomControls();
                    }
                    loadUrl = getImplUrl(loadUrl);
                } else {
                    wvH5.loadDataWithBaseURL(null, loadUrl, "text/html", "utf-8", null);
                    return;
                }
            }
        } else {
            if (loadUrl.contains("load=disk")) {
                loadUrl = "file://" + FileUtils.getDirsApp("/H5package") + "/"
                        + sld.getString("CONFIG_SN")
                        + loadUrl.replaceAll(".*/static/apps", "");
            } else {
                if (!loadUrl.startsWith("http")) {
                    if (loadUrl.contains("/static/apps/") || loadUrl.matches("/upload/?/??/.*\\.(png|jpg|jpeg)$")) {
                        if (loadUrl.matches("/upload/?/??/.*\\.(png|jpg|jpeg)$")) {
                            wvH5.setBuiltInZoomControls();
                        }
                        loadUrl = getImplUrl(loadUrl);
                    } else if (loadUrl.contains(".html")) {
                        loadUrl = getImplUrl(loadUrl);
                    } else {
                        txtTitle.setText("详情内容");
                        ViewUtils.gone(txtSubTitle);
                        txtSubTitle.setText("");
                        if (sld.getBooleanFALSE("mode_night")) {
                            loadUrl = "<font size='14' color='#FFFFFF'>" + loadUrl + "</font>";
                        } else {
                            loadUrl = "<font size='14' color='#212121'>" + loadUrl + "</font>";
                        }
                        wvH5.loadDataWithBaseURL(null, loadUrl, "text/html", "utf-8", null);
                        return;
                    }
                }
            }
        }

        String token = sld.getString("token");
        if (!loadUrl.contains("token=")) {
            if (loadUrl.endsWith("?") || loadUrl.endsWith("&")) {
                if (loadUrl.contains("scada6=true")) {
                    loadUrl += "token=" + sld.getString("scada6_token") + "&app=" + sld.getString("cid");
                } else {
                    loadUrl += "token=" + token + "&app=" + sld.getString("cid");
                }
            } else if (loadUrl.contains("?")) {
                if (loadUrl.contains("scada6=true")) {
                    loadUrl += "&token=" + sld.getString("scada6_token") + "&app=" + sld.getString("cid");
                } else {
                    loadUrl += "&token=" + token + "&app=" + sld.getString("cid");
                }
            }
        }
        if (loadUrl.contains("?")) {
            // 请求的URL中包含host，不拼接当前apphost
            boolean flag = loadUrl.contains("host=") && !loadUrl.contains("apphost=");
            String url = flag ? (loadUrl + (sld.getBooleanFALSE("mode_night") ? "&theme=night" : "&theme=day")) : (loadUrl + (sld.getBooleanFALSE("mode_night") ? "&theme=night" : "&theme=day") + "&host=" + sld.getString("serverAddress"));
            loadUrl = url + ("&HDSSOKEY=" + sld.getString("hdssokey") + "&HDSTAMP=" + sld.getString("hdstamp") + "&HDACC=" + (TextUtils.isEmpty(sld.getString("loginPhone", "")) ? sld.getString("loginMobile", "") : sld.getString("loginPhone", "")));
        } else {
            if (!loadUrl.matches(getImplUrl("/upload/?/??/.*\\.(png|jpg|jpeg|gif)$"))) {
                // 请求的URL中包含host，不拼接当前apphost
                boolean flag = loadUrl.contains("host=") && !loadUrl.contains("apphost=");
                String url = flag ? (loadUrl + (sld.getBooleanFALSE("mode_night") ? "?theme=night" : "?theme=day")) : (loadUrl + (sld.getBooleanFALSE("mode_night") ? "?theme=night" : "?theme=day") + "&host=" + sld.getString("serverAddress"));
                loadUrl = url + ("&HDSSOKEY=" + sld.getString("hdssokey") + "&HDSTAMP=" + sld.getString("hdstamp") + "&HDACC=" + (TextUtils.isEmpty(sld.getString("loginPhone", "")) ? sld.getString("loginMobile", "") : sld.getString("loginPhone", "")));
            }
        }
        wvH5.loadUrl(loadUrl);
        if (loadUrl.contains("reload=true")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    wvH5.reload();
                }
            }, 100);
        }
        keyReceiver = new KeyEventBroadCastReceiver();
        registerReceiver(keyReceiver, new IntentFilter("com.rscja.android.KEY_DOWN"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String action = intent.getAction();
        if ("android.nfc.action.TAG_DISCOVERED".equals(action)) {
            Parcelable parcelable = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (parcelable != null) {
                final Tag tag = (Tag) parcelable;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> map = new HashMap<>(16);
                        map.put("msgid", System.currentTimeMillis());
                        map.put("method", "nfcData");
                        Map<String, Object> paramsMap = new HashMap<>(16);
                        paramsMap.put("tag", com.android.app.lib.util.StringUtils.bytesToHexString(tag.getId()));
                        map.put("params", paramsMap);
                        wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                    }
                });
            }
        }
    }

    private void uploadFile(final String src, final File uploadFile) {
        Map<String, Object> fileMap = new HashMap<>(16);
        fileMap.put(uploadFile.getName(), uploadFile);
        fileMap.put("id", uploadPath);
        setHeaders(appid);
        AsyncHttpRequest.upload(getImplUrl("/app/v1.0/upload.json"), fileMap, new RequestCallback<BaseModel<JSONObject>>() {
            @Override
            public void onSuccess(BaseModel<JSONObject> response) {
                DialogUtils.closeDialog();
                if (response.getCode() == 0) {
                    uploadFile.delete();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> map = new HashMap<>(16);
                            map.put("msgid", msgId);
                            if ("common-audio".equals(src)) {
                                map.put("method", "sound");
                            } else {
                                map.put("method", "video");
                                sld.put("videoPath", "");
                            }
                            Map<String, Object> paramsMap = new HashMap<>(16);
                            paramsMap.put("code", 0);
                            map.put("params", paramsMap);
                            msgId = null;
                            wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                        }
                    });
                } else {
                    if ("common-video".equals(src)) {
                        sld.put("videoPath", "");
                    }
                    showMessage(response);
                }
            }

            @Override
            public void onFailure(int ret, IOException error) {
                if ("common-video".equals(src)) {
                    sld.put("videoPath", "");
                }
                showNetworkError();
            }
        });
        if ("common-video".equals(src)) {
            Map<String, Object> fileMap1 = new HashMap<>(16);
            final File thumb = new File(FileUtils.getDirsApp("/image") + "/" + uploadPath.replace("/", "_") + ".jpg");
            if (!thumb.exists()) {
                return;
            }
            fileMap1.put(uploadFile.getName(), thumb);
            fileMap1.put("id", uploadPath + ".jpg");
            setHeaders(appid);
            AsyncHttpRequest.upload(getImplUrl("/app/v1.0/upload.json"), fileMap1, new RequestCallback<BaseModel<JSONObject>>() {
                @Override
                public void onSuccess(BaseModel<JSONObject> response) {
                    DialogUtils.closeDialog();
                    if (response.getCode() == 0) {
                        thumb.delete();
                    }
                }

                @Override
                public void onFailure(int ret, IOException error) {
                }
            });
        }
    }

    @Override
    public void onResume() {
        if (!TextUtils.isEmpty(msgIdVideo)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> map = new HashMap<>(16);
                    map.put("msgid", msgIdVideo);
                    map.put("method", "showVideo");
                    Map<String, Object> paramsMap = new HashMap<>(16);
                    paramsMap.put("code", 2);
                    map.put("params", paramsMap);
                    msgIdVideo = null;
                    wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                }
            });
        }
        final boolean captured = isCapturing;
        isCapturing = false;
        final String videoPath = sld.getString("videoPath");
        if (!TextUtils.isEmpty(videoPath)) {
            sld.put("videoPath", "");
            File file = new File(videoPath);
            if (file.exists()) {
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(videoPath);
                        Bitmap bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bitmapBytes = bos.toByteArray();
                        bos.flush();
                        bos.close();
                    } finally {
                        retriever.release();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isLocal) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                realm.beginTransaction();
                                String uid = sld.getString("userId");
                                long now = System.currentTimeMillis();
                                String myId = uid + "_common-video_" + uploadPath;
                                LocalDataDB dtsData = new LocalDataDB();
                                dtsData.setMyId(myId);
                                dtsData.setUid(uid);
                                dtsData.setState("1");
                                dtsData.setCreated(now);
                                dtsData.setUpdated(now);
                                dtsData.setType("common-video");
                                dtsData.set_id(uploadPath);
                                JSONObject dataObj = new JSONObject();
                                dataObj.put("path", videoPath);
                                dataObj.put("thumb", "data:image/jpeg;base64," + Base64.encodeToString(bitmapBytes, Base64.DEFAULT));
                                dtsData.setData(dataObj.toString());
                                realm.insertOrUpdate(dtsData);
                                realm.commitTransaction();
                                Map<String, Object> map = new HashMap<>(16);
                                map.put("msgid", msgId);
                                map.put("method", "video");
                                Map<String, Object> paramsMap = new HashMap<>(16);
                                paramsMap.put("code", 0);
                                map.put("params", paramsMap);
                                msgId = null;
                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    OutputStream os;
                    try {
                        File imgFile = new File(FileUtils.getDirsApp("/image") + "/" + uploadPath.replace("/", "_") + ".jpg");
                        if (!imgFile.exists()) {
                            imgFile.createNewFile();
                        }
                        os = new FileOutputStream(imgFile);
                        os.write(bitmapBytes);
                        os.flush();
                        os.close();
                        uploadFile("common-video", file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Map<String, Object> map = new HashMap<>(16);
                map.put("msgid", msgId);
                map.put("method", "video");
                Map<String, Object> paramsMap = new HashMap<>(16);
                paramsMap.put("code", 1);
                map.put("params", paramsMap);
                msgId = null;
                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
            }
        } else if (captured) {
            Map<String, Object> map = new HashMap<>(16);
            map.put("msgid", msgId);
            map.put("method", "video");
            Map<String, Object> paramsMap = new HashMap<>(16);
            paramsMap.put("code", 1);
            map.put("params", paramsMap);
            msgId = null;
            wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
        }
        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
        }

        wvH5.onResume();
        wvH5.resumeTimers();

        super.onResume();
    }

    @Override
    public void onPause() {
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
        super.onPause();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    public void setData() {

    }

    @Override
    public void getData() {

    }

    @Override
    protected void onDestroy() {
        // 解除注册媒体按钮广播
        if (audioManager != null && component != null) {
            audioManager.unregisterMediaButtonEventReceiver(component);
        }
        // Only on Huawei devices are all of this app's notifications cleared through the system
        // NotificationManager; every other brand clears them through MiPushClient instead.
        if (!TextUtils.isEmpty("8895") && ("8895".equals("8895") || "9895".equals("8895") || "9896".equals("8895"))) {
            if (AppUtils.getBrand().toUpperCase().contains("HUAWEI") || Build.MANUFACTURER.toUpperCase().contains("HUAWEI")) {
                NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.cancelAll();
                }
            } else {
                MiPushClient.clearNotification(this);
            }
        }
        if (keyReceiver != null) {
            unregisterReceiver(keyReceiver);
        }
        if (uhfReader != null) {
            uhfReader.free();
        }
        if (rfBleKey != null) {
            rfBleKey.free();
        }
        if (bindIntent != null) {
            // bindIntent being set means the RF service was bound, so unbinding happens only in
            // that case.
            unbindService(rfServiceConn);
        }
        if (group != null) {
            group.shutdownGracefully();
            // Setting the field to null lets later null checks treat the group as already shut
            // down.
            group = null;
        }
        if (channelFuture != null) {
            channelFuture.channel().close();
            channelFuture = null;
        }
        //取消保持屏幕常亮
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SQLiteHelper.getInstance().close();
        // Deletes this user's local records that have state "2" and type and c1 both "xjysbw". The
        // sort has no effect on what gets deleted.
        RealmResults<LocalDataDB> results = realm.where(LocalDataDB.class).equalTo("uid", sld.getString("userId")).equalTo("state", "2").equalTo("type", "xjysbw").equalTo("c1", "xjysbw").sort("updated", Sort.ASCENDING).findAll();
        // Skips opening a write transaction when there is nothing to delete.
        if (results != null && results.size() > 0) {
            // Realm only allows deletes inside a write transaction, so the begin/commit pair must
            // wrap the delete.
            realm.beginTransaction();
            results.deleteAllFromRealm();
            realm.commitTransaction();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (handler != null) {
            // Removing the pending runnable keeps it from running after the activity is gone.
            handler.removeCallbacks(runnable);
            runnable = null;
        }
        // The floating ball's state loop keeps polling after a connection; it ends with the screen.
        stateHandler.removeCallbacks(stateRunnable);
        EventBus.getDefault().unregister(this);
        if (mScreenReceiver != null) {
            unregisterReceiver(mScreenReceiver);
        }
        HedaApplication.getInstance().unRegisterLocationListener(this);
        HedaApplication.getInstance().stopLocation();
        //关闭数据库
        if (realm != null) {
            realm.removeAllChangeListeners();
            realm.close();
            realm = null;
        }
        if (wvH5 != null) {
            // Loading an empty page first stops the current page's content before the view is torn
            // down.
            wvH5.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            // Detaching the clients keeps page callbacks from reaching this activity during
            // destroy.
            wvH5.setWebViewClient(null);
            wvH5.setWebChromeClient(null);
            wvH5.removeAllViews();
            ((ViewGroup) wvH5.getParent()).removeView(wvH5);
            // The view is taken out of its parent before destroy() is called.
            wvH5.destroy();
            wvH5 = null;
            llContainer.removeAllViews();
            llContainer = null;
        }
        // The parent's teardown runs only after all of this activity's own resources are released.
        super.onDestroy();
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {

        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                //屏幕灭屏
                Map<String, Object> map = new HashMap<>(16);
                map.put("method", "screenoff");
                map.put("params", new HashMap<>(16));
                // Screen events are passed to the page by calling its JavaScript response() with a
                // JSON object holding method and params.
                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                //屏幕亮屏
                Map<String, Object> map = new HashMap<>(16);
                map.put("method", "screenon");
                map.put("params", new HashMap<>(16));
                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // The default of 0 matches neither STATE_ON nor STATE_OFF, so a broadcast without
                // the state extra is ignored.
                int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                if (btState == BluetoothAdapter.STATE_ON) {
                    //蓝牙已打开
                    Map<String, Object> opBt = new HashMap<>(16);
                    // The current time in milliseconds serves as the message id.
                    opBt.put("msgid", System.currentTimeMillis());
                    opBt.put("method", "bluetooth");
                    JSONObject btObj = new JSONObject();
                    btObj.put("key", "scan");
                    opBt.put("params", btObj);
                    // When Bluetooth turns on, a scan request is sent through postMessage before
                    // the page is told the new state.
                    postMessage(JsonUtils.toJson(opBt));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> map = new HashMap<>(16);
                            map.put("method", "onBtState");
                            JSONObject obj = new JSONObject();
                            // State 0 tells the page Bluetooth is on; state 1 means off.
                            obj.put("state", 0);
                            map.put("params", obj);
                            wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                        }
                    });
                } else if (btState == BluetoothAdapter.STATE_OFF) {
                    //蓝牙已关闭
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> map = new HashMap<>(16);
                            map.put("method", "onBtState");
                            JSONObject obj = new JSONObject();
                            obj.put("state", 1);
                            map.put("params", obj);
                            wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                        }
                    });
                }
            }
        }
    }

    /**
     * 读取文件内容并转为十六进制字符串
     */
    private static String getBytesByFile(String fileName) {
        try {
            File file = new File(fileName);
            InputStream is = new FileInputStream(file);
            ByteArrayOutputStream byteRead = new ByteArrayOutputStream(1024);
            byte[] bytes = new byte[1024];
            // read() returns -1 at end of file; only len bytes are copied because the last chunk
            // may fill the buffer only partly.
            for (int len = -1; (len = is.read(bytes)) != -1; ) {
                byteRead.write(bytes, 0, len);
            }
            is.close();
            bytes = byteRead.toByteArray();
            byteRead.close();
            // Each byte becomes two hex characters, so a 3-byte file yields a 6-character string.
            return HexUtil.encodeHexStr(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a missing file, gives null instead of a string.
            return null;
        }
    }
}
