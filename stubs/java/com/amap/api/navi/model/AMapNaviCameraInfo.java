package com.amap.api.navi.model;

/** Stand-in for the AMap navigation SDK's AMapNaviCameraInfo (see AMapNavi): a type of its listener callbacks. */
public class AMapNaviCameraInfo {
}
