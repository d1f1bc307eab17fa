/*
 * Drives the home screen. It fetches server configuration into local storage, then renders the
 * header buttons, banner or ad slider, weather block and menu grid from that stored copy. Taps on
 * menus, header entries, slides and scan results are routed to H5 pages or native screens.
 * onActivityCreated creates the storage helper and menu list, calls setData to render what is
 * already stored, then calls onRefresh, which calls setData again when fresh config arrives.
 * EventBus messages update menu badges and the floating receiver button, whose connecting
 * animation is driven by stateConnect and stateRunnable on a main-thread Handler. resetView
 * reapplies theme-dependent visuals from fields that setData cached, without parsing config again.
 */
package com.brinerex.hedaplatform.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.activity.BaseActivity;
import com.android.app.lib.core.AsyncHttpRequest;
import com.android.app.lib.core.RequestCallback;
import com.android.app.lib.event.HandlerEvent;
import com.android.app.lib.model.BaseModel;
import com.android.app.lib.util.AppUtils;
import com.android.app.lib.util.CommonUtils;
import com.android.app.lib.util.DialogUtils;
import com.android.app.lib.util.FileUtils;
import com.android.app.lib.util.ImageUtils;
import com.android.app.lib.util.JsonUtils;
import com.android.app.lib.util.ResourcesUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.util.ViewUtils;
import com.android.app.lib.widget.ScrollGridView;
import com.clj.fastble.BleManager;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.activity.ContactListActivity;
import com.brinerex.hedaplatform.activity.H5Activity;
import com.brinerex.hedaplatform.activity.MainActivity;
import com.brinerex.hedaplatform.activity.MenuLevel2Activity;
import com.brinerex.hedaplatform.activity.MenuLevel3Activity;
import com.brinerex.hedaplatform.activity.MessageActivity;
import com.brinerex.hedaplatform.activity.MineActivity;
import com.brinerex.hedaplatform.activity.ScanActivity;
import com.brinerex.hedaplatform.adapter.MenuAdapter;
import com.brinerex.hedaplatform.core.HedaApplication;
import com.brinerex.hedaplatform.db.UserBehaviorRecord;
import com.brinerex.hedaplatform.model.CustomConfig;
import com.brinerex.hedaplatform.model.ImageInfo;
import com.brinerex.hedaplatform.model.MenuInfo;
import com.brinerex.hedaplatform.model.NameValue;
import com.brinerex.hedaplatform.model.Weather;
import com.brinerex.hedaplatform.util.StringUtils;
import com.brinerex.hedaplatform.util.UIUtils;
import com.brinerex.hedaplatform.widget.DragView;
import com.brinerex.hedaplatform.widget.VerticalSwipeRefreshLayout;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends HedaFragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Backing list shared with the adapter. setData clears and refills this same instance, so the
     * adapter never needs replacing and only needs notifyDataSetChanged.
     */
    private List<MenuInfo> menus = null;
    private MenuAdapter adapter = null;
    /**
     * Header button icon for each NameValue type. The "more" key is used when a header side has
     * several entries and only exists in this map.
     */
    private Map<String, Integer> res = new HashMap<>(16);
    /**
     * Popup item icons for day mode, keyed by the same types as res. The night map below mirrors
     * it, and onClick picks one of the two by the stored mode_night flag.
     */
    private Map<String, Integer> dialogRes = new HashMap<>(16);
    private Map<String, Integer> dialogResNight = new HashMap<>(16);
    private ImageView ivLeft, ivRight, ivBanner, ivWeatherToday;
    private LinearLayout llWeather, llDescTorrow;
    private SliderLayout slHome;
    private ScrollGridView sgvMenu;
    private VerticalSwipeRefreshLayout srlHome;
    private TextView txtSysName, textVal, txtCityName, txtTemperatureToday, txtDescToday, txtDescTorrow, txtTemperatureTorrow;
    private ScrollView svBg;
    /**
     * Assigned in onActivityCreated, so setData and every click handler that reads it must run
     * after that point.
     */
    private SharedLocalData sld;
    private RelativeLayout rlSlider;
    /**
     * Ad list from the last setData. resetView reads it to redraw the single-banner cases without
     * reparsing the header config.
     */
    private List<ImageInfo> ads;
    private RelativeLayout rlHeaderBg;
    private DragView rlFloating;
    /**
     * Weather entries parsed by setData, where index 0 is shown as today and index 1 as tomorrow.
     * resetView only checks whether the list is empty.
     */
    private List<Weather> weathers;
    private Handler stateHandler = new Handler();
    /**
     * Receiver button state. 0 means no attempt yet, 1 to 3 are the three connecting animation
     * frames, 4 is disconnected or failed, and 5 is connected.
     */
    private int stateConnect = 0;
    private View vLine;
    private Realm realm;
    /**
     * Cached from the header config so resetView can restyle the header band without reparsing.
     */
    private boolean showHeader = false;
    /**
     * Parsed system config from the last setData. resetView reads show_weather from it, so setData
     * must have run before resetView is called.
     */
    private JSONObject obj_system;
    /**
     * Column count read back from the grid in setData. resetView uses it to choose the grid
     * padding.
     */
    private int column;
    /**
     * The what code of a HandlerEvent that carries a receiver connection status string to
     * onMessageEvent.
     */
    private final static int FLOATING_MSG = 2019041301;

    // Cycles the "connecting" animation frames every 500 ms while a connection is in progress
    private Runnable stateRunnable = new Runnable() {
        @Override
        public void run() {
            // States 1, 2 and 3 advance in a loop (1 to 2, 2 to 3, 3 to 1), showing that frame's
            // image and running again 500 ms later. Removing pending copies before each post keeps
            // at most one copy queued.
            if (stateConnect == 1) {
                stateConnect = 2;
                textVal.setBackgroundResource(R.mipmap.ic_connecting2);
                stateHandler.removeCallbacks(this);
                stateHandler.postDelayed(this, 500);
            } else if (stateConnect == 2) {
                stateConnect = 3;
                textVal.setBackgroundResource(R.mipmap.ic_connecting3);
                stateHandler.removeCallbacks(this);
                stateHandler.postDelayed(this, 500);
            } else if (stateConnect == 3) {
                stateConnect = 1;
                textVal.setBackgroundResource(R.mipmap.ic_connecting1);
                stateHandler.removeCallbacks(this);
                stateHandler.postDelayed(this, 500);
            } else if (stateConnect == 4 || stateConnect == 5) {
                stateHandler.removeCallbacks(this);
                stateHandler.postDelayed(this, 500);
            }
        }
    };

    /**
     * Factory that attaches an empty argument bundle to a new instance.
     */
    public static HomeFragment newInstance() {
        HomeFragment mf = new HomeFragment();
        Bundle args = new Bundle();
        mf.setArguments(args);
        return mf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Realm instance owned by this fragment. It is used for behaviour records and
        // getDeviceList, and closed in onDestroy.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view can be created again for the same fragment instance, and EventBus throws if one
        // subscriber registers twice, so registration is guarded. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        View view = inflater.inflate(R.layout.fragment_home, container, false);

        ivLeft = view.findViewById(R.id.iv_left);
        txtSysName = view.findViewById(R.id.txt_sys_name);
        ivRight = view.findViewById(R.id.iv_right);
        slHome = view.findViewById(R.id.sl_home);
        ivBanner = view.findViewById(R.id.iv_banner);
        llWeather = view.findViewById(R.id.ll_weather);
        txtCityName = view.findViewById(R.id.txt_city_name);
        ivWeatherToday = view.findViewById(R.id.iv_weather_today);
        txtTemperatureToday = view.findViewById(R.id.txt_temperature_today);
        txtDescToday = view.findViewById(R.id.txt_desc_today);
        vLine = view.findViewById(R.id.v_line);
        rlSlider = view.findViewById(R.id.rl_slider);
        txtDescTorrow = view.findViewById(R.id.txt_desc_torrow);
        txtTemperatureTorrow = view.findViewById(R.id.txt_temperature_torrow);
        llDescTorrow = view.findViewById(R.id.ll_desc_torrow);
        rlHeaderBg = view.findViewById(R.id.rl_header_bg);
        rlFloating = view.findViewById(R.id.rl_floating);
        // With no connected BLE device and no stored MAC, a tap only shows a toast. With a stored
        // MAC it starts a connection, but only from state 0 or 4, so taps while connecting or
        // connected are ignored. When a device is connected, the tap instead opens the
        // receiver-info H5 page for the first connected device.
        rlFloating.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isEmpty(BleManager.getInstance().getAllConnectedDevice())) {
                    if (TextUtils.isEmpty(sld.getString("ble_mac"))) {
                        DialogUtils.showToast("接收器已断开，请先连接");
                    } else {
                        // State 1 and frame 1 are set before the runnable is scheduled, so its
                        // first run 500 ms later advances to frame 2. The cast below requires the
                        // host activity to be MainActivity.
                        if (stateConnect == 0 || stateConnect == 4) {
                            stateConnect = 1;
                            textVal.setBackgroundResource(R.mipmap.ic_connecting1);
                            ((MainActivity) getActivity()).btConnect(sld.getString("ble_mac"));
                            stateHandler.removeCallbacks(stateRunnable);
                            stateHandler.postDelayed(stateRunnable, 500);
                        }
                    }
                } else {
                    Bundle bundle = new Bundle();
                    // The first connected device's MAC goes into the query string of the page
                    // path, and the trailing "&" leaves room for further parameters.
                    bundle.putString("url", "/static/apps/noise/index.html#/receiver-info?load=disk&mac=" + BleManager.getInstance().getAllConnectedDevice().get(0).getMac() + "&");
                    startActivity(H5Activity.class, bundle);
                }
            }
        });
        textVal = view.findViewById(R.id.text_val);
        svBg = view.findViewById(R.id.sv_bg);
        srlHome = view.findViewById(R.id.srl_home);
        sgvMenu = view.findViewById(R.id.sgv_menu);

        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        slHome.setCustomIndicator((PagerIndicator) view.findViewById(R.id.indicator));
        srlHome.setColorSchemeResources(R.color.main_color);
        srlHome.setOnRefreshListener(this);
        sgvMenu.setOnItemClickListener(this);
        // The slider area is two fifths of the screen width tall; for example, a 1080 px wide
        // screen gives a 432 px tall area.
        rlSlider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourcesUtils.widthPixels() * 2 / 5));

        // Keys are the type values that NameValue header entries carry. setData and onClick look
        // icons up by these types.
        res.put("qrcode", R.mipmap.ic_scan);
        res.put("search", R.mipmap.ic_home_search);
        res.put("mine", R.mipmap.ic_home_mine);
        res.put("more", R.mipmap.ic_home_more);
        res.put("contact", R.mipmap.ic_home_contact);
        res.put("share_app", R.mipmap.ic_menu_share_night);
        dialogRes.put("qrcode", R.mipmap.ic_home_scan_grey);
        dialogRes.put("search", R.mipmap.ic_home_search_grey);
        dialogRes.put("mine", R.mipmap.ic_home_mine_grey);
        dialogRes.put("contact", R.mipmap.ic_home_contact_grey);
        dialogRes.put("share_app", R.mipmap.ic_menu_share);
        dialogResNight.put("qrcode", R.mipmap.ic_home_scan_night);
        dialogResNight.put("search", R.mipmap.ic_home_search_night);
        dialogResNight.put("mine", R.mipmap.ic_home_mine_night);
        dialogResNight.put("contact", R.mipmap.ic_home_contact_night);
        dialogResNight.put("share_app", R.mipmap.ic_menu_share_night);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // sld and the adapter must exist before setData, which reads stored config and refills
        // menus through the adapter.
        sld = new SharedLocalData();
        menus = new ArrayList<>();
        adapter = new MenuAdapter(getActivity(), menus);
        sgvMenu.setAdapter(adapter);

        // Stored config is rendered first so the screen shows the last known layout at once.
        // onRefresh then fetches fresh config and calls setData again when the response arrives.
        setData();
        onRefresh();

        // The device list is loaded only when the noise H5 package for the configured serial
        // number exists on disk.
        if (new File(FileUtils.getDirsApp("/H5package") + "/" + sld.getString("CONFIG_SN") + "/noise").exists()) {
            getDeviceList(realm);
        }

        // The launch log is sent only when both latitude and longitude are stored. Its response
        // and failure are both ignored.
        if (!TextUtils.isEmpty(sld.getString("latitude")) && !TextUtils.isEmpty(sld.getString("longitude"))) {
            List<JSONObject> jsonObjects = new ArrayList<>();
            UserBehaviorRecord ubr = new UserBehaviorRecord();
            ubr.setTime(System.currentTimeMillis());
            ubr.setUid(sld.getString("userId"));
            ubr.setName("APP启动进入首页");
            ubr.setMid("launcher");

            Map<String, Object> map = new HashMap<>();
            map.put("user_name", sld.getString("userName"));
            map.put("lng", sld.getString("longitude"));
            map.put("lat", sld.getString("latitude"));
            map.put("address", sld.getString("address"));
            ubr.setExt(JsonUtils.toJson(map));

            // The record is serialized and then the serial number is added. The valid, loaded,
            // managed and realm keys are removed because they describe Realm object state rather
            // than record data.
            JSONObject object = JSONObject.parseObject(JsonUtils.toJson(ubr));
            object.put("sn", sld.getString("CONFIG_SN"));
            object.remove("valid");
            object.remove("loaded");
            object.remove("managed");
            object.remove("realm");
            jsonObjects.add(object);

            Map<String, Object> params1 = new HashMap<>();
            // The request body is a list under "data", which here holds the single launch record.
            params1.put("data", jsonObjects);

            AsyncHttpRequest.postJson("https://weixin2.vendor.example/measure/app/action/log.json", params1, new RequestCallback<BaseModel<JSONObject>>() {
                @Override
                public void onSuccess(BaseModel<JSONObject> response) {
                }

                @Override
                public void onFailure(int errorNo, IOException e) {

                }
            });
        }

        // The floating button appears only once a receiver MAC has been stored. In both theme
        // branches its icon is connect or disconnect, depending on whether BleManager reports any
        // connected device.
        if (TextUtils.isEmpty(sld.getString("ble_mac"))) {
            rlFloating.setVisibility(View.GONE);
        } else {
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
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The slider auto-cycles only while the fragment is started; onStop pauses it.
        slHome.startAutoCycle();
    }

    @Override
    public void onStop() {
        super.onStop();
        slHome.stopAutoCycle();
    }

    @Override
    public void onDestroy() {
        // Pending frames are dropped so the runnable cannot change textVal after the fragment is
        // destroyed. Realm change listeners are removed before close, and the field is nulled.
        stateHandler.removeCallbacks(stateRunnable);
        if (realm != null) {
            realm.removeAllChangeListeners();
            realm.close();
            realm = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HandlerEvent msg) {
        if (msg.getWhat() == 1) {
            if (msg.getObjs() != null) {
                if (!CommonUtils.isEmpty(menus)) {
                    // The first payload object is a JSONObject with type, groupType and params
                    // fields. Badges are only touched when menus already has entries.
                    JSONObject obj = (JSONObject) msg.getObjs()[0];
                    String status = obj.getString("type");
                    String type = obj.getString("groupType");
                    JSONObject params = obj.getJSONObject("params");
                    for (MenuInfo info : menus) {
                        // Message menus always have their badge reset to "0". Any other menu
                        // matches when its remark equals type, or when its remark is "form",
                        // groupType is "passthough", and type is "bpm" or "passthough".
                        if ("message".equals(StringUtils.getAppCode(info.getValue()))) {
                            info.setBagde("0");
                        } else if (status.equals(info.getRemark()) || ("form".equals(info.getRemark()) && "passthough".equals(type) && ("bpm".equals(status) || "passthough".equals(status)))) {
                            // The count key is the menu aid plus "badge". For example, aid "12"
                            // with params {"12badge": 3} gives badge "3". A missing key reads as
                            // 0, and a zero count leaves the existing badge as it was.
                            String count = params.getIntValue(info.getAid() + "badge") + "";
                            if (!"0".equals(count)) {
                                info.setBagde(count);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (msg.getWhat() == FLOATING_MSG) {
            if (msg.getObjs() != null) {
                String status = (String) msg.getObjs()[0];
                if (!TextUtils.isEmpty(status)) {
                    // Only onConnectSuccess moves to state 5 with the connect icon. Every other
                    // non-empty status, named or not, moves to state 4 with the disconnect icon.
                    // Either way the runnable falls into its idle branch, which ends the frame
                    // animation, and the button is made visible.
                    if ("onConnectSuccess".equals(status)) {
                        stateConnect = 5;
                        textVal.setBackgroundResource(R.mipmap.ic_connect);
                        rlFloating.setVisibility(View.VISIBLE);
                    } else if ("onPassiveDisConnected".equals(status)) {
                        stateConnect = 4;
                        textVal.setBackgroundResource(R.mipmap.ic_disconnect);
                        rlFloating.setVisibility(View.VISIBLE);
                    } else if ("onActiveDisConnected".equals(status)) {
                        stateConnect = 4;
                        textVal.setBackgroundResource(R.mipmap.ic_disconnect);
                        rlFloating.setVisibility(View.VISIBLE);
                    } else if ("onConnectFail".equals(status)) {
                        stateConnect = 4;
                        textVal.setBackgroundResource(R.mipmap.ic_disconnect);
                        rlFloating.setVisibility(View.VISIBLE);
                    } else {
                        // 未连接
                        stateConnect = 4;
                        textVal.setBackgroundResource(R.mipmap.ic_disconnect);
                        rlFloating.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes menus, the list the adapter displays.
        final MenuInfo info = menus.get(position);
        // A menu with no value shows a toast and is neither recorded nor opened.
        if (TextUtils.isEmpty(info.getValue())) {
            DialogUtils.showToast("建设中...");
            return;
        }

        final String val = info.getValue();
        // Dispatch is on the app code that StringUtils derives from the value. The url,
        // menuLevel2, menuLevel3 and contact branches write a UserBehaviorRecord to Realm before
        // navigating; message and mine open their screens without a record.
        if ("url".equals(StringUtils.getAppCode(val))) {
            // Without a code the page opens directly. With a code, a token is first requested
            // using the stored mobile number and the menu code.
            if (TextUtils.isEmpty(info.getCode())) {// 免登录
                UserBehaviorRecord ubr = new UserBehaviorRecord();
                ubr.setTime(System.currentTimeMillis());
                ubr.setIp(sld.getString("serverAddress"));
                ubr.setUid(sld.getString("userId"));
                ubr.setName(info.getName());
                ubr.setUrl(val);
                ubr.setMid(info.get_id());
                // A synchronous Realm write on the main thread; each click inserts or updates one
                // record.
                realm.beginTransaction();
                realm.insertOrUpdate(ubr);
                realm.commitTransaction();

                Bundle bundle = new Bundle();
                bundle.putString("url", StringUtils.getAppUrl(val));
                bundle.putString("title", info.getName());
                startActivity(H5Activity.class, bundle);
            } else {// 非免登录
                Map<String, Object> params = new HashMap<>();
                params.put("Mobile", sld.getString("mobile"));
                params.put("Cid", info.getCode());
                AsyncHttpRequest.postJson("https://www.vendor.example/vendor/1.1/app/auth2/token", params, new RequestCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        DialogUtils.closeDialog();
                        String baseUrl = StringUtils.getAppUrl(val);
                        // Code 0 from the token service means success. Any other value shows the
                        // server's Message and opens nothing.
                        int code = response.getIntValue("Code");
                        if (code == 0) {
                            // The token is appended according to how the base URL ends. "a/b?x=1"
                            // becomes "a/b?x=1&token=T", "a/b?" becomes "a/b?token=T", and "a/b"
                            // becomes "a/b?token=T". A non-zero Code shows the server's Message instead.
                            if (baseUrl.endsWith("?") || baseUrl.endsWith("&")) {
                                // The Response field holds a JSON string, and the token is read
                                // from its Token key.
                                baseUrl += ("token=" + JsonUtils.getString(response.getString("Response"), "Token"));
                            } else {
                                if (baseUrl.contains("?")) {
                                    baseUrl += ("&token=" + JsonUtils.getString(response.getString("Response"), "Token"));
                                } else {
                                    baseUrl += ("?token=" + JsonUtils.getString(response.getString("Response"), "Token"));
                                }
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("url", baseUrl);
                            startActivity(H5Activity.class, bundle);
                        } else {
                            DialogUtils.showToast(response.getString("Message"));
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, IOException e) {
                        showNetworkError();
                    }
                });
            }
        } else if ("menuLevel2".equals(StringUtils.getAppCode(val))) {
            // A menuLevel2 entry without children shows a toast and records nothing; the same rule
            // applies to menuLevel3 below.
            if (CommonUtils.isEmpty(info.getChildren())) {
                DialogUtils.showToast("请先配置菜单！");
            } else {
                UserBehaviorRecord ubr = new UserBehaviorRecord();
                ubr.setTime(System.currentTimeMillis());
                ubr.setIp(sld.getString("serverAddress"));
                ubr.setUid(sld.getString("userId"));
                ubr.setName(info.getName());
                ubr.setUrl(val);
                ubr.setMid(info.get_id());
                realm.beginTransaction();
                realm.insertOrUpdate(ubr);
                realm.commitTransaction();

                Bundle bundle = new Bundle();
                bundle.putString("title", info.getName());
                // The next screen is made searchable when the entry's app URL contains "search".
                bundle.putBoolean("searchable", StringUtils.getAppUrl(val).contains("search"));
                // Children reach MenuLevel2Activity through SharedLocalData under toMenuLevel2,
                // while the menuLevel3 branch passes them in the bundle as "children".
                sld.put("toMenuLevel2", JsonUtils.toJson(info.getChildren()));
                AppUtils.getActivity().startActivity(MenuLevel2Activity.class, bundle);
            }
        } else if ("menuLevel3".equals(StringUtils.getAppCode(val))) {
            if (CommonUtils.isEmpty(info.getChildren())) {
                DialogUtils.showToast("请先配置菜单！");
            } else {
                UserBehaviorRecord ubr = new UserBehaviorRecord();
                ubr.setTime(System.currentTimeMillis());
                ubr.setIp(sld.getString("serverAddress"));
                ubr.setUid(sld.getString("userId"));
                ubr.setName(info.getName());
                ubr.setUrl(val);
                ubr.setMid(info.get_id());
                realm.beginTransaction();
                realm.insertOrUpdate(ubr);
                realm.commitTransaction();

                Bundle bundle = new Bundle();
                bundle.putString("title", info.getName());
                bundle.putString("children", JsonUtils.toJson(info.getChildren()));
                AppUtils.getActivity().startActivity(MenuLevel3Activity.class, bundle);
            }
        } else if ("contact".equals(StringUtils.getAppCode(val))) {
            UserBehaviorRecord ubr = new UserBehaviorRecord();
            ubr.setTime(System.currentTimeMillis());
            ubr.setIp(sld.getString("serverAddress"));
            ubr.setUid(sld.getString("userId"));
            ubr.setName(info.getName());
            ubr.setUrl(val);
            ubr.setMid(info.get_id());
            realm.beginTransaction();
            realm.insertOrUpdate(ubr);
            realm.commitTransaction();

            startActivity(ContactListActivity.class, null);
        } else if ("message".equals(StringUtils.getAppCode(val))) {
            // message and mine are started through AppUtils.getActivity() rather than this
            // fragment, and no behaviour record is written for them.
            AppUtils.getActivity().startActivity(MessageActivity.class, null);
        } else if ("mine".equals(StringUtils.getAppCode(val))) {
            AppUtils.getActivity().startActivity(MineActivity.class, null);
        } else {
            // Any other app code is treated as a menu configuration error and shows a toast.
            DialogUtils.showToast("菜单配置有误！");
        }
    }

    @Override
    public void onRefresh() {
        // Each refresh runs the H5 package check, then fires three independent requests.
        // setHeaders is called before each request so each one is sent with the current headers.
        UIUtils.checkH5((BaseActivity) getActivity());
        setHeaders();
        Map<String, Object> params = new HashMap<>(16);
        AsyncHttpRequest.postJson(getImplUrl("/app/v1.0/config.json"), params, new RequestCallback<BaseModel<CustomConfig>>() {
            @Override
            public void onSuccess(BaseModel<CustomConfig> response) {
                DialogUtils.closeDialog();
                srlHome.setRefreshing(false);
                // On success, header, system and footer config are stored as JSON strings, so
                // setData and later launches render from storage. HOME and MINE listeners are then
                // notified before the screen is re-rendered and the device list reloaded.
                if (response.getCode() == 0) {
                    CustomConfig obj = response.getResponse();
                    SharedLocalData sld = new SharedLocalData();
                    sld.put("config_header", JsonUtils.toJson(obj.getHeader()));
                    sld.put("config_system", JsonUtils.toJson(obj.getSystem()));
                    sld.put("config_footer", JsonUtils.toJson(obj.getFooter()));

                    HandlerEvent msg1 = new HandlerEvent(0, "HOME");
                    EventBus.getDefault().post(msg1);
                    HandlerEvent msg2 = new HandlerEvent(1813, "MINE");
                    EventBus.getDefault().post(msg2);
                    setData();
                    if (new File(FileUtils.getDirsApp("/H5package") + "/" + sld.getString("CONFIG_SN") + "/noise").exists()) {
                        getDeviceList(realm);
                    }
                } else {
                    showMessage(response);
                }
            }

            @Override
            public void onFailure(int errorNo, IOException e) {
                // On failure the spinner stops and a network error is shown; the screen keeps
                // whatever setData last rendered.
                srlHome.setRefreshing(false);
                showNetworkError();
            }
        });

        setHeaders();
        Map<String, Object> params1 = new HashMap<>(16);
        AsyncHttpRequest.postJson(getImplUrl("/app/wms/v1.0/dict/list.json"), params1, new RequestCallback<BaseModel<JSONObject>>() {
            @Override
            public void onSuccess(BaseModel<JSONObject> response) {
                // The dictionary and customer lists are cached raw under app_dict and
                // app_customer. Failures are silent and keep any earlier cached value.
                if (response.getCode() == 0) {
                    sld.put("app_dict", response.getResponse().toString());
                }
            }

            @Override
            public void onFailure(int errorNo, IOException e) {
            }
        });

        setHeaders();
        Map<String, Object> params2 = new HashMap<>(16);
        AsyncHttpRequest.postJson(getImplUrl("/app/wms/v1.0/customer/query.json"), params2, new RequestCallback<BaseModel<JSONObject>>() {
            @Override
            public void onSuccess(BaseModel<JSONObject> response) {
                if (response.getCode() == 0) {
                    sld.put("app_customer", response.getResponse().toString());
                }
            }

            @Override
            public void onFailure(int errorNo, IOException e) {
            }
        });
    }

    /**
     * Everything here is rendered from the stored config_system and config_header strings, so it
     * must run after sld and the adapter exist. Background services are also restarted according
     * to the config.
     */
    private void setData() {
        String system = sld.getString("config_system");
        // The trace service is stopped first and started again only when config or the stored flag
        // asks for it, so each call applies the latest settings.
        HedaApplication.getInstance().stopTraceService();
        obj_system = JSONObject.parseObject(system);

        // 随访配置
        JSONObject obj_visit = obj_system.getJSONObject("visit");
        if (obj_visit != null) {
            // Visit settings are forwarded over EventBus as the upload flag and interval.
            HandlerEvent hmEvent2 = new HandlerEvent(20060901, obj_visit.getBooleanValue("upload"), obj_visit.getIntValue("interval"));
            EventBus.getDefault().post(hmEvent2);
        }

        // 轨迹配置
        JSONObject obj_trace = obj_system.getJSONObject("trace");
        if (obj_trace != null) {
            sld.put("trace_location_interval", obj_trace.getIntValue("fpoint"));
            sld.put("trace_upload_interval", obj_trace.getIntValue("fupload"));
            // When handle is "auto", the server status decides: status 1 stores the flag as true
            // and starts tracing, and any other status stores false. Otherwise the user's stored
            // flag decides, and it defaults to false.
            if ("auto".equals(obj_trace.getString("handle"))) {
                if (obj_trace.getIntValue("status") == 1) {
                    sld.put("is_trace_upload", true);
                    HedaApplication.getInstance().startTraceService();
                } else {
                    sld.put("is_trace_upload", false);
                }
            } else {
                if (sld.getBooleanFALSE("is_trace_upload")) {
                    HedaApplication.getInstance().startTraceService();
                }
            }
        }

        HedaApplication.getInstance().stopPostDataService();
        JSONObject obj_post_data = obj_system.getJSONObject("post_data");
        if (obj_post_data != null) {
            sld.put("post_data_interval", obj_post_data.getIntValue("interval"));
            // The interval is stored whenever post_data exists, but the service restarts only when
            // mode is "start".
            if ("start".equals(obj_post_data.getString("mode"))) {
                HedaApplication.getInstance().startPostDataService();
            }
        }

        // A badgew of 0 clears the launcher icon badge; any other value is shown as the badge
        // count.
        if (JsonUtils.getInt(system, "badgew") == 0) {
            ShortcutBadger.removeCount(getActivity());
        } else {
            ShortcutBadger.applyCount(getActivity(), JsonUtils.getInt(system, "badgew"));
        }

        String theme = JsonUtils.getString(system, "theme");

        JSONObject obj_theme = JSONObject.parseObject(theme);
        if (obj_theme != null) {
            // When theme switching is shown, the config type sets night mode only once, and the
            // need_set_default_mode marker then keeps the user's later choice. When switching is
            // hidden, the config type is applied on every call.
            if (obj_theme.getBooleanValue("show")) {
                if (TextUtils.isEmpty(sld.getString("need_set_default_mode"))) {
                    sld.put("mode_night", "night".equals(obj_theme.getString("type")));
                    sld.put("need_set_default_mode", "SET_DEFAULT_MODE");
                }
            } else {
                sld.put("mode_night", "night".equals(obj_theme.getString("type")));
            }
        }

        // A menu_column of 0 falls back to 4 columns. The grid and adapter are always given the
        // same count.
        if (JsonUtils.getInt(system, "menu_column") == 0) {
            sgvMenu.setNumColumns(4);
            adapter.setNumColumns(4);
        } else {
            sgvMenu.setNumColumns(JsonUtils.getInt(system, "menu_column"));
            adapter.setNumColumns(JsonUtils.getInt(system, "menu_column"));
        }

        // A stored systemName wins over the config name. The config name is stored only when none
        // is stored yet.
        if (TextUtils.isEmpty(sld.getString("systemName"))) {
            txtSysName.setText(JsonUtils.getString(system, "name"));
            sld.put("systemName", JsonUtils.getString(system, "name"));
        } else {
            txtSysName.setText(sld.getString("systemName"));
        }

        boolean show_weather = obj_system.getBooleanValue("show_weather");
        int day_def = R.mipmap.img_home_banner_default;
        int night_def = R.mipmap.img_home_banner_default_night;
        int default_bg;
        if (show_weather) {
            // 处理天气
            String getWeather = sld.getString("getWeather");
            // A stored "{}" means there is no weather data.
            if ("{}".equals(getWeather)) {
                weathers = null;
            } else {
                weathers = JsonUtils.getList(getWeather, Weather.class);
            }
            // When weather is shown, the day-mode banner default becomes the weather image, while
            // night mode keeps the night default.
            if (!CommonUtils.isEmpty(weathers)) {
                ViewUtils.visible(llWeather);
                default_bg = sld.getBooleanFALSE("mode_night") ? night_def : R.mipmap.img_banner_weather;

                Weather w = weathers.get(0);
                txtCityName.setText(w.getCity());
                ImageUtils.display(ivWeatherToday, getImplUrl(w.getDay_img()), 0, 0);
                // Today's low temperature goes on the first line and the high on the second.
                txtTemperatureToday.setText(w.getNight_templow() + "\n" + w.getDay_temphigh());
                txtDescToday.setText(w.getDay_weather() + " " + w.getDay_winddirect());

                // With a single entry, tomorrow's block and the divider are made invisible rather
                // than gone, so they keep their layout space.
                if (weathers.size() == 1) {
                    ViewUtils.invisible(llDescTorrow);
                    ViewUtils.invisible(vLine);
                } else {
                    ViewUtils.visible(llDescTorrow);
                    ViewUtils.visible(vLine);
                    Weather w1 = weathers.get(1);
                    // Tomorrow's weather and its low-to-high range in °C share one text view, and
                    // the wind direction goes into the temperature view.
                    txtDescTorrow.setText("明天  " + w1.getDay_weather() + "\n" + w1.getNight_templow() + "°C～" + w1.getDay_temphigh() + "°C");
                    txtTemperatureTorrow.setText(w1.getDay_winddirect());
                }
            } else {
                ViewUtils.gone(llWeather);
                default_bg = sld.getBooleanFALSE("mode_night") ? night_def : day_def;
            }
        } else {
            ViewUtils.gone(llWeather);
            default_bg = sld.getBooleanFALSE("mode_night") ? night_def : day_def;
        }

        String header = sld.getString("config_header");
        JSONObject obj_header = JSONObject.parseObject(header);
        List<NameValue> nvs;
        // For each header side, an empty list hides the button. One logo entry loads its image URL
        // and sets no tag here. One entry of any other type sets the tag and that type's icon.
        // Several entries set the tag and the "more" icon. onClick reads the tag.
        nvs = JsonUtils.getList(obj_header.getString("left"), NameValue.class);
        if (CommonUtils.isEmpty(nvs)) {
            ViewUtils.gone(ivLeft);
        } else if (nvs.size() == 1) {
            NameValue nv = nvs.get(0);
            if ("logo".equals(nv.getType())) {
                ImageUtils.display(ivLeft, getImplUrl(nv.getValue().getString("url")), 0, 0);
            } else {
                ivLeft.setTag(nvs);
                if (!TextUtils.isEmpty(nv.getType())) {
                    ivLeft.setBackgroundResource(res.get(nv.getType()));
                }
            }
        } else {
            ivLeft.setTag(nvs);
            ivLeft.setBackgroundResource(res.get("more"));
        }

        // The right side follows the same rules as the left.
        nvs = JsonUtils.getList(obj_header.getString("right"), NameValue.class);
        if (CommonUtils.isEmpty(nvs)) {
            ViewUtils.gone(ivRight);
        } else if (nvs.size() == 1) {
            NameValue nv = nvs.get(0);
            if ("logo".equals(nv.getType())) {
                ImageUtils.display(ivRight, getImplUrl(nv.getValue().getString("url")), 0, 0);
            } else {
                ivRight.setTag(nvs);
                if (!TextUtils.isEmpty(nv.getType())) {
                    ivRight.setBackgroundResource(res.get(nv.getType()));
                }
            }
        } else {
            ivRight.setTag(nvs);
            ivRight.setBackgroundResource(res.get("more"));
        }

        // No ads shows the default banner. One ad shows the static banner loading that ad's image,
        // with default_bg passed as the fallback image. Two or more ads hide the banner and
        // rebuild the slider.
        ads = JsonUtils.getList(obj_header.getString("ads"), ImageInfo.class);
        if (CommonUtils.isEmpty(ads)) {
            ViewUtils.gone(slHome);
            ivBanner.setBackgroundResource(default_bg);
            ViewUtils.visible(ivBanner);
        } else if (ads.size() == 1) {
            ViewUtils.gone(slHome);
            ivBanner.setBackgroundResource(default_bg);
            ViewUtils.visible(ivBanner);
            ImageUtils.display(ivBanner, getImplUrl(ads.get(0).getImage()), default_bg, default_bg);
        } else {
            ViewUtils.gone(ivBanner);
            List<BaseSliderView> sliderViews = new ArrayList<>();
            DefaultSliderView baseSliderView;
            for (final ImageInfo info : ads) {
                // Null entries are skipped, and an entry with no image shows default_bg. Tapping a
                // slide opens its href as an H5 page, but only when href is non-empty.
                if (info != null) {
                    baseSliderView = new DefaultSliderView(getActivity());
                    if (TextUtils.isEmpty(info.getImage())) {
                        baseSliderView.image(default_bg);
                    } else {
                        baseSliderView.image(getImplUrl(info.getImage()))
                                .error(default_bg)
                                .empty(default_bg);
                    }
                    baseSliderView.setScaleType(BaseSliderView.ScaleType.CenterCrop).
                            setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                @Override
                                public void onSliderClick(BaseSliderView slider) {
                                    if (!TextUtils.isEmpty(info.getHref())) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", getImplUrl((info.getHref())));
                                        startActivity(H5Activity.class, bundle);
                                    }
                                }
                            });
                    baseSliderView.setPicasso(Picasso.get());
                    sliderViews.add(baseSliderView);
                }
            }
            // Old slides are removed before the new ones are added, so repeated setData calls do
            // not pile up slides.
            slHome.removeAllSliders();
            for (BaseSliderView sliderView : sliderViews) {
                slHome.addSlider(sliderView);
            }
            ViewUtils.visible(slHome);
        }

        // When show_header is true, the header band is shown in the theme's main colour; otherwise
        // it is hidden and its colour cleared.
        showHeader = obj_header.getBooleanValue("show_header");
        if (showHeader) {
            ViewUtils.visible(rlHeaderBg);
            if (sld.getBooleanFALSE("mode_night")) {
                rlHeaderBg.setBackgroundColor(ResourcesUtils.getColor(R.color.main_color_night));
            } else {
                rlHeaderBg.setBackgroundColor(ResourcesUtils.getColor(R.color.main_color));
            }
        } else {
            ViewUtils.gone(rlHeaderBg);
            rlHeaderBg.setBackgroundColor(0);
        }

        // Menus are replaced only when the config holds at least one menu; an empty or missing
        // list keeps the previous grid.
        List<MenuInfo> menuInfos = JsonUtils.getList(JsonUtils.getString(system, "menus"), MenuInfo.class);
        if (!CommonUtils.isEmpty(menuInfos)) {
            menus.clear();
            menus.addAll(menuInfos);
            adapter.notifyDataSetChanged();
        }

        // Night mode gets the dark grid colour, the background image and the night spinner colour.
        // Day mode gets white with no background image.
        if (sld.getBooleanFALSE("mode_night")) {
            srlHome.setBackgroundColor(ResourcesUtils.getColor(R.color.grid_bg_night));
            svBg.setBackgroundResource(R.mipmap.ic_home_bg);
            srlHome.setColorSchemeResources(R.color.main_color_night);
        } else {
            // 非夜间模式
            srlHome.setBackgroundColor(Color.WHITE);
            svBg.setBackgroundResource(0);
            srlHome.setColorSchemeResources(R.color.main_color);
        }

        try {
            // Read the column count the grid actually uses to choose its padding
            Field declaredField = GridView.class.getDeclaredField("mRequestedNumColumns");
            declaredField.setAccessible(true);
            // The private mRequestedNumColumns field holds the value passed to setNumColumns
            // above, and it is cached in column for resetView. Tablets get margin_44 padding for 3
            // columns and margin_32 otherwise; phones get margin_22 and margin_12. If reflection
            // throws, the padding is left unchanged and column keeps its earlier value, which
            // starts at 0.
            column = Integer.valueOf(declaredField.get(sgvMenu).toString());
            if (AppUtils.isPad()) {
                if (column == 3) {
                    sgvMenu.setPadding(ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_44), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_44), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_44), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_44));
                } else {
                    sgvMenu.setPadding(ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_32), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_32), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_32), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_32));
                }
            } else {
                if (column == 3) {
                    sgvMenu.setPadding(ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_22), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_22), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_22), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_22));
                } else {
                    sgvMenu.setPadding(ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_12), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_12), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_12), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_12));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            final List<NameValue> nvs = (List) v.getTag();
            if (nvs.size() == 1) {
                NameValue nv = nvs.get(0);
                // A logo as the only tagged entry has no action, so it shows a toast.
                if ("logo".equals(nv.getType())) {
                    DialogUtils.showToast("菜单配置有误！");
                } else {
                    if ("qrcode".equals(nv.getType())) {
                        // Request code 101 is matched in onActivityResult to open the scanned
                        // result.
                        startActivityForResult(new Intent(getActivity(), ScanActivity.class), 101);
                    } else if ("search".equals(nv.getType()) || "contact".equals(nv.getType())) {
                        Bundle bundle = new Bundle();
                        // search and contact open the URL from the entry's value as given, without
                        // getImplUrl.
                        bundle.putString("url", nv.getValue().getString("url"));
                        startActivity(H5Activity.class, bundle);
                    } else if ("mine".equals(nv.getType())) {
                        startActivity(MineActivity.class, null);
                    } else if ("share_app".equals(nv.getType())) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        // share_app opens the download page through an ACTION_VIEW intent.
                        Uri content_url = Uri.parse("https://weixin2.vendor.example/resource/apps/download/#/download?sn=8895");
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                }
            } else {
                View popupView;
                // The left button gets the left popup layout, and any other view gets the right
                // one, each with its day or night background.
                if (v.getId() == R.id.iv_left) {//左边弹出
                    popupView = LayoutInflater.from(getActivity()).inflate(R.layout.view_popup_left, null, false);
                    if (sld.getBooleanFALSE("mode_night")) {
                        popupView.findViewById(R.id.rl_bg).setBackgroundResource(R.mipmap.ic_menu_bg_left_night);
                    } else {
                        popupView.findViewById(R.id.rl_bg).setBackgroundResource(R.mipmap.ic_menu_bg_left);
                    }
                } else {
                    popupView = LayoutInflater.from(getActivity()).inflate(R.layout.view_popup_right, null, false);
                    if (sld.getBooleanFALSE("mode_night")) {
                        popupView.findViewById(R.id.rl_bg).setBackgroundResource(R.mipmap.ic_menu_bg_right_night);
                    } else {
                        popupView.findViewById(R.id.rl_bg).setBackgroundResource(R.mipmap.ic_menu_bg_right);
                    }
                }
                // The popup is 140 dp wide and (50 per entry plus 20) dp tall. For example, 3
                // entries at density 3.0 give 420 by 510 px.
                final PopupWindow window = new PopupWindow((int) (140 * ResourcesUtils.density()),
                        (int) ((50 * nvs.size() + 20) * ResourcesUtils.density()));
                window.setContentView(popupView);
                // 设置可获得焦点
                window.setFocusable(true);
                // 设置弹窗内可点击
                window.setTouchable(true);
                // 设置弹窗外可点击
                window.setOutsideTouchable(true);
                // A transparent background drawable is set so touches outside the popup dismiss
                // it, which PopupWindow needs on older Android versions.
                window.setBackgroundDrawable(new ColorDrawable(0x00000000));
                // 以v下边的x、y轴开始,设置弹窗位置
                window.showAsDropDown(v, 0, -(int) (20));
                LinearLayout llMenu = popupView.findViewById(R.id.ll_menu);
                // A 10 dp top padding is applied before the entry rows are rebuilt.
                llMenu.setPadding(0, (int) (10 * ResourcesUtils.density()), 0, 0);
                llMenu.removeAllViews();
                View view;
                TextView txtName;
                ImageView ivIcon;
                NameValue nv;
                View v_line;
                for (int i = 0; i < nvs.size(); i++) {
                    view = View.inflate(getActivity(), R.layout.view_popup_item, null);
                    ivIcon = view.findViewById(R.id.iv_icon);
                    txtName = view.findViewById(R.id.txt_name);
                    v_line = view.findViewById(R.id.v_line);
                    // The last row hides its divider.
                    if (i == nvs.size() - 1) {
                        ViewUtils.gone(v_line);
                    }
                    nv = nvs.get(i);
                    txtName.setText(nv.getName());
                    // In night mode the text is white and the icon comes from dialogResNight;
                    // otherwise it comes from dialogRes. Logo entries load their image from the
                    // URL in either mode.
                    if (sld.getBooleanFALSE("mode_night")) {
                        txtName.setTextColor(Color.WHITE);
                        v_line.setBackgroundColor(ResourcesUtils.getColor(R.color.popup_line));
                        if ("logo".equals(nv.getType())) {
                            ImageUtils.display(ivIcon, getImplUrl(nv.getValue().getString("url")), 0, 0);
                        } else {
                            ivIcon.setBackgroundResource(dialogResNight.get(nv.getType()));
                        }
                    } else {
                        if ("logo".equals(nv.getType())) {
                            ImageUtils.display(ivIcon, getImplUrl(nv.getValue().getString("url")), 0, 0);
                        } else {
                            ivIcon.setBackgroundResource(dialogRes.get(nv.getType()));
                        }
                    }
                    // The index is captured so each row's listener reads its own entry. The
                    // listener dismisses the popup first, then applies the same type rules as a
                    // single-entry tap.
                    final int finalI = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            window.dismiss();

                            NameValue nv = nvs.get(finalI);
                            if ("logo".equals(nv.getType())) {
                                DialogUtils.showToast("菜单配置有误！");
                            } else {
                                if ("qrcode".equals(nv.getType())) {
                                    startActivityForResult(new Intent(getActivity(), ScanActivity.class), 101);
                                } else if ("search".equals(nv.getType()) || "contact".equals(nv.getType())) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", nv.getValue().getString("url"));
                                    startActivity(H5Activity.class, bundle);
                                } else if ("mine".equals(nv.getType())) {
                                    startActivity(MineActivity.class, null);
                                } else if ("share_app".equals(nv.getType())) {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse("https://weixin2.vendor.example/resource/apps/download/#/download?sn=8895");
                                    intent.setData(content_url);
                                    startActivity(intent);
                                }
                            }

                        }
                    });
                    llMenu.addView(view);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", data.getStringExtra("QRCodeResult"));
                    startActivity(H5Activity.class, bundle);
                }
            }
        }
    }

    /**
     * Reapplies the theme-dependent look after a mode change, using the cached showHeader,
     * obj_system, weathers, ads and column with no parsing or network. It requires setData to have
     * run first. With two or more ads the slider is left as setData built it, and only the banner
     * cases are redrawn.
     */
    public void resetView() {
        if (showHeader) {
            ViewUtils.visible(rlHeaderBg);
            if (sld.getBooleanFALSE("mode_night")) {
                rlHeaderBg.setBackgroundColor(ResourcesUtils.getColor(R.color.main_color_night));
            } else {
                rlHeaderBg.setBackgroundColor(ResourcesUtils.getColor(R.color.main_color));
            }
        } else {
            rlHeaderBg.setBackgroundColor(0);
            ViewUtils.gone(rlHeaderBg);
        }

        boolean show_weather = obj_system.getBooleanValue("show_weather");
        int day_def = R.mipmap.img_home_banner_default;
        int night_def = R.mipmap.img_home_banner_default_night;
        int default_bg;
        if (show_weather) {
            if (CommonUtils.isEmpty(weathers)) {
                ViewUtils.gone(llWeather);
                default_bg = sld.getBooleanFALSE("mode_night") ? night_def : day_def;
            } else {
                ViewUtils.visible(llWeather);
                default_bg = sld.getBooleanFALSE("mode_night") ? night_def : R.mipmap.img_banner_weather;
            }
        } else {
            ViewUtils.gone(llWeather);
            default_bg = sld.getBooleanFALSE("mode_night") ? night_def : day_def;
        }

        if (CommonUtils.isEmpty(ads)) {
            ViewUtils.gone(slHome);
            ivBanner.setBackgroundResource(default_bg);
            ViewUtils.visible(ivBanner);
        } else if (ads.size() == 1) {
            ViewUtils.gone(slHome);
            ivBanner.setBackgroundResource(default_bg);
            ViewUtils.visible(ivBanner);
            ImageUtils.display(ivBanner, getImplUrl(ads.get(0).getImage()), default_bg, default_bg);
        }

        if (sld.getBooleanFALSE("mode_night")) {// 夜间
            srlHome.setBackgroundColor(ResourcesUtils.getColor(R.color.grid_bg_night));
            svBg.setBackgroundResource(R.mipmap.ic_home_bg);
            srlHome.setColorSchemeResources(R.color.main_color_night);
        } else {// 日间
            srlHome.setBackgroundColor(Color.WHITE);
            svBg.setBackgroundResource(0);
            srlHome.setColorSchemeResources(R.color.main_color);
        }

        // Padding uses the column count that setData cached and the same tablet and phone rules.
        if (AppUtils.isPad()) {
            if (column == 3) {
                sgvMenu.setPadding(ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_44), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_44), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_44), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_44));
            } else {
                sgvMenu.setPadding(ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_32), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_32), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_32), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_32));
            }
        } else {
            if (column == 3) {
                sgvMenu.setPadding(ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_22), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_22), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_22), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_22));
            } else {
                sgvMenu.setPadding(ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_12), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_12), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_12), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_12));
            }
        }

        // The adapter is told to redraw its items once the mode-dependent views are restyled.
        adapter.notifyDataSetChanged();
    }

}
