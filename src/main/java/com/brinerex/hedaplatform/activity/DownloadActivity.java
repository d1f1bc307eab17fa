/*
 * Looks up a client configuration by a scanned or passed code, then downloads and unpacks that
 * client's H5 package when needed before going on to login. initData builds the code from the
 * intent, and onScanQRCodeSuccess posts it and compares the stored version for the returned sn to
 * choose between a full download, a versioned update and only saving settings. getZip checks that
 * the sn stays inside the package directories, saves the settings, downloads the zip with progress
 * shown, replaces the old files, unzips, records the new version, then returns to the caller or
 * restarts login. Most failures close the screen only when a client code is already stored, so a
 * first-time user stays here.
 */
package com.brinerex.hedaplatform.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.android.app.lib.core.AsyncHttpRequest;
import com.android.app.lib.core.RequestCallback;
import com.android.app.lib.listener.OnCompleteListener;
import com.android.app.lib.listener.OnDownloadListener;
import com.android.app.lib.model.BaseModel;
import com.android.app.lib.util.DialogUtils;
import com.android.app.lib.util.FileUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.util.ViewUtils;
import com.bolex.circleprogresslibrary.CircleProgressView;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.model.Config;
import com.brinerex.hedaplatform.util.DataCleanManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ClassName：
 * DownloadActivity
 * <p/>
 * Description：
 * 客户端信息扫描和下载界面
 */
public class DownloadActivity extends HedaActivity {

    /**
     * Built in initData, either copied whole or joined from list parts; it starts empty so joining
     * begins with nothing.
     */
    private String code = "";

    /**
     * Name of the downloaded zip in the package directory, made from the request path by turning
     * each "/" into "_"; getZip saves under it, and the unzip step reads and deletes it.
     */
    private String fileZipName;

    private CircleProgressView pro;
    private TextView txtPercent;
    private TextView txtProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    public void onScanQRCodeSuccess(final String result) {
        Map<String, Object> params = new HashMap<>();
        params.put("sn", result);
        AsyncHttpRequest.postJson("https://app.vendor.example/api/1.2/apps/config.json", params,
                new RequestCallback<BaseModel<Config>>() {
                    @Override
                    public void onSuccess(BaseModel<Config> response) {
                        if (response.getCode() == 0) {
                            Config config = response.getResponse();
                            SharedLocalData sld = new SharedLocalData();
                            // Code 0 with no config means the code matched no client; with a code
                            // already stored the screen closes, so the previous client stays in
                            // use.
                            if (config == null) {
                                DialogUtils.showToast("客户编号未找到，请重试！");
                                if (!TextUtils.isEmpty(sld.getString("CONFIG_SN"))) {
                                    finish();
                                }
                                return;
                            }
                            Config zipBean = config.getZip();
                            String sn = zipBean.getSn();
                            String localVersion = sld.getString(sn + "_h5_version");
                            // No stored version, or "0", means nothing is installed for this sn,
                            // so the full package path from the reply is used with its upload
                            // folder changed to the download folder.
                            if (TextUtils.isEmpty(localVersion) || "0".equals(localVersion)) {
                                String filePath = zipBean.getPath()
                                        .replace("upload/h5version", "download/h5version") + "?sn=" + sn;
                                // For example "/upload/h5version/p.zip" becomes
                                // "/download/h5version/p.zip?sn=7" and the zip name
                                // "_download_h5version_p.zip?sn=7".
                                fileZipName = filePath.replace("/", "_");
                                getZip(config, sn, "https://app.vendor.example", filePath, "/H5package");
                            } else {
                                Bundle b = getIntent().getExtras();
                                String to = "";
                                if (b != null) {
                                    to = b.getString("to");
                                }
                                // Versions are compared when the code differs from the stored one
                                // or when coming from the settings screen; otherwise the same code
                                // fetches the full package again.
                                if (!sld.getString("CONFIG_SN").equals(result) || "SystemSetActivity".equals(to)) {
                                    // Matching versions need no download, so only the settings are
                                    // saved before leaving.
                                    if (localVersion.equals(zipBean.getVersion())) {
                                        sld.put("systemName", config.getConfig().getSys_name());
                                        sld.put("serverAddress", config.getConfig().getClient());
                                        sld.put("cid", config.getConfig().getApp());
                                        sld.put("loginMode", config.getConfig().getLoginmode());
                                        sld.put("CONFIG_SN", sn);
                                        if ("SystemSetActivity".equals(to)) {
                                            finish();
                                        } else {
                                            finishActivity(GetCodeActivity.class);
                                            finishActivity(LoginActivity.class);
                                            startActivityWithFinish(LoginActivity.class, null);
                                        }
                                    } else {
                                        // For sn "7" and local version "3" this requests
                                        // "/measure/zip/h5/7/3/file.zip", a package keyed to the
                                        // installed version.
                                        String filePath = String.format("/measure/zip/h5/%s/%s/file.zip",
                                                sn, TextUtils.isEmpty(localVersion) ? "0" : localVersion);
                                        fileZipName = filePath.replace("/", "_");
                                        getZip(config, sn, "https://app.vendor.example", filePath, "/H5package");
                                    }
                                } else {
                                    String filePath = zipBean.getPath()
                                            .replace("upload/h5version", "download/h5version") + "?sn=" + sn;
                                    fileZipName = filePath.replace("/", "_");
                                    getZip(config, sn, "https://app.vendor.example", filePath, "/H5package");
                                }
                            }
                        } else {
                            showMessage(response);
                            if (!TextUtils.isEmpty(new SharedLocalData().getString("CONFIG_SN"))) {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, IOException ioe) {
                        showNetworkError();
                        if (!TextUtils.isEmpty(new SharedLocalData().getString("CONFIG_SN"))) {
                            finish();
                        }
                    }
                });
    }

    /**
     * fileName names the app directory the zip is saved to and unpacked in, and filePath is
     * appended to url to form the download address.
     */
    private void getZip(final Config config, final String sn, String url, final String filePath,
                        final String fileName) {
        final SharedLocalData sld = new SharedLocalData();
        // The sn from the server becomes a directory name, so it must resolve inside both
        // directories; an sn such as "../x" fails and nothing is saved or fetched.
        if (!isWithinDir(String.valueOf(FileUtils.getDirsApp(fileName)), sn)
                || !isWithinDir(String.valueOf(FileUtils.getDirsApp("/H5package")), sn)) {
            DialogUtils.showToast("下载失败请退出重试！");
            if (!TextUtils.isEmpty(sld.getString("CONFIG_SN"))) {
                finish();
            }
            return;
        }
        // Settings are stored before the download, so the finish checks on failure below already
        // see this sn as CONFIG_SN.
        sld.put("systemName", config.getConfig().getSys_name());
        sld.put("serverAddress", config.getConfig().getClient());
        sld.put("cid", config.getConfig().getApp());
        sld.put("loginMode", config.getConfig().getLoginmode());
        sld.put("CONFIG_SN", sn);
        setHeaders();
        AsyncHttpRequest.download(url + filePath, fileName, fileZipName, new OnDownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(final long current, final long total, final boolean isFinish) {
                // Progress is reported from the download callback, so the view updates and the
                // unzip step are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With 512000 of 2048000 bytes the circle gets 25.0, the text "25" by long
                        // division, and the size line "0.49M／1.95M" using 1048576 bytes per M.
                        pro.setProgress(current * 100f / total);
                        txtPercent.setText("" + current * 100 / total);
                        txtProgress.setText(String.format("%.2fM", (float) current / 1048576f)
                                + "／" + String.format("%.2fM", (float) total / 1048576f));
                        if (isFinish) {
                            // Files unpacked for this sn are deleted first, so the folder holds
                            // only the new package's contents.
                            File file = new File(FileUtils.getDirsApp("/H5package") + "/" + sn + "/appfiles");
                            if (file.exists()) {
                                // 先删除旧的H5文件
                                DataCleanManager.deleteDir(file);
                            }
                            FileUtils.unZipFile(
                                    FileUtils.getDirsApp(fileName) + "/" + fileZipName,
                                    FileUtils.getDirsApp(fileName) + "/" + sn,
                                    new OnCompleteListener() {
                                        @Override
                                        public void onComplete() {
                                            // The version is written only after unpacking
                                            // completes, so the next scan compares against it only
                                            // once the files are in place.
                                            sld.put(sn + "_h5_version", config.getZip().getVersion());// 更新本地H5版本
                                            // The zip is removed once unpacked; only the extracted
                                            // folder under the sn is kept.
                                            File file1 = new File(FileUtils.getDirsApp(fileName) + "/" + fileZipName);
                                            if (file1.exists()) {
                                                file1.delete();
                                            }
                                            Bundle b = getIntent().getExtras();
                                            // Without extras nothing navigates and the screen
                                            // stays open.
                                            if (b != null) {
                                                String to = b.getString("to");
                                                if ("SystemSetActivity".equals(to)) {
                                                    finish();
                                                } else {
                                                    finishActivity(GetCodeActivity.class);
                                                    finishActivity(LoginActivity.class);
                                                    startActivityWithFinish(LoginActivity.class, null);
                                                }
                                            }
                                        }
                                    });
                        }
                    }
                });
            }

            @Override
            public void onError(int i, IOException ioe) {
                DialogUtils.showToast("下载失败请退出重试！");
                if (!TextUtils.isEmpty(sld.getString("CONFIG_SN"))) {
                    finish();
                }
            }
        });
    }

    /**
     * Resolves both paths canonically, so ".." and links are followed before the check. With base
     * "/d/H5package", name "7" gives "/d/H5package/7" and passes, while "../7" gives "/d/7" and
     * fails. The appended separator stops "/d/H5packageX" from matching. A null name or an
     * IOException gives false.
     */
    private static boolean isWithinDir(String baseDir, String name) {
        if (name == null) {
            return false;
        }
        try {
            File base = new File(baseDir).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return target.equals(base) || target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void initView() {
        pro = ViewUtils.getView(R.id.pro);
        txtPercent = ViewUtils.getView(R.id.txt_percent);
        txtProgress = ViewUtils.getView(R.id.txt_progress);
    }

    @Override
    public void initData() {
        // CODE may arrive as one string or a string list; list parts are joined in order, so
        // ["12","34"] becomes "1234". Without extras no request is made.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            if (TextUtils.isEmpty(b.getString("CODE"))) {
                List<String> list = b.getStringArrayList("CODE");
                for (int i = 0; i < list.size(); i++) {
                    code += list.get(i);
                }
            } else {
                code = b.getString("CODE");
            }
            onScanQRCodeSuccess(code);
        }
    }

    @Override
    public void setData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    protected boolean isShowBacking() {
        return true;
    }

    @Override
    public void getData() {

    }
}
