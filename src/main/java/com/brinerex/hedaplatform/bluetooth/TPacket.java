package com.brinerex.hedaplatform.bluetooth;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What one device frame carried: real-time values (RRR), reported values (PPP) or the result of
 * a command (CMR).
 */
public class TPacket {
    public enum VType {RRR, PPP, CMR}

    public final VType vtype;
    public final String proto;
    public final String deviceId;
    public final long time;
    public List<TSensor> sensors = new ArrayList<>();
    /** Status of a command result. */
    public int code;
    /** JSON object text of a command result, keyed by item. */
    public String result;
    /** 1 when the frame body came encrypted. */
    public int encryptFlag;

    public TPacket(VType vtype, String proto, String deviceId, long time) {
        this.vtype = vtype;
        this.proto = proto;
        this.deviceId = deviceId;
        this.time = time;
    }

    /**
     * The type name followed by one JSON object: sbbh (device id), time, then each sensor as
     * key:value (a key reported several times keeps its last value) or, for a command, code and
     * the result object. Mode "xunjian" adds "yssj": the packet with every reading, grouped by
     * the time of the reading.
     */
    public String toString(String mode) {
        JSONObject object = head(time);
        for (TSensor sensor : sensors) {
            object.put(sensor.key, sensor.value);
        }
        if (vtype == VType.CMR) {
            object.put("code", code);
            if (result != null) {
                object.put("result", JSON.parseObject(result));
            }
        }
        if ("xunjian".equals(mode)) {
            Map<Long, JSONObject> byTime = new LinkedHashMap<>();
            for (TSensor sensor : sensors) {
                long t = sensor.time == 0 ? time : sensor.time;
                JSONObject reading = byTime.get(t);
                if (reading == null) {
                    reading = new JSONObject(true);
                    reading.put("time", formatTime(t));
                    byTime.put(t, reading);
                }
                reading.put(sensor.key, sensor.value);
            }
            JSONObject yssj = head(time);
            yssj.put("datas", new JSONArray(new ArrayList<Object>(byTime.values())));
            object.put("yssj", yssj);
        }
        return vtype.name() + JSON.toJSONString(object);
    }

    private JSONObject head(long t) {
        JSONObject object = new JSONObject(true);
        object.put("sbbh", deviceId);
        object.put("time", formatTime(t));
        return object;
    }

    private static String formatTime(long t) {
        return Helpers.formatDate("yyyy-MM-dd HH:mm:ss", new Date(t));
    }
}
