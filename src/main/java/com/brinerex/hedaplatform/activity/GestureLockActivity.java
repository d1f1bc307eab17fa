/*
 * Gesture-pattern screen that works in one of four modes, chosen by the "GESTURE" intent extra.
 * "open" sets a new pattern by drawing it twice, and "close" verifies the pattern and then erases
 * it. "check" verifies it to let the user through and blocks going back; any other value verifies
 * the old pattern and then takes a new one drawn twice. initData must run before any drawing,
 * since it sets from and loads the stored pattern into pwd. State kept across visits lives in
 * SharedLocalData under pwd_gesture, gesture_need and gesture_error_count. Wrong attempts in every
 * verifying mode share one persisted counter, and reaching 3 shows a dialog whose confirm branch
 * clears the pattern and calls logoutGesture.
 */
package com.brinerex.hedaplatform.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.app.lib.listener.OnButtonClickListener;
import com.android.app.lib.util.DialogUtils;
import com.android.app.lib.util.ResourcesUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.util.ViewUtils;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.widget.MyDialog;
import com.wangnan.library.GestureLockView;
import com.wangnan.library.listener.OnGestureLockListener;

public class GestureLockActivity extends HedaActivity {

    private TextView txtTitle, txtInputGestureText, txtGestureForgot;
    private Button btnBack;
    private GestureLockView gestureLockView;
    /**
     * pwd holds the pattern still to be verified; empty means the next drawing counts as a new
     * pattern. tempPwd holds the first drawing of a new pattern in modify mode, and from holds the
     * mode.
     */
    private String pwd, tempPwd, from;
    private SharedLocalData sld;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //获取主题
        sld = new SharedLocalData();
        // setTheme must take effect before any view is inflated, so it runs before super.onCreate
        // and initView.
        if (sld.getBooleanFALSE("mode_night")) {
            this.setTheme(R.style.AppThemeNight);
        }
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gesture_lock;
    }

    @Override
    public void getData() {

    }

    @Override
    public void initView() {
        txtTitle = findViewById(R.id.txt_title);
        txtInputGestureText = findViewById(R.id.txt_input_gesture_text);
        txtGestureForgot = findViewById(R.id.txt_gesture_forgot);
        gestureLockView = findViewById(R.id.glv);
        btnBack = findViewById(R.id.btn_back);
        //夜间模式
        if (sld.getBooleanFALSE("mode_night")) {
            LinearLayout bg = findViewById(R.id.ll_bg);
            RelativeLayout header = findViewById(R.id.rl_header);
            bg.setBackgroundColor(ResourcesUtils.getColor(R.color.item_bg));
            header.setBackgroundColor(ResourcesUtils.getColor(R.color.main_color_night));
            txtInputGestureText.setTextColor(ResourcesUtils.getColor(R.color.count_color));
            txtGestureForgot.setTextColor(ResourcesUtils.getColor(R.color.tab_light_night));
            gestureLockView.setNormalColor(ResourcesUtils.getColor(R.color.count_color));
            gestureLockView.setPressColor(ResourcesUtils.getColor(R.color.tab_light_night));
        }
        //手势密码初始化
        gestureLockView.setGestureLockListener(new OnGestureLockListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onProgress(String password) {

            }

            /**
             * @see "open":开启手势密码
             * @see "check":手势密码正确之后才能进入下面的
             * @see "close":关闭手势密码
             * @see 其他:修改手势密码
             * */
            @Override
            public void onComplete(String password) {
                // An empty result is ignored, and nothing changes.
                if (!TextUtils.isEmpty(password)) {
                    // Rejects short patterns before any mode logic, so they neither count as wrong
                    // attempts nor get stored; a 3-character result is refused.
                    if (password.length() < 4) {
                        DialogUtils.showToast("最少连接4个点，请重新输入");
                        gestureLockView.showErrorStatus(1000);
                        return;
                    }

                    // Open mode: the first drawing is kept in pwd and the second must equal it.
                    // The error count and gesture_need are reset on each drawing.
                    if ("open".equals(from)) {
                        sld.put("gesture_error_count", 0);
                        sld.put("gesture_need", false);
                        if (TextUtils.isEmpty(pwd)) {
                            pwd = password;
                            txtInputGestureText.setText("再次绘制解锁图案");
                            gestureLockView.clearView();
                        } else {
                            if (password.equals(pwd)) {
                                sld.put("pwd_gesture", password);
                                DialogUtils.showToast("手势密码设置成功");
                                finish();
                            } else {
                                DialogUtils.showToast("与上次绘制不一致，请重新绘制");
                                gestureLockView.showErrorStatus(1000);
                            }
                        }
                    } else if ("close".equals(from)) {
                        // Close mode: a match erases the stored pattern and clears both flags
                        // before leaving.
                        if (password.equals(pwd)) {
                            sld.put("gesture_need", false);
                            sld.put("gesture_error_count", 0);
                            sld.put("pwd_gesture", "");
                            DialogUtils.showToast("手势密码取消成功");
                            finish();
                        } else {
                            // The counter is persisted, so wrong attempts add up across visits
                            // until a success resets it. If 2 are stored, one more wrong drawing
                            // reaches 3 and opens the dialog.
                            sld.put("gesture_error_count", sld.getInt("gesture_error_count") + 1);
                            gestureLockView.showErrorStatus(1000);
                            if (sld.getInt("gesture_error_count") >= 3) {
                                MyDialog myDialog = new MyDialog(GestureLockActivity.this, R.style.MyDialog,
                                        "系统提示", "手势密码输错次数超过限制，请重新登录", "--", "重新登录");
                                myDialog.setMode(sld.getBooleanFALSE("mode_night"));
                                myDialog.setListener(new OnButtonClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // Only which == 0 clears the stored state and logs out;
                                        // other choices just dismiss.
                                        if (which == 0) {
                                            sld.put("gesture_need", false);
                                            sld.put("gesture_error_count", 0);
                                            sld.put("pwd_gesture", "");
                                            logoutGesture();
                                        }
                                    }
                                });
                                myDialog.show();
                            } else {
                                DialogUtils.showToast("手势密码错误");
                            }
                        }
                    } else if ("check".equals(from)) {
                        // Check mode: success clears gesture_need, which initData set to true on
                        // entry, and resets the counter.
                        if (password.equals(pwd)) {
                            sld.put("gesture_need", false);
                            sld.put("gesture_error_count", 0);
                            finish();
                        } else {
                            sld.put("gesture_error_count", sld.getInt("gesture_error_count") + 1);
                            gestureLockView.showErrorStatus(1000);
                            if (sld.getInt("gesture_error_count") >= 3) {
                                // Check mode also clears gesture_need as soon as the limit is
                                // reached, before the user answers the dialog.
                                sld.put("gesture_need", false);
                                MyDialog myDialog = new MyDialog(GestureLockActivity.this, R.style.MyDialog,
                                        "系统提示", "手势密码输错次数超过限制，请重新登录", "--", "重新登录");
                                myDialog.setMode(sld.getBooleanFALSE("mode_night"));
                                myDialog.setListener(new OnButtonClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        if (which == 0) {
                                            sld.put("gesture_need", false);
                                            sld.put("gesture_error_count", 0);
                                            sld.put("pwd_gesture", "");
                                            logoutGesture();
                                        }
                                    }
                                });
                                myDialog.show();
                            } else {
                                DialogUtils.showToast("手势密码错误");
                            }
                        }
                    } else {
                        // Modify mode has two phases. While pwd is non-empty, the old pattern is
                        // being verified; once it matches, pwd is emptied and the next two
                        // drawings go through tempPwd.
                        if (TextUtils.isEmpty(pwd)) {
                            if (TextUtils.isEmpty(tempPwd)) {
                                // First drawing of the new pattern, kept in memory until it is
                                // confirmed.
                                sld.put("gesture_error_count", 0);
                                tempPwd = password;
                                txtInputGestureText.setText("再次绘制解锁图案");
                                gestureLockView.clearView();
                            } else {
                                // The second drawing must equal tempPwd; only then is it written
                                // to pwd_gesture.
                                if (password.equals(tempPwd)) {
                                    sld.put("gesture_error_count", 0);
                                    sld.put("pwd_gesture", password);
                                    DialogUtils.showToast("手势密码修改成功");
                                    finish();
                                } else {
                                    DialogUtils.showToast("与上次绘制不一致，请重新绘制");
                                    gestureLockView.showErrorStatus(1000);
                                }
                            }
                        } else {
                            if (password.equals(pwd)) {
                                // Emptying pwd switches this same listener into the new-pattern
                                // phase without leaving the screen.
                                pwd = "";
                                txtInputGestureText.setText("绘制解锁图案");
                                gestureLockView.clearView();
                            } else {
                                // Wrong old patterns in modify mode count toward the same shared
                                // limit of 3.
                                sld.put("gesture_error_count", sld.getInt("gesture_error_count") + 1);
                                gestureLockView.showErrorStatus(1000);
                                if (sld.getInt("gesture_error_count") >= 3) {
                                    MyDialog myDialog = new MyDialog(GestureLockActivity.this, R.style.MyDialog,
                                            "系统提示", "手势密码输错次数超过限制，请重新登录", "--", "重新登录");
                                    myDialog.setMode(sld.getBooleanFALSE("mode_night"));
                                    myDialog.setListener(new OnButtonClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            if (which == 0) {
                                                sld.put("gesture_need", false);
                                                sld.put("gesture_error_count", 0);
                                                sld.put("pwd_gesture", "");
                                                logoutGesture();
                                            }
                                        }
                                    });
                                    myDialog.show();
                                } else {
                                    DialogUtils.showToast("手势密码错误");
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            //忘记手势密码
            case R.id.txt_gesture_forgot:
                // Forgetting the pattern offers logout; the confirm branch wipes the stored
                // pattern, so a new one must be drawn later.
                MyDialog myDialog = new MyDialog(GestureLockActivity.this, R.style.MyDialog,
                        "忘记手势？", "忘记手势，可以使用账号密码登录，登录后需要重新绘制手势图案", "取消", "重新登录");
                myDialog.setMode(sld.getBooleanFALSE("mode_night"));
                myDialog.setListener(new OnButtonClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (which == 0) {
                            sld.put("gesture_need", false);
                            sld.put("gesture_error_count", 0);
                            sld.put("pwd_gesture", "");
                            logoutGesture();
                        }
                    }
                });
                myDialog.show();
                break;
        }
    }

    @Override
    public void setData() {

    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no mode; finishing here keeps a null from from falling into the
        // modify branch.
        if (bundle == null) {
            finish();
        } else {
            from = bundle.getString("GESTURE");
            if ("open".equals(from)) {
                txtTitle.setText("手势设置");
                // Open mode leaves pwd null, so the first drawing starts a new pattern, and hides
                // the forgot link.
                ViewUtils.gone(txtGestureForgot);
            } else if ("close".equals(from)) {
                txtTitle.setText("手势密码");
                txtInputGestureText.setText("请输入手势密码");
                pwd = sld.getString("pwd_gesture");
                ViewUtils.visible(txtGestureForgot);
            } else if ("check".equals(from)) {
                // gesture_need is set true on entry and cleared only on success or after the
                // limit. Hiding the back button and overriding back press keep the user here.
                sld.put("gesture_need", true);
                txtTitle.setText("手势密码");
                ViewUtils.gone(btnBack);
                txtInputGestureText.setText("请输入手势密码");
                pwd = sld.getString("pwd_gesture");
                ViewUtils.visible(txtGestureForgot);
            } else {
                txtTitle.setText("手势修改");
                txtInputGestureText.setText("请输入手势密码");
                pwd = sld.getString("pwd_gesture");
                ViewUtils.visible(txtGestureForgot);
            }
        }
    }

    //如果是手势验证 则不能按返回按钮，只能选择重新输入
    @Override
    public void onBackPressedSupport() {
        // Back is ignored only in check mode; the other modes leave normally.
        if (!"check".equals(from)) {
            super.onBackPressedSupport();
        }
    }

}
