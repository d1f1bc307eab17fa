package com.brinerex.hedaplatform.activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationListener;
import com.android.app.lib.core.AsyncHttpRequest;
import com.android.app.lib.core.RequestCallback;
import com.android.app.lib.model.BaseModel;
import com.android.app.lib.util.CommonUtils;
import com.android.app.lib.util.DialogUtils;
import com.android.app.lib.util.FileUtils;
import com.android.app.lib.util.JsonUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.util.ViewUtils;
import com.android.app.lib.widget.X5ProgressWebView;
import com.clj.fastble.BleManager;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.db.LocalDataDB;
import com.brinerex.hedaplatform.listener.OnBackListener;
import com.brinerex.hedaplatform.widget.DragView;
import io.realm.Realm;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class H5Activity extends HedaActivity implements X5ProgressWebView.OnWebViewCallback, AMapLocationListener, OnBackListener {

    private Realm realm;
    private SharedLocalData sld;
    private X5ProgressWebView wvH5;
    private String uploadPath, loadUrl = "", msgId, msgIdVideo, appid, from;
    private TextView txtTitle, txtSubTitle, textVal;
    private DragView rlFloating;
    private boolean hideNTitle = false, isLocal = true, showBleBall = false;
    private Handler stateHandler = new Handler();
    private int stateConnect = 0;
    private NfcAdapter nfcAdapter = null;
    private PendingIntent pendingIntent = null;
    private KeyEventBroadCastReceiver keyReceiver;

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

    private byte[] bitmapBytes;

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
        final String videoPath = sld.getString("videoPath");
        if (!TextUtils.isEmpty(videoPath)) {
            sld.put("videoPath", "");
            File file = new File(videoPath);
            if (file.exists()) {
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(videoPath);
                    Bitmap bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bitmapBytes = bos.toByteArray();
                    bos.flush();
                    bos.close();
                    retriever.release();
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

    private class KeyEventBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if ("com.rscja.android.KEY_DOWN".equals(intent.getAction())) {
                int keyCode = intent.getIntExtra("Keycode", 0);
                if (keyCode == 0) {
                    keyCode = intent.getIntExtra("keycode", 0);
                }
                // scan keys of the handheld reader
                switch (keyCode) {
                    case 139:
                    case 280:
                    case 293:
                        readUHFTag();
                        break;
                    default:
                        break;
                }
            }

        }

    }
}
