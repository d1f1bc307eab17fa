package com.brinerex.hedaplatform.bluetooth;

import com.alibaba.fastjson.JSONObject;

/**
 * A device command as the page asks for it: method (GET, SET, TC, ...), device serial number,
 * protocol prefix, command id and the method's data.
 */
public class CommandParam {
    private String method;
    private String sn;
    private String prefix;
    private String cmdid;
    private JSONObject data;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getCmdid() {
        return cmdid;
    }

    public void setCmdid(String cmdid) {
        this.cmdid = cmdid;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
