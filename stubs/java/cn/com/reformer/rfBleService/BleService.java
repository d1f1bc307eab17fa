package cn.com.reformer.rfBleService;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for the reformer BLE door-lock SDK (cn.com.reformer.rfBleService, a vendor jar): a bound
 * service whose RfBleKey lists the door locks in range and opens one. A plain device: the locks in
 * range are set by a run or a test through {@link #devicesInRange}. The manifest declares the service
 * (as the SDK's own manifest would); Robolectric binds no service by itself, so RunApp and tests
 * register its binder: shadowOf(app).setComponentNameAndServiceForBindService(...).
 */
public class BleService extends Service {

    /** Result code of openDoor: the door opened. */
    public static final int OPEN_OK = 0;
    /** Result code of openDoor: no lock with that address is in range. */
    public static final int OPEN_NOT_FOUND = 1;

    /** The door locks in range. */
    public static final ArrayList<BleDevContext> devicesInRange = new ArrayList<>();

    private final RfBleKey key = new RfBleKey();

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    public RfBleKey getRfBleKey() {
        return key;
    }

    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    public static class RfBleKey {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private OnCompletedListener listener;

        public void init(byte[] userData) {
        }

        public void setOnCompletedListener(OnCompletedListener listener) {
            this.listener = listener;
        }

        public ArrayList<BleDevContext> getDiscoveredDevices() {
            synchronized (devicesInRange) {
                return new ArrayList<>(devicesInRange);
            }
        }

        /** Reports OPEN_OK when a lock with this address is in range, else OPEN_NOT_FOUND, on the main thread. */
        public void openDoor(final byte[] mac, int time, String key) {
            boolean found = false;
            for (BleDevContext device : getDiscoveredDevices()) {
                found |= Arrays.equals(device.mac, mac);
            }
            final int code = found ? OPEN_OK : OPEN_NOT_FOUND;
            final OnCompletedListener l = listener;
            if (l != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        l.OnCompleted(mac, code);
                    }
                });
            }
        }

        public void free() {
            listener = null;
        }
    }
}
