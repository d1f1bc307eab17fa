/*
 * Plain data holder for one user's profile: identity, job details, contact numbers, avatar,
 * department data as a fastjson JSONObject and two token strings. Each field is private and
 * reached only through its getter and setter pair. No accessor checks or derives anything, so any
 * value, including null, is stored and returned exactly as given.
 */
package com.brinerex.hedaplatform.model;

import com.alibaba.fastjson.JSONObject;

/**
 * 用户信息
 */
public class UserInfo {

    /**
     * Identifier of the user record; its accessors are named get_id and set_id after the field,
     * underscore included.
     */
    private String _id;

    private String account;

    private String name;

    //工号
    private String sn;

    //岗位
    private String job;

    private String email;

    private String mobile;

    //短号
    private String smobile;

    //办公号码
    private String telephone;

    private String avatar;

    //所属部门 {sname, …}
    private JSONObject group_data;

    /**
     * Stored as given; nothing in this class checks, expires or refreshes it.
     */
    private String access_token;

    /**
     * Second token, held beside access_token with the same plain get and set access.
     */
    private String scada6_token;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSmobile() {
        return smobile;
    }

    public void setSmobile(String smobile) {
        this.smobile = smobile;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns the stored JSONObject reference itself, so edits a caller makes to it are seen by
     * every later reader of this UserInfo.
     */
    public JSONObject getGroup_data() {
        return group_data;
    }

    /**
     * Keeps the caller's object by reference; no copy is made here.
     */
    public void setGroup_data(JSONObject group_data) {
        this.group_data = group_data;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getScada6_token() {
        return scada6_token;
    }

    public void setScada6_token(String scada6_token) {
        this.scada6_token = scada6_token;
    }
}
