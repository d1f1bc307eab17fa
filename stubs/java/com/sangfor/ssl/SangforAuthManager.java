package com.sangfor.ssl;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.sangfor.ssl.common.ErrorCode;

import java.net.URL;

/**
 * Stand-in for the Sangfor SSL VPN SDK's SangforAuthManager (com.sangfor.ssl, a vendor jar with
 * native code): a plain client. There is no VPN here, so every login fails: onLoginFailed on the
 * main thread.
 */
public class SangforAuthManager {

    private static SangforAuthManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LoginResultListener listener;

    private SangforAuthManager() {
    }

    public static synchronized SangforAuthManager getInstance() {
        if (instance == null) {
            instance = new SangforAuthManager();
        }
        return instance;
    }

    public void setLoginResultListener(LoginResultListener listener) {
        this.listener = listener;
    }

    public void setAuthConnectTimeOut(int seconds) {
    }

    /** Throws SFException when no listener was set; otherwise reports the failure. */
    public void startPasswordAuthLogin(Application application, Activity activity, IConstants.VPNMode mode,
                                       final URL vpnAddress, String userName, String password) throws SFException {
        final LoginResultListener l = listener;
        if (l == null) {
            throw new SFException("LoginResultListener not set");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onLoginFailed(ErrorCode.SF_ERROR_CONNECT_VPN_FAILED, "无法连接VPN服务器 " + vpnAddress.getHost());
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode) {
    }

    public void vpnLogout() {
    }
}
