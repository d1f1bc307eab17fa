package com.android.app.lib.model;

import com.alibaba.fastjson.JSONObject;

/**
 * Server envelope {Code, Message, Response} (fastjson matches the keys case-insensitively); msg and
 * data are what the app sends on to a page.
 */
public class BaseModel<T> {
    private int code;
    private String message;
    private T response;
    private String msg;
    private JSONObject data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResponse() {
        return response;
    }

    public void setResponse(T response) {
        this.response = response;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
