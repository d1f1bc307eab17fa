/*
 * Base OkHttp callback that turns a response into a typed result for subclasses. It reads the body
 * on the OkHttp thread, parses it with fastjson into the subclass's generic type, stores any sid
 * header and checks the JSON Code field. A fixed set of codes posts a re-login event; any other
 * code reaches onSuccess on the main thread. Empty bodies, non-JSON bodies, HTTP errors and
 * network failures all reach onFailure(int, IOException) on the main thread.
 */
package com.android.app.lib.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.event.HandlerEvent;
import com.android.app.lib.util.DialogUtils;
import com.android.app.lib.util.JsonUtils;
import com.android.app.lib.util.SharedLocalData;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public abstract class RequestCallback<T> implements Callback {
    private static Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onResponse(final Call call, final Response response) {
        if (response.isSuccessful()) {
            try {
                // string() reads the whole body into memory, and it can only be called once per
                // response.
                final String res = response.body().string();
                if (TextUtils.isEmpty(res)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onFailure(response.code(), new IOException("response is null"));
                            response.close();
                            call.cancel();
                        }
                    });
                } else {
                    Log.e("接口原数据", res);
                    try {
                        // The body is parsed twice, once as a plain JSONObject to read Code and
                        // Message and once through getType for the typed result; if either step
                        // throws fastjson's JSONException, onFailure gets code -1 with the raw
                        // body as its message.
                        JSONObject jsonObject = JSONObject.parseObject(res);
                        final Object result = JsonUtils.parse(res, getType());
                        if (!TextUtils.isEmpty(response.header("sid"))) {
                            SharedLocalData sharedLocalData = new SharedLocalData();
                            // Any non-empty sid header replaces the stored one before Code is
                            // checked, so it is saved on the re-login path too.
                            sharedLocalData.put("sid", response.header("sid"));
                        }
                        // getIntValue returns 0 when Code is missing, and 0 leads to the success
                        // branch.
                        int code = jsonObject.getIntValue("Code");
                        if (code == 10001 || code == 14001 || code == 14100 || code == 14101
                                || code == 14102 || code == 14013 || code == 14014) {
                            //重新登录
                            DialogUtils.closeDialog();
                            // On this path neither onSuccess nor onFailure is called; the event
                            // carries the server's Message.
                            HandlerEvent event = new HandlerEvent(18111601, jsonObject.getString("Message"));
                            EventBus.getDefault().post(event);
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The cast is unchecked; it holds because result was parsed
                                    // with the type from getType.
                                    onSuccess((T) result);
                                    response.close();
                                    call.cancel();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onFailure(-1, new IOException(res));
                                call.cancel();
                            }
                        });
                    }
                }
            } catch (final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        e.printStackTrace();
                        onFailure(response.code(), e);
                        response.close();
                        call.cancel();
                    }
                });
            }
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Non-2xx responses pass the HTTP status with a null exception, so subclasses
                    // must allow e to be null.
                    onFailure(response.code(), null);
                    response.close();
                    call.cancel();
                }
            });

        }
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Network failures use code -1, the same code as bodies that cannot be parsed.
                onFailure(-1, e);
                call.cancel();
            }
        });
    }

    public abstract void onSuccess(T result);

    /**
     * Overloads Callback's onFailure(Call, IOException); subclasses implement this one, and every
     * call to it shown here is posted to the main thread.
     */
    public abstract void onFailure(int code, IOException e);

    /**
     * fastJson转换
     */
    private Type getType() {
        Type mySuperClass = getClass().getGenericSuperclass();
        // Reads T from the direct superclass, so the subclass must name a concrete type: for
        // example, new RequestCallback<User>() {} yields User, while a subclass without type
        // arguments makes this cast fail.
        Type type = ((ParameterizedType) mySuperClass).getActualTypeArguments()[0];
        return type;
    }
}
