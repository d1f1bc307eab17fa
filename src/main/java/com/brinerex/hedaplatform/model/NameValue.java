/*
 * Button description that can go in an Intent or Bundle. name and type are written as strings and
 * value as a Serializable, and the Parcel constructor reads them back in that same order. Any new
 * field must be added to both at the same position.
 */
package com.brinerex.hedaplatform.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

/**
 * 头部/底部按钮：名称、类型及参数（如 {url}）
 */
public class NameValue implements Parcelable {

    private String name;

    private String type;

    private JSONObject value;

    public NameValue() {
    }

    public NameValue(String name, String type, JSONObject value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public JSONObject getValue() {
        return value;
    }

    public void setValue(JSONObject value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.type);
        // fastjson's JSONObject is Serializable, so the whole map is written by Java
        // serialization, and its contents must be serializable too.
        dest.writeSerializable(this.value);
    }

    protected NameValue(Parcel in) {
        this.name = in.readString();
        this.type = in.readString();
        // A null value reads back as null.
        this.value = (JSONObject) in.readSerializable();
    }

    public static final Parcelable.Creator<NameValue> CREATOR = new Parcelable.Creator<NameValue>() {
        @Override
        public NameValue createFromParcel(Parcel source) {
            return new NameValue(source);
        }

        @Override
        public NameValue[] newArray(int size) {
            return new NameValue[size];
        }
    };
}
