/*
 * Holds one city's day and night weather summary as ten strings and makes it Parcelable for
 * passing between Android components. writeToParcel writes the fields in declaration order, and
 * the protected Parcel constructor reads them back in that same order. CREATOR builds instances
 * from a Parcel, and CustomConfig parcels its weather list through writeTypedList and
 * Weather.CREATOR.
 */
package com.brinerex.hedaplatform.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 天气信息
 */
public class Weather implements Parcelable{

    private String city;

    /**
     * Temperatures are strings, so any arithmetic or comparison needs parsing first.
     */
    private String day_temphigh;

    private String day_weather;

    /**
     * The day half has a wind direction field that the night half lacks, so the two halves are not
     * symmetric.
     */
    private String day_winddirect;

    private String day_windpower;

    private String day_img;

    private String night_templow;

    private String night_weather;

    private String night_windpower;

    private String night_img;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDay_temphigh() {
        return day_temphigh;
    }

    public void setDay_temphigh(String day_temphigh) {
        this.day_temphigh = day_temphigh;
    }

    public String getDay_weather() {
        return day_weather;
    }

    public void setDay_weather(String day_weather) {
        this.day_weather = day_weather;
    }

    public String getDay_winddirect() {
        return day_winddirect;
    }

    public void setDay_winddirect(String day_winddirect) {
        this.day_winddirect = day_winddirect;
    }

    public String getDay_windpower() {
        return day_windpower;
    }

    public void setDay_windpower(String day_windpower) {
        this.day_windpower = day_windpower;
    }

    public String getDay_img() {
        return day_img;
    }

    public void setDay_img(String day_img) {
        this.day_img = day_img;
    }

    public String getNight_templow() {
        return night_templow;
    }

    public void setNight_templow(String night_templow) {
        this.night_templow = night_templow;
    }

    public String getNight_weather() {
        return night_weather;
    }

    public void setNight_weather(String night_weather) {
        this.night_weather = night_weather;
    }

    public String getNight_windpower() {
        return night_windpower;
    }

    public void setNight_windpower(String night_windpower) {
        this.night_windpower = night_windpower;
    }

    public String getNight_img() {
        return night_img;
    }

    public void setNight_img(String night_img) {
        this.night_img = night_img;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset fields round-trip as null.
        dest.writeString(this.city);
        dest.writeString(this.day_temphigh);
        dest.writeString(this.day_weather);
        dest.writeString(this.day_winddirect);
        dest.writeString(this.day_windpower);
        dest.writeString(this.day_img);
        dest.writeString(this.night_templow);
        dest.writeString(this.night_weather);
        dest.writeString(this.night_windpower);
        dest.writeString(this.night_img);
    }

    public Weather() {
    }

    /**
     * Must read exactly ten strings in the written order. For example, if writeToParcel gained a
     * field after day_img that this constructor did not read, night_templow would receive that
     * field's value and each later field would shift by one.
     */
    protected Weather(Parcel in) {
        this.city = in.readString();
        this.day_temphigh = in.readString();
        this.day_weather = in.readString();
        this.day_winddirect = in.readString();
        this.day_windpower = in.readString();
        this.day_img = in.readString();
        this.night_templow = in.readString();
        this.night_weather = in.readString();
        this.night_windpower = in.readString();
        this.night_img = in.readString();
    }

    /**
     * CustomConfig's createTypedArrayList calls createFromParcel once per element; newArray only
     * allocates, leaving every slot null.
     */
    public static final Parcelable.Creator<Weather> CREATOR = new Parcelable.Creator<Weather>() {
        @Override
        public Weather createFromParcel(Parcel source) {
            return new Weather(source);
        }

        @Override
        public Weather[] newArray(int size) {
            return new Weather[size];
        }
    };
}
