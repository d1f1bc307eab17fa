/*
 * Shows a full-screen launch screen, asks for runtime permissions and then decides which screen
 * the user goes to next. Once the permission result arrives, granted or not, start() runs: on
 * Huawei devices it connects to HMS push; in the is_dl branch it starts location and BLE, stores a
 * server address, asks that server for an H5 resource package and opens the home page in
 * H5Activity, downloading and unzipping a newer package first when needed; otherwise initData
 * either opens DownloadActivity or runs getData and downloadH5. Those two show a cached splash
 * image, refresh the ad and login background images, and sync the H5 package. SharedLocalData keys
 * such as CONFIG_SN, serverAddress, home_page and "<sn>_h5_version" carry state between these
 * steps and across launches. The runnable posted by getData routes to LoginActivity or
 * MainActivity based on the stored token and the gesture error count.
 */
package com.brinerex.hedaplatform.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.android.app.lib.core.AsyncHttpRequest;
import com.android.app.lib.core.RequestCallback;
import com.android.app.lib.listener.OnCompleteListener;
import com.android.app.lib.listener.OnDownloadListener;
import com.android.app.lib.model.BaseModel;
import com.android.app.lib.util.AppUtils;
import com.android.app.lib.util.DialogUtils;
import com.android.app.lib.util.FileUtils;
import com.android.app.lib.util.JsonUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.util.ViewUtils;
import com.clj.fastble.BleManager;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.core.HedaApplication;
import com.brinerex.hedaplatform.model.Config;
import com.brinerex.hedaplatform.model.CustomConfig;
import com.brinerex.hedaplatform.model.ImageInfo;
import com.brinerex.hedaplatform.util.DataCleanManager;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.mob.moblink.MobLink;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.sangfor.ssl.BaseMessage;
import com.sangfor.ssl.IConstants;
import com.sangfor.ssl.LoginResultListener;
import com.sangfor.ssl.SFException;
import com.sangfor.ssl.SangforAuthManager;
import com.sangfor.ssl.common.ErrorCode;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Splash
 */
public class SplashActivity extends HedaActivity implements LoginResultListener, AMapLocationListener, SceneRestorable {
    /**
     * In the is_dl branch this shows the bundled bg_dl image; on the initData path getData fills
     * it with the cached splash file, if one exists.
     */
    private ImageView ivAd;
    /**
     * Delay before navigating, used only when a cached splash image was found and shown.
     */
    private static final int DELAY_MILLIS_2 = 2000;   //2秒
    /**
     * Main-thread handler that runs the navigation runnable; onDestroy removes the pending
     * runnable and then nulls both fields.
     */
    private Handler handler = new Handler();
    /**
     * Runs once the splash is done. It fires the login-background request without waiting for it,
     * then navigates at once: no token goes to LoginActivity; a token with 3 or more gesture
     * errors also goes to LoginActivity; any other token goes to MainActivity.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //获取登录页面的背景
            Map<String, Object> imgParams = new HashMap<>(16);
            setHeaders();
            AsyncHttpRequest.postJson(getImplUrl("/app/v1.0/login/img.json"), imgParams, new RequestCallback<BaseModel<ImageInfo>>() {
                @Override
                public void onSuccess(BaseModel<ImageInfo> result) {
                    // Only code 0 counts as success; any other code, or a network failure, leaves
                    // the cached login background as it is.
                    if (result.getCode() == 0) {
                        if (result.getResponse() != null && !TextUtils.isEmpty(result.getResponse().getImage())) {
                            // Picasso's into() must be called on the main thread, so the load is
                            // started through runOnUiThread instead of directly in the HTTP
                            // callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Picasso.get().load(getImplUrl(result.getResponse().getImage())).into(targetLoginBg);
                                }
                            });
                        } else {
                            File splashDir = new File(FileUtils.getDirsApp("/login"));
                            if (splashDir.exists()) {
                                File image = new File(splashDir.getAbsolutePath() + "/" + sld.getString("serverAddress").replaceAll("http(|s)://", "") + ".jpg");
                                if (image.exists()) {
                                    image.delete();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, IOException e) {

                }
            });
            // Navigation does not wait for the image request above, so targetLoginBg may save the
            // new background after this activity has been finished.
            if (TextUtils.isEmpty(sld.getString("token"))) {
                startActivityWithFinish(LoginActivity.class, null);
            } else {
                // Three or more failed gesture attempts clear gesture_need and force a full login,
                // e.g. gesture_error_count 3 takes this branch while 2 goes on to MainActivity.
                if (sld.getInt("gesture_error_count") >= 3) {
                    sld.put("gesture_need", false);
                    startActivityWithFinish(LoginActivity.class, null);
                } else {
                    setHeaders();
                    Map<String, Object> params = new HashMap<>(16);
                    // The config is saved as three JSON strings (config_header, config_system,
                    // config_footer). MainActivity is started before this response arrives, so the
                    // values stored here are only there for reads that happen after the callback.
                    AsyncHttpRequest.postJson(getImplUrl("/app/v1.0/config.json"), params, new RequestCallback<BaseModel<CustomConfig>>() {
                        @Override
                        public void onSuccess(BaseModel<CustomConfig> model) {
                            // Closes any dialog shown through DialogUtils before the result is
                            // handled.
                            DialogUtils.closeDialog();
                            if (model.getCode() == 0) {
                                CustomConfig config = model.getResponse();
                                sld.put("config_header", JsonUtils.toJson(config.getHeader()));
                                sld.put("config_system", JsonUtils.toJson(config.getSystem()));
                                sld.put("config_footer", JsonUtils.toJson(config.getFooter()));
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, IOException error) {

                        }
                    });
                    //已登录，则跳转至首页
                    startActivityWithFinish(MainActivity.class, null);
                }
            }
        }
    };
    /**
     * Permission subscription made in onCreate; disposed in onDestroy if it is still active.
     */
    private Disposable disposable;
    /**
     * Created in start(), so the runnable and both image targets depend on start() having run
     * before they do.
     */
    private SharedLocalData sld;
    private QMUIProgressBar progressBar;
    private TextView tvHost;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only a fix with error code 0 is stored; the listener is then unregistered and location
        // stopped, so later fixes are not saved. Latitude and longitude are stored as strings by
        // concatenating with "".
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            HedaApplication.getInstance().unRegisterLocationListener(this);
            HedaApplication.getInstance().stopLocation();
            SharedLocalData sld = new SharedLocalData();
            sld.put("latitude", "" + aMapLocation.getLatitude());
            sld.put("longitude", "" + aMapLocation.getLongitude());
            sld.put("address", aMapLocation.getAddress());
        }
    }

    @Override
    public void onReturnSceneData(Scene scene) {
        // The restored MobLink scene is only logged as JSON.
        Log.e("xxx2", JsonUtils.toJson(scene));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes getIntent() return the new intent, which MobLink needs to read the scene
        // from it.
        super.onNewIntent(intent);
        // 更新维护的 Intent
        setIntent(intent);
        // 此方法會觸發 com.mob.moblink.SceneRestorable 中的 onReturnSceneData(Scene scene) 方法。
        MobLink.updateNewIntent(getIntent(), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is not the task root and was started from the launcher with
        // ACTION_MAIN, the app already has a running task, so finishing brings the user back to it
        // instead of restarting the splash. The return skips the view setup and the permission
        // request.
        if (!this.isTaskRoot()) {
            Intent mainIntent = getIntent();
            if (mainIntent != null) {
                String action = mainIntent.getAction();
                if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        // Fullscreen is set before initView so the splash is drawn without the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();

        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits one Boolean, true only if every listed permission is granted. Both
        // branches call start(), so a denial only adds a toast and never blocks launch.
        disposable = rxPermissions.request(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (aBoolean) {
                    start();
                } else {
                    DialogUtils.showToast("为避免APP使用不正常，请务必允许APP获取相关手机权限！");
                    start();
                }
            }
        });
    }

    private void start() {
        sld = new SharedLocalData();
        // This flag decides both the Sangfor VPN login below and whether initData is delayed by
        // 3000 ms.
        boolean shouxin = !TextUtils.isEmpty("8895") && "0706".equals("8895");
        if (shouxin) {
            // VPN login results go to this activity's LoginResultListener methods, which are
            // empty. Any exception is only printed, and launch goes on.
            try {
                mSFManager = SangforAuthManager.getInstance();
                mSFManager.setLoginResultListener(this);
                // set connect timeout
                mSFManager.setAuthConnectTimeOut(10);
                // start new passwd login
                mSFManager.startPasswordAuthLogin(getApplication(),
                        this, IConstants.VPNMode.L3VPN, new URL("https://203.0.113.10:4403"), "VPN_USERNAME", "VPN_PASSWORD");
            } catch (SFException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        // Brand and manufacturer are upper-cased, so any casing of "huawei" in either one matches.
        // The HMS push token result code is only logged.
        if (AppUtils.getBrand().toUpperCase().contains("HUAWEI") || Build.MANUFACTURER.toUpperCase().contains("HUAWEI")) {
            HMSAgent.connect(SplashActivity.this, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    HMSAgent.Push.getToken(new GetTokenHandler() {
                        @Override
                        public void onResult(int rst) {
                            Log.e("getToken", "" + rst);
                        }
                    });
                }
            });
        }
        boolean is_dl = !TextUtils.isEmpty("8895") && ("8895".equals("8895") || "9895".equals("8895") || "9896".equals("8895"));
        if (is_dl) {
            // This branch shows the bundled background and the host label instead of a cached
            // splash image.
            ivAd.setImageResource(R.mipmap.bg_dl);
            tvHost.setVisibility(View.VISIBLE);
            // Location updates are delivered to onLocationChanged, which stops them after the
            // first good fix.
            HedaApplication.getInstance().setLocationOption(true);
            HedaApplication.getInstance().setLocationListener(this);
            HedaApplication.getInstance().startLocation();
            //ble 初始化
            BleManager.getInstance().init(getApplication());
            BleManager.getInstance()
                    .enableLog(true)
                    .setMaxConnectCount(1)
                    .setSplitWriteNum(500)
                    .setOperateTimeout(10000)
                    .setConnectOverTime(15000).setReConnectCount(2, 10000);
            //创建图片根目录
            File dir = new File(FileUtils.getDirsApp("/image"));
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // CONFIG_SN gets "8895" only when nothing is stored yet; a value saved earlier, for
            // example by downloadH5, is kept.
            if (TextUtils.isEmpty(sld.getString("CONFIG_SN"))) {
                sld.put("CONFIG_SN", "8895");
            }
            final String dl_sn = sld.getString("CONFIG_SN");
            // The request always sends appKey "edu" and adds version only when a package version
            // was recorded earlier, so the server can tell a first install from an update.
            Map<String, Object> params = new HashMap<>();
            params.put("appKey", "edu");
            final String sn_h5_version = sld.getString(dl_sn + "_h5_version");
            if (!TextUtils.isEmpty(sn_h5_version)) {
                params.put("version", sn_h5_version);
            }
            // The server is chosen by SN. For "8895" the JVM system property "server" can override
            // the default, and an unmatched SN leaves the address empty, so the URL becomes the
            // bare path.
            String serverAddress = "";
            if ("8895".equals(dl_sn)) {
                serverAddress = System.getProperty("server", "http://portal-a.example");
            } else if ("9895".equals(dl_sn)) {
                serverAddress = "http://portal-b.example:1801";
            } else if ("9896".equals(dl_sn)) {
                serverAddress = "http://portal-c.example:1800";
            }
            // The stored address is also what the cached splash and login image file names are
            // built from.
            sld.put("serverAddress", serverAddress);
            AsyncHttpRequest.postJson(serverAddress + "/platform/v1/appresource/search", params, new RequestCallback<BaseModel<JSONObject>>() {
                @Override
                public void onSuccess(BaseModel<JSONObject> model) {
                    if (model.getCode() == 0) {
                        JSONObject response = model.getResponse();
                        if (response != null) {
                            String homePage = response.getString("homePage");
                            // A non-empty homePage from the server replaces the stored one; a
                            // missing one keeps the previous value, so an older home page can
                            // still be opened.
                            if (!TextUtils.isEmpty(homePage)) {
                                sld.put("home_page", homePage);
                            }
                            boolean isUrl = sld.getString("home_page").startsWith("http");
                            // A home page starting with "http" is opened directly as a web URL,
                            // and no package is downloaded.
                            if (isUrl) {
                                Bundle b = new Bundle();
                                b.putString("url", sld.getString("home_page"));
                                startActivityWithFinish(H5Activity.class, b);
                            } else {
                                String zip = response.getString("zip");
                                if (!TextUtils.isEmpty(zip)) {
                                    final String version = response.getString("version");
                                    // A download happens only when the server version differs from
                                    // the stored one, e.g. stored "3" and server "4" downloads,
                                    // while "4" and "4" opens the existing package.
                                    if (!sn_h5_version.equals(version)) {
                                        ViewUtils.visible(progressBar);
                                        // Each SN gets its own folder, /H5package/<sn>, and the
                                        // archive always downloads as dlCloud.zip inside it.
                                        final String path = "/H5package" + "/" + dl_sn;
                                        AsyncHttpRequest.download(zip, path, "dlCloud.zip", new OnDownloadListener() {
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onLoading(final long current, final long total, final boolean isComplete) {
                                                // Progress is updated on the UI thread in KB. The
                                                // maximum is set once, on the first callback while
                                                // it is still 0, e.g. total 5,242,880 bytes gives
                                                // 5120, and current 2,097,152 gives progress 2048.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (progressBar.getMaxValue() == 0) {
                                                            progressBar.setMaxValue((int) (total / 1024));
                                                        }
                                                        progressBar.setProgress((int) (current / 1024));
                                                        if (isComplete) {
                                                            ViewUtils.gone(progressBar);
                                                            // The archive is unzipped into the folder it was
                                                            // downloaded to, and the new version is stored only
                                                            // in onComplete. A download that never completes
                                                            // keeps the old version, so the next launch asks for
                                                            // the update again.
                                                            FileUtils.unZipFile(FileUtils.getDirsApp(path) + "/dlCloud.zip",
                                                                    FileUtils.getDirsApp(path), new OnCompleteListener() {
                                                                        @Override
                                                                        public void onComplete() {
                                                                            // The version key is read from CONFIG_SN again
                                                                            // rather than from dl_sn; both name the same SN
                                                                            // unless CONFIG_SN changes during the download.
                                                                            sld.put(sld.getString("CONFIG_SN") + "_h5_version", version);
                                                                            File file = new File(FileUtils.getDirsApp(path) + "/dlCloud.zip");
                                                                            if (file.exists()) {
                                                                                file.delete();
                                                                            }
                                                                            // An empty home page after unzip means there is
                                                                            // nothing to open, so the user sees a failure
                                                                            // message and the splash closes.
                                                                            if (TextUtils.isEmpty(sld.getString("home_page"))) {
                                                                                showMessage("下载失败");
                                                                                finish();
                                                                            } else {
                                                                                Bundle b = new Bundle();
                                                                                b.putString("url", sld.getString("home_page"));
                                                                                startActivityWithFinish(H5Activity.class, b);
                                                                            }
                                                                        }
                                                                    });
                                                        }
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onError(int errorCode, IOException error) {
                                                if (TextUtils.isEmpty(sld.getString("home_page"))) {
                                                    showMessage("下载失败");
                                                    finish();
                                                } else {
                                                    Bundle b = new Bundle();
                                                    b.putString("url", sld.getString("home_page"));
                                                    startActivityWithFinish(H5Activity.class, b);
                                                }
                                            }
                                        });
                                    } else {
                                        // Same version as installed: open the existing home page
                                        // without downloading.
                                        if (TextUtils.isEmpty(sld.getString("home_page"))) {
                                            showMessage("下载失败");
                                            finish();
                                        } else {
                                            Bundle b = new Bundle();
                                            b.putString("url", sld.getString("home_page"));
                                            startActivityWithFinish(H5Activity.class, b);
                                        }
                                    }
                                } else {
                                    // No zip in the response: same fallback, open the stored home
                                    // page or fail.
                                    if (TextUtils.isEmpty(sld.getString("home_page"))) {
                                        showMessage("下载失败");
                                        finish();
                                    } else {
                                        Bundle b = new Bundle();
                                        b.putString("url", sld.getString("home_page"));
                                        startActivityWithFinish(H5Activity.class, b);
                                    }
                                }
                            }
                        } else {
                            // Null response body: fall back to the stored home page, or fail.
                            if (TextUtils.isEmpty(sld.getString("home_page"))) {
                                showMessage("下载失败");
                                finish();
                            } else {
                                Bundle b = new Bundle();
                                b.putString("url", sld.getString("home_page"));
                                startActivityWithFinish(H5Activity.class, b);
                            }
                        }
                    } else {
                        // Non-zero code: with no stored home page the server's message is shown
                        // through showMessage(model) before closing.
                        if (TextUtils.isEmpty(sld.getString("home_page"))) {
                            showMessage(model);
                            finish();
                        } else {
                            Bundle b = new Bundle();
                            b.putString("url", sld.getString("home_page"));
                            startActivityWithFinish(H5Activity.class, b);
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, IOException error) {
                    // Network failure still opens the last known home page, so the app works
                    // offline after its first successful run.
                    if (TextUtils.isEmpty(sld.getString("home_page"))) {
                        showNetworkError();
                        finish();
                    } else {
                        Bundle b = new Bundle();
                        b.putString("url", sld.getString("home_page"));
                        startActivityWithFinish(H5Activity.class, b);
                    }
                }
            });
        } else if (shouxin) {
            // initData runs 3000 ms after the VPN login was started; the login result itself is
            // not waited for.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            }, 3000);
        } else {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        // Location and the permission subscription are stopped first, and the pending runnable is
        // removed so no navigation fires after destroy.
        HedaApplication.getInstance().unRegisterLocationListener(this);
        HedaApplication.getInstance().stopLocation();
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        if (handler != null) {
            if (runnable != null) {
                handler.removeCallbacks(runnable);
                runnable = null;
            }
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        // The views must be bound before start(), which uses ivAd, tvHost and progressBar.
        ivAd = (ImageView) ViewUtils.getView(R.id.iv_ad);
        progressBar = (QMUIProgressBar) ViewUtils.getView(R.id.pb);
        tvHost = (TextView) ViewUtils.getView(R.id.tv_host);
    }

    @Override
    public void setData() {

    }

    /**
     * Syncs the H5 package for CONFIG_SN with the config service. If the SN folder is missing, its
     * version is reset to "0" so it will differ from the server's and force a download. A
     * successful response overwrites CONFIG_SN (upper-cased), systemName, serverAddress, cid and
     * loginMode.
     */
    private void downloadH5() {
        File file = new File(FileUtils.getDirsApp("/H5package") + "/" + sld.getString("CONFIG_SN"));
        if (!file.exists()) {
            sld.put(sld.getString("CONFIG_SN") + "_h5_version", "0");
        }
        Map<String, Object> params = new HashMap<>();
        // The SN is sent in lower case, while the SN from the response is stored in upper case.
        params.put("sn", sld.getString("CONFIG_SN").toLowerCase());
        AsyncHttpRequest.postJson("https://config.example/app/1.2/apps/config.json", params, new RequestCallback<BaseModel<Config>>() {
            @Override
            public void onSuccess(BaseModel<Config> model) {
                if (model.getCode() == 0) {
                    Config result = model.getResponse();
                    final Config zip = result.getZip();
                    final String SN = zip.getSn().toUpperCase();
                    sld.put("CONFIG_SN", SN);
                    sld.put("systemName", result.getConfig().getSys_name());
                    sld.put("serverAddress", result.getConfig().getClient());
                    sld.put("cid", result.getConfig().getApp());
                    sld.put("loginMode", result.getConfig().getLoginmode());
                    String localVersion = sld.getString(SN + "_h5_version");
                    // A download is needed only when the stored version differs from the server's
                    // zip version.
                    if (!localVersion.equals(zip.getVersion())) {
                        String sn = SN;
                        String version = TextUtils.isEmpty(sld.getString(SN + "_h5_version")) ? "0" : sld.getString(SN + "_h5_version");
                        // The URL uses the SN and the locally stored version, e.g. SN "8895" with
                        // version "0" gives /measure/zip/h5/8895/0/file.zip, and the file is saved
                        // as "_measure_zip_h5_8895_0_file.zip" in /H5package.
                        final String zipUrl = String.format("/measure/zip/h5/%s/%s/file.zip", sn, version);
                        final String fileName = zipUrl.replace("/", "_");
                        String newZipUrl = "https://config.example" + zipUrl;
                        setHeaders();
                        AsyncHttpRequest.download(newZipUrl, "/H5package", fileName, new OnDownloadListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onLoading(long current, long total, boolean isComplete) {
                                // Unzip happens only on a completed download whose total is not
                                // -1. The old appfiles folder is deleted first so files dropped
                                // from the new package do not remain.
                                if (isComplete && total != -1) {
                                    File file = new File(FileUtils.getDirsApp("/H5package") + "/" + SN + "/appfiles");
                                    if (file.exists()) {
                                        DataCleanManager.deleteDir(file);
                                    }
                                    FileUtils.unZipFile(FileUtils.getDirsApp("/H5package") + "/" + fileName,
                                            FileUtils.getDirsApp("/H5package") + "/" + SN, new OnCompleteListener() {
                                                @Override
                                                public void onComplete() {
                                                    // The version is recorded only after unzip finishes,
                                                    // and the zip is then removed.
                                                    sld.put(SN + "_h5_version", zip.getVersion());
                                                    File file = new File(FileUtils.getDirsApp("/H5package") + "/" + fileName);
                                                    if (file.exists()) {
                                                        file.delete();
                                                    }
                                                }
                                            });
                                }
                            }

                            // Errors are ignored here; the stored version stays the same, so the
                            // next launch tries again.
                            @Override
                            public void onError(int errorCode, IOException error) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, IOException error) {

            }
        });
    }

    @Override
    public void initData() {
        // No CONFIG_SN means no package has been set up yet, so the user goes to DownloadActivity
        // with CODE "8895".
        String defCid = sld.getString("CONFIG_SN");
        if (TextUtils.isEmpty(defCid)) {
            Bundle b = new Bundle();
            b.putString("CODE", "8895");
            startActivityWithFinish(DownloadActivity.class, b);
        } else {
            // An empty or "0" version is replaced by CONFIG_VERSION when that is stored.
            if (TextUtils.isEmpty(sld.getString(defCid + "_h5_version")) || "0".equals(sld.getString(defCid + "_h5_version"))) {
                if (!TextUtils.isEmpty(sld.getString("CONFIG_VERSION"))) {
                    sld.put(defCid + "_h5_version", sld.getString("CONFIG_VERSION"));
                }
            }
            // getData and downloadH5 run side by side; downloadH5 may store a new serverAddress
            // after getData has already used the old one for image file names.
            getData();
            downloadH5();
        }
    }

    @Override
    public void getData() {
        // A cached splash image for the current server delays navigation by 2 s so it can be seen;
        // no file, or an exception while showing it, navigates immediately.
        File image = new File(FileUtils.getDirsApp("/splash") + "/" + sld.getString("serverAddress").replaceAll("http(|s)://", "") + ".jpg");
        if (image.exists()) {
            try {
                ivAd.setImageBitmap(BitmapFactory.decodeFile(image.getPath()));
                handler.postDelayed(runnable, DELAY_MILLIS_2);
            } catch (Exception e) {
                e.printStackTrace();
                handler.post(runnable);
            }
        } else {
            handler.post(runnable);
        }

        //获取服务器广告页
        Map<String, Object> params = new HashMap<>(16);
        // A new landing ad is saved by target for the next launch and is not shown now; an empty
        // response deletes the cached one.
        params.put("type", "landing");
        setHeaders();
        AsyncHttpRequest.postJson(getImplUrl("/app/v1.0/adverts.json"), params, new RequestCallback<BaseModel<ImageInfo>>() {
            @Override
            public void onSuccess(BaseModel<ImageInfo> result) {
                if (result.getCode() == 0) {
                    if (result.getResponse() != null && !TextUtils.isEmpty(result.getResponse().getImage())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Picasso.get().load(getImplUrl(result.getResponse().getImage())).into(target);
                            }
                        });
                    } else {
                        File splashDir = new File(FileUtils.getDirsApp("/splash"));
                        if (splashDir.exists()) {
                            File image = new File(splashDir.getAbsolutePath() + "/" + sld.getString("serverAddress").replaceAll("http(|s)://", "") + ".jpg");
                            if (image.exists()) {
                                image.delete();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, IOException error) {

            }
        });
    }

    //深信安全
    private SangforAuthManager mSFManager = null;

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void onLoginProcess(int nProcess, BaseMessage baseMsg) {

    }

    @Override
    public void onLoginFailed(ErrorCode errorCode, String s) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is forwarded to the VPN manager; every result still goes on to super.
        if (requestCode == 1) {
            mSFManager.onActivityResult(requestCode, resultCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Saves a downloaded ad bitmap as /splash/<host>.jpg at JPEG quality 100, replacing any
     * earlier file. Failures are only printed, so the previous image, if any, stays.
     */
    Target target = new Target() {
        @Override
        public void onPrepareLoad(Drawable drawable) {
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            try {
                File dir = new File(FileUtils.getDirsApp("/splash"));
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File image = new File(dir.getAbsolutePath() + "/" + sld.getString("serverAddress").replaceAll("http(|s)://", "") + ".jpg");
                if (!image.exists()) {
                    image.createNewFile();
                }
                FileOutputStream ostream = new FileOutputStream(image);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);   //100为最高质量
                ostream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Same as target, but writes to /login, where the runnable clears the file when the server has
     * no background.
     */
    Target targetLoginBg = new Target() {
        @Override
        public void onPrepareLoad(Drawable drawable) {
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            try {
                File dir = new File(FileUtils.getDirsApp("/login"));
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File image = new File(dir.getAbsolutePath() + "/" + sld.getString("serverAddress").replaceAll("http(|s)://", "") + ".jpg");
                if (!image.exists()) {
                    image.createNewFile();
                }
                FileOutputStream ostream = new FileOutputStream(image);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);   //100为最高质量
                ostream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
