package com.brinerex.hedaplatform.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.TestScreen;
import com.android.app.lib.core.AsyncHttpRequest;
import com.android.app.lib.core.RequestCallback;
import com.android.app.lib.model.BaseModel;
import com.android.app.lib.util.DialogUtils;
import com.android.app.lib.util.SharedLocalData;
import com.brinerex.hedaplatform.util.Base64;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.StubServer;

/** Helpers of the screen tests: a logged-in user against the server stand-in, the top window. */
final class Screens {
    private Screens() {
    }

    /** zhangwei (u1) logs in through login.json; token and ids go where LoginActivity keeps them. */
    static void logIn() throws Exception {
        System.setProperty("server", StubServer.start());
        StubServer.reset();
        Robolectric.buildActivity(TestScreen.class).setup();
        final String[] token = new String[1];
        Map<String, Object> params = new HashMap<>();
        params.put("username", "zhangwei");
        params.put("password", Base64.encode("Zw@123456".getBytes()));
        AsyncHttpRequest.postJson("http://portal-a.example/app/v1.0/login.json", params, new RequestCallback<BaseModel<JSONObject>>() {
            @Override
            public void onSuccess(BaseModel<JSONObject> model) {
                token[0] = model.getResponse().getString("access_token");
            }

            @Override
            public void onFailure(int code, IOException e) {
            }
        });
        TestScreen.await(() -> token[0] != null);
        SharedLocalData sld = new SharedLocalData();
        sld.put("serverAddress", "http://portal-a.example");
        sld.put("token", token[0]);
        sld.put("cid", "ops8895");
        sld.put("userId", "u1");
        sld.put("userName", "张伟");
    }

    /** DialogUtils.showToast drops a toast within 1500 ms of the one before (another test's too). */
    static void quietToasts() {
        ReflectionHelpers.setStaticField(DialogUtils.class, "lastTime", 0L);
    }

    /** The window added last (a popup or dialog over the activity). */
    static View topWindow() {
        shadowOf(Looper.getMainLooper()).idle();
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        return views.get(views.size() - 1);
    }
}
