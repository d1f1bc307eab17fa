package com.amap.api.navi.model;

/** Stand-in for the AMap navigation SDK's AimLessModeStat (see AMapNavi): a type of its listener callbacks. */
public class AimLessModeStat {
}
