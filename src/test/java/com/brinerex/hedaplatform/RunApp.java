package com.brinerex.hedaplatform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.brinerex.hedaplatform.activity.H5Activity;
import com.brinerex.hedaplatform.bridge.Field;
import com.brinerex.hedaplatform.bridge.PictureBridgeTest;
import com.clj.fastble.utils.HexUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rscja.deviceapi.RFIDWithUHFUART;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import cn.bingoogolapple.qrcode.zxing.ZXingView;
import cn.com.reformer.rfBleService.BleDevContext;
import cn.com.reformer.rfBleService.BleService;
import server.StubServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Starts the app the way a person would: the manifest's Application, then its LAUNCHER activity,
 * with the runtime permissions granted as by tapping "allow", and the server stand-in started
 * (system property server). It plays the rest of the phone: screens follow each other with the
 * platform's lifecycle (a screen that finishes is destroyed, wherever it stands), the running task
 * is reported to ActivityManager.getRunningTasks, other apps' screens are printed and not followed,
 * a system screen started for a result (image picker, camera, file chooser) waits for pick:, the
 * looper's clock moves with real time, the screen is drawn while a view animation runs, videos
 * play and decode (motion-JPEG clips, this device's camera format, at 10 frames a second),
 * external storage has the standard folders, Bluetooth and NFC are on, and System.exit ends the app's screens,
 * not this run. Actions play the field devices (BLE, UHF reader, NFC tags, door locks), the keys, the screen
 * and the Bluetooth switch.
 * After the start and after each action it prints the screen's visible view tree and saves a PNG.
 * Not a test (surefire does not pick it up): run with  mvn -q test-compile exec:exec@run-app
 * Args: outDir [action ...]; the actions are listed in the README ("Start the app").
 * System property run.activity=fully.qualified.Activity starts another activity than the launcher.
 */
public class RunApp {

    public static void main(String[] args) {
        System.setProperty("run.out", args.length > 0 ? args[0] : "target/screenshots");
        StringBuilder actions = new StringBuilder();
        for (int i = 1; i < args.length; i++) {
            actions.append(args[i]).append('\n');
        }
        System.setProperty("run.actions", actions.toString().trim());
        // the server stand-in (stubs/server); every request of the app goes to it
        System.setProperty("server", StubServer.start());
        // rpc_blan's LAN broadcast stays on this machine
        System.setProperty("blan", System.getProperty("blan", "127.0.0.1"));
        // the app's System.exit ends its process on a device; here it ends its screens (Screen.exited)
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                if (!"done".equals(System.getProperty("run.state"))) {
                    throw new SecurityException(EXIT + status + ")");
                }
            }
        });
        Result result = new JUnitCore().run(Screen.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "RUN OK" : "RUN FAILED");
        System.setProperty("run.state", "done");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    static final String EXIT = "System.exit(";

    /** An action that can't be done on what the screen shows: said, and the run goes on. */
    static class Unable extends RuntimeException {
        Unable(String message) {
            super(message);
        }
    }

    /** A call of the server stand-in that main started (it runs in main's class loader, not in Robolectric's). */
    static String server(String method, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        return (String) ClassLoader.getSystemClassLoader().loadClass(StubServer.class.getName())
                .getMethod(method, types).invoke(null, (Object[]) args);
    }

    /**
     * WeChat's answer to the app's sign-in request (the SDK's intent to WeChat): a SendAuth.Resp with that code and the
     * request's state, or the user cancelled (code empty), sent to the app's WXEntryActivity as the SDK sends its messages.
     */
    public static Intent wechatAnswer(Context app, Intent request, String code) {
        SendAuth.Req req = new SendAuth.Req(request.getExtras());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = code.isEmpty() ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK;
        resp.code = code.isEmpty() ? null : code;
        resp.state = req.state;
        resp.transaction = req.transaction;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = request.getStringExtra(ConstantsAPI.CONTENT).replace("sendreq", "sendresp");
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        args.launchMode = 0;
        Intent[] sent = new Intent[1];
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return MMessageActV2.MM_ENTRY_PACKAGE_NAME;
            }

            @Override
            public void startActivity(Intent intent) {
                sent[0] = intent;
            }
        }, args);
        return sent[0];
    }

    /** The JPEG frames of a motion-JPEG clip (file path, file:// or http URL); null when it is not one or can't be had. */
    static List<byte[]> frames(String source) {
        byte[] data;
        try {
            if (source.startsWith("http://") || source.startsWith("https://")) {
                HttpURLConnection c = (HttpURLConnection) new URL(source).openConnection();
                if (c.getResponseCode() != 200) {
                    return null;
                }
                try (InputStream in = c.getInputStream()) {
                    data = in.readAllBytes();
                }
            } else {
                File file = new File(source.startsWith("file://") ? Uri.parse(source).getPath() : source);
                if (!file.isFile()) {
                    return null;
                }
                data = Files.readAllBytes(file.toPath());
            }
        } catch (Exception e) {
            return null;
        }
        List<byte[]> frames = new ArrayList<>();
        int begin = -1;
        for (int i = 0; i + 1 < data.length; i++) {
            if ((data[i] & 0xff) == 0xff && (data[i + 1] & 0xff) == 0xd8 && begin < 0) {
                begin = i;
            } else if ((data[i] & 0xff) == 0xff && (data[i + 1] & 0xff) == 0xd9 && begin >= 0) {
                frames.add(java.util.Arrays.copyOfRange(data, begin, i + 2));
                begin = -1;
            }
        }
        return frames.isEmpty() || begin != -1 ? null : frames;
    }

    /** The device's video decoder: a frame of a motion-JPEG clip is its first JPEG. */
    @Implements(MediaMetadataRetriever.class)
    public static class Decoder extends ShadowMediaMetadataRetriever {
        private String path;

        @Implementation
        @Override
        protected void setDataSource(String path) {
            this.path = path;
            super.setDataSource(path);
        }

        @Implementation
        @Override
        protected Bitmap getFrameAtTime(long timeUs, int option) {
            Bitmap frame = super.getFrameAtTime(timeUs, option);
            List<byte[]> frames = frame != null || path == null ? null : frames(path);
            if (frames == null) {
                return frame;
            }
            byte[] jpeg = frames.get((int) Math.min(frames.size() - 1, Math.max(0, timeUs / 100000)));
            return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        }
    }

    /** The audio service keeps the media-button receivers apps register (the legacy API); media keys go to the latest. */
    @Implements(AudioManager.class)
    public static class Audio extends ShadowAudioManager {
        static final List<ComponentName> mediaButtons = new ArrayList<>();

        @Implementation
        protected void registerMediaButtonEventReceiver(ComponentName receiver) {
            mediaButtons.remove(receiver);
            mediaButtons.add(0, receiver);
        }

        @Implementation
        protected void unregisterMediaButtonEventReceiver(ComponentName receiver) {
            mediaButtons.remove(receiver);
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {H5Page.Web.class, Decoder.class, Audio.class})
    public static class Screen {
        private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
        private final Map<Activity, Intent> forResult = new HashMap<>();
        private final Set<Activity> stopped = new HashSet<>();
        private final Map<Activity, Integer> replies = new HashMap<>();
        private Application app;
        private File out;
        private int step = 1;
        /** The system screen (picker, camera) waiting for pick:, and the screen that asked for it. */
        private Intent system;
        private ActivityController<? extends Activity> asker;
        private Location fix;
        private long fixAt;
        private int picked;
        private Canvas scratch;
        /** The token the page holds since pagelogin: (what $token stands for in js: actions). */
        private String token;
        /** The app's sign-in request to WeChat that waits for wechat:. */
        private Intent wechat;
        /** The BLE devices in range (ble:) by MAC; for each: the app's GATT connections seen, its frames printed, whether it accepted one. */
        private final Map<String, Field> devices = new LinkedHashMap<>();
        private final Map<Field, int[]> links = new HashMap<>();

        @Test
        public void run() throws Exception {
            app = RuntimeEnvironment.getApplication();
            // the app keeps its packages and files on external storage, which has a device's standard folders
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            for (String dir : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM,
                    Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DOWNLOADS}) {
                new File(Environment.getExternalStorageDirectory(), dir).mkdirs();
            }
            // videos: an existing clip file or a served URL plays for as long as its frames last
            ShadowMediaPlayer.setMediaInfoProvider(source -> {
                List<byte[]> frames = frames(ReflectionHelpers.getField(source, "dataSource"));
                return frames == null ? null : new ShadowMediaPlayer.MediaInfo(frames.size() * 100, 0);
            });
            // view animations run as the screen is drawn (settle draws while one runs), so their end reaches the view
            ShadowView.setUseRealViewAnimations(true);
            System.out.println("Application: " + app.getClass().getName());
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                shadowOf(app).grantPermissions(info.requestedPermissions);
            }
            // the phone has NFC and Bluetooth, switched on; Android 12 on gives an app of target SDK 28 the
            // Bluetooth permissions it asks for (BLUETOOTH, BLUETOOTH_ADMIN) as BLUETOOTH_CONNECT and BLUETOOTH_SCAN
            ShadowNfcAdapter.setNfcHardwareExists(true);
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
            shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
            shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_SCAN);
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            // Robolectric creates no bound service by itself: the door-lock SDK's service, as the system would bind it
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class),
                    Robolectric.setupService(BleService.class).onBind(null));
            // the system's media provider, as far as starting the camera needs it (Android scans the file it is to write)
            Robolectric.setupContentProvider(PictureBridgeTest.Media.class, MediaStore.AUTHORITY);
            out = new File(System.getProperty("run.out"));
            out.mkdirs();
            String forced = System.getProperty("run.activity", "");
            if (forced.isEmpty()) {
                launch();
            } else {
                open(new Intent().setClassName(app, forced));
            }
            settle(3000);
            show("start");
            String actions = System.getProperty("run.actions", "");
            for (String action : actions.isEmpty() ? new String[0] : actions.split("\n")) {
                System.out.println("> " + action);
                try {
                    act(action);
                } catch (Unable e) {
                    System.out.println("cannot: " + e.getMessage());
                } catch (RuntimeException e) {
                    if (!exited(e)) {
                        throw e;
                    }
                }
                settle(1000);
                show(action.replaceAll("[^A-Za-z0-9_]+", "-"));
            }
        }

        private void act(String action) throws Exception {
            String arg = action.substring(action.indexOf(':') + 1);
            if (action.startsWith("click:")) {
                find(arg).performClick();
            } else if (action.startsWith("text:")) {
                String[] idValue = arg.split("=", 2);
                ((TextView) find(idValue[0])).setText(idValue.length > 1 ? idValue[1] : "");
            } else if (action.startsWith("tap:")) {
                tap(arg);
            } else if (action.startsWith("draw:")) {
                String[] idPoints = arg.split("=", 2);
                View view = find(idPoints[0]);
                int[] at = new int[2];
                view.getLocationInWindow(at);
                List<float[]> points = new ArrayList<>();
                for (String point : idPoints[1].split(";")) {
                    String[] xy = point.split(",");
                    points.add(new float[]{at[0] + Float.parseFloat(xy[0]) * view.getWidth(),
                            at[1] + Float.parseFloat(xy[1]) * view.getHeight()});
                }
                touch(view.getRootView(), points);
            } else if (action.startsWith("fix:")) {
                String[] fixPlace = arg.split("=", 2);
                String[] latLng = fixPlace[0].split(",");
                fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(latLng[0]));
                fix.setLongitude(Double.parseDouble(latLng[1]));
                fix.setAccuracy(10);
                fixAt = 0;
                // the phone's geocoder names the place given with the fix (address|city|place name), else none
                List<Address> places = new ArrayList<>();
                if (fixPlace.length > 1) {
                    String[] parts = fixPlace[1].split("\\|", -1);
                    Address place = new Address(Locale.CHINA);
                    place.setLatitude(fix.getLatitude());
                    place.setLongitude(fix.getLongitude());
                    place.setAddressLine(0, parts[0]);
                    place.setLocality(parts.length > 1 ? parts[1] : null);
                    place.setFeatureName(parts.length > 2 ? parts[2] : null);
                    places.add(place);
                }
                shadowOf(AMapLocationClient.getGeocoder(app)).setFromLocation(places);
            } else if (action.startsWith("qr:")) {
                ZXingView.cameraPicture = arg.isEmpty() ? null : qrPicture(arg);
            } else if (action.startsWith("ble:")) {
                String[] device = arg.split(",");
                String mac = device[0].toUpperCase();
                Field field = device.length >= 5 ? new Field(mac, device[1], device[2], device[3], device[4]) : new Field(mac, device[1]);
                devices.put(field.mac, field);
                links.put(field, new int[]{shadowOf(field.device).getBluetoothGatts().size(), 0, 0});
                System.out.println("in range: BLE device " + field.mac + " " + device[1]);
                devices();
            } else if (action.startsWith("lost:")) {
                lost(field(arg));
            } else if (action.startsWith("notify:")) {
                String[] macHex = arg.split("=", 2);
                Field field = field(macHex[0]);
                if (links.get(field)[2] == 0) {
                    throw new Unable("the app has no connection to " + field.mac);
                }
                System.out.println("ble " + field.mac + " -> " + macHex[1].toUpperCase());
                field.send(HexUtil.hexStringToBytes(macHex[1]));
            } else if (action.startsWith("bt:")) {
                bluetooth(arg.equals("on"));
            } else if (action.startsWith("screen:")) {
                app.sendBroadcast(new Intent(arg.equals("on") ? Intent.ACTION_SCREEN_ON : Intent.ACTION_SCREEN_OFF));
            } else if (action.startsWith("key:")) {
                key(Integer.parseInt(arg));
            } else if (action.startsWith("uhf:")) {
                RFIDWithUHFUART.tagInRange = arg.isEmpty() ? null : arg;
            } else if (action.startsWith("nfc:")) {
                nfc(arg);
            } else if (action.startsWith("lock:")) {
                String[] nameMac = arg.split(",", 2);
                BleDevContext lock = new BleDevContext();
                lock.name = nameMac[0];
                lock.mac = HexUtil.hexStringToBytes(nameMac[1].replace(":", ""));
                BleService.devicesInRange.add(lock);
                System.out.println("in range: door lock " + lock.name + " " + HexUtil.formatHexString(lock.mac).toUpperCase());
            } else if (action.startsWith("pick:")) {
                pick(arg);
            } else if (action.startsWith("sms:")) {
                String[] idMobile = arg.split("=", 2);
                String code = server("smsCode", idMobile[1]);
                if (code == null) {
                    throw new Unable("no SMS code was sent to " + idMobile[1]);
                }
                System.out.println("SMS to " + idMobile[1] + ": " + code);
                ((TextView) find(idMobile[0])).setText(code);
            } else if (action.startsWith("wechat:")) {
                if (wechat == null) {
                    throw new Unable("no WeChat sign-in request waits for an answer");
                }
                Intent answer = wechatAnswer(app, wechat, arg);
                wechat = null;
                System.out.println("WeChat answers " + describe(answer));
                open(answer);
            } else if (action.startsWith("pagelogin:")) {
                pageLogin(arg);
            } else if (action.equals("launch")) {
                if (screens.isEmpty()) {
                    launch();
                } else {
                    System.out.println("the app is running: its screen comes to the front");
                }
            } else if (action.equals("back")) {
                if (system != null) {
                    pick("");
                } else {
                    current().onBackPressed();
                }
            } else if (action.startsWith("js:")) {
                Activity activity = current();
                if (!(activity instanceof H5Activity)) {
                    throw new Unable("js: needs H5Activity on screen, not " + activity.getClass().getSimpleName());
                }
                new H5Page((H5Activity) activity).post(token == null ? arg : arg.replace("$token", token));
            } else if (action.startsWith("wait:")) {
                settle(Long.parseLong(arg));
            } else {
                throw new IllegalArgumentException("unknown action " + action);
            }
        }

        private Activity current() {
            if (screens.isEmpty()) {
                throw new Unable("no screen left: the app finished");
            }
            return screens.peek().get();
        }

        /** What tapping the app's icon does: its launcher activity in a new task. */
        private void launch() throws Exception {
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) {
                throw new IllegalStateException("no LAUNCHER activity in the manifest");
            }
            open(intent);
        }

        /** The screen below pauses, the new one comes up, then the one below stops. */
        private void open(Intent intent) throws Exception {
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("Activity: " + cls.getName());
            ActivityController<? extends Activity> below = screens.peek();
            if (below != null && !stopped.contains(below.get())) {
                below.pause();
            }
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intent);
            // the orientation the manifest declares, which the platform starts an activity with (Robolectric does not)
            screen.get().setRequestedOrientation(app.getPackageManager().getActivityInfo(intent.getComponent(), 0).screenOrientation);
            screens.push(screen.setup());
            if (below != null && stopped.add(below.get())) {
                below.stop();
            }
            tasks();
        }

        /** The running task as ActivityManager.getRunningTasks reports it: the screens, bottom to top. */
        private void tasks() {
            List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
            if (!screens.isEmpty()) {
                ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
                task.baseActivity = screens.peekLast().get().getComponentName();
                task.topActivity = current().getComponentName();
                task.numActivities = screens.size();
                tasks.add(task);
            }
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
        }

        /**
         * Runs the main looper for ms milliseconds, its clock moving with real time (network replies
         * arrive meanwhile, delayed tasks fall due), following screens; the location fix is reported
         * every second; a screen with a running view animation is drawn.
         */
        private void settle(long ms) throws Exception {
            long end = System.currentTimeMillis() + ms;
            do {
                try {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                    if (fix != null && SystemClock.uptimeMillis() - fixAt >= 1000) {
                        fixAt = SystemClock.uptimeMillis();
                        report();
                    }
                    for (View window : windows()) {
                        if (animating(window)) {
                            draw(window);
                        }
                    }
                    follow();
                    devices();
                } catch (RuntimeException e) {
                    if (!exited(e)) {
                        throw e;
                    }
                }
                Thread.sleep(20);
            } while (System.currentTimeMillis() < end);
        }

        private void report() {
            LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location location = new Location(fix);
                location.setProvider(provider);
                location.setTime(System.currentTimeMillis());
                location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(manager).setProviderEnabled(provider, true);
                shadowOf(manager).simulateLocation(location);
            }
        }

        /** Screens started (the app's own, other apps', system screens) and screens finished. */
        private void follow() throws Exception {
            while (!screens.isEmpty()) {
                ShadowActivity.IntentForResult next = shadowOf(current()).getNextStartedActivityForResult();
                ActivityController<? extends Activity> done = null;
                for (ActivityController<? extends Activity> screen : screens) {
                    if (screen.get().isFinishing()) {
                        done = screen;
                        break;
                    }
                }
                if (next != null) {
                    start(next.intent, next.requestCode);
                } else if (done == screens.peek()) {
                    Activity top = screens.pop().get();
                    if (!stopped.contains(top)) {
                        done.pause();
                    }
                    if (!screens.isEmpty()) {
                        // a screen started for a result hands it back before the one below resumes
                        screens.peek().restart();
                        stopped.remove(current());
                        Intent request = forResult.remove(top);
                        if (request != null) {
                            shadowOf(current()).receiveResult(request, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                        }
                        screens.peek().resume();
                    }
                    destroy(done);
                } else if (done != null) {
                    // finished below the top (sign-out, a screen that starts the next and finishes)
                    screens.remove(done);
                    destroy(done);
                } else {
                    break;
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
        }

        private void destroy(ActivityController<? extends Activity> screen) {
            if (stopped.remove(screen.get())) {
                screen.destroy();
            } else {
                screen.stop().destroy();
            }
            forResult.remove(screen.get());
            tasks();
        }

        private void start(Intent intent, int requestCode) throws Exception {
            ComponentName component = intent.getComponent();
            if (component == null) {
                ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
                if (resolved != null && resolved.activityInfo.packageName.equals(app.getPackageName())) {
                    component = new ComponentName(app.getPackageName(), resolved.activityInfo.name);
                    intent = new Intent(intent).setComponent(component);
                }
            }
            if (component != null && component.getPackageName().equals(app.getPackageName())) {
                open(intent);
                if (requestCode >= 0) {
                    forResult.put(current(), intent);
                }
            } else if (requestCode >= 0 && answerable(intent)) {
                system = intent;
                asker = screens.peek();
                System.out.println("system screen: " + describe(intent) + " (waits for pick:)");
                if (stopped.add(asker.get())) {
                    asker.pause().stop();
                }
            } else {
                if (intent.getIntExtra("_wxapi_command_type", 0) == ConstantsAPI.COMMAND_SENDAUTH) {
                    wechat = intent;
                }
                System.out.println("intent to another app: " + describe(intent));
            }
        }

        private static boolean answerable(Intent intent) {
            String action = Intent.ACTION_CHOOSER.equals(intent.getAction()) && intent.getParcelableExtra(Intent.EXTRA_INTENT) != null
                    ? ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction() : intent.getAction();
            return Intent.ACTION_GET_CONTENT.equals(action) || MediaStore.ACTION_IMAGE_CAPTURE.equals(action);
        }

        private static String describe(Intent intent) {
            StringBuilder s = new StringBuilder();
            s.append(intent.getAction() != null ? intent.getAction() : intent.getComponent() != null
                    ? intent.getComponent().flattenToShortString() : "(no action)");
            s.append(' ').append(intent.getData()).append(' ').append(intent.getType());
            Bundle extras = intent.getExtras();
            s.append(" {");
            if (extras != null) {
                String sep = "";
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    s.append(sep).append(key).append('=').append(value instanceof Intent ? "[" + describe((Intent) value) + "]"
                            : value instanceof Parcelable[] ? java.util.Arrays.toString((Object[]) value) : value);
                    sep = ", ";
                }
            }
            return s.append('}').toString();
        }

        /** What the system screen that waits hands back: the file (picked, or what the camera took), or nothing (cancel). */
        private void pick(String path) throws Exception {
            if (system == null) {
                throw new Unable("no system screen waits for an answer");
            }
            Intent request = system;
            Intent inner = Intent.ACTION_CHOOSER.equals(request.getAction()) && request.getParcelableExtra(Intent.EXTRA_INTENT) != null
                    ? (Intent) request.getParcelableExtra(Intent.EXTRA_INTENT) : request;
            int code = Activity.RESULT_CANCELED;
            Intent data = null;
            if (!path.isEmpty()) {
                List<File> files = new ArrayList<>();
                for (String name : path.split(",")) {
                    File one = new File(name);
                    if (!one.isFile()) {
                        throw new Unable("no file " + name);
                    }
                    files.add(one);
                }
                if (files.size() > 1 && !request.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                        && !inner.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)) {
                    throw new Unable("the system screen takes one file");
                }
                code = Activity.RESULT_OK;
                if (MediaStore.ACTION_IMAGE_CAPTURE.equals(inner.getAction())) {
                    // the camera writes its picture where it was asked to
                    try (OutputStream os = app.getContentResolver().openOutputStream(inner.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                        Files.copy(files.get(0).toPath(), os);
                    }
                } else {
                    // a picked file comes as a content URI the app can read; several picked ones as clip data
                    data = new Intent();
                    for (File one : files) {
                        Uri uri = Uri.parse("content://media/external/file/" + (++picked));
                        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> {
                            try {
                                return new FileInputStream(one);
                            } catch (FileNotFoundException e) {
                                throw new UncheckedIOException(e);
                            }
                        });
                        if (files.size() == 1) {
                            data.setData(uri);
                        } else if (data.getClipData() == null) {
                            data.setClipData(ClipData.newRawUri(null, uri));
                        } else {
                            data.getClipData().addItem(new ClipData.Item(uri));
                        }
                    }
                }
            }
            ActivityController<? extends Activity> screen = asker;
            system = null;
            asker = null;
            System.out.println("system screen answers " + (code == Activity.RESULT_OK ? "with " + path : "cancelled"));
            if (screens.contains(screen)) {
                screen.restart();
                stopped.remove(screen.get());
                shadowOf(screen.get()).receiveResult(request, code, data);
                screen.resume();
            }
        }

        /** A QR code picture of that text in front of the camera; "scanlogin:" alone: a new code of the web console. */
        private String qrPicture(String text) throws Exception {
            if (text.equals("scanlogin:")) {
                text = server("newScanLoginCode");
            }
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
            BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 400; x++) {
                for (int y = 0; y < 400; y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            File file = new File(out, "qr-" + step + ".png");
            ImageIO.write(image, "png", file);
            System.out.println("in front of the camera: QR code " + text);
            return file.getAbsolutePath();
        }

        private Field field(String mac) {
            Field field = devices.get(mac.toUpperCase());
            if (field == null) {
                throw new Unable("no BLE device " + mac + " in range");
            }
            return field;
        }

        /**
         * The BLE devices in range: the scanner sees them while Bluetooth is on, each accepts the app's new GATT
         * connections, and each frame the app wrote to one is printed.
         */
        private void devices() {
            for (Field field : devices.values()) {
                if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    field.inRange();
                }
                int[] link = links.get(field);
                int made = shadowOf(field.device).getBluetoothGatts().size();
                if (made > link[0]) {
                    link[0] = made;
                    link[2] = 1;
                    System.out.println("ble " + field.mac + " accepts the app's connection");
                    field.accept();
                }
                for (; link[1] < field.written.size(); link[1]++) {
                    System.out.println("ble " + field.mac + " <- " + HexUtil.formatHexString(field.written.get(link[1])).toUpperCase());
                }
            }
        }

        /** The device goes out of range: scans no longer see it, and its connection drops. */
        private void lost(Field field) {
            devices.remove(field.mac);
            // the adapter's scanner, if it has one (getBluetoothLeScanner gives none while Bluetooth is off)
            BluetoothLeScanner scanner = ReflectionHelpers.getField(BluetoothAdapter.getDefaultAdapter(), "mBluetoothLeScanner");
            if (scanner != null) {
                ReflectionHelpers.<Set<ScanResult>>getField(shadowOf(scanner), "scanResults").removeIf(result -> result.getDevice().equals(field.device));
            }
            System.out.println("out of range: BLE device " + field.mac);
            if (links.get(field)[2] == 1) {
                field.lost();
            }
        }

        /** The phone's Bluetooth switched: its state, then the broadcasts the system sends on the way. */
        private void bluetooth(boolean on) {
            int[] states = on ? new int[]{BluetoothAdapter.STATE_OFF, BluetoothAdapter.STATE_TURNING_ON, BluetoothAdapter.STATE_ON}
                    : new int[]{BluetoothAdapter.STATE_ON, BluetoothAdapter.STATE_TURNING_OFF, BluetoothAdapter.STATE_OFF};
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
            for (int i = 1; i < states.length; i++) {
                app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, states[i - 1])
                        .putExtra(BluetoothAdapter.EXTRA_STATE, states[i]));
            }
        }

        /**
         * A hardware key pressed and released: the window in front gets it; the handheld's scan keys also send its
         * KEY_DOWN broadcast, and a media key the window leaves goes to the media-button receiver registered last.
         */
        private void key(int code) {
            current();
            long now = SystemClock.uptimeMillis();
            View window = windows().get(0);
            for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                KeyEvent event = new KeyEvent(now, SystemClock.uptimeMillis(), action, code, 0);
                boolean taken = window.dispatchKeyEvent(event);
                if (action == KeyEvent.ACTION_DOWN && (code == 139 || code == 280 || code == 293)) {
                    app.sendBroadcast(new Intent("com.rscja.android.KEY_DOWN").putExtra("keycode", code));
                }
                if (!taken && KeyEvent.isMediaSessionKey(code) && !Audio.mediaButtons.isEmpty()) {
                    app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setComponent(Audio.mediaButtons.get(0))
                            .putExtra(Intent.EXTRA_KEY_EVENT, event));
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(action == KeyEvent.ACTION_DOWN ? 100 : 0));
            }
        }

        /** An NFC tag touched to the phone: the platform hands it to the screen in front when that screen asked for it (foreground dispatch). */
        private void nfc(String uid) {
            ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(app));
            if (screens.isEmpty() || system != null || nfc.getEnabledActivity() != current()) {
                System.out.println("NFC tag " + uid + ": no screen in front takes it");
                return;
            }
            byte[] id = HexUtil.hexStringToBytes(uid);
            Tag tag = Tag.createMockTag(id, new int[]{1}, new Bundle[]{new Bundle()}, 0);
            screens.peek().newIntent(new Intent(shadowOf(nfc.getIntent()).getSavedIntent()).setAction(NfcAdapter.ACTION_TAG_DISCOVERED)
                    .putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, id));
        }

        /** What the package's home page does when its login button is pressed: login.json at its host, then appConfig. */
        private void pageLogin(String accountPassword) throws Exception {
            Activity activity = current();
            if (!(activity instanceof H5Activity)) {
                throw new Unable("pagelogin: needs H5Activity on screen, not " + activity.getClass().getSimpleName());
            }
            H5Page page = new H5Page((H5Activity) activity);
            Uri url = Uri.parse(page.url());
            String[] ap = accountPassword.split("=", 2);
            JSONObject body = new JSONObject();
            body.put("username", ap[0]);
            body.put("password", Base64.getEncoder().encodeToString(ap[1].getBytes(StandardCharsets.UTF_8)));
            HttpURLConnection c = (HttpURLConnection) new URL(url.getQueryParameter("host") + "/app/v1.0/login.json").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            JSONObject res;
            try (InputStream in = c.getInputStream()) {
                res = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            System.out.println("page: < login " + res.getString("Message"));
            if (res.getIntValue("Code") == 0) {
                JSONObject msg = new JSONObject();
                msg.put("msgid", "login");
                msg.put("method", "appConfig");
                JSONObject params = new JSONObject();
                params.put("app", url.getQueryParameter("app"));
                token = res.getJSONObject("Response").getString("access_token");
                params.put("token", token);
                msg.put("params", params);
                page.post(msg.toJSONString());
            }
        }

        /** The app called System.exit: its process ends, and with it every screen. */
        private boolean exited(Throwable e) throws Exception {
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof SecurityException && String.valueOf(t.getMessage()).startsWith(EXIT)) {
                    System.out.println("the app ended its process: " + t.getMessage());
                    while (!screens.isEmpty()) {
                        ActivityController<? extends Activity> screen = screens.pop();
                        if (!stopped.contains(screen.get())) {
                            screen.pause();
                        }
                        destroy(screen);
                    }
                    system = null;
                    asker = null;
                    return true;
                }
            }
            return false;
        }

        /** The windows on the screen, the topmost first: dialogs and popups over the screen, then the screen. */
        private List<View> windows() {
            List<View> windows = new ArrayList<>();
            for (View w : ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews")) {
                if (w.isShown() && ((WindowManager.LayoutParams) w.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                    windows.add(0, w);
                }
            }
            if (!screens.isEmpty()) {
                windows.add(current().getWindow().getDecorView());
            }
            return windows;
        }

        private View find(String idName) {
            int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
            for (View window : windows()) {
                View v = id == 0 ? null : window.findViewById(id);
                if (v != null && v.isShown()) {
                    return v;
                }
            }
            throw new Unable("no view with id " + idName + " on " + current().getClass().getSimpleName());
        }

        /** A finger tap at the centre of the n-th visible view (topmost window first) whose text or tag is that value. */
        private void tap(String spec) {
            Matcher m = Pattern.compile("(.*)#(\\d+)").matcher(spec);
            String text = m.matches() ? m.group(1) : spec;
            int n = m.matches() ? Integer.parseInt(m.group(2)) : 1;
            List<View> found = new ArrayList<>();
            for (View window : windows()) {
                collect(window, text, found);
            }
            if (found.size() < n) {
                throw new Unable("no visible view with text or tag \"" + text + "\"" + (n > 1 ? " #" + n : ""));
            }
            View view = found.get(n - 1);
            Rect r = new Rect();
            view.getGlobalVisibleRect(r);
            List<float[]> point = new ArrayList<>();
            point.add(new float[]{r.exactCenterX(), r.exactCenterY()});
            touch(view.getRootView(), point);
        }

        private static void collect(View v, String text, List<View> found) {
            if (!v.isShown()) {
                return;
            }
            Object tag = v.getTag();
            if ((v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText())))
                    || ((tag instanceof CharSequence || tag instanceof Number) && text.equals(String.valueOf(tag)))) {
                if (v.getGlobalVisibleRect(new Rect())) {
                    found.add(v);
                }
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    collect(((ViewGroup) v).getChildAt(i), text, found);
                }
            }
        }

        /** A finger on the window: down at the first point, moved through the others (10 ms steps), up at the last. */
        private void touch(View window, List<float[]> points) {
            long down = SystemClock.uptimeMillis();
            float[] at = points.get(0);
            dispatch(window, down, MotionEvent.ACTION_DOWN, at);
            for (int i = 1; i < points.size(); i++) {
                float[] from = points.get(i - 1), to = points.get(i);
                for (int s = 1; s <= 10; s++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                    at = new float[]{from[0] + (to[0] - from[0]) * s / 10, from[1] + (to[1] - from[1]) * s / 10};
                    dispatch(window, down, MotionEvent.ACTION_MOVE, at);
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(points.size() == 1 ? 60 : 10));
            dispatch(window, down, MotionEvent.ACTION_UP, at);
        }

        private static void dispatch(View window, long down, int action, float[] at) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0], at[1], 0);
            event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            window.dispatchTouchEvent(event);
            event.recycle();
        }

        private static boolean animating(View v) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
            Animation a = v.getAnimation();
            if (a != null && !a.hasEnded()) {
                return true;
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    if (animating(((ViewGroup) v).getChildAt(i))) {
                        return true;
                    }
                }
            }
            return false;
        }

        /** A frame of the window, as the device draws one while a view animation runs (the animation moves on). */
        private void draw(View window) {
            Object attachInfo = ReflectionHelpers.getField(window, "mAttachInfo");
            if (attachInfo == null || window.getWidth() == 0 || window.getHeight() == 0) {
                return;
            }
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            if (scratch == null) {
                scratch = new Canvas(Bitmap.createBitmap(app.getResources().getDisplayMetrics().widthPixels,
                        app.getResources().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888));
            }
            window.draw(scratch);
        }

        private void show(String what) throws Exception {
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                ShadowToast.reset();
            }
            if (screens.isEmpty()) {
                System.out.println("(no screen: the app finished)");
                return;
            }
            Activity activity = current();
            if (activity instanceof H5Activity) {
                // the page's replies since the last screen
                List<String> scripts = H5Page.web((H5Activity) activity).scripts;
                for (String script : scripts.subList(Math.min(replies.getOrDefault(activity, 0), scripts.size()), scripts.size())) {
                    if (script.startsWith("response(")) {
                        System.out.println("javascript:" + script);
                    }
                }
                replies.put(activity, scripts.size());
            }
            System.out.println("Screen: " + activity.getClass().getName() + (system != null ? " (under a system screen)" : "")
                    + ", orientation " + orientation(activity.getRequestedOrientation()));
            View root = activity.getWindow().getDecorView();
            dump(root, 0);
            File png = new File(out, String.format("%02d-%.40s.png", step++, what));
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            // windows over the activity: dialogs, popup menus
            List<View> windows = windows();
            for (int i = windows.size() - 2; i >= 0; i--) {
                View w = windows.get(i);
                int[] at = new int[2];
                w.getLocationOnScreen(at);
                System.out.println("Window over it at " + at[0] + "," + at[1] + ":");
                dump(w, 1);
                canvas.save();
                canvas.translate(at[0], at[1]);
                w.draw(canvas);
                canvas.restore();
            }
            try (OutputStream os = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("screenshot: " + png.getAbsolutePath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        }

        /** A requested orientation as the manifest names it (screenOrientation). */
        private static String orientation(int value) {
            switch (value) {
                case ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED:
                    return "unspecified";
                case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                    return "portrait";
                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                    return "landscape";
                default:
                    return String.valueOf(value);
            }
        }

        private static void dump(View v, int depth) {
            if (v.getVisibility() != View.VISIBLE) {
                return;
            }
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < depth; i++) {
                line.append("  ");
            }
            line.append(v.getClass().getSimpleName());
            if (v.getId() != View.NO_ID) {
                try {
                    line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
                } catch (Resources.NotFoundException e) {
                    line.append(" #").append(v.getId());
                }
            }
            if (v instanceof TextView) {
                line.append(" \"").append(((TextView) v).getText()).append('"');
            }
            Object tag = v.getTag();
            if (tag instanceof CharSequence || tag instanceof Number) {
                line.append(" tag=").append(tag);
            }
            if (v instanceof WebView) {
                // the page it shows: its last loaded URL, and how often it was reloaded since
                int reloads = shadowOf((WebView) v).getReloadInvocations();
                line.append(" url=").append(shadowOf((WebView) v).getLastLoadedUrl()).append(reloads > 0 ? " (reloaded " + reloads + "x)" : "");
            }
            line.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                    .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
            System.out.println(line);
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    dump(g.getChildAt(i), depth + 1);
                }
            }
        }
    }
}
