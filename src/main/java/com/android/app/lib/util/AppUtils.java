/*
 * Static helpers that read app, device and network facts through one shared BaseActivity stored by
 * setActivity. Every method that uses that field needs setActivity to have run first. DialogUtils,
 * DownloadManagerUtils and FileUtils also reach the activity through here, as their Context.
 * Package lookups catch their failures and return fixed defaults. getDeviceId picks its source by
 * API level: a UUID built from hashed Build fields, or the first non-empty value of the phone id,
 * the Wi-Fi MAC and ANDROID_ID.
 */
package com.android.app.lib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.app.lib.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * app通用相关
 */

public class AppUtils {

    /**
     * The single activity shared by all static helpers. It is replaced on each setActivity call
     * and is null until the first one.
     */
    private static BaseActivity activity;

    public static BaseActivity getActivity() {
        return activity;
    }

    public static void setActivity(BaseActivity activity) {
        AppUtils.activity = activity;
    }

    public static String getPackageName() {
        return activity.getPackageName();
    }

    //刷新UI
    public static void refreshUI(Runnable runnable) {
        // Runs the task on the stored activity's UI thread. runOnUiThread runs it at once when
        // already on that thread and posts it otherwise.
        activity.runOnUiThread(runnable);
    }

    /**
     * Returns "" when the key is absent, because of getString's default. It also returns "" when
     * the manifest has no meta-data (metaData is null and the exception is caught) and when the
     * lookup throws.
     */
    public static String getMetaData(String key) {
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(
                    activity.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData.getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //版本号
    public static String getVersionName() {
        try {
            PackageInfo packInfo = activity.getPackageManager().getPackageInfo(getPackageName(), 0);
            return packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "1.0";
    }

    /**
     * Falls back to 100 when the package lookup throws.
     */
    public static int getVersionCode() {
        try {
            PackageInfo packInfo = activity.getPackageManager().getPackageInfo(getPackageName(), 0);
            return packInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 100;
    }

    public static String getAppName() {
        try {
            PackageManager packageManager = activity.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);

            // loadLabel goes through the PackageManager, so a label given as a string resource
            // resolves to its text. The method returns "" on any failure.
            return packInfo.applicationInfo.loadLabel(packageManager).toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds a device identifier. On API 29 and above the result is always a UUID string. Below
     * that it is the first non-empty of the phone device id, the Wi-Fi MAC and ANDROID_ID, or ""
     * if all are empty, and it becomes a UUID only when that path throws.
     */
    public static String getDeviceId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The 13 entries each add one digit, their length mod 10. For example, a 7-character
            // BRAND adds 7 and a 12-character MODEL adds 2, which gives a 13-digit string whose
            // hash forms the UUID's high 64 bits.
            List<String> list = new ArrayList<>();
            list.add("35");
            list.add(Build.BOARD);
            list.add(Build.BRAND);
            list.add(Build.DEVICE);
            list.add(Build.DISPLAY);
            list.add(Build.HARDWARE);
            list.add(Build.HOST);
            list.add(Build.ID);
            list.add(Build.MANUFACTURER);
            list.add(Build.MODEL);
            list.add(Build.PRODUCT);
            list.add(Build.TYPE);
            list.add(Build.USER);
            // Writes the collected Build fields to the error log on every call on this path.
            Log.e("getDeviceId", JsonUtils.toJson(list));
            StringBuilder sb = new StringBuilder();
            for (String item : list) {
                sb.append(item.length() % 10);
            }
            String serial = null;
            try {
                // The serial's hash fills the low 64 bits. If getSerial throws, for example
                // because the permission is missing, the hash of "unknown" is used instead, so the
                // result then depends only on the Build fields.
                serial = Build.getSerial();
                return new UUID(sb.toString().hashCode(), serial.hashCode()).toString();
            } catch (Exception e) {
                return new UUID(sb.toString().hashCode(), "unknown".hashCode()).toString();
            }
        } else {
            try {
                final TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = tm.getDeviceId();
                if (TextUtils.isEmpty(deviceId)) {
                    WifiManager wm = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    String wifiAddress = wm.getConnectionInfo().getMacAddress();
                    // A MAC equal to this fixed value is handled like an empty one, and the code
                    // falls through to ANDROID_ID.
                    if (TextUtils.isEmpty(wifiAddress) || "02:00:00:00:00:00".equals(wifiAddress)) {
                        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                        if (TextUtils.isEmpty(androidId)) {
                            return "";
                        } else {
                            return androidId;
                        }
                    } else {
                        return wifiAddress;
                    }
                } else {
                    return deviceId;
                }
            } catch (Exception e) {
                // Any exception in the lookups above, such as a missing permission, lands here. It
                // builds the same Build-field digit string as the API 29 path and always pairs it
                // with the hash of "unknown".
                List<String> list = new ArrayList<>();
                list.add("35");
                list.add(Build.BOARD);
                list.add(Build.BRAND);
                list.add(Build.DEVICE);
                list.add(Build.DISPLAY);
                list.add(Build.HARDWARE);
                list.add(Build.HOST);
                list.add(Build.ID);
                list.add(Build.MANUFACTURER);
                list.add(Build.MODEL);
                list.add(Build.PRODUCT);
                list.add(Build.TYPE);
                list.add(Build.USER);
                Log.e("getDeviceId", JsonUtils.toJson(list));
                StringBuilder sb = new StringBuilder();
                for (String item : list) {
                    sb.append(item.length() % 10);
                }
                return new UUID(sb.toString().hashCode(), "unknown".hashCode()).toString();
            }
        }
    }

    public static boolean isPad(){
        // Masking keeps only the screen-size bits. The size constants rise in order (small,
        // normal, large, xlarge), so both large and xlarge screens count as a pad.
        int screenSize = activity.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getBrand() {
        return Build.BRAND.trim();
    }

    public static String getModel() {
        return Build.MODEL.trim();
    }

    public static String getRelease() {
        return Build.VERSION.RELEASE.trim();
    }

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Returns the active network's type name in upper case, such as "WIFI" or "MOBILE". It returns
     * "" when there is no manager, no active network, an unavailable network or an empty name.
     */
    public static String getNetName() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                if (!TextUtils.isEmpty(networkInfo.getTypeName())) {
                    return networkInfo.getTypeName().toUpperCase();
                }
                return "";
            }
            return "";
        }
        return "";
    }

    //获得app安装列表
    public static List<String> existApp(List<String> appList){
        PackageManager packageManager = activity.getPackageManager();
        List<PackageInfo> installInfo = packageManager.getInstalledPackages(0);
        if(!CommonUtils.isEmpty(installInfo)){
            List<String> installAppName = new ArrayList<>();
            if(!CommonUtils.isEmpty(appList)){
                for(int i = 0 ; i < appList.size() ; i ++ ){
                    for(int j = 0 ; j < installInfo.size() ; j ++ ){
                        if(installInfo.get(j).packageName.equals(appList.get(i))){
                            installAppName.add(appList.get(i));
                        }
                    }
                }
            }
            return installAppName;
        }
        return null;
    }

}
