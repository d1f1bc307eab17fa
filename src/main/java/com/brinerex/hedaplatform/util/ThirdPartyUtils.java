/*
 * Opens a location or route in an external map app by building a custom-scheme URI from the
 * caller's values and starting it through the activity returned by AppUtils.getActivity(). The
 * methods share no state. The system picks the app from the URI scheme, except in amapNaviWalk,
 * which also pins the target package.
 */
package com.brinerex.hedaplatform.util;

import android.content.Intent;
import android.net.Uri;

import com.android.app.lib.util.AppUtils;

/**
 * 第三方软件调用
 */
public class ThirdPartyUtils {

    // 百度导航
    public static void baiduNavi(String location) {
        Intent intent = new Intent();
        // The location string is inserted as given, so the caller must pass it in the form the
        // scheme expects; coord_type=gcj02 declares the coordinates as GCJ-02.
        intent.setData(Uri.parse("baidumap://map/navi?location=" + location + "&coord_type=gcj02&src=andr.android.app"));
        AppUtils.getActivity().startActivity(intent);
    }

    // 百度步行导航
    public static void baiduNaviWalk(String origin, String destination) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("baidumap://map/walknavi?origin=" + origin + "&destination=" + destination + "&coord_type=gcj02&src=andr.android.app"));
        AppUtils.getActivity().startActivity(intent);
    }

    // 高德驾车
    public static void amapNavi(String poiname, double lat, double lon) {
        Intent intent = new Intent();
        // lat and lon are doubles joined with Java's default formatting, so 39.9 and 116.4 become
        // lat=39.9&lon=116.4.
        intent.setData(Uri.parse("androidamap://navi?sourceApplication=hdkj&poiname=" + poiname + "&lat=" + lat + "&lon=" + lon + "&dev=0&style=2"));
        AppUtils.getActivity().startActivity(intent);
    }

    // 高德步行
    public static void amapNaviWalk(String dname, double lat, double lon) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse("amapuri://route/plan/?sourceApplication=hdkj&dname=" + dname + "&dlat=" + lat + "&dlon=" + lon + "&dev=0&t=2&m=2"));
        // With the package set, the system delivers the VIEW intent only to that app and not to
        // any other handler of the scheme.
        intent.setPackage("com.autonavi.minimap");
        AppUtils.getActivity().startActivity(intent);
    }

    // 腾讯导航
    public static void qqmapNavi(String address, String tocoord, String type) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("qqmap://map/routeplan?type=" + type + "&fromcoord=CurrentLocation&to=" + address + "&tocoord=" + tocoord + "&coord_type=1&policy=0&referer=YOUR_QQMAP_KEY"));
        AppUtils.getActivity().startActivity(intent);
    }

}
