package com.amap.api.navi.model;

/** Stand-in for the AMap navigation SDK's AMapNaviLocation (see AMapNavi): a type of its listener callbacks. */
public class AMapNaviLocation {
}
