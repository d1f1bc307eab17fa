package com.brinerex.hedaplatform.activity;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import cn.com.reformer.rfBleService.BleService;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationListener;
import com.android.app.lib.util.AppUtils;
import com.android.app.lib.util.JsonUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.widget.X5ProgressWebView;
import com.clj.fastble.utils.HexUtil;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.core.HedaApplication;
import com.brinerex.hedaplatform.core.SQLiteHelper;
import com.brinerex.hedaplatform.db.LocalDataDB;
import com.brinerex.hedaplatform.listener.OnBackListener;
import com.rscja.deviceapi.RFIDWithUHFUART;
import com.xiaomi.mipush.sdk.MiPushClient;
import io.netty.channel.ChannelFuture;
import io.netty.channel.EventLoopGroup;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class H5Activity extends HedaActivity implements X5ProgressWebView.OnWebViewCallback, AMapLocationListener, OnBackListener {

    private LinearLayout llContainer;
    private X5ProgressWebView wvH5;

    private Realm realm;
    private SharedLocalData sld;

    private MediaPlayer mediaPlayer;

    private AudioManager audioManager;
    private Intent bindIntent;
    private ComponentName component;
    private EventLoopGroup group;
    private KeyEventBroadCastReceiver keyReceiver;
    private ScreenBroadcastReceiver mScreenReceiver;
    private RFIDWithUHFUART uhfReader;
    private String loadUrl = "";
    private BleService.RfBleKey rfBleKey = null;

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

    private Handler handler = new Handler();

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

    private class KeyEventBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.rscja.android.KEY_DOWN".equals(intent.getAction())) {
                // Reads the "Keycode" extra first and falls back to "keycode"; 0 means neither
                // extra was present.
                int keycode = intent.getIntExtra("Keycode", 0);
                if (keycode == 0) {
                    keycode = intent.getIntExtra("keycode", 0);
                }
                // 扫描键触发读取UHF标签
                if (keycode == 139 || keycode == 280 || keycode == 293) {
                    readUHFTag();
                }
            }
        }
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

    private ChannelFuture channelFuture;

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
