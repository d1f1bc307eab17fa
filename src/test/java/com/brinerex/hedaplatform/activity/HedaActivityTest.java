/*
 * Checks two services of the HedaActivity base through the minimal subclass Screen: logout and the
 * Bluetooth connection. The test registers with the default EventBus after the screen is built and
 * unregisters in tearDown. onEvent collects each HandlerEvent in order, so tests read the events
 * by index. The Bluetooth test uses Robolectric's Bluetooth shadows with the fastble BleManager.
 * It builds a GATT service with a notify characteristic, lets the screen connect, then drives
 * connection changes and a notification through the shadows.
 */
package com.brinerex.hedaplatform.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.event.HandlerEvent;
import com.android.app.lib.util.SharedLocalData;
import com.clj.fastble.BleManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class HedaActivityTest {
    /**
     * Device address used for the connection and expected afterwards in the ble_mac preference.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:01";
    /**
     * Filled by onEvent in posting order; indices in the asserts follow that order.
     */
    private final List<HandlerEvent> events = new ArrayList<>();
    private Screen screen;

    /** The smallest screen on the base. */
    public static class Screen extends HedaActivity {
        @Override
        protected int getLayoutId() {
            // A framework layout, so no app views are needed, and the init and data hooks are left
            // empty.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initView() {
        }

        @Override
        public void initData() {
        }

        @Override
        public void getData() {
        }

        @Override
        public void setData() {
        }
    }

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(Screen.class).setup().get();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(HandlerEvent event) {
        // Subscribed with the default thread mode, so the event is added on the thread that posted
        // it.
        events.add(event);
    }

    @Test
    public void logoutClearsTheTokenAndOpensLogin() {
        new SharedLocalData().put("token", "t1");
        // Logout clears the token to an empty string, finishes the screen and starts
        // LoginActivity.
        screen.logout("modify_pwd");
        assertEquals("", new SharedLocalData().getString("token"));
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.brinerex.hedaplatform.activity.LoginActivity", next.getComponent().getClassName());
    }

    /** Connect, notify on the receiver's service, relay each state and value through EventBus. */
    @Test
    public void btConnectPostsStatesAndData() {
        // The permission and an enabled adapter are set before BleManager.init and before the
        // connect.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleManager.getInstance().init(RuntimeEnvironment.getApplication());
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        shadowOf(device).setName("PMCX-01");

        // Service 1000 holds notify characteristic 1002 with the 2902 client characteristic
        // configuration descriptor that BLE uses to switch notifications on.
        BluetoothGattService service = new BluetoothGattService(
                UUID.fromString("00001000-0000-1000-8000-00805F9B34FB"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(
                UUID.fromString("00001002-0000-1000-8000-00805F9B34FB"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(
                UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);

        // btConnect creates the GATT; the service is attached after that and before the connection
        // change, so discovery finds it.
        screen.btConnect(MAC);
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        // Reporting STATE_CONNECTED lets the stack discover services and enable notification, and
        // idling delivers the posted callbacks.
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        shadowOf(Looper.getMainLooper()).idle();

        // The connect yields two events, each with onConnectSuccess first; the first, code
        // 2019022801, also carries a JSON object with the device name, and the second has code
        // 2019041301.
        assertEquals(2019022801, events.get(0).getWhat());
        assertEquals("onConnectSuccess", events.get(0).getObjs()[0]);
        assertEquals("PMCX-01", ((JSONObject) events.get(0).getObjs()[1]).getString("name"));
        assertEquals(2019041301, events.get(1).getWhat());
        assertEquals("onConnectSuccess", events.get(1).getObjs()[0]);
        assertEquals(MAC, new SharedLocalData().getString("ble_mac"));

        // A three-byte payload handed straight to the GATT callback; event 2 must carry the same
        // bytes unchanged.
        byte[] frame = {0x68, 0x01, 0x16};
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify, frame);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onCharacteristicChanged", events.get(2).getObjs()[0]);
        assertArrayEquals(frame, (byte[]) events.get(2).getObjs()[1]);

        // A disconnect reported by the device yields two onPassiveDisConnected events, at indices
        // 3 and 4.
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onPassiveDisConnected", events.get(3).getObjs()[0]);
        assertEquals("onPassiveDisConnected", events.get(4).getObjs()[0]);
    }
}
