/*
 * Settings screen that applies the night theme and colours, shows the app version, the H5 package
 * version and the cache size, and sends each settings row to a check, a network call or another
 * screen. onCreate picks the theme, opens the preferences file named after Global, then runs
 * initView and initData in that order. onResume refreshes what other screens can change: the H5
 * version text, the gesture switch and the update badge. Clicks arrive in onViewClick, which
 * switches on the view id. The app update check and the H5 package check each post JSON and act
 * inside their callbacks. Values are read from two stores, SharedLocalData and the preferences
 * field.
 */
package com.brinerex.hedaplatform.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.constant.Global;
import com.android.app.lib.core.AsyncHttpRequest;
import com.android.app.lib.core.RequestCallback;
import com.android.app.lib.listener.OnButtonClickListener;
import com.android.app.lib.model.BaseModel;
import com.android.app.lib.util.AppUtils;
import com.android.app.lib.util.DialogUtils;
import com.android.app.lib.util.JsonUtils;
import com.android.app.lib.util.ResourcesUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.util.ViewUtils;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.model.Config;
import com.brinerex.hedaplatform.model.HDVersionInfos;
import com.brinerex.hedaplatform.util.DataCleanManager;
import com.brinerex.hedaplatform.util.HDVersionUtils;
import com.brinerex.hedaplatform.widget.MyDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SystemSetActivity extends HedaActivity {
    private RelativeLayout rlHeader;
    /**
     * tvCache holds the size reported by DataCleanManager, tvVersion the installed app version,
     * and txtH5Version the lowercased sn with the stored H5 package version.
     */
    private TextView tvCache, tvVersion, txtH5Version;
    private Button btn_back, btn_logout;
    private RelativeLayout rl_bg;
    private LinearLayout ll_vertical, ll_update_vertical, ll_gnsz, ll_clean_vertical, ll_notice, ll_dl_vertical;
    private TextView txt_update_text, bdg_update_text, txt_gnsz_text, txt_clean_text, txt_notice_text, txt_download_text, txt_refresh_text;
    private ImageView iv_update_arrow, iv_clean_arrow, iv_notice_arrow, iv_download_arrow, iv_refresh_arrow;
    private View v_line2, v_line3;
    /**
     * Checked when a non-empty "pwd_gesture" is stored in SharedLocalData; initView and onResume
     * both set it from that value.
     */
    private Switch swGesture;
    private LinearLayout llGestureModify;
    /**
     * Preferences file named after Global's class name. Here it supplies the update badge flag,
     * the push registration id, the night flag for the logout dialog and the per-sn H5 version.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedLocalData data = new SharedLocalData();
        // setTheme has to be called before any view is created, so the night style is chosen ahead
        // of super.onCreate.
        if (data.getBooleanFALSE("mode_night"))
            setTheme(R.style.AppThemeNight);
        super.onCreate(savedInstanceState);
        // Must be assigned before initView and initData run, since initData reads the H5 version
        // from it.
        preferences = getSharedPreferences(Global.class.getName(), MODE_PRIVATE);
        editor = preferences.edit();
        initView();
        initData();
    }

    @Override
    public void initView() {
        SharedLocalData data = new SharedLocalData();

        rlHeader = findViewById(R.id.rl_header);
        tvVersion = findViewById(R.id.tv_version);
        txtH5Version = findViewById(R.id.txt_h5_version);
        tvCache = findViewById(R.id.tv_cache);
        rl_bg = findViewById(R.id.rl_bg);
        btn_back = findViewById(R.id.btn_back);
        ll_vertical = findViewById(R.id.ll_vertical);
        txt_update_text = findViewById(R.id.txt_update_text);
        bdg_update_text = findViewById(R.id.bdg_update_text);
        iv_update_arrow = findViewById(R.id.iv_update_arrow);
        ll_gnsz = findViewById(R.id.ll_gnsz);
        txt_gnsz_text = findViewById(R.id.txt_gnsz_text);
        v_line2 = findViewById(R.id.v_line2);
        ll_clean_vertical = findViewById(R.id.ll_clean_vertical);
        txt_clean_text = findViewById(R.id.txt_clean_text);
        iv_clean_arrow = findViewById(R.id.iv_clean_arrow);
        ll_notice = findViewById(R.id.ll_notice);
        txt_notice_text = findViewById(R.id.txt_notice_text);
        iv_notice_arrow = findViewById(R.id.iv_notice_arrow);
        ll_dl_vertical = findViewById(R.id.ll_dl_vertical);
        txt_download_text = findViewById(R.id.txt_download_text);
        iv_download_arrow = findViewById(R.id.iv_download_arrow);
        ll_update_vertical = findViewById(R.id.ll_update_vertical);
        txt_refresh_text = findViewById(R.id.txt_refresh_text);
        iv_refresh_arrow = findViewById(R.id.iv_refresh_arrow);
        v_line3 = findViewById(R.id.v_line3);
        LinearLayout llSssz = findViewById(R.id.ll_sssz);
        TextView txtSsszText = findViewById(R.id.txt_sssz_text);
        View vLine4 = findViewById(R.id.v_line4);
        LinearLayout llGesturePwd = findViewById(R.id.ll_gesture_pwd);
        TextView txtGesturePwd = findViewById(R.id.txt_gesture_pwd);
        llGestureModify = findViewById(R.id.ll_gesture_modify);
        TextView txtGestureModify = findViewById(R.id.txt_gesture_modify);
        ImageView ivGestureArrow = findViewById(R.id.iv_gesture_arrow);
        LinearLayout llModifyPwd = findViewById(R.id.ll_modify_pwd);
        TextView txtModifyPwd = findViewById(R.id.txt_modify_pwd);
        ImageView ivMfypwdArrow = findViewById(R.id.iv_mfypwd_arrow);
        swGesture = findViewById(R.id.sw_gesture);

        // The switch and the visibility of the modify row start from whether a gesture password is
        // stored; an empty or missing value means off and hides the row.
        if (TextUtils.isEmpty(data.getString("pwd_gesture"))) {
            //没有设置手势密码
            ViewUtils.gone(llGestureModify);
            swGesture.setChecked(false);
        } else {
            swGesture.setChecked(true);
            ViewUtils.visible(llGestureModify);
        }
        swGesture.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked in onResume also fires this listener when the state changes, but
                // isPressed is false then. Only a real tap launches GestureLockActivity, so a
                // resume never reopens the lock screen by itself.
                if (!buttonView.isPressed()) {  //非用户点击触发，忽略
                    return;
                }
                Bundle bundle = new Bundle();
                // The switch has already flipped, so "open" or "close" describes the new state.
                // onResume later resets the switch from the stored password, so a flow that stores
                // nothing shows the old state again.
                bundle.putString("GESTURE", isChecked ? "open" : "close");
                startActivity(GestureLockActivity.class, bundle);
            }
        });
        btn_logout = findViewById(R.id.btn_logout);

        // Only night mode is styled in code; in day mode every view keeps the look given by the
        // layout.
        if (data.getBooleanFALSE("mode_night")) {
            rlHeader.setBackgroundColor(ResourcesUtils.getColor(R.color.main_color_night));
            rl_bg.setBackgroundColor(ResourcesUtils.getColor(R.color.grid_bg_night));
            ll_vertical.setBackgroundResource(R.drawable.linear_line_grey_night);
            txt_update_text.setTextColor(Color.WHITE);
            tvVersion.setTextColor(ResourcesUtils.getColor(R.color.menu_text_night));
            txtH5Version.setTextColor(ResourcesUtils.getColor(R.color.menu_text_night));
            iv_update_arrow.setBackgroundResource(R.mipmap.ic_next_night);
            ll_gnsz.setBackgroundResource(R.drawable.linear_line_grey_night);
            txt_gnsz_text.setTextColor(ResourcesUtils.getColor(R.color.menu_text_night));
            txt_gnsz_text.setBackgroundColor(ResourcesUtils.getColor(R.color.grid_bg_night));
            v_line2.setBackgroundColor(ResourcesUtils.getColor(R.color.line_night));
            ll_clean_vertical.setBackgroundResource(R.drawable.linear_line_grey_night);
            txt_clean_text.setTextColor(Color.WHITE);
            tvCache.setTextColor(ResourcesUtils.getColor(R.color.menu_text_night));
            iv_clean_arrow.setBackgroundResource(R.mipmap.ic_next_night);
            ll_notice.setBackgroundResource(R.drawable.linear_line_grey_night);
            txt_notice_text.setTextColor(Color.WHITE);
            iv_notice_arrow.setBackgroundResource(R.mipmap.ic_next_night);
            ll_dl_vertical.setBackgroundResource(R.drawable.linear_line_grey_night);
            txt_download_text.setTextColor(Color.WHITE);
            iv_download_arrow.setBackgroundResource(R.mipmap.ic_next_night);
            ll_update_vertical.setBackgroundColor(ResourcesUtils.getColor(R.color.item_bg));
            txt_refresh_text.setTextColor(Color.WHITE);
            iv_refresh_arrow.setBackgroundResource(R.mipmap.ic_next_night);
            // In night mode the separator above the refresh row is hidden rather than recoloured.
            ViewUtils.gone(v_line3);
            btn_logout.setBackgroundColor(ResourcesUtils.getColor(R.color.item_bg));
            llSssz.setBackgroundResource(R.drawable.linear_line_grey_night);
            txtSsszText.setTextColor(ResourcesUtils.getColor(R.color.menu_text_night));
            txtSsszText.setBackgroundColor(ResourcesUtils.getColor(R.color.grid_bg_night));
            vLine4.setBackgroundColor(ResourcesUtils.getColor(R.color.line_night));
            llGesturePwd.setBackgroundColor(ResourcesUtils.getColor(R.color.item_bg));
            llGesturePwd.setBackgroundResource(R.drawable.linear_line_top_grey_night);
            txtGesturePwd.setTextColor(Color.WHITE);
            llGestureModify.setBackgroundColor(ResourcesUtils.getColor(R.color.item_bg));
            llGestureModify.setBackgroundResource(R.drawable.linear_line_top_grey_night);

            txtGestureModify.setTextColor(Color.WHITE);
            ivGestureArrow.setBackgroundResource(R.mipmap.ic_next_night);
            llModifyPwd.setBackgroundColor(ResourcesUtils.getColor(R.color.item_bg));
            txtModifyPwd.setTextColor(Color.WHITE);
            ivMfypwdArrow.setBackgroundResource(R.mipmap.ic_next_night);
        }

    }

    private void setupSettingItem() {
        // The badge follows the "hd_app_update_need" flag in preferences and stays hidden when the
        // flag is absent (default false).
        boolean isUpdate = preferences.getBoolean("hd_app_update_need", false);
        if (isUpdate) {
            ViewUtils.visible(bdg_update_text);
        } else {
            ViewUtils.gone(bdg_update_text);
        }
    }


    @Override
    public void onResume() {
        // The key is CONFIG_SN plus "_h5_version", as the package download stores it. For example,
        // "ABC" reads "ABC_h5_version" and shows "abc " + current_version + stored value. Nothing
        // stored shows an empty version.
        txtH5Version.setText(new SharedLocalData().getString("CONFIG_SN").toLowerCase() + " " + getString(R.string.current_version) + (preferences.getString(new SharedLocalData().getString("CONFIG_SN") + "_h5_version", "")));
        // Re-read on every resume so the switch and the modify row match the stored password after
        // returning from GestureLockActivity. Because this change is programmatic, the switch
        // listener returns early.
        if (TextUtils.isEmpty(new SharedLocalData().getString("pwd_gesture"))) {
            //没有设置手势密码
            ViewUtils.gone(llGestureModify);
            swGesture.setChecked(false);
        } else {
            swGesture.setChecked(true);
            ViewUtils.visible(llGestureModify);
        }
        // Runs after the switch sync, so the badge also reflects the latest stored flag each time
        // the screen comes back.
        setupSettingItem();
        super.onResume();
    }

    @Override
    public void initData() {
        try {
            // On any exception the stack trace is printed and the cache text keeps its layout
            // value.
            tvCache.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The current_version label followed by the installed version name.
        tvVersion.setText(getString(R.string.current_version) + AppUtils.getVersionName());
        txtH5Version.setText(new SharedLocalData().getString("CONFIG_SN").toLowerCase() + " " + getString(R.string.current_version) + (preferences.getString(new SharedLocalData().getString("CONFIG_SN") + "_h5_version", "")));
    }

    @Override
    public void setData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_set;
    }

    @Override
    public void getData() {

    }

    @Override
    public void onViewClick(View view) {
        // The base class handles the click first; then the view id selects one of the cases below,
        // and unknown ids fall through to default.
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.ll_vertical: {
                //检查更新
                loadAppVersionInfo();
                break;
            }
            case R.id.btn_logout: {
                //退出登录
                final MyDialog dialog = new MyDialog(this, R.style.MyDialog, null, getString(R.string.confirm_logout), null, null);
                dialog.setMode(preferences.getBoolean("mode_night", false));
                dialog.setListener(new OnButtonClickListener() {
                    @Override
                    public void onClick(int type) {
                        // Only button type 0 sends the logout request; any other type does nothing
                        // here.
                        if (type == 0) {
                            DialogUtils.showProgressDialog();
                            setHeaders();
                            // rid is the stored push registration id, or an empty string when none
                            // is stored.
                            Map<String, Object> params = new HashMap<>(16);
                            params.put("rid", preferences.getString("push_reg_id", ""));
                            AsyncHttpRequest.postJson(getImplUrl("/app/v1.0/logout.json"), params, new RequestCallback<BaseModel<JSONObject>>() {
                                @Override
                                public void onSuccess(BaseModel<JSONObject> bean) {
                                    DialogUtils.closeDialog();
                                    // logout runs on both branches; a non-zero code only shows the
                                    // server message first. On a network failure only the error is
                                    // shown, and logout is not called.
                                    if (bean.getCode() == 0) {
                                        logout();
                                    } else {
                                        showMessage(bean);
                                        logout();
                                    }
                                }

                                @Override
                                public void onFailure(int status, IOException e) {
                                    showNetworkError();
                                }

                            });
                        }
                    }
                });
                dialog.show();
                break;
            }
            case R.id.ll_clean_vertical: {
                //清除缓存
                DialogUtils.showProgressDialog(getString(R.string.load_cleaning));
                // clearAllCache is called right away on the main thread. The toast and the new
                // size follow 1000 ms later through a Handler on the current looper.
                DataCleanManager.clearAllCache(this);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showToast(getString(R.string.load_clean_success));
                        try {
                            tvCache.setText(DataCleanManager.getTotalCacheSize(SystemSetActivity.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000);
                break;
            }
            case R.id.ll_notice: {
                //打开应用详情设置页
                Intent intent = new Intent();
                // Opens the system details page for this app, found by a "package:" URI built from
                // the app's package name.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", AppUtils.getPackageName(), null));
                startActivity(intent);
                break;
            }
            case R.id.ll_dl_vertical: {
                //离线下载
                Bundle bundle = new Bundle();
                // "From" tells GetCodeActivity that this screen launched it.
                bundle.putString("From", "SystemSetActivity");
                startActivity(GetCodeActivity.class, bundle);
                break;
            }
            case R.id.ll_update_vertical: {
                //检查 H5 资源包更新
                Map<String, Object> params = new HashMap<>();
                // The stored CONFIG_SN is sent lowercased as the customer number.
                params.put("sn", new SharedLocalData().getString("CONFIG_SN").toLowerCase());
                AsyncHttpRequest.postJson("https://portal.example/platform/1.2/apps/config.json", params, new RequestCallback<BaseModel<Config>>() {
                    @Override
                    public void onSuccess(BaseModel<Config> bean) {
                        if (bean.getCode() == 0) {
                            Config rs = bean.getResponse();
                            if (rs != null) {
                                Config c = rs.getZip();
                                String sn = c.getSn();
                                String lastVersion = c.getVersion();
                                // The stored version for the server's sn is empty when nothing was
                                // ever downloaded, so any non-empty server version counts as new.
                                // The test is string equality, not ordering. Stored "1.0.2" with
                                // server "1.0.3" starts a download, equal strings show the
                                // up-to-date toast, and a lower server version also downloads.
                                String currentVersion = preferences.getString(sn + "_h5_version", "");
                                if (!currentVersion.equals(lastVersion)) {
                                    // Before the download starts, the server config overwrites the
                                    // stored system name, server address, cid, login mode and
                                    // CONFIG_SN.
                                    SharedLocalData data = new SharedLocalData();
                                    data.put("systemName", rs.getConfig().getSys_name());
                                    data.put("serverAddress", rs.getConfig().getClient());
                                    data.put("cid", rs.getConfig().getApp());
                                    data.put("loginMode", rs.getConfig().getLoginmode());
                                    data.put("CONFIG_SN", sn);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("to", "SystemSetActivity");
                                    // CODE is read back after CONFIG_SN was replaced, so it
                                    // carries the server's sn lowercased. onResume uses the same
                                    // key to show the version.
                                    bundle.putString("CODE", new SharedLocalData().getString("CONFIG_SN").toLowerCase());
                                    startActivity(DownloadActivity.class, bundle);
                                } else {
                                    DialogUtils.showToast(getString(R.string.version_lastest));
                                }
                            } else {
                                // A success code with no response body shows a not-found toast
                                // asking the user to retry.
                                DialogUtils.showToast("客户编号未找到，请重试！");
                            }
                        } else {
                            // A non-zero code shows the server's message, and nothing is stored or
                            // downloaded.
                            showMessage(bean);
                        }
                    }

                    @Override
                    public void onFailure(int status, IOException e) {
                        showNetworkError();
                    }

                });
                break;
            }
            case R.id.ll_gesture_modify: {
                //手势密码
                Bundle bundle = new Bundle();
                bundle.putString("GESTURE", "modify");
                startActivity(GestureLockActivity.class, bundle);
                break;
            }
            case R.id.ll_modify_pwd: {
                //修改密码
                startActivity(ModifyPwdActivity.class, null);
                break;
            }
            default:
                break;
        }

    }

    private void loadAppVersionInfo() {

        Map<String, Object> params = new HashMap<>(16);
        // Fixed customer number and platform type for looking up the app's own release record.
        params.put("sn", "8895");
        params.put("type", "android");
        setHeaders();
        AsyncHttpRequest.postJson("https://portal.example/service/app/versions.json", params, new RequestCallback<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> bean) {
                // A non-zero code is ignored here: no message, and no stored flag changes.
                if (bean.getCode() == 0) {
                    // The response comes as a JSON string and is parsed here into HDVersionInfos
                    // before the android entry is read.
                    HDVersionInfos info = JsonUtils.getBean(bean.getResponse(), HDVersionInfos.class);
                    String latestVersion = info.getAndroid().getVersion();
                    String deadVersion = info.getAndroid().getDead_version();
                    // HDVersionUtils.hasNew decides from the latest version string. The flag and
                    // the forced version are saved in SharedLocalData whether or not an update
                    // exists, so a false result overwrites an earlier true.
                    boolean isUpdate = HDVersionUtils.hasNew(latestVersion);
                    SharedLocalData data = new SharedLocalData();
                    data.put("hd_app_update_forced_version", deadVersion);
                    data.put("hd_app_update_need", isUpdate);
                    if (isUpdate) {
                        // When an update exists, its download address goes straight to
                        // openAppDownload; no dialog asks first.
                        openAppDownload(info.getAndroid().getDownload());
                    } else {
                        DialogUtils.showToast(getString(R.string.version_lastest));
                    }
                }
            }

            @Override
            public void onFailure(int status, IOException e) {
                showNetworkError();
            }

        });
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it; FLAG_ACTIVITY_NEW_TASK starts
     * that app in its own task, not on top of this screen.
     */
    private void openAppDownload(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
