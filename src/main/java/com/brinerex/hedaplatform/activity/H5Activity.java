package com.brinerex.hedaplatform.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.com.reformer.rfBleService.BleService;
import cn.com.reformer.rfBleService.OnCompletedListener;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationListener;
import com.android.app.lib.core.AsyncHttpRequest;
import com.android.app.lib.core.RequestCallback;
import com.android.app.lib.model.BaseModel;
import com.android.app.lib.util.CommonUtils;
import com.android.app.lib.util.FileUtils;
import com.android.app.lib.util.JsonUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.widget.X5ProgressWebView;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.bluetooth.CommandParam;
import com.brinerex.hedaplatform.bluetooth.ZYCLYDecoder;
import com.brinerex.hedaplatform.db.LocalDataDB;
import com.brinerex.hedaplatform.listener.OnBackListener;
import com.brinerex.hedaplatform.receiver.BleKeyEventReceiver;
import com.brinerex.hedaplatform.util.MediaUtils;
import com.brinerex.hedaplatform.widget.DragView;
import com.brinerex.hedaplatform.widget.IosBottomDialog;
import com.rscja.deviceapi.RFIDWithUHFUART;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.smtt.sdk.ValueCallback;
import io.netty.channel.ChannelFuture;
import io.netty.channel.EventLoopGroup;
import io.realm.Realm;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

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
            // The key joins C6 and type with "_". Splitting it back below recovers both parts only
            // while the C6 value has no underscore of its own.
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
            String[] params = entry.getKey().split("_");
            JSONObject obj1 = new JSONObject();
            obj1.put("url",params[0]);
            obj1.put("type",params[1]);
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
}
