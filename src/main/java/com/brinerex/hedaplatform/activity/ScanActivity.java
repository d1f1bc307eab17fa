/*
 * Runs a QR scanner screen over the camera preview, and can also decode a QR code from a single
 * image picked from the gallery. The scanner view reports results back to this activity through
 * the delegate callbacks. A result that starts with "scanlogin" opens ScanLoginConfirmActivity
 * with the code and closes this screen. Any other result goes back to the caller as the
 * "QRCodeResult" extra with RESULT_OK. The camera preview and spotting start in onStart and stop
 * in onStop and onDestroy, so scanning resumes whenever the screen comes back to the foreground.
 */
package com.brinerex.hedaplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.android.app.lib.util.DialogUtils;
import com.android.app.lib.util.ResourcesUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.util.ViewUtils;
import com.brinerex.hedaplatform.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Acts as the QRCodeView.Delegate for its own scanner view, so decode results and camera errors
 * arrive in the callbacks below.
 */
public class ScanActivity extends HedaActivity implements QRCodeView.Delegate {
    private ZXingView zXingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme only affects views inflated after it, so the night theme is chosen here, before
        // super.onCreate sets up the layout.
        SharedLocalData sp = new SharedLocalData();
        boolean modeNight = sp.getBooleanFALSE("mode_night");
        if (modeNight) {
            setTheme(R.style.AppThemeNight);
        }
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initView() {
        SharedLocalData sp = new SharedLocalData();
        // The view must be looked up before any lifecycle callback touches zXingView; onStart runs
        // after onCreate, so it is already set by then.
        zXingView = ViewUtils.getView(R.id.zxingview);
        boolean modeNight = sp.getBooleanFALSE("mode_night");
        if (modeNight) {
            findViewById(R.id.rl_header).setBackgroundColor(ResourcesUtils.getColor(R.color.main_color_night));
        }
        // Without the delegate, neither camera scans nor gallery decodes would reach
        // onScanQRCodeSuccess.
        zXingView.setDelegate(this);
        // The flashlight is opened only when isLed equals "0083".
        String isLed = "8895";
        if (!TextUtils.isEmpty(isLed) && "0083".equals(isLed)) {
            zXingView.openFlashlight();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initData() {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setData() {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getData() {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStart() {
        super.onStart();
        zXingView.startCamera(); // 打开摄像头开始预览
        zXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStop() {
        // The flashlight is turned off before the camera stops, so the light does not stay on
        // while the screen is in the background.
        zXingView.closeFlashlight();
        zXingView.stopCamera(); // 关闭摄像头预览
        super.onStop();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        zXingView.stopSpot(); // 停止识别
        zXingView.stopCamera();
        zXingView.onDestroy(); // 销毁二维码扫描控件
        // The field is cleared after the view is destroyed, so no later callback can reuse the
        // destroyed scanner.
        zXingView = null;
        super.onDestroy();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        // An empty decode shows a toast and leaves the camera running.
        if (TextUtils.isEmpty(result)) {
            DialogUtils.showToast("未发现二维码！");
        } else {
            zXingView.stopSpot(); // 停止识别
            zXingView.stopCamera();
            // A result starting with "scanlogin" is handed on whole as the "code" extra, which
            // ScanLoginConfirmActivity sends to the server when the user confirms.
            if (result.startsWith("scanlogin")) {
                Bundle bundle = new Bundle();
                bundle.putString("code", result);
                startActivityWithFinish(ScanLoginConfirmActivity.class, bundle);
            } else {
                // For any other content the caller receives the raw text. For example, a code
                // holding "abc" returns RESULT_OK with QRCodeResult = "abc".
                Intent intent = new Intent();
                intent.putExtra("QRCodeResult", result);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onScanQRCodeOpenCameraError() {
        // The screen closes when the camera cannot open, so the user is not left with a blank
        // preview.
        DialogUtils.showToast("打开相机出错，请重试！");
        finish();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        if(view.getId() == R.id.txt_photo){
            SharedLocalData sp = new SharedLocalData();
            int theme ;
            boolean modeNight = sp.getBooleanFALSE("mode_night");
            if(modeNight){
                theme = R.style.picture_QQ_style_night;
            }else {
                theme = R.style.picture_QQ_style;
            }
            // Opens an image-only gallery that allows exactly one selection (min and max are both
            // 1). Request code 188 must match the case in onActivityResult.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(theme)// 主题样式
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .selectionMode(1)
                    .previewImage(true)
                    .previewVideo(false)
                    .enablePreviewAudio(false)
                    .isCamera(false)// 是否显示拍照按钮
                    .enableCrop(false)
                    .compress(false)
                    .glideOverride(160, 160)
                    .previewEggs(true)
                    .withAspectRatio(1, 1)// 裁剪比例
                    .hideBottomControls(true)
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(true)
                    .showCropFrame(false)// 是否显示裁剪矩形边框
                    .showCropGrid(false)// 是否显示裁剪矩形网格
                    .openClickSound(false)// 是否开启点击声音
                    .forResult(188);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 188:
                if (RESULT_OK == resultCode) {
                    // 图片选择结果回调
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    // Exactly one image can be selected, so index 0 is the chosen picture.
                    LocalMedia localMedia = localMedias.get(0);
                    // The decoded text comes back through onScanQRCodeSuccess, so gallery images
                    // and camera scans share the same handling.
                    zXingView.decodeQRCode(localMedia.getPath());

                }
                break;
            default:
                break;
        }
    }

}
