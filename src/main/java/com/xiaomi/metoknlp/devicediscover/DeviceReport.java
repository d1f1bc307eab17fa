/*
 * Collects the values of one discovery report through chained setters, and toJson turns them into
 * a JSON object. Each setter stores its argument and returns the same object. build returns the
 * same instance, so a built report can still be changed. The lists are held by reference, as the
 * caller passed them.
 */
package com.xiaomi.metoknlp.devicediscover;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** The discovery report: this device, what its scan found, and the devices the server sees. */
class DeviceReport {
    private String model;
    private String osVersion;
    private String deviceId;
    private String macBle;
    private String macWifi;
    /**
     * Primary and secondary scan results, kept as the same list objects the caller passed in.
     */
    private List<String> primaryResults;
    private List<String> secondaryResults;
    private String selfId;
    private String selfIp;
    private List<String> devices;

    DeviceReport setModel(String model) {
        this.model = model;
        return this;
    }

    DeviceReport setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    DeviceReport setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    DeviceReport setMacBle(String macBle) {
        this.macBle = macBle;
        return this;
    }

    DeviceReport setMacWifi(String macWifi) {
        this.macWifi = macWifi;
        return this;
    }

    DeviceReport setPrimaryResults(List<String> primaryResults) {
        this.primaryResults = primaryResults;
        return this;
    }

    DeviceReport setSecondaryResults(List<String> secondaryResults) {
        this.secondaryResults = secondaryResults;
        return this;
    }

    DeviceReport setSelfId(String selfId) {
        this.selfId = selfId;
        return this;
    }

    DeviceReport setSelfIp(String selfIp) {
        this.selfIp = selfIp;
        return this;
    }

    DeviceReport setDevices(List<String> devices) {
        this.devices = devices;
        return this;
    }

    DeviceReport build() {
        return this;
    }

    /** The report as JSON; what is unknown is left out. */
    JSONObject toJson() {
        // true asks fastjson for an ordered map, so keys come out in the order they are put here.
        JSONObject json = new JSONObject(true);
        json.put("model", model);
        json.put("osVersion", osVersion);
        json.put("deviceId", deviceId);
        json.put("macBle", macBle);
        json.put("macWifi", macWifi);
        // The lists go in as they are, so a change made to them after toJson still shows up when
        // the returned object is serialised.
        json.put("primaryResults", primaryResults);
        json.put("secondaryResults", secondaryResults);
        json.put("selfId", selfId);
        json.put("selfIp", selfIp);
        // Keys are put even when their value is null; whether such a key shows up in the output
        // depends on how the caller serialises the object.
        json.put("devices", devices);
        return json;
    }
}
