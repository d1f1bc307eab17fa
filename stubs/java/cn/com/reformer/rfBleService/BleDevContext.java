package cn.com.reformer.rfBleService;

/** Stand-in for the reformer BLE door SDK's BleDevContext (see BleService): one door lock in range. */
public class BleDevContext {

    public String name;
    public byte[] mac;
}
