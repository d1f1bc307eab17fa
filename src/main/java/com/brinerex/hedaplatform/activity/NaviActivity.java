/*
 * Runs turn-by-turn driving navigation over a list of points passed in the launching Intent, and
 * speaks each guidance text aloud. onCreate reads the points and an optional JSON strategy,
 * connects the navigation view and the shared navigation engine to this activity as listener, and
 * configures a speech synthesizer. When the engine reports it is ready, onInitNaviSuccess requests
 * a route, and each successful calculation starts navigation. Lists longer than 18 points are
 * driven in legs with at most 16 waypoints each: the first leg ends at index 17, and each arrival
 * at a leg's end makes onArriveDestination request the next leg, using times as the shared leg
 * counter.
 */
package com.brinerex.hedaplatform.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.android.app.lib.event.HandlerEvent;
import com.android.app.lib.util.AppUtils;
import com.android.app.lib.util.CommonUtils;
import com.android.app.lib.util.FileUtils;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.brinerex.hedaplatform.R;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class NaviActivity extends HedaActivity implements AMapNaviViewListener, AMapNaviListener {
    private AMapNaviView naviView;
    private AMapNavi navi;
    private SpeechSynthesizer speech;
    /**
     * Route points in travel order, replaced in onCreate by the "points" extra. For long lists,
     * indexes 0, 17, 34 and so on are leg boundaries, each one both the end of one leg and the
     * start of the next.
     */
    private ArrayList<NaviLatLng> points = new ArrayList<>();
    /**
     * Optional route preferences parsed from the "strategy" extra; it stays null when that extra
     * is absent or empty, and onInitNaviSuccess then uses default flags.
     */
    private JSONObject strategyObj;
    /**
     * Number of legs requested after the first; it starts at 0 and only onArriveDestination
     * increments it, so the current leg starts at index times * 17.
     */
    private int times = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_navi;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Without extras there is nothing to navigate, so the activity closes before any view,
        // engine or synthesizer is set up.
        if (bundle == null) {
            finish();
            return;
        }
        // The list is stored as read; both route methods check it with CommonUtils.isEmpty before
        // indexing into it.
        points = bundle.getParcelableArrayList("points");
        if (!TextUtils.isEmpty(bundle.getString("strategy"))) {
            strategyObj = JSONObject.parseObject(bundle.getString("strategy"));
        }
        naviView = findViewById(R.id.navi);
        naviView.setAMapNaviViewListener(this);
        naviView.onCreate(savedInstanceState);
        // The engine comes from getInstance with the application context, and this activity
        // registers as its listener, so the engine's ready, route, guidance and arrival callbacks
        // land in the methods below; onDestroy destroys it.
        navi = AMapNavi.getInstance(getApplicationContext());
        navi.addAMapNaviListener(this);
        // 要使用语音功能，需要在此处添加相应代码加载讯飞语音引擎
        SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
        // 初始化合成对象
        speech = SpeechSynthesizer.createSynthesizer(this, null);
        // Passing null for "params" clears earlier synthesizer settings before the individual
        // values below are set.
        speech.setParameter("params", null);
        speech.setParameter("engine_type", "cloud");
        speech.setParameter("voice_name", "xiaoyan");
        speech.setParameter("speed", "50");
        speech.setParameter("pitch", "50");
        speech.setParameter("volume", "50");
        speech.setParameter("stream_type", "3");
        speech.setParameter("request_audio_focus", "true");
        speech.setParameter("audio_format", "wav");
        // Synthesized audio is also written to a file under the SD card path, in a folder named
        // after the package.
        speech.setParameter("tts_audio_path", FileUtils.pathSDCard() + "/" + AppUtils.getPackageName() + "/msc/tts.wav");
    }

    /**
     * The navigation view follows the activity lifecycle only through these forwarded calls,
     * together with the ones in onCreate and onDestroy.
     */
    @Override
    public void onResume() {
        super.onResume();
        naviView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        naviView.onPause();
    }

    @Override
    protected void onDestroy() {
        // onCreate may have finished early without extras
        if (speech != null) {
            if (speech.isSpeaking()) {
                speech.stopSpeaking();
            }
            speech.destroy();
        }

        if (naviView != null) {
            naviView.onDestroy();
        }

        if (navi != null) {
            navi.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void setData() {

    }

    @Override
    public void getData() {

    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    /**
     * Cancelling navigation posts a HandlerEvent with code 1315 on the default EventBus, then
     * leaves through onBackPressedSupport, which finishes the activity.
     */
    @Override
    public void onNaviCancel() {
        HandlerEvent event = new HandlerEvent(1315);
        EventBus.getDefault().post(event);
        onBackPressedSupport();
    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviMapMode(int i) {

    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onLockMap(boolean b) {

    }

    @Override
    public void onNaviViewLoaded() {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onNaviViewShowMode(int i) {

    }

    @Override
    public void onInitNaviFailure() {

    }

    /**
     * Picks the route strategy, then requests the first route; the result arrives in
     * onCalculateRouteSuccess, which starts navigation.
     */
    @Override
    public void onInitNaviSuccess() {
        int strategy = 0;
        try {
            // With no JSON, the first three flags are true and the last two false. With JSON, a
            // flag is true when its key holds 0; fastjson's getIntValue also returns 0 for a
            // missing key, so an empty object makes all four true. If strategyConvert throws,
            // strategy stays 0.
            if (strategyObj == null) {
                strategy = navi.strategyConvert(true, true, true, false, false);
            } else {
                strategy = navi.strategyConvert(strategyObj.getIntValue("congestion") == 0, strategyObj.getIntValue("avoidhightspeed") == 0, strategyObj.getIntValue("cost") == 0, strategyObj.getIntValue("hightspeed") == 0, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!CommonUtils.isEmpty(points)) {
            // More than 18 points: only the first leg is requested here, from index 0 to index 17
            // with waypoints 1..16, and onArriveDestination requests the rest. For 25 points, that
            // leaves 17..24 for the second leg.
            if (points.size() > 18) {
                navi.calculateDriveRoute(points.subList(0, 1), points.subList(17, 18), points.subList(1, 17), strategy);
            } else {
                // A single point goes to the three-argument form as its only list, so there is no
                // separate start point.
                if (points.size() == 1) {
                    navi.calculateDriveRoute(points, null, strategy);
                } else {
                    // 2 to 18 points: the first is the start, the last is the end and everything
                    // between is a waypoint. For 10 points that is start 0, end 9 and waypoints
                    // 1..8; for 2 points the waypoint slice is empty.
                    navi.calculateDriveRoute(points.subList(0, 1), points.subList(points.size() - 1, points.size()), points.subList(1, points.size() - 1), strategy);
                }
            }
        }
    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    /**
     * Each guidance text from the engine goes to the synthesizer as it arrives. speech is null
     * only when onCreate returned early, and in that case the engine listener was never
     * registered.
     */
    @Override
    public void onGetNavigationText(int i, String s) {
        speech.startSpeaking(s, null);
    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    /**
     * Runs at the end of every leg and requests the next one, so each route starts where the
     * previous one ended. Lists of 18 or fewer points never pass the check, and arrival at the
     * final point requests nothing. With 40 points the legs are 0 to 17, 17 to 34, then 34 to 39
     * with waypoints 35..38.
     */
    @Override
    public void onArriveDestination() {
        if (!CommonUtils.isEmpty(points)) {
            // A further leg only while the last point is not reached yet
            if (points.size() > 18 && (times + 1) * 17 < points.size() - 1) {
                // Incremented before use, so the first further leg has times 1 and starts at index
                // 17.
                times++;

                int strategy = 0;
                try {
                    // Further legs always use the default flags; strategyObj is not read here.
                    strategy = navi.strategyConvert(true, true, true, false, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With 19 to 35 points there is only one further leg, running from index 17 to the
                // last point: once times is 1, the check 34 < size - 1 fails.
                if (points.size() <= 35) {
                    // With 19 points the call gets only the one-element slices at index 17 and 18,
                    // since nothing lies between them.
                    if (points.size() == 19) {
                        navi.calculateDriveRoute(points.subList(times * 17, times * 17 + 1), points.subList(points.size() - 1, points.size()), strategy);
                    } else {
                        // For 20..35 points: start 17, end size - 1, waypoints 18..size - 2. For
                        // 30 points that is end 29 and waypoints 18..28.
                        navi.calculateDriveRoute(points.subList(times * 17, times * 17 + 1), points.subList(points.size() - 1, points.size()), points.subList(times * 17 + 1, points.size() - 1), strategy);
                    }
                } else {
                    // Longer lists take further legs, split at every multiple of 17.
                    if (points.size() == 36 && times == 2) {
                        // With 36 points the third leg runs from index 34 straight to the last
                        // point, 35, with no waypoints.
                        navi.calculateDriveRoute(points.subList(times * 17, times * 17 + 1), points.subList(points.size() - 1, points.size()), strategy);
                    } else {
                        // The next boundary comes before the last point
                        if ((times + 1) * 17 < points.size() - 1) {
                            // Example, second leg: start 17, end 34, waypoints 18..33. The next leg
                            // then starts at 34.
                            navi.calculateDriveRoute(points.subList(times * 17, times * 17 + 1), points.subList((times + 1) * 17, (times + 1) * 17 + 1), points.subList(times * 17 + 1, (times + 1) * 17), strategy);

                        } else {
                            // Last leg: ends at the last point
                            navi.calculateDriveRoute(points.subList(times * 17, times * 17 + 1), points.subList(points.size() - 1, points.size()), points.subList(times * 17 + 1, points.size() - 1), strategy);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    /**
     * Every successful calculation, including each further leg from onArriveDestination, starts
     * navigation again on the new route.
     */
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        // 开始导航
        navi.startNavi(1);
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    /**
     * Finishes explicitly before the base handling; onNaviCancel relies on this to close the
     * screen.
     */
    @Override
    public void onBackPressedSupport() {
        finish();
        super.onBackPressedSupport();
    }
}
