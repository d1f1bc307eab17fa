/*
 * Groups small UI helpers: a click debounce kept in one static timestamp, a dp-to-pixel
 * conversion, and an H5 version check. checkH5 posts the configured serial number, compares the
 * returned H5 version with the one stored under that serial, and on a mismatch calls
 * showH5UpdateDialog, whose confirm path opens DownloadActivity.
 */
package com.brinerex.hedaplatform.util;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;

import com.android.app.lib.activity.BaseActivity;
import com.android.app.lib.core.AsyncHttpRequest;
import com.android.app.lib.core.RequestCallback;
import com.android.app.lib.listener.OnButtonClickListener;
import com.android.app.lib.model.BaseModel;
import com.android.app.lib.util.JsonUtils;
import com.android.app.lib.util.SharedLocalData;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.activity.DownloadActivity;
import com.brinerex.hedaplatform.core.HedaApplication;
import com.brinerex.hedaplatform.model.HDVersionInfos;
import com.brinerex.hedaplatform.widget.MyDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * UI工具类
 */
public class UIUtils {
    /**
     * Every caller of isDoubleClick in the process shares this value, so a click on one control
     * can suppress a click on another.
     */
    private static long lastClickTime;

    // 仅在非重复点击时更新上次点击时间
    public static boolean isDoubleClick(int time) {
        long currentTime = System.currentTimeMillis();
        // With time=500 and a last click at 1000, a call at 1300 gives 300, which is not above
        // 500, so it returns true and keeps 1000; a call at 1600 gives 600, returns false and
        // stores 1600.
        if (currentTime - lastClickTime > time) {
            lastClickTime = currentTime;
            return false;
        }
        return true;
    }

    public static Float dp2px(float value) {
        // applyDimension scales by the display density, so 10dp at density 3.0 gives 30.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                HedaApplication.getInstance().getResources().getDisplayMetrics());
    }

    public static void checkH5(final BaseActivity act) {
        final SharedLocalData sld = new SharedLocalData();
        String sn = sld.getString("CONFIG_SN");
        // Each serial number keeps its own last-known H5 version under its own key.
        final String oldH5V = sld.getString(sn + "_h5_version");
        Map<String, Object> maps = new HashMap<>(16);
        maps.put("sn", sn);
        maps.put("type", "h5");
        AsyncHttpRequest.postJson("https://app.vendor.example/measure/app/versions.json", maps, new RequestCallback<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> response) {
                if (response.getCode() == 0) {
                    HDVersionInfos hdv = JsonUtils.getBean(response.getResponse(), HDVersionInfos.class);
                    String h5v = hdv.getH5().getVersion();
                    // Any difference, not only a newer remote version, shows the dialog, and this
                    // method does not store the new version.
                    if (!oldH5V.equals(h5v)) {
                        showH5UpdateDialog(act, hdv.getH5().getContent());
                    }
                }
            }

            // A failed request is ignored, so no dialog appears.
            @Override
            public void onFailure(int errorCode, IOException e) {

            }
        });
    }

    // 显示H5版本更新窗口
    public static void showH5UpdateDialog(final BaseActivity act, String content) {
        // A null or empty content falls back to the built-in upgrade message.
        if (TextUtils.isEmpty(content))
            content = "当前H5版本过低，为了获得更好的用户体验，请升级最新版本使用。";
        final SharedLocalData sld = new SharedLocalData();
        MyDialog dialog = new MyDialog(act, R.style.MyDialog, "升级提示", content, "--", "立即升级");
        dialog.setMode(sld.getBooleanFALSE("mode_night"));
        dialog.setListener(new OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                // Only button index 0 opens DownloadActivity, passing the serial in lower case as
                // CODE.
                if (which == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("to", "SystemSetActivity");
                    bundle.putString("CODE", sld.getString("CONFIG_SN").toLowerCase());
                    act.startActivity(DownloadActivity.class, bundle);
                }
            }
        });
        dialog.show();
    }

}
