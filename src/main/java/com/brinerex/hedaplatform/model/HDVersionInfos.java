/*
 * Carries app identity and version details, six strings plus two nested HDAndroidInfo records, and
 * makes them Parcelable for passing between Android components. The order of writes in
 * writeToParcel is the parcel layout. The protected Parcel constructor reads the same fields back
 * in that order, and CREATOR rebuilds instances through it.
 */
package com.brinerex.hedaplatform.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HDVersionInfos implements Parcelable {
    private String app_icon;
    private String app_name;
    private String appid;
    private String name;
    private String sn;
    private String sys_name;
    /**
     * android and h5 share one type and may each be null; writeParcelable records a null that
     * readParcelable later returns as null.
     */
    private HDAndroidInfo android;
    private HDAndroidInfo h5;

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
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

    public String getSys_name() {
        return sys_name;
    }

    public void setSys_name(String sys_name) {
        this.sys_name = sys_name;
    }

    public HDAndroidInfo getAndroid() {
        return android;
    }

    public void setAndroid(HDAndroidInfo android) {
        this.android = android;
    }

    public HDAndroidInfo getH5() {
        return h5;
    }

    public void setH5(HDAndroidInfo h5) {
        this.h5 = h5;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.app_icon);
        dest.writeString(this.app_name);
        dest.writeString(this.appid);
        dest.writeString(this.name);
        dest.writeString(this.sn);
        dest.writeString(this.sys_name);
        // Passing flags on lets each nested record see the same write context as this object.
        dest.writeParcelable(this.android, flags);
        dest.writeParcelable(this.h5, flags);
    }

    public HDVersionInfos() {
    }

    /**
     * Any added, removed or reordered field must change here and in writeToParcel together, or
     * every later field is read from the wrong position.
     */
    protected HDVersionInfos(Parcel in) {
        this.app_icon = in.readString();
        this.app_name = in.readString();
        this.appid = in.readString();
        this.name = in.readString();
        this.sn = in.readString();
        this.sys_name = in.readString();
        // The HDAndroidInfo class loader lets the nested class be found while unparcelling;
        // android is read before h5 to mirror the write order.
        this.android = in.readParcelable(HDAndroidInfo.class.getClassLoader());
        this.h5 = in.readParcelable(HDAndroidInfo.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by name to rebuild HDVersionInfos objects from a
     * Parcel.
     */
    public static final Parcelable.Creator<HDVersionInfos> CREATOR = new Parcelable.Creator<HDVersionInfos>() {
        @Override
        public HDVersionInfos createFromParcel(Parcel source) {
            return new HDVersionInfos(source);
        }

        @Override
        public HDVersionInfos[] newArray(int size) {
            return new HDVersionInfos[size];
        }
    };
}
