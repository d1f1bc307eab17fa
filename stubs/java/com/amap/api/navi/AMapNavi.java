package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the AMap navigation engine (com.amap.api.navi; the served navi-3dmap artifact needs
 * native libraries and has another listener API). A plain engine that lets the app's code run, on
 * the main thread: a listener added gets onInitNaviSuccess; calculateDriveRoute accepts a route of
 * a destination and up to 16 way points (onCalculateRouteSuccess) and rejects anything else
 * (onCalculateRouteFailure); startNavi reports onStartNavi and a guidance text with the straight-line
 * length of the route, then, ARRIVAL_DELAY_MS later, the arrival text and onArriveDestination
 * (and onEndEmulatorNavi for an emulated run).
 */
public class AMapNavi {

    /** Time from startNavi to the arrival at the destination. */
    public static final long ARRIVAL_DELAY_MS = 3000;
    private static final int MAX_WAY_POINTS = 16;
    private static final int ERROR_ROUTE = 2;
    private static final int EMULATOR = 2;

    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    /** The calculated route: start (null for the current position), way points, destination. */
    private List<NaviLatLng> route;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    /** A strategy code from the wishes; avoiding highways and preferring them contradict each other. */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost, boolean prioritiseHighway, boolean multipleRoute) {
        if (avoidHighway && prioritiseHighway) {
            throw new IllegalArgumentException("avoidHighway and prioritiseHighway contradict each other");
        }
        return (avoidCongestion ? 1 : 0) | (avoidHighway ? 2 : 0) | (avoidCost ? 4 : 0)
                | (prioritiseHighway ? 8 : 0) | (multipleRoute ? 16 : 0);
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        return calculate(from == null || from.isEmpty() ? null : from.get(0), to, wayPoints);
    }

    /** From the current position. */
    public boolean calculateDriveRoute(List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        return calculate(null, to, wayPoints);
    }

    private boolean calculate(NaviLatLng start, List<NaviLatLng> to, List<NaviLatLng> wayPoints) {
        final boolean ok = to != null && !to.isEmpty() && (wayPoints == null || wayPoints.size() <= MAX_WAY_POINTS);
        if (ok) {
            route = new ArrayList<>();
            route.add(start);
            if (wayPoints != null) {
                route.addAll(wayPoints);
            }
            route.add(to.get(0));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : new ArrayList<>(listeners)) {
                    if (ok) {
                        l.onCalculateRouteSuccess(new int[]{1});
                        l.onCalculateRouteSuccess(new AMapCalcRouteResult());
                    } else {
                        l.onCalculateRouteFailure(ERROR_ROUTE);
                        l.onCalculateRouteFailure(new AMapCalcRouteResult());
                    }
                }
            }
        });
        return ok;
    }

    public boolean startNavi(final int naviType) {
        if (route == null) {
            return false;
        }
        float meters = 0;
        for (int i = 1; i < route.size(); i++) {
            NaviLatLng a = route.get(i - 1);
            NaviLatLng b = route.get(i);
            if (a != null) {
                meters += AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                        new LatLng(b.getLatitude(), b.getLongitude()));
            }
        }
        route = null;
        final String start = String.format(Locale.CHINA, "开始导航，全程约%.1f公里", meters / 1000);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : new ArrayList<>(listeners)) {
                    l.onStartNavi(naviType);
                    l.onGetNavigationText(naviType, start);
                }
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : new ArrayList<>(listeners)) {
                    l.onGetNavigationText(naviType, "到达目的地，本次导航结束");
                    l.onArriveDestination();
                    if (naviType == EMULATOR) {
                        l.onEndEmulatorNavi();
                    }
                }
            }
        }, ARRIVAL_DELAY_MS);
        return true;
    }

    /** Stops the engine: nothing more is reported; the next getInstance makes a new one. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        route = null;
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
