package com.sangfor.ssl;

import com.sangfor.ssl.common.ErrorCode;

/** Stand-in for the Sangfor VPN SDK's LoginResultListener (see SangforAuthManager). */
public interface LoginResultListener {

    void onLoginSuccess();

    void onLoginProcess(int process, BaseMessage message);

    void onLoginFailed(ErrorCode errorCode, String message);
}
