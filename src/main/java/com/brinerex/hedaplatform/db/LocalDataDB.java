/*
 * Realm model for one cached record that can wait locally until it is uploaded. The row is found
 * by myId, so storing the same uid, type and id again targets the existing row. state tells
 * pending rows from finished ones, and c6 carries where to send data. The fields hold no logic;
 * the code that reads and writes them decides their meaning.
 */
package com.brinerex.hedaplatform.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 本地缓存数据，主键 myId（uid_type_id）
 * state：1 待上传，2 已上传或仅本地
 */
public class LocalDataDB extends RealmObject {

    private String _id;

    private long created;

    private String uid;

    /**
     * Realm rejects a second object with the same primary key and does not allow changing it on a
     * stored object, so set it before the first save.
     */
    @PrimaryKey
    private String myId;

    private long updated;

    /**
     * c1 to c5 are free string slots; nothing here gives them a meaning.
     */
    private String c1;

    private String c2;

    private String c3;

    private String c4;

    private String c5;

    //上传地址
    private String c6;

    //JSON 数据
    private String data;

    /**
     * Kept as a String, so compare it against "1" and "2" as strings, not ints.
     */
    private String state;

    private String type;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMyId() {
        return myId;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public String getC1() {
        return c1;
    }

    public void setC1(String c1) {
        this.c1 = c1;
    }

    public String getC2() {
        return c2;
    }

    public void setC2(String c2) {
        this.c2 = c2;
    }

    public String getC3() {
        return c3;
    }

    public void setC3(String c3) {
        this.c3 = c3;
    }

    public String getC4() {
        return c4;
    }

    public void setC4(String c4) {
        this.c4 = c4;
    }

    public String getC5() {
        return c5;
    }

    public void setC5(String c5) {
        this.c5 = c5;
    }

    public String getC6() {
        return c6;
    }

    public void setC6(String c6) {
        this.c6 = c6;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
