/*
 * Converts between a binary device frame format and the platform's packet and command objects.
 * unpack reads one received frame from a Netty ByteBuf: a common header (length, serial, 5-byte
 * device number, six-byte time decoded by getTime), then a run of type-tagged records. These
 * records become either a sensor packet or a command-reply packet carrying a JSON result.
 * getCommand goes the other way, turning a CommandParam method name and JSON data into a frame
 * with the same header layout, a trailing byte checksum and a hex-text TCommand. Both sides count
 * the length field from the serial number up to, but not including, the checksum, so a layout
 * change must be kept in step on both.
 */
package com.brinerex.hedaplatform.bluetooth;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.clj.fastble.utils.HexUtil;
import com.brinerex.hedaplatform.util.StringUtils;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ZYCLYDecoder {
    /**
     * Protocol tag given to every TPacket built here, both the initial sensor packet and any
     * command-reply packet that replaces it.
     */
    public static final String PROTO = "ZYCLY";

    /**
     * Reads fields in wire order from the current reader position; the loop bound below is
     * compared with the absolute reader index, so it only lines up with the end of the
     * length-counted region when the frame's first header byte sits at buffer index 0.
     */
    public TPacket unpack(ByteBuf in) {
        // 包头
        in.skipBytes(2);
        // Counts the bytes after this field up to the checksum: 2 serial + 5 device number + 6
        // time = 13, plus the content, the same rule getCommand uses when it writes 13 + content
        // length.
        int len = in.readUnsignedShort();
        // 包序号
        in.skipBytes(2);
        byte[] snBytes = new byte[5];
        in.readBytes(snBytes);
        // Five raw bytes rendered as hex text; getsbdz replies below use the same form.
        String sn = Helpers.bytesToHexString(snBytes);
        // Frame time, used as the timestamp of the sensor packet; the command-reply branch uses
        // the current system time instead.
        long time = getTime(in);
        // Starts as a sensor packet; any record type other than 0x01 or 0x02 swaps it for a
        // command-reply packet.
        TPacket packet = new TPacket(TPacket.VType.PPP, PROTO, sn, time);

        // Shared by every record in the frame, so several command replies in one frame end up as
        // separate keys in one JSON object.
        JSONObject result = new JSONObject();

        // Each pass consumes one type byte and then a payload whose size is fixed by that type; a
        // type byte that matches no branch consumes nothing more, and the next byte is read as a
        // new type.
        while (in.readerIndex() < len + 4) {
            short type = in.readUnsignedByte();
            // Status record: 69 payload bytes, or 78 when the middle software version byte is 0x01
            // (2 firmware + 3 software + 1 band + 2 + 4 + 1 + 4 + 2 + 1 + 4 + 1 + 4 + 2 + 6 time +
            // 1 + 15 + 15 + 1, then 1 + 8 reserved).
            if (type == 0x01) {
                // 固件版本
                String fv = Helpers.BCD(in.readUnsignedByte()) + "." + Helpers.BCD(in.readUnsignedByte());
                packet.sensors.add(new TSensor("HV", fv));
                // 软件版本
                short sv0 = in.readUnsignedByte();
                short sv1 = in.readUnsignedByte();
                short sv2 = in.readUnsignedByte();
                // Packs three decoded bytes as two-digit decimal groups; decoded values 1, 2 and 3
                // give 10203.
                int sv = Helpers.BCD(sv0) * 10000 + Helpers.BCD(sv1) * 100 + Helpers.BCD(sv2);
                packet.sensors.add(new TSensor("SV", sv));
                // 无线频段
                String ns = Helpers.byteToHexString(in.readByte());
                packet.sensors.add(new TSensor("NS2", ns.substring(0, 1)));
                packet.sensors.add(new TSensor("NS1", ns.substring(1, 2)));
                // 上报次数
                packet.sensors.add(new TSensor("C", in.readUnsignedShort()));
                // 信号强度
                packet.sensors.add(new TSensor("SI", in.readInt()));
                // 卫星数量
                packet.sensors.add(new TSensor("SQ", in.readUnsignedByte()));
                // 与服务器连接状态
                packet.sensors.add(new TSensor("SS", in.readInt()));
                // 数据采集频率
                packet.sensors.add(new TSensor("CC", in.readUnsignedShort()));
                // 经度类型
                packet.sensors.add(new TSensor("LONT", in.readUnsignedByte()));
                // 经度
                packet.sensors.add(new TSensor("LON", Float.intBitsToFloat(in.readInt())));
                // 纬度类型
                packet.sensors.add(new TSensor("LATT", in.readUnsignedByte()));
                // 纬度
                packet.sensors.add(new TSensor("LAT", Float.intBitsToFloat(in.readInt())));
                // 电池电量
                packet.sensors.add(new TSensor("BV", in.readUnsignedShort() * 0.01));
                // 实时时间
                packet.sensors.add(new TSensor("RT", getTime(in)));
                // 上报原因
                packet.sensors.add(new TSensor("RC", in.readUnsignedByte()));
                // IMEI
                byte[] imei = new byte[15];
                in.readBytes(imei);
                // Fifteen raw bytes turned into text with the platform default charset; no padding
                // is stripped, unlike the 32-byte fields in the replies below.
                packet.sensors.add(new TSensor("IMEI", new String(imei)));
                // IMSI
                byte[] imsi = new byte[15];
                in.readBytes(imsi);
                packet.sensors.add(new TSensor("IMSI", new String(imsi)));
                // 信号强度
                packet.sensors.add(new TSensor("S2", in.readUnsignedByte()));
                // Compares the raw middle software version byte, not its decoded value; only then
                // do YT and 8 reserved bytes follow, otherwise the next type byte comes straight
                // after S2.
                if (sv1 == 0x01) {
                    packet.sensors.add(new TSensor("YT", in.readUnsignedByte()));
                    // 预留
                    in.skipBytes(8);
                }
            } else if (type == 0x02) {
                // One-byte entry count; each entry takes 22 bytes: id 1, time 6, eight one-byte
                // fields, two two-byte fields, and three one-byte fields.
                int size = in.readUnsignedByte();
                for (int i = 0; i < size; i++) {
                    // 标记ID
                    int markid = in.readUnsignedByte();
                    // Every reading in the entry is stamped with this entry time rather than the
                    // frame header time, so entries in one frame can carry different times.
                    long t = getTime(in);
                    packet.sensors.add(new TSensor("MARK", markid, t));
                    // 物质温度
                    packet.sensors.add(new TSensor("F1", (short) in.readUnsignedByte(), t));
                    // 热电偶温度
                    packet.sensors.add(new TSensor("F2", (short) in.readUnsignedByte(), t));
                    // 传感器温度
                    packet.sensors.add(new TSensor("F3", (short) in.readUnsignedByte(), t));
                    // 数据点X轴
                    packet.sensors.add(new TSensor("F4", (short) in.readUnsignedByte(), t));
                    // 数据点Y轴
                    packet.sensors.add(new TSensor("F5", (short) in.readUnsignedByte(), t));
                    // 数据点Z轴
                    packet.sensors.add(new TSensor("F6", (short) in.readUnsignedByte(), t));
                    // 角度
                    packet.sensors.add(new TSensor("F7", (short) in.readUnsignedByte(), t));
                    // 温度
                    packet.sensors.add(new TSensor("F8", (short) in.readUnsignedByte(), t));
                    // 数据点频率数量
                    packet.sensors.add(new TSensor("F9", in.readUnsignedShort(), t));
                    // 均方根
                    packet.sensors.add(new TSensor("RMS", in.readUnsignedShort(), t));
                    // 无效字节
                    packet.sensors.add(new TSensor("S1", (short) in.readUnsignedByte(), t));
                    // 无效字节
                    packet.sensors.add(new TSensor("LW", (short) in.readUnsignedByte(), t));
                    // 无效字节
                    packet.sensors.add(new TSensor("G", (short) in.readUnsignedByte(), t));
                }
            } else {
                // Command-reply path: a fresh packet stamped with the current system time replaces
                // the one built so far, so sensors from earlier 0x01 or 0x02 records in the same
                // frame are not on the returned object; with several replies, the last one sets
                // code.
                packet = new TPacket(TPacket.VType.CMR, PROTO, sn, System.currentTimeMillis());
                // reset
                if (type == 0x1C) {
                    // For most replies code is fixed at 0, and the one byte read is the state
                    // stored in Content.
                    packet.code = 0;
                    result.put("reset", new CMDResult.Content(in.readUnsignedByte()));
                }
                // reboot
                else if (type == 0x1D) {
                    packet.code = 0;
                    result.put("reboot", new CMDResult.Content(in.readUnsignedByte()));
                }
                // update
                else if (type == 0x1E) {
                    // For update, rgud, rgcd, getzyclsj and getzyyssj the first byte becomes the
                    // packet code and the second the reported state.
                    packet.code = in.readUnsignedByte();
                    result.put("update", new CMDResult.Content(in.readUnsignedByte()));
                }
                // rgud
                else if (type == 0x1F) {
                    packet.code = in.readUnsignedByte();
                    result.put("rgud", new CMDResult.Content(in.readUnsignedByte()));
                }
                // rgcd
                else if (type == 0x20) {
                    packet.code = in.readUnsignedByte();
                    result.put("rgcd", new CMDResult.Content(in.readUnsignedByte()));
                }
                // getzyclsj
                else if (type == 0x22) {
                    packet.code = in.readUnsignedByte();
                    result.put("getzyclsj", new CMDResult.Content(in.readUnsignedByte()));
                }
                // getzyyssj
                else if (type == 0x23) {
                    packet.code = in.readUnsignedByte();
                    result.put("getzyyssj", new CMDResult.Content(in.readUnsignedByte()));
                }
                // szsbjg
                else if (type == 0x04) {
                    packet.code = 0;
                    result.put("szsbjg", new CMDResult.Content(in.readUnsignedByte()));
                }
                // szsbip
                else if (type == 0x06) {
                    packet.code = 0;
                    result.put("szsbip", new CMDResult.Content(in.readUnsignedByte()));
                }
                // szsbport
                else if (type == 0x08) {
                    packet.code = 0;
                    result.put("szsbport", new CMDResult.Content(in.readUnsignedByte()));
                }
                // szsbvpn
                else if (type == 0x0A) {
                    packet.code = 0;
                    result.put("szsbvpn", new CMDResult.Content(in.readUnsignedByte()));
                }
                // szlorap
                else if (type == 0x0C) {
                    packet.code = 0;
                    result.put("szlorap", new CMDResult.Content(in.readUnsignedByte()));
                }
                // szlorat
                else if (type == 0x0E) {
                    packet.code = 0;
                    result.put("szlorat", new CMDResult.Content(in.readUnsignedByte()));
                }
                // szsbdz
                else if (type == 0x10) {
                    packet.code = 0;
                    result.put("szsbdz", new CMDResult.Content(in.readUnsignedByte()));
                }
                // szsystime
                else if (type == 0x12) {
                    packet.code = 0;
                    result.put("szsystime", new CMDResult.Content(in.readUnsignedByte()));
                }
                // szgps
                else if (type == 0x14) {
                    packet.code = 0;
                    result.put("szgps", new CMDResult.Content(in.readUnsignedByte()));
                }
                // szcolltime
                else if (type == 0x16) {
                    packet.code = 0;
                    result.put("szcolltime", new CMDResult.Content(in.readUnsignedByte()));
                }
                // szjzz
                else if (type == 0x18) {
                    packet.code = 0;
                    result.put("szjzz", new CMDResult.Content(in.readUnsignedByte()));
                }
                // getstate
                else if (type == 0x21) {
                    packet.code = 0;
                    result.put("getstate", new CMDResult.Content(in.readUnsignedByte()));
                }
                // szxhzy
                else if (type == 0x1A) {
                    packet.code = 0;
                    result.put("szxhzy", new CMDResult.Content(in.readUnsignedByte()));
                }
                // qtxj
                else if (type == 0x24) {
                    packet.code = 0;
                    result.put("qtxj", new CMDResult.Content(in.readUnsignedByte()));
                    // These replies carry one byte after the state that is skipped, so the loop
                    // stays aligned with the next type byte.
                    in.skipBytes(1);
                }
                // yt
                else if (type == 0x25) {
                    packet.code = 0;
                    result.put("yt", new CMDResult.Content(in.readUnsignedByte()));
                    in.skipBytes(1);
                }
                // getsbjg
                else if (type == 0x05) {
                    packet.code = 0;
                    // Java evaluates arguments left to right, so the state byte is read before the
                    // two-byte value; the argument order here is the wire order.
                    result.put("getsbjg", new CMDResult.Content(in.readUnsignedByte(), null, in.readUnsignedShort()));
                }
                // getsbip
                else if (type == 0x07) {
                    packet.code = 0;
                    short state = in.readUnsignedByte();
                    byte[] ip = new byte[32];
                    in.readBytes(ip);
                    // The 32-byte field is zero-padded text, the same padding getCommand writes
                    // for szsbip; NUL characters are removed and whitespace trimmed, so 12 text
                    // bytes plus 20 zeros yield a 12-character string.
                    result.put("getsbip", new CMDResult.Content(state, null, new String(ip).replaceAll("\0", "").trim()));
                }
                // getsbport
                else if (type == 0x09) {
                    packet.code = 0;
                    result.put("getsbport", new CMDResult.Content(in.readUnsignedByte(), null, in.readUnsignedShort()));
                }
                // getsbvpn
                else if (type == 0x0B) {
                    packet.code = 0;
                    short state = in.readUnsignedByte();
                    byte[] vpn = new byte[32];
                    in.readBytes(vpn);
                    // Same 32-byte zero-padded text handling as getsbip, matching how szsbvpn is
                    // written.
                    result.put("getsbvpn", new CMDResult.Content(state, null, new String(vpn).replaceAll("\0", "").trim()));
                }
                // getlorap
                else if (type == 0x0D) {
                    packet.code = 0;
                    // Cast to int so Content receives an int value rather than the short that
                    // readUnsignedByte returns.
                    result.put("getlorap", new CMDResult.Content(in.readUnsignedByte(), null, (int) in.readUnsignedByte()));
                }
                // getlorat
                else if (type == 0x0F) {
                    packet.code = 0;
                    short state = in.readUnsignedByte();
                    short start = in.readUnsignedByte();
                    short end = in.readUnsignedByte();
                    JSONObject data = new JSONObject();
                    data.put("start", Integer.valueOf(start));
                    data.put("end", Integer.valueOf(end));
                    // Start and end are one byte each and are returned as a small JSON object, the
                    // same pair szlorat sends.
                    result.put("getlorat", new CMDResult.Content(state, null, data));
                }
                // getsbdz
                else if (type == 0x11) {
                    packet.code = 0;
                    short state = in.readUnsignedByte();
                    byte[] dz = new byte[5];
                    in.readBytes(dz);
                    // Five raw bytes as hex text, the same form as the header device number.
                    result.put("getsbdz", new CMDResult.Content(state, null, Helpers.bytesToHexString(dz)));
                }
                // getsystime
                else if (type == 0x13) {
                    packet.code = 0;
                    // State byte first, then a six-byte time decoded like the header time.
                    result.put("getsystime", new CMDResult.Content(in.readUnsignedByte(), null, getTime(in)));
                }
                // getgps
                else if (type == 0x15) {
                    packet.code = 0;
                    short state = in.readUnsignedByte();
                    short lont = in.readUnsignedByte();
                    float lon = Float.intBitsToFloat(in.readInt());
                    short latt = in.readUnsignedByte();
                    float lat = Float.intBitsToFloat(in.readInt());
                    JSONObject gps = new JSONObject();
                    gps.put("lont", Integer.valueOf(lont));
                    gps.put("longitude", lon);
                    gps.put("latt", Integer.valueOf(latt));
                    gps.put("latitude", lat);
                    // Byte, float, byte, float: the same layout getCommand writes for szgps, with
                    // each float taken from raw bits.
                    result.put("getgps", new CMDResult.Content(state, null, gps));
                }
                // getcolltime
                else if (type == 0x17) {
                    packet.code = 0;
                    result.put("getcolltime", new CMDResult.Content(in.readUnsignedByte(), null, (int) in.readUnsignedByte()));
                }
                // getjzz
                else if (type == 0x19) {
                    packet.code = 0;
                    result.put("getjzz", new CMDResult.Content(in.readUnsignedByte(), null, (int) in.readUnsignedByte()));
                }
                // getxhzy
                else if (type == 0x1B) {
                    packet.code = 0;
                    result.put("getxhzy", new CMDResult.Content(in.readUnsignedByte(), null, (int) in.readUnsignedByte()));
                }
                // xgsjcj
                else if (type == 0x26) {
                    packet.code = 0;
                    // Reply holds only a state byte and no value.
                    result.put("xgsjcj", new CMDResult.Content(in.readUnsignedByte(), null, null));
                }
                // getlog
                else if (type == 0x27) {
                    packet.code = 0;
                    short state = in.readUnsignedByte();
                    // Four bytes after the state are skipped; only the state is reported.
                    in.skipBytes(4);
                    result.put("getlog", new CMDResult.Content(state, null, null));
                }
            }
        }
        // A frame with only sensor records leaves result empty, and packet.result is then left
        // unset.
        if (result.size() != 0) {
            packet.result = result.toString();
        }
        return packet;
    }

    /**
     * Reads six bytes in the order year, month, day, hour, minute, second, each through
     * Helpers.BCD, and builds epoch milliseconds in the JVM default time zone; year gets 2000
     * added, and month has 1 taken off because Calendar months start at 0, so a decoded month of 1
     * becomes index 0.
     */
    private long getTime(ByteBuf in) {
        int year = Helpers.BCD(in.readUnsignedByte()) + 2000;
        int month = Helpers.BCD(in.readUnsignedByte()) - 1;
        int date = Helpers.BCD(in.readUnsignedByte());
        int hourOfDay = Helpers.BCD(in.readUnsignedByte());
        int minute = Helpers.BCD(in.readUnsignedByte());
        int second = Helpers.BCD(in.readUnsignedByte());
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, date, hourOfDay, minute, second);
        // Calendar.getInstance carries the current milliseconds; clearing them makes the same six
        // bytes always give the same result.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime().getTime();
    }

    /**
     * Selects a frame layout by exact, case-sensitive method name and returns null for any other
     * name. Every frame is 0xAE 0xBF, a two-byte length, two-byte serial, five-byte device number,
     * six-byte time, the content, and one checksum byte; the length counts from the serial up to
     * the checksum.
     */
    public TCommand getCommand(CommandParam param) {
        String command = param.getMethod();
        String sn = param.getSn();
        byte[] BYTES = null;
        //包序号
        byte[] packSerials = Helpers.intToBytes(SequenceUtil.getInstance().getValXy());
        //sn
        byte[] snBytes = null;
        // The device number is cut to 10 characters, then addZero brings it to 10 so the BCD
        // conversion supplies the five bytes indexed below.
        if (sn.length() > 10) {
            sn = sn.substring(0, 10);
        }
        snBytes = Helpers.bcdStringToBytes(StringUtils.addZero(sn, 10));
        //服务器时间
        byte[] sysDateBytes = Helpers.bcdStringToBytes(
                Helpers.formatDate("yyMMddHHmmss", new Date()));

        // GET sends one byte per requested name, and each byte equals the type byte unpack handles
        // for that reply (getsbjg 5 = 0x05, getstate 33 = 0x21). The data must hold a "get" array
        // of strings.
        if ("GET".equals(command)) {
            JSONArray get = param.getData().getJSONArray("get");
            int size = get.size();
            // The extra last byte is the checksum slot and starts at 0; an unmatched name leaves
            // its byte at 0.
            byte[] contentBytes = new byte[size + 1];
            //内容
            for (int i = 0; i < size; i++) {
                String get_ = (String) get.get(i);
                if (get_.contentEquals("getsbjg")) {
                    contentBytes[i] = (byte) 5;
                } else if (get_.contentEquals("getsbip")) {
                    contentBytes[i] = (byte) 7;
                } else if (get_.contentEquals("getsbport")) {
                    contentBytes[i] = (byte) 9;
                } else if (get_.contentEquals("getsbvpn")) {
                    contentBytes[i] = (byte) 11;
                } else if (get_.contentEquals("getlorap")) {
                    contentBytes[i] = (byte) 13;
                } else if (get_.contentEquals("getlorat")) {
                    contentBytes[i] = (byte) 15;
                } else if (get_.contentEquals("getsystime")) {
                    contentBytes[i] = (byte) 19;
                } else if (get_.contentEquals("getsbdz")) {
                    contentBytes[i] = (byte) 17;
                } else if (get_.contentEquals("getgps")) {
                    contentBytes[i] = (byte) 21;
                } else if (get_.contentEquals("getcolltime")) {
                    contentBytes[i] = (byte) 23;
                } else if (get_.contentEquals("getjzz")) {
                    contentBytes[i] = (byte) 25;
                } else if (get_.contentEquals("getxhzy")) {
                    contentBytes[i] = (byte) 27;
                } else if (get_.contentEquals("getstate")) {
                    contentBytes[i] = (byte) 33;
                }
            }
            //命令内容长度 控制域之后到校验和之前
            byte[] len_ = Helpers.intToBytes(13 + size);

            BYTES = Helpers.byteMerger(new byte[]{
                            (byte) 0xAE,//头
                            (byte) 0xBF,
                            len_[2],
                            len_[3],
                            packSerials[2],//包序号
                            packSerials[3],
                            snBytes[0],//sn
                            snBytes[1],
                            snBytes[2],
                            snBytes[3],
                            snBytes[4],
                            sysDateBytes[0],//时间
                            sysDateBytes[1],
                            sysDateBytes[2],
                            sysDateBytes[3],
                            sysDateBytes[4],
                            sysDateBytes[5]
                    }
                    , contentBytes);
        } else if ("SET".equals(command)) {
            // The length bytes are placeholders, patched once the content size is known.
            BYTES = new byte[]{
                    (byte) 0xAE,//头
                    (byte) 0xBF,
                    0x00,//长度占位
                    0x00,//长度占位
                    packSerials[2],//包序号
                    packSerials[3],
                    snBytes[0],//sn
                    snBytes[1],
                    snBytes[2],
                    snBytes[3],
                    snBytes[4],
                    sysDateBytes[0],//时间
                    sysDateBytes[1],
                    sysDateBytes[2],
                    sysDateBytes[3],
                    sysDateBytes[4],
                    sysDateBytes[5],
            };
            // Each block starts with its set type ID; blocks are appended in the fixed order of
            // the code below, not in the order of keys in the JSON data.
            List<byte[]> CONTENT_BYTES = new ArrayList<>();
            //命令内容长度 控制域之后到校验和之前
            int len = 0;
            //内容
            //szsbjg
            Integer szsbjg = param.getData().getInteger("szsbjg");
            if (szsbjg != null) {
                // Only the last two bytes of the converted value are sent.
                byte[] szsbjg_ = Helpers.intToBytes(szsbjg);
                CONTENT_BYTES.add(new byte[]{
                        0x04,
                        szsbjg_[2],
                        szsbjg_[3]
                });
            }
            //szsbip
            String szsbip = param.getData().getString("szsbip");
            if (szsbip != null) {
                // Text bytes (platform default charset) go into a 32-byte zero-filled buffer, so
                // the text must encode to at most 32 bytes; unpack strips these trailing zeros
                // when reading the matching reply.
                byte[] szsbip_ = szsbip.getBytes();
                byte[] szsbip_32 = new byte[32];
                for (int i = 0; i < szsbip_.length; i++) {
                    szsbip_32[i] = szsbip_[i];
                }
                CONTENT_BYTES.add(new byte[]{
                        0x06,
                        szsbip_32[0],
                        szsbip_32[1],
                        szsbip_32[2],
                        szsbip_32[3],
                        szsbip_32[4],
                        szsbip_32[5],
                        szsbip_32[6],
                        szsbip_32[7],
                        szsbip_32[8],
                        szsbip_32[9],
                        szsbip_32[10],
                        szsbip_32[11],
                        szsbip_32[12],
                        szsbip_32[13],
                        szsbip_32[14],
                        szsbip_32[15],
                        szsbip_32[16],
                        szsbip_32[17],
                        szsbip_32[18],
                        szsbip_32[19],
                        szsbip_32[20],
                        szsbip_32[21],
                        szsbip_32[22],
                        szsbip_32[23],
                        szsbip_32[24],
                        szsbip_32[25],
                        szsbip_32[26],
                        szsbip_32[27],
                        szsbip_32[28],
                        szsbip_32[29],
                        szsbip_32[30],
                        szsbip_32[31]
                });
            }
            //szsbport
            Integer szsbport = param.getData().getInteger("szsbport");
            if (szsbport != null) {
                byte[] szsbport_ = Helpers.intToBytes(szsbport);
                CONTENT_BYTES.add(new byte[]{
                        0x08,
                        szsbport_[2],
                        szsbport_[3]
                });
            }
            //szsbvpn
            String szsbvpn = param.getData().getString("szsbvpn");
            if (szsbvpn != null) {
                // Same 32-byte zero-padded encoding as szsbip.
                byte[] szsbvpn_ = szsbvpn.getBytes();
                byte[] szsbvpn_32 = new byte[32];
                for (int i = 0; i < szsbvpn_.length; i++) {
                    szsbvpn_32[i] = szsbvpn_[i];
                }
                CONTENT_BYTES.add(new byte[]{
                        0x0A,
                        szsbvpn_32[0],
                        szsbvpn_32[1],
                        szsbvpn_32[2],
                        szsbvpn_32[3],
                        szsbvpn_32[4],
                        szsbvpn_32[5],
                        szsbvpn_32[6],
                        szsbvpn_32[7],
                        szsbvpn_32[8],
                        szsbvpn_32[9],
                        szsbvpn_32[10],
                        szsbvpn_32[11],
                        szsbvpn_32[12],
                        szsbvpn_32[13],
                        szsbvpn_32[14],
                        szsbvpn_32[15],
                        szsbvpn_32[16],
                        szsbvpn_32[17],
                        szsbvpn_32[18],
                        szsbvpn_32[19],
                        szsbvpn_32[20],
                        szsbvpn_32[21],
                        szsbvpn_32[22],
                        szsbvpn_32[23],
                        szsbvpn_32[24],
                        szsbvpn_32[25],
                        szsbvpn_32[26],
                        szsbvpn_32[27],
                        szsbvpn_32[28],
                        szsbvpn_32[29],
                        szsbvpn_32[30],
                        szsbvpn_32[31]
                });
            }
            //szlorap
            Integer szlorap = param.getData().getInteger("szlorap");
            if (szlorap != null) {
                // Only the last byte is sent, and the same holds for szlorat, szcolltime, szjzz,
                // szxhzy, qtxj and yt below.
                byte[] szlorap_ = Helpers.intToBytes(szlorap);
                CONTENT_BYTES.add(new byte[]{
                        0x0C,
                        szlorap_[3]
                });
            }
            //szlorat
            JSONObject szlorat = param.getData().getJSONObject("szlorat");
            // When szlorat is present, both start and end must be present, since each is converted
            // and sent as one byte.
            if (szlorat != null) {
                Integer start = szlorat.getInteger("start");
                Integer end = szlorat.getInteger("end");
                byte[] start_ = Helpers.intToBytes(start);
                byte[] end_ = Helpers.intToBytes(end);
                CONTENT_BYTES.add(new byte[]{
                        0x0E,
                        start_[3],
                        end_[3]
                });
            }
            //szsbdz
            String szsbdz = param.getData().getString("szsbdz");
            if (szsbdz != null) {
                // Five BCD bytes, the form a getsbdz reply shows as hex text.
                byte[] szsbdz_ = Helpers.bcdStringToBytes(szsbdz);
                CONTENT_BYTES.add(new byte[]{
                        0x10,
                        szsbdz_[0],
                        szsbdz_[1],
                        szsbdz_[2],
                        szsbdz_[3],
                        szsbdz_[4]
                });
            }
            //szsystime
            String szsystime = param.getData().getString("szsystime");
            if (szsystime != null) {
                // Expects yyMMddHHmmss digits, giving the six bytes getTime-style decoding reads
                // back.
                byte[] szsystime_ = Helpers.bcdStringToBytes(szsystime);
                CONTENT_BYTES.add(new byte[]{
                        0x12,
                        szsystime_[0],
                        szsystime_[1],
                        szsystime_[2],
                        szsystime_[3],
                        szsystime_[4],
                        szsystime_[5]
                });
            }
            //szgps
            JSONObject szgps = param.getData().getJSONObject("szgps");
            // All four keys must be present once szgps is given, because each is unboxed into a
            // primitive. The floats are sent as raw IEEE bits in the byte, float, byte, float
            // layout of the getgps reply.
            if (szgps != null) {
                int lont = szgps.getInteger("lont");
                int latt = szgps.getInteger("latt");
                float longitude = szgps.getFloat("longitude");
                float latitude = szgps.getFloat("latitude");
                byte[] lont_ = Helpers.intToBytes(lont);
                byte[] latt_ = Helpers.intToBytes(latt);
                byte[] longitude_ = Helpers.intToBytes(Float.floatToIntBits(longitude));
                byte[] latitude_ = Helpers.intToBytes(Float.floatToIntBits(latitude));
                CONTENT_BYTES.add(new byte[]{
                        0x14,
                        lont_[3],
                        longitude_[0],
                        longitude_[1],
                        longitude_[2],
                        longitude_[3],
                        latt_[3],
                        latitude_[0],
                        latitude_[1],
                        latitude_[2],
                        latitude_[3]
                });
            }
            //szcolltime
            Integer szcolltime = param.getData().getInteger("szcolltime");
            if (szcolltime != null) {
                CONTENT_BYTES.add(new byte[]{
                        0x16,
                        Helpers.intToBytes(szcolltime)[3]
                });
            }
            //szjzz
            Integer szjzz = param.getData().getInteger("szjzz");
            if (szjzz != null) {
                CONTENT_BYTES.add(new byte[]{
                        0x18,
                        Helpers.intToBytes(szjzz)[3]
                });
            }
            //szxhzy
            Integer szxhzy = param.getData().getInteger("szxhzy");
            if (szxhzy != null) {
                CONTENT_BYTES.add(new byte[]{
                        0x1A,
                        Helpers.intToBytes(szxhzy)[3]
                });
            }
            //qtxj
            Integer qtxj = param.getData().getInteger("qtxj");
            if (qtxj != null) {
                CONTENT_BYTES.add(new byte[]{
                        0x24,
                        Helpers.intToBytes(qtxj)[3]
                });
            }
            //yt
            Integer yt = param.getData().getInteger("yt");
            if (yt != null) {
                CONTENT_BYTES.add(new byte[]{
                        0x25,
                        Helpers.intToBytes(yt)[3]
                });
            }
            //xgsjcj
            JSONObject xgsjcj = param.getData().getJSONObject("xgsjcj");
            // xgsjcj rebuilds the header: fixed bytes replace the device number, and the caller's
            // cmdTime (epoch milliseconds) replaces the server time. Blocks collected above are
            // still appended after this header.
            if (xgsjcj != null) {
                JSONArray times_ = xgsjcj.getJSONArray("times");
                List<byte[]> times = new ArrayList<>();
                for (int i = 0; i < times_.size(); i++) {
                    times.add(Helpers.bcdStringToBytes(times_.getString(i)));
                }
                int timesCount = times_.size();
                JSONArray devices_ = xgsjcj.getJSONArray("devices");
                int devicesCount = devices_.size();
                byte[] cmdTime = Helpers.bcdStringToBytes(
                        Helpers.formatDate("yyMMddHHmmss", new Date(xgsjcj.getLongValue("cmdTime"))));
                BYTES = new byte[]{
                        (byte) 0xAE,//头
                        (byte) 0xBF,
                        0x00,//长度占位
                        0x00,//长度占位
                        packSerials[2],//包序号
                        packSerials[3],
                        (byte) 0x33,//源ID
                        (byte) 0x04,
                        (byte) 0x24,//数据类
                        (byte) 0x19,
                        (byte) 0x85,//命令ID
                        cmdTime[0],
                        cmdTime[1],
                        cmdTime[2],
                        cmdTime[3],
                        cmdTime[4],
                        cmdTime[5]
                };
                // Block layout: 0x26, a one-byte count, then six bytes per time, so 2 times give 2
                // + 12 = 14 bytes; the count is cast to a byte.
                byte[] times_1 = new byte[2 + timesCount * 6];
                times_1[0] = 0x26;
                times_1[1] = (byte) timesCount;
                for (int i = 0; i < timesCount; i++) {
                    byte[] time = times.get(i);
                    times_1[2 + i * 6 + 0] = time[0];
                    times_1[2 + i * 6 + 1] = time[1];
                    times_1[2 + i * 6 + 2] = time[2];
                    times_1[2 + i * 6 + 3] = time[3];
                    times_1[2 + i * 6 + 4] = time[4];
                    times_1[2 + i * 6 + 5] = time[5];
                }
                // A one-byte device count, then five BCD bytes per device, so 3 devices give 16
                // bytes; times and devices are merged into one content entry.
                byte[] devices_1 = new byte[1 + devicesCount * 5];
                devices_1[0] = (byte) devicesCount;
                for (int i = 0; i < devicesCount; i++) {
                    byte[] device = Helpers.bcdStringToBytes(devices_.getString(i));
                    devices_1[1 + i * 5 + 0] = device[0];
                    devices_1[1 + i * 5 + 1] = device[1];
                    devices_1[1 + i * 5 + 2] = device[2];
                    devices_1[1 + i * 5 + 3] = device[3];
                    devices_1[1 + i * 5 + 4] = device[4];
                }
                CONTENT_BYTES.add(Helpers.byteMerger(times_1, devices_1));
            }
            // len ends up as the total size of all content blocks, which is what the length field
            // needs beyond the fixed 13.
            for (byte[] content : CONTENT_BYTES) {
                len += content.length;
                BYTES = Helpers.byteMerger(BYTES, content);
            }
            // szsbjg alone adds 3 content bytes, giving 13 + 3 = 16, written as 0x00 0x10 into the
            // placeholders.
            byte[] lenBytes = Helpers.intToBytes(len + 13);
            BYTES[2] = lenBytes[2];
            BYTES[3] = lenBytes[3];
            // Zero checksum slot, filled by the summing step at the end.
            byte[] CHECK_SUM = new byte[]{(byte) 0x00};
            BYTES = Helpers.byteMerger(BYTES, CHECK_SUM);
        } else if ("RESET".equals(command)) {
            // Fixed length 0x0E = 14 = 13 + one command byte; the trailing 0x00 is the checksum
            // slot.
            BYTES = new byte[]{
                    (byte) 0xAE,//头
                    (byte) 0xBF,
                    0x00,//长度
                    (byte) 0x0E,//长度
                    packSerials[2],//包序号
                    packSerials[3],
                    snBytes[0],//sn
                    snBytes[1],
                    snBytes[2],
                    snBytes[3],
                    snBytes[4],
                    sysDateBytes[0],//时间
                    sysDateBytes[1],
                    sysDateBytes[2],
                    sysDateBytes[3],
                    sysDateBytes[4],
                    sysDateBytes[5],
                    0x1C,
                    0x00
            };
        } else if ("REBOOT".equals(command)) {
            BYTES = new byte[]{
                    (byte) 0xAE,//头
                    (byte) 0xBF,
                    0x00,//长度
                    (byte) 0x0E,//长度
                    packSerials[2],//包序号
                    packSerials[3],
                    snBytes[0],//sn
                    snBytes[1],
                    snBytes[2],
                    snBytes[3],
                    snBytes[4],
                    sysDateBytes[0],//时间
                    sysDateBytes[1],
                    sysDateBytes[2],
                    sysDateBytes[3],
                    sysDateBytes[4],
                    sysDateBytes[5],
                    0x1D,
                    0x00
            };
        } else if ("UPDATE".equals(command)) {
            // "val" is required; only its last byte is sent, so the length is 0x0F = 13 + command
            // byte + value byte.
            byte[] val__ = Helpers.intToBytes(param.getData().getInteger("val"));
            BYTES = new byte[]{
                    (byte) 0xAE,//头
                    (byte) 0xBF,
                    0x00,//长度
                    (byte) 0x0F,//长度
                    packSerials[2],//包序号
                    packSerials[3],
                    snBytes[0],//sn
                    snBytes[1],
                    snBytes[2],
                    snBytes[3],
                    snBytes[4],
                    sysDateBytes[0],//时间
                    sysDateBytes[1],
                    sysDateBytes[2],
                    sysDateBytes[3],
                    sysDateBytes[4],
                    sysDateBytes[5],
                    0x1E,
                    val__[3],
                    0x00
            };
        } else if ("RGUD".equals(command)) {
            // Same layout as UPDATE with command byte 0x1F.
            byte[] val__ = Helpers.intToBytes(param.getData().getInteger("val"));
            BYTES = new byte[]{
                    (byte) 0xAE,//头
                    (byte) 0xBF,
                    0x00,//长度
                    (byte) 0x0F,//长度
                    packSerials[2],//包序号
                    packSerials[3],
                    snBytes[0],//sn
                    snBytes[1],
                    snBytes[2],
                    snBytes[3],
                    snBytes[4],
                    sysDateBytes[0],//时间
                    sysDateBytes[1],
                    sysDateBytes[2],
                    sysDateBytes[3],
                    sysDateBytes[4],
                    sysDateBytes[5],
                    0x1F,
                    val__[3],
                    0x00
            };
        } else if ("RGCD".equals(command)) {
            // Same layout as UPDATE with command byte 0x20.
            byte[] val__ = Helpers.intToBytes(param.getData().getInteger("val"));
            BYTES = new byte[]{
                    (byte) 0xAE,//头
                    (byte) 0xBF,
                    0x00,//长度
                    (byte) 0x0F,//长度
                    packSerials[2],//包序号
                    packSerials[3],
                    snBytes[0],//sn
                    snBytes[1],
                    snBytes[2],
                    snBytes[3],
                    snBytes[4],
                    sysDateBytes[0],//时间
                    sysDateBytes[1],
                    sysDateBytes[2],
                    sysDateBytes[3],
                    sysDateBytes[4],
                    sysDateBytes[5],
                    0x20,
                    val__[3],
                    0x00
            };
        } else if ("GETZYCLSJ".equals(command)) {
            // No parameters, so the length is the same 0x0E as RESET.
            BYTES = new byte[]{
                    (byte) 0xAE,//头
                    (byte) 0xBF,
                    0x00,//长度
                    (byte) 0x0E,//长度
                    packSerials[2],//包序号
                    packSerials[3],
                    snBytes[0],//sn
                    snBytes[1],
                    snBytes[2],
                    snBytes[3],
                    snBytes[4],
                    sysDateBytes[0],//时间
                    sysDateBytes[1],
                    sysDateBytes[2],
                    sysDateBytes[3],
                    sysDateBytes[4],
                    sysDateBytes[5],
                    0x22,//命令ID
                    0x00//校验和
            };
        } else if ("GETZYYSSJ".equals(command)) {
            // "val" is epoch milliseconds, formatted as yyMMddHHmmss and BCD-encoded into six
            // bytes; the length is 0x14 = 20 = 13 + 1 + 6.
            long val = param.getData().getLong("val");
            byte[] val__ = Helpers.bcdStringToBytes(Helpers.formatDate("yyMMddHHmmss", new Date(val)));
            BYTES = new byte[]{
                    (byte) 0xAE,//头
                    (byte) 0xBF,
                    0x00,//长度
                    (byte) 0x14,//长度
                    packSerials[2],//包序号
                    packSerials[3],
                    snBytes[0],//sn
                    snBytes[1],
                    snBytes[2],
                    snBytes[3],
                    snBytes[4],
                    sysDateBytes[0],//时间
                    sysDateBytes[1],
                    sysDateBytes[2],
                    sysDateBytes[3],
                    sysDateBytes[4],
                    sysDateBytes[5],
                    0x23,//命令ID
                    val__[0],
                    val__[1],
                    val__[2],
                    val__[3],
                    val__[4],
                    val__[5],
                    0x00//校验和
            };
        } else if ("RESP_01".equals(command)) {
            // Acknowledgement built as hex text rather than a byte array: the type byte 01 and
            // status 00 follow the header, and "00" is appended as the checksum slot. Its length
            // 13 + 2 = 15 becomes the text "f", padded by addZero to four characters.
            List<String> responseContent = new ArrayList<>();
            int len = 0;
            responseContent.add("01");
            responseContent.add("00");
            len += 2;
            byte[] packe = new byte[]{packSerials[2], packSerials[3]};
            String s = "AEBF" + StringUtils.addZero(Integer.toHexString(13 + len), 4)
                    + HexUtil.formatHexString(packe)
                    + HexUtil.formatHexString(snBytes)
                    + HexUtil.formatHexString(sysDateBytes);
            for (String item : responseContent) {
                s += item;
            }
            byte[] bb1 = HexUtil.hexStringToBytes((s + "00").toUpperCase());
            BYTES = bb1;
        } else if ("RESP_02".equals(command)) {
            // Same acknowledgement as RESP_01 with type byte 02.
            List<String> responseContent = new ArrayList<>();
            int len = 0;
            responseContent.add("02");
            responseContent.add("00");
            len += 2;
            byte[] packe = new byte[]{packSerials[2], packSerials[3]};
            String s = "AEBF" + StringUtils.addZero(Integer.toHexString(13 + len), 4)
                    + HexUtil.formatHexString(packe)
                    + HexUtil.formatHexString(snBytes)
                    + HexUtil.formatHexString(sysDateBytes);
            for (String item : responseContent) {
                s += item;
            }
            byte[] bb1 = HexUtil.hexStringToBytes((s + "00").toUpperCase());
            BYTES = bb1;
        } else if ("RESP_03".equals(command)) {
            // Same acknowledgement as RESP_01 with type byte 03.
            List<String> responseContent = new ArrayList<>();
            int len = 0;
            responseContent.add("03");
            responseContent.add("00");
            len += 2;
            byte[] packe = new byte[]{packSerials[2], packSerials[3]};
            String s = "AEBF" + StringUtils.addZero(Integer.toHexString(13 + len), 4)
                    + HexUtil.formatHexString(packe)
                    + HexUtil.formatHexString(snBytes)
                    + HexUtil.formatHexString(sysDateBytes);
            for (String item : responseContent) {
                s += item;
            }
            byte[] bb1 = HexUtil.hexStringToBytes((s + "00").toUpperCase());
            BYTES = bb1;
        } else if ("RESP_28".equals(command)) {
            // Same acknowledgement as RESP_01 with type byte 28 (hex text, so the byte sent is
            // 0x28).
            List<String> responseContent = new ArrayList<>();
            int len = 0;
            responseContent.add("28");
            responseContent.add("00");
            len += 2;
            byte[] packe = new byte[]{packSerials[2], packSerials[3]};
            String s = "AEBF" + StringUtils.addZero(Integer.toHexString(13 + len), 4)
                    + HexUtil.formatHexString(packe)
                    + HexUtil.formatHexString(snBytes)
                    + HexUtil.formatHexString(sysDateBytes);
            for (String item : responseContent) {
                s += item;
            }
            byte[] bb1 = HexUtil.hexStringToBytes((s + "00").toUpperCase());
            BYTES = bb1;
        } else if ("GETLOG".equals(command)) {
            // "val" is a BCD digit string, and only its first three bytes are sent; the length is
            // 0x11 = 17 = 13 + 1 + 3.
            byte[] time = Helpers.bcdStringToBytes(param.getData().getString("val"));
            BYTES = new byte[]{
                    (byte) 0xAE,//头
                    (byte) 0xBF,
                    0x00,//长度
                    (byte) 0x11,//长度
                    packSerials[2],//包序号
                    packSerials[3],
                    snBytes[0],//sn
                    snBytes[1],
                    snBytes[2],
                    snBytes[3],
                    snBytes[4],
                    sysDateBytes[0],//时间
                    sysDateBytes[1],
                    sysDateBytes[2],
                    sysDateBytes[3],
                    sysDateBytes[4],
                    sysDateBytes[5],
                    0x27,
                    time[0],
                    time[1],
                    time[2],
                    0x00
            };
        }

        // Every branch leaves a zero last byte, which here receives the sum of all bytes from
        // index 4 (the serial) up to that last byte, wrapping at 256 through the byte cast. Header
        // and length bytes are left out, so bytes 0x01, 0x02 and 0xFF give 0x102, stored as 0x02.
        if (!(BYTES == null)) {
            //校验和
            int len = BYTES.length - 1;
            for (int i = 4; i < len; i++) {
                BYTES[len] = (byte) (BYTES[len] + BYTES[i]);
            }
        }

        TCommand obj = null;
        if (BYTES != null) {
            // Uses the caller's device number as given, not the 10-character cut, along with the
            // frame as hex text and the caller's command id.
            obj = new TCommand(param.getSn(), Helpers.bytesToHex(BYTES), 1, 0, param.getCmdid());
        }

        return obj;
    }
}
