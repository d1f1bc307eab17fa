/*
 * Runs a one-pass device discovery that ends with a JSON report sent to the host context. start
 * stores the context and starts a DeviceScanner with a ScanCallback. advance then moves the shared
 * state field from 0 to 4: fill the report and schedule a device query, take in the server's
 * device map, request the real IP, then cancel that request and send the report. Every step goes
 * through advance, and advance does nothing while MetoKnConfig is disabled.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.xiaomi.metoknlp.MetoKnConfig;
import com.xiaomi.metoknlp.ResultReporter;
import com.xiaomi.metoknlp.util.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceDiscover {

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static DeviceDiscover instance;
    private DeviceScanner scanner;
    private ScanCallback callback;
    private Context context;
    private static String baseUrl;
    RealIpTask realIpTask;
    Object lock = new Object();

    /**
     * Current step, from 0 to 4; reportResult sends only at 4.
     */
    int state = 0;
    DeviceReport report = new DeviceReport();

    /**
     * Given to DiscoverScheduler so the device query reports back to this instance.
     */
    Handler handler = new DiscoverHandler(this);

    public static DeviceDiscover getInstance() {
        if (instance == null) {
            instance = new DeviceDiscover();
        }
        return instance;
    }

    /**
     * Static entry through which other classes deliver the server's map of id to string.
     */
    static void onServerData(DeviceDiscover discover, HashMap devices) {
        discover.applyServerData(devices);
    }

    private void applyServerData(HashMap devices) {
        if (devices==null) return;

        // Record this device's id and its entry from the map, if present
        String id = DeviceIds.getSelfId(context);
        if (report != null && id != null) {
            report.setSelfId(id);
            if (devices.containsKey(id)) {
                String ip = (String) devices.get(id);
                report.setSelfIp(ip);
            }
        }

        // Remove the main device from the list
        String mainDeviceId = DeviceIds.getMainDeviceId(context);
        // The main device is taken out of the caller's map itself, so it is not listed among the
        // devices.
        if (mainDeviceId != null && devices.containsKey(mainDeviceId)) {
            devices.remove(mainDeviceId);
        }

        // Advances only if entries remain after the removal; a map holding just the main device
        // ends up empty, and the state stays where it is.
        if (report != null && devices.size() > 0) {
            report.setDevices(new ArrayList<String>(devices.values()));
            advance();
        }
    }

    private void startDeviceQuery() {

        DiscoverScheduler.schedule(context, handler, 0);
    }

    private void reportDeviceInfo() {

        String id = DeviceIds.getDeviceId(context);
        String macBle = DeviceIds.getMac(context, 2);
        String macWifi = DeviceIds.getMac(context, 1);

        // The report is filled only when the id lookup and both MAC lookups return non-null.
        // callback must already be set, so start has to run first.
        if (id != null && macBle != null && macWifi != null && report != null) {
            report
                    .setModel(Build.MODEL)
                    .setOsVersion(DeviceInfo.getOsVersion())
                    .setDeviceId(id)
                    .setMacBle(macBle)
                    .setMacWifi(macWifi)
                    .setPrimaryResults(callback.getPrimaryResults())
                    .setSecondaryResults(callback.getSecondaryResults())
                    ;
        }
    }

    private void continueStep() {

        advance();
    }

    private void reportResult() {
        // Skips unless advance has just moved to step 4.
        if (state != 4 || report == null) return;

        // The next line casts context to ResultReporter, so a context that does not implement it
        // throws ClassCastException.
        String data = report.build().toJson().toString();

        ((ResultReporter)context).onResult(data);
    }

    private void requestRealIp() {

        realIpTask = new RealIpTask(this);

        // The server URL is read again on every request into the static baseUrl.
        baseUrl = MetoKnConfig.getInstance().getServerUrl();

        String url = new StringBuffer(baseUrl).append("/api/v2/realip").toString();

        realIpTask.execute(new String[]{url});
    }

    /**
     * Must run before advance, because it sets the context and callback that the later steps use.
     */
    public void start(Context ctx) {
        context = ctx;
        callback = new ScanCallback(this);
        scanner = new DeviceScanner(ctx);
        scanner.start();
        scanner.setCallback(callback);
    }

    /**
     * A second call only clears callback, because scanner is already null.
     */
    public void stop() {
        if (scanner != null) {
            scanner.stop();
            scanner.release();
            scanner = null;
        }
        callback = null;
    }

    // Moves the discovery through its steps, one step per call
    void advance () {

        // A disabled config leaves state as it is, so a later call resumes at the same step.
        if (!MetoKnConfig.getInstance().isEnabled()) return;

        switch (state) {
            case 0 :
                state = 1;
                reportDeviceInfo();
                if (report != null)
                    startDeviceQuery();
                break;
            // continueStep calls advance again, so one call from state 1 goes through step 2 and
            // stops at 3 with the real-IP request started.
            case 1 :
                state = 2;
                continueStep();
                break;
            case 2 :
                state = 3;
                requestRealIp();
                break;
            case 3 :
                state = 4;
                // realIpTask is non-null only if requestRealIp ran, which is what moved state to
                // 3.
                realIpTask.cancel(true);
                realIpTask = null;
                reportResult();
                break;
        }
    }

    /**
     * Pauses only when start has run and stop has not yet cleared the scanner.
     */
    public void pause() {
        if (scanner != null) {
            scanner.pause();
        }
    }
}
