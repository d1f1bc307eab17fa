/*
 * Lets the user change their password. onCreate reads the night-mode flag before and after
 * super.onCreate, so the theme is set before the views exist and the bound views can be recoloured
 * afterwards. A tap on the confirm button runs isAllFinish, which pulls the three inputs through
 * getData and checks them in order. If they pass, the old and new passwords are posted
 * Base64-encoded to the change-password endpoint. A zero response code shows a success toast and
 * calls logout; other codes and network failures only show a message.
 */
package com.brinerex.hedaplatform.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.core.AsyncHttpRequest;
import com.android.app.lib.core.RequestCallback;
import com.android.app.lib.model.BaseModel;
import com.android.app.lib.util.DialogUtils;
import com.android.app.lib.util.ResourcesUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.util.ViewUtils;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.util.Base64;
import com.brinerex.hedaplatform.util.PwdCheckUtil;
import com.brinerex.hedaplatform.widget.FixedCursorEditText;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * @desc : 修改密码
 */

public class ModifyPwdActivity extends HedaActivity {
    private String oldPwd, newPwd, confirmPwd;
    private SharedLocalData sld;
    private RelativeLayout rlHeader, rlBg;
    private TextView txtOldPwd, txtNewPwd, txtConfirmPwd;
    private FixedCursorEditText edtOldPwd, edtNewPwd, edtConfirmPwd;
    private Button btnConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme has to run before super.onCreate, because a theme set after the views are
        // created does not restyle them.
        sld = new SharedLocalData();
        if (sld.getBooleanFALSE("mode_night"))
            setTheme(R.style.AppThemeNight);
        super.onCreate(savedInstanceState);
        initView();
        // The recolouring follows initView because the view fields are still null until initView
        // binds them.
        if (sld.getBooleanFALSE("mode_night")) {
            rlHeader.setBackgroundColor(ResourcesUtils.getColor(R.color.main_color_night));
            rlBg.setBackgroundColor(ResourcesUtils.getColor(R.color.grid_bg_night));

            txtOldPwd.setTextColor(Color.WHITE);
            txtNewPwd.setTextColor(Color.WHITE);
            txtConfirmPwd.setTextColor(Color.WHITE);

            edtOldPwd.setHintTextColor(Color.parseColor("#80d0d0d0"));
            edtOldPwd.setTextColor(Color.WHITE);

            edtNewPwd.setHintTextColor(Color.parseColor("#80d0d0d0"));
            edtNewPwd.setTextColor(Color.WHITE);

            edtConfirmPwd.setHintTextColor(Color.parseColor("#80d0d0d0"));
            edtConfirmPwd.setTextColor(Color.WHITE);

            findViewById(R.id.ll_old).setBackgroundResource(R.drawable.linear_line_grey_night);
            findViewById(R.id.ll_new).setBackgroundResource(R.drawable.linear_line_grey_night);
            findViewById(R.id.ll_confirm).setBackgroundResource(R.drawable.linear_line_grey_night);

            btnConfirm.setBackgroundResource(R.drawable.btn_bcd_night);
        }
    }

    @Override
    public void initView() {
        rlHeader = findViewById(R.id.rl_header);
        rlBg = findViewById(R.id.rl_bg);

        txtOldPwd = (TextView) ViewUtils.getView(R.id.txt_text_old_pwd);
        txtNewPwd = (TextView) ViewUtils.getView(R.id.txt_text_new_pwd);
        txtConfirmPwd = (TextView) ViewUtils.getView(R.id.txt_text_confirm_pwd);

        edtOldPwd = (FixedCursorEditText) ViewUtils.getView(R.id.edt_old_pwd);
        edtNewPwd = (FixedCursorEditText) ViewUtils.getView(R.id.edt_new_pwd);
        edtConfirmPwd = (FixedCursorEditText) ViewUtils.getView(R.id.edt_confirm_pwd);

        btnConfirm = (Button) ViewUtils.getView(R.id.btn_confirm);
    }

    @Override
    public void initData() {

    }

    @Override
    public void getData() {
        // These fields are overwritten on every call, so the checks in isAllFinish always see the
        // current text in the inputs.
        oldPwd = edtOldPwd.getText().toString();
        newPwd = edtNewPwd.getText().toString();
        confirmPwd = edtConfirmPwd.getText().toString();
    }

    @Override
    public void setData() {

    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);

        switch (v.getId()) {
            case R.id.btn_confirm://修改密码

                // isAllFinish has already shown its own toast when it returns false, so nothing
                // more is shown here.
                if (!isAllFinish())
                    return;

                setHeaders();
                // Only the old and new passwords go to the server; the confirmation field is
                // checked only on the device.
                Map<String, Object> map = new HashMap<>(16);
                // getBytes() uses the platform default charset, so that charset decides which
                // bytes get encoded.
                map.put("oldPwd", Base64.encode(oldPwd.getBytes()));
                map.put("newPwd", Base64.encode(newPwd.getBytes()));
                AsyncHttpRequest.postJson(getImplUrl("/app/v1.0/changepwd.json"), map, new RequestCallback<BaseModel<JSONObject>>() {
                    @Override
                    public void onSuccess(BaseModel<JSONObject> baseModel) {

                        // Only code 0 counts as success; for any other code the server's message
                        // is shown and the user stays on this screen.
                        if (baseModel.getCode() == 0) {
                            //成功提示
                            DialogUtils.showToast(getString(R.string.success_change));
                            logout("modify_pwd");
                        } else {
                            showMessage(baseModel);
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

    //是否全部完成
    private boolean isAllFinish() {
        // The checks run in a fixed order, and only the first failing rule shows its toast. For
        // example, new "abc12345" with confirm "abc1234" shows the mismatch message, and the
        // length rule is never reached.
        getData();
        if (oldPwd.isEmpty()) {//原密码
            DialogUtils.showToast(getString(R.string.enter_old_msg));
            return false;
        } else if (newPwd.isEmpty()) {//新密码
            DialogUtils.showToast(getString(R.string.enter_new_msg));
            return false;
        } else if (confirmPwd.isEmpty()) {//确认密码
            DialogUtils.showToast(getString(R.string.code_new_msg));
            return false;
        } else if (!newPwd.equals(confirmPwd)) {//两次密码不一致
            DialogUtils.showToast(getString(R.string.pwd_different));
            return false;
        } else if (newPwd.length() < 8 || !PwdCheckUtil.isContainAll(newPwd)) {//密码至少8位且需通过规则校验
            DialogUtils.showToast(getString(R.string.ensure_psg));
            return false;
        } else {
            return true;
        }
    }

}
