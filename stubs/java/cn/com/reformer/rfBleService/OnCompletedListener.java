package cn.com.reformer.rfBleService;

/** Stand-in for the reformer BLE door SDK's OnCompletedListener (see BleService): the result of openDoor. */
public interface OnCompletedListener {

    void OnCompleted(byte[] data, int code);
}
