package com.amap.api.navi.model;

/** Stand-in for the AMap navigation SDK's AMapCalcRouteResult (see AMapNavi): a type of its listener callbacks. */
public class AMapCalcRouteResult {
}
