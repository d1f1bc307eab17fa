package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for FastBle 2.x's BleManager (com.clj.fastble, not served by any registry), written over
 * Android's Bluetooth LE API: BluetoothLeScanner scans, BluetoothDevice.connectGatt connects,
 * BluetoothGatt discovers the services, enables notifications and writes in packets of
 * setSplitWriteNum bytes. Under Robolectric the platform's Bluetooth shadows are the device.
 * Every callback is delivered on the main thread. Connections belong to the adapter that made them:
 * when the platform hands out another adapter (its Bluetooth stack restarted), they are forgotten.
 */
public class BleManager {

    private static final String TAG = "BleManager";
    /** Client Characteristic Configuration descriptor: switches notifications on. */
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static BleManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Application context;
    private BluetoothAdapter adapter;
    private boolean log;
    private int maxConnectCount = 7;
    private int splitWriteNum = 20;
    private long operateTimeout = 5000;
    private long connectOverTime = 10000;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();

    private BleScanState scanState = BleScanState.STATE_IDLE;
    private ScanCallback platformScan;
    private BleScanCallback scanCallback;
    private final LinkedHashMap<String, BleDevice> scanResults = new LinkedHashMap<>();
    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            cancelScan();
        }
    };

    /** Connected devices by address, oldest first. */
    private final LinkedHashMap<String, Connection> connected = new LinkedHashMap<>();

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    public void init(Application app) {
        context = app;
        adapter();
    }

    public BleManager enableLog(boolean enable) {
        log = enable;
        return this;
    }

    public BleManager setMaxConnectCount(int count) {
        maxConnectCount = count;
        return this;
    }

    public BleManager setSplitWriteNum(int num) {
        splitWriteNum = num;
        return this;
    }

    public BleManager setOperateTimeout(long timeout) {
        operateTimeout = timeout;
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    /** Kept for the real API: a failed connection is reported at once, never retried here. */
    public BleManager setReConnectCount(int count, long interval) {
        return this;
    }

    public boolean isBlueEnable() {
        BluetoothAdapter a = adapter();
        return a != null && a.isEnabled();
    }

    public void enableBluetooth() {
        BluetoothAdapter a = adapter();
        if (a != null) {
            a.enable();
        }
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public BleScanState getScanSate() {
        return scanState;
    }

    /** Reports each new device whose name passes the scan rule, then the whole list when the scan times out or is cancelled. */
    public void scan(final BleScanCallback callback) {
        BluetoothAdapter a = adapter();
        final BluetoothLeScanner scanner = a == null || !a.isEnabled() ? null : a.getBluetoothLeScanner();
        if (scanner == null || scanState == BleScanState.STATE_SCANNING) {
            callback.onScanStarted(false);
            return;
        }
        scanState = BleScanState.STATE_SCANNING;
        scanCallback = callback;
        scanResults.clear();
        platformScan = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, final ScanResult result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onFound(callback, result);
                    }
                });
            }
        };
        callback.onScanStarted(true);
        handler.postDelayed(scanTimeout, scanRule.getScanTimeOut());
        scanner.startScan(platformScan);
    }

    private void onFound(BleScanCallback callback, ScanResult result) {
        BluetoothDevice device = result.getDevice();
        // Only the scan rule's device names filter results here. FastBle's scan rule also filters
        // by service UUIDs and by MAC address when those are set.
        if (callback != scanCallback || scanResults.containsKey(device.getAddress()) || !nameMatches(device.getName())) {
            return;
        }
        BleDevice bleDevice = new BleDevice(device, result.getRssi(),
                result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
        scanResults.put(device.getAddress(), bleDevice);
        callback.onScanning(bleDevice);
    }

    private boolean nameMatches(String name) {
        String[] names = scanRule.getDeviceNames();
        if (names == null || names.length == 0) {
            return true;
        }
        if (name == null) {
            return false;
        }
        for (String n : names) {
            if (scanRule.isFuzzy() ? name.contains(n) : name.equals(n)) {
                return true;
            }
        }
        return false;
    }

    public void cancelScan() {
        if (scanState != BleScanState.STATE_SCANNING) {
            return;
        }
        handler.removeCallbacks(scanTimeout);
        BluetoothAdapter a = adapter();
        BluetoothLeScanner scanner = a == null ? null : a.getBluetoothLeScanner();
        if (scanner != null && platformScan != null) {
            scanner.stopScan(platformScan);
        }
        BleScanCallback callback = scanCallback;
        scanState = BleScanState.STATE_IDLE;
        scanCallback = null;
        platformScan = null;
        if (callback != null) {
            callback.onScanFinished(new ArrayList<>(scanResults.values()));
        }
    }

    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        BluetoothAdapter a = adapter();
        // Here the address is upper-cased, and one that is still not a valid Bluetooth address is
        // reported through onConnectFail. FastBle passes the string straight to
        // BluetoothAdapter.getRemoteDevice, which throws IllegalArgumentException for an invalid
        // address, and that includes a lower-case one.
        mac = mac == null ? null : mac.toUpperCase();
        if (a == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            callback.onConnectFail(null, new BleException(BleException.ERROR_CODE_OTHER, "Not a Bluetooth address: " + mac));
            return null;
        }
        return connect(new BleDevice(a.getRemoteDevice(mac)), callback);
    }

    /**
     * onStartConnect, then the GATT connection; once its services are discovered the device counts
     * as connected (onConnectSuccess). No connection within setConnectOverTime: onConnectFail.
     */
    public BluetoothGatt connect(final BleDevice bleDevice, final BleGattCallback callback) {
        // onStartConnect comes before the Bluetooth check here, so a disabled adapter gives
        // onStartConnect and then onConnectFail. FastBle reports only onConnectFail in that case.
        callback.onStartConnect();
        if (!isBlueEnable()) {
            callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable!"));
            return null;
        }
        final Connection c = new Connection(bleDevice, callback);
        c.timeout = new Runnable() {
            @Override
            public void run() {
                c.fail(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
            }
        };
        handler.postDelayed(c.timeout, connectOverTime);
        BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        c.onStateChange(gatt, status, newState);
                    }
                });
            }

            @Override
            public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        c.onServicesDiscovered(gatt, status);
                    }
                });
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, final int status) {
                final BleNotifyCallback notify = c.notifyCallbacks.get(descriptor.getCharacteristic().getUuid());
                if (notify != null && CCC.equals(descriptor.getUuid())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (status == BluetoothGatt.GATT_SUCCESS) {
                                notify.onNotifySuccess();
                            } else {
                                notify.onNotifyFailure(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                            }
                        }
                    });
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
                final BleNotifyCallback notify = c.notifyCallbacks.get(characteristic.getUuid());
                final byte[] data = value == null ? null : value.clone();
                if (notify != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            notify.onCharacteristicChanged(data);
                        }
                    });
                }
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, final int status) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        c.onWritten(status);
                    }
                });
            }
        };
        if (Build.VERSION.SDK_INT >= 23) {
            // autoConnect is always false here. FastBle passes the scan rule's auto-connect
            // setting to connectGatt.
            c.gatt = bleDevice.getDevice().connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            c.gatt = bleDevice.getDevice().connectGatt(context, false, gattCallback);
        }
        if (c.gatt == null) {
            c.fail(new BleException(BleException.ERROR_CODE_OTHER, "GATT connect exception occurred!"));
        }
        return c.gatt;
    }

    /** Switches on notifications of a characteristic; each value the device sends reaches onCharacteristicChanged. */
    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, BleNotifyCallback callback) {
        Connection c = connected.get(bleDevice.getMac());
        BluetoothGattCharacteristic chr = c == null ? null : c.characteristic(uuidService, uuidNotify);
        if (chr == null || (chr.getProperties() & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                | BluetoothGattCharacteristic.PROPERTY_INDICATE)) == 0) {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support notify!"));
            return;
        }
        if (!c.gatt.setCharacteristicNotification(chr, true)) {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt setCharacteristicNotification fail"));
            return;
        }
        c.notifyCallbacks.put(chr.getUuid(), callback);
        BluetoothGattDescriptor ccc = chr.getDescriptor(CCC);
        // Here a characteristic that has no Client Characteristic Configuration descriptor counts
        // as a notify success. FastBle reports onNotifyFailure for it.
        if (ccc == null) {
            callback.onNotifySuccess();
            return;
        }
        ccc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!c.gatt.writeDescriptor(ccc)) {
            c.notifyCallbacks.remove(chr.getUuid());
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeDescriptor fail"));
        }
    }

    /** Writes data in packets of setSplitWriteNum bytes, each after the previous one was acknowledged. */
    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, BleWriteCallback callback) {
        if (data == null) {
            callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "the data to be written is empty"));
            return;
        }
        Connection c = connected.get(bleDevice.getMac());
        BluetoothGattCharacteristic chr = c == null ? null : c.characteristic(uuidService, uuidWrite);
        if (chr == null || (chr.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
            callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support write!"));
            return;
        }
        List<byte[]> packets = new ArrayList<>();
        int size = splitWriteNum > 0 ? splitWriteNum : 20;
        for (int i = 0; i < data.length; i += size) {
            packets.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + size)));
        }
        if (packets.isEmpty()) {
            packets.add(data);
        }
        c.writes.add(new Write(chr, packets, callback));
        if (c.writes.size() == 1) {
            c.writeNext();
        }
    }

    public List<BleDevice> getAllConnectedDevice() {
        adapter();
        List<BleDevice> devices = new ArrayList<>();
        for (Connection c : connected.values()) {
            devices.add(c.device);
        }
        return devices;
    }

    public boolean isConnected(String mac) {
        adapter();
        return mac != null && connected.containsKey(mac.toUpperCase());
    }

    public void disconnect(BleDevice bleDevice) {
        Connection c = connected.get(bleDevice.getMac());
        if (c != null) {
            c.disconnect();
        }
    }

    public void disconnectAllDevice() {
        for (Connection c : new ArrayList<>(connected.values())) {
            c.disconnect();
        }
    }

    /** The platform's adapter; connections and the scan of an adapter that was replaced are dropped. */
    private BluetoothAdapter adapter() {
        BluetoothAdapter a = BluetoothAdapter.getDefaultAdapter();
        if (a != adapter) {
            adapter = a;
            connected.clear();
            handler.removeCallbacksAndMessages(null);
            scanState = BleScanState.STATE_IDLE;
            scanCallback = null;
            platformScan = null;
        }
        return a;
    }

    private void log(String msg) {
        if (log) {
            Log.i(TAG, msg);
        }
    }

    private static class Write {
        final BluetoothGattCharacteristic characteristic;
        final List<byte[]> packets;
        final BleWriteCallback callback;
        int sent;

        Write(BluetoothGattCharacteristic characteristic, List<byte[]> packets, BleWriteCallback callback) {
            this.characteristic = characteristic;
            this.packets = packets;
            this.callback = callback;
        }
    }

    /** One device's GATT connection, from connectGatt to its close. */
    private class Connection {
        final BleDevice device;
        final BleGattCallback callback;
        BluetoothGatt gatt;
        Runnable timeout;
        boolean ready;
        boolean closed;
        final LinkedHashMap<UUID, BleNotifyCallback> notifyCallbacks = new LinkedHashMap<>();
        final List<Write> writes = new ArrayList<>();
        final Runnable writeTimeout = new Runnable() {
            @Override
            public void run() {
                onWritten(-1);
            }
        };

        Connection(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        void onStateChange(BluetoothGatt g, int status, int newState) {
            if (closed) {
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                log("connected " + device.getMac() + ", discovering services");
                if (!g.discoverServices()) {
                    fail(new BleException(BleException.ERROR_CODE_OTHER, "GATT discover services exception occurred!"));
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                if (ready) {
                    close();
                    callback.onDisConnected(false, device, g, status);
                } else {
                    fail(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                }
            }
        }

        void onServicesDiscovered(BluetoothGatt g, int status) {
            if (closed || ready) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                fail(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                return;
            }
            handler.removeCallbacks(timeout);
            ready = true;
            connected.remove(device.getMac());
            connected.put(device.getMac(), this);
            while (connected.size() > Math.max(1, maxConnectCount)) {
                connected.values().iterator().next().disconnect();
            }
            callback.onConnectSuccess(device, g, status);
        }

        BluetoothGattCharacteristic characteristic(String uuidService, String uuidChr) {
            BluetoothGattService service = gatt.getService(UUID.fromString(uuidService));
            return service == null ? null : service.getCharacteristic(UUID.fromString(uuidChr));
        }

        void writeNext() {
            Write w = writes.get(0);
            w.characteristic.setValue(w.packets.get(w.sent));
            handler.postDelayed(writeTimeout, operateTimeout);
            if (!gatt.writeCharacteristic(w.characteristic)) {
                onWritten(-2);
            }
        }

        void onWritten(int status) {
            handler.removeCallbacks(writeTimeout);
            if (closed || writes.isEmpty()) {
                return;
            }
            Write w = writes.get(0);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                w.sent++;
                w.callback.onWriteSuccess(w.sent, w.packets.size(), w.packets.get(w.sent - 1));
                if (w.sent < w.packets.size()) {
                    writeNext();
                    return;
                }
            } else {
                w.callback.onWriteFailure(status == -1
                        ? new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!")
                        : status == -2
                        ? new BleException(BleException.ERROR_CODE_OTHER, "gatt writeCharacteristic fail")
                        : new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
            }
            writes.remove(0);
            if (!writes.isEmpty()) {
                writeNext();
            }
        }

        void fail(BleException e) {
            if (closed) {
                return;
            }
            close();
            callback.onConnectFail(device, e);
        }

        void disconnect() {
            if (closed) {
                return;
            }
            gatt.disconnect();
            close();
            // Here onDisConnected(true, ...) is sent at once with GATT_SUCCESS, and the GATT is
            // closed right away. FastBle waits for the platform's disconnected state change and
            // reports that status.
            callback.onDisConnected(true, device, gatt, BluetoothGatt.GATT_SUCCESS);
        }

        void close() {
            closed = true;
            handler.removeCallbacks(timeout);
            handler.removeCallbacks(writeTimeout);
            if (connected.get(device.getMac()) == this) {
                connected.remove(device.getMac());
            }
            if (gatt != null) {
                gatt.close();
            }
        }
    }
}
