/*
 * Runs the login screen, which signs a user in either by account and password or by mobile number
 * and SMS code, chosen by the stored loginMode preference. On creation it stops two background
 * services, shows the layout block for the active mode, pre-fills the last-used account or number,
 * and picks a background image from downloaded files. Login and code requests are posted as JSON.
 * On a zero result code the token and session flags go into SharedPreferences before MainActivity
 * opens. A 60-second countdown throttles code requests, and a double back press within two seconds
 * ends the process.
 */
package com.brinerex.hedaplatform.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.constant.Global;
import com.android.app.lib.core.AsyncHttpRequest;
import com.android.app.lib.core.RequestCallback;
import com.android.app.lib.model.BaseModel;
import com.android.app.lib.util.AppUtils;
import com.android.app.lib.util.DialogUtils;
import com.android.app.lib.util.FileUtils;
import com.android.app.lib.util.ImageUtils;
import com.android.app.lib.util.ResourcesUtils;
import com.android.app.lib.util.ValidationUtils;
import com.android.app.lib.util.ViewUtils;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.core.HedaApplication;
import com.brinerex.hedaplatform.model.UserInfo;
import com.brinerex.hedaplatform.util.Base64;
import com.sangfor.ssl.SangforAuthManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Description ： 密码登录
 */
public class LoginActivity extends HedaActivity {

    /**
     * edtAcc and edtPsd belong to the account block, while edtMobile, edtCode and txtCode belong
     * to the mobile block; only one block is visible at a time.
     */
    private EditText edtAcc, edtPsd, edtMobile, edtCode;
    private TextView txtCode, txtSysName;
    private ImageView ivBg;

    /**
     * One preferences file, with a single editor kept open, holds both the login state read here
     * and the token written after a successful login.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Filled by getData from the account field, untrimmed, and used as the username in the
     * password login.
     */
    private String mobile;
    private String psd;

    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always shows the toast.
     */
    private long exitTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pwd_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();

        // Together with the next two lines this makes the status bar translucent and lets the root
        // content view draw beneath it instead of being padded.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup mContentView = window.getDecorView().findViewById(Window.ID_ANDROID_CONTENT);
        mContentView.getChildAt(0).setFitsSystemWindows(false);

        preferences = getSharedPreferences(Global.class.getName(), Context.MODE_PRIVATE);
        editor = preferences.edit();


        // Both background services are stopped whenever the login screen is created, before any
        // new login happens.
        HedaApplication.getInstance().stopTraceService();
        HedaApplication.getInstance().stopPostDataService();

        initView();
        initData();

    }

    @Override
    public void initView() {
        edtAcc = ViewUtils.getView(R.id.edt_mobile);
        edtPsd = ViewUtils.getView(R.id.edt_psd);

        edtMobile = ViewUtils.getView(R.id.edt_sms);
        edtCode = ViewUtils.getView(R.id.edt_code);
        txtCode = ViewUtils.getView(R.id.txt_code);
        txtSysName = ViewUtils.getView(R.id.txt_sys_name);
        ivBg = ViewUtils.getView(R.id.iv_bg);

        TextView btnScan = ViewUtils.getView(R.id.btn_scan);
        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏虚拟键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                Bundle bundle = new Bundle();
                bundle.putString("From", "login");
                startActivity(GetCodeActivity.class, bundle);
            }
        });

        // A previous login that returned valve_cid set isValve and a custom cid; reopening this
        // screen puts cid back to "global" and clears the flag.
        if (preferences.getBoolean("isValve", false)) {
            editor.putString("cid", "global");
        }
        editor.putBoolean("isValve", false);
        // Mode 1 shows the mobile and code block; any other value, including the default 0, shows
        // the account and password block. Each branch clears the saved value of the hidden mode,
        // so initData pre-fills only the active one. The commit in each branch also saves the
        // isValve change above.
        if (preferences.getInt("loginMode", 0) == 1) {
            ViewUtils.gone(findViewById(R.id.ll_mode_account));
            ViewUtils.visible(findViewById(R.id.ll_mode_mobile));
            editor.putString("loginPhone", "");
            editor.commit();
        } else {
            ViewUtils.gone(findViewById(R.id.ll_mode_mobile));
            ViewUtils.visible(findViewById(R.id.ll_mode_account));
            editor.putString("loginMobile", "");
            editor.commit();
        }
    }

    @Override
    public void initData() {
        ShortcutBadger.removeCount(this);
        edtAcc.setText(preferences.getString("loginPhone", ""));
        edtMobile.setText(preferences.getString("loginMobile", ""));
        txtSysName.setText(preferences.getString("systemName", ""));

        // Tries the background image locations in order: loginbackgroud with .jpg, .jpeg, then
        // .png inside the resource package folder named by CONFIG_SN, then a per-server image
        // under /login, and finally the bundled default. The logo is hidden while a custom image
        // is in use and shown again if reading the file throws.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                File loginPic = new File(FileUtils.getDirsApp("/H5package") + "/" + preferences.getString("CONFIG_SN", "") + "/appfiles/loginbackgroud.jpg");

                if (loginPic.exists()) {
                    try {
                        ViewUtils.invisible(findViewById(R.id.iv_login_logo));
                        FileInputStream in = new FileInputStream(loginPic);
                        Bitmap bm = BitmapFactory.decodeStream(in);
                        in.close();
                        ivBg.setImageBitmap(bm);
                    } catch (Exception e) {
                        ViewUtils.visible(findViewById(R.id.iv_login_logo));
                        e.printStackTrace();
                    }
                } else {
                    loginPic = new File(FileUtils.getDirsApp("/H5package") + "/" + preferences.getString("CONFIG_SN", "") + "/appfiles/loginbackgroud.jpeg");
                    if (loginPic.exists()) {
                        try {
                            ViewUtils.invisible(findViewById(R.id.iv_login_logo));
                            FileInputStream in = new FileInputStream(loginPic);
                            Bitmap bm = BitmapFactory.decodeStream(in);
                            in.close();
                            ivBg.setImageBitmap(bm);
                        } catch (Exception e) {
                            ViewUtils.visible(findViewById(R.id.iv_login_logo));
                            e.printStackTrace();
                        }
                    } else {
                        loginPic = new File(FileUtils.getDirsApp("/H5package") + "/" + preferences.getString("CONFIG_SN", "") + "/appfiles/loginbackgroud.png");
                        if (loginPic.exists()) {
                            try {
                                ViewUtils.invisible(findViewById(R.id.iv_login_logo));
                                FileInputStream in = new FileInputStream(loginPic);
                                Bitmap bm = BitmapFactory.decodeStream(in);
                                in.close();
                                ivBg.setImageBitmap(bm);
                            } catch (Exception e) {
                                ViewUtils.visible(findViewById(R.id.iv_login_logo));
                                e.printStackTrace();
                            }
                        } else {
                            loginPic = new File(FileUtils.getDirsApp("/login")
                                    + "/" + preferences.getString("serverAddress", "").replaceAll("http(|s)://", "") + ".jpg");
                            if (loginPic.exists()) {
                                try {
                                    ViewUtils.invisible(findViewById(R.id.iv_login_logo));
                                    FileInputStream in = new FileInputStream(loginPic);
                                    Bitmap bm = BitmapFactory.decodeStream(in);
                                    in.close();
                                    ivBg.setImageBitmap(bm);
                                } catch (Exception e) {
                                    ViewUtils.visible(findViewById(R.id.iv_login_logo));
                                    e.printStackTrace();
                                }
                            } else {
                                // No custom file exists, so the logo stays visible and the bundled
                                // mipmap is used as both the image and its fallback.
                                ViewUtils.visible(findViewById(R.id.iv_login_logo));
                                ImageUtils.display(ivBg, "", R.mipmap.bcd_longin, R.mipmap.bcd_longin);
                            }
                        }
                    }
                }

            }
        });

    }

    @Override
    public void getData() {
        // Reads the raw, untrimmed text; the password login relies on this call, made through
        // isFinishPhone, to fill psd before it is checked.
        mobile = edtAcc.getText().toString();
        psd = edtPsd.getText().toString();
    }

    @Override
    public void setData() {
        // Saves both fields so initData can pre-fill them next time; this overwrites the stored
        // values that the success handlers compare against, so it must run after that comparison.
        editor.putString("loginPhone", edtAcc.getText().toString());
        editor.putString("loginMobile", edtMobile.getText().toString());
        editor.commit();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so onTick and onFinish no longer touch txtCode after the activity is
        // gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                // Neither login proceeds until a resource package has been downloaded, which is
                // what sets CONFIG_SN.
                if (TextUtils.isEmpty(preferences.getString("CONFIG_SN", ""))) {
                    DialogUtils.showToast("请先下载资源包！");
                    return;
                }
                // Reads the same loginMode as initView, so the login path always matches the
                // visible input block.
                if (preferences.getInt("loginMode", 0) == 1) {
                    String phone = ViewUtils.getTextTrim(edtMobile);
                    String cod = ViewUtils.getTextTrim(edtCode);

                    if (TextUtils.isEmpty(phone)) {
                        DialogUtils.showToast("请输入手机号");
                        return;
                    }
                    if (!ValidationUtils.isMobile(phone)) {
                        DialogUtils.showToast("请输入正确的手机号");
                        return;
                    }
                    if (TextUtils.isEmpty(cod)) {
                        DialogUtils.showToast("请输入验证码");
                        return;
                    }
                    DialogUtils.showProgressDialog();
                    Map<String, Object> param = new HashMap<>(16);
                    param.put("mobile", phone);
                    param.put("imei", AppUtils.getDeviceId());
                    param.put("code", cod);
                    setHeaders();
                    AsyncHttpRequest.postJson(getImplUrl("/app/v1.0/login/mobile.json"), param, new RequestCallback<BaseModel<UserInfo>>() {

                        @Override
                        public void onSuccess(BaseModel<UserInfo> t) {
                            DialogUtils.closeDialog();
                            // A result code of 0 means success; any other code is passed to
                            // showMessage and the user stays on this screen.
                            if (t.getCode() == 0) {
                                ShortcutBadger.removeCount(LoginActivity.this);
                                UserInfo info = t.getResponse();
                                editor.putString("token", info.getAccess_token());

                                // Compares against the number saved by the previous login, before
                                // setData overwrites it; need_set_default_mode is blanked only
                                // when a different number logs in.
                                if (!(edtMobile.getText().toString().equals(preferences.getString("loginMobile", "")))) {
                                    editor.putString("need_set_default_mode", "");
                                }
                                // Trace upload, config_system and the gesture fields are reset,
                                // and the token is committed together with them in one commit.
                                editor.putBoolean("is_trace_upload", false);
                                editor.putString("config_system", "");
                                editor.putInt("gesture_error_count", 0);
                                editor.putBoolean("gesture_need", false);
                                editor.commit();

                                //set数据
                                setData();
                                startActivityWithFinish(MainActivity.class, null);
                            } else {
                                showMessage(t);
                            }
                        }

                        @Override
                        public void onFailure(int code, IOException e) {
                            showNetworkError();
                        }
                    });
                } else {
                    // isFinishPhone calls getData, which fills both mobile and psd, so this check
                    // must come before psd is used.
                    if (!isFinishPhone()) {
                        return;
                    }
                    if (psd.isEmpty()) {
                        DialogUtils.showToast(getString(R.string.enter_msg));
                        return;
                    }
                    DialogUtils.showProgressDialog();
                    Map<String, Object> param = new HashMap<>(16);
                    param.put("username", mobile);
                    param.put("imei", AppUtils.getDeviceId());
                    // The password is sent as Base64 of psd.getBytes(), which uses the platform
                    // default charset.
                    param.put("password", Base64.encode(psd.getBytes()));
                    setHeaders();
                    AsyncHttpRequest.postJson(getImplUrl("/app/v1.0/login.json"), param, new RequestCallback<BaseModel<JSONObject>>() {
                        @Override
                        public void onSuccess(BaseModel<JSONObject> t) {
                            DialogUtils.closeDialog();
                            if (t.getCode() == 0) {
                                ShortcutBadger.removeCount(LoginActivity.this);
                                JSONObject info = t.getResponse();
                                editor.putString("token", info.getString("access_token"));
                                String valveCid = info.getString("valve_cid");
                                // A non-empty valve_cid switches cid to that value and sets
                                // isValve, which initView undoes the next time this screen opens.
                                if (!TextUtils.isEmpty(valveCid)) {
                                    editor.putBoolean("isValve", true);
                                    editor.putString("cid", valveCid);
                                }

                                if (!(edtAcc.getText().toString().equals(preferences.getString("loginPhone", "")))) {
                                    editor.putString("need_set_default_mode", "");
                                }
                                editor.putBoolean("is_trace_upload", false);
                                editor.putString("config_system", "");
                                editor.putInt("gesture_error_count", 0);
                                editor.putBoolean("gesture_need", false);
                                editor.commit();

                                //set数据
                                setData();
                                startActivityWithFinish(MainActivity.class, null);
                            } else {
                                // On a rejected password login the password field is cleared,
                                // while the account field is kept.
                                edtPsd.setText("");
                                showMessage(t);
                            }
                        }

                        @Override
                        public void onFailure(int code, IOException e) {
                            showNetworkError();
                        }
                    });
                }
                break;
            // Requests an SMS code with the same phone checks as the mobile login, but without a
            // progress step beyond the dialog.
            case R.id.txt_code:
                String phone = ViewUtils.getTextTrim(edtMobile);
                if (TextUtils.isEmpty(phone)) {
                    DialogUtils.showToast("请输入手机号");
                    return;
                }
                if (!ValidationUtils.isMobile(phone)) {
                    DialogUtils.showToast("请输入正确的手机号");
                    return;
                }
                DialogUtils.showProgressDialog();
                Map<String, Object> param = new HashMap<>(16);
                param.put("mobile", phone);
                setHeaders();
                AsyncHttpRequest.postJson(getImplUrl("/app/v1.0/login/verify.json"), param, new RequestCallback<BaseModel<JSONObject>>() {

                    @Override
                    public void onSuccess(BaseModel<JSONObject> t) {
                        DialogUtils.closeDialog();
                        if (t.getCode() == 0) {
                            DialogUtils.showToast("验证码获取成功");
                            // The button stays disabled until the countdown's onFinish re-enables
                            // it, so a new code can be requested at most once per countdown.
                            txtCode.setEnabled(false);
                            timer.start();
                        } else {
                            showMessage(t);
                        }
                    }

                    @Override
                    public void onFailure(int code, IOException e) {
                        showNetworkError();
                    }
                });
                break;
        }
    }

    /**
     * Returns false and shows a toast when the account is empty; as a side effect it also
     * refreshes psd through getData.
     */
    private boolean isFinishPhone() {
        getData();
        if (mobile.isEmpty()) {
            DialogUtils.showToast(getString(R.string.input_account));
            return false;
        }
        return true;
    }

    /**
     * Ticks every second for 60.5 seconds; the extra 500 ms keeps the first label at 60, since
     * 60500 / 1000 = 60 under integer division, instead of dropping to 59 from tick delay.
     */
    private CountDownTimer timer = new CountDownTimer(60500, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            txtCode.setText("剩余" + millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            txtCode.setText("获取验证码");
            txtCode.setEnabled(true);
        }
    };

    @Override
    public void onBackPressedSupport() {
        // More than 2000 ms since the last recorded press shows the toast and restarts the window;
        // a second press inside it falls to the else branch.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            DialogUtils.showToast(ResourcesUtils.getString(R.string.back_twice));
            exitTime = System.currentTimeMillis();
        } else {
            if (!TextUtils.isEmpty("8895") && "0706".equals("8895")) {
                SangforAuthManager.getInstance().vpnLogout();
            }
            // Ends the whole process rather than only finishing this activity.
            System.exit(0);
        }
    }
}
