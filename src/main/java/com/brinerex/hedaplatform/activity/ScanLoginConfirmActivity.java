/*
 * Asks the user to confirm a login that was started by scanning a "scanlogin" QR code. onCreate
 * makes the status bar transparent so the layout draws behind it, then styles the views for day or
 * night mode. Confirm posts the code received from ScanActivity to the scan-login endpoint and
 * closes the screen only when the server returns code 0. Close and cancel just finish the
 * activity.
 */
package com.brinerex.hedaplatform.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.core.AsyncHttpRequest;
import com.android.app.lib.core.RequestCallback;
import com.android.app.lib.model.BaseModel;
import com.android.app.lib.util.DialogUtils;
import com.android.app.lib.util.ResourcesUtils;
import com.android.app.lib.util.SharedLocalData;
import com.brinerex.hedaplatform.R;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ScanLoginConfirmActivity extends HedaActivity {

    private LinearLayout llBg;
    private TextView tvLeft;
    private TextView tvTips;
    private ImageView ivPc;
    private TextView tvConfiem;
    private TextView tvCancel;

    private SharedLocalData sld;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // sld is created first, because initView reads the night-mode flag from it.
        sld = new SharedLocalData();

        // Window flags are set before super.onCreate, so they are in place before the layout is
        // attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // Translucent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the content extend under the status bar.
            // The transparent status bar colour then shows that content through it.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);

        } else {

            Window window = getWindow();

            // Below Lollipop, a transparent status bar colour cannot be set, so the
            // translucent-status flag is used instead.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // The content view only has a child once the layout has been set.
            ViewGroup mContentView = getWindow().getDecorView().findViewById(Window.ID_ANDROID_CONTENT);

            View mChildView = mContentView.getChildAt(0);

            // Turning off fitsSystemWindows on the root layout stops it from adding status-bar
            // padding, so it draws under the translucent bar as it does on newer versions.
            mChildView.setFitsSystemWindows(false);
        }
        initView();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initView() {
        llBg = findViewById(R.id.ll_bg);
        tvLeft = findViewById(R.id.tv_left);
        tvTips = findViewById(R.id.tv_tips);
        ivPc = findViewById(R.id.iv_pc);
        tvConfiem = findViewById(R.id.tv_confirm);
        tvCancel = findViewById(R.id.tv_cancel);
        // Every themed view is set in both branches, so the day and night looks never mix. The
        // status bar mode also follows the same flag.
        if(sld.getBooleanFALSE("mode_night")){
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
            llBg.setBackgroundColor(ResourcesUtils.getColor(R.color.grid_bg_night));
            tvLeft.setBackgroundResource(R.mipmap.ic_close_night);
            tvTips.setTextColor(Color.WHITE);
            ivPc.setBackgroundResource(R.mipmap.ic_pc_night);
            tvConfiem.setBackgroundResource(R.drawable.btn_bcd_night);
            tvCancel.setTextColor(ResourcesUtils.getColor(R.color.tab_light_night));
        }else {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
            llBg.setBackgroundColor(Color.WHITE);
            tvLeft.setBackgroundResource(R.mipmap.ic_close_day);
            tvTips.setTextColor(Color.BLACK);
            ivPc.setBackgroundResource(R.mipmap.ic_pc_day);
            tvConfiem.setBackgroundResource(R.drawable.btn_bcd_blue);
            tvCancel.setTextColor(ResourcesUtils.getColor(R.color.main_color));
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
    protected int getLayoutId() {
        return R.layout.activity_scan_login_confirm;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        int id = view.getId();
        // Both the close icon and the cancel text just leave the screen, and no request is sent.
        if (id == R.id.tv_left || id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.tv_confirm) {
            Map<String, Object> params = new HashMap<>(16);
            // This relies on the activity being started with an extras bundle that holds "code",
            // as ScanActivity does for "scanlogin" results.
            params.put("code", getIntent().getExtras().getString("code"));
            // setHeaders is called before the request is posted.
            setHeaders();
            AsyncHttpRequest.postJson(getImplUrl("/app/redirect/app/scanlogin.json"), params, new RequestCallback<BaseModel<JSONObject>>() {
                @Override
                public void onSuccess(BaseModel<JSONObject> result) {
                    // The dialog is closed on every server reply, whether it succeeds or not.
                    DialogUtils.closeDialog();
                    // On code 0 the message is shown and the screen closes. Any other code shows
                    // the message and keeps the screen open, so the user can confirm again or
                    // cancel.
                    if(result.getCode() == 0){
                        showMessage(result);
                        finish();
                    }else {
                        showMessage(result);
                    }
                }

                @Override
                public void onFailure(int statusCode, IOException e) {
                    showNetworkError();
                }
            });
        }
    }
}
