/*
 * Gets a customer code, checks it with the server and opens the download screen for it. The code
 * is typed on a four-digit keypad, scanned live with ZXingView, or decoded from a gallery image
 * chosen through PictureSelector. Keypad digits collect in list, and four circle indicators show
 * the count. Typed, scanned and decoded codes all go to getRes. getRes posts the code to a config
 * endpoint, and on a match opens DownloadActivity. On a miss or a network failure it resets the
 * keypad and, in scan mode, resumes recognition.
 */
package com.brinerex.hedaplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.core.AsyncHttpRequest;
import com.android.app.lib.core.RequestCallback;
import com.android.app.lib.model.BaseModel;
import com.android.app.lib.util.AppUtils;
import com.android.app.lib.util.CommonUtils;
import com.android.app.lib.util.DialogUtils;
import com.android.app.lib.util.ResourcesUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.util.ViewUtils;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.model.Config;
import com.brinerex.hedaplatform.widget.CImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 输入客户编号界面
 */

public class GetCodeActivity extends HedaActivity implements View.OnClickListener, QRCodeView.Delegate {

    private LinearLayout llContainerInput;
    /**
     * Four progress circles, one per keypad digit: filled for an entered digit, stroked for an
     * empty slot.
     */
    private CImageView civ1;
    private CImageView civ2;
    private CImageView civ3;
    private CImageView civ4;

    private LinearLayout llContainerScan;
    private ZXingView zXingView;

    private LinearLayout llBottom;
    private LinearLayout llInput;
    private ImageView ivInput;
    private TextView txtInput;
    private LinearLayout llScan;
    private ImageView ivScan;
    private TextView txtScan;
    private TextView txtDel;
    private GridLayout gl;

    /**
     * Digits entered so far, in tap order; its size (0 to 4) decides which circles are filled and
     * whether the delete key shows.
     */
    private ArrayList<String> list = new ArrayList<>();

    @Override
    public void getData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_code;
    }

    @Override
    public void initData() {

    }

    @Override
    public void setData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar translucent and turns off fitsSystemWindows on the root content
        // child, so the layout draws under the status bar.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup mContentView = window.getDecorView().findViewById(android.R.id.content);
        View mChildView = mContentView.getChildAt(0);
        mChildView.setFitsSystemWindows(false);
        initView();
    }

    @Override
    public void initView() {
        llContainerInput = ViewUtils.getView(R.id.ll_container_input);
        civ1 = ViewUtils.getView(R.id.civ_1);
        civ2 = ViewUtils.getView(R.id.civ_2);
        civ3 = ViewUtils.getView(R.id.civ_3);
        civ4 = ViewUtils.getView(R.id.civ_4);


        llContainerScan = ViewUtils.getView(R.id.ll_container_scan);
        // Starts in keypad mode (type 0), so the scanner panel is hidden until the scan tab is
        // tapped.
        ViewUtils.gone(llContainerScan);

        zXingView = ViewUtils.getView(R.id.zxingview);
        // Routes scan results and camera errors back to this activity's QRCodeView.Delegate
        // methods.
        zXingView.setDelegate(this);

        llBottom = ViewUtils.getView(R.id.ll_bottom);
        llInput = ViewUtils.getView(R.id.ll_input);
        ivInput = ViewUtils.getView(R.id.iv_input);
        txtInput = ViewUtils.getView(R.id.txt_input);
        llScan = ViewUtils.getView(R.id.ll_scan);
        ivScan = ViewUtils.getView(R.id.iv_scan);
        txtScan = ViewUtils.getView(R.id.txt_scan);
        txtDel = ViewUtils.getView(R.id.txt_del);

        llInput.setOnClickListener(this);
        llScan.setOnClickListener(this);

        gl = ViewUtils.getView(R.id.gl);

        if (AppUtils.isPad()) {
            // On tablets, centres the grid with side padding equal to a third of the width left
            // after 225 dp. Example: 1600 px wide at density 2 gives (1600 - 450) / 3 = 383 px
            // sides and (int) (383 / 0.8) = 478 px top and bottom.
            int pad = (int) (ResourcesUtils.widthPixels() - (225 * ResourcesUtils.density())) / 3;
            gl.setPadding(pad, (int) (pad / 0.8), pad, (int) (pad / 0.8));
        }
    }

    /**
     * Current mode: 0 is keypad input, 1 is camera scan; onStart and getRes read it to decide
     * whether to restart the camera or recognition.
     */
    private int type = 0;
    /**
     * Ensures the camera-error toast appears at most once per activity instance.
     */
    private boolean isFirst = true;

    @Override
    public void onClick(View v) {
        // Only llInput and llScan register this listener, so any view other than llInput means the
        // scan tab.
        if (llInput.equals(v)) {
            type = 0;
            ViewUtils.visible(llContainerInput);
            ViewUtils.gone(llContainerScan);
            llBottom.setBackgroundColor(Color.parseColor("#021325"));
            ivInput.setBackgroundResource(R.mipmap.ic_input_pressed);
            txtInput.setTextColor(Color.parseColor("#42b2fa"));
            ivScan.setBackgroundResource(R.mipmap.ic_scan_normal);
            txtScan.setTextColor(Color.parseColor("#768da2"));

            // Leaving scan mode releases the camera so it does not keep running behind the keypad.
            if(zXingView != null){
                zXingView.stopSpot();
                zXingView.stopCamera();
            }
        } else {
            type = 1;
            ViewUtils.gone(llContainerInput);
            ViewUtils.visible(llContainerScan);
            llBottom.setBackgroundColor(Color.parseColor("#CC000000"));
            ivInput.setBackgroundResource(R.mipmap.ic_input_normal);
            txtInput.setTextColor(Color.parseColor("#768da2"));
            ivScan.setBackgroundResource(R.mipmap.ic_scan_pressed);
            txtScan.setTextColor(Color.parseColor("#42b2fa"));

            if(zXingView != null){
                // The camera must be started before spotting can begin, so the order of these two
                // calls matters.
                zXingView.startCamera();
                zXingView.startSpotAndShowRect();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts the camera when returning to the screen in scan mode, pairing with the
        // stopCamera call in onStop.
        if(zXingView != null && type == 1){
            zXingView.startCamera();
            zXingView.startSpotAndShowRect();
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        if (TextUtils.isEmpty(result)) {
            DialogUtils.showToast("未发现二维码！");
            // Resumes recognition so an empty result does not leave the scanner idle.
            zXingView.startSpot();
        } else {
            getRes(result);
        }

    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Shows the toast only the first time; later open errors are silent.
        if (isFirst) {
            DialogUtils.showToast("打开相机出错，请重试！");
        }
        isFirst = false;
    }

    /**
     * Style resource id for the picker, chosen on each photo tap from the stored night-mode flag.
     */
    private int theme = 0;

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.btn_back_1 || v.getId() == R.id.btn_back_2) {
            finish();
        } else if (v.getId() == R.id.txt_photo) {
            // getBooleanFALSE presumably defaults to false when the flag was never stored, which
            // selects the day style.
            if (new SharedLocalData().getBooleanFALSE("mode_night")) {
                theme = R.style.picture_QQ_style_night;
            } else {
                theme = R.style.picture_QQ_style;
            }

            // Single-image gallery pick; request code 188 ties the result to the check in
            // onActivityResult.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(theme)
                    .maxSelectNum(1)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .selectionMode(1)// 单选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(false)// 是否可预览视频
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(false)// 是否显示拍照按钮
                    .enableCrop(false)// 是否裁剪
                    .compress(false)// 是否压缩
                    .glideOverride(160, 160)
                    .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                    .withAspectRatio(1, 1)
                    .hideBottomControls(true)// 隐藏uCrop工具栏
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(true)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .openClickSound(false)// 是否开启点击声音
                    .forResult(188);
        } else if (v.getId() == R.id.txt_del) {
            // Delete removes the last digit, if any, and then repaints every circle for the new
            // count. Example: with three digits, one tap leaves two filled and two stroked.
            if (!CommonUtils.isEmpty(list)) {
                list.remove(list.size() - 1);
            }
            // With no digits left the delete key is hidden again.
            if (list.size() == 0) {
                civ1.setStrokeCircle();
                civ2.setStrokeCircle();
                civ3.setStrokeCircle();
                civ4.setStrokeCircle();

                ViewUtils.gone(txtDel);
            }
            if (list.size() == 1) {
                civ1.setFillCircle();
                civ2.setStrokeCircle();
                civ3.setStrokeCircle();
                civ4.setStrokeCircle();

                ViewUtils.visible(txtDel);
            }
            if (list.size() == 2) {
                civ1.setFillCircle();
                civ2.setFillCircle();
                civ3.setStrokeCircle();
                civ4.setStrokeCircle();

                ViewUtils.visible(txtDel);
            }
            if (list.size() == 3) {
                civ1.setFillCircle();
                civ2.setFillCircle();
                civ3.setFillCircle();
                civ4.setStrokeCircle();

                ViewUtils.visible(txtDel);
            }
        } else {
            // Any other clickable view with a listener here is treated as a keypad key, and its
            // tag holds the digit as a String.
            ViewUtils.visible(txtDel);
            list.add((String) v.getTag());
            if (list.size() == 1) {
                civ1.setFillCircle();
            }
            if (list.size() == 2) {
                civ2.setFillCircle();
            }
            if (list.size() == 3) {
                civ3.setFillCircle();
            }
            // The fourth digit completes the code: tags "1","2","3","4" concatenate in tap order
            // to "1234", which is sent to getRes.
            if (list.size() == 4) {
                civ4.setFillCircle();
                String sn = "";
                for (String str : list) {
                    sn += str;
                }
                getRes(sn);
            }
        }
    }

    /**
     * Shared lookup for typed, scanned and image-decoded codes; the response decides whether to
     * move on to download or reset for another attempt.
     */
    private void getRes(final String sn) {
        Map<String, Object> param = new HashMap<>();
        param.put("sn", sn);
        AsyncHttpRequest.postJson("https://platform.example/api/1.2/apps/config.json", param, new RequestCallback<BaseModel<Config>>() {
            @Override
            public void onSuccess(BaseModel<Config> model) {
                // A zero code means the request succeeded; a null response body still means the
                // customer code was not recognised.
                if (model.getCode() == 0) {
                    Config config = model.getResponse();
                    if (config == null) {
                        DialogUtils.showToast("客户编号未找到，请重试！");
                        if (zXingView != null && type == 1) {
                            zXingView.startSpot();
                        }
                        // Clears the typed digits and circles so a failed code must be re-entered
                        // from scratch.
                        list.clear();

                        ViewUtils.gone(txtDel);
                        civ1.setStrokeCircle();
                        civ2.setStrokeCircle();
                        civ3.setStrokeCircle();
                        civ4.setStrokeCircle();
                    } else {
                        // A valid code ends scanning before the next screen opens.
                        if (zXingView != null) {
                            zXingView.stopSpot();
                            zXingView.stopCamera();
                        }

                        Bundle bundle1 = getIntent().getExtras();
                        if (bundle1 != null) {
                            String from = bundle1.getString("From");
                            // Reached only when launched with extra From = "SystemSetActivity";
                            // the existing session is ended before switching to the new customer.
                            if ("SystemSetActivity".equals(from)) {
                                SharedLocalData localData = new SharedLocalData();
                                String token = localData.getString("token");
                                // The logout call is made only when a token exists, and its result
                                // is ignored in both callbacks.
                                if (!TextUtils.isEmpty(token)) {
                                    setHeaders();
                                    Map<String, Object> param = new HashMap<>(16);
                                    param.put("rid", localData.getString("push_reg_id"));
                                    // Sends the push registration id so the server can unbind this
                                    // device from the old session.
                                    AsyncHttpRequest.postJson(getImplUrl("/app/v1.0/logout.json"), param, new RequestCallback<BaseModel<JSONObject>>() {
                                        @Override
                                        public void onSuccess(BaseModel<JSONObject> model) {

                                        }

                                        @Override
                                        public void onFailure(int errorCode, IOException e) {

                                        }
                                    });
                                }
                                // The token is cleared whether or not a logout was sent, so the
                                // next customer starts signed out.
                                localData.put("token", "");

                                // Closes the old main and settings screens so the back stack does
                                // not return to the previous customer's session.
                                finishActivity(MainActivity.class);
                                finishActivity(SystemSetActivity.class);
                            }
                        }

                        // DownloadActivity receives the verified code under the key "CODE".
                        Bundle bundle = new Bundle();
                        bundle.putString("CODE", sn);
                        startActivity(DownloadActivity.class, bundle);
                    }
                } else {
                    // A non-zero code is shown through the base class message handler, and the
                    // keypad and scanner are left as they are.
                    showMessage(model);
                }
            }

            @Override
            public void onFailure(int errorCode, IOException e) {
                // On network failure it resets input and resumes spotting in scan mode, as in the
                // not-found branch.
                showNetworkError();

                if (zXingView != null && type == 1) {
                    zXingView.startSpot();
                }
                list.clear();

                ViewUtils.gone(txtDel);
                civ1.setStrokeCircle();
                civ2.setStrokeCircle();
                civ3.setStrokeCircle();
                civ4.setStrokeCircle();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles the photo picker's request; a cancelled pick does nothing.
        if (requestCode == 188) {
            if (resultCode == Activity.RESULT_OK) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // The picker allows exactly one image, so index 0 is the chosen file; decoding is
                // handed to the same ZXingView whose delegate is this activity.
                String path = selectList.get(0).getPath();
                zXingView.decodeQRCode(path);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every time the screen comes back to the foreground, including after DownloadActivity
        // closes, the keypad starts empty.
        list.clear();
        ViewUtils.gone(txtDel);
        civ1.setStrokeCircle();
        civ2.setStrokeCircle();
        civ3.setStrokeCircle();
        civ4.setStrokeCircle();
    }

    @Override
    protected void onStop() {
        // Releases the camera whenever the screen is no longer visible; onStart reopens it if
        // still in scan mode.
        if(zXingView != null){
            zXingView.stopCamera();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Frees the scanner's resources before the activity is torn down.
        if (zXingView != null) {
            zXingView.onDestroy();
        }
        super.onDestroy();
    }
}
