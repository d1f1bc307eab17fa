/*
 * Realm model for one location fix waiting for trace upload. It declares no primary key, so every
 * stored fix becomes its own row and identical fixes are not merged. Removing uploaded rows has to
 * go through a query, for example on locId or time.
 */
package com.brinerex.hedaplatform.db;

import io.realm.RealmObject;

/**
 * 轨迹定位记录（轨迹上传，见 HedaApplication.startTraceService）
 */
public class LocationInfoDB extends RealmObject {

    private long time;

    //定位类型
    private int type;

    /**
     * Primitive fields read as 0 when never set, so a fix at longitude 0 and latitude 0 looks the
     * same as one with no coordinates.
     */
    private double longitude;

    private double latitude;

    private float speed;

    private float bearing;

    private double altitude;

    private float accuracy;

    //GPS 状态
    private int gps;

    /**
     * Null when no address was set.
     */
    private String address;

    //记录标识
    private String locId;

    //cid
    private String app;

    //定位错误信息
    private String error;

    /**
     * Each row keeps its own token value, set when the row is written.
     */
    private String token;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public int getGps() {
        return gps;
    }

    public void setGps(int gps) {
        this.gps = gps;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
