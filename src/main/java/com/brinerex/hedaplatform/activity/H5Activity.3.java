package com.brinerex.hedaplatform.activity;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationListener;
import com.android.app.lib.util.CommonUtils;
import com.android.app.lib.util.JsonUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.widget.X5ProgressWebView;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.brinerex.hedaplatform.bluetooth.CommandParam;
import com.brinerex.hedaplatform.bluetooth.HDFMKZDecoder;
import com.brinerex.hedaplatform.bluetooth.HDUNITYDecoder;
import com.brinerex.hedaplatform.bluetooth.ZYCLYDecoder;
import com.brinerex.hedaplatform.db.LocalDataDB;
import com.brinerex.hedaplatform.listener.OnBackListener;
import io.netty.buffer.ByteBuf;
import io.realm.Realm;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Page host that relays commands from the H5 page to BLE devices and pushes device replies back
 * through javascript:response(...).
 */
public class H5Activity extends HedaActivity implements X5ProgressWebView.OnWebViewCallback, AMapLocationListener, OnBackListener {

    private SharedLocalData sld;
    private Realm realm;
    private X5ProgressWebView wvH5;
    private String loadUrl="";


    private String intToIp(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        // Shift binds tighter than &, so this is (ipInt >> 24) & 0xFF like the lines above.
        sb.append(ipInt >> 24 & 0xFF);
        return sb.toString();
    }


    private static void checkFileUriExposure() {
        if(Build.VERSION.SDK_INT >= 18) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }


    /**
     * Returns a new reversed copy and leaves the input unchanged. An empty array gives an empty
     * array.
     */
    public byte[] revers(byte[] a){
        byte[] c = new byte[a.length];
        for(int i=0;i<a.length;i++){
            c[i] = a[a.length-i-1];
        }
        return c;
    }

    //整型转为字节数组  byte[]
    public byte[] intToBytes(int i){
        // Big-endian: 16 becomes {0x00, 0x00, 0x00, 0x10}.
        byte[] res = new byte[4];
        res[0] = (byte)(i>>24);
        res[1] = (byte)((i>>16)&0xff);
        res[2] = (byte)((i>>8)&0xff);
        res[3] = (byte)(i&0xff);
        return res;
    }

    private String converts(String hexValue) {
        StringBuilder result = new StringBuilder();
        // Trailing characters that do not fill a whole group of 4 are ignored, and an empty string
        // gives an empty result.
        for (int i = 0; i < hexValue.length() / 4; i++) {
            // Each 4-hex-char group is little-endian: "0108" is swapped to "0801" = 2049, minus
            // 2048 is 1, times 16 is 16. Its low two bytes are emitted low byte first (0x10 then
            // 0x00). Results below 2048 stay negative after %, since Java's remainder keeps the
            // dividend's sign.
            short s = (short) ((Integer.parseInt(hexValue.substring(i * 4 + 2, i * 4 + 4)
                    + hexValue.substring(i * 4, i * 4 + 2), 16) - 2048) % 2048 * 16);
            byte[] bs = intToBytes(s);
            result.append(HexUtil.formatHexString(new byte[]{bs[3], bs[2]}));
        }
        return result.toString();

    }

    //写原始报文---HDUNITYDecoder
    private void write(final HDUNITYDecoder decoder, final CommandParam cmd){
        // The decoder, the command, its method and its serial number are all required. If any is
        // missing, the call returns without writing.
        if (decoder==null){
            return;
        }
        if (cmd==null){
            return;
        }
        if (TextUtils.isEmpty(cmd.getMethod())){
            return;
        }
        if (TextUtils.isEmpty(cmd.getSn())){
            return;
        }
        if (BleManager.getInstance().isBlueEnable()) {
            if (!CommonUtils.isEmpty(BleManager.getInstance().getAllConnectedDevice())) {
                final String command = decoder.getCommand(cmd).command;
                // Commands always go to the first connected device. Nothing happens if Bluetooth
                // is off or no device is connected.
                BleManager.getInstance().write(BleManager.getInstance().getAllConnectedDevice().get(0),
                        "00001000-0000-1000-8000-00805F9B34FB",
                        "00001001-0000-1000-8000-00805F9B34FB",
                        HexUtil.hexStringToBytes(command),
                        new BleWriteCallback() {
                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                Log.e("写原始报文HDUNITYDecoder", current + "-" + total + "-" + HexUtil.formatHexString(justWrite));
                                // Only SET commands leave a local record; other methods are
                                // written to the device and only logged.
                                if ("SET".equals(cmd.getMethod())) {
                                    if (realm != null) {
                                        // Realm instances are thread-confined, so the record is
                                        // written through runOnUiThread rather than on the write
                                        // callback's thread.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                realm.beginTransaction();
                                                String uid = sld.getString("userId");
                                                long timeMillis = System.currentTimeMillis();//此设备设置中生成动态标识类型指令，如zdws顺次生成uid_zdws_操作时戳
                                                // The id is uid_v88s_operate_millis. Two SET writes
                                                // in the same millisecond produce the same id, and
                                                // insertOrUpdate keeps only the later record.
                                                String mYId = new StringBuilder().append(uid).append("_").append("v88s_operate").append("_").append(timeMillis).toString();
                                                LocalDataDB localDataDB = new LocalDataDB();
                                                localDataDB.setMyId(mYId);
                                                localDataDB.setUid(uid);
                                                localDataDB.setState("2");
                                                localDataDB.setCreated(timeMillis);
                                                localDataDB.setUpdated(timeMillis);
                                                localDataDB.setType("v88s_operate");
                                                localDataDB.set_id(""+timeMillis);
                                                localDataDB.setC1("v88s_operate");
                                                localDataDB.setC2(cmd.getSn());
                                                JSONObject data = new JSONObject();
                                                data.put("sn", cmd.getSn());
                                                data.put("type", "v88s_operate");
                                                data.put("data", cmd.getData());
                                                data.put("command", command);
                                                data.put("time", timeMillis);
                                                localDataDB.setData(data.toString());
                                                realm.insertOrUpdate(localDataDB);
                                                realm.commitTransaction();
                                            }
                                        });
                                    }
                                }
                            }

                            @Override
                            public void onWriteFailure(BleException exception) {
                            }
                        });
            }
        }
    }
    //写原始报文---HDFMKZDecoder
    private void write(final HDFMKZDecoder decoder, final CommandParam cmd){
        if (decoder==null){
            return;
        }
        if (cmd==null){
            return;
        }
        if (TextUtils.isEmpty(cmd.getMethod())){
            return;
        }
        if (TextUtils.isEmpty(cmd.getSn())){
            return;
        }
        if (BleManager.getInstance().isBlueEnable()) {
            if (CommonUtils.isEmpty(BleManager.getInstance().getAllConnectedDevice()))
                return;

            // The command is sent as hex text, split into packets, each packet written separately.
            final String command = decoder.getCommand(cmd).command;
            int size = command.length();
            // The limit counts hex characters, so each packet carries 200 bytes.
            final int packetLimit = 400;//每包数据长度
            // Ceiling division: 1000 hex chars gives 3 packets (0-400, 400-800, 800-1000). An
            // empty command gives 0 packets and nothing is sent.
            final int count = size % packetLimit == 0?size/packetLimit : size/packetLimit + 1;//将完整数据按照packetLimit的长度，分成count个数据包

            //逐包发送
            for (int index = 0; index < count; index++) {
                final String packet;
                packet = index == count - 1 ?
                        command.substring(index * packetLimit, size) :
                        command.substring(index * packetLimit, (index+1) * packetLimit);
                final int packetIndex = index;

                // Every packet is queued in the loop without waiting for the previous write's
                // callback.
                BleManager.getInstance().write(
                        BleManager.getInstance().getAllConnectedDevice().get(0),
                        "00001000-0000-1000-8000-00805F9B34FB",
                        "00001001-0000-1000-8000-00805F9B34FB",
                        HexUtil.hexStringToBytes(packet),
                        new BleWriteCallback() {
                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                Log.e("写原始报文HDFMKZDecoder_"+packetIndex, current + "-" + total + "-" + HexUtil.formatHexString(justWrite));
                            }

                            @Override
                            public void onWriteFailure(BleException exception) {}
                        });
            }
        }

    }

    //打印写入
    private void write(List<String> strings) throws IOException {
        if (BleManager.getInstance().isBlueEnable()) {
            if (CommonUtils.isEmpty(BleManager.getInstance().getAllConnectedDevice()))
                return;
            if (CommonUtils.isEmpty(strings))
                return;
            for (String string:strings) {
                BleManager.getInstance().write(
                        BleManager.getInstance().getAllConnectedDevice().get(0),
                        "000018F0-0000-1000-8000-00805F9B34FB",//直接写入到连接设备中
                        "00002AF1-0000-1000-8000-00805F9B34FB",
                        string.getBytes("GBK"),
                        new BleWriteCallback() {
                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                Log.e("写原始报文Printer", current + "-" + total + "-" + HexUtil.formatHexString(justWrite));
                            }

                            @Override
                            public void onWriteFailure(BleException exception) {}
                        });
            }
        }
    }

    //写原始报文---sx
    private void write(){
        if (BleManager.getInstance().isBlueEnable()) {
            if (CommonUtils.isEmpty(BleManager.getInstance().getAllConnectedDevice()))
                return;
            BleManager.getInstance().write(BleManager.getInstance().getAllConnectedDevice().get(0),
                    "0000FFF0-0000-1000-8000-00805F9B34FB",
                    "0000FFF2-0000-1000-8000-00805F9B34FB",
                    HexUtil.hexStringToBytes(sxCmds.get(indexSx)), new BleWriteCallback() {
                        @Override
                        public void onWriteSuccess(int current, int total, byte[] justWrite) {
                            Log.e("写原始报文SX",current+"-"+total+"-"+HexUtil.formatHexString(justWrite));
                        }

                        @Override
                        public void onWriteFailure(BleException exception) {

                        }
                    });
        }
    }

    //写原始报文---ZYCLY
    private void write(final ZYCLYDecoder decoder, final CommandParam cmd){
        if (decoder==null){
            return;
        }
        if (cmd==null){
            return;
        }
        if (TextUtils.isEmpty(cmd.getMethod())){
            return;
        }
        if (TextUtils.isEmpty(cmd.getSn())){
            return;
        }
        if (BleManager.getInstance().isBlueEnable()) {
            if (CommonUtils.isEmpty(BleManager.getInstance().getAllConnectedDevice()))
                return;
            BleManager.getInstance().write(
                    BleManager.getInstance().getAllConnectedDevice().get(0),
                    "00001000-0000-1000-8000-00805F9B34FB",
                    "00001001-0000-1000-8000-00805F9B34FB",
                    HexUtil.hexStringToBytes(decoder.getCommand(cmd).command),
                    new BleWriteCallback() {
                        @Override
                        public void onWriteSuccess(int current, int total, byte[] justWrite) {
                            Log.e("写原始报文ZYCLYDecoder",current+"-"+total+"-"+HexUtil.formatHexString(justWrite));
                        }
                        @Override
                        public void onWriteFailure(BleException exception) {
                        }
                    });
        }
    }

    //写原始报文
    private void write(String command){
        if (BleManager.getInstance().isBlueEnable()) {
            if (CommonUtils.isEmpty(BleManager.getInstance().getAllConnectedDevice()))
                return;
            // The command is not checked, so null or empty input goes straight to
            // hexStringToBytes.
            BleManager.getInstance().write(
                    BleManager.getInstance().getAllConnectedDevice().get(0),
                    "00001000-0000-1000-8000-00805F9B34FB",
                    "00001001-0000-1000-8000-00805F9B34FB",
                    HexUtil.hexStringToBytes(command),
                    new BleWriteCallback() {
                        @Override
                        public void onWriteSuccess(int current, int total, byte[] justWrite) {
                            Log.e("写原始报文2",current+"-"+total+"-"+HexUtil.formatHexString(justWrite));
                        }
                        @Override
                        public void onWriteFailure(BleException exception) {
                        }
                    });
        }
    }


    private String msgId_fmkz_tc, msgId_fmkz_params;
    //反馈-远程离心-FMKZ发送
    private void unpackPMCX(ByteBuf byteBuf){
        // The reply prefix selects the handling: "RRR" is realtime data and "CMR" is a parameter
        // or tuning reply. An empty decode result is ignored.
        final HDFMKZDecoder decoder = new HDFMKZDecoder();
        String resultStr = decoder.unpack(byteBuf).toString("");
        if (!TextUtils.isEmpty(resultStr)){
            //实时采集反馈
            if (resultStr.startsWith("RRR")){
                // replace strips every "RRR" in the string, not only the prefix.
                JSONObject object = JSONObject.parseObject(resultStr.replace("RRR",""));
                // A payload with exactly two entries is dropped without notifying the page.
                if (object.size()==2)
                    return;
                JSONObject cycleDatas = new JSONObject();
                // sbbh and time are not removed here, so they also appear among the cycle data
                // entries.
                for (Map.Entry<String,Object> entry:object.entrySet()){
                    JSONObject obj = new JSONObject();
                    obj.put("val",entry.getValue());
                    cycleDatas.put(entry.getKey(),obj);
                }
                Map<String,Object> fmkz_rt = new HashMap<String, Object>(16);
                fmkz_rt.put("method","onfmkz_sscx");
                JSONObject params_rt = new JSONObject();
                params_rt.put("sbbh",object.getString("sbbh"));
                params_rt.put("time",object.getString("time"));
                params_rt.put("cycleDatas",cycleDatas);
                fmkz_rt.put("params",params_rt);
                // The same data is pushed twice under one method name, once as cycleDatas and once
                // as deviceStatus.
                wvH5.loadUrl("javascript:response("+JsonUtils.toJson(fmkz_rt)+")");
                Map<String,Object> fmkz_timestamp = new HashMap<String, Object>(16);
                fmkz_timestamp.put("method","onfmkz_sscx");
                JSONObject params_timestamp = new JSONObject();
                params_timestamp.put("sbbh",object.getString("sbbh"));
                params_timestamp.put("time",object.getString("time"));
                params_timestamp.put("deviceStatus",cycleDatas);
                fmkz_timestamp.put("params",params_timestamp);
                wvH5.loadUrl("javascript:response("+JsonUtils.toJson(fmkz_timestamp)+")");
            }
            //参数设置、读取、调参
            else if (resultStr.startsWith("CMR")){
                final String objStr = resultStr.replace("CMR","");
                final JSONObject object = JSONObject.parseObject(objStr);
                //参数设置、读取
                if (TextUtils.isEmpty(msgId_fmkz_tc)){
                    //读取参数
                    String getIapKey = "get";
                    // A read reply is recognised by the text of the "result" object starting with
                    // a key that begins with "get"; everything else is treated as a set reply.
                    if (objStr.contains("\"result\":{\""+getIapKey)){
                        final Map<String,Object> map_fmkz_params = new HashMap<String, Object>(16);
                        map_fmkz_params.put("msgid",msgId_fmkz_params);
                        map_fmkz_params.put("method","fmkz_params");
                        Map<String,Object> params = new HashMap<String, Object>(16);
                        params.put("sbbh",object.getString("sbbh"));
                        params.put("time",object.getString("time"));
                        params.put("getParamsRes",object.getJSONObject("result"));
                        map_fmkz_params.put("params",params);
                        wvH5.loadUrl("javascript:response("+JsonUtils.toJson(map_fmkz_params)+")");
                        msgId_fmkz_params = null;
                    }else {
                        //设置参数
                        final Map<String,Object> map_fmkz_params = new HashMap<String, Object>(16);
                        map_fmkz_params.put("msgid",msgId_fmkz_params);
                        map_fmkz_params.put("method","fmkz_params");
                        Map<String,Object> params = new HashMap<String, Object>(16);
                        params.put("sbbh",object.getString("sbbh"));
                        params.put("time",object.getString("time"));
                        JSONObject setParamsRes = object.getJSONObject("result");
                        if (setParamsRes!=null){
                            for (String key:setParamsRes.keySet()){
                                // Each result entry is put back as a JSONObject, so the page
                                // receives objects rather than raw strings.
                                setParamsRes.put(key, setParamsRes.getJSONObject(key));
                            }
                        }
                        params.put("setParamsRes",setParamsRes);
                        map_fmkz_params.put("params",params);
                        wvH5.loadUrl("javascript:response("+JsonUtils.toJson(map_fmkz_params)+")");
                        msgId_fmkz_params = null;
                    }
                }else {
                    //调参
                    final Map<String,Object> map_fmkz_tc = new HashMap<String, Object>(16);
                    map_fmkz_tc.put("msgid",msgId_fmkz_tc);
                    map_fmkz_tc.put("method","fmkz_tc");
                    Map<String,Object> params = new HashMap<String, Object>(16);
                    params.put("sbbh",object.getString("sbbh"));
                    params.put("time",object.getString("time"));
                    // Result keys are merged into params and can overwrite sbbh and time.
                    params.putAll(object.getJSONObject("result"));
                    map_fmkz_tc.put("params",params);
                    msgId_fmkz_tc = null;
                    // The replace works on the whole JSON text, so every "val" becomes "content",
                    // including inside keys and values.
                    wvH5.loadUrl("javascript:response("+JsonUtils.toJson(map_fmkz_tc).replace("val","content")+")");
                }
            }
        }
    }

    private String unityStr = "";
    private List<String> unityCmds = new ArrayList<>();
    private List<String> sxCmds = null;
    private int indexSx = 0;
    private String msgId_v88s_params,msgId_v88s_zdsjcx,msgId_v88s_tc;
    //反馈-通用机 V88s
    private void unpackV88s(final ByteBuf byteBuf){
        // The byte at absolute index 16 selects the reply type: 1 is a parameter-set reply, 4 a
        // parameter read, 3 channel values and 6 a tuning reply; any other value is ignored.
        // getUnsignedByte does not move the reader index, so the decoder still sees the whole
        // frame, but the buffer must hold at least 17 bytes.
        int sublen = byteBuf.getUnsignedByte(16);
        if (sublen==1){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //v88s参数设置
                    HDUNITYDecoder decoder1_v88s_params = new HDUNITYDecoder();
                    // The reply text starts with "CMR", which must be removed before it is parsed
                    // as JSON.
                    String resultStr = decoder1_v88s_params.unpack(byteBuf).toString("");
                    final JSONObject object = JSONObject.parseObject(resultStr.replace("CMR",""));
                    Map<String,Object> map_v88s_params = new HashMap<String, Object>(16);
                    map_v88s_params.put("msgid",msgId_v88s_params);
                    map_v88s_params.put("method","v88s_params");
                    Map<String,Object> params = new HashMap<String, Object>(16);
                    params.put("sbbh",object.getString("sbbh"));
                    params.put("time",object.getString("time"));
                    JSONObject setParamsRes = object.getJSONObject("result");
                    if (setParamsRes!=null){
                        for (String key:setParamsRes.keySet()){
                            // Each result entry is reduced to its integer "Code", so the page
                            // receives key to code.
                            setParamsRes.put(key, setParamsRes.getJSONObject(key).getIntValue("Code"));
                        }
                    }
                    params.put("setParamsRes",setParamsRes);
                    map_v88s_params.put("params",params);
                    // Each pending msgid is cleared after its reply is sent, so a later reply is
                    // not tagged with an earlier request's id.
                    msgId_v88s_params = null;
                    wvH5.loadUrl("javascript:response("+JsonUtils.toJson(map_v88s_params)+")");
                }
            });
        }else if (sublen==4){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //v88s参数读取
                    HDUNITYDecoder decoder1_v88s_params = new HDUNITYDecoder();
                    String resultStr = decoder1_v88s_params.unpack(byteBuf).toString("");
                    JSONObject object = JSONObject.parseObject(resultStr.replace("CMR",""));
                    Map<String,Object> map_v88s_params = new HashMap<String, Object>(16);
                    map_v88s_params.put("msgid",msgId_v88s_params);
                    map_v88s_params.put("method","v88s_params");
                    Map<String,Object> params = new HashMap<String, Object>(16);
                    params.put("sbbh",object.getString("sbbh"));
                    params.put("time",object.getString("time"));
                    params.put("getParamsRes",object.getJSONObject("result"));
                    map_v88s_params.put("params",params);
                    msgId_v88s_params = null;
                    // A completed parameter read also clears the buffered unity text and command
                    // list.
                    unityStr = "";
                    unityCmds.clear();
                    wvH5.loadUrl("javascript:response("+JsonUtils.toJson(map_v88s_params)+")");
                }
            });
        }else if (sublen==3){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //v88s通道数值
                    HDUNITYDecoder decoder1_v88s_params = new HDUNITYDecoder();
                    String resultStr = decoder1_v88s_params.unpack(byteBuf).toString("");
                    JSONObject object = JSONObject.parseObject(resultStr.replace("PPP",""));
                    Map<String,Object> map_v88s_params = new HashMap<String, Object>(16);
                    map_v88s_params.put("msgid",msgId_v88s_zdsjcx);
                    map_v88s_params.put("method","v88s_zdsjcx");
                    Map<String,Object> params = new HashMap<String, Object>(16);
                    params.put("sbbh",object.getString("sbbh"));
                    String timeStr = object.getString("time");
                    params.put("time",timeStr);
                    // sbbh and time are removed first so that only channel entries remain. Each
                    // channel gets the frame's time as its timestamp.
                    object.remove("sbbh");
                    object.remove("time");
                    JSONObject channelsRes = new JSONObject();
                    for (Map.Entry<String,Object> map:object.entrySet()){
                        JSONObject obj = new JSONObject();
                        obj.put("val",map.getValue());
                        obj.put("timestamp",timeStr);
                        channelsRes.put(map.getKey(),obj);
                    }
                    params.put("channels",channelsRes);
                    map_v88s_params.put("params",params);
                    msgId_v88s_zdsjcx = null;
                    wvH5.loadUrl("javascript:response("+JsonUtils.toJson(map_v88s_params)+")");
                }
            });
        }else if (sublen==6){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HDUNITYDecoder decoder_v88s_tc = new HDUNITYDecoder();
                    String resultStr = decoder_v88s_tc.unpack(byteBuf).toString("");
                    JSONObject object = JSONObject.parseObject(resultStr.replace("CMR",""));
                    Map<String,Object> map_v88s_tc = new HashMap<String, Object>(16);
                    map_v88s_tc.put("msgid",msgId_v88s_tc);
                    map_v88s_tc.put("method","v88s_tc");
                    Map<String,Object> params = new HashMap<String, Object>(16);
                    params.put("sbbh",object.getString("sbbh"));
                    params.put("time",object.getString("time"));
                    // Result keys are merged into params and can overwrite the sbbh and time set
                    // just above.
                    params.putAll(object.getJSONObject("result"));
                    map_v88s_tc.put("params",params);
                    msgId_v88s_tc = null;
                    wvH5.loadUrl("javascript:response("+JsonUtils.toJson(map_v88s_tc)+")");
                }
            });
        }

    }

}
