package com.brinerex.hedaplatform.activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationListener;
import com.android.app.lib.core.AsyncHttpRequest;
import com.android.app.lib.core.RequestCallback;
import com.android.app.lib.model.BaseModel;
import com.android.app.lib.util.CommonUtils;
import com.android.app.lib.util.DialogUtils;
import com.android.app.lib.util.JsonUtils;
import com.android.app.lib.util.ResourcesUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.util.ViewUtils;
import com.android.app.lib.widget.X5ProgressWebView;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.listener.OnBackListener;
import com.brinerex.hedaplatform.model.JsBridgeInfo;
import com.brinerex.hedaplatform.widget.DragView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.smtt.sdk.ValueCallback;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class H5Activity extends HedaActivity implements X5ProgressWebView.OnWebViewCallback, AMapLocationListener, OnBackListener {

    private RelativeLayout rlHeader, rlH5, rlPad;
    private DragView rlFloating;
    private LinearLayout llTitle;
    private TextView txtTitle, txtSubTitle;
    private ImageView ivExtra1, ivExtra2;
    private LinearLayout llContainer;
    private String loadUrl = "";
    private X5ProgressWebView wvH5;
    private String appid;
    private String msgId;
    private String msgIdMultiFile;
    private TextView textVal, tvPadTips;
    private SignaturePad signaturePad;
    private boolean hideNTitle = false;
    private boolean isInterceptBack = false;
    private boolean isNeedReload = false;

    private SharedLocalData sld;

    @Override
    public void initView() {
        rlHeader = (RelativeLayout) ViewUtils.getView(R.id.rl_header);
        rlH5 = (RelativeLayout) ViewUtils.getView(R.id.rl_h5);
        llTitle = (LinearLayout) ViewUtils.getView(R.id.ll_title);
        txtTitle = (TextView) ViewUtils.getView(R.id.txt_title);
        txtSubTitle = (TextView) ViewUtils.getView(R.id.txt_sub_title);
        ivExtra1 = (ImageView) ViewUtils.getView(R.id.iv_extra1);
        ivExtra2 = (ImageView) ViewUtils.getView(R.id.iv_extra2);

        llContainer = (LinearLayout) ViewUtils.getView(R.id.ll_container);

        rlPad = (RelativeLayout) ViewUtils.getView(R.id.rl_pad);
        ViewUtils.gone(rlPad);

        rlFloating = (DragView) ViewUtils.getView(R.id.rl_floating);
        textVal = (TextView) ViewUtils.getView(R.id.text_val);

        signaturePad = (SignaturePad) ViewUtils.getView(R.id.signature_pad);
        tvPadTips = (TextView) ViewUtils.getView(R.id.tv_pad_tips);

        if (sld.getBooleanFALSE("mode_night")) {
            rlHeader.setBackgroundColor(ResourcesUtils.getColor(R.color.main_color_night));
        }

        wvH5 = new X5ProgressWebView(this);
        wvH5.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        llContainer.addView(wvH5);
        wvH5.addJavascriptInterface(H5Activity.this, "native");
        wvH5.setUserAgent("hdkj");
        wvH5.setCallback(H5Activity.this);

        if (sld.getBooleanFALSE("mode_night")) {
            rlHeader.setBackgroundColor(ResourcesUtils.getColor(R.color.main_color_night));
            llContainer.setBackgroundColor(ResourcesUtils.getColor(R.color.grid_bg_night));
            wvH5.setBackgroundColor(ResourcesUtils.getColor(R.color.grid_bg_night));
        }

        setBackListener(this);
    }

    @Override
    public void onBack() {
        if (wvH5 != null && wvH5.canGoBack()) {
            wvH5.goBack();
        } else {
            onBackPressedSupport();
        }
    }

    @Override
    public void onUrlCallback(String url) {
        if (isNeedReload) {
            isNeedReload = false;
            wvH5.reload();
            return;
        }
        if (url.contains("zoom=true")) {
            //支持放大缩小
            wvH5.setBuiltInZoomControls();
        }
        DialogUtils.closeDialog();
        if (url.contains("fullScreen=true")) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rlH5.setLayoutParams(params);
            rlHeader.setBackgroundColor(Color.TRANSPARENT);

        } else {
            if (sld.getBooleanFALSE("mode_night")) {
                rlHeader.setBackgroundColor(ResourcesUtils.getColor(R.color.main_color_night));
            } else {
                rlHeader.setBackgroundColor(ResourcesUtils.getColor(R.color.main_color));
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, rlHeader.getId());
            rlH5.setLayoutParams(params);

        }
        if (url.contains("appback")) {
            finish();
        } else {
            loadUrl = url;
            boolean searchable = url.contains("searchable=true");
            boolean collectable = url.contains("collectable=true");

            if (searchable) {
                ViewUtils.visible(ivExtra1);
            } else {
                ViewUtils.gone(ivExtra1);
            }
            if (collectable) {
                ViewUtils.visible(ivExtra2);
            } else {
                ViewUtils.gone(ivExtra2);
            }

            if ((searchable && !collectable) || (!searchable && collectable)) {
                llTitle.setPadding((int) (ResourcesUtils.density() * 44), 0, 0, 0);
            } else if (searchable && collectable) {
                llTitle.setPadding((int) (ResourcesUtils.density() * 88), 0, 0, 0);
            } else {
                llTitle.setPadding(0, 0, 0, 0);
            }

        }
        ViewUtils.visible(wvH5);
    }

    @Override
    public void onReceivedTitle(String title) {
        if (TextUtils.isEmpty(title) || title.contains("index.html")) {
            txtTitle.setText("");
            ViewUtils.gone(txtSubTitle);
            txtSubTitle.setText("");
        } else {
            if (title.contains("_")) {
                txtTitle.setText(title.split("_")[0]);
                if (txtTitle.getLineCount() == 2) {
                    ViewUtils.gone(txtSubTitle);
                } else {
                    txtSubTitle.setText(title.split("_")[1]);
                    ViewUtils.visible(txtSubTitle);
                }
            } else {
                txtTitle.setText(title);
                ViewUtils.gone(txtSubTitle);
                txtSubTitle.setText("");
            }
        }
    }

    private ValueCallback<Uri> valueCallback;
    private ValueCallback<Uri[]> valuesCallback;

    private Intent createDefaultOpenableIntent(){
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");

        Intent chooser = createChooserIntent(createCameraIntent(), creatVideoIntent());
        chooser.putExtra(Intent.EXTRA_INTENT, i);
        chooser.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        return chooser;
    }

    private String mCameraFilePath;

    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photos");
        cameraDataDir.mkdirs();
        mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));
        return cameraIntent;
    }

    private Intent creatVideoIntent(){
        Intent videoCaptureIntent=new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // 限制时长
        videoCaptureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
        videoCaptureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0.8);
        return videoCaptureIntent;
    }

    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "照片选择");
        return chooser;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        this.valueCallback = valueCallback;
        startActivityForResult(createDefaultOpenableIntent(), 1000);
    }

    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> valueCallback) {
        valuesCallback = valueCallback;
        startActivityForResult(createDefaultOpenableIntent(), 100);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                if (valueCallback != null) {
                    Uri result = data == null ? null : data.getData();
                    valueCallback.onReceiveValue(result);
                    valueCallback = null;
                }
            } else if (requestCode == 100) {
                if (valuesCallback != null) {
                    Uri result = data == null ? null : data.getData();
                    if (result == null && data == null && !TextUtils.isEmpty(mCameraFilePath)) {
                        File cameraFile = new File(mCameraFilePath);
                        if (cameraFile.exists()) {
                            result = Uri.fromFile(cameraFile);
                            // Broadcast to the media scanner that we have a new photo
                            // so it will be added into the gallery for the user.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                        }
                    }
                    if (result != null) {
                        valuesCallback.onReceiveValue(new Uri[]{result});
                    } else {
                        valuesCallback.onReceiveValue(new Uri[]{});
                    }
                    valuesCallback = null;
                }

            } else if (requestCode == 101) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String scanResult = data.getStringExtra("QRCodeResult");
                        if (!TextUtils.isEmpty(scanResult)) {
                            if (scanResult.contains("goto hdapp debug view")) {
                                wvH5.loadUrl("javascript: " +
                                        "(function () {" +
                                        "    var script = document.createElement('script');" +
                                        "    script.src = \"https://cdnjs.cloudflare.com/ajax/libs/vConsole/3.3.4/vconsole.min.js\";" +
                                        "    document.body.appendChild(script);" +
                                        "    script.onload = function () {" +
                                        "        var vConsole = new VConsole();" +
                                        "    }" +
                                        "})();"
                                );
                            } else if (scanResult.contains("###eruda###")) {
                                wvH5.loadUrl("javascript:" +
                                        "(function () {" +
                                        "    var script = document.createElement('script'); " +
                                        " script.src = \"https://cdnjs.cloudflare.com/ajax/libs/eruda/2.3.3/eruda.min.js\";" +
                                        "    document.body.appendChild(script);" +
                                        "    script.onload = function () {" +
                                        "        eruda.init();" +
                                        "    }" +
                                        "})();"
                                );
                            } else {
                                Map<String, Object> callMap = new HashMap<>();
                                callMap.put("msgid", msgId);
                                callMap.put("method", "scanCode");
                                Map<String, Object> param = new HashMap<>();
                                param.put("code", scanResult);
                                callMap.put("params", param);
                                msgId = null;
                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(callMap) + ")");
                            }
                        }
                    }
                });
            } else if (requestCode == 2050) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                            if (!CommonUtils.isEmpty(selectList)) {
                                int count = selectList.size();
                                for (int i = 0; i < count; i++) {
                                    LocalMedia media = selectList.get(i);
                                    JSONObject resJson = new JSONObject();
                                    File file;
                                    if (media.isCompressed()) {
                                        file = new File(media.getCompressPath());
                                    } else {
                                        file = new File(media.getPath());
                                    }
                                    FileInputStream inputFile = new FileInputStream(file);
                                    byte[] buffer = new byte[(int) file.length()];
                                    inputFile.read(buffer);
                                    inputFile.close();
                                    String base64Content = "data:image/jpeg;base64," + Base64.encodeToString(buffer, Base64.DEFAULT);
                                    resJson.put("content", base64Content);

                                    JSONObject fileJson = new JSONObject();
                                    fileJson.put("name", file.getName());
                                    fileJson.put("type", "image/jpeg");
                                    resJson.put("file", fileJson);

                                    Map<String, Object> callMap = new HashMap<>();
                                    callMap.put("msgid", msgIdMultiFile);
                                    callMap.put("method", "multi_file");
                                    Map<String, Object> param = new HashMap<>();
                                    param.put("value", resJson);
                                    callMap.put("params", param);
                                    wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(callMap) + ")");
                                }

                                Map<String, Object> callMap = new HashMap<>();
                                callMap.put("msgid", msgIdMultiFile);
                                callMap.put("method", "multi_file");
                                Map<String, Object> param = new HashMap<>();
                                param.put("value", null);
                                callMap.put("params", param);
                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(callMap) + ")");

                                msgIdMultiFile = null;

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (requestCode == 188) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (!CommonUtils.isEmpty(selectList)) {
                    final List<String> successList = new ArrayList<>();
                    final List<String> failList = new ArrayList<>();
                    for (LocalMedia media : selectList) {
                        String path;
                        if (media.isCompressed()) {
                            path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
                        } else {
                            path = media.getPath();
                        }
                        File file = new File(path);
                        if (!file.exists()) {
                            failList.add("");
                            continue;
                        }
                        Map<String, Object> mapFile = new HashMap<>();
                        mapFile.put(file.getName(), file);
                        setHeaders(appid);
                        AsyncHttpRequest.upload(getImplUrl("/app/v1.0/upload.json"), mapFile, new RequestCallback<BaseModel<JSONObject>>() {
                            @Override
                            public void onSuccess(BaseModel<JSONObject> baseModel) {
                                DialogUtils.closeDialog();
                                if (baseModel.getCode() == 0) {
                                    successList.add(baseModel.getResponse().getString("url"));
                                    if (successList.size() + failList.size() == selectList.size()) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Map<String, Object> callMap = new HashMap<>();
                                                callMap.put("msgid", msgId);
                                                callMap.put("method", "multiUpload");
                                                Map<String, Object> param = new HashMap<>();
                                                param.put("url", successList);
                                                callMap.put("params", param);
                                                msgId = null;
                                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(callMap) + ")");
                                            }
                                        });
                                    }
                                } else {
                                    failList.add("");
                                    showMessage(baseModel);
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, IOException ioException) {
                                failList.add("");
                                showNetworkError();
                            }
                        });
                    }
                }
            }
        } else {
            if (valueCallback != null) {
                valueCallback.onReceiveValue(null);
                valueCallback = null;
            }
            if (valuesCallback != null) {
                valuesCallback.onReceiveValue(new Uri[]{});
                valuesCallback = null;
            }
        }
    }

    private void resToH5(final String mId, final String method, final int code, final JSONObject data, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsBridgeInfo info = new JsBridgeInfo();
                if (!TextUtils.isEmpty(mId)) {
                    info.setMsgid(mId);
                }
                info.setMethod(method);
                BaseModel model = new BaseModel();
                model.setCode(code);
                if (data != null && data.size() > 0) {
                    model.setData(data);
                }
                if (!TextUtils.isEmpty(msg)) {
                    model.setMsg(msg);
                }
                info.setParams(JSONObject.parseObject(JsonUtils.toJson(model)));
                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(info) + ")");
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        if (isInterceptBack) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> callMap = new HashMap<>();
                    callMap.put("method", "interceptBack");
                    Map<String, Object> param = new HashMap<>();
                    callMap.put("params", param);
                    wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(callMap) + ")");
                }
            });
            return;
        }

        if (rlPad.getVisibility() == View.VISIBLE) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ViewUtils.visible(findViewById(R.id.rl_header));
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (!signaturePad.isEmpty()) {
                signaturePad.clear();
            }
            ViewUtils.gone(rlPad);
            return;
        }

        if (wvH5 != null && wvH5.canGoBack()) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ViewUtils.visible(findViewById(R.id.rl_header));
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (findViewById(R.id.rl_header).getVisibility() == View.GONE &&
                    !loadUrl.contains("hideNativeTitle=true") && !hideNTitle) {
                ViewUtils.visible(findViewById(R.id.rl_header));
            }
            wvH5.goBack();
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {// 点击手机虚拟键盘上的返回按钮
                onBackPressedSupport();
                return true;
            }
        }
        if (keyCode == 139 || keyCode == 280 || keyCode == 293) {
            readUHFTag();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
