package com.brinerex.hedaplatform.bluetooth;

/**
 * One value a device reported; time is 0 when it is the packet's own time.
 */
public class TSensor {
    public String key;
    public Object value;
    public long time;

    public TSensor(String key, Object value) {
        this(key, value, 0);
    }

    public TSensor(String key, Object value, long time) {
        this.key = key;
        this.value = value;
        this.time = time;
    }
}
