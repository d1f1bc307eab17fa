package com.amap.api.navi.model;

/** Stand-in for the AMap navigation SDK's AMapNaviTrafficFacilityInfo (see AMapNavi): a type of its listener callbacks. */
public class AMapNaviTrafficFacilityInfo {
}
