/*
 * Realm model for one logged user action, holding the time, name, page url, menu id, ip and user
 * id of the event. It has no primary key, so each stored action is a separate row even if all its
 * fields repeat.
 */
package com.brinerex.hedaplatform.db;

import io.realm.RealmObject;

/**
 * 用户行为记录
 */
public class UserBehaviorRecord extends RealmObject {

    /**
     * A primitive long, so an unset time reads as 0.
     */
    private long time;

    private String name;

    //扩展信息（JSON）
    private String ext;

    private String url;

    //菜单 _id
    private String mid;

    private String ip;

    private String uid;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
