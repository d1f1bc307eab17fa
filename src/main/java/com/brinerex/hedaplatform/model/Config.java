/*
 * Mirrors the config.json response with one class for all three levels, so each instance uses only
 * the fields of its role and leaves the others null or 0. Read getZip and getConfig from the outer
 * object. Then read sn, version and path from the zip part, and sys_name, client, app and
 * loginmode from the config part.
 */
package com.brinerex.hedaplatform.model;

/**
 * 客户编号配置：apps/config.json 的 Response 为 {zip, config}，zip 为资源包 {sn, version, path}，
 * config 为系统 {sys_name, client, app, loginmode}，两者同为本类
 */
public class Config {

    /**
     * Null on the inner parts; only the outer object fills zip and config.
     */
    private Config zip;

    private Config config;

    private String sn;

    private String version;

    private String path;

    private String sys_name;

    //服务器地址
    private String client;

    //cid
    private String app;

    //登录方式
    private int loginmode;

    public Config getZip() {
        return zip;
    }

    public void setZip(Config zip) {
        this.zip = zip;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSys_name() {
        return sys_name;
    }

    public void setSys_name(String sys_name) {
        this.sys_name = sys_name;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public int getLoginmode() {
        return loginmode;
    }

    public void setLoginmode(int loginmode) {
        this.loginmode = loginmode;
    }
}
