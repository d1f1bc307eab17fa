/*
 * Builds the home screen from JSON configuration cached in SharedLocalData under config_system and
 * config_header: header icons, weather panel, banner or slider, the menu list and day or night
 * colors, and it starts or stops the trace and post-data services as that configuration asks.
 * onActivityCreated first renders the cached configuration through setData, then onRefresh fetches
 * fresh configuration, stores it and runs setData again. EventBus events update menu badges and
 * the floating receiver button, whose blinking "connecting" icon is driven by stateRunnable on
 * stateHandler through the shared stateConnect value. Views are bound in onCreateView, sld and the
 * adapter are created in onActivityCreated before setData reads them, and the Realm opened in
 * onCreate is closed in onDestroy.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.activity.BaseActivity;
import com.android.app.lib.core.AsyncHttpRequest;
import com.android.app.lib.core.RequestCallback;
import com.android.app.lib.event.HandlerEvent;
import com.android.app.lib.model.BaseModel;
import com.android.app.lib.util.CommonUtils;
import com.android.app.lib.util.DialogUtils;
import com.android.app.lib.util.FileUtils;
import com.android.app.lib.util.ImageUtils;
import com.android.app.lib.util.JsonUtils;
import com.android.app.lib.util.ResourcesUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.util.ViewUtils;
import com.android.app.lib.widget.ScrollListView;
import com.clj.fastble.BleManager;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.activity.H5Activity;
import com.brinerex.hedaplatform.activity.MainActivity;
import com.brinerex.hedaplatform.activity.MineActivity;
import com.brinerex.hedaplatform.activity.ScanActivity;
import com.brinerex.hedaplatform.adapter.MenuNewAdapter;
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
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the two header icons and as the pull-to-refresh listener, so both
 * kinds of input come back into onClick and onRefresh of this fragment.
 */
public class HomeNewFragment extends HedaFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private SliderLayout slHome;
    /**
     * Its spinner is stopped only by the two callbacks of the config request in onRefresh, whether
     * that request succeeds or fails.
     */
    private VerticalSwipeRefreshLayout srlHome;
    /**
     * ivLeft and ivRight carry a List<NameValue> tag when they act as menu buttons; a null tag
     * means the side shows a remote logo or is hidden, and onClick then ignores the tap.
     */
    private ImageView ivLeft, ivRight, ivBanner, ivWeatherToday;
    private TextView txtSysName, txtCityName, txtTemperatureToday, txtDescToday, txtDescTorrow,
            txtTemperatureTorrow;
    private RelativeLayout rlSlider, rlHeaderBg;
    private LinearLayout llWeather, llBannerBg, llDescTorrow;
    private View vLine;
    /**
     * Opened in onCreate and handed both to the menu adapter and to getDeviceList; onDestroy
     * removes its listeners, closes it and sets it to null.
     */
    private Realm realm;
    /**
     * Assigned in onActivityCreated, so setData, onClick, resetView and the floating-button
     * listener can only read it after that point.
     */
    private SharedLocalData sld;
    /**
     * Floating receiver button; it is shown when a receiver MAC is saved under "ble_mac" and after
     * any connection-state event.
     */
    private DragView rlFloating;
    private TextView textVal;
    /**
     * Connection state used by the floating button: 0 before any attempt, 1 to 3 the three frames
     * of the connecting animation, 4 disconnected or failed, 5 connected.
     */
    private int stateConnect = 0;
    /**
     * Header icon for each NameValue type when a side has a single entry; "more" is used when a
     * side has several entries and opens a popup.
     */
    private Map<String, Integer> res = new HashMap<>(16);
    /**
     * Popup item icons for day mode; there is no "more" key because each popup row is one concrete
     * entry.
     */
    private Map<String, Integer> dialogRes = new HashMap<>(16);
    /**
     * Popup item icons for night mode, chosen when mode_night is true.
     */
    private Map<String, Integer> dialogResNight = new HashMap<>(16);
    /**
     * The same list instance is handed to the adapter, so setData replaces its contents in place
     * with clear and addAll rather than assigning a new list.
     */
    private List<MenuInfo> menus = null;
    private MenuNewAdapter adapter = null;
    private ScrollListView lvMenu;
    /**
     * Parsed from config_system in setData and read again by resetView, so resetView needs setData
     * to have run at least once.
     */
    private JSONObject obj_system;
    /**
     * A Handler built without a looper binds to the looper of the thread that constructs the
     * fragment; stateRunnable updates textVal through it.
     */
    private Handler stateHandler = new Handler();
    /**
     * Event code for connection-state events whose first object is a state string such as
     * "onConnectSuccess".
     */
    private static final int FLOATING_MSG = 2019041301;
    /**
     * Each run moves the animation one frame, 1 to 2 to 3 and back to 1, sets the matching icon
     * and reposts itself after 500 ms; removing callbacks before posting keeps a single pending
     * copy. Example: a tap at 0 ms shows frame 1, then frame 2 at 500 ms, frame 3 at 1000 ms and
     * frame 1 at 1500 ms, until an event sets state 4 or 5.
     */
    private Runnable stateRunnable = new Runnable() {
        @Override
        public void run() {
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
     * Kept after setData so resetView can redraw the banner without parsing the header
     * configuration again.
     */
    private List<ImageInfo> ads;
    /**
     * Kept after setData so resetView can pick the banner image that matches the weather panel.
     */
    private List<Weather> weathers;
    /**
     * 是否需要显示消息的小标签
     */
    private boolean needAlarmBadge = false;

    /**
     * Creates the fragment with an empty argument Bundle.
     */
    public static HomeNewFragment newInstance() {
        HomeNewFragment fragment = new HomeNewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // One Realm instance per fragment, matched by the close in onDestroy.
        realm = Realm.getDefaultInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // onCreateView can run again when the view is recreated while unregister happens only in
        // onDestroy; EventBus throws if the same subscriber registers twice, so the check avoids
        // that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view = inflater.inflate(R.layout.fragment_home_new, container, false);
        rlSlider = view.findViewById(R.id.rl_slider);
        // The slider height is two fifths of the screen width minus 32 dp. Example: a 1080 px wide
        // screen at density 3 gives (1080 − 96) × 2 / 5 = 393.6, cast down to 393 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, (int) ((ResourcesUtils.widthPixels() - 32 * ResourcesUtils.density()) * 2 / 5));
        rlSlider.setLayoutParams(params);
        ivLeft = view.findViewById(R.id.iv_left);
        txtSysName = view.findViewById(R.id.txt_sys_name);
        ivRight = view.findViewById(R.id.iv_right);
        slHome = view.findViewById(R.id.sl_home);
        ivBanner = view.findViewById(R.id.iv_banner);
        llWeather = view.findViewById(R.id.ll_weather);
        llBannerBg = view.findViewById(R.id.ll_banner_bg);
        txtCityName = view.findViewById(R.id.txt_city_name);
        ivWeatherToday = view.findViewById(R.id.iv_weather_today);
        txtTemperatureToday = view.findViewById(R.id.txt_temperature_today);
        txtDescToday = view.findViewById(R.id.txt_desc_today);
        vLine = view.findViewById(R.id.v_line);
        txtDescTorrow = view.findViewById(R.id.txt_desc_torrow);
        txtTemperatureTorrow = view.findViewById(R.id.txt_temperature_torrow);
        llDescTorrow = view.findViewById(R.id.ll_desc_torrow);
        rlHeaderBg = view.findViewById(R.id.rl_header_bg);
        rlFloating = view.findViewById(R.id.rl_floating);
        // When no BLE device is connected, a missing saved MAC only shows a toast and a saved MAC
        // starts a connection; when a device is connected, the receiver-info H5 page opens for it.
        rlFloating.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isEmpty(BleManager.getInstance().getAllConnectedDevice())) {
                    if (TextUtils.isEmpty(sld.getString("ble_mac"))) {
                        DialogUtils.showToast("接收器已断开，请先连接");
                    } else {
                        // Connecting starts only from state 0 or 4, so taps during the animation
                        // (1 to 3) or in state 5 while disconnected do not start a second attempt.
                        if (stateConnect == 0 || stateConnect == 4) {
                            stateConnect = 1;
                            textVal.setBackgroundResource(R.mipmap.ic_connecting1);
                            //开始连接
                            ((MainActivity) getActivity()).btConnect(sld.getString("ble_mac"));
                            stateHandler.removeCallbacks(stateRunnable);
                            stateHandler.postDelayed(stateRunnable, 500);
                        }
                    }
                } else {
                    Bundle bundle = new Bundle();
                    // Only the first connected device is used; its MAC goes into the page URL as
                    // the mac parameter.
                    bundle.putString("url", "/static/apps/noise/index.html#/receiver-info?load=disk&mac=" + BleManager
                            .getInstance().getAllConnectedDevice().get(0).getMac() + "&");
                    startActivity(H5Activity.class, bundle);
                }
            }
        });
        // The floating listener above reads textVal only on a click, which can happen only after
        // this assignment has run.
        textVal = view.findViewById(R.id.text_val);
        lvMenu = view.findViewById(R.id.slv_menu);
        srlHome = view.findViewById(R.id.srl_home);
        srlHome.setOnRefreshListener(this);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        // 设置自定义指示器
        slHome.setCustomIndicator((PagerIndicator) view.findViewById(R.id.indicator));
        // The keys match the type values of NameValue entries in the header configuration that
        // setData reads.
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
        // sld, menus and the adapter must exist before setData runs, because setData reads sld and
        // fills menus through the adapter.
        sld = new SharedLocalData();
        menus = new ArrayList<>();
        adapter = new MenuNewAdapter(getActivity(), realm, menus);
        lvMenu.setAdapter(adapter);
        // Cached configuration is drawn at once; onRefresh then requests fresh configuration and
        // redraws through setData when it arrives.
        setData();
        onRefresh();

        // The device list is requested only when the H5 package folder for the configured
        // CONFIG_SN contains a noise directory.
        if (new File(FileUtils.getDirsApp("/H5package") + "/" + sld.getString("CONFIG_SN") + "/noise").exists()) {
            getDeviceList(realm);
        }
        // The launch record is sent only when both cached coordinates are non-empty.
        if (!TextUtils.isEmpty(sld.getString("latitude")) && !TextUtils.isEmpty(sld.getString("longitude"))) {
            List<JSONObject> list = new ArrayList<>();
            UserBehaviorRecord userBehaviorRecord = new UserBehaviorRecord();
            userBehaviorRecord.setTime(System.currentTimeMillis());
            userBehaviorRecord.setUid(sld.getString("userId"));
            userBehaviorRecord.setName("APP启动进入首页");
            userBehaviorRecord.setMid("launcher");
            Map<String, Object> map = new HashMap<>();
            map.put("user_name", sld.getString("userName"));
            map.put("lng", sld.getString("longitude"));
            map.put("lat", sld.getString("latitude"));
            map.put("address", sld.getString("address"));
            userBehaviorRecord.setExt(JsonUtils.toJson(map));
            // The record goes through JSON into a JSONObject so that sn can be added and the
            // valid, loaded, managed and realm keys dropped, leaving just the record data in the
            // posted entry.
            JSONObject jsonObject = JSONObject.parseObject(JsonUtils.toJson(userBehaviorRecord));
            jsonObject.put("sn", sld.getString("CONFIG_SN"));
            jsonObject.remove("valid");
            jsonObject.remove("loaded");
            jsonObject.remove("managed");
            jsonObject.remove("realm");
            list.add(jsonObject);

            // The body has the shape {"data": [entry]}; both callbacks are empty, so the outcome
            // of the upload is not used.
            Map<String, Object> postions = new HashMap<>();
            postions.put("data", list);
            AsyncHttpRequest.postJson("https://service.example/measure/app/action/log.json", postions,
                    new RequestCallback<BaseModel<JSONObject>>() {
                        @Override
                        public void onFailure(int code, IOException e) {
                        }

                        @Override
                        public void onSuccess(BaseModel<JSONObject> model) {
                        }
                    });
        }

        // The floating button appears only for a saved receiver MAC, and its icon reflects whether
        // the BLE manager reports any connected device right now.
        if (!TextUtils.isEmpty(sld.getString("ble_mac"))) {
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
    }

    @Override
    public void onStart() {
        super.onStart();
        // The slider cycles only while the fragment is started; onStop halts it again.
        slHome.startAutoCycle();
    }

    @Override
    public void onStop() {
        super.onStop();
        slHome.stopAutoCycle();
    }

    @Override
    public void onDestroy() {
        // Change listeners are removed before closing so none fire on a closed Realm.
        if (realm != null) {
            realm.removeAllChangeListeners();
            realm.close();
            realm = null;
        }
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
        // Stops the animation loop so it cannot touch textVal after the fragment is destroyed.
        stateHandler.removeCallbacks(stateRunnable);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because every branch changes views or notifies the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HandlerEvent event) {
        // Event 1 carries a JSON object whose params hold badge counts. For each menu child the
        // key is aid + "badge", falling back to that key + remark when the first count is 0;
        // fastjson's getIntValue yields 0 for a missing key. Example: aid 42 with remark "x" reads
        // "42badge" and, if that is 0, "42badgex". A non-zero count becomes the badge, while a
        // zero count leaves the old badge unchanged.
        if (event.getWhat() == 1 && event.getObjs() != null) {
            if (!CommonUtils.isEmpty(menus)) {
                JSONObject pb = (JSONObject) event.getObjs()[0];
                String type = pb.getString("type");
                String groupType = pb.getString("groupType");
                JSONObject params = pb.getJSONObject("params");
                for (MenuInfo menuInfo : menus) {
                    if (!CommonUtils.isEmpty(menuInfo.getChildren())) {
                        for (MenuInfo menuInfo1 : menuInfo.getChildren()) {
                            // Children whose app code is "message" get "0" from this event instead
                            // of a count from params.
                            if ("message".equals(StringUtils.getAppCode(menuInfo1.getValue()))) {
                                menuInfo1.setBagde("0");
                            } else {
                                String key = menuInfo1.getAid() + "badge";
                                String value = params.getIntValue(key) + "";
                                if ("0".equals(value)) {
                                    value = params.getIntValue(key + menuInfo1.getRemark()) + "";
                                }
                                if (!"0".equals(value)) {
                                    menuInfo1.setBagde(value);
                                }
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else if (event.getWhat() == 18111301 && event.getObjs() != null) {
            if (!CommonUtils.isEmpty(menus)) {
                for (MenuInfo menuInfo : menus) {
                    if (!CommonUtils.isEmpty(menuInfo.getChildren())) {
                        for (MenuInfo menuInfo1 : menuInfo.getChildren()) {
                            if ("message".equals(StringUtils.getAppCode(menuInfo1.getValue()))) {
                                menuInfo1.setBagde("");
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else if (event.getWhat() == FLOATING_MSG && event.getObjs() != null) {
            String state = (String) event.getObjs()[0];
            if (!TextUtils.isEmpty(state)) {
                if ("onConnectSuccess".equals(state)) {
                    stateConnect = 5;
                    textVal.setBackgroundResource(R.mipmap.ic_connect);
                    rlFloating.setVisibility(View.VISIBLE);
                } else if ("onPassiveDisConnected".equals(state)) {
                    stateConnect = 4;
                    textVal.setBackgroundResource(R.mipmap.ic_disconnect);
                    rlFloating.setVisibility(View.VISIBLE);
                } else if ("onActiveDisConnected".equals(state)) {
                    stateConnect = 4;
                    textVal.setBackgroundResource(R.mipmap.ic_disconnect);
                    rlFloating.setVisibility(View.VISIBLE);
                } else if ("onConnectFail".equals(state)) {
                    stateConnect = 4;
                    textVal.setBackgroundResource(R.mipmap.ic_disconnect);
                    rlFloating.setVisibility(View.VISIBLE);
                } else {
                    stateConnect = 4;
                    textVal.setBackgroundResource(R.mipmap.ic_disconnect);
                    rlFloating.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Applies the cached configuration to services and views. It expects config_system and
     * config_header in sld to hold JSON objects and needs views, sld, menus and the adapter in
     * place, so it runs only from onActivityCreated and after a successful config refresh.
     */
    private void setData() {
        String config = sld.getString("config_system");

        // The trace service is stopped first and started again only where the code below allows
        // it, so each call leaves it in the state the current configuration asks for.
        HedaApplication.getInstance().stopTraceService();
        // 初始化远程访问
        obj_system = JSONObject.parseObject(config);
        JSONObject visit = obj_system.getJSONObject("visit");
        if (visit != null) {
            boolean enable = visit.getBooleanValue("upload");
            int interval = visit.getIntValue("interval");
            // Event 20060901 carries the remote-visit upload flag and interval to whichever
            // subscriber handles it.
            HandlerEvent e = new HandlerEvent(20060901, enable, interval);
            EventBus.getDefault().post(e);
        }

        // 初始化轨迹上传
        JSONObject trace = obj_system.getJSONObject("trace");
        if (trace != null) {
            // The point and upload intervals are saved before the service may be started below.
            sld.put("trace_location_interval", trace.getIntValue("fpoint"));
            sld.put("trace_upload_interval", trace.getIntValue("fupload"));
            // With handle "auto" the server decides: status 1 turns tracing on and stores that
            // choice. Any other handle keeps the user's saved is_trace_upload flag.
            if ("auto".equals(trace.getString("handle"))) {
                if (trace.getIntValue("status") == 1) {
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

        // 初始化实时上传
        HedaApplication.getInstance().stopPostDataService();
        // The post-data service, stopped just above, is started again only when mode is "start";
        // its interval is saved first.
        JSONObject postData = obj_system.getJSONObject("post_data");
        if (postData != null) {
            sld.put("post_data_interval", postData.getIntValue("interval"));
            if ("start".equals(postData.getString("mode"))) {
                HedaApplication.getInstance().startPostDataService();
            }
        }

        // A "badgew" value of 0 clears the launcher icon count; any other value is shown as the
        // count.
        if (JsonUtils.getInt(config, "badgew") == 0) {
            ShortcutBadger.removeCount(getActivity());
        } else {
            ShortcutBadger.applyCount(getActivity(), JsonUtils.getInt(config, "badgew"));
        }
        // With show true the configured type sets mode_night only once, marked by
        // need_set_default_mode, and after that the stored mode is kept; with show false the
        // configured type overrides mode_night on every call.
        JSONObject theme_obj = JSONObject.parseObject(JsonUtils.getString(config, "theme"));
        if (theme_obj != null) {
            if (theme_obj.getBooleanValue("show")) {
                if (TextUtils.isEmpty(sld.getString("need_set_default_mode"))) {
                    sld.put("mode_night", "night".equals(theme_obj.getString("type")));
                    sld.put("need_set_default_mode", "SET_DEFAULT_MODE");
                }
            } else {
                sld.put("mode_night", "night".equals(theme_obj.getString("type")));
            }
        }
        // A saved systemName wins, so once a name is stored a later configuration name does not
        // change the title.
        if (TextUtils.isEmpty(sld.getString("systemName"))) {
            txtSysName.setText(JsonUtils.getString(config, "name"));
            sld.put("systemName", JsonUtils.getString(config, "name"));
        } else {
            txtSysName.setText(sld.getString("systemName"));
        }
        // Fallback banner when no ad image is used: the weather variants (day or night) when
        // weather is shown, the night banner when there is no weather in night mode, and
        // ic_banner_new otherwise.
        int ics_banner_new = R.mipmap.ic_banner_new;
        if (obj_system.getBooleanValue("show_weather")) {
            String weather = sld.getString("getWeather");
            // A cached "{}" counts as no weather, the same as an empty list.
            if ("{}".equals(weather)) {
                weathers = null;
            } else {
                weathers = JsonUtils.getList(weather, Weather.class);
            }
            if (!CommonUtils.isEmpty(weathers)) {
                ViewUtils.visible(llWeather);
                if (sld.getBooleanFALSE("mode_night")) {
                    ics_banner_new = R.mipmap.ic_banner_new_weather_night;
                } else {
                    ics_banner_new = R.mipmap.ic_banner_new_weather;
                }
                Weather weatherToday = weathers.get(0);
                txtCityName.setText(weatherToday.getCity());
                ImageUtils.display(ivWeatherToday, getImplUrl(weatherToday.getDay_img()), 0, 0);
                // The night low and the day high are shown on two lines.
                txtTemperatureToday.setText(weatherToday.getNight_templow() + "\n" + weatherToday.getDay_temphigh());
                txtDescToday.setText(weatherToday.getDay_weather() + " " + weatherToday.getDay_winddirect());
                // With a single day of forecast the tomorrow block and its divider become
                // invisible, not gone, so the layout keeps its space.
                if (weathers.size() == 1) {
                    ViewUtils.invisible(llDescTorrow);
                    ViewUtils.invisible(vLine);
                } else {
                    ViewUtils.visible(llDescTorrow);
                    ViewUtils.visible(vLine);
                    Weather weatherTorrow = weathers.get(1);
                    // The weather text sits on the first line and the range on the second; for a
                    // low of 12 and a high of 20 the range reads "12°C～20°C".
                    txtDescTorrow.setText("明天  " + weatherTorrow.getDay_weather() + "\n" + weatherTorrow
                            .getNight_templow() + "°C～" + weatherTorrow.getDay_temphigh() + "°C");
                    txtTemperatureTorrow.setText(weatherTorrow.getDay_winddirect());
                }
            } else {
                ViewUtils.gone(llWeather);
                if (sld.getBooleanFALSE("mode_night")) {
                    ics_banner_new = R.mipmap.ic_banner_new_night;
                }
            }
        } else {
            ViewUtils.gone(llWeather);
            if (sld.getBooleanFALSE("mode_night")) {
                ics_banner_new = R.mipmap.ic_banner_new_night;
            }
        }

        // Each header side works the same way: an empty list hides the icon; one "logo" entry
        // shows a remote image without a tag; one other entry is tagged and shows its icon from
        // res; several entries are tagged and show "more", which opens a popup.
        JSONObject obj_header = JSONObject.parseObject(sld.getString("config_header"));
        List<NameValue> left = JsonUtils.getList(obj_header.getString("left"), NameValue.class);
        if (CommonUtils.isEmpty(left)) {
            ViewUtils.gone(ivLeft);
        } else {
            if (left.size() == 1) {
                NameValue left1 = left.get(0);
                // A logo gets no tag, so onClick ignores taps on it and the tinting below leaves
                // it uncolored.
                if ("logo".equals(left1.getType())) {
                    ImageUtils.display(ivLeft, getImplUrl(left1.getValue().getString("url")), 0, 0);
                } else {
                    // The tag is set even when the type is empty, so onClick still dispatches the
                    // entry.
                    ivLeft.setTag(left);
                    if (!TextUtils.isEmpty(left1.getType())) {
                        ivLeft.setImageResource(res.get(left1.getType()));
                    }
                }
            } else {
                ivLeft.setTag(left);
                ivLeft.setImageResource(res.get("more"));
            }
        }
        // Same rules as the left side, applied to the right icon.
        List<NameValue> right = JsonUtils.getList(obj_header.getString("right"), NameValue.class);
        if (CommonUtils.isEmpty(right)) {
            ViewUtils.gone(ivRight);
        } else {
            if (right.size() == 1) {
                NameValue right1 = right.get(0);
                if ("logo".equals(right1.getType())) {
                    ImageUtils.display(ivRight, getImplUrl(right1.getValue().getString("url")), 0, 0);
                } else {
                    ivRight.setTag(right);
                    if (!TextUtils.isEmpty(right1.getType())) {
                        ivRight.setImageResource(res.get(right1.getType()));
                    }
                }
            } else {
                ivRight.setTag(right);
                ivRight.setImageResource(res.get("more"));
            }
        }

        // No ads shows the fallback banner; one ad shows its image, or the fallback when the image
        // is empty, with no click action; several ads build the slider, skipping null entries.
        ads = JsonUtils.getList(obj_header.getString("ads"), ImageInfo.class);
        if (CommonUtils.isEmpty(ads)) {
            ViewUtils.gone(slHome);
            ivBanner.setImageResource(ics_banner_new);
            ViewUtils.visible(ivBanner);
        } else {
            if (ads.size() == 1) {
                ViewUtils.gone(slHome);
                if (TextUtils.isEmpty(ads.get(0).getImage())) {
                    ivBanner.setImageResource(ics_banner_new);
                } else {
                    ImageUtils.display(ivBanner, getImplUrl(ads.get(0).getImage()), 0, 0);

                }
                ViewUtils.visible(ivBanner);
            } else {
                ViewUtils.gone(ivBanner);
                List<BaseSliderView> views = new ArrayList<>();
                for (ImageInfo info : ads) {
                    if (info != null) {
                        DefaultSliderView sliderView = new DefaultSliderView(getActivity());
                        if (TextUtils.isEmpty(info.getImage())) {
                            sliderView.image(ics_banner_new);
                        } else {
                            sliderView.image(getImplUrl(info.getImage()));
                        }
                        sliderView.setScaleType(BaseSliderView.ScaleType.CenterCrop).setOnSliderClickListener
                                (new BaseSliderView.OnSliderClickListener() {
                                    @Override
                                    public void onSliderClick(BaseSliderView slider) {
                                        // A slide opens its href in the H5 page only when the href
                                        // is non-empty.
                                        if (!TextUtils.isEmpty(info.getHref())) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("url", getImplUrl(info.getHref()));
                                            startActivity(H5Activity.class, bundle);
                                        }
                                    }
                                });
                        // Slides load their images through the shared Picasso instance.
                        sliderView.setPicasso(Picasso.get());
                        views.add(sliderView);
                    }
                }
                // Old slides are removed first, so a refresh replaces the slider contents instead
                // of appending to them.
                slHome.removeAllSliders();
                for (BaseSliderView v : views) {
                    slHome.addSlider(v);
                }
                ViewUtils.visible(slHome);
            }
        }

        // Stored in a field so resetView can apply the same header rule later.
        showHeader = obj_header.getBooleanValue("show_header");
        if (showHeader) {
            ViewUtils.visible(rlHeaderBg);
            if (sld.getBooleanFALSE("mode_night")) {
                rlHeaderBg.setBackgroundColor(ResourcesUtils.getColor(R.color.home_new_night));
            } else {
                rlHeaderBg.setBackgroundColor(ResourcesUtils.getColor(R.color.white));
            }
        } else {
            ViewUtils.gone(rlHeaderBg);
            rlHeaderBg.setBackgroundColor(Color.TRANSPARENT);
        }

        // The menu list is replaced only when the configuration holds a non-empty list; an empty
        // or missing list keeps the previous menus.
        List<MenuInfo> list = JsonUtils.getList(JsonUtils.getString(config, "menus"), MenuInfo.class);
        if (!CommonUtils.isEmpty(list)) {
            menus.clear();
            menus.addAll(list);
            adapter.notifyDataSetChanged();
        }

        // Only tagged header icons are tinted, white at night and main_color by day, so remote
        // logos keep their own colors.
        if (sld.getBooleanFALSE("mode_night")) {
            srlHome.setColorSchemeResources(R.color.home_new_night);
            QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
            if (ivLeft.getTag() != null) {
                ivLeft.setColorFilter(Color.WHITE);
            }
            if (ivRight.getTag() != null) {
                ivRight.setColorFilter(Color.WHITE);
            }
            txtSysName.setTextColor(ResourcesUtils.getColor(R.color.white));
            llBannerBg.setBackgroundColor(ResourcesUtils.getColor(R.color.home_new_night));
            srlHome.setBackgroundColor(ResourcesUtils.getColor(R.color.home_new_night));
        } else {
            srlHome.setColorSchemeResources(R.color.main_color);
            QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
            if (ivLeft.getTag() != null) {
                ivLeft.setColorFilter(ResourcesUtils.getColor(R.color.main_color));
            }
            if (ivRight.getTag() != null) {
                ivRight.setColorFilter(ResourcesUtils.getColor(R.color.main_color));
            }
            txtSysName.setTextColor(ResourcesUtils.getColor(R.color.grey_900));
            llBannerBg.setBackgroundColor(ResourcesUtils.getColor(R.color.white));
            srlHome.setBackgroundColor(ResourcesUtils.getColor(R.color.white));
        }

        ivBanner.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Runs after the menus are replaced, so setBadge marks the new menu objects.
        getBadge();
    }

    /**
     * Requests the first page of message types, index 1 and size 10, and sets needAlarmBadge when
     * any returned row has read equal to 0; a non-zero code, no rows or a network failure clear
     * the flag. setHeaders is called before the request, as it is before every request in
     * onRefresh.
     */
    private void getBadge() {
        setHeaders();
        Map<String, Object> map = new HashMap<>(16);
        map.put("index", 1);
        map.put("size", 10);
        // 获取消息红点
        AsyncHttpRequest.postJson(getImplUrl("/app/v1.0/message/page/types.json"), map,
                new RequestCallback<BaseModel<JSONObject>>() {
                    @Override
                    public void onSuccess(BaseModel<JSONObject> model) {
                        if (model.getCode() == 0) {
                            List<JSONObject> list = JsonUtils.getList(model.getResponse().getString("rows"),
                                    JSONObject.class);
                            if (!CommonUtils.isEmpty(list)) {
                                boolean alarm = false;
                                // Only the rows of that first page are checked, and the loop stops
                                // at the first unread one.
                                for (JSONObject json : list) {
                                    if (json.getIntValue("read") == 0) {
                                        alarm = true;
                                        break;
                                    }
                                }

                                if (!alarm) {
                                    needAlarmBadge = false;
                                } else {
                                    needAlarmBadge = true;
                                }
                                setBadge();
                            } else {
                                needAlarmBadge = false;
                                setBadge();
                            }
                        } else {
                            needAlarmBadge = false;
                            setBadge();
                        }
                    }

                    @Override
                    public void onFailure(int code, IOException e) {
                        needAlarmBadge = false;
                        setBadge();
                    }
                });
    }

    /**
     * Acts only when the flag is set: it clears the flag and sets "0" on every "message" child.
     * With the flag off, existing badges are left as they are.
     */
    private void setBadge() {
        if (needAlarmBadge) {
            needAlarmBadge = false;
            if (!CommonUtils.isEmpty(menus)) {
                for (MenuInfo menuInfo : menus) {
                    if (!CommonUtils.isEmpty(menuInfo.getChildren())) {
                        for (MenuInfo menuInfo1 : menuInfo.getChildren()) {
                            if ("message".equals(StringUtils.getAppCode(menuInfo1.getValue()))) {
                                menuInfo1.setBagde("0");
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reads the list stored on the tapped icon by setData; a single entry is handled at once,
     * several entries open a popup, and a null tag does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            List<NameValue> list = (List<NameValue>) v.getTag();
            if (list.size() == 1) {
                NameValue value = list.get(0);
                // A logo entry has no action, so a "menu configuration error" toast is shown
                // instead.
                if ("logo".equals(value.getType())) {
                    DialogUtils.showToast("菜单配置有误！");
                } else {
                    if ("qrcode".equals(value.getType())) {
                        // Request code 101 is the one onActivityResult checks for the scan result.
                        startActivityForResult(new Intent(getActivity(), ScanActivity.class), 101);
                    } else if ("search".equals(value.getType())) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("url", value.getValue().getString("url"));
                        startActivity(H5Activity.class, bundle1);
                    } else if ("contact".equals(value.getType())) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("url", value.getValue().getString("url"));
                        startActivity(H5Activity.class, bundle1);
                    } else if ("mine".equals(value.getType())) {
                        startActivity(MineActivity.class, null);
                    } else if ("share_app".equals(value.getType())) {
                        // share_app opens a fixed download page through ACTION_VIEW, so whatever
                        // app handles that URL shows it.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse("https://service.example/resource/apps/download/#/download?sn=8895");
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                }
            } else {
                View popupView;
                // The popup layout and its background come from which icon was tapped and from
                // mode_night.
                if (v.getId() == R.id.iv_left) {
                    popupView = LayoutInflater.from(getActivity()).inflate(R.layout
                            .view_popup_left, null, false);
                    if (sld.getBooleanFALSE("mode_night")) {
                        popupView.findViewById(R.id.rl_bg).setBackgroundResource(R.mipmap
                                .ic_menu_bg_left_night);
                    } else {
                        popupView.findViewById(R.id.rl_bg).setBackgroundResource(R.mipmap
                                .ic_menu_bg_left);
                    }
                } else {
                    popupView = LayoutInflater.from(getActivity()).inflate(R.layout
                            .view_popup_right, null, false);
                    if (sld.getBooleanFALSE("mode_night")) {
                        popupView.findViewById(R.id.rl_bg).setBackgroundResource(R.mipmap
                                .ic_menu_bg_right_night);
                    } else {
                        popupView.findViewById(R.id.rl_bg).setBackgroundResource(R.mipmap
                                .ic_menu_bg_right);
                    }
                }
                // The popup is 140 dp wide and (10 + 50 per entry + 10) dp high. Example: three
                // entries at density 2 give 140 × 2 = 280 px by (10 + 150 + 10) × 2 = 340 px.
                final int width = (int) (140 * ResourcesUtils.density());
                int height = (int) ((10 + list.size() * 50 + 10) * ResourcesUtils.density());
                final PopupWindow window = new PopupWindow(width, height);
                window.setContentView(popupView);
                window.setFocusable(true);
                // A transparent background together with outside-touchable lets a tap outside the
                // popup dismiss it.
                window.setBackgroundDrawable(new ColorDrawable(0x00000000));
                window.setOutsideTouchable(true);
                window.setTouchable(true);
                // Drops below the tapped icon, shifted up by 20 px.
                window.showAsDropDown(v, 0, -20);

                LinearLayout llMenu = popupView.findViewById(R.id.ll_menu);
                // The 10 dp top padding matches the leading 10 dp in the height calculation.
                llMenu.setPadding(0, (int) (10 * ResourcesUtils.density()), 0, 0);
                llMenu.removeAllViews();
                for (int i = 0; i < list.size(); i++) {
                    View view = View.inflate(getActivity(), R.layout.view_popup_item, null);
                    ImageView imgIcon = view.findViewById(R.id.iv_icon);
                    TextView textName = view.findViewById(R.id.txt_name);
                    View lineView = view.findViewById(R.id.v_line);
                    // The last row hides its divider.
                    if (i == list.size() - 1) {
                        ViewUtils.gone(lineView);
                    }
                    final NameValue value = list.get(i);

                    textName.setText(value.getName());

                    // Night mode sets white text and the popup_line divider color; each row's icon
                    // comes from dialogResNight or dialogRes by type, while a logo row loads its
                    // remote image instead.
                    if (sld.getBooleanFALSE("mode_night")) {
                        textName.setTextColor(Color.WHITE);
                        lineView.setBackgroundColor(ResourcesUtils.getColor(R.color.popup_line));
                        if ("logo".equals(value.getType())) {
                            ImageUtils.display(imgIcon, getImplUrl(value.getValue().getString("url")), 0, 0);
                        } else {
                            imgIcon.setBackgroundResource(dialogResNight.get(value.getType()));
                        }
                    } else {
                        if ("logo".equals(value.getType())) {
                            ImageUtils.display(imgIcon, getImplUrl(value.getValue().getString("url")), 0, 0);
                        } else {
                            imgIcon.setBackgroundResource(dialogRes.get(value.getType()));
                        }
                    }
                    // The index is copied to a final local so the click listener below can read
                    // the row's entry.
                    final int position = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup is dismissed first; the action for each type matches the
                            // single-entry branch above.
                            window.dismiss();
                            NameValue value = list.get(position);
                            if ("logo".equals(value.getType())) {
                                DialogUtils.showToast("菜单配置有误！");
                            } else if ("qrcode".equals(value.getType())) {
                                startActivityForResult(new Intent(getActivity(), ScanActivity.class), 101);
                            } else if ("search".equals(value.getType())) {
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("url", value.getValue().getString("url"));
                                startActivity(H5Activity.class, bundle1);
                            } else if ("contact".equals(value.getType())) {
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("url", value.getValue().getString("url"));
                                startActivity(H5Activity.class, bundle1);
                            } else if ("mine".equals(value.getType())) {
                                startActivity(MineActivity.class, null);
                            } else if ("share_app".equals(value.getType())) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse("https://service.example/resource/apps/download/#/download?sn=8895");
                                intent.setData(content_url);
                                startActivity(intent);
                            }
                        }
                    });
                    llMenu.addView(view);
                }
            }
        }
    }


    /**
     * Only a successful scan from request 101 with data is handled; the scanned text is used as is
     * for the H5 page URL.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", data.getStringExtra("QRCodeResult"));
            startActivity(H5Activity.class, bundle);
        }
    }

    /**
     * Sends three independent requests; only the config request closes the dialog and stops the
     * refresh spinner. On code 0 it stores header, system and footer, posts "HOME" (0) and "MINE"
     * (1813), reruns setData on the new data and requests devices when the noise folder exists. A
     * non-zero code calls showMessage and a failure calls showNetworkError.
     */
    @Override
    public void onRefresh() {
        UIUtils.checkH5((BaseActivity) getActivity());
        setHeaders();
        Map<String, Object> map1 = new HashMap<>(16);
        AsyncHttpRequest.postJson(getImplUrl("/app/v1.0/config.json"), map1,
                new RequestCallback<BaseModel<CustomConfig>>() {
                    @Override
                    public void onSuccess(BaseModel<CustomConfig> model) {
                        DialogUtils.closeDialog();
                        srlHome.setRefreshing(false);
                        if (model.getCode() == 0) {
                            CustomConfig config = model.getResponse();
                            SharedLocalData sld = new SharedLocalData();
                            sld.put("config_header", JsonUtils.toJson(config.getHeader()));
                            sld.put("config_system", JsonUtils.toJson(config.getSystem()));
                            sld.put("config_footer", JsonUtils.toJson(config.getFooter()));

                            // Both events are posted before setData runs, right after the new
                            // configuration is stored.
                            HandlerEvent event = new HandlerEvent(0, "HOME");
                            EventBus.getDefault().post(event);

                            HandlerEvent event1 = new HandlerEvent(1813, "MINE");
                            EventBus.getDefault().post(event1);

                            // Runs after the three values are stored, so it reads the fresh
                            // configuration rather than the old cache.
                            setData();

                            if (new File(FileUtils.getDirsApp("/H5package") + "/" + sld.getString("CONFIG_SN")
                                    + "/noise").exists()) {
                                getDeviceList(realm);
                            }
                        } else {
                            showMessage(model);
                        }
                    }

                    @Override
                    public void onFailure(int code, IOException e) {
                        srlHome.setRefreshing(false);
                        showNetworkError();
                    }
                });


        setHeaders();
        Map<String, Object> map2 = new HashMap<>(16);
        // Dictionary data is stored under app_dict on code 0; failures leave the previous value in
        // place.
        AsyncHttpRequest.postJson(getImplUrl("/app/wms/v1.0/dict/list.json"), map2,
                new RequestCallback<BaseModel<JSONObject>>() {
                    @Override
                    public void onSuccess(BaseModel<JSONObject> model) {
                        if (model.getCode() == 0) {
                            sld.put("app_dict", model.getResponse().toString());
                        }
                    }

                    @Override
                    public void onFailure(int code, IOException e) {
                    }
                });

        setHeaders();
        Map<String, Object> map3 = new HashMap<>(16);
        // Customer data is stored under app_customer on code 0; failures leave the previous value
        // in place.
        AsyncHttpRequest.postJson(getImplUrl("/app/wms/v1.0/customer/query.json"), map3,
                new RequestCallback<BaseModel<JSONObject>>() {
                    @Override
                    public void onSuccess(BaseModel<JSONObject> model) {
                        if (model.getCode() == 0) {
                            new SharedLocalData().put("app_customer", model.getResponse().toString());
                        }
                    }

                    @Override
                    public void onFailure(int code, IOException e) {

                    }
                });
    }

    /**
     * Set by setData and read by resetView; it stays false until setData has run.
     */
    private boolean showHeader = false;

    /**
     * Redraws the header background, fallback banner and day or night colors from state cached by
     * setData (showHeader, obj_system, weathers, ads) without reading the configuration again, so
     * a new mode_night value takes effect. It must run after setData; with more than one ad it
     * leaves the slider as setData built it, and the weather texts are not rewritten.
     */
    public void resetView() {
        if (showHeader) {
            ViewUtils.visible(rlHeaderBg);
            if (sld.getBooleanFALSE("mode_night")) {
                rlHeaderBg.setBackgroundColor(ResourcesUtils.getColor(R.color.home_new_night));
            } else {
                rlHeaderBg.setBackgroundColor(ResourcesUtils.getColor(R.color.white));
            }
        } else {
            rlHeaderBg.setBackgroundColor(Color.TRANSPARENT);
            ViewUtils.gone(rlHeaderBg);
        }
        // Picks the fallback banner with the same rules setData uses.
        int icon_url = R.mipmap.ic_banner_new;
        if (obj_system.getBooleanValue("show_weather")) {
            if (!CommonUtils.isEmpty(weathers)) {
                ViewUtils.visible(llWeather);
                if (sld.getBooleanFALSE("mode_night")) {
                    icon_url = R.mipmap.ic_banner_new_weather_night;
                } else {
                    icon_url = R.mipmap.ic_banner_new_weather;
                }
            } else {
                ViewUtils.gone(llWeather);
                if (sld.getBooleanFALSE("mode_night")) {
                    icon_url = R.mipmap.ic_banner_new_night;
                }
            }
        } else {
            ViewUtils.gone(llWeather);
            if (sld.getBooleanFALSE("mode_night")) {
                icon_url = R.mipmap.ic_banner_new_night;
            }
        }

        if (CommonUtils.isEmpty(ads)) {
            ViewUtils.gone(slHome);
            ivBanner.setImageResource(icon_url);
            ViewUtils.visible(ivBanner);
        } else {
            if (ads.size() == 1) {
                ViewUtils.gone(slHome);
                if (TextUtils.isEmpty(ads.get(0).getImage())) {
                    ivBanner.setImageResource(icon_url);
                } else {
                    ImageUtils.display(ivBanner, getImplUrl(ads.get(0).getImage()), 0, 0);

                }
                ViewUtils.visible(ivBanner);
            }
        }

        if (sld.getBooleanFALSE("mode_night")) {
            srlHome.setColorSchemeResources(R.color.home_new_night);
            QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
            if (ivLeft.getTag() != null) {
                ivLeft.setColorFilter(Color.WHITE);
            }
            if (ivRight.getTag() != null) {
                ivRight.setColorFilter(Color.WHITE);
            }
            txtSysName.setTextColor(ResourcesUtils.getColor(R.color.white));
            llBannerBg.setBackgroundColor(ResourcesUtils.getColor(R.color.home_new_night));
            srlHome.setBackgroundColor(ResourcesUtils.getColor(R.color.home_new_night));
        } else {
            srlHome.setColorSchemeResources(R.color.main_color);
            QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
            if (ivLeft.getTag() != null) {
                ivLeft.setColorFilter(ResourcesUtils.getColor(R.color.main_color));
            }
            if (ivRight.getTag() != null) {
                ivRight.setColorFilter(ResourcesUtils.getColor(R.color.main_color));
            }
            txtSysName.setTextColor(ResourcesUtils.getColor(R.color.grey_900));
            llBannerBg.setBackgroundColor(ResourcesUtils.getColor(R.color.white));
            srlHome.setBackgroundColor(ResourcesUtils.getColor(R.color.white));
        }

        // Notifies the adapter so the menu rows are drawn again after the mode change.
        adapter.notifyDataSetChanged();
    }

}
