package com.autonavi.tbt;

/** Stand-in for the AMap navigation engine's TrafficFacilityInfo (see com.amap.api.navi.AMapNavi). */
public class TrafficFacilityInfo {
}
