/*
 * Models one bridge message as a message id, a method name and a fastjson JSONObject of
 * parameters, and makes it Parcelable so it can pass between Android components. The string
 * constants are the method names this class defines. Because method is a plain String, nothing
 * here checks that it equals one of them. writeToParcel writes msgid, method, then params; the
 * protected Parcel constructor reads them back in that order, and CREATOR rebuilds instances
 * through that constructor.
 */
package com.brinerex.hedaplatform.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

/**
 * 消息
 */
public class JsBridgeInfo implements Parcelable {

    /**
     * Values mix camelCase, snake_case and all-lowercase styles, so code matching them must use
     * the exact text, letter case included.
     */
    public static final String OPEN_WEBVIEW = "openWebview";//打开新的web

    public static final String CLOSE_WEBVIEW = "closeWebview";//关闭当前web

    public static final String USER_INFO = "userInfo";//获取当前登录用户信息

    public static final String APP_CONFIG = "appConfig";//获取app信息

    public static final String COPY = "copy";//简易文字复制

    /**
     * openBluetooth, onBtState, bluetoothState, btUpdate and bluetooth further down are all
     * distinct strings; none aliases another.
     */
    public static final String OPEN_BLUETOOTH = "openBluetooth";

    public static final String BT_STATE = "onBtState";

    public static final String MANUAL_POST = "manualPost";//蓝牙手动传送数据

    /**
     * multi_file uses snake_case while the later multiUpload uses camelCase, so the two cannot be
     * derived from one naming rule.
     */
    public static final String MULTI_FILE = "multi_file";//多图片选择

    public static final String SHARE = "share";//分享

    public static final String REFRESH_BADGE = "refreshBadge";//更新badge信息

    public static final String SCAN_CODE = "scanCode";//扫描二维码

    public static final String HIDE_HEADER = "hideHeader";//隐藏标题栏

    public static final String SYSTEM_INFO = "sysInfo";

    public static final String SYS_CONFIG = "sysConfig";//更新环境信息

    public static final String BLE_PRINTER = "ble_printer";//蓝牙打印

    public static final String UNZIP = "unzip";

    public static final String BLUETOOTH_STATE = "bluetoothState";

    public static final String ON_RECEIVE_MSG = "onReceiveMsg";//即时通讯

    public static final String VIDEO = "video";//视频播放

    public static final String INTERCEPT_BACK = "interceptBack";

    public static final String SQLITE_CLOSE = "sqlite_close";

    public static final String SQLITE_EXECSQL = "sqlite_execsql";//sql数据修改

    public static final String SQLITE_QUERY = "sqlite_query";//sql数据查询

    public static final String UPLOAD_FILES = "uploadFiles";//文件上传

    public static final String BT_UPDATE = "btUpdate";

    public static final String RES_SAVE = "resSave";//资源共享

    public static final String MULTI_UPLOAD = "multiUpload";//多图上传

    public static final String DEVICE_LIST = "deviceList";//设备列表

    public static final String DICT_LIST = "dictList";//服务器资源

    /**
     * singleDownload and onSingleDownload differ only by the on prefix, so adding or dropping it
     * selects the other name.
     */
    public static final String SINGLE_DOWNLOAD = "singleDownload";

    public static final String ON_SINGLE_DOWNLOAD = "onSingleDownload";

    public static final String DOWNLOAD = "download";//下载

    public static final String NFC_DATA = "nfcData";//NFC

    public static final String ROTATE = "rotate";//屏幕翻转

    public static final String CHANGE_SN = "change_sn";//更改sn号

    public static final String BG_NAVI = "bgNavi";

    public static final String BG_NAVI_CLOSE = "bgNaviClose";

    /**
     * These three values are bare words with no prefix, separate from the sqlite_ names above and
     * the LocalData names below.
     */
    public static final String DELETE_DB = "delete";//删除缓存数据

    public static final String QUERY_DB = "query";//查询缓存数据

    public static final String SAVE_DB = "save";//保存缓存数据

    public static final String USER_BEHAVIOR_RECORD = "userBehaviorRecord";

    public static final String CLICK = "click";//点击

    public static final String CLEAR_CACHE = "clearCache";

    public static final String SCREEN_ON = "screenon";//屏幕唤醒

    public static final String SCREEN_OFF = "screenoff";//屏幕常暗

    public static final String DEL_FILE = "delFile";//删除文件

    /**
     * fmkz_tc and v88s_tc below share the same description yet are different values, told apart
     * only by their prefix.
     */
    public static final String FMKZ_TC = "fmkz_tc";//柜门开启

    public static final String FMKZ_SSCX = "fmkz_sscx";//实时查询

    public static final String FMKZ_PARAMS = "fmkz_params";//请求参数

    public static final String READ_UHF_TAG = "readUHFTag";//超高频阅读器

    public static final String TRACE = "trace";//开始/取消 轨迹追踪

    /**
     * soundPlay and sound below both describe a sound switch but are separate strings.
     */
    public static final String SOUND_PLAY = "soundPlay";//(声音开关)

    public static final String LOGGER = "logger";

    public static final String QUERY_CUSTOMER = "queryCustomer";

    public static final String VIBRATOR_SOUND = "vibratorSound";

    public static final String GET_LOCATION = "getLocation";//获取定位信息

    public static final String REGEOCODE = "regeocode";//逆地理编码

    public static final String START_NAVI = "startNavi";//结束/开始  导航

    public static final String SOUND = "sound";//声音开关

    public static final String ERANNTEX_PARAMS = "eranntex_params";//工频工况采样参数设置

    public static final String V88S_TC = "v88s_tc";//柜门开启

    public static final String V88S_ZDSJCX = "v88s_zdsjcx";//指定数据查询

    public static final String V88S_PARAMS = "v88s_params";//逆变器

    public static final String SPECTRUM = "spectrum";//额度转为频率

    /**
     * These values combine a snake_case prefix with a camelCase tail, so their capital letters
     * must be kept when matching.
     */
    public static final String RFM_OPENDOOR = "rfm_openDoor";

    public static final String RFM_GETDEVICES = "rfm_getDevices";

    public static final String COLLECT = "collect";//收藏文件至本地

    public static final String ANAL_RELATED = "analRelated";//分析简图

    public static final String WATER_MARK_CAMERA = "watermarkCamera";//拍照水印

    public static final String RPC_BLAN = "rpc_blan";//白名单

    public static final String NET_TYPE_NAME = "netTypeName";//网络状态查询

    public static final String SHARE_FILE = "shareFile";

    public static final String WECHAT_LOGIN = "wechat_login";//用于标识微信登录

    public static final String SHORT_VIDEO = "shortVideo";

    public static final String SCREENSHOT = "screenshot";

    public static final String SHOW_VIDEO = "showVideo";

    public static final String OPEN_MINIPROGRAM = "open_miniprogram";//打开小程序

    public static final String SEARCH = "search";//搜索

    public static final String SIGNATURE = "signature";

    public static final String IS_COLLECTED = "isCollected";//判断是否被收藏过

    public static final String DELETE_LOCAL_DATA = "deleteLocalData";//删除本地文件

    public static final String QUERY_LOCAL_DATA = "queryLocalData";//查询本地文件

    public static final String SAVE_LOCAL_DATA = "saveLocalData";//保存文件至本地

    public static final String BLUETOOTH = "bluetooth";//公用蓝牙通道

    /**
     * Stored and parcelled as given; writeString accepts null, so a missing id round-trips as
     * null.
     */
    private String msgid;

    private String method;

    /**
     * Parcelled by Java serialization, so every value inside must be Serializable for
     * writeToParcel to succeed.
     */
    private JSONObject params;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public JSONObject getParams() {
        return params;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msgid);
        dest.writeString(this.method);
        // params is written last, so the constructor must read it last as well.
        dest.writeSerializable(this.params);
    }

    public JsBridgeInfo() {
    }

    protected JsBridgeInfo(Parcel in) {
        this.msgid = in.readString();
        this.method = in.readString();
        // The cast holds because writeToParcel stored a JSONObject or null here; a null write
        // reads back as null.
        this.params = (JSONObject) in.readSerializable();
    }

    /**
     * Android finds this public static field by name when rebuilding JsBridgeInfo objects from a
     * Parcel, so it must keep that name and signature.
     */
    public static final Parcelable.Creator<JsBridgeInfo> CREATOR = new Parcelable.Creator<JsBridgeInfo>() {
        @Override
        public JsBridgeInfo createFromParcel(Parcel source) {
            return new JsBridgeInfo(source);
        }

        @Override
        public JsBridgeInfo[] newArray(int size) {
            return new JsBridgeInfo[size];
        }
    };
}
