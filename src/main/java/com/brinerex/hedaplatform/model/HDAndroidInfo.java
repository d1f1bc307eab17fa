/*
 * Version record that can be put in an Intent or Bundle through Parcelable. writeToParcel and the
 * Parcel constructor must use the same field order (version, content, dead_version, download),
 * because the Parcel carries no field names. A new field must go in both places at the same
 * position.
 */
package com.brinerex.hedaplatform.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 版本信息（安卓安装包或H5资源包）
 */
public class HDAndroidInfo implements Parcelable {

    private String version;

    //更新内容
    private String content;

    //低于此版本须强制更新
    private String dead_version;

    //下载地址
    private String download;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDead_version() {
        return dead_version;
    }

    public void setDead_version(String dead_version) {
        this.dead_version = dead_version;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it as null, so unset fields survive the
        // round trip.
        dest.writeString(this.version);
        dest.writeString(this.content);
        dest.writeString(this.dead_version);
        dest.writeString(this.download);
    }

    /**
     * Needed for building an instance directly, since the Parcel constructor is protected.
     */
    public HDAndroidInfo() {
    }

    protected HDAndroidInfo(Parcel in) {
        this.version = in.readString();
        this.content = in.readString();
        this.dead_version = in.readString();
        this.download = in.readString();
    }

    /**
     * Android finds this field by name to rebuild objects; newArray only allocates, leaving every
     * slot null.
     */
    public static final Parcelable.Creator<HDAndroidInfo> CREATOR = new Parcelable.Creator<HDAndroidInfo>() {
        @Override
        public HDAndroidInfo createFromParcel(Parcel source) {
            return new HDAndroidInfo(source);
        }

        @Override
        public HDAndroidInfo[] newArray(int size) {
            return new HDAndroidInfo[size];
        }
    };
}
