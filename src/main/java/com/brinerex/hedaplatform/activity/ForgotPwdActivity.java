/*
 * Lets the user reset a password with a mobile number, an SMS-style verification code and a new
 * password typed twice, and sends the result to the server. getData copies the four EditText
 * values into string fields. isFinishPhone runs getData first, and isAllFinish builds on
 * isFinishPhone, so both buttons always validate the current text. The shared timer field is
 * started only after the server accepts a code request. It locks the get-code button for 60
 * seconds and is cancelled on a failed request and in onDestroy.
 */
package com.brinerex.hedaplatform.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.core.AsyncHttpRequest;
import com.android.app.lib.core.RequestCallback;
import com.android.app.lib.model.BaseModel;
import com.android.app.lib.util.DialogUtils;
import com.android.app.lib.util.ValidationUtils;
import com.android.app.lib.util.ViewUtils;
import com.brinerex.hedaplatform.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ForgotPwdActivity extends HedaActivity {

    private EditText edtMobile, edtCode, edtPwd, edtConfirmPwd;
    private Button btnGetCode;
    /**
     * Snapshots of the inputs; they are stale until getData runs, which happens inside
     * isFinishPhone before each request.
     */
    private String mobile, code, pwd, confirmPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so onTick and onFinish no longer touch btnGetCode once the activity
        // is destroyed; the field initializer guarantees timer is non-null here.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgot_pwd;
    }

    @Override
    public void initView() {
        edtMobile = ViewUtils.getView(R.id.edt_mobile);
        edtCode = ViewUtils.getView(R.id.edt_code);
        edtPwd = ViewUtils.getView(R.id.edt_new_pwd);
        edtConfirmPwd = ViewUtils.getView(R.id.edt_confirm_pwd);
        btnGetCode = ViewUtils.getView(R.id.btn_get_code);
    }

    @Override
    public void initData() {
        setToolBarTitle(getString(R.string.forget_psg));
    }

    @Override
    public void setData() {

    }

    @Override
    public void getData() {
        mobile = edtMobile.getText().toString();
        code = edtCode.getText().toString();
        pwd = edtPwd.getText().toString();
        confirmPwd = edtConfirmPwd.getText().toString();
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.btn_confirm:
                // isAllFinish refreshes all four fields through isFinishPhone, so the map below
                // uses what is on screen now.
                if (!isAllFinish()) {
                    return;
                }
                DialogUtils.showProgressDialog();

                // Only mobile, code and pwd go to the server; confirmPwd is compared locally and
                // never sent.
                Map<String, Object> confirmMap = new HashMap<>(16);
                confirmMap.put("mobile", mobile);
                confirmMap.put("code", code);
                confirmMap.put("pwd", pwd);
                AsyncHttpRequest.postJson("", confirmMap, new RequestCallback<BaseModel<JSONObject>>() {
                    @Override
                    public void onSuccess(BaseModel<JSONObject> baseModel) {
                        // A code of 0 is treated as success; any other code is passed to
                        // showMessage and the screen stays open.
                        if (baseModel.getCode() == 0) {
                            DialogUtils.closeDialog();
                            finish();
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

            case R.id.btn_get_code:
                // Requesting a code needs only a valid mobile; the code and password fields are
                // not checked here.
                if (!isFinishPhone()) {
                    return;
                }
                DialogUtils.showProgressDialog();

                Map<String, Object> codeMap = new HashMap<>(16);
                codeMap.put("mobile", mobile);
                AsyncHttpRequest.postJson("", codeMap, new RequestCallback<BaseModel<JSONObject>>() {
                    @Override
                    public void onSuccess(BaseModel<JSONObject> baseModel) {
                        if (baseModel.getCode() == 0) {
                            DialogUtils.closeDialog();
                            DialogUtils.showToast(getString(R.string.send_code_success));
                            // The countdown starts only after the server accepts the request, so a
                            // rejected request leaves the button usable.
                            timer.start();
                        } else {
                            showMessage(baseModel);
                        }
                    }

                    @Override
                    public void onFailure(int code, IOException e) {
                        showNetworkError();
                        timer.cancel();
                    }
                });
                break;

        }
    }

    /**
     * Checks emptiness before format so each case gets its own toast, and returns false at the
     * first failure.
     */
    private boolean isFinishPhone() {
        getData();
        if (mobile.isEmpty()) {
            DialogUtils.showToast(getString(R.string.enter_mobile) + "!");
            return false;
        }
        if (!ValidationUtils.isMobile(mobile)) {
            DialogUtils.showToast(getString(R.string.enter_right_mobile) + "!");
            return false;
        }
        return true;
    }

    /**
     * Checks run in order: phone, code, new password, confirmation, then equality. Only the first
     * failing check shows a toast.
     */
    private boolean isAllFinish() {
        if (!isFinishPhone()) {
            return false;
        }
        if (code.isEmpty()) {
            DialogUtils.showToast(getString(R.string.enter_code) + "!");
            return false;
        }
        if (pwd.isEmpty()) {
            DialogUtils.showToast(getString(R.string.enter_new_msg) + "!");
            return false;
        }
        if (confirmPwd.isEmpty()) {
            DialogUtils.showToast(getString(R.string.code_new_msg) + "!");
            return false;
        }
        if (!pwd.equals(confirmPwd)) {
            DialogUtils.showToast(getString(R.string.pwd_different) + "!");
            return false;
        }
        return true;
    }

    /**
     * Runs 60000 ms in total with a tick every 1000 ms. Integer division drops the fraction, so
     * 45300 ms left shows 45.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The button is disabled on every tick and only re-enabled in onFinish.
            btnGetCode.setEnabled(false);
            btnGetCode.setText("剩余(" + (millisUntilFinished / 1000) + ")秒");
        }

        @Override
        public void onFinish() {
            btnGetCode.setEnabled(true);
            btnGetCode.setText("重新获取");
        }
    };

}
