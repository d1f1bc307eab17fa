package com.brinerex.hedaplatform.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;

import com.brinerex.hedaplatform.H5Page;
import com.clj.fastble.BleManager;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A BLE field device as Robolectric's Bluetooth shadows make it (tests; RunApp's ble:): a name, one
 * GATT service with a write and a notify characteristic. What the app writes to it is kept; what it sends reaches the
 * notify characteristic. The shadows used: ShadowBluetoothLeScanner.addScanResult (in range),
 * ShadowBluetoothDevice.simulateGattConnectionChange (connected, lost) and ShadowBluetoothGatt
 * (services, notifications, the app's GATT callback).
 */
public final class Field {
    public final String mac;
    public final BluetoothDevice device;
    public final List<byte[]> written = new ArrayList<>();
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic notify;
    private BluetoothGatt gatt;

    /** Bluetooth on and allowed, BleManager set up as the splash screen does it. */
    static void adapterOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleManager.getInstance().init(RuntimeEnvironment.getApplication());
        BleManager.getInstance().setMaxConnectCount(1).setSplitWriteNum(500);
    }

    /** A receiver or logger (service 1000: write 1001, notify 1002). */
    public Field(String mac, String name) {
        this(mac, name, "1000", "1001", "1002");
    }

    public Field(String mac, String name, String service, String write, String notify) {
        this.mac = mac;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        this.service = new BluetoothGattService(uuid(service), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        this.service.addCharacteristic(new BluetoothGattCharacteristic(uuid(write), BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        this.notify = new BluetoothGattCharacteristic(uuid(notify), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        this.service.addCharacteristic(this.notify);
    }

    private static UUID uuid(String shortId) {
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805F9B34FB");
    }

    /** In range: the scans that start from now on see it. */
    public void inRange() {
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner())
                .addScanResult(new ScanResult(device, null, -60, 0));
    }

    /** Answers the app's GATT connection (BleManager.connect or the page's bluetooth connect before). */
    public void accept() {
        gatt = shadowOf(device).getBluetoothGatts().get(shadowOf(device).getBluetoothGatts().size() - 1);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        final BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                written.add(c.getValue().clone());
                app.onCharacteristicWrite(g, c, status);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
                app.onCharacteristicChanged(g, c, value);
            }
        });
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        H5Page.idle();
    }

    /** The device sends a frame (a notification). */
    public void send(byte[] frame) {
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify, frame);
        H5Page.idle();
    }

    /** The device goes out of range. */
    public void lost() {
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        H5Page.idle();
    }

    byte[] last() {
        return written.get(written.size() - 1);
    }
}
