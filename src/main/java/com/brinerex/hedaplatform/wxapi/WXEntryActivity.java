/*
 * Receives callbacks from the WeChat open SDK. Each incoming intent, first in onCreate and later
 * in onNewIntent, goes to handleIntent, which dispatches to onReq or onResp; if handleIntent
 * returns false, the activity closes at once. Only login-authorisation replies are forwarded, as a
 * JSON object posted on the default EventBus, and every request or reply ends in finish.
 */
package com.brinerex.hedaplatform.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.event.HandlerEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页（微信 SDK 启动 包名.wxapi.WXEntryActivity）：登录授权的应答交给 H5Activity（事件 20082401，页面 wechat_login 的回复），每个应答后关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", false);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest intent from the SDK.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from the SDK aren't served; the screen just closes.
        finish();
    }

    /**
     * 登录授权（SendAuth）的应答：errCode、code、state；其它应答只关闭
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            JSONObject data = new JSONObject();
            data.put("errCode", resp.errCode);
            data.put("code", ((SendAuth.Resp) resp).code);
            data.put("state", ((SendAuth.Resp) resp).state);
            // Posted whatever errCode says, so subscribers must use errCode to decide whether code
            // is usable.
            EventBus.getDefault().post(new HandlerEvent(20082401, data));
        }
        finish();
    }
}
