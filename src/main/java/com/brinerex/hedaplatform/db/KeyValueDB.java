/*
 * Realm table of string pairs. key is the primary key, so Realm holds at most one row per key, and
 * value may be null.
 */
package com.brinerex.hedaplatform.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 键值缓存
 */
public class KeyValueDB extends RealmObject {

    @PrimaryKey
    private String key;

    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
