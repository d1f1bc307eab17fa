/*
 * Opens the navigation activity with a two-point route, start then end, carried as a parcelable
 * list under "points".
 */
package com.brinerex.hedaplatform.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.amap.api.navi.model.NaviLatLng;
import com.brinerex.hedaplatform.activity.NaviActivity;

import java.util.ArrayList;

/**
 * 地图
 */
public class MapUtils {

    /**
     * 驾车路线及导航页（NaviActivity）：起点到终点；名称与 id 仅作说明
     */
    public static void showRouteActivity(Context context, double sLat, double sLng, String sName,
                                         double eLat, double eLng, String eId, String eName) {
        // Index 0 holds the start and index 1 the end; sName, eId and eName are accepted but never
        // put into the intent.
        ArrayList<NaviLatLng> points = new ArrayList<>();
        points.add(new NaviLatLng(sLat, sLng));
        points.add(new NaviLatLng(eLat, eLng));
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("points", points);
        Intent intent = new Intent(context, NaviActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
