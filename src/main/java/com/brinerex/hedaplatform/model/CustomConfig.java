/*
 * Holds a workbench configuration made of two fastjson JSONObject sections, a Weather list and a
 * NameValue list, and makes it Parcelable so it can pass between Android components. writeToParcel
 * and the protected Parcel constructor handle the fields in the same order (header, weather,
 * system, footer), and CREATOR rebuilds instances through that constructor.
 */
package com.brinerex.hedaplatform.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 工作台配置
 */
public class CustomConfig implements Parcelable{

    private JSONObject header;

    private List<Weather> weather;

    private JSONObject system;

    private List<NameValue> footer;

    public JSONObject getHeader() {
        return header;
    }

    public void setHeader(JSONObject header) {
        this.header = header;
    }

    public List<Weather> getWeather() {
        return weather;
    }

    public void setWeather(List<Weather> weather) {
        this.weather = weather;
    }

    public JSONObject getSystem() {
        return system;
    }

    public void setSystem(JSONObject system) {
        this.system = system;
    }

    public List<NameValue> getFooter() {
        return footer;
    }

    public void setFooter(List<NameValue> footer) {
        this.footer = footer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The JSONObject sections travel by Java serialization, so every value they hold must be
        // Serializable; the lists use each element's own Parcelable code.
        dest.writeSerializable(this.header);
        dest.writeTypedList(this.weather);
        dest.writeSerializable(this.system);
        dest.writeTypedList(this.footer);
    }

    public CustomConfig() {
    }

    protected CustomConfig(Parcel in) {
        // Reads in exactly the written order; the casts hold only because writeToParcel put a
        // JSONObject or null in these slots.
        this.header = (JSONObject) in.readSerializable();
        // A list written as null comes back as null here, not as an empty list.
        this.weather = in.createTypedArrayList(Weather.CREATOR);
        this.system = (JSONObject) in.readSerializable();
        this.footer = in.createTypedArrayList(NameValue.CREATOR);
    }

    public static final Parcelable.Creator<CustomConfig> CREATOR = new Parcelable.Creator<CustomConfig>() {
        @Override
        public CustomConfig createFromParcel(Parcel source) {
            return new CustomConfig(source);
        }

        @Override
        public CustomConfig[] newArray(int size) {
            return new CustomConfig[size];
        }
    };
}
