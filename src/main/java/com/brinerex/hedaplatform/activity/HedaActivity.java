/*
 * Base class for the app's screens. onCreate inflates the layout a subclass names and, if asked,
 * adds a back button to an optional toolbar. Shared helpers build request URLs from the stored
 * server address and put the stored client id and token into the request headers. Logging out
 * clears the token and reopens the login page. Other helpers connect a Bluetooth LE device and
 * relay its state and notified data over EventBus, and open the system share chooser. Back presses
 * from the toolbar or the back buttons go to a listener when one is set, otherwise to the normal
 * back handling.
 */
package com.brinerex.hedaplatform.activity;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.activity.BaseActivity;
import com.android.app.lib.core.AsyncHttpRequest;
import com.android.app.lib.core.RequestCallback;
import com.android.app.lib.event.HandlerEvent;
import com.android.app.lib.model.BaseModel;
import com.android.app.lib.util.SharedLocalData;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.listener.OnBackListener;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 所有页面的基类：布局、标题栏、请求头与地址、退出登录、蓝牙连接、分享
 */
public abstract class HedaActivity extends BaseActivity {
    //蓝牙连接状态及数据（H5Activity）
    private static final int BT_MSG = 2019022801;
    //蓝牙连接状态（首页悬浮球）
    private static final int FLOATING_MSG = 2019041301;
    //开启通知的服务：接收器等（写 00001001）、Eranntex（写 0000FFF2）
    private static final List<UUID> NOTIFY_SERVICES = Arrays.asList(
            UUID.fromString("00001000-0000-1000-8000-00805F9B34FB"),
            UUID.fromString("0000FFF0-0000-1000-8000-00805F9B34FB"));

    private Toolbar toolbar;
    /**
     * While set, toolbar and btn_back/btn_back2 presses call it instead of the default back
     * handling.
     */
    private OnBackListener backListener;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        toolbar = findViewById(R.id.toolbar);
        // The icon and its handler are added only if the layout has a toolbar and the subclass
        // overrides isShowBacking to return true.
        if (toolbar != null && isShowBacking()) {
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }
    }

    /**
     * 标题栏（布局中 id 为 toolbar 的 Toolbar）是否显示返回按钮
     */
    protected boolean isShowBacking() {
        return false;
    }

    public void setToolBarTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /**
     * 标题栏返回（toolbar 返回按钮、btn_back、btn_back2）交给 listener，没有时按返回键处理
     */
    public void setBackListener(OnBackListener listener) {
        this.backListener = listener;
    }

    @Override
    public void onViewClick(View v) {
        // The back buttons are taken over only while a listener is set; otherwise their clicks,
        // like all other view clicks, go to the base class.
        if (backListener != null && (v.getId() == R.id.btn_back || v.getId() == R.id.btn_back2)) {
            back();
        } else {
            super.onViewClick(v);
        }
    }

    private void back() {
        if (backListener != null) {
            backListener.onBack();
        } else {
            // With no listener, back falls to onBackPressedSupport, which subclasses may override;
            // MainActivity's override calls exit.
            onBackPressedSupport();
        }
    }

    public String getImplUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // A URL beginning with http, https included, is kept as is; a path such as
        // /app/v1.0/config.json is appended to the stored serverAddress.
        if (url.startsWith("http")) {
            return url;
        }
        return new SharedLocalData().getString("serverAddress") + url;
    }

    public void setHeaders() {
        setHeaders(null);
    }

    /**
     * 请求头 APP（cid）、Authorization（token），appid 不为空时再加 appid
     */
    public void setHeaders(String appid) {
        SharedLocalData localData = new SharedLocalData();
        Map<String, Object> requestHeaders = new HashMap<String, Object>(16);
        requestHeaders.put("APP", localData.getString("cid"));
        requestHeaders.put("Authorization", localData.getString("token"));
        if (!TextUtils.isEmpty(appid)) {
            requestHeaders.put("appid", appid);
        }
        // The headers go to AsyncHttpRequest as a whole map, not with any one request, so the
        // request methods here call setHeaders first.
        AsyncHttpRequest.setHeader(requestHeaders);
    }

    public void logout() {
        logout(null);
    }

    /**
     * 退出登录：清除 token，关闭所有页面，回到登录页（from 作为参数带给登录页）
     */
    public void logout(String from) {
        // The stored token is overwritten before any page closes; from reaches the login page as
        // an Intent extra and is null for the no-argument logout.
        new SharedLocalData().put("token", "");
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("from", from);
        finishAllActivity();
        startActivity(intent);
    }

    /**
     * 手势密码错误次数过多或忘记手势密码：通知服务器退出（结果不论），再退出登录
     */
    public void logoutGesture() {
        setHeaders();
        Map<String, Object> params = new HashMap<>(16);
        params.put("rid", new SharedLocalData().getString("push_reg_id"));
        // Both callbacks log out with from set to gesture, so the local logout happens whether the
        // server call succeeds or not.
        AsyncHttpRequest.postJson(getImplUrl("/app/v1.0/logout.json"), params, new RequestCallback<BaseModel<JSONObject>>() {
            @Override
            public void onSuccess(BaseModel<JSONObject> model) {
                logout("gesture");
            }

            @Override
            public void onFailure(int code, IOException e) {
                logout("gesture");
            }
        });
    }

    /**
     * 连接蓝牙设备并开启通知，保存 ble_mac。EventBus：
     * BT_MSG (onConnectSuccess, {name, mac}) / (onConnectFail, 原因) / (onCharacteristicChanged, byte[])
     * / (onActiveDisConnected 或 onPassiveDisConnected)；FLOATING_MSG (同名状态)
     */
    public void btConnect(String mac) {
        // Each connection outcome is posted on EventBus twice: under BT_MSG with its details and
        // under FLOATING_MSG with only the state name.
        BleManager.getInstance().connect(mac, new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                EventBus.getDefault().post(new HandlerEvent(BT_MSG, "onConnectFail", exception.getDescription()));
                EventBus.getDefault().post(new HandlerEvent(FLOATING_MSG, "onConnectFail"));
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                new SharedLocalData().put("ble_mac", bleDevice.getMac());
                for (BluetoothGattService service : gatt.getServices()) {
                    // Only services listed in NOTIFY_SERVICES are subscribed to; any other service
                    // on the device is skipped.
                    if (!NOTIFY_SERVICES.contains(service.getUuid())) {
                        continue;
                    }
                    for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                        // A characteristic qualifies if its notify or its indicate bit is set.
                        // Each qualifying one gets its own subscription, whose changed values are
                        // posted raw under BT_MSG.
                        if ((characteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                                | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                            BleManager.getInstance().notify(bleDevice, service.getUuid().toString(),
                                    characteristic.getUuid().toString(), new BleNotifyCallback() {
                                        @Override
                                        public void onNotifySuccess() {
                                        }

                                        @Override
                                        public void onNotifyFailure(BleException exception) {
                                        }

                                        @Override
                                        public void onCharacteristicChanged(byte[] data) {
                                            EventBus.getDefault().post(new HandlerEvent(BT_MSG, "onCharacteristicChanged", data));
                                        }
                                    });
                        }
                    }
                }
                // The success event carries the device name and MAC as JSON. It is posted once the
                // subscribe calls have been issued, because the notify success and failure
                // callbacks do nothing.
                JSONObject device = new JSONObject();
                device.put("name", bleDevice.getName());
                device.put("mac", bleDevice.getMac());
                EventBus.getDefault().post(new HandlerEvent(BT_MSG, "onConnectSuccess", device));
                EventBus.getDefault().post(new HandlerEvent(FLOATING_MSG, "onConnectSuccess"));
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                String state = isActiveDisConnected ? "onActiveDisConnected" : "onPassiveDisConnected";
                EventBus.getDefault().post(new HandlerEvent(BT_MSG, state));
                EventBus.getDefault().post(new HandlerEvent(FLOATING_MSG, state));
            }
        });
    }

    /**
     * 分享：系统分享（标题、内容及链接）
     */
    public void showMobShare(String title, String text, String imgUrl, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // With empty text only the link is shared; otherwise the text and the link are joined by a
        // newline, so they arrive as two lines.
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(text) ? url : text + "\n" + url);
        startActivity(Intent.createChooser(intent, title));
    }
}
