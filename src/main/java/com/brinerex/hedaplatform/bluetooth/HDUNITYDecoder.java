/*
 * Turns raw device frames into TPacket objects and turns platform requests into hex-encoded
 * command frames carried by TCommand objects. unpack reads a fixed 23-byte header (serial number,
 * firmware byte, BCD clock, function code, encryption flag and body length) and decrypts the body
 * when the flag is 1. It then walks the tag-length-value groups chosen by the function code,
 * adding sensors or building a JSON result keyed by parameter names. check inspects only the two
 * head bytes and the last byte of a buffer whose frame starts at index 0. getCommand writes a
 * shared 20-byte prefix, method-specific length fields and items, then the checksum before the
 * 0x16 tail; for SET, private helpers fill one shared list whose item lengths mostly match what
 * unpack's function-code-4 branch reads back.
 */
package com.brinerex.hedaplatform.bluetooth;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brinerex.hedaplatform.util.StringUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Frame decoder for the HDTLV protocol: reads the header, decrypts the body when needed and
 * fills the packet for each message type.
 * <p>
 * Builds outbound command frames (0x68 0x86 head, checksum, 0x16 tail) from a CommandParam and
 * checks the delimiters of inbound frames.
 * <p>
 * Builds outgoing command frames from the key/value data in a CommandParam. Each private method
 * reads numbered slots of keys and appends one byte array per complete slot to the caller's list.
 * A slot with any key missing is skipped without notice. Frames are appended in slot-number order,
 * not in order of the index value they carry.
 */
public class HDUNITYDecoder {
    /**
     * Protocol tag handed to every TPacket that unpack creates, both the initial PPP packet and
     * the CMR packets that replace it in some branches.
     */
    public final static String PROTO = "HDTLV";
    final static String description = "蓝湖大小表统一协议";

    /**
     * Expects the reader index to sit on the first head byte. It consumes the 23-byte header and
     * then exactly len body bytes, leaving the checksum and tail unread in bf. The result is the
     * PPP packet created below unless function code 6, 1 or 4 swaps in a CMR packet. An unknown
     * function code returns the PPP packet holding only the firmware sensor.
     */
    public TPacket unpack(ByteBuf bf) {
        // The two head bytes are skipped without a test; only check compares them with 0x68 and
        // 0x86, the values getCommand writes in the same place.
        bf.skipBytes(2);//桢起始符
        byte[] imei = new byte[7];
        bf.readBytes(imei);
        // The hex text of the seven serial bytes is parsed as a decimal long, so every nibble must
        // be a decimal digit or parseLong throws NumberFormatException. Leading zero digits vanish
        // from the key, so bytes 00 00 12 34 56 78 90 give the serial 1234567890.
        long sbh = Long.parseLong(Helpers.bytesToHexString(imei));
        // Firmware version byte, which sits where getCommand writes the constant 1; it is reported
        // below as the XV sensor.
        short hsv = bf.readUnsignedByte();//固件版本
        // Each clock byte goes through Helpers.BCD, and the year gets 2000 added, so a decoded 24
        // becomes 2024.
        int yr = Helpers.BCD(bf.readUnsignedByte()) + 2000;
        // Calendar months are zero-based, so a decoded month of 1 becomes 0 for January and 12
        // becomes 11 for December.
        int mn = Helpers.BCD(bf.readUnsignedByte()) - 1;
        int dt = Helpers.BCD(bf.readUnsignedByte());
        int hrs = Helpers.BCD(bf.readUnsignedByte());
        int min = Helpers.BCD(bf.readUnsignedByte());
        int sec = Helpers.BCD(bf.readUnsignedByte());
        // Calendar.getInstance uses the JVM default time zone and is lenient, so out-of-range
        // fields roll over instead of failing; a decoded day of 32 in January lands on 1 February.
        Calendar c = Calendar.getInstance();
        c.set(yr, mn, dt, hrs, min, sec);
        // set(...) keeps the milliseconds of the current instant, so they are cleared here;
        // without this, two decodes of the same frame would give different timestamps.
        c.set(Calendar.MILLISECOND, 0);
        // Epoch milliseconds of the header clock read in the default time zone; despite the
        // variable name, the same bytes give different values on servers set to different zones.
        long utc = c.getTime().getTime();
        // Starts as a PPP packet keyed by the decimal serial; the XV sensor added next is lost
        // whenever a later branch assigns a new CMR packet to this variable.
        TPacket packet = new TPacket(TPacket.VType.PPP, PROTO, String.valueOf(sbh), utc);
        packet.sensors.add(new TSensor("XV", (int) hsv));
        // Selects the branch below: 2, 3 and 5 carry measurement groups, 6 a control result, 7 a
        // query reply, 1 per-parameter status codes and 4 parameter values.
        short fc = bf.readUnsignedByte();//方向功能码
        // Skips the byte at the position where getCommand writes the low 8 bits of its sequence
        // number.
        bf.skipBytes(1);
        // Encryption flag; only the value 1 triggers decryption. In frames built by getCommand
        // this position holds 0x00, and the flag is copied to packet.encryptFlag just before
        // returning.
        short ejc = bf.readUnsignedByte();
        // Skips the two bytes that hold 0x80 and 0x00 in getCommand frames, leaving the reader on
        // the two-byte body length.
        bf.skipBytes(2);
        // Body length as an unsigned big-endian short, Netty's default byte order, so 0 to 65535
        // bytes; for an encrypted body it counts cipher bytes.
        int len = bf.readUnsignedShort();
        byte[] item;
        if (ejc == 1) {
            byte[] ny = new byte[len];
            bf.readBytes(ny);
            // The cipher bytes are decrypted by Encrypt.Aes256Decode with a key built from a
            // string constant in the platform default charset; the plain result becomes the body,
            // and its length can differ from len.
            item = Encrypt.Aes256Decode(ny, "AES_KEY_PLACEHOLDER".getBytes());
        } else {
            // Unencrypted body: exactly len bytes are copied, and too few readable bytes make
            // readBytes throw IndexOutOfBoundsException.
            item = new byte[len];
            bf.readBytes(item);
        }
        // The body gets its own buffer so reader indices below start at 0; every end value read
        // from it is an offset from the start of the body, not from the frame.
        ByteBuf bb = Unpooled.copiedBuffer(item);
        if (fc == 2 || fc == 5 || fc == 3) {// 客户端发送到服务器的数据帧 , 服务器发送到客户端的数据帧; 数据主动上传包
            // The first two body bytes give the offset at which groups stop; each loop pass reads
            // one group-type byte and then that group's own length and items.
            int end = bb.readUnsignedShort();
            while (bb.readerIndex() < end) {
                // A type byte with no case here consumes only itself, and the loop then treats the
                // following byte as the next type byte.
                switch (bb.readUnsignedByte()) {
                    case 0x01:
                        // n1 is the byte length of this group's items, and i1 counts bytes
                        // consumed, including each one-byte item id, so the loop ends once i1
                        // reaches n1.
                        int n1 = bb.readUnsignedShort();
                        int i1 = 0;
                        // An id outside 0x00 to 0x04 adds only its own byte to i1, so the byte
                        // after it is read as the next id. If item sizes overshoot n1 the loop
                        // still stops, with the reader past the group's end.
                        while (n1 > 0 && n1 > i1) {
                            short sid = bb.readUnsignedByte();
                            i1 += 1;
                            switch (sid) {
                                case 0x00:
                                    // Counting before reading is harmless because i1 is only
                                    // compared at the top of the loop.
                                    i1 += 8;
                                    byte[] sii = new byte[8];
                                    bb.readBytes(sii);
                                    // IMSI is reported as the hex text of 8 bytes, 16 characters
                                    // long.
                                    packet.sensors.add(new TSensor("IMSI", Helpers.bytesToHexString(sii)));
                                    break;
                                case 0x01:
                                    i1 += 8;
                                    byte[] sie = new byte[8];
                                    bb.readBytes(sie);
                                    // The same 8-byte hex form, reported as IMEI; it is separate
                                    // from the 7-byte serial in the header, which stays the packet
                                    // key.
                                    packet.sensors.add(new TSensor("IMEI", Helpers.bytesToHexString(sie)));
                                    break;
                                case 0x02:
                                    i1 += 2;
                                    // TC is a two-byte unsigned value, 0 to 65535.
                                    packet.sensors.add(new TSensor("TC", bb.readUnsignedShort()));
                                    break;
                                case 0x03:
                                    i1 += 3;
                                    // The three bytes are read left to right; the first two print
                                    // as plain decimal and only the third goes through
                                    // Helpers.BCD, so 1, 2 and a third decoding to 5 give "1.2.5".
                                    // A short followed by "." is string concatenation, not
                                    // addition.
                                    packet.sensors.add(new TSensor("SV", bb.readUnsignedByte() + "." + bb.readUnsignedByte() + "." + Helpers.BCD(bb.readUnsignedByte())));
                                    break;
                                case 0x04:
                                    // 13 bytes in all: 8 decoded as text with the platform default
                                    // charset, followed by 5 bytes as 10 hex characters, joined
                                    // into one WM string.
                                    i1 += 13;
                                    byte[] smi = new byte[8];
                                    bb.readBytes(smi);
                                    byte[] sci = new byte[5];
                                    bb.readBytes(sci);
                                    packet.sensors.add(new TSensor("WM", (new String(smi) + Helpers.bytesToHexString(sci))));
                                    break;
                            }
                        }
                        break;
                    // Group 0x02 carries radio and sensor values; fp4t and p4 are reset every time
                    // a 0x02 group starts, so a P4 value and its time must arrive in the same
                    // group.
                    case 0x02:
                        int n2 = bb.readUnsignedShort();
                        int i2 = 0;
                        long fp4t = 0;
                        int p4 = 0;
                        while (n2 > 0 && n2 > i2) {
                            short pid = bb.readUnsignedByte();
                            i2 += 1;
                            switch (pid) {
                                case 0x00:
                                    i2 += 6;
                                    // Six bytes: RSRP and SNR as signed shorts, so negative
                                    // readings stay negative, then CC and CSQ as unsigned bytes.
                                    packet.sensors.add(new TSensor("RSRP", bb.readShort()));
                                    packet.sensors.add(new TSensor("SNR", bb.readShort()));
                                    packet.sensors.add(new TSensor("CC", bb.readUnsignedByte()));
                                    packet.sensors.add(new TSensor("CSQ", bb.readUnsignedByte()));
                                    break;
                                case 0x01:
                                    i2 += 2;
                                    // V is an unsigned two-byte value.
                                    packet.sensors.add(new TSensor("V", bb.readUnsignedShort()));
                                    break;
                                case 0x02:
                                    i2 += 2;
                                    // The raw temperature is signed; -1 (0xFFFF) is passed on as
                                    // 65535, and any other raw value is multiplied by 100, so 25
                                    // gives 2500 and -3 gives -300.
                                    int tm = bb.readShort();
                                    if (tm == -1) {
                                        packet.sensors.add(new TSensor("TEM", 0xFFFF));
                                    } else {
                                        packet.sensors.add(new TSensor("TEM", (tm * 100)));
                                    }
                                    break;
                                case 0x03:
                                    i2 += 4;
                                    // P1 to P3 are unsigned 32-bit values held in a long, so
                                    // 0xFFFFFFFF arrives as 4294967295 rather than -1.
                                    packet.sensors.add(new TSensor("P1", bb.readUnsignedInt()));
                                    break;
                                case 0x04:
                                    i2 += 4;
                                    packet.sensors.add(new TSensor("P2", bb.readUnsignedInt()));
                                    break;
                                case 0x05:
                                    i2 += 4;
                                    packet.sensors.add(new TSensor("P3", bb.readUnsignedInt()));
                                    break;
                                case 0x06:
                                    i2 += 2;
                                    int p = bb.readUnsignedShort();
                                    // P4 is reported only once both its value and its time are
                                    // known. With 0x06 then 0x07 the sensor is added in the 0x07
                                    // case; with 0x07 then 0x06 it is added here. A P4 of 0 is
                                    // never reported, and a repeated 0x06 adds another sensor.
                                    p4 = p;
                                    if (p4 != 0 && fp4t != 0) {
                                        packet.sensors.add(new TSensor("P4", p4, fp4t));
                                    }
                                    break;
                                case 0x07:
                                    i2 += 3;
                                    // The 0x07 item carries only hours, minutes and seconds; the
                                    // year, month and day come from the frame header, so the P4
                                    // time always shares the header's date.
                                    int hrs1 = Helpers.BCD(bb.readUnsignedByte());
                                    int min1 = Helpers.BCD(bb.readUnsignedByte());
                                    int sec1 = Helpers.BCD(bb.readUnsignedByte());
                                    Calendar c1 = Calendar.getInstance();
                                    c1.set(yr, mn, dt, hrs1, min1, sec1);
                                    c1.set(Calendar.MILLISECOND, 0);
                                    // fp4t stays 0 until a 0x07 item arrives, which is what the
                                    // check in the 0x06 case relies on.
                                    fp4t = c1.getTime().getTime();
                                    if (p4 != 0) {
                                        packet.sensors.add(new TSensor("P4", p4, fp4t));
                                    }
                                    break;
                            }
                        }
                        break;
                    // Group 0x05 holds three status bytes and two optional events, each with a
                    // date stamp and a count.
                    case 0x05:
                        int n5 = bb.readUnsignedShort();
                        int i5 = 0;
                        while (n5 > 0 && n5 > i5) {
                            short fid = bb.readUnsignedByte();
                            i5 += 1;
                            switch (fid) {
                                case 0x00:
                                    i5 += 1;
                                    // B1, B2 and B3 are single unsigned bytes.
                                    packet.sensors.add(new TSensor("B1", bb.readUnsignedByte()));
                                    break;
                                case 0x01:
                                    i5 += 1;
                                    packet.sensors.add(new TSensor("B2", bb.readUnsignedByte()));
                                    break;
                                case 0x02:
                                    i5 += 1;
                                    packet.sensors.add(new TSensor("B3", bb.readUnsignedByte()));
                                    break;
                                case 0x03:
                                    // This item always counts 9 bytes: the flag, 6 BCD clock bytes
                                    // and a 2-byte count. When the flag is not 1 those 8 bytes are
                                    // skipped unread, which keeps the reader in step with i5.
                                    i5 += 9;
                                    short ost = bb.readUnsignedByte();
                                    packet.sensors.add(new TSensor("B4", (int) ost));
                                    if (ost == 0x01) {
                                        // Same BCD clock decoding as the header: 2000 is added to
                                        // the year and the month is made zero-based.
                                        int yr1 = Helpers.BCD(bb.readUnsignedByte()) + 2000;
                                        int mn1 = Helpers.BCD(bb.readUnsignedByte()) - 1;
                                        int dt1 = Helpers.BCD(bb.readUnsignedByte());
                                        int hrs1 = Helpers.BCD(bb.readUnsignedByte());
                                        int min1 = Helpers.BCD(bb.readUnsignedByte());
                                        int sec1 = Helpers.BCD(bb.readUnsignedByte());
                                        Calendar c1 = Calendar.getInstance();
                                        c1.set(yr1, mn1, dt1, hrs1, min1, sec1);
                                        c1.set(Calendar.MILLISECOND, 0);
                                        long utc1 = c1.getTime().getTime();
                                        // OCT is kept as text formatted with the pattern
                                        // yyyy-MM-dd HH:mm:ss, not as epoch milliseconds; OC is
                                        // the 2-byte count after the clock.
                                        packet.sensors.add(new TSensor("OCT", Helpers.formatDate("yyyy-MM-dd HH:mm:ss", new Date(utc1))));
                                        packet.sensors.add(new TSensor("OC", bb.readUnsignedShort()));
                                    } else {
                                        bb.skipBytes(8);
                                    }
                                    break;
                                case 0x04:
                                    // The 0x04 item has the same 9-byte shape as 0x03 but reports
                                    // B5, RFT and RF.
                                    i5 += 9;
                                    short sot = bb.readUnsignedByte();
                                    packet.sensors.add(new TSensor("B5", (int) sot));
                                    if (sot == 0x01) {
                                        int yr1 = Helpers.BCD(bb.readUnsignedByte()) + 2000;
                                        int mn1 = Helpers.BCD(bb.readUnsignedByte()) - 1;
                                        int dt1 = Helpers.BCD(bb.readUnsignedByte());
                                        int hrs1 = Helpers.BCD(bb.readUnsignedByte());
                                        int min1 = Helpers.BCD(bb.readUnsignedByte());
                                        int sec1 = Helpers.BCD(bb.readUnsignedByte());
                                        Calendar c1 = Calendar.getInstance();
                                        c1.set(yr1, mn1, dt1, hrs1, min1, sec1);
                                        c1.set(Calendar.MILLISECOND, 0);
                                        long utc1 = c1.getTime().getTime();
                                        packet.sensors.add(new TSensor("RFT", Helpers.formatDate("yyyy-MM-dd HH:mm:ss", new Date(utc1))));
                                        packet.sensors.add(new TSensor("RF", bb.readUnsignedShort()));
                                    } else {
                                        bb.skipBytes(8);
                                    }
                                    break;
                            }
                        }
                        break;
                    // Group 0x06 holds sample series. After the length come a 6-byte BCD start
                    // time, a unit byte, a 2-byte step and a record count, and those 10 bytes are
                    // why i6 starts at 10 rather than 0.
                    case 0x06:
                        int n6 = bb.readUnsignedShort();
                        int i6 = 10;
                        int yr2 = Helpers.BCD(bb.readUnsignedByte()) + 2000;
                        int mn2 = Helpers.BCD(bb.readUnsignedByte()) - 1;
                        int dt2 = Helpers.BCD(bb.readUnsignedByte());
                        int hrs2 = Helpers.BCD(bb.readUnsignedByte());
                        int min2 = Helpers.BCD(bb.readUnsignedByte());
                        int sec2 = Helpers.BCD(bb.readUnsignedByte());
                        Calendar c2 = Calendar.getInstance();
                        c2.set(yr2, mn2, dt2, hrs2, min2, sec2);
                        c2.set(Calendar.MILLISECOND, 0);
                        // et is the timestamp of the first record in every channel of this group.
                        long et = c2.getTime().getTime();
                        short tu = bb.readUnsignedByte();
                        long th = bb.readUnsignedShort();
                        // Unit 0 means the step is in minutes and 1 means seconds; any other unit
                        // leaves the raw number as milliseconds. Unit 0 with a step of 15 gives
                        // 900000 ms.
                        if (tu == 0x00) {
                            th = th * 60 * 1000;
                        } else if (tu == 0x01) {
                            th = th * 1000;
                        }
                        // Every channel in the group carries the same number of records.
                        short rc = bb.readUnsignedByte();
                        while (n6 > 0 && n6 > i6) {
                            // Each channel starts with a value type and a channel number, which
                            // together add 2 to i6 before the values.
                            short vt = bb.readUnsignedByte();
                            i6 += 2;
                            short ech = bb.readUnsignedByte();
                            // Sensor names are a type letter plus the channel number, so type 1 on
                            // channel 3 is "A3". Record j is stamped et + j * th, so with a
                            // 15-minute step the third record (j = 2) lies 30 minutes after et.
                            if (vt == 0x01) {
                                // Types 1 and 5 read 4-byte unsigned values, 2 one byte, 3 four
                                // bytes of float bits and 4 two bytes; i6 grows by record count
                                // times that size. A type outside 1 to 5 reads no values, so its
                                // records are taken as the next channel header.
                                i6 += rc * 4;
                                for (int j = 0; j < rc; j++) {
                                    // j * th multiplies an int by a long, so the product is a long
                                    // and does not wrap for large steps.
                                    packet.sensors.add(new TSensor("A" + ech, bb.readUnsignedInt(), j * th + et));
                                }
                            } else if (vt == 0x02) {
                                i6 += rc * 1;
                                for (int k = 0; k < rc; k++) {
                                    packet.sensors.add(new TSensor("K" + ech, bb.readUnsignedByte(), k * th + et));
                                }
                            } else if (vt == 0x03) {
                                i6 += rc * 4;
                                for (int k = 0; k < rc; k++) {
                                    // Float.intBitsToFloat reinterprets the 4 bytes as an IEEE 754
                                    // float, so bits 0x3F800000 give 1.0.
                                    packet.sensors.add(new TSensor("F" + ech, Float.intBitsToFloat(bb.readInt()), k * th + et));
                                }
                            } else if (vt == 0x04) {
                                i6 += rc * 2;
                                for (int k = 0; k < rc; k++) {
                                    packet.sensors.add(new TSensor("Q" + ech, bb.readUnsignedShort(), k * th + et));
                                }
                            } else if (vt == 0x05) {
                                i6 += rc * 4;
                                for (int k = 0; k < rc; k++) {
                                    packet.sensors.add(new TSensor("M" + ech, bb.readUnsignedInt(), k * th + et));
                                }
                            }
                        }
                        break;
                }
            }
        } else if (fc == 6) {//主动测量指令 执控结果主动上传数据包(0x06)
            // The first two body bytes decide the result form; zero yields a CMR packet whose tc
            // entry carries only code 0.
            if (bb.readUnsignedShort() == 0) {
                // The PPP packet, with its XV sensor, is dropped for a new CMR packet.
                packet = new TPacket(TPacket.VType.CMR, PROTO, String.valueOf(sbh), utc);
                JSONObject json = new JSONObject();
                packet.code = 0;
                // The tc value is itself a JSON string, so the stored result nests one JSON
                // document inside another as escaped text.
                json.put("tc", JSON.toJSONString(new CMDResult.Content(0)));
                packet.result = json.toString();
            } else {
                int mea = bb.readUnsignedByte();//数据类型编号
                // Only a data type other than 1 is handled; for type 1 the method returns the PPP
                // packet carrying just the XV sensor.
                if (mea != 0x01) {//采集数据上传
                    // dl bytes of sample data are taken as one block and passed on as hex text
                    // under content, without further parsing.
                    int dl = bb.readUnsignedShort();//采集数据长度
                    byte[] sd = new byte[dl];
                    bb.readBytes(sd);
                    packet = new TPacket(TPacket.VType.CMR, PROTO, String.valueOf(sbh), utc);
                    JSONObject json = new JSONObject();
                    packet.code = 0;
                    JSONObject data = new JSONObject();
                    data.put("content", Helpers.bytesToHexString(sd));
                    json.put("tc", JSON.toJSONString(new CMDResult.Content(0, null, data)));
                    packet.result = json.toString();
                }
            }
        } else if (fc == 7) {//在线查询指令数据返回
            // Same end-offset rule as the measurement branch: categories are read while the reader
            // stays below endc.
            int endc = bb.readUnsignedShort();
            while (bb.readerIndex() < endc) {
                int cate = bb.readUnsignedByte();//指令类别
                // Only category 0x01 is parsed; any other category consumes just its own byte, so
                // the next byte is read as a category.
                if (cate == 0x01) {//基站信息
                    int n7 = bb.readUnsignedShort();
                    int i7 = 0;
                    // The item loop matches group 0x01 under function codes 2, 3 and 5 and adds to
                    // the same PPP packet, so a query reply yields IMSI, IMEI, TC, SV and WM
                    // sensors.
                    while (n7 > 0 && n7 > i7) {
                        short sid = bb.readUnsignedByte();
                        i7 += 1;
                        switch (sid) {
                            case 0x00:
                                i7 += 8;
                                byte[] sii = new byte[8];
                                bb.readBytes(sii);
                                packet.sensors.add(new TSensor("IMSI", Helpers.bytesToHexString(sii)));
                                break;
                            case 0x01:
                                i7 += 8;
                                byte[] sie = new byte[8];
                                bb.readBytes(sie);
                                packet.sensors.add(new TSensor("IMEI", Helpers.bytesToHexString(sie)));
                                break;
                            case 0x02:
                                i7 += 2;
                                packet.sensors.add(new TSensor("TC", bb.readUnsignedShort()));
                                break;
                            case 0x03:
                                i7 += 3;
                                packet.sensors.add(new TSensor("SV", bb.readUnsignedByte() + "." + bb.readUnsignedByte() + "." + Helpers.BCD(bb.readUnsignedByte())));
                                break;
                            case 0x04:
                                i7 += 13;
                                byte[] smi = new byte[8];
                                bb.readBytes(smi);
                                byte[] sci = new byte[5];
                                bb.readBytes(sci);
                                packet.sensors.add(new TSensor("WM", (new String(smi) + Helpers.bytesToHexString(sci))));
                                break;
                        }
                    }
                }
            }
        } else if (fc == 1) {// 指令执行结果: 每个参数返回一个状态码
            // Offset at which the status groups end.
            int endr = bb.readUnsignedShort();
            // A CMR packet replaces the PPP packet before any group is read, so this branch never
            // returns the XV sensor.
            packet = new TPacket(TPacket.VType.CMR, PROTO, String.valueOf(sbh), utc);
            JSONObject jsonr = new JSONObject();
            while (bb.readerIndex() < endr) {
                // Only groups of type 0x04 are read; any other byte consumes only itself, and the
                // loop moves on one byte at a time.
                if (bb.readUnsignedByte() != 0x04) {
                    continue;
                }
                // Each entry is three bytes (parameter type, index and status), and ir counts them
                // against nr.
                int nr = bb.readUnsignedShort();
                int ir = 0;
                while (nr > 0 && nr > ir) {
                    short rtype = bb.readUnsignedByte();
                    // The index is appended to the key for parameters that exist several times, so
                    // type 0x06 with index 2 gives getfwqdz2; single parameters such as getsbh
                    // ignore it. The names match the keys written by the function code 4 branch.
                    short rxh = bb.readUnsignedByte();//索引号
                    ir += 2;
                    // result key of the parameter; null for types without one
                    String key;
                    // A type with no name here, such as 0x0C, still has its status byte read, so
                    // the next entry stays aligned; it only adds nothing to the result.
                    switch (rtype) {
                        case 0x00: key = "getsbh"; break;
                        case 0x01: key = "getmy"; break;
                        case 0x02: key = "gettime"; break;
                        case 0x03: key = "getsjbcsj"; break;
                        case 0x04: key = "getkeytype"; break;
                        case 0x05: key = "getmcdl" + rxh; break;
                        case 0x06: key = "getfwqdz" + rxh; break;
                        case 0x07: key = "getfwqport" + rxh; break;
                        case 0x08: key = "getapn"; break;
                        case 0x09: key = "getzqsb" + rxh; break;
                        case 0x0A: key = "gettxfs" + rxh; break;
                        case 0x0B: key = "getsbls"; break;
                        case 0x0D: key = "getsfyc" + rxh; break;
                        case 0x0E: key = "getmckgl" + rxh; break;
                        case 0x0F: key = "getmnl" + rxh; break;
                        case 0x10: key = "getmcldd" + rxh; break;
                        case 0x11: key = "getmclsxx" + rxh; break;
                        case 0x12: key = "getkglbj" + rxh; break;
                        case 0x13: key = "getmnllc" + rxh; break;
                        case 0x14: key = "getmnlld" + rxh; break;
                        case 0x15: key = "getmnljz" + rxh; break;
                        case 0x16: key = "getmnlsxx" + rxh; break;
                        case 0x17: key = "getdhhm" + rxh; break;
                        case 0x18: key = "getbjfs" + rxh; break;
                        case 0x19: key = "getsfxy" + rxh; break;
                        case 0x1A: key = "getheart"; break;
                        case 0x1B: key = "getckcs" + rxh; break;
                        case 0x1C: key = "getzdcs" + rxh; break;
                        case 0x1D: key = "getmodbus" + rxh; break;
                        case 0x1E: key = "getzdllz" + rxh; break;
                        case 0x1F: key = "getytwbd"; break;
                        case 0x20: key = "getytwmb" + rxh; break;
                        case 0x28: key = "getzq"; break;
                        case 0x29: key = "getglgj"; break;
                        case 0x2A: key = "getcxglsj"; break;
                        case 0x2B: key = "getflgj"; break;
                        case 0x2C: key = "getcxflgjsj"; break;
                        case 0x2D: key = "getgjid"; break;
                        case 0x2E: key = "getdygj"; break;
                        case 0x2F: key = "getmjstart"; break;
                        case 0x30: key = "getmjzqstart"; break;
                        default: key = null; break;
                    }
                    ir += 1;
                    // The status byte is wrapped unchanged in CMDResult.Content; a later entry
                    // with the same key overwrites the earlier one in jsonr.
                    short status = bb.readUnsignedByte();//执行状态
                    if (key != null) {
                        // packet.code becomes 0 once any named entry is seen; with no named entry
                        // it keeps whatever the TPacket constructor set.
                        packet.code = 0;
                        jsonr.put(key, JSON.toJSONString(new CMDResult.Content(status)));
                    }
                }
            }
            // An empty jsonr leaves packet.result untouched instead of storing "{}".
            if (jsonr.size() != 0) {
                packet.result = jsonr.toString();
            }
        } else if (fc == 4) {// 客户端对服务器指令的执控回复
            // End offset for the reply groups, relative to the body start.
            int end1 = bb.readUnsignedShort();
            // As with function code 1, a CMR packet replaces the PPP packet before parsing starts.
            packet = new TPacket(TPacket.VType.CMR, PROTO, String.valueOf(sbh), utc);
            JSONObject json = new JSONObject();
            while (bb.readerIndex() < end1) {
                int cmd_type = bb.readUnsignedByte();//命令类型
                // Only command type 0x03 is parsed; any other type consumes just its own byte.
                if (cmd_type == 0x03) {//设置备案表参数指令返回帧 cmd_type 0x03
                    // rear is the byte length of this group's items; k counts consumed bytes
                    // including each tag, and the loop ends when k reaches rear.
                    int rear = bb.readUnsignedShort();
                    int k = 0;
                    while (rear > 0 && rear > k) {
                        // Tags follow the numbering of the SET items built in getCommand, so each
                        // case reads the bytes the matching SET item writes after its tag. A tag
                        // with no case adds only 1 to k, so the next byte is read as a tag.
                        short SETUP_STYPE = bb.readUnsignedByte();
                        k += 1;
                        switch (SETUP_STYPE) {
                            case 0x00://设备号
                                k += 7;
                                packet.code = 0;
                                byte[] sbh1 = new byte[7];
                                bb.readBytes(sbh1);
                                JSONObject obj0 = new JSONObject();
                                // The 7 serial bytes are returned as hex text, not parsed to a
                                // number as the header serial is.
                                obj0.put("sbh", Helpers.bytesToHexString(sbh1));
                                json.put("getsbh", JSON.toJSONString(new CMDResult.Content(0, null, obj0)));
                                break;
                            case 0x01://名称
                                k += 16;
                                packet.code = 0;
                                byte[] my1 = new byte[16];
                                bb.readBytes(my1);
                                JSONObject obj1 = new JSONObject();
                                // The 16 name bytes are decoded with the default charset and,
                                // unlike the address and APN fields, keep any zero bytes as NUL
                                // characters.
                                obj1.put("my", new String(my1));
                                json.put("getmy", JSON.toJSONString(new CMDResult.Content(0, null, obj1)));
                                break;
                            case 0x02://时间
                                k += 6;
                                packet.code = 0;
                                int fw_yr = Helpers.BCD(bb.readUnsignedByte()) + 2000;//年
                                int fw_mn = Helpers.BCD(bb.readUnsignedByte()) - 1;//月
                                int fw_dt = Helpers.BCD(bb.readUnsignedByte());//日
                                int fw_hrs = Helpers.BCD(bb.readUnsignedByte());//时
                                int fw_min = Helpers.BCD(bb.readUnsignedByte());//分
                                int fw_sec = Helpers.BCD(bb.readUnsignedByte());//秒
                                // Same lenient default-zone Calendar as the header, with
                                // milliseconds cleared, so the reply time is epoch milliseconds.
                                Calendar fw_c = Calendar.getInstance();
                                fw_c.set(fw_yr, fw_mn, fw_dt, fw_hrs, fw_min, fw_sec);
                                fw_c.set(Calendar.MILLISECOND, 0);
                                long fw_utc = fw_c.getTime().getTime();
                                JSONObject obj2 = new JSONObject();
                                obj2.put("time", fw_utc);
                                json.put("gettime", JSON.toJSONString(new CMDResult.Content(0, null, obj2)));
                                break;
                            case 0x03://数据保存时间间隔
                                k += 3;
                                packet.code = 0;
                                // Three big-endian bytes, 0 to 16777215, the same width a SET tval
                                // item sends; 0x00 0x0E 0x10 reads as 3600.
                                int sjbcsj = bb.readUnsignedMedium();//数据保存时间
                                JSONObject obj3 = new JSONObject();
                                obj3.put("tval", sjbcsj);
                                json.put("getsjbcsj", JSON.toJSONString(new CMDResult.Content(0, null, obj3)));
                                break;
                            case 0x04://数据类型
                                k += 1;
                                packet.code = 0;
                                // One byte; SET sends keytype masked to 0..255 in this position.
                                short data_type = bb.readUnsignedByte();
                                JSONObject obj4 = new JSONObject();
                                obj4.put("keytype", data_type);
                                json.put("getkeytype", JSON.toJSONString(new CMDResult.Content(0, null, obj4)));
                                break;
                            case 0x05://采集数据单位
                                k += 2;
                                packet.code = 0;
                                short mcxh = bb.readUnsignedByte();//索引号
                                short mcdw = bb.readUnsignedByte();//计量单位(单双位字节 ：0：为电流单位 1 ：当为双位字节时：默认单位:M3)
                                JSONObject obj5 = new JSONObject();
                                obj5.put("mcxh", mcxh);
                                obj5.put("mcdw", mcdw);
                                CMDResult.Content content5 = new CMDResult.Content(0, null, obj5);
                                // Indexed keys put the index from the reply after the name, so
                                // index 3 gives getmcdl3; two items with the same index overwrite
                                // each other in json.
                                json.put("getmcdl" + mcxh, JSON.toJSONString(content5));
                                break;
                            case 0x06://服务器地址
                                k += 26;
                                packet.code = 0;
                                short fwqxh = bb.readUnsignedByte();//索引号
                                byte[] fwqip = new byte[25];
                                // 25 bytes, the same fixed field that SET fills with zero padding.
                                bb.readBytes(fwqip);
                                JSONObject obj6 = new JSONObject();
                                obj6.put("fwqxh", fwqxh);
                                // replaceAll takes a regex, and "\0" is the NUL character itself,
                                // so all zero padding is removed and only the text before it
                                // remains.
                                obj6.put("fwqip", (new String(fwqip)).replaceAll("\0", ""));
                                CMDResult.Content content6 = new CMDResult.Content(0, null, obj6);
                                json.put("getfwqdz" + fwqxh, JSON.toJSONString(content6));
                                break;
                            case 0x07://服务器端口
                                k += 3;
                                packet.code = 0;
                                short fwqportxh = bb.readUnsignedByte();//索引号
                                // Two-byte unsigned port, 0 to 65535, the width SET sends.
                                int fwqport = bb.readUnsignedShort();
                                JSONObject obj7 = new JSONObject();
                                obj7.put("fwqportxh", fwqportxh);
                                obj7.put("fwqport", fwqport);
                                CMDResult.Content content7 = new CMDResult.Content(0, null, obj7);
                                json.put("getfwqport" + fwqportxh, JSON.toJSONString(content7));
                                break;
                            case 0x08://APN地址
                                k += 16;
                                packet.code = 0;
                                byte[] apn8 = new byte[16];
                                bb.readBytes(apn8);
                                JSONObject obj8 = new JSONObject();
                                // APN uses a 16-byte field with the same NUL stripping as the
                                // server address.
                                obj8.put("apn", new String(apn8).replaceAll("\0", ""));
                                json.put("getapn", JSON.toJSONString(new CMDResult.Content(0, null, obj8)));
                                break;
                            case 0x09://周期上传时间间隔
                                k += 5;
                                packet.code = 0;
                                short zqxh = bb.readUnsignedByte();//索引号
                                // Four-byte unsigned period read into a long, matching the four
                                // time bytes in a SET 0x09 item.
                                long zqtime = bb.readUnsignedInt();
                                JSONObject obj9 = new JSONObject();
                                obj9.put("zqxh", zqxh);
                                obj9.put("zqtime", zqtime);
                                CMDResult.Content content9 = new CMDResult.Content(0, null, obj9);
                                json.put("getzqsb" + zqxh, JSON.toJSONString(content9));
                                break;
                            case 0x0A://通信方式
                                k += 2;
                                packet.code = 0;
                                short txxh = bb.readUnsignedByte();//索引号
                                short zdtxfs = bb.readUnsignedByte();
                                JSONObject obj10 = new JSONObject();
                                obj10.put("txxh", txxh);
                                // The JSON key here is txtype, the same name as the SET input key
                                // txtypeN without its digit.
                                obj10.put("txtype", zdtxfs);
                                CMDResult.Content content10 = new CMDResult.Content(0, null, obj10);
                                json.put("gettxfs" + txxh, JSON.toJSONString(content10));
                                break;
                            case 0x0B://上传数据数量
                                k += 1;
                                packet.code = 0;
                                // One byte, so the count is at most 255.
                                short lslen = bb.readUnsignedByte();//历史上传数据长度
                                JSONObject obj11 = new JSONObject();
                                obj11.put("lslen", lslen);
                                json.put("getsbls", JSON.toJSONString(new CMDResult.Content(0, null, obj11)));
                                break;
                            case 0x0D://设置或查询数字状态量
                                k += 2;
                                packet.code = 0;
                                // Tag 0x0D pairs an index with a value byte, and the key becomes
                                // getsfyc plus the index.
                                short sfxh3 = bb.readUnsignedByte();
                                short sfval3 = bb.readUnsignedByte();
                                JSONObject obj13 = new JSONObject();
                                obj13.put("sfxh", sfxh3);
                                obj13.put("sfval", sfval3);
                                CMDResult.Content content13 = new CMDResult.Content(0, null, obj13);
                                json.put("getsfyc" + sfxh3, JSON.toJSONString(content13));
                                break;
                            case 0x0E://采集数据开关量数据上传
                                k += 2;
                                packet.code = 0;
                                short mckgxh = bb.readUnsignedByte();//索引号
                                // 0x0E follows the same index-and-value shape under key getmckgl.
                                short mckgval = bb.readUnsignedByte();
                                JSONObject obj14 = new JSONObject();
                                obj14.put("mckgxh", mckgxh);
                                obj14.put("mckgval", mckgval);
                                CMDResult.Content content14 = new CMDResult.Content(0, null, obj14);
                                json.put("getmckgl" + mckgxh, JSON.toJSONString(content14));
                                break;
                            case 0x0F://设置或查询模拟量1或2数据
                                k += 2;
                                packet.code = 0;
                                short mnxh = bb.readUnsignedByte();
                                // 0x0F uses the same shape under key getmnl.
                                short mnval = bb.readUnsignedByte();
                                JSONObject obj15 = new JSONObject();
                                obj15.put("mnxh", mnxh);
                                obj15.put("mnval", mnval);
                                CMDResult.Content content15 = new CMDResult.Content(0, null, obj15);
                                json.put("getmnl" + mnxh, JSON.toJSONString(content15));
                                break;
                            case 0x10://采集数据倍率
                                k += 5;
                                packet.code = 0;
                                short mcddxh = bb.readUnsignedByte();//索引号
                                // Unsigned four-byte multiplier, matching the four value bytes of
                                // SET's 0x10 item.
                                long mcddval16 = bb.readUnsignedInt();
                                JSONObject obj16 = new JSONObject();
                                obj16.put("mcddxh", mcddxh);
                                obj16.put("mcddval", mcddval16);
                                CMDResult.Content content16 = new CMDResult.Content(0, null, obj16);
                                json.put("getmcldd" + mcddxh, JSON.toJSONString(content16));
                                break;
                            case 0x11://采集数据量程信息
                                k += 6;
                                packet.code = 0;
                                short mcsxxh11 = bb.readUnsignedByte();//索引号
                                // Two-byte upper limit, two-byte lower limit and a unit byte;
                                // SET's 0x11 item writes the same five bytes, and the JSON keys
                                // mcsxs, mcsxx and mcsxi are the SET input key names without the
                                // slot digit.
                                int mcsxval11 = bb.readUnsignedShort();//量程上限
                                int mcxiaxian11 = bb.readUnsignedShort();//量程下限
                                short danwei11 = bb.readUnsignedByte();//数据单位00：模拟数据 01：HEX 02:INT 03:float
                                JSONObject obj17 = new JSONObject();
                                obj17.put("mcsxxh", mcsxxh11);
                                obj17.put("mcsxs", mcsxval11);
                                obj17.put("mcsxx", mcxiaxian11);
                                obj17.put("mcsxi", danwei11);
                                CMDResult.Content content17 = new CMDResult.Content(0, null, obj17);
                                json.put("getmclsxx" + mcsxxh11, JSON.toJSONString(content17));
                                break;
                            case 0x12://查询设置开关量报警数据
                                k += 2;
                                packet.code = 0;
                                short kglxh12 = bb.readUnsignedByte();//索引号
                                // 0x12 is another index-and-value pair, under key getkglbj.
                                short kglval12 = bb.readUnsignedByte();
                                JSONObject obj17_1 = new JSONObject();
                                obj17_1.put("kglxh", kglxh12);
                                obj17_1.put("kglval", kglval12);
                                CMDResult.Content content17_1 = new CMDResult.Content(0, null, obj17_1);
                                json.put("getkglbj" + kglxh12, JSON.toJSONString(content17_1));
                                break;
                            case 0x13://设置或查询模拟量1或模拟量2流量单位数据
                                k += 5;
                                packet.code = 0;
                                short mnllcxh = bb.readUnsignedByte();
                                // The four bytes are read as a signed int and reinterpreted as
                                // float bits, the reverse of the floatToIntBits step in SET's 0x13
                                // item.
                                float mnllcval = Float.intBitsToFloat(bb.readInt());
                                JSONObject objmnllc = new JSONObject();
                                objmnllc.put("mnllcxh", mnllcxh);
                                objmnllc.put("mnllcval", mnllcval);
                                CMDResult.Content contentmnllc = new CMDResult.Content(0, null, objmnllc);
                                json.put("getmnllc" + mnllcxh, JSON.toJSONString(contentmnllc));
                                break;
                            case 0x14://设置或查询模拟量1或模拟量2流量单位时间数据
                                k += 2;
                                packet.code = 0;
                                short mnlldxh = bb.readUnsignedByte();
                                // One-byte value under key getmnlld.
                                short mnlldval = bb.readUnsignedByte();
                                JSONObject objmnlld = new JSONObject();
                                objmnlld.put("mnlldxh", mnlldxh);
                                objmnlld.put("mnlldval", mnlldval);
                                CMDResult.Content contentmnlld = new CMDResult.Content(0, null, objmnlld);
                                json.put("getmnlld" + mnlldxh, JSON.toJSONString(contentmnlld));
                                break;
                            case 0x15://设置或查询模拟量1或模拟量2流量计算数据
                                k += 5;
                                packet.code = 0;
                                short mnljzxh = bb.readUnsignedByte();
                                // Same float decoding as 0x13, under key getmnljz.
                                float mnljzval = Float.intBitsToFloat(bb.readInt());
                                JSONObject objmnljz = new JSONObject();
                                objmnljz.put("mnljzxh", mnljzxh);
                                objmnljz.put("mnljzval", mnljzval);
                                CMDResult.Content contentmnljz = new CMDResult.Content(0, null, objmnljz);
                                json.put("getmnljz" + mnljzxh, JSON.toJSONString(contentmnljz));
                                break;
                            case 0x16://设置或查询模拟量1或模拟量2数据量程上下限范围信息
                                k += 9;
                                packet.code = 0;
                                short mnlsxxh = bb.readUnsignedByte();
                                // Upper limit first and lower limit second, in the order SET
                                // writes them.
                                float mnlsxs = Float.intBitsToFloat(bb.readInt());
                                float mnlsxx = Float.intBitsToFloat(bb.readInt());
                                JSONObject objmnlsxx = new JSONObject();
                                objmnlsxx.put("mnlsxxh", mnlsxxh);
                                objmnlsxx.put("mnlsxs", mnlsxs);
                                objmnlsxx.put("mnlsxx", mnlsxx);
                                CMDResult.Content contentmnlsxx = new CMDResult.Content(0, null, objmnlsxx);
                                json.put("getmnlsxx" + mnlsxxh, JSON.toJSONString(contentmnlsxx));
                                break;
                            case 0x17://设置或查询串口透传主机号码信息数据
                                k += 21;
                                packet.code = 0;
                                short dhhmxh = bb.readUnsignedByte();
                                byte[] dhhmval = new byte[20];
                                bb.readBytes(dhhmval);
                                // All 20 bytes are decoded with the default charset and the zero
                                // padding is kept, so a shorter number ends with NUL characters in
                                // the JSON.
                                String phoneNumber = new String(dhhmval);
                                JSONObject objdhhm = new JSONObject();
                                objdhhm.put("dhhmxh", dhhmxh);
                                objdhhm.put("dhhm", phoneNumber);
                                CMDResult.Content contentdhhm = new CMDResult.Content(0, null, objdhhm);
                                json.put("getdhhm" + dhhmxh, JSON.toJSONString(contentdhhm));
                                break;
                            case 0x18://查询或设置报警方式
                                k += 2;
                                packet.code = 0;
                                short bjxh = bb.readUnsignedByte();
                                // 0x18 follows the plain index-and-value shape under key getbjfs.
                                short bjval = bb.readUnsignedByte();
                                JSONObject objbjfs = new JSONObject();
                                objbjfs.put("bjxh", bjxh);
                                objbjfs.put("bjval", bjval);
                                CMDResult.Content contentbjfs = new CMDResult.Content(0, null, objbjfs);
                                json.put("getbjfs" + bjxh, JSON.toJSONString(contentbjfs));
                                break;
                            case 0x19://反馈压力校验信息类型
                                k += 2;
                                packet.code = 0;
                                short sfxyxh = bb.readUnsignedByte();
                                // 0x19 uses the same shape under key getsfxy.
                                short sfxyval = bb.readUnsignedByte();
                                JSONObject objsfxy = new JSONObject();
                                objsfxy.put("sfxyxh", sfxyxh);
                                objsfxy.put("sfxyval", sfxyval);
                                CMDResult.Content contentsfxy = new CMDResult.Content(0, null, objsfxy);
                                json.put("getsfxy" + sfxyxh, JSON.toJSONString(contentsfxy));
                                break;
                            case 0x1A://设置背景重启系统心跳时间
                                k += 2;
                                packet.code = 0;
                                short xtval = bb.readUnsignedByte();
                                JSONObject objxt = new JSONObject();
                                objxt.put("xtval", xtval);
                                json.put("getheart", JSON.toJSONString(new CMDResult.Content(0, null, objxt)));
                                break;
                            case 0x1B://采集设备参数配置信息类型(03下行)
                                k += 5;
                                packet.code = 0;
                                // Five single bytes: the index, then the four settings in the
                                // order SET's 0x1B item writes them.
                                short ckxh1b = bb.readUnsignedByte();
                                short ckpl1b = bb.readUnsignedByte();
                                short ckjy1b = bb.readUnsignedByte();
                                short cksj1b = bb.readUnsignedByte();
                                short tzw1b = bb.readUnsignedByte();
                                JSONObject objck1b = new JSONObject();
                                objck1b.put("ckxh", ckxh1b);
                                objck1b.put("ckpl", ckpl1b);
                                objck1b.put("ckjy", ckjy1b);
                                objck1b.put("cksj", cksj1b);
                                objck1b.put("tzw", tzw1b);
                                CMDResult.Content contentck1b = new CMDResult.Content(0, null, objck1b);
                                json.put("getckcs" + ckxh1b, JSON.toJSONString(contentck1b));
                                break;
                            case 0x1C://转发参数设置(03下行)
                                k += 14;
                                packet.code = 0;
                                short zdxh1c = bb.readUnsignedByte();
                                // A two-byte value, a one-byte mode and a two-byte address, the
                                // same widths SET's 0x1C item uses.
                                int zdsbh1c = bb.readUnsignedShort();
                                short zdtxfs1c = bb.readUnsignedByte();
                                int zdsbdz1c = bb.readUnsignedShort();
                                // The leading empty string makes every + a string concatenation,
                                // so the six bytes print as decimal numbers with no separator: 12,
                                // 0, 5, 0, 0, 1 give "1205001". Without it the shorts would be
                                // added together.
                                String zdzdy1c = "" + bb.readUnsignedByte() + bb.readUnsignedByte() + bb.readUnsignedByte() + bb.readUnsignedByte() + bb.readUnsignedByte() + bb.readUnsignedByte();
                                // Two-byte time value last, matching the two time bytes SET sends.
                                int zdtime1c = bb.readUnsignedShort();
                                JSONObject objzd1c = new JSONObject();
                                objzd1c.put("zdxh", zdxh1c);
                                objzd1c.put("zdsbh", zdsbh1c);
                                objzd1c.put("zdtxfs", zdtxfs1c);
                                objzd1c.put("zdsbdz", zdsbdz1c);
                                objzd1c.put("zdzdy", zdzdy1c);
                                objzd1c.put("zdtime", zdtime1c);
                                CMDResult.Content contentzd1c = new CMDResult.Content(0, null, objzd1c);
                                json.put("getzdcs" + zdxh1c, JSON.toJSONString(contentzd1c));
                                break;
                            case 0x1D://设置modbus参数
                                k += 21;
                                packet.code = 0;
                                short modusxh1d = bb.readUnsignedByte();
                                short modusc1d = bb.readUnsignedByte();//采集间隔
                                short modusf1d = bb.readUnsignedByte();//功能码
                                // Six unsigned shorts and then six single bytes follow the three
                                // leading bytes, 21 bytes after the tag, the layout modusxh writes
                                // for SET.
                                List<Integer> modusval1d = new ArrayList<>();//modbus数据
                                modusval1d.add(bb.readUnsignedShort());
                                modusval1d.add(bb.readUnsignedShort());
                                modusval1d.add(bb.readUnsignedShort());
                                modusval1d.add(bb.readUnsignedShort());
                                modusval1d.add(bb.readUnsignedShort());
                                modusval1d.add(bb.readUnsignedShort());

                                List<Short> modusm1d = new ArrayList<>();//modbus数据
                                modusm1d.add(bb.readUnsignedByte());
                                modusm1d.add(bb.readUnsignedByte());
                                modusm1d.add(bb.readUnsignedByte());
                                modusm1d.add(bb.readUnsignedByte());
                                modusm1d.add(bb.readUnsignedByte());
                                modusm1d.add(bb.readUnsignedByte());
                                JSONObject objmodbus1d = new JSONObject();
                                objmodbus1d.put("modusxh", modusxh1d);
                                objmodbus1d.put("modusc", modusc1d);
                                objmodbus1d.put("modusf", modusf1d);
                                objmodbus1d.put("modusval", modusval1d);
                                objmodbus1d.put("modusm", modusm1d);
                                CMDResult.Content contentmodbus1d = new CMDResult.Content(0, null, objmodbus1d);
                                json.put("getmodbus" + modusxh1d, JSON.toJSONString(contentmodbus1d));
                                break;
                            case 0x1E://设置或查询透传指令数据(03 04)
                                k += 3;
                                packet.code = 0;
                                short lljxh1e = bb.readUnsignedByte();
                                int lljval1e = bb.readUnsignedShort();
                                JSONObject objzdllz1e = new JSONObject();
                                objzdllz1e.put("lljxh", lljxh1e);
                                objzdllz1e.put("lljval", lljval1e);
                                CMDResult.Content contentzdllz1e = new CMDResult.Content(0, null, objzdllz1e);
                                json.put("getzdllz" + lljxh1e, JSON.toJSONString(contentzdllz1e));
                                break;
                            case 0x1F://obd订阅通讯参数设置(03 04)
                                k += 17;
                                packet.code = 0;
                                short zdhqxh1f = bb.readUnsignedByte();
                                // Four groups of four bytes each become dotted text, so bytes a,
                                // b, c, d give "a.b.c.d"; with the flag byte that is 17 bytes
                                // after the tag.
                                short ip11 = bb.readUnsignedByte();
                                short ip12 = bb.readUnsignedByte();
                                short ip13 = bb.readUnsignedByte();
                                short ip14 = bb.readUnsignedByte();
                                short ym11 = bb.readUnsignedByte();
                                short ym12 = bb.readUnsignedByte();
                                short ym13 = bb.readUnsignedByte();
                                short ym14 = bb.readUnsignedByte();

                                short wg11 = bb.readUnsignedByte();
                                short wg12 = bb.readUnsignedByte();
                                short wg13 = bb.readUnsignedByte();
                                short wg14 = bb.readUnsignedByte();
                                short dns11 = bb.readUnsignedByte();
                                short dns12 = bb.readUnsignedByte();
                                short dns13 = bb.readUnsignedByte();
                                short dns14 = bb.readUnsignedByte();
                                JSONObject objzdhq1f = new JSONObject();
                                objzdhq1f.put("zdhq", zdhqxh1f);
                                objzdhq1f.put("ip", ip11 + "." + ip12 + "." + ip13 + "." + ip14);
                                objzdhq1f.put("ym", ym11 + "." + ym12 + "." + ym13 + "." + ym14);
                                objzdhq1f.put("wg", wg11 + "." + wg12 + "." + wg13 + "." + wg14);
                                objzdhq1f.put("dns", dns11 + "." + dns12 + "." + dns13 + "." + dns14);
                                CMDResult.Content contentzdhq1f = new CMDResult.Content(0, null, objzdhq1f);
                                // This key has no index, so a second 0x1F item in the same reply
                                // replaces the first.
                                json.put("getytwbd", JSON.toJSONString(contentzdhq1f));
                                break;
                            case 0x20://obd订阅传输模板设置
                                k += 13;
                                packet.code = 0;
                                short ytwmb_xh = bb.readUnsignedByte();
                                short ytwmb_ip1 = bb.readUnsignedByte();
                                short ytwmb_ip2 = bb.readUnsignedByte();
                                short ytwmb_ip3 = bb.readUnsignedByte();
                                short ytwmb_ip4 = bb.readUnsignedByte();
                                // The JSON keys follow the SET layout rather than the local names:
                                // this two-byte value is stored as port and the four-byte value
                                // below as interval, the order ytwmbcs writes them.
                                int ytwmb_interval = bb.readUnsignedShort();
                                short ytwmb_state = bb.readUnsignedByte();
                                // readInt is signed, so an interval with its top bit set arrives
                                // negative.
                                int ytwmb_jgz = bb.readInt();
                                short ytwmb_xy = bb.readUnsignedByte();

                                JSONObject objytwmb = new JSONObject();
                                objytwmb.put("xh", ytwmb_xh);
                                objytwmb.put("ip", ytwmb_ip1 + "." + ytwmb_ip2 + "." + ytwmb_ip3 + "." + ytwmb_ip4);
                                objytwmb.put("port", ytwmb_interval);
                                objytwmb.put("state", ytwmb_state);
                                objytwmb.put("interval", ytwmb_jgz);
                                objytwmb.put("xy", ytwmb_xy);
                                CMDResult.Content contentytwmb = new CMDResult.Content(0, null, objytwmb);
                                json.put("getytwmb" + ytwmb_xh, JSON.toJSONString(contentytwmb));
                                break;
                            case 0x28://周期续报控制
                                k += 13;
                                packet.code = 0;
                                // Two BCD clocks (start and end) and a one-byte flag, 13 bytes,
                                // matching SET's 0x28 item; both times become epoch milliseconds
                                // in the default zone.
                                int year_qd1 = Helpers.BCD(bb.readUnsignedByte()) + 2000;
                                int month_qd1 = Helpers.BCD(bb.readUnsignedByte()) - 1;
                                int date_qd1 = Helpers.BCD(bb.readUnsignedByte());
                                int hour_qd1 = Helpers.BCD(bb.readUnsignedByte());
                                int min_qd1 = Helpers.BCD(bb.readUnsignedByte());
                                int sec_qd1 = Helpers.BCD(bb.readUnsignedByte());
                                Calendar calendar_qd1 = Calendar.getInstance();
                                calendar_qd1.set(year_qd1, month_qd1, date_qd1, hour_qd1, min_qd1, sec_qd1);
                                calendar_qd1.set(Calendar.MILLISECOND, 0);
                                long date_qd1_ok = calendar_qd1.getTime().getTime();
                                int year_jd1 = Helpers.BCD(bb.readUnsignedByte()) + 2000;
                                int month_jd1 = Helpers.BCD(bb.readUnsignedByte()) - 1;
                                int date_jd1 = Helpers.BCD(bb.readUnsignedByte());
                                int hour_jd1 = Helpers.BCD(bb.readUnsignedByte());
                                int min_jd1 = Helpers.BCD(bb.readUnsignedByte());
                                int sec_jd1 = Helpers.BCD(bb.readUnsignedByte());
                                Calendar calendar_jd1 = Calendar.getInstance();
                                calendar_jd1.set(year_jd1, month_jd1, date_jd1, hour_jd1, min_jd1, sec_jd1);
                                calendar_jd1.set(Calendar.MILLISECOND, 0);
                                long date_jd1_ok = calendar_jd1.getTime().getTime();
                                short kg1_qd1 = bb.readUnsignedByte();

                                JSONObject objzq = new JSONObject();
                                objzq.put("lsqssj", date_qd1_ok);
                                objzq.put("lsjssj", date_jd1_ok);
                                objzq.put("lsgc", kg1_qd1);
                                json.put("getzq", JSON.toJSONString(new CMDResult.Content(0, null, objzq)));
                                break;
                            case 0x29://关结预报警时间设置 0x29 04
                                k += 4;
                                packet.code = 0;
                                // Four bytes read as unsigned into a boxed Long; SET's 0x29 item
                                // writes all four bytes of glgjfz.
                                Long glgjfz = bb.readUnsignedInt();
                                JSONObject objglgj29 = new JSONObject();
                                objglgj29.put("glgjfz", glgjfz);
                                json.put("getglgj", JSON.toJSONString(new CMDResult.Content(0, null, objglgj29)));
                                break;
                            case 0x2A://查询水表关结离数据
                                k += 1;
                                packet.code = 0;
                                // One byte; 0x2A and 0x2C carry no index and use a single key
                                // each.
                                short cxglsj = bb.readUnsignedByte();
                                JSONObject objcxglsj = new JSONObject();
                                objcxglsj.put("cxglsj", cxglsj);
                                json.put("getcxglsj", JSON.toJSONString(new CMDResult.Content(0, null, objcxglsj)));
                                break;
                            case 0x2B://漏关关结预警时间设置0x2B 04
                                k += 4;
                                packet.code = 0;
                                // Same four-byte form as 0x29, under key getflgj.
                                Long flgjfz = bb.readUnsignedInt();
                                JSONObject objflgj = new JSONObject();
                                objflgj.put("flgjfz", flgjfz);
                                json.put("getflgj", JSON.toJSONString(new CMDResult.Content(0, null, objflgj)));
                                break;
                            case 0x2C://查询漏关水表关结离数据
                                k += 1;
                                packet.code = 0;
                                short cxflgjsj = bb.readUnsignedByte();
                                JSONObject objcxflgjsj = new JSONObject();
                                objcxflgjsj.put("cxflgjsj", cxflgjsj);
                                json.put("getcxflgjsj", JSON.toJSONString(new CMDResult.Content(0, null, objcxflgjsj)));
                                break;
                            case 0x2D://关结数据ID
                                k += 2;
                                packet.code = 0;
                                // Two bytes, matching the two bytes SET's 0x2D item sends.
                                int gjid = bb.readUnsignedShort();
                                JSONObject objgjid = new JSONObject();
                                objgjid.put("gjid", gjid);
                                json.put("getgjid", JSON.toJSONString(new CMDResult.Content(0, null, objgjid)));
                                break;
                            case 0x2E://单一关结阈值设置 0x2E 02
                                k += 2;
                                packet.code = 0;
                                // Two-byte threshold, the width SET's 0x2E item writes.
                                int dygjfz = bb.readUnsignedShort();
                                JSONObject objdygj = new JSONObject();
                                objdygj.put("dygjfz", dygjfz);
                                json.put("getdygj", JSON.toJSONString(new CMDResult.Content(0, null, objdygj)));
                                break;
                            case 0x2F://查询脉间开始数据
                                k += 1;
                                packet.code = 0;
                                // 0x2F and 0x30 each carry one byte and a fixed key.
                                short mjsbsj30 = bb.readUnsignedByte();
                                JSONObject objmjstart = new JSONObject();
                                objmjstart.put("mjsbsj", mjsbsj30);
                                json.put("getmjstart", JSON.toJSONString(new CMDResult.Content(0, null, objmjstart)));
                                break;
                            case 0x30://查询脉间周期续报时间
                                k += 1;
                                packet.code = 0;
                                short mjzqi = bb.readUnsignedByte();
                                JSONObject objmjzqstart = new JSONObject();
                                objmjzqstart.put("mjzqi", mjzqi);
                                json.put("getmjzqstart", JSON.toJSONString(new CMDResult.Content(0, null, objmjzqstart)));
                                break;
                        }
                    }
                }
            }
            // As with function code 1, result stays unset when no tag was parsed.
            if (json.size() != 0) {
                packet.result = json.toString();
            }
        }
        // Set on whichever packet is returned, so CMR replacements also carry the header's
        // encryption flag.
        packet.encryptFlag = ejc;
        return packet;
    }

    // 校验帧头与帧尾，有效时返回可读长度
    public int check(ByteBuf buff) {
        // The whole readable length, head to tail, is what a valid frame returns. With fewer than
        // two readable bytes, getUnsignedShort(0) throws IndexOutOfBoundsException instead of
        // returning -1.
        int length = buff.readableBytes();
        // Both reads use absolute indices and leave the reader index unmoved, so the frame must
        // start at index 0 of the buffer. The 0x16 tail is the same byte getCommand appends after
        // the checksum.
        if(buff.getUnsignedShort(0)!=0x6886 || buff.getUnsignedByte(length-1)!=0x16) {
            // -1 marks a buffer whose head or last byte does not match; the checksum byte before
            // the tail is not examined.
            return -1;
        }
        // On success the caller gets the number of readable bytes, not a body length.
        return length;
    }

    /**
     * Returns null for an unknown method, for a TC request missing type, content or ck, and for a
     * SET request whose "my" is not 16 characters. Every frame shares the same first 20 bytes: the
     * head, 7 BCD serial bytes, a constant 1, 6 BCD bytes of the current clock, the function code,
     * the low 8 bits of the sequence number, 0x00 and 0x80.
     */
    public TCommand getCommand(CommandParam commandParam) {
        // The method string picks one of four builders, ZDSJCX, TC, GET or SET, compared
        // case-sensitively.
        String method = commandParam.getMethod();
        // 生成sn
        String _sn = repair0(commandParam.getSn(),14);
        // 生成流水号
        int idx = SequenceUtil.getInstance().getNextValue();
        // 设备号转 BCD
        byte[] sn = Helpers.bcdStringToBytes(_sn);
        // Taken from the local clock at build time as 6 BCD bytes.
        byte[] time = Helpers.bcdStringToBytes(Helpers.formatDate("yyMMddHHmmss",new Date()));
        byte[] content = null;
        // 终端数据查询
        if("ZDSJCX".equals(method)) {
            Long start = commandParam.getData().getLong("start");
            // start and count are unboxed, so a missing key throws NullPointerException. A start
            // of 0 sends six zero bytes instead of a date, and count keeps only its low 8 bits.
            int count = commandParam.getData().getInteger("count");
            byte[] startTime;
            if(start==0) {
                startTime = new byte[]{0x00,0x00,0x00,0x00,0x00,0x00};
            }else {
                // The start time is formatted in the default time zone and becomes 6 BCD bytes,
                // the same form as the frame clock.
                startTime = Helpers.bcdStringToBytes(Helpers.formatDate("yyMMddHHmmss",new Date(start)));
            }
            // The fixed 0x09 and 0x07 are the length fields for this 7-byte body (6 start-time
            // bytes plus one count byte). There are 7 bytes after byte 24 and 9 after byte 22, so
            // changing the body size means changing both.
            content = new byte[]{(byte)0x68,(byte)0x86,sn[0],sn[1],sn[2],sn[3],sn[4],sn[5],sn[6],1,time[0],time[1],time[2],time[3],time[4],time[5],(byte)0x83,(byte)idx,0x00,(byte)0x80,0x00,0x00,0x09,0x00,0x07,startTime[0],startTime[1],startTime[2],startTime[3],startTime[4],startTime[5],(byte)count,0x00,(byte)0x16};
        }else if("TC".contentEquals(method)) {       // 透传
            // type ascii 0/hex 1
            // ck 0x00不使能 0x01使能
            // content 通道 字节 串口参数 数据内容
            Integer type = commandParam.getData().getInteger("type");
            // The channel payload as text; type decides below whether it is sent as characters or
            // decoded from hex.
            String hexContent = commandParam.getData().getString("content");
            Integer ck = commandParam.getData().getInteger("ck");
            // Any of the three keys missing returns null before a frame is built.
            if(type==null||hexContent ==null||ck ==null)
                return null;
            // Function code 0x86 and group type 0x08 at index 25; bytes 21 to 24 and 26 to 27
            // start at zero and are filled once the payload length is known.
            content = new byte[] {(byte)0x68,(byte)0x86,sn[0],sn[1],sn[2],sn[3],sn[4],sn[5],sn[6],1,time[0],time[1],time[2],time[3],time[4],time[5],(byte)0x86,(byte)idx,0x00,(byte)0x80,0x00,0x00,0x00,0x00,0x00,0x08,0,0};
            byte[] data;
            if(type == 0) {
                // Type 0 sends the string's bytes in the platform default charset; any other type
                // decodes the string as hex.
                data = hexContent.getBytes();
            }else {
                // Hex text becomes raw bytes, so "0102" gives two bytes.
                data = Helpers.hexToBytes(hexContent);
            }
            // The two parameter bytes are counted in the payload length below.
            byte[] params = new byte[]{0x00,ck.byteValue()};
            // The parameter bytes go in front of the data, 0x00 first and then the low byte of ck.
            data = Helpers.byteMerger(params,data);
            content = Helpers.byteMerger(content,data);
            int length = data.length;
            byte[] bLength = Helpers.intToBytes(length);
            byte[] bLength2 = Helpers.intToBytes(length+3);
            byte[] bLength3 = Helpers.intToBytes(length+5);
            // Three nested length fields sit in the 28-byte header. Bytes 26-27 hold the payload
            // length, 23-24 add the 3 bytes at 25-27, and 21-22 add the 5 bytes at 23-27. With hex
            // content "0102" the payload is 4 bytes (2 parameter bytes plus 2 data bytes), which
            // gives 4, 7 and 9. Only bytes 2 and 3 of intToBytes are kept, so each field carries
            // two bytes.
            content[23] = bLength2[2];
            content[24] = bLength2[3];
            content[26] = bLength[2];
            content[27] = bLength[3];
            content[21] = bLength3[2];
            content[22] = bLength3[3];
            // The 0x00 is the checksum slot, overwritten at the end of the method, and 0x16 is the
            // tail that check looks for.
            byte[] ck2 = {0x00,0x16};
            content = Helpers.byteMerger(content,ck2);
        }else if("GET".equals(method)) {        // 配置读取
            // GET uses function code 0x84 and group type 0x03, with the same zeroed length fields
            // as TC.
            content = new byte[] {0x68,(byte)0x86,sn[0],sn[1],sn[2],sn[3],sn[4],sn[5],sn[6],1,time[0],time[1],time[2],time[3],time[4],time[5],(byte)0x84,(byte)idx,0x00,(byte)0x80,0x00,0x00,0x00,0x00,0x00,0x03,0,0};
            // A missing "get" key makes items null and size() throw NullPointerException; an empty
            // array builds a frame with no item codes and lengths 0, 3 and 5.
            JSONArray items = commandParam.getData().getJSONArray("get");
            int len = items.size();
            // One code byte per requested name, in array order; new byte[] starts every entry at
            // 0x00.
            byte[] d = new byte[len];
            for(int j =0;j<len;j++) {
                String ds = (String) items.get(j);
                // A name not listed here leaves d[j] at 0x00, the same code as getsbh, so a
                // misspelled item still produces a request. Each entry must be a String or the
                // cast throws. Code 0x0C has no name here.
                if(ds.contentEquals("getsbh")) {
                    d[j] = 0x00;
                }else if(ds.contentEquals("getmy")) {
                    d[j] = 0x01;
                }else if(ds.contentEquals("gettime")) {
                    d[j] = 0x02;
                }else if(ds.contentEquals("getsjbcsj")) {
                    d[j] = 0x03;
                }else if(ds.contentEquals("getkeytype")) {
                    d[j] = 0x04;
                }else if(ds.contentEquals("getmcdl")) {
                    d[j] = 0x05;
                }else if(ds.contentEquals("getfwqdz")) {
                    d[j] = 0x06;
                }else if(ds.contentEquals("getfwqport")) {
                    d[j] = 0x07;
                }else if(ds.contentEquals("getapn")) {
                    d[j] = 0x08;
                }else if(ds.contentEquals("getzqsb")) {
                    d[j] = 0x09;
                }else if(ds.contentEquals("gettxfs")) {
                    d[j] = 0x0A;
                }else if(ds.contentEquals("getsbls")) {
                    d[j] = 0x0B;
                }else if(ds.contentEquals("getsfyc")) {
                    d[j] = 0x0D;
                }else if(ds.contentEquals("getmckgl")) {
                    d[j] = 0x0E;
                }else if(ds.contentEquals("getmnl")) {
                    d[j] = 0x0F;
                }else if(ds.contentEquals("getmcldd")) {
                    d[j] = 0x10;
                }else if(ds.contentEquals("getmclsxx")) {
                    d[j] = 0x11;
                }else if(ds.contentEquals("getkglbj")) {
                    d[j] = 0x12;
                }else if(ds.contentEquals("getmnllc")) {
                    d[j] = 0x13;
                }else if(ds.contentEquals("getmnlld")) {
                    d[j] = 0x14;
                }else if(ds.contentEquals("getmnljz")) {
                    d[j] = 0x15;
                }else if(ds.contentEquals("getmnlsxx")) {
                    d[j] = 0x16;
                }else if(ds.contentEquals("getdhhm")) {
                    d[j] = 0x17;
                }else if(ds.contentEquals("getbjfs")) {
                    d[j] = 0x18;
                }else if(ds.contentEquals("getsfxy")) {
                    d[j] = 0x19;
                }else if(ds.contentEquals("getheart")) {
                    d[j] = 0x1A;
                }else if(ds.contentEquals("getckcs")) {
                    d[j] = 0x1B;
                }else if(ds.contentEquals("getzdcs")) {
                    d[j] = 0x1C;
                }else if(ds.contentEquals("getmodbus")) {
                    d[j] = 0x1D;
                }else if(ds.contentEquals("getzdllz")) {
                    d[j] = 0x1E;
                }else if(ds.contentEquals("getytwbd")) {
                    d[j] = 0x1F;
                }else if(ds.contentEquals("getytwmb")) {
                    d[j] = 0x20;
                }
            }
            // 计算取值字段总长度
            int length = d.length;
            // The codes go straight after the 28-byte header; with three names the lengths become
            // 3, 6 and 8.
            content = Helpers.byteMerger(content,d);
            byte[] bLength = Helpers.intToBytes(length);
            byte[] bLength2 = Helpers.intToBytes(length+3);
            byte[] bLength3 = Helpers.intToBytes(length+5);
            content[23] = bLength2[2];
            content[24] = bLength2[3];
            content[26] = bLength[2];
            content[27] = bLength[3];
            content[21] = bLength3[2];
            content[22] = bLength3[3];
            // Checksum slot and tail, as in TC.
            byte[] ck = {0x00,0x16};
            content = Helpers.byteMerger(content,ck);
        }else if("SET".equals(method)) {        // 配置设置

            // SET uses function code 0x81 and group type 0x03; each item appended below begins
            // with its own tag byte.
            content = new byte[] {0x68,(byte)0x86,sn[0],sn[1],sn[2],sn[3],sn[4],sn[5],sn[6],1,time[0],time[1],time[2],time[3],time[4],time[5],(byte)0x81,(byte)idx,0x00,(byte)0x80,0x00,0x00,0x00,0x00,0x00,0x03,0,0};
            // Items are appended in the fixed order of the code below, not in the order of keys in
            // the request, and they reach the device in that order.
            List<byte[]> d = new ArrayList<>();
            // 设备号
            String thsbh = commandParam.getData().getString("sbh");
            if(thsbh!=null) {
                // Longer values are cut to 14 characters, and 14 digits give the 7 BCD bytes
                // copied below.
                if(thsbh.length()>14) {
                    thsbh = thsbh.substring(0, 14);
                }
                thsbh = StringUtils.addZero(thsbh,14);
                byte[] sbh = Helpers.bcdStringToBytes(thsbh);
                // Tag 0x00 plus seven BCD bytes, 8 bytes in all; unpack's 0x00 reply case reads
                // the seven back.
                byte[] sbhh = new byte[]{0x00,sbh[0],sbh[1],sbh[2],sbh[3],sbh[4],sbh[5],sbh[6]};
                d.add(sbhh);
            }
            // 密钥，须为 16 个字符
            String my = commandParam.getData().getString("my");
            if(my!=null) {
                // A wrong length abandons the whole command with null, even when other items are
                // valid, after a sequence value has already been taken.
                if(my.length()!=16) {
                    return null;
                }
                // getBytes uses the default charset, so 16 non-ASCII characters can yield more
                // than 16 bytes.
                byte[] myy = my.getBytes();
                // Tag 0x01 goes before the key bytes, giving 17 bytes for ASCII input.
                byte[] myh = new byte[]{0x01};
                myy = Helpers.byteMerger(myh,myy);
                d.add(myy);
            }
            // 时间设置
            Long times = commandParam.getData().getLong("time");
            if(times!=null) {
                // The time is formatted in the JVM default zone, so the device receives local
                // wall-clock digits; tag 0x02 plus 6 bytes.
                byte[] tm = Helpers.bcdStringToBytes(Helpers.formatDate("yyMMddHHmmss",new Date(times)));
                byte[] tml = new byte[]{0x02,tm[0],tm[1],tm[2],tm[3],tm[4],tm[5]};
                d.add(tml);
            }
            // 时间补偿
            Integer tval = commandParam.getData().getInteger("tval");
            if(tval!=null) {
                byte[] tm = Helpers.intToBytes(tval);
                // Only the low three of the four bytes are sent.
                byte[] tdata = new byte[]{0x03,tm[1],tm[2],tm[3]};
                d.add(tdata);
            }
            // 键盘是否翻转  Integer
            Integer keytype = commandParam.getData().getInteger("keytype");
            if(keytype!=null) {
                // The mask limits keytype to 0..255 before byteValue, which keeps the same low 8
                // bits, so 257 is sent as 0x01.
                keytype = keytype&0xFF;
                byte[] key = new byte[] {0x04,keytype.byteValue()};
                d.add(key);
            }
            // The helpers append to d in call order, so after tag 0x04 come all 0x05 items, then
            // 0x06, then 0x07.
            mcxh(commandParam,d);
            fwqxh(commandParam,d);
            fwqportxh(commandParam,d);
            // 设置apn
            String apn = commandParam.getData().getString("apn");
            if(apn!=null) {
                // Sixteen zero bytes form the APN field, which the loop fills from the string's
                // default-charset bytes.
                byte[] apn0 = new byte[16];
                byte[] apn1 = apn.getBytes();
                // The APN field is fixed at 16 bytes and zero-padded when the value is shorter. A
                // value longer than 16 bytes throws ArrayIndexOutOfBoundsException.
                for(int i=0;i<apn1.length;i++) {
                    apn0[i] = apn1[i];
                }
                // Tag 0x08 plus the whole 16-byte field, 17 bytes, always sent in full.
                byte[] apn2 = new byte[]{0x08,apn0[0],apn0[1],apn0[2],apn0[3],apn0[4],apn0[5],apn0[6],apn0[7],apn0[8],apn0[9],apn0[10],apn0[11],apn0[12],apn0[13],apn0[14],apn0[15]};
                d.add(apn2);
            }

            // Period items (0x09) come next, then communication-mode items (0x0A).
            zqxh(commandParam,d);
            txxh(commandParam,d);


            // 设置历史数据最大包数
            Integer lslen = commandParam.getData().getInteger("lslen");
            if(lslen!=null) {
                // The byte cast keeps the low 8 bits, so 300 becomes 44.
                byte lens = (byte) (lslen.intValue());

                // Tag 0x0B plus one byte.
                byte[] len = new byte[]{0x0b,lens};
                d.add(len);
            }
            // 重启时间
            Integer stime =commandParam.getData().getInteger("reset");
            if(stime!=null) {
                // Tag 0x0C with the low 8 bits of the reset value; unpack's function code 4 branch
                // has no 0x0C case, and GET has no name for it.
                byte[] tm = new byte[] {0x0c,stime.byteValue()};
                d.add(tm);
            }

            // Tags 0x0D through 0x16 are appended by these helpers in rising tag order.
            sfxh(commandParam,d);
            mckgxh(commandParam,d);
            mnxh(commandParam,d);
            mcddxh(commandParam,d);
            mcsxxh(commandParam,d);
            kglxh(commandParam,d);
            mnllcxh(commandParam,d);
            mnlldxh(commandParam,d);
            mnljzxh(commandParam,d);
            mnlsxxh(commandParam,d);
            //设置电话号码
            dhhmxh(commandParam,d);
            // 0x18 items, then 0x19 items.
            bjxh(commandParam,d);

            sfxyxh(commandParam,d);

            // 心跳设置
            Integer xtval = commandParam.getData().getInteger("xtval");
            if(xtval!=null) {
                xtval = xtval&0xFF;
                // After masking, element 3 of intToBytes is taken as the single value byte.
                byte a = Helpers.intToBytes(xtval)[3];
                //设置心跳
                byte[] xt = new byte[] {0x1a,a};
                d.add(xt);
            }
            // Tags 0x1B, 0x1C, 0x1D and 0x1E follow through these helpers, in that order.
            ckxh(commandParam,d);
            zdxh(commandParam,d);
            //MODBUS寄存器对应关系
            modusxh(commandParam,d);
            llj(commandParam,d);
            // 绑定网络参数：自动获取标志、IP、子网掩码、网关、DNS
            Integer ytwbdzdhq = commandParam.getData().getInteger("ytwbdzdhq");
            if(ytwbdzdhq!=null) {
                // Once ytwbdzdhq is present, all four address strings must also be present with
                // four dotted parts each, or the split or parse throws. Each part contributes one
                // byte, which gives an 18-byte item.
                String[] ytwbdip = commandParam.getData().getString("ytwbdip").split("\\.");
                String[] ytwbdym = commandParam.getData().getString("ytwbdym").split("\\.");
                String[] ytwbdwg = commandParam.getData().getString("ytwbdwg").split("\\.");
                String[] ytwbddns = commandParam.getData().getString("ytwbddns").split("\\.");
                // Tag 0x1F, the flag's low byte and sixteen address bytes, each part contributing
                // element 3 of intToBytes.
                byte[] ytwbd = new byte[]{0x1f,ytwbdzdhq.byteValue(),Helpers.intToBytes(Integer.parseInt(ytwbdip[0]))[3],Helpers.intToBytes(Integer.parseInt(ytwbdip[1]))[3],Helpers.intToBytes(Integer.parseInt(ytwbdip[2]))[3],Helpers.intToBytes(Integer.parseInt(ytwbdip[3]))[3],Helpers.intToBytes(Integer.parseInt(ytwbdym[0]))[3],Helpers.intToBytes(Integer.parseInt(ytwbdym[1]))[3],Helpers.intToBytes(Integer.parseInt(ytwbdym[2]))[3],Helpers.intToBytes(Integer.parseInt(ytwbdym[3]))[3],Helpers.intToBytes(Integer.parseInt(ytwbdwg[0]))[3],Helpers.intToBytes(Integer.parseInt(ytwbdwg[1]))[3],Helpers.intToBytes(Integer.parseInt(ytwbdwg[2]))[3],Helpers.intToBytes(Integer.parseInt(ytwbdwg[3]))[3],Helpers.intToBytes(Integer.parseInt(ytwbddns[0]))[3],Helpers.intToBytes(Integer.parseInt(ytwbddns[1]))[3],Helpers.intToBytes(Integer.parseInt(ytwbddns[2]))[3],Helpers.intToBytes(Integer.parseInt(ytwbddns[3]))[3]};

                d.add(ytwbd);
            }
            // At most one 0x20 item, built from the slot-1 keys only.
            ytwmbcs(commandParam,d);

            // 设置历史记录分割
            Long lsqssj = commandParam.getData().getLong("lsqssj");
            Long lsjssj = commandParam.getData().getLong("lsjssj");
            Integer lsgc = commandParam.getData().getInteger("lsgc");
            Integer glgjfz = commandParam.getData().getInteger("glgjfz");
            Integer cxglsj = commandParam.getData().getInteger("cxglsj");
            Integer flgjfz = commandParam.getData().getInteger("flgjfz");
            Integer cxflgjsj = commandParam.getData().getInteger("cxflgjsj");
            Integer gjid = commandParam.getData().getInteger("gjid");
            Integer dygjfz = commandParam.getData().getInteger("dygjfz");
            Integer mjsbsj = commandParam.getData().getInteger("mjsbsj");
            Integer mjzqi = commandParam.getData().getInteger("mjzqi");
            // All three values are needed; with only some of them set, no 0x28 item is sent.
            if(lsqssj!=null&&lsjssj!=null&&lsgc!=null) {
                byte[] qssj = Helpers.bcdStringToBytes(Helpers.formatDate("yyMMddHHmmss",new Date(lsqssj)));
                byte[] jssj = Helpers.bcdStringToBytes(Helpers.formatDate("yyMMddHHmmss",new Date(lsjssj)));
                // Tag 0x28, two 6-byte BCD clocks formatted in the default zone and the flag's low
                // byte: 14 bytes.
                byte[] ft = new byte[]{0x28,qssj[0],qssj[1],qssj[2],qssj[3],qssj[4],qssj[5],jssj[0],jssj[1],jssj[2],jssj[3],jssj[4],jssj[5],lsgc.byteValue()};
                d.add(ft);
            }
            if(glgjfz!=null) {
                // Unlike the two-byte items below, 0x29 and 0x2B send all four bytes of the value.
                byte[] gj = Helpers.intToBytes(glgjfz);
                byte[] ft = new byte[]{0x29,gj[0],gj[1],gj[2],gj[3]};
                d.add(ft);
            }
            if(cxglsj!=null) {
                // The single-byte items 0x2A, 0x2C, 0x2F and 0x30 each take the value's low 8
                // bits.
                byte[] ft = new byte[]{0x2a,cxglsj.byteValue()};
                d.add(ft);
            }
            if(flgjfz!=null) {
                byte[] gj = Helpers.intToBytes(flgjfz);
                byte[] ft = new byte[]{0x2b,gj[0],gj[1],gj[2],gj[3]};
                d.add(ft);
            }
            if(cxflgjsj!=null) {
                byte[] ft = new byte[]{0x2c,cxflgjsj.byteValue()};
                d.add(ft);
            }
            if(gjid!=null) {
                byte[] gj = Helpers.intToBytes(gjid);
                // Tag 0x2D with elements 2 and 3 of intToBytes, 3 bytes.
                byte[] ft = new byte[]{0x2d,gj[2],gj[3]};
                d.add(ft);
            }
            if(dygjfz!=null) {
                byte[] dygj = Helpers.intToBytes(dygjfz);
                // Tag 0x2E with two value bytes, the same shape as 0x2D.
                byte[] ft = new byte[]{0x2e,dygj[2],dygj[3]};
                d.add(ft);
            }
            if(mjsbsj!=null) {
                byte[] ft = new byte[]{0x2f,mjsbsj.byteValue()};
                d.add(ft);
            }
            if(mjzqi!=null) {
                byte[] ft = new byte[]{0x30,mjzqi.byteValue()};
                d.add(ft);
            }

            // Items follow the order in which they were added above, each led by its tag byte. The
            // payload length is their total size.
            int len =0;
            // byteMerger's result replaces content each time, so the items are joined after the
            // 28-byte header one by one.
            for(int i=0;i<d.size();i++) {
                byte[] item = d.get(i);
                len+=item.length;
                content = Helpers.byteMerger(content,item);
            }
            byte[] bLength = Helpers.intToBytes(len);
            byte[] bLength2 = Helpers.intToBytes(len+3);
            byte[] bLength3 = Helpers.intToBytes(len+5);
            // These are the same three length fields as in TC and GET. Setting only time (7 bytes)
            // and keytype (2 bytes) gives len 9, so bytes 26-27 = 9, 23-24 = 12 and 21-22 = 14.
            content[23] = bLength2[2];
            content[24] = bLength2[3];
            content[26] = bLength[2];
            content[27] = bLength[3];
            content[21] = bLength3[2];
            content[22] = bLength3[3];
            byte[] ck = {0x00,0x16};
            content = Helpers.byteMerger(content,ck);
        }


        // content is null only when the method matched no branch.
        if(content!=null) {
            // 校验和：帧尾前所有字节累加
            int len = content.length-2;
            // The slot must start at zero because the loop adds into it.
            content[len] = (byte)(0x00);
            for(int i =0;i<len;i++) {
                // Compound addition on a byte wraps modulo 256, so the checksum is the low 8 bits
                // of the sum of every byte from the head up to the slot; a sum of 0x1F3 stores
                // 0xF3. The head bytes and the sequence byte are included.
                content[len]+=content[i];
            }
            // The command id uses the raw serial from the request, not the repair0 result.
            TCommand tc = new TCommand(commandParam.getPrefix() + "_" + commandParam.getSn(), Helpers.bytesToHex(content), 1, 0, commandParam.getCmdid());
            return tc;
        }
        return null;
    }

    // MODBUS 目标配置：序号、IP、端口、状态、间隔、协议
    private void ytwmbcs(CommandParam commandParam, List<byte[]> d) {
        // All five numeric keys use the suffix 1, so at most one 0x20 item is built.
        Integer ytwmbxh1 = commandParam.getData().getInteger("ytwmbxh1");
        Integer ytwmbport1 = commandParam.getData().getInteger("ytwmbport1");
        Integer ytwmbstate1 = commandParam.getData().getInteger("ytwmbstate1");
        Integer ytwmbinterval1 = commandParam.getData().getInteger("ytwmbinterval1");
        Integer ytwmbxy1 = commandParam.getData().getInteger("ytwmbxy1");
        if(ytwmbxh1!=null&&ytwmbport1!=null&&ytwmbstate1!=null&&ytwmbinterval1!=null&&ytwmbxy1!=null) {
            // This is read only after the five numbers are present, and ytwmbip1 must then exist
            // with four dotted parts. The port takes two bytes and the interval four, for a
            // 14-byte item.
            String[] ytwmbip1 = commandParam.getData().getString("ytwmbip1").split("\\.");

            // Tag, index, four address bytes, two port bytes, state, four interval bytes and a
            // protocol byte; the 13 bytes after the tag are what unpack's 0x20 reply case reads.
            byte[] ytwmb = new byte[]{0x20,ytwmbxh1.byteValue(),Helpers.intToBytes(Integer.parseInt(ytwmbip1[0]))[3],Helpers.intToBytes(Integer.parseInt(ytwmbip1[1]))[3],Helpers.intToBytes(Integer.parseInt(ytwmbip1[2]))[3],Helpers.intToBytes(Integer.parseInt(ytwmbip1[3]))[3],Helpers.intToBytes(ytwmbport1)[2],Helpers.intToBytes(ytwmbport1)[3],ytwmbstate1.byteValue(),Helpers.intToBytes(ytwmbinterval1)[0],Helpers.intToBytes(ytwmbinterval1)[1],Helpers.intToBytes(ytwmbinterval1)[2],Helpers.intToBytes(ytwmbinterval1)[3],ytwmbxy1.byteValue()};
            d.add(ytwmb);
        }
    }
    // 序号 1~9 的 lljxh/lljval 成对写入，值取低两字节
    private void llj(CommandParam commandParam, List<byte[]> d) {
        // Up to nine 0x1E items of 4 bytes: tag, index byte and elements 2 and 3 of the value, the
        // two bytes unpack's 0x1E case reads back.
        Integer lljxh1 = commandParam.getData().getInteger("lljxh1");
        Integer lljval1 = commandParam.getData().getInteger("lljval1");
        // A slot missing either key is skipped. The slot byte sent is the lljxhN value, not N
        // itself, so the two need not match.
        if(lljxh1 != null&&lljval1!=null) {
            byte[] lljval = Helpers.intToBytes(lljval1);
            byte[] llj = new byte[]{0x1e,lljxh1.byteValue(),lljval[2],lljval[3]};
            d.add(llj);
        }

        // Slot 2 follows the same rule, and its item comes after slot 1's when both exist.
        Integer lljxh2 = commandParam.getData().getInteger("lljxh2");
        Integer lljval2 = commandParam.getData().getInteger("lljval2");
        if(lljxh2 != null&&lljval2!=null) {
            byte[] lljval = Helpers.intToBytes(lljval2);
            byte[] llj = new byte[]{0x1e,lljxh2.byteValue(),lljval[2],lljval[3]};
            d.add(llj);
        }

        // Slots 3 to 8 repeat the pattern with their own digit.
        Integer lljxh3 = commandParam.getData().getInteger("lljxh3");
        Integer lljval3 = commandParam.getData().getInteger("lljval3");
        if(lljxh3 != null&&lljval3!=null) {
            byte[] lljval = Helpers.intToBytes(lljval3);
            byte[] llj = new byte[]{0x1e,lljxh3.byteValue(),lljval[2],lljval[3]};
            d.add(llj);
        }

        Integer lljxh4 = commandParam.getData().getInteger("lljxh4");
        Integer lljval4 = commandParam.getData().getInteger("lljval4");
        if(lljxh4 != null&&lljval4!=null) {
            byte[] lljval = Helpers.intToBytes(lljval4);
            byte[] llj = new byte[]{0x1e,lljxh4.byteValue(),lljval[2],lljval[3]};
            d.add(llj);
        }

        Integer lljxh5 = commandParam.getData().getInteger("lljxh5");
        Integer lljval5 = commandParam.getData().getInteger("lljval5");
        if(lljxh5 != null&&lljval5!=null) {
            byte[] lljval = Helpers.intToBytes(lljval5);
            byte[] llj = new byte[]{0x1e,lljxh5.byteValue(),lljval[2],lljval[3]};
            d.add(llj);
        }

        Integer lljxh6 = commandParam.getData().getInteger("lljxh6");
        Integer lljval6 = commandParam.getData().getInteger("lljval6");
        if(lljxh6 != null&&lljval6!=null) {
            byte[] lljval = Helpers.intToBytes(lljval6);
            byte[] llj = new byte[]{0x1e,lljxh6.byteValue(),lljval[2],lljval[3]};
            d.add(llj);
        }

        Integer lljxh7 = commandParam.getData().getInteger("lljxh7");
        Integer lljval7 = commandParam.getData().getInteger("lljval7");
        if(lljxh7 != null&&lljval7!=null) {
            byte[] lljval = Helpers.intToBytes(lljval7);
            byte[] llj = new byte[]{0x1e,lljxh7.byteValue(),lljval[2],lljval[3]};
            d.add(llj);
        }

        Integer lljxh8 = commandParam.getData().getInteger("lljxh8");
        Integer lljval8 = commandParam.getData().getInteger("lljval8");
        if(lljxh8 != null&&lljval8!=null) {
            byte[] lljval = Helpers.intToBytes(lljval8);
            byte[] llj = new byte[]{0x1e,lljxh8.byteValue(),lljval[2],lljval[3]};
            d.add(llj);
        }

        // Slot 9 is the last; a key such as lljxh10 is never read.
        Integer lljxh9 = commandParam.getData().getInteger("lljxh9");
        Integer lljval9 = commandParam.getData().getInteger("lljval9");
        if(lljxh9 != null&&lljval9!=null) {
            byte[] lljval = Helpers.intToBytes(lljval9);
            byte[] llj = new byte[]{0x1e,lljxh9.byteValue(),lljval[2],lljval[3]};
            d.add(llj);
        }

    }

    /**
     * 为第 1 至 9 组 modus 参数各生成一条 0x1D 命令帧；某组缺少数组时跳过该组
     */
    private void modusxh(CommandParam param, List<byte[]> dataList) {
        // The three scalars are read as nullable Integers. A missing scalar or array only skips
        // this group's frame and processing goes on to group 2.
        Integer modusxh1 = param.getData().getInteger("modusxh1");
        // Each frame mirrors what unpack's 0x1D reply case reads: index, two single bytes, six
        // two-byte values and six single bytes, 21 bytes after the tag.
        Integer modusc1 = param.getData().getInteger("modusc1");
        Integer modusf1 = param.getData().getInteger("modusf1");
        JSON modusval1Json = param.getData().getJSONArray("modusval1");
        // A missing modusval1 array leaves the list null, so only this group is skipped and
        // groups 2 to 9 are still read.
        // The array is read a second time and converted to List<Integer>. If the list holds a null
        // element, unboxing in get(...) >> 8 throws NullPointerException instead of skipping the
        // group.
        List<Integer> modusval1 = modusval1Json == null ? null : JSONObject.parseArray(param.getData().getJSONArray("modusval1").toString(), Integer.class);
        JSON modusm1Json = param.getData().getJSONArray("modusm1");
        // A missing modusm1 array likewise skips only this group.
        List<Integer> modusm1 = modusm1Json == null ? null : JSONObject.parseArray(param.getData().getJSONArray("modusm1").toString(), Integer.class);
        // Both lists must hold exactly 6 elements, which keeps get(0) to get(5) in bounds. Any
        // other length, including an empty array, silently skips this group without an exception,
        // and the next group is still tried.
        if (modusc1 != null && modusf1 != null && modusval1 != null && modusm1 != null && modusxh1 != null &&
                modusval1.size() == 6 && modusm1.size() == 6) {
            // Each value becomes two bytes, high byte first; >> binds tighter than &, so this is
            // (v >> 8) & 0xFF. Bits above 16 are dropped with no range check: 300 gives 0x01,
            // 0x2C; 70000 (0x11170) gives 0x11, 0x70; -1 gives 0xFF, 0xFF.
            byte modusval1_0_1 = (byte) (modusval1.get(0) >> 8 & 0xFF);
            byte modusval1_0_2 = (byte) (modusval1.get(0) & 0xFF);
            byte modusval1_1_1 = (byte) (modusval1.get(1) >> 8 & 0xFF);
            byte modusval1_1_2 = (byte) (modusval1.get(1) & 0xFF);
            byte modusval1_2_1 = (byte) (modusval1.get(2) >> 8 & 0xFF);
            byte modusval1_2_2 = (byte) (modusval1.get(2) & 0xFF);
            byte modusval1_3_1 = (byte) (modusval1.get(3) >> 8 & 0xFF);
            byte modusval1_3_2 = (byte) (modusval1.get(3) & 0xFF);
            byte modusval1_4_1 = (byte) (modusval1.get(4) >> 8 & 0xFF);
            byte modusval1_4_2 = (byte) (modusval1.get(4) & 0xFF);
            byte modusval1_5_1 = (byte) (modusval1.get(5) >> 8 & 0xFF);
            byte modusval1_5_2 = (byte) (modusval1.get(5) & 0xFF);

            // Only the low byte of each modusm entry is kept, with no range check: 255 gives 0xFF,
            // 256 gives 0x00 and -1 gives 0xFF.
            byte modusm1_0 = (byte) (modusm1.get(0) & 0xFF);
            byte modusm1_1 = (byte) (modusm1.get(1) & 0xFF);
            byte modusm1_2 = (byte) (modusm1.get(2) & 0xFF);
            byte modusm1_3 = (byte) (modusm1.get(3) & 0xFF);
            byte modusm1_4 = (byte) (modusm1.get(4) & 0xFF);
            byte modusm1_5 = (byte) (modusm1.get(5) & 0xFF);

            // The frame is always 22 bytes: byte 0 is 0x1D, bytes 1 to 3 are modusxh1, modusc1 and
            // modusf1, bytes 4 to 15 are the six values as high/low pairs, and bytes 16 to 21 are
            // the six modusm bytes. The scalar casts keep only the low 8 bits, so 200 is stored as
            // (byte) -56, i.e. 0xC8, and 256 becomes 0x00.
            dataList.add(new byte[]{
                    0x1D, (byte) modusxh1.intValue(), (byte) modusc1.intValue(), (byte) modusf1.intValue(),
                    modusval1_0_1, modusval1_0_2,
                    modusval1_1_1, modusval1_1_2,
                    modusval1_2_1, modusval1_2_2,
                    modusval1_3_1, modusval1_3_2,
                    modusval1_4_1, modusval1_4_2,
                    modusval1_5_1, modusval1_5_2,
                    modusm1_0, modusm1_1, modusm1_2, modusm1_3, modusm1_4, modusm1_5
            });
        }
        // Group 2 follows the same steps as group 1 with suffix 2. It is reached whether or not
        // group 1 produced a frame. Frames are appended in group order.
        Integer modusxh2 = param.getData().getInteger("modusxh2");
        Integer modusc2 = param.getData().getInteger("modusc2");
        Integer modusf2 = param.getData().getInteger("modusf2");
        JSON modusval2Json = param.getData().getJSONArray("modusval2");
        // As in group 1, a missing array here skips only this group.
        List<Integer> modusval2 = modusval2Json == null ? null : JSONObject.parseArray(param.getData().getJSONArray("modusval2").toString(), Integer.class);
        JSON modusm2Json = param.getData().getJSONArray("modusm2");
        List<Integer> modusm2 = modusm2Json == null ? null : JSONObject.parseArray(param.getData().getJSONArray("modusm2").toString(), Integer.class);
        // The group number itself is not written into the frame, so two groups with equal field
        // values produce identical byte arrays and both are appended.
        if (modusc2 != null && modusf2 != null && modusval2 != null && modusm2 != null && modusxh2 != null &&
                modusval2.size() == 6 && modusm2.size() == 6) {
            byte modusval2_0_1 = (byte) (modusval2.get(0) >> 8 & 0xFF);
            byte modusval2_0_2 = (byte) (modusval2.get(0) & 0xFF);
            byte modusval2_1_1 = (byte) (modusval2.get(1) >> 8 & 0xFF);
            byte modusval2_1_2 = (byte) (modusval2.get(1) & 0xFF);
            byte modusval2_2_1 = (byte) (modusval2.get(2) >> 8 & 0xFF);
            byte modusval2_2_2 = (byte) (modusval2.get(2) & 0xFF);
            byte modusval2_3_1 = (byte) (modusval2.get(3) >> 8 & 0xFF);
            byte modusval2_3_2 = (byte) (modusval2.get(3) & 0xFF);
            byte modusval2_4_1 = (byte) (modusval2.get(4) >> 8 & 0xFF);
            byte modusval2_4_2 = (byte) (modusval2.get(4) & 0xFF);
            byte modusval2_5_1 = (byte) (modusval2.get(5) >> 8 & 0xFF);
            byte modusval2_5_2 = (byte) (modusval2.get(5) & 0xFF);

            byte modusm2_0 = (byte) (modusm2.get(0) & 0xFF);
            byte modusm2_1 = (byte) (modusm2.get(1) & 0xFF);
            byte modusm2_2 = (byte) (modusm2.get(2) & 0xFF);
            byte modusm2_3 = (byte) (modusm2.get(3) & 0xFF);
            byte modusm2_4 = (byte) (modusm2.get(4) & 0xFF);
            byte modusm2_5 = (byte) (modusm2.get(5) & 0xFF);

            dataList.add(new byte[]{
                    0x1D, (byte) modusxh2.intValue(), (byte) modusc2.intValue(), (byte) modusf2.intValue(),
                    modusval2_0_1, modusval2_0_2,
                    modusval2_1_1, modusval2_1_2,
                    modusval2_2_1, modusval2_2_2,
                    modusval2_3_1, modusval2_3_2,
                    modusval2_4_1, modusval2_4_2,
                    modusval2_5_1, modusval2_5_2,
                    modusm2_0, modusm2_1, modusm2_2, modusm2_3, modusm2_4, modusm2_5
            });
        }
        // Group 3 follows the same steps with suffix 3.
        Integer modusxh3 = param.getData().getInteger("modusxh3");
        Integer modusc3 = param.getData().getInteger("modusc3");
        Integer modusf3 = param.getData().getInteger("modusf3");
        JSON modusval3Json = param.getData().getJSONArray("modusval3");
        List<Integer> modusval3 = modusval3Json == null ? null : JSONObject.parseArray(param.getData().getJSONArray("modusval3").toString(), Integer.class);
        JSON modusm3Json = param.getData().getJSONArray("modusm3");
        List<Integer> modusm3 = modusm3Json == null ? null : JSONObject.parseArray(param.getData().getJSONArray("modusm3").toString(), Integer.class);
        if (modusc3 != null && modusf3 != null && modusval3 != null && modusm3 != null && modusxh3 != null &&
                modusval3.size() == 6 && modusm3.size() == 6) {
            byte modusval3_0_1 = (byte) (modusval3.get(0) >> 8 & 0xFF);
            byte modusval3_0_2 = (byte) (modusval3.get(0) & 0xFF);
            byte modusval3_1_1 = (byte) (modusval3.get(1) >> 8 & 0xFF);
            byte modusval3_1_2 = (byte) (modusval3.get(1) & 0xFF);
            byte modusval3_2_1 = (byte) (modusval3.get(2) >> 8 & 0xFF);
            byte modusval3_2_2 = (byte) (modusval3.get(2) & 0xFF);
            byte modusval3_3_1 = (byte) (modusval3.get(3) >> 8 & 0xFF);
            byte modusval3_3_2 = (byte) (modusval3.get(3) & 0xFF);
            byte modusval3_4_1 = (byte) (modusval3.get(4) >> 8 & 0xFF);
            byte modusval3_4_2 = (byte) (modusval3.get(4) & 0xFF);
            byte modusval3_5_1 = (byte) (modusval3.get(5) >> 8 & 0xFF);
            byte modusval3_5_2 = (byte) (modusval3.get(5) & 0xFF);

            byte modusm3_0 = (byte) (modusm3.get(0) & 0xFF);
            byte modusm3_1 = (byte) (modusm3.get(1) & 0xFF);
            byte modusm3_2 = (byte) (modusm3.get(2) & 0xFF);
            byte modusm3_3 = (byte) (modusm3.get(3) & 0xFF);
            byte modusm3_4 = (byte) (modusm3.get(4) & 0xFF);
            byte modusm3_5 = (byte) (modusm3.get(5) & 0xFF);
            dataList.add(new byte[]{
                    0x1D, (byte) modusxh3.intValue(), (byte) modusc3.intValue(), (byte) modusf3.intValue(),
                    modusval3_0_1, modusval3_0_2,
                    modusval3_1_1, modusval3_1_2,
                    modusval3_2_1, modusval3_2_2,
                    modusval3_3_1, modusval3_3_2,
                    modusval3_4_1, modusval3_4_2,
                    modusval3_5_1, modusval3_5_2,
                    modusm3_0, modusm3_1, modusm3_2, modusm3_3, modusm3_4, modusm3_5
            });
        }
        // Group 4 follows the same steps with suffix 4.
        Integer modusxh4 = param.getData().getInteger("modusxh4");
        Integer modusc4 = param.getData().getInteger("modusc4");
        Integer modusf4 = param.getData().getInteger("modusf4");
        JSON modusval4Json = param.getData().getJSONArray("modusval4");
        List<Integer> modusval4 = modusval4Json == null ? null : JSONObject.parseArray(param.getData().getJSONArray("modusval4").toString(), Integer.class);
        JSON modusm4Json = param.getData().getJSONArray("modusm4");
        List<Integer> modusm4 = modusm4Json == null ? null : JSONObject.parseArray(param.getData().getJSONArray("modusm4").toString(), Integer.class);
        if (modusc4 != null && modusf4 != null && modusval4 != null && modusm4 != null && modusxh4 != null &&
                modusval4.size() == 6 && modusm4.size() == 6) {
            byte modusval4_0_1 = (byte) (modusval4.get(0) >> 8 & 0xFF);
            byte modusval4_0_2 = (byte) (modusval4.get(0) & 0xFF);
            byte modusval4_1_1 = (byte) (modusval4.get(1) >> 8 & 0xFF);
            byte modusval4_1_2 = (byte) (modusval4.get(1) & 0xFF);
            byte modusval4_2_1 = (byte) (modusval4.get(2) >> 8 & 0xFF);
            byte modusval4_2_2 = (byte) (modusval4.get(2) & 0xFF);
            byte modusval4_3_1 = (byte) (modusval4.get(3) >> 8 & 0xFF);
            byte modusval4_3_2 = (byte) (modusval4.get(3) & 0xFF);
            byte modusval4_4_1 = (byte) (modusval4.get(4) >> 8 & 0xFF);
            byte modusval4_4_2 = (byte) (modusval4.get(4) & 0xFF);
            byte modusval4_5_1 = (byte) (modusval4.get(5) >> 8 & 0xFF);
            byte modusval4_5_2 = (byte) (modusval4.get(5) & 0xFF);

            byte modusm4_0 = (byte) (modusm4.get(0) & 0xFF);
            byte modusm4_1 = (byte) (modusm4.get(1) & 0xFF);
            byte modusm4_2 = (byte) (modusm4.get(2) & 0xFF);
            byte modusm4_3 = (byte) (modusm4.get(3) & 0xFF);
            byte modusm4_4 = (byte) (modusm4.get(4) & 0xFF);
            byte modusm4_5 = (byte) (modusm4.get(5) & 0xFF);
            // Same 22-byte layout as group 1, only with suffix 4.
            dataList.add(new byte[]{
                            0x1D, (byte) modusxh4.intValue(), (byte) modusc4.intValue(), (byte) modusf4.intValue(),
                            modusval4_0_1, modusval4_0_2,
                            modusval4_1_1, modusval4_1_2,
                            modusval4_2_1, modusval4_2_2,
                            modusval4_3_1, modusval4_3_2,
                            modusval4_4_1, modusval4_4_2,
                            modusval4_5_1, modusval4_5_2,
                            modusm4_0, modusm4_1, modusm4_2, modusm4_3, modusm4_4, modusm4_5
                    }
            );
        }
        // Group 5 follows the same steps with suffix 5.
        Integer modusxh5 = param.getData().getInteger("modusxh5");
        Integer modusc5 = param.getData().getInteger("modusc5");
        Integer modusf5 = param.getData().getInteger("modusf5");
        JSON modusval5Json = param.getData().getJSONArray("modusval5");
        List<Integer> modusval5 = modusval5Json == null ? null : JSONObject.parseArray(param.getData().getJSONArray("modusval5").toString(), Integer.class);
        JSON modusm5Json = param.getData().getJSONArray("modusm5");
        List<Integer> modusm5 = modusm5Json == null ? null : JSONObject.parseArray(param.getData().getJSONArray("modusm5").toString(), Integer.class);
        if (modusc5 != null && modusf5 != null && modusval5 != null && modusm5 != null && modusxh5 != null &&
                modusval5.size() == 6 && modusm5.size() == 6) {
            byte modusval5_0_1 = (byte) (modusval5.get(0) >> 8 & 0xFF);
            byte modusval5_0_2 = (byte) (modusval5.get(0) & 0xFF);
            byte modusval5_1_1 = (byte) (modusval5.get(1) >> 8 & 0xFF);
            byte modusval5_1_2 = (byte) (modusval5.get(1) & 0xFF);
            byte modusval5_2_1 = (byte) (modusval5.get(2) >> 8 & 0xFF);
            byte modusval5_2_2 = (byte) (modusval5.get(2) & 0xFF);
            byte modusval5_3_1 = (byte) (modusval5.get(3) >> 8 & 0xFF);
            byte modusval5_3_2 = (byte) (modusval5.get(3) & 0xFF);
            byte modusval5_4_1 = (byte) (modusval5.get(4) >> 8 & 0xFF);
            byte modusval5_4_2 = (byte) (modusval5.get(4) & 0xFF);
            byte modusval5_5_1 = (byte) (modusval5.get(5) >> 8 & 0xFF);
            byte modusval5_5_2 = (byte) (modusval5.get(5) & 0xFF);

            byte modusm5_0 = (byte) (modusm5.get(0) & 0xFF);
            byte modusm5_1 = (byte) (modusm5.get(1) & 0xFF);
            byte modusm5_2 = (byte) (modusm5.get(2) & 0xFF);
            byte modusm5_3 = (byte) (modusm5.get(3) & 0xFF);
            byte modusm5_4 = (byte) (modusm5.get(4) & 0xFF);
            byte modusm5_5 = (byte) (modusm5.get(5) & 0xFF);

            dataList.add(new byte[]{
                            0x1D, (byte) modusxh5.intValue(), (byte) modusc5.intValue(), (byte) modusf5.intValue(),
                            modusval5_0_1, modusval5_0_2,
                            modusval5_1_1, modusval5_1_2,
                            modusval5_2_1, modusval5_2_2,
                            modusval5_3_1, modusval5_3_2,
                            modusval5_4_1, modusval5_4_2,
                            modusval5_5_1, modusval5_5_2,
                            modusm5_0, modusm5_1, modusm5_2, modusm5_3, modusm5_4, modusm5_5
                    }
            );
        }
        // Group 6 follows the same steps with suffix 6.
        Integer modusxh6 = param.getData().getInteger("modusxh6");
        Integer modusc6 = param.getData().getInteger("modusc6");
        Integer modusf6 = param.getData().getInteger("modusf6");
        JSON modusval6Json = param.getData().getJSONArray("modusval6");
        List<Integer> modusval6 = modusval6Json == null ? null : JSONObject.parseArray(param.getData().getJSONArray("modusval6").toString(), Integer.class);
        JSON modusm6Json = param.getData().getJSONArray("modusm6");
        List<Integer> modusm6 = modusm6Json == null ? null : JSONObject.parseArray(param.getData().getJSONArray("modusm6").toString(), Integer.class);
        if (modusc6 != null && modusf6 != null && modusval6 != null && modusm6 != null && modusxh6 != null &&
                modusval6.size() == 6 && modusm6.size() == 6) {
            byte modusval6_0_1 = (byte) (modusval6.get(0) >> 8 & 0xFF);
            byte modusval6_0_2 = (byte) (modusval6.get(0) & 0xFF);
            byte modusval6_1_1 = (byte) (modusval6.get(1) >> 8 & 0xFF);
            byte modusval6_1_2 = (byte) (modusval6.get(1) & 0xFF);
            byte modusval6_2_1 = (byte) (modusval6.get(2) >> 8 & 0xFF);
            byte modusval6_2_2 = (byte) (modusval6.get(2) & 0xFF);
            byte modusval6_3_1 = (byte) (modusval6.get(3) >> 8 & 0xFF);
            byte modusval6_3_2 = (byte) (modusval6.get(3) & 0xFF);
            byte modusval6_4_1 = (byte) (modusval6.get(4) >> 8 & 0xFF);
            byte modusval6_4_2 = (byte) (modusval6.get(4) & 0xFF);
            byte modusval6_5_1 = (byte) (modusval6.get(5) >> 8 & 0xFF);
            byte modusval6_5_2 = (byte) (modusval6.get(5) & 0xFF);

            byte modusm6_0 = (byte) (modusm6.get(0) & 0xFF);
            byte modusm6_1 = (byte) (modusm6.get(1) & 0xFF);
            byte modusm6_2 = (byte) (modusm6.get(2) & 0xFF);
            byte modusm6_3 = (byte) (modusm6.get(3) & 0xFF);
            byte modusm6_4 = (byte) (modusm6.get(4) & 0xFF);
            byte modusm6_5 = (byte) (modusm6.get(5) & 0xFF);

            dataList.add(new byte[]{
                            0x1D, (byte) modusxh6.intValue(), (byte) modusc6.intValue(), (byte) modusf6.intValue(),
                            modusval6_0_1, modusval6_0_2,
                            modusval6_1_1, modusval6_1_2,
                            modusval6_2_1, modusval6_2_2,
                            modusval6_3_1, modusval6_3_2,
                            modusval6_4_1, modusval6_4_2,
                            modusval6_5_1, modusval6_5_2,
                            modusm6_0, modusm6_1, modusm6_2, modusm6_3, modusm6_4, modusm6_5
                    }
            );
        }
        // Group 7 follows the same steps with suffix 7.
        Integer modusxh7 = param.getData().getInteger("modusxh7");
        Integer modusc7 = param.getData().getInteger("modusc7");
        Integer modusf7 = param.getData().getInteger("modusf7");
        JSON modusval7Json = param.getData().getJSONArray("modusval7");
        List<Integer> modusval7 = modusval7Json == null ? null : JSONObject.parseArray(param.getData().getJSONArray("modusval7").toString(), Integer.class);
        JSON modusm7Json = param.getData().getJSONArray("modusm7");
        List<Integer> modusm7 = modusm7Json == null ? null : JSONObject.parseArray(param.getData().getJSONArray("modusm7").toString(), Integer.class);
        if (modusc7 != null && modusf7 != null && modusval7 != null && modusm7 != null && modusxh7 != null &&
                modusval7.size() == 6 && modusm7.size() == 6) {
            byte modusval7_0_1 = (byte) (modusval7.get(0) >> 8 & 0xFF);
            byte modusval7_0_2 = (byte) (modusval7.get(0) & 0xFF);
            byte modusval7_1_1 = (byte) (modusval7.get(1) >> 8 & 0xFF);
            byte modusval7_1_2 = (byte) (modusval7.get(1) & 0xFF);
            byte modusval7_2_1 = (byte) (modusval7.get(2) >> 8 & 0xFF);
            byte modusval7_2_2 = (byte) (modusval7.get(2) & 0xFF);
            byte modusval7_3_1 = (byte) (modusval7.get(3) >> 8 & 0xFF);
            byte modusval7_3_2 = (byte) (modusval7.get(3) & 0xFF);
            byte modusval7_4_1 = (byte) (modusval7.get(4) >> 8 & 0xFF);
            byte modusval7_4_2 = (byte) (modusval7.get(4) & 0xFF);
            byte modusval7_5_1 = (byte) (modusval7.get(5) >> 8 & 0xFF);
            byte modusval7_5_2 = (byte) (modusval7.get(5) & 0xFF);

            byte modusm7_0 = (byte) (modusm7.get(0) & 0xFF);
            byte modusm7_1 = (byte) (modusm7.get(1) & 0xFF);
            byte modusm7_2 = (byte) (modusm7.get(2) & 0xFF);
            byte modusm7_3 = (byte) (modusm7.get(3) & 0xFF);
            byte modusm7_4 = (byte) (modusm7.get(4) & 0xFF);
            byte modusm7_5 = (byte) (modusm7.get(5) & 0xFF);

            dataList.add(new byte[]{
                            0x1D, (byte) modusxh7.intValue(), (byte) modusc7.intValue(), (byte) modusf7.intValue(),
                            modusval7_0_1, modusval7_0_2,
                            modusval7_1_1, modusval7_1_2,
                            modusval7_2_1, modusval7_2_2,
                            modusval7_3_1, modusval7_3_2,
                            modusval7_4_1, modusval7_4_2,
                            modusval7_5_1, modusval7_5_2,
                            modusm7_0, modusm7_1, modusm7_2, modusm7_3, modusm7_4, modusm7_5
                    }
            );
        }
        // Group 8 follows the same steps with suffix 8.
        Integer modusxh8 = param.getData().getInteger("modusxh8");
        Integer modusc8 = param.getData().getInteger("modusc8");
        Integer modusf8 = param.getData().getInteger("modusf8");
        JSON modusval8Json = param.getData().getJSONArray("modusval8");
        List<Integer> modusval8 = modusval8Json == null ? null : JSONObject.parseArray(param.getData().getJSONArray("modusval8").toString(), Integer.class);
        JSON modusm8Json = param.getData().getJSONArray("modusm8");
        List<Integer> modusm8 = modusm8Json == null ? null : JSONObject.parseArray(param.getData().getJSONArray("modusm8").toString(), Integer.class);
        if (modusc8 != null && modusf8 != null && modusval8 != null && modusm8 != null && modusxh8 != null &&
                modusval8.size() == 6 && modusm8.size() == 6) {
            byte modusval8_0_1 = (byte) (modusval8.get(0) >> 8 & 0xFF);
            byte modusval8_0_2 = (byte) (modusval8.get(0) & 0xFF);
            byte modusval8_1_1 = (byte) (modusval8.get(1) >> 8 & 0xFF);
            byte modusval8_1_2 = (byte) (modusval8.get(1) & 0xFF);
            byte modusval8_2_1 = (byte) (modusval8.get(2) >> 8 & 0xFF);
            byte modusval8_2_2 = (byte) (modusval8.get(2) & 0xFF);
            byte modusval8_3_1 = (byte) (modusval8.get(3) >> 8 & 0xFF);
            byte modusval8_3_2 = (byte) (modusval8.get(3) & 0xFF);
            byte modusval8_4_1 = (byte) (modusval8.get(4) >> 8 & 0xFF);
            byte modusval8_4_2 = (byte) (modusval8.get(4) & 0xFF);
            byte modusval8_5_1 = (byte) (modusval8.get(5) >> 8 & 0xFF);
            byte modusval8_5_2 = (byte) (modusval8.get(5) & 0xFF);

            byte modusm8_0 = (byte) (modusm8.get(0) & 0xFF);
            byte modusm8_1 = (byte) (modusm8.get(1) & 0xFF);
            byte modusm8_2 = (byte) (modusm8.get(2) & 0xFF);
            byte modusm8_3 = (byte) (modusm8.get(3) & 0xFF);
            byte modusm8_4 = (byte) (modusm8.get(4) & 0xFF);
            byte modusm8_5 = (byte) (modusm8.get(5) & 0xFF);

            dataList.add(new byte[]{
                            0x1D, (byte) modusxh8.intValue(), (byte) modusc8.intValue(), (byte) modusf8.intValue(),
                            modusval8_0_1, modusval8_0_2,
                            modusval8_1_1, modusval8_1_2,
                            modusval8_2_1, modusval8_2_2,
                            modusval8_3_1, modusval8_3_2,
                            modusval8_4_1, modusval8_4_2,
                            modusval8_5_1, modusval8_5_2,
                            modusm8_0, modusm8_1, modusm8_2, modusm8_3, modusm8_4, modusm8_5
                    }
            );
        }
        // Group 9 is the last, so one call appends at most nine frames.
        Integer modusxh9 = param.getData().getInteger("modusxh9");
        Integer modusc9 = param.getData().getInteger("modusc9");
        Integer modusf9 = param.getData().getInteger("modusf9");
        JSON modusval9Json = param.getData().getJSONArray("modusval9");
        // Unlike groups 1 to 8, a missing array returns from the method at once; since this is the
        // last group, no later frame is lost.
        if (modusval9Json == null) return;
        List<Integer> modusval9 = JSONObject.parseArray(param.getData().getJSONArray("modusval9").toString(), Integer.class);
        JSON modusm9Json = param.getData().getJSONArray("modusm9");
        if (modusm9Json == null) return;
        List<Integer> modusm9 = JSONObject.parseArray(param.getData().getJSONArray("modusm9").toString(), Integer.class);
        // A wrong length or a missing scalar here simply ends the method with no frame for group
        // 9.
        if (modusc9 != null && modusf9 != null && modusval9 != null && modusm9 != null && modusxh9 != null &&
                modusval9.size() == 6 && modusm9.size() == 6) {
            byte modusval9_0_1 = (byte) (modusval9.get(0) >> 8 & 0xFF);
            byte modusval9_0_2 = (byte) (modusval9.get(0) & 0xFF);
            byte modusval9_1_1 = (byte) (modusval9.get(1) >> 8 & 0xFF);
            byte modusval9_1_2 = (byte) (modusval9.get(1) & 0xFF);
            byte modusval9_2_1 = (byte) (modusval9.get(2) >> 8 & 0xFF);
            byte modusval9_2_2 = (byte) (modusval9.get(2) & 0xFF);
            byte modusval9_3_1 = (byte) (modusval9.get(3) >> 8 & 0xFF);
            byte modusval9_3_2 = (byte) (modusval9.get(3) & 0xFF);
            byte modusval9_4_1 = (byte) (modusval9.get(4) >> 8 & 0xFF);
            byte modusval9_4_2 = (byte) (modusval9.get(4) & 0xFF);
            byte modusval9_5_1 = (byte) (modusval9.get(5) >> 8 & 0xFF);
            byte modusval9_5_2 = (byte) (modusval9.get(5) & 0xFF);

            byte modusm9_0 = (byte) (modusm9.get(0) & 0xFF);
            byte modusm9_1 = (byte) (modusm9.get(1) & 0xFF);
            byte modusm9_2 = (byte) (modusm9.get(2) & 0xFF);
            byte modusm9_3 = (byte) (modusm9.get(3) & 0xFF);
            byte modusm9_4 = (byte) (modusm9.get(4) & 0xFF);
            byte modusm9_5 = (byte) (modusm9.get(5) & 0xFF);
            dataList.add(new byte[]{
                            0x1D, (byte) modusxh9.intValue(), (byte) modusc9.intValue(), (byte) modusf9.intValue(),
                            modusval9_0_1, modusval9_0_2,
                            modusval9_1_1, modusval9_1_2,
                            modusval9_2_1, modusval9_2_2,
                            modusval9_3_1, modusval9_3_2,
                            modusval9_4_1, modusval9_4_2,
                            modusval9_5_1, modusval9_5_2,
                            modusm9_0, modusm9_1, modusm9_2, modusm9_3, modusm9_4, modusm9_5
                    }
            );
        }
    }

    /**
     * Emits up to nine 0x1C frames, slots 1 through 9, each exactly 15 bytes: tag, index, two
     * bytes of zdsbh, zdtxfs, two bytes of zdsbdz, six bytes of zdzdy, two bytes of zdtime. result
     * must accept add() and receives nothing when no slot is complete.
     */
    private void zdxh(CommandParam param,List<byte[]> result) {
        Integer index1 = param.getData().getInteger("zdxh1");
        Integer hdsbh1 = param.getData().getInteger("zdsbh1");
        Integer communicationMethon1 = param.getData().getInteger("zdtxfs1");
        Integer sbdz1 = param.getData().getInteger("zdsbdz1");
        String zdy1 = param.getData().getString("zdzdy1");
        Integer time1 = param.getData().getInteger("zdtime1");

        // All six values must be present because each is unboxed below and a null would throw
        // NullPointerException. Reading stops here for this slot only; later slots are still
        // tried.
        if(index1 != null && hdsbh1 != null && zdy1 != null && time1 != null && communicationMethon1 != null && sbdz1 != null) {
            // Only elements 2 and 3 of the intToBytes result are placed in the frame. Whatever the
            // other elements hold is dropped without any range check, so the same holds for sbdz1
            // and time1.
            byte[] hdsbhBytes = Helpers.intToBytes(hdsbh1);
            // The string is left-padded to 12 digits by repair0 before the BCD conversion, and the
            // first six bytes of the converted array are copied into the frame.
            byte[] zdy1Bytes = Helpers.bcdStringToBytes(repair0(zdy1, 12));//ASCIITOBCD
            // The address value contributes only elements 2 and 3, two bytes.
            byte[] sbdz1Bytes = Helpers.intToBytes(sbdz1);
            // The time also contributes two bytes, so each frame carries 14 bytes after the tag,
            // which is what unpack's 0x1C reply case reads.
            byte[] time1Bytes = Helpers.intToBytes(time1);

            // (byte)(int) keeps only the low 8 bits of index1 and communicationMethon1. For
            // example, 300 is sent as 44 and 200 as the byte -56, whose bit pattern is still 0xC8.
            // The trailing comma in the initializer is legal Java and adds no element.
            result.add(new byte[]{
                    0x1C,
                    (byte)(int)index1,
                    hdsbhBytes[2],
                    hdsbhBytes[3],
                    (byte)(int)communicationMethon1,
                    sbdz1Bytes[2],
                    sbdz1Bytes[3],
                    zdy1Bytes[0],
                    zdy1Bytes[1],
                    zdy1Bytes[2],
                    zdy1Bytes[3],
                    zdy1Bytes[4],
                    zdy1Bytes[5],
                    time1Bytes[2],
                    time1Bytes[3],
            });
        }

        // Slots 2 through 9 repeat the slot 1 layout and checks unchanged, reading keys with the
        // matching digit. The local names ending in 1 inside these blocks are only reused names.
        Integer index2 = param.getData().getInteger("zdxh2");
        Integer hdsbh2 = param.getData().getInteger("zdsbh2");
        Integer communicationMethon2 = param.getData().getInteger("zdtxfs2");
        Integer sbdz2 = param.getData().getInteger("zdsbdz2");
        String zdy2 = param.getData().getString("zdzdy2");
        Integer time2 = param.getData().getInteger("zdtime2");

        if(index2 != null && hdsbh2 != null && zdy2 != null && time2 != null && communicationMethon2 != null && sbdz2 != null) {
            byte[] hdsbhBytes = Helpers.intToBytes(hdsbh2);
            byte[] zdy1Bytes = Helpers.bcdStringToBytes(repair0(zdy2, 12));//ASCIITOBCD
            byte[] sbdz1Bytes = Helpers.intToBytes(sbdz2);
            byte[] time1Bytes = Helpers.intToBytes(time2);

            result.add(new byte[]{
                    0x1C,
                    (byte)(int)index2,
                    hdsbhBytes[2],
                    hdsbhBytes[3],
                    (byte)(int)communicationMethon2,
                    sbdz1Bytes[2],
                    sbdz1Bytes[3],
                    zdy1Bytes[0],
                    zdy1Bytes[1],
                    zdy1Bytes[2],
                    zdy1Bytes[3],
                    zdy1Bytes[4],
                    zdy1Bytes[5],
                    time1Bytes[2],
                    time1Bytes[3],
            });
        }

        Integer index3 = param.getData().getInteger("zdxh3");
        Integer hdsbh3 = param.getData().getInteger("zdsbh3");
        Integer communicationMethon3 = param.getData().getInteger("zdtxfs3");
        Integer sbdz3 = param.getData().getInteger("zdsbdz3");
        String zdy3 = param.getData().getString("zdzdy3");
        Integer time3 = param.getData().getInteger("zdtime3");

        if(index3 != null && hdsbh3 != null && zdy3 != null && time3 != null && communicationMethon3 != null && sbdz3 != null) {
            byte[] hdsbhBytes = Helpers.intToBytes(hdsbh3);
            byte[] zdy1Bytes = Helpers.bcdStringToBytes(repair0(zdy3, 12));//ASCIITOBCD
            byte[] sbdz1Bytes = Helpers.intToBytes(sbdz3);
            byte[] time1Bytes = Helpers.intToBytes(time3);

            result.add(new byte[]{
                    0x1C,
                    (byte)(int)index3,
                    hdsbhBytes[2],
                    hdsbhBytes[3],
                    (byte)(int)communicationMethon3,
                    sbdz1Bytes[2],
                    sbdz1Bytes[3],
                    zdy1Bytes[0],
                    zdy1Bytes[1],
                    zdy1Bytes[2],
                    zdy1Bytes[3],
                    zdy1Bytes[4],
                    zdy1Bytes[5],
                    time1Bytes[2],
                    time1Bytes[3],
            });
        }

        Integer index4 = param.getData().getInteger("zdxh4");
        Integer hdsbh4 = param.getData().getInteger("zdsbh4");
        Integer communicationMethon4 = param.getData().getInteger("zdtxfs4");
        Integer sbdz4 = param.getData().getInteger("zdsbdz4");
        String zdy4 = param.getData().getString("zdzdy4");
        Integer time4 = param.getData().getInteger("zdtime4");

        if(index4 != null && hdsbh4 != null && zdy4 != null && time4 != null && communicationMethon4 != null && sbdz4 != null) {
            byte[] hdsbhBytes = Helpers.intToBytes(hdsbh4);
            byte[] zdy1Bytes = Helpers.bcdStringToBytes(repair0(zdy4, 12));//ASCIITOBCD
            byte[] sbdz1Bytes = Helpers.intToBytes(sbdz4);
            byte[] time1Bytes = Helpers.intToBytes(time4);

            result.add(new byte[]{
                    0x1C,
                    (byte)(int)index4,
                    hdsbhBytes[2],
                    hdsbhBytes[3],
                    (byte)(int)communicationMethon4,
                    sbdz1Bytes[2],
                    sbdz1Bytes[3],
                    zdy1Bytes[0],
                    zdy1Bytes[1],
                    zdy1Bytes[2],
                    zdy1Bytes[3],
                    zdy1Bytes[4],
                    zdy1Bytes[5],
                    time1Bytes[2],
                    time1Bytes[3],
            });
        }

        Integer index5 = param.getData().getInteger("zdxh5");
        Integer hdsbh5 = param.getData().getInteger("zdsbh5");
        Integer communicationMethon5 = param.getData().getInteger("zdtxfs5");
        Integer sbdz5 = param.getData().getInteger("zdsbdz5");
        String zdy5 = param.getData().getString("zdzdy5");
        Integer time5 = param.getData().getInteger("zdtime5");

        if(index5 != null && hdsbh5 != null && zdy5 != null && time5 != null && communicationMethon5 != null && sbdz5 != null) {
            byte[] hdsbhBytes = Helpers.intToBytes(hdsbh5);
            byte[] zdy1Bytes = Helpers.bcdStringToBytes(repair0(zdy5, 12));//ASCIITOBCD
            byte[] sbdz1Bytes = Helpers.intToBytes(sbdz5);
            byte[] time1Bytes = Helpers.intToBytes(time5);

            result.add(new byte[]{
                    0x1C,
                    (byte)(int)index5,
                    hdsbhBytes[2],
                    hdsbhBytes[3],
                    (byte)(int)communicationMethon5,
                    sbdz1Bytes[2],
                    sbdz1Bytes[3],
                    zdy1Bytes[0],
                    zdy1Bytes[1],
                    zdy1Bytes[2],
                    zdy1Bytes[3],
                    zdy1Bytes[4],
                    zdy1Bytes[5],
                    time1Bytes[2],
                    time1Bytes[3],
            });
        }

        Integer index6 = param.getData().getInteger("zdxh6");
        Integer hdsbh6 = param.getData().getInteger("zdsbh6");
        Integer communicationMethon6 = param.getData().getInteger("zdtxfs6");
        Integer sbdz6 = param.getData().getInteger("zdsbdz6");
        String zdy6 = param.getData().getString("zdzdy6");
        Integer time6 = param.getData().getInteger("zdtime6");

        if(index6 != null && hdsbh6 != null && zdy6 != null && time6 != null && communicationMethon6 != null && sbdz6 != null) {
            byte[] hdsbhBytes = Helpers.intToBytes(hdsbh6);
            byte[] zdy1Bytes = Helpers.bcdStringToBytes(repair0(zdy6, 12));//ASCIITOBCD
            byte[] sbdz1Bytes = Helpers.intToBytes(sbdz6);
            byte[] time1Bytes = Helpers.intToBytes(time6);

            result.add(new byte[]{
                    0x1C,
                    (byte)(int)index6,
                    hdsbhBytes[2],
                    hdsbhBytes[3],
                    (byte)(int)communicationMethon6,
                    sbdz1Bytes[2],
                    sbdz1Bytes[3],
                    zdy1Bytes[0],
                    zdy1Bytes[1],
                    zdy1Bytes[2],
                    zdy1Bytes[3],
                    zdy1Bytes[4],
                    zdy1Bytes[5],
                    time1Bytes[2],
                    time1Bytes[3],
            });
        }

        Integer index7 = param.getData().getInteger("zdxh7");
        Integer hdsbh7 = param.getData().getInteger("zdsbh7");
        Integer communicationMethon7 = param.getData().getInteger("zdtxfs7");
        Integer sbdz7 = param.getData().getInteger("zdsbdz7");
        String zdy7 = param.getData().getString("zdzdy7");
        Integer time7 = param.getData().getInteger("zdtime7");

        if(index7 != null && hdsbh7 != null && zdy7 != null && time7 != null && communicationMethon7 != null && sbdz7 != null) {
            byte[] hdsbhBytes = Helpers.intToBytes(hdsbh7);
            byte[] zdy1Bytes = Helpers.bcdStringToBytes(repair0(zdy7, 12));//ASCIITOBCD
            byte[] sbdz1Bytes = Helpers.intToBytes(sbdz7);
            byte[] time1Bytes = Helpers.intToBytes(time7);

            result.add(new byte[]{
                    0x1C,
                    (byte)(int)index7,
                    hdsbhBytes[2],
                    hdsbhBytes[3],
                    (byte)(int)communicationMethon7,
                    sbdz1Bytes[2],
                    sbdz1Bytes[3],
                    zdy1Bytes[0],
                    zdy1Bytes[1],
                    zdy1Bytes[2],
                    zdy1Bytes[3],
                    zdy1Bytes[4],
                    zdy1Bytes[5],
                    time1Bytes[2],
                    time1Bytes[3],
            });
        }

        Integer index8 = param.getData().getInteger("zdxh8");
        Integer hdsbh8 = param.getData().getInteger("zdsbh8");
        Integer communicationMethon8 = param.getData().getInteger("zdtxfs8");
        Integer sbdz8 = param.getData().getInteger("zdsbdz8");
        String zdy8 = param.getData().getString("zdzdy8");
        Integer time8 = param.getData().getInteger("zdtime8");

        if(index8 != null && hdsbh8 != null && zdy8 != null && time8 != null && communicationMethon8 != null && sbdz8 != null) {
            byte[] hdsbhBytes = Helpers.intToBytes(hdsbh8);
            byte[] zdy1Bytes = Helpers.bcdStringToBytes(repair0(zdy8, 12));//ASCIITOBCD
            byte[] sbdz1Bytes = Helpers.intToBytes(sbdz8);
            byte[] time1Bytes = Helpers.intToBytes(time8);

            result.add(new byte[]{
                    0x1C,
                    (byte)(int)index8,
                    hdsbhBytes[2],
                    hdsbhBytes[3],
                    (byte)(int)communicationMethon8,
                    sbdz1Bytes[2],
                    sbdz1Bytes[3],
                    zdy1Bytes[0],
                    zdy1Bytes[1],
                    zdy1Bytes[2],
                    zdy1Bytes[3],
                    zdy1Bytes[4],
                    zdy1Bytes[5],
                    time1Bytes[2],
                    time1Bytes[3],
            });
        }

        Integer index9 = param.getData().getInteger("zdxh9");
        Integer hdsbh9 = param.getData().getInteger("zdsbh9");
        Integer communicationMethon9 = param.getData().getInteger("zdtxfs9");
        Integer sbdz9 = param.getData().getInteger("zdsbdz9");
        String zdy9 = param.getData().getString("zdzdy9");
        Integer time9 = param.getData().getInteger("zdtime9");

        // Slot 9 is the last one read; a key such as zdxh10 is ignored.
        if(index9 != null && hdsbh9 != null && zdy9 != null && time9 != null && communicationMethon9 != null && sbdz9 != null) {
            byte[] hdsbhBytes = Helpers.intToBytes(hdsbh9);
            byte[] zdy1Bytes = Helpers.bcdStringToBytes(repair0(zdy9, 12));//ASCIITOBCD
            byte[] sbdz1Bytes = Helpers.intToBytes(sbdz9);
            byte[] time1Bytes = Helpers.intToBytes(time9);

            result.add(new byte[]{
                    0x1C,
                    (byte)(int)index9,
                    hdsbhBytes[2],
                    hdsbhBytes[3],
                    (byte)(int)communicationMethon9,
                    sbdz1Bytes[2],
                    sbdz1Bytes[3],
                    zdy1Bytes[0],
                    zdy1Bytes[1],
                    zdy1Bytes[2],
                    zdy1Bytes[3],
                    zdy1Bytes[4],
                    zdy1Bytes[5],
                    time1Bytes[2],
                    time1Bytes[3],
            });
        }
    }

    /**
     * Emits up to two 0x1B serial-setting frames of 6 bytes each: tag, index, ckpl, ckjy, cksj,
     * tzw. Each of the five values travels as a single byte.
     */
    private void ckxh(CommandParam param, List<byte[]> result) {
        Integer index1 = param.getData().getInteger("ckxh1");
        Integer baudRate1 = param.getData().getInteger("ckpl1");
        Integer parity1 = param.getData().getInteger("ckjy1");
        Integer dataBits1 = param.getData().getInteger("cksj1");
        Integer stopBits1 = param.getData().getInteger("tzw1");
        // The five-way null check protects the unboxing casts. A slot missing any one key produces
        // no frame.
        if(index1 != null && baudRate1 != null && parity1 != null && dataBits1 != null && stopBits1 != null) {
            // ckpl is truncated to its low byte like every other field, so it must already be a
            // one-byte code. A raw rate such as 9600 would go out as 0x80 (9600 - 37*256 = 128).
            result.add(new byte[]{
                    0x1B,
                    (byte)(int)index1,
                    (byte)(int)baudRate1,
                    (byte)(int)parity1,
                    (byte)(int)dataBits1,
                    (byte)(int)stopBits1,
            });
        }
        // Slot 2 is the last serial slot; only keys ending in 1 or 2 are read.
        Integer index2 = param.getData().getInteger("ckxh2");
        Integer baudRate2 = param.getData().getInteger("ckpl2");
        Integer parity2 = param.getData().getInteger("ckjy2");
        Integer dataBits2 = param.getData().getInteger("cksj2");
        Integer stopBits2 = param.getData().getInteger("tzw2");
        // Same checks as slot 1; the 5 bytes after the tag match unpack's 0x1B reply case.
        if(index2 != null && baudRate2 != null && parity2 != null && dataBits2 != null && stopBits2 != null) {
            result.add(new byte[]{
                    0x1B,
                    (byte)(int)index2,
                    (byte)(int)baudRate2,
                    (byte)(int)parity2,
                    (byte)(int)dataBits2,
                    (byte)(int)stopBits2,
            });
        }
    }

    /**
     * Emits up to four 0x19 frames of 3 bytes each: tag, index, value. Both values are cut to
     * their low 8 bits.
     */
    private void sfxyxh(CommandParam param, List<byte[]> result) {
        // Each item is 3 bytes, and the 2 bytes after the tag match unpack's 0x19 reply case.
        Integer index1 = param.getData().getInteger("sfxyxh1");
        Integer value1 = param.getData().getInteger("sfxyval1");
        // A slot with only one of its two keys is skipped; the other slots are still read.
        if(index1 != null && value1 != null) {
            result.add(new byte[]{
                    0x19,
                    (byte)(int)index1,
                    (byte)(int)value1,
            });
        }
        // Slots 2 to 4 repeat the pattern, and items stay in slot order.
        Integer index2 = param.getData().getInteger("sfxyxh2");
        Integer value2 = param.getData().getInteger("sfxyval2");
        if(index2 != null && value2 != null) {
            result.add(new byte[]{
                    0x19,
                    (byte)(int)index2,
                    (byte)(int)value2,
            });
        }
        Integer index3 = param.getData().getInteger("sfxyxh3");
        Integer value3 = param.getData().getInteger("sfxyval3");
        if(index3 != null && value3 != null) {
            result.add(new byte[]{
                    0x19,
                    (byte)(int)index3,
                    (byte)(int)value3,
            });
        }
        Integer index4 = param.getData().getInteger("sfxyxh4");
        Integer value4 = param.getData().getInteger("sfxyval4");
        // Slot 4 is the last one read.
        if(index4 != null && value4 != null) {
            result.add(new byte[]{
                    0x19,
                    (byte)(int)index4,
                    (byte)(int)value4,
            });
        }
    }

    /**
     * Emits up to four 0x18 frames of 3 bytes each: tag, index, bjval. The frame has the same
     * shape as the 0x19 frames but uses a different tag and keys.
     */
    private void bjxh(CommandParam param, List<byte[]> result) {
        // Index and value each keep their low 8 bits; the 2 bytes after the tag match unpack's
        // 0x18 reply case.
        Integer index1 = param.getData().getInteger("bjxh1");
        Integer control1 = param.getData().getInteger("bjval1");
        if(index1 != null && control1 != null) {
            result.add(new byte[]{
                    0x18,
                    (byte)(int)index1,
                    (byte)(int)control1,
            });
        }
        // Slots 2 to 4 repeat slot 1 with their own digit.
        Integer index2 = param.getData().getInteger("bjxh2");
        Integer control2 = param.getData().getInteger("bjval2");
        if(index2 != null && control2 != null) {
            result.add(new byte[]{
                    0x18,
                    (byte)(int)index2,
                    (byte)(int)control2,
            });
        }
        Integer index3 = param.getData().getInteger("bjxh3");
        Integer control3 = param.getData().getInteger("bjval3");
        if(index3 != null && control3 != null) {
            result.add(new byte[]{
                    0x18,
                    (byte)(int)index3,
                    (byte)(int)control3,
            });
        }
        // Slot 4 is the last alarm slot.
        Integer index4 = param.getData().getInteger("bjxh4");
        Integer control4 = param.getData().getInteger("bjval4");
        if(index4 != null && control4 != null) {
            result.add(new byte[]{
                    0x18,
                    (byte)(int)index4,
                    (byte)(int)control4,
            });
        }
    }

    /**
     * Emits up to four 0x17 frames of 22 bytes each: tag, index, then the 20-byte phone field.
     * Each slot needs both its dhhmxh and dhhm keys.
     */
    private void dhhmxh(CommandParam param, List<byte[]> result) {
        // The 21 bytes after the tag match unpack's 0x17 reply case, which decodes all 20 phone
        // bytes.
        Integer index1 = param.getData().getInteger("dhhmxh1");
        String phoneNumber1 = param.getData().getString("dhhm1");
        if(index1 != null && phoneNumber1 != null) {
            // getBytes() with no argument uses the platform default charset. The byte count, and
            // so the fit in 20 bytes, can therefore differ from the character count for non-ASCII
            // text.
            byte[] phoneBytes = phoneNumber1.getBytes();
            // phone number is sent in a fixed 20-byte field
            byte[] padded = new byte[20];
            // Shorter input leaves the remaining bytes at zero. For example, "12345" fills bytes 0
            // to 4 and leaves 15 zero bytes. Input longer than 20 bytes makes this loop throw
            // ArrayIndexOutOfBoundsException. That ends the method, and frames already added for
            // earlier slots stay in result.
            for (int i = 0; i < phoneBytes.length; i++) {
                padded[i] = phoneBytes[i];
            }
            // The whole 20-byte buffer is always sent, trailing zeros included, so the frame
            // length never depends on the phone string.
            result.add(new byte[]{
                    0x17,
                    (byte)(int)index1,
                    padded[0], padded[1], padded[2], padded[3], padded[4],
                    padded[5], padded[6], padded[7], padded[8], padded[9],
                    padded[10], padded[11], padded[12], padded[13], padded[14],
                    padded[15], padded[16], padded[17], padded[18], padded[19],
            });
        }
        // Slots 2 through 4 repeat the slot 1 padding and layout with their own keys.
        Integer index2 = param.getData().getInteger("dhhmxh2");
        String phoneNumber2 = param.getData().getString("dhhm2");
        if(index2 != null && phoneNumber2 != null) {
            byte[] phoneBytes = phoneNumber2.getBytes();
            byte[] padded = new byte[20];
            for (int i = 0; i < phoneBytes.length; i++) {
                padded[i] = phoneBytes[i];
            }
            result.add(new byte[]{
                    0x17,
                    (byte)(int)index2,
                    padded[0], padded[1], padded[2], padded[3], padded[4],
                    padded[5], padded[6], padded[7], padded[8], padded[9],
                    padded[10], padded[11], padded[12], padded[13], padded[14],
                    padded[15], padded[16], padded[17], padded[18], padded[19],
            });
        }
        Integer index3 = param.getData().getInteger("dhhmxh3");
        String phoneNumber3 = param.getData().getString("dhhm3");
        if(index3 != null && phoneNumber3 != null) {
            byte[] phoneBytes = phoneNumber3.getBytes();
            byte[] padded = new byte[20];
            for (int i = 0; i < phoneBytes.length; i++) {
                padded[i] = phoneBytes[i];
            }
            result.add(new byte[]{
                    0x17,
                    (byte)(int)index3,
                    padded[0], padded[1], padded[2], padded[3], padded[4],
                    padded[5], padded[6], padded[7], padded[8], padded[9],
                    padded[10], padded[11], padded[12], padded[13], padded[14],
                    padded[15], padded[16], padded[17], padded[18], padded[19],
            });
        }
        // Slot 4 is the last phone slot.
        Integer index4 = param.getData().getInteger("dhhmxh4");
        String phoneNumber4 = param.getData().getString("dhhm4");
        if(index4 != null && phoneNumber4 != null) {
            byte[] phoneBytes = phoneNumber4.getBytes();
            byte[] padded = new byte[20];
            for (int i = 0; i < phoneBytes.length; i++) {
                padded[i] = phoneBytes[i];
            }
            result.add(new byte[]{
                    0x17,
                    (byte)(int)index4,
                    padded[0], padded[1], padded[2], padded[3], padded[4],
                    padded[5], padded[6], padded[7], padded[8], padded[9],
                    padded[10], padded[11], padded[12], padded[13], padded[14],
                    padded[15], padded[16], padded[17], padded[18], padded[19],
            });
        }
    }

    /**
     * Emits up to six 0x16 frames of 10 bytes each: tag, index, four bytes for the upper limit
     * from mnlsxs, and four bytes for the lower limit from mnlsxx. The upper limit always comes
     * first.
     */
    private void mnlsxxh(CommandParam param, List<byte[]> result) {
        // The 9 bytes after the tag match unpack's 0x16 reply case, which reads the upper float
        // before the lower one.
        Integer index1 = param.getData().getInteger("mnlsxxh1");
        Float upper1 = param.getData().getFloat("mnlsxs1");
        Float lower1 = param.getData().getFloat("mnlsxx1");
        // The upper and lower values are not compared, so a lower value above the upper one is
        // sent as given.
        if(index1 != null && upper1 != null && lower1 != null) {
            // floatToIntBits yields the IEEE 754 single-precision bit pattern, for example 1.0f
            // becomes 0x3F800000. Every NaN collapses to the single pattern 0x7FC00000.
            byte[] upperBytes = Helpers.intToBytes(Float.floatToIntBits(upper1));
            byte[] lowerBytes = Helpers.intToBytes(Float.floatToIntBits(lower1));
            // Unlike the 0x1C frame, all four elements of each intToBytes result are copied here,
            // in the order that method returns them.
            result.add(new byte[]{
                    0x16,
                    (byte)(int)index1,
                    upperBytes[0], upperBytes[1], upperBytes[2], upperBytes[3],
                    lowerBytes[0], lowerBytes[1], lowerBytes[2], lowerBytes[3],
            });
        }
        // Slots 2 to 6 repeat slot 1 with their own digit.
        Integer index2 = param.getData().getInteger("mnlsxxh2");
        Float upper2 = param.getData().getFloat("mnlsxs2");
        Float lower2 = param.getData().getFloat("mnlsxx2");
        if(index2 != null && upper2 != null && lower2 != null) {
            byte[] upperBytes = Helpers.intToBytes(Float.floatToIntBits(upper2));
            byte[] lowerBytes = Helpers.intToBytes(Float.floatToIntBits(lower2));
            result.add(new byte[]{
                    0x16,
                    (byte)(int)index2,
                    upperBytes[0], upperBytes[1], upperBytes[2], upperBytes[3],
                    lowerBytes[0], lowerBytes[1], lowerBytes[2], lowerBytes[3],
            });
        }
        Integer index3 = param.getData().getInteger("mnlsxxh3");
        Float upper3 = param.getData().getFloat("mnlsxs3");
        Float lower3 = param.getData().getFloat("mnlsxx3");
        if(index3 != null && upper3 != null && lower3 != null) {
            byte[] upperBytes = Helpers.intToBytes(Float.floatToIntBits(upper3));
            byte[] lowerBytes = Helpers.intToBytes(Float.floatToIntBits(lower3));
            result.add(new byte[]{
                    0x16,
                    (byte)(int)index3,
                    upperBytes[0], upperBytes[1], upperBytes[2], upperBytes[3],
                    lowerBytes[0], lowerBytes[1], lowerBytes[2], lowerBytes[3],
            });
        }
        Integer index4 = param.getData().getInteger("mnlsxxh4");
        Float upper4 = param.getData().getFloat("mnlsxs4");
        Float lower4 = param.getData().getFloat("mnlsxx4");
        if(index4 != null && upper4 != null && lower4 != null) {
            byte[] upperBytes = Helpers.intToBytes(Float.floatToIntBits(upper4));
            byte[] lowerBytes = Helpers.intToBytes(Float.floatToIntBits(lower4));
            result.add(new byte[]{
                    0x16,
                    (byte)(int)index4,
                    upperBytes[0], upperBytes[1], upperBytes[2], upperBytes[3],
                    lowerBytes[0], lowerBytes[1], lowerBytes[2], lowerBytes[3],
            });
        }
        Integer index5 = param.getData().getInteger("mnlsxxh5");
        Float upper5 = param.getData().getFloat("mnlsxs5");
        Float lower5 = param.getData().getFloat("mnlsxx5");
        if(index5 != null && upper5 != null && lower5 != null) {
            byte[] upperBytes = Helpers.intToBytes(Float.floatToIntBits(upper5));
            byte[] lowerBytes = Helpers.intToBytes(Float.floatToIntBits(lower5));
            result.add(new byte[]{
                    0x16,
                    (byte)(int)index5,
                    upperBytes[0], upperBytes[1], upperBytes[2], upperBytes[3],
                    lowerBytes[0], lowerBytes[1], lowerBytes[2], lowerBytes[3],
            });
        }
        // Slot 6 is the last one read.
        Integer index6 = param.getData().getInteger("mnlsxxh6");
        Float upper6 = param.getData().getFloat("mnlsxs6");
        Float lower6 = param.getData().getFloat("mnlsxx6");
        if(index6 != null && upper6 != null && lower6 != null) {
            byte[] upperBytes = Helpers.intToBytes(Float.floatToIntBits(upper6));
            byte[] lowerBytes = Helpers.intToBytes(Float.floatToIntBits(lower6));
            result.add(new byte[]{
                    0x16,
                    (byte)(int)index6,
                    upperBytes[0], upperBytes[1], upperBytes[2], upperBytes[3],
                    lowerBytes[0], lowerBytes[1], lowerBytes[2], lowerBytes[3],
            });
        }
    }

    /**
     * Reads slots 1 to 6 and emits [0x15, index, four float bytes] for each. A slot is skipped
     * silently unless both its index key and its value key are present. Slots are appended in slot
     * order, and a repeated index value is emitted again rather than merged.
     */
    private void mnljzxh(CommandParam param, List<byte[]> commandEntries) {
        // The 5 bytes after the tag are what unpack's 0x15 reply case reads and turns back into a
        // float.
        Integer index1 = param.getData().getInteger("mnljzxh1");
        Float value1 = param.getData().getFloat("mnljzval1");
        if (index1 != null && value1 != null) {
            // Sends the raw IEEE 754 bit pattern, not a rounded integer. For example, 1.0f gives
            // 0x3F800000. floatToIntBits turns every NaN into 0x7FC00000, so NaN payload bits
            // never reach the device.
            byte[] bytes = Helpers.intToBytes(Float.floatToIntBits(value1));
            // byteValue keeps only the low 8 bits of the index. 300 is sent as 44 (300 - 256), and
            // -1 is sent as 0xFF. The byte order of the four value bytes is whatever
            // Helpers.intToBytes produces. This line copies that order unchanged.
            commandEntries.add(new byte[]{(byte)0x15, index1.byteValue(), bytes[0], bytes[1], bytes[2], bytes[3]});
        }
        // Slots 2 to 6 follow the same rule and stay in slot order.
        Integer index2 = param.getData().getInteger("mnljzxh2");
        Float value2 = param.getData().getFloat("mnljzval2");
        if (index2 != null && value2 != null) {
            byte[] bytes = Helpers.intToBytes(Float.floatToIntBits(value2));
            commandEntries.add(new byte[]{(byte)0x15, index2.byteValue(), bytes[0], bytes[1], bytes[2], bytes[3]});
        }
        Integer index3 = param.getData().getInteger("mnljzxh3");
        Float value3 = param.getData().getFloat("mnljzval3");
        if (index3 != null && value3 != null) {
            byte[] bytes = Helpers.intToBytes(Float.floatToIntBits(value3));
            commandEntries.add(new byte[]{(byte)0x15, index3.byteValue(), bytes[0], bytes[1], bytes[2], bytes[3]});
        }
        Integer index4 = param.getData().getInteger("mnljzxh4");
        Float value4 = param.getData().getFloat("mnljzval4");
        if (index4 != null && value4 != null) {
            byte[] bytes = Helpers.intToBytes(Float.floatToIntBits(value4));
            commandEntries.add(new byte[]{(byte)0x15, index4.byteValue(), bytes[0], bytes[1], bytes[2], bytes[3]});
        }
        Integer index5 = param.getData().getInteger("mnljzxh5");
        Float value5 = param.getData().getFloat("mnljzval5");
        if (index5 != null && value5 != null) {
            byte[] bytes = Helpers.intToBytes(Float.floatToIntBits(value5));
            commandEntries.add(new byte[]{(byte)0x15, index5.byteValue(), bytes[0], bytes[1], bytes[2], bytes[3]});
        }
        // Slot 6 is the last one read.
        Integer index6 = param.getData().getInteger("mnljzxh6");
        Float value6 = param.getData().getFloat("mnljzval6");
        if (index6 != null && value6 != null) {
            byte[] bytes = Helpers.intToBytes(Float.floatToIntBits(value6));
            commandEntries.add(new byte[]{(byte)0x15, index6.byteValue(), bytes[0], bytes[1], bytes[2], bytes[3]});
        }
    }
    /**
     * Reads slots 1 to 6 and emits [0x14, index, level] for each slot that has both keys. The
     * level is cut to one byte, so 255 and -1 give the same 0xFF, and 256 gives 0x00.
     */
    private void mnlldxh(CommandParam param, List<byte[]> commandEntries) {
        // The 2 bytes after the tag match unpack's 0x14 reply case.
        Integer index1 = param.getData().getInteger("mnlldxh1");
        Integer level1 = param.getData().getInteger("mnlldval1");
        if (index1 != null && level1 != null) {
            // No range check is made on the index or the level, so out-of-range values wrap
            // instead of failing.
            commandEntries.add(new byte[]{(byte)0x14, index1.byteValue(), level1.byteValue()});
        }
        // Slots 2 to 6 repeat slot 1 with their own digit.
        Integer index2 = param.getData().getInteger("mnlldxh2");
        Integer level2 = param.getData().getInteger("mnlldval2");
        if (index2 != null && level2 != null) {
            commandEntries.add(new byte[]{(byte)0x14, index2.byteValue(), level2.byteValue()});
        }
        Integer index3 = param.getData().getInteger("mnlldxh3");
        Integer level3 = param.getData().getInteger("mnlldval3");
        if (index3 != null && level3 != null) {
            commandEntries.add(new byte[]{(byte)0x14, index3.byteValue(), level3.byteValue()});
        }
        Integer index4 = param.getData().getInteger("mnlldxh4");
        Integer level4 = param.getData().getInteger("mnlldval4");
        if (index4 != null && level4 != null) {
            commandEntries.add(new byte[]{(byte)0x14, index4.byteValue(), level4.byteValue()});
        }
        Integer index5 = param.getData().getInteger("mnlldxh5");
        Integer level5 = param.getData().getInteger("mnlldval5");
        if (index5 != null && level5 != null) {
            commandEntries.add(new byte[]{(byte)0x14, index5.byteValue(), level5.byteValue()});
        }
        Integer index6 = param.getData().getInteger("mnlldxh6");
        Integer level6 = param.getData().getInteger("mnlldval6");
        // Slot 6 is the last one read.
        if (index6 != null && level6 != null) {
            commandEntries.add(new byte[]{(byte)0x14, index6.byteValue(), level6.byteValue()});
        }
    }
    /**
     * Same layout as the 0x15 entries, [opcode, index, four float bits], but it uses opcode 0x13
     * and its own key set. Only the key prefixes and the opcode tell the two apart.
     */
    private void mnllcxh(CommandParam param, List<byte[]> commandEntries) {
        // unpack's 0x13 reply case reads these 5 bytes back as an index and a float.
        Integer index1 = param.getData().getInteger("mnllcxh1");
        Float value1 = param.getData().getFloat("mnllcval1");
        if (index1 != null && value1 != null) {
            // Float bits go through the same int-to-bytes path as plain ints. Changing
            // Helpers.intToBytes changes the byte order of every 4-byte entry in this class.
            byte[] bytes = Helpers.intToBytes(Float.floatToIntBits(value1));
            commandEntries.add(new byte[]{(byte)0x13, index1.byteValue(), bytes[0], bytes[1], bytes[2], bytes[3]});
        }
        // Slots 2 to 6 follow the same rule.
        Integer index2 = param.getData().getInteger("mnllcxh2");
        Float value2 = param.getData().getFloat("mnllcval2");
        if (index2 != null && value2 != null) {
            byte[] bytes = Helpers.intToBytes(Float.floatToIntBits(value2));
            commandEntries.add(new byte[]{(byte)0x13, index2.byteValue(), bytes[0], bytes[1], bytes[2], bytes[3]});
        }
        Integer index3 = param.getData().getInteger("mnllcxh3");
        Float value3 = param.getData().getFloat("mnllcval3");
        if (index3 != null && value3 != null) {
            byte[] bytes = Helpers.intToBytes(Float.floatToIntBits(value3));
            commandEntries.add(new byte[]{(byte)0x13, index3.byteValue(), bytes[0], bytes[1], bytes[2], bytes[3]});
        }
        Integer index4 = param.getData().getInteger("mnllcxh4");
        Float value4 = param.getData().getFloat("mnllcval4");
        if (index4 != null && value4 != null) {
            byte[] bytes = Helpers.intToBytes(Float.floatToIntBits(value4));
            commandEntries.add(new byte[]{(byte)0x13, index4.byteValue(), bytes[0], bytes[1], bytes[2], bytes[3]});
        }
        Integer index5 = param.getData().getInteger("mnllcxh5");
        Float value5 = param.getData().getFloat("mnllcval5");
        if (index5 != null && value5 != null) {
            byte[] bytes = Helpers.intToBytes(Float.floatToIntBits(value5));
            commandEntries.add(new byte[]{(byte)0x13, index5.byteValue(), bytes[0], bytes[1], bytes[2], bytes[3]});
        }
        Integer index6 = param.getData().getInteger("mnllcxh6");
        Float value6 = param.getData().getFloat("mnllcval6");
        if (index6 != null && value6 != null) {
            // Slot 6 is the last one read.
            byte[] bytes = Helpers.intToBytes(Float.floatToIntBits(value6));
            commandEntries.add(new byte[]{(byte)0x13, index6.byteValue(), bytes[0], bytes[1], bytes[2], bytes[3]});
        }
    }
    /**
     * Reads slots 1 to 8, not 6. Each slot with both keys gives [0x12, index, state]. The state is
     * cut to one byte in the same way as the index, so a value such as 257 arrives as 1.
     */
    private void kglxh(CommandParam param, List<byte[]> commandEntries) {
        // The 2 bytes after the tag match unpack's 0x12 reply case.
        Integer index1 = param.getData().getInteger("kglxh1");
        Integer state1 = param.getData().getInteger("kglval1");
        if (index1 != null && state1 != null) {
            commandEntries.add(new byte[]{(byte)0x12, index1.byteValue(), state1.byteValue()});
        }
        // Slots 2 to 6 repeat slot 1 with their own digit.
        Integer index2 = param.getData().getInteger("kglxh2");
        Integer state2 = param.getData().getInteger("kglval2");
        if (index2 != null && state2 != null) {
            commandEntries.add(new byte[]{(byte)0x12, index2.byteValue(), state2.byteValue()});
        }
        Integer index3 = param.getData().getInteger("kglxh3");
        Integer state3 = param.getData().getInteger("kglval3");
        if (index3 != null && state3 != null) {
            commandEntries.add(new byte[]{(byte)0x12, index3.byteValue(), state3.byteValue()});
        }
        Integer index4 = param.getData().getInteger("kglxh4");
        Integer state4 = param.getData().getInteger("kglval4");
        if (index4 != null && state4 != null) {
            commandEntries.add(new byte[]{(byte)0x12, index4.byteValue(), state4.byteValue()});
        }
        Integer index5 = param.getData().getInteger("kglxh5");
        Integer state5 = param.getData().getInteger("kglval5");
        if (index5 != null && state5 != null) {
            commandEntries.add(new byte[]{(byte)0x12, index5.byteValue(), state5.byteValue()});
        }
        Integer index6 = param.getData().getInteger("kglxh6");
        Integer state6 = param.getData().getInteger("kglval6");
        if (index6 != null && state6 != null) {
            commandEntries.add(new byte[]{(byte)0x12, index6.byteValue(), state6.byteValue()});
        }
        // Slots 7 and 8 exist only for the 0x12, 0x11 and 0x10 entries. Adding a slot anywhere
        // else needs a new key pair and a new block.
        Integer index7 = param.getData().getInteger("kglxh7");
        Integer state7 = param.getData().getInteger("kglval7");
        if (index7 != null && state7 != null) {
            commandEntries.add(new byte[]{(byte)0x12, index7.byteValue(), state7.byteValue()});
        }
        Integer index8 = param.getData().getInteger("kglxh8");
        Integer state8 = param.getData().getInteger("kglval8");
        if (index8 != null && state8 != null) {
            // Slot 8 is the last one read.
            commandEntries.add(new byte[]{(byte)0x12, index8.byteValue(), state8.byteValue()});
        }
    }
    /**
     * Reads slots 1 to 8, and each slot needs four keys: index, level, speed and direction. A slot
     * is emitted only when all four are present. If any one is missing, the whole entry is dropped
     * rather than sent with a default.
     */
    private void mcsxxh(CommandParam param, List<byte[]> commandEntries) {
        // unpack's 0x11 reply case reads these 6 bytes after the tag back as two two-byte limits
        // and a unit byte.
        Integer index1 = param.getData().getInteger("mcsxxh1");
        Integer level1 = param.getData().getInteger("mcsxs1");
        Integer speed1 = param.getData().getInteger("mcsxx1");
        Integer direction1 = param.getData().getInteger("mcsxi1");
        // A missing direction key drops the entry even when level and speed are set.
        if (index1 != null && level1 != null && speed1 != null && direction1 != null) {
            byte[] levelBytes = Helpers.intToBytes(level1);
            byte[] speedBytes = Helpers.intToBytes(speed1);
            // Only elements 2 and 3 of each 4-byte array are sent, so level and speed each get two
            // bytes. The other two bytes are dropped, and any value that needs them is silently
            // cut. Which half of the int elements 2 and 3 hold depends on the byte order of
            // Helpers.intToBytes. The entry is 7 bytes: opcode, index, two level bytes, two speed
            // bytes, direction.
            commandEntries.add(new byte[]{(byte)0x11, index1.byteValue(), levelBytes[2], levelBytes[3], speedBytes[2], speedBytes[3], direction1.byteValue()});
        }
        // Slots 2 to 8 repeat the four-key check.
        Integer index2 = param.getData().getInteger("mcsxxh2");
        Integer level2 = param.getData().getInteger("mcsxs2");
        Integer speed2 = param.getData().getInteger("mcsxx2");
        Integer direction2 = param.getData().getInteger("mcsxi2");
        if (index2 != null && level2 != null && speed2 != null && direction2 != null) {
            byte[] levelBytes = Helpers.intToBytes(level2);
            byte[] speedBytes = Helpers.intToBytes(speed2);
            commandEntries.add(new byte[]{(byte)0x11, index2.byteValue(), levelBytes[2], levelBytes[3], speedBytes[2], speedBytes[3], direction2.byteValue()});
        }
        Integer index3 = param.getData().getInteger("mcsxxh3");
        Integer level3 = param.getData().getInteger("mcsxs3");
        Integer speed3 = param.getData().getInteger("mcsxx3");
        Integer direction3 = param.getData().getInteger("mcsxi3");
        if (index3 != null && level3 != null && speed3 != null && direction3 != null) {
            byte[] levelBytes = Helpers.intToBytes(level3);
            byte[] speedBytes = Helpers.intToBytes(speed3);
            commandEntries.add(new byte[]{(byte)0x11, index3.byteValue(), levelBytes[2], levelBytes[3], speedBytes[2], speedBytes[3], direction3.byteValue()});
        }
        Integer index4 = param.getData().getInteger("mcsxxh4");
        Integer level4 = param.getData().getInteger("mcsxs4");
        Integer speed4 = param.getData().getInteger("mcsxx4");
        Integer direction4 = param.getData().getInteger("mcsxi4");
        if (index4 != null && level4 != null && speed4 != null && direction4 != null) {
            byte[] levelBytes = Helpers.intToBytes(level4);
            byte[] speedBytes = Helpers.intToBytes(speed4);
            commandEntries.add(new byte[]{(byte)0x11, index4.byteValue(), levelBytes[2], levelBytes[3], speedBytes[2], speedBytes[3], direction4.byteValue()});
        }
        Integer index5 = param.getData().getInteger("mcsxxh5");
        Integer level5 = param.getData().getInteger("mcsxs5");
        Integer speed5 = param.getData().getInteger("mcsxx5");
        Integer direction5 = param.getData().getInteger("mcsxi5");
        if (index5 != null && level5 != null && speed5 != null && direction5 != null) {
            byte[] levelBytes = Helpers.intToBytes(level5);
            byte[] speedBytes = Helpers.intToBytes(speed5);
            commandEntries.add(new byte[]{(byte)0x11, index5.byteValue(), levelBytes[2], levelBytes[3], speedBytes[2], speedBytes[3], direction5.byteValue()});
        }
        Integer index6 = param.getData().getInteger("mcsxxh6");
        Integer level6 = param.getData().getInteger("mcsxs6");
        Integer speed6 = param.getData().getInteger("mcsxx6");
        Integer direction6 = param.getData().getInteger("mcsxi6");
        if (index6 != null && level6 != null && speed6 != null && direction6 != null) {
            byte[] levelBytes = Helpers.intToBytes(level6);
            byte[] speedBytes = Helpers.intToBytes(speed6);
            commandEntries.add(new byte[]{(byte)0x11, index6.byteValue(), levelBytes[2], levelBytes[3], speedBytes[2], speedBytes[3], direction6.byteValue()});
        }
        Integer index7 = param.getData().getInteger("mcsxxh7");
        Integer level7 = param.getData().getInteger("mcsxs7");
        Integer speed7 = param.getData().getInteger("mcsxx7");
        Integer direction7 = param.getData().getInteger("mcsxi7");
        if (index7 != null && level7 != null && speed7 != null && direction7 != null) {
            byte[] levelBytes = Helpers.intToBytes(level7);
            byte[] speedBytes = Helpers.intToBytes(speed7);
            commandEntries.add(new byte[]{(byte)0x11, index7.byteValue(), levelBytes[2], levelBytes[3], speedBytes[2], speedBytes[3], direction7.byteValue()});
        }
        Integer index8 = param.getData().getInteger("mcsxxh8");
        Integer level8 = param.getData().getInteger("mcsxs8");
        Integer speed8 = param.getData().getInteger("mcsxx8");
        Integer direction8 = param.getData().getInteger("mcsxi8");
        if (index8 != null && level8 != null && speed8 != null && direction8 != null) {
            byte[] levelBytes = Helpers.intToBytes(level8);
            byte[] speedBytes = Helpers.intToBytes(speed8);
            // Slot 8 is the last one read.
            commandEntries.add(new byte[]{(byte)0x11, index8.byteValue(), levelBytes[2], levelBytes[3], speedBytes[2], speedBytes[3], direction8.byteValue()});
        }
    }
    /**
     * Reads slots 1 to 8 and emits [0x10, index, four int bytes] for each slot with both keys.
     * Unlike the 0x11 entries, the full 32-bit value is kept, so no value is cut.
     */
    private void mcddxh(CommandParam param, List<byte[]> commandEntries) {
        // unpack's 0x10 reply case reads the 4 value bytes back as an unsigned int, so -1 returns
        // as 4294967295.
        Integer index1 = param.getData().getInteger("mcddxh1");
        Integer value1 = param.getData().getInteger("mcddval1");
        if (index1 != null && value1 != null) {
            byte[] bytes = Helpers.intToBytes(value1);
            // The value bytes are sent as signed two's complement. -1 is sent as four 0xFF bytes,
            // the same as 0xFFFFFFFF.
            commandEntries.add(new byte[]{(byte)0x10, index1.byteValue(), bytes[0], bytes[1], bytes[2], bytes[3]});
        }
        // Slots 2 to 8 repeat slot 1 with their own digit.
        Integer index2 = param.getData().getInteger("mcddxh2");
        Integer value2 = param.getData().getInteger("mcddval2");
        if (index2 != null && value2 != null) {
            byte[] bytes = Helpers.intToBytes(value2);
            commandEntries.add(new byte[]{(byte)0x10, index2.byteValue(), bytes[0], bytes[1], bytes[2], bytes[3]});
        }
        Integer index3 = param.getData().getInteger("mcddxh3");
        Integer value3 = param.getData().getInteger("mcddval3");
        if (index3 != null && value3 != null) {
            byte[] bytes = Helpers.intToBytes(value3);
            commandEntries.add(new byte[]{(byte)0x10, index3.byteValue(), bytes[0], bytes[1], bytes[2], bytes[3]});
        }
        Integer index4 = param.getData().getInteger("mcddxh4");
        Integer value4 = param.getData().getInteger("mcddval4");
        if (index4 != null && value4 != null) {
            byte[] bytes = Helpers.intToBytes(value4);
            commandEntries.add(new byte[]{(byte)0x10, index4.byteValue(), bytes[0], bytes[1], bytes[2], bytes[3]});
        }
        Integer index5 = param.getData().getInteger("mcddxh5");
        Integer value5 = param.getData().getInteger("mcddval5");
        if (index5 != null && value5 != null) {
            byte[] bytes = Helpers.intToBytes(value5);
            commandEntries.add(new byte[]{(byte)0x10, index5.byteValue(), bytes[0], bytes[1], bytes[2], bytes[3]});
        }
        Integer index6 = param.getData().getInteger("mcddxh6");
        Integer value6 = param.getData().getInteger("mcddval6");
        if (index6 != null && value6 != null) {
            byte[] bytes = Helpers.intToBytes(value6);
            commandEntries.add(new byte[]{(byte)0x10, index6.byteValue(), bytes[0], bytes[1], bytes[2], bytes[3]});
        }
        Integer index7 = param.getData().getInteger("mcddxh7");
        Integer value7 = param.getData().getInteger("mcddval7");
        if (index7 != null && value7 != null) {
            byte[] bytes = Helpers.intToBytes(value7);
            commandEntries.add(new byte[]{(byte)0x10, index7.byteValue(), bytes[0], bytes[1], bytes[2], bytes[3]});
        }
        Integer index8 = param.getData().getInteger("mcddxh8");
        Integer value8 = param.getData().getInteger("mcddval8");
        if (index8 != null && value8 != null) {
            byte[] bytes = Helpers.intToBytes(value8);
            // Slot 8 is the last one read.
            commandEntries.add(new byte[]{(byte)0x10, index8.byteValue(), bytes[0], bytes[1], bytes[2], bytes[3]});
        }
    }
    /**
     * Reads slots 1 to 6 and emits [0x0F, index, level] for each slot with both keys. The layout
     * matches the 0x14 entries apart from the opcode and the key names.
     */
    private void mnxh(CommandParam param, List<byte[]> commandEntries) {
        // The 2 bytes after the tag match unpack's 0x0F reply case.
        Integer index1 = param.getData().getInteger("mnxh1");
        Integer level1 = param.getData().getInteger("mnval1");
        if (index1 != null && level1 != null) {
            // The index and the level are each cut to their low byte, so 260 becomes 4.
            commandEntries.add(new byte[]{(byte)0x0F, index1.byteValue(), level1.byteValue()});
        }
        // Slots 2 to 6 follow the same rule.
        Integer index2 = param.getData().getInteger("mnxh2");
        Integer level2 = param.getData().getInteger("mnval2");
        if (index2 != null && level2 != null) {
            commandEntries.add(new byte[]{(byte)0x0F, index2.byteValue(), level2.byteValue()});
        }
        Integer index3 = param.getData().getInteger("mnxh3");
        Integer level3 = param.getData().getInteger("mnval3");
        if (index3 != null && level3 != null) {
            commandEntries.add(new byte[]{(byte)0x0F, index3.byteValue(), level3.byteValue()});
        }
        Integer index4 = param.getData().getInteger("mnxh4");
        Integer level4 = param.getData().getInteger("mnval4");
        if (index4 != null && level4 != null) {
            commandEntries.add(new byte[]{(byte)0x0F, index4.byteValue(), level4.byteValue()});
        }
        Integer index5 = param.getData().getInteger("mnxh5");
        Integer level5 = param.getData().getInteger("mnval5");
        if (index5 != null && level5 != null) {
            commandEntries.add(new byte[]{(byte)0x0F, index5.byteValue(), level5.byteValue()});
        }
        Integer index6 = param.getData().getInteger("mnxh6");
        Integer level6 = param.getData().getInteger("mnval6");
        if (index6 != null && level6 != null) {
            // Slot 6 is the last one read.
            commandEntries.add(new byte[]{(byte)0x0F, index6.byteValue(), level6.byteValue()});
        }
    }

	/**
	 * Adds a 0x0E entry for each present mckgxh/mckgval pair (indices 1 to 8).
	 */
	private void mckgxh(CommandParam param, List<byte[]> list) {
		// Entries are appended to the caller's list in index order after anything already there,
		// so the list must accept add().
		byte[] data1 = null;
		// Each index is read on its own. A pair with either value missing is skipped with no
		// placeholder, so a list position is not the index: if only pairs 1 and 3 are present, two
		// entries are added.
		Integer mckgxh1 = param.getData().getInteger("mckgxh1");
		// The 2 bytes after the tag match unpack's 0x0E reply case.
		Integer mckgval1 = param.getData().getInteger("mckgval1");
		if (mckgxh1 != null && mckgval1 != null) {
			// The (byte) cast keeps only the low 8 bits, so 200 is sent as 0xC8 and 300 wraps to
			// 0x2C. The same applies to every index and value cast in this class.
			data1 = new byte[] { 0x0E, (byte) mckgxh1.intValue(),
					(byte) mckgval1.intValue() };
			list.add(data1);
		}
		byte[] data2 = null;
		// Pair 2 follows the same rule as pair 1.
		Integer mckgxh2 = param.getData().getInteger("mckgxh2");
		Integer mckgval2 = param.getData().getInteger("mckgval2");
		if (mckgxh2 != null && mckgval2 != null) {
			data2 = new byte[] { 0x0E, (byte) mckgxh2.intValue(),
					(byte) mckgval2.intValue() };
			list.add(data2);
		}
		byte[] data3 = null;
		Integer mckgxh3 = param.getData().getInteger("mckgxh3");
		Integer mckgval3 = param.getData().getInteger("mckgval3");
		if (mckgxh3 != null && mckgval3 != null) {
			data3 = new byte[] { 0x0E, (byte) mckgxh3.intValue(),
					(byte) mckgval3.intValue() };
			list.add(data3);
		}
		byte[] data4 = null;
		Integer mckgxh4 = param.getData().getInteger("mckgxh4");
		Integer mckgval4 = param.getData().getInteger("mckgval4");
		if (mckgxh4 != null && mckgval4 != null) {
			data4 = new byte[] { 0x0E, (byte) mckgxh4.intValue(),
					(byte) mckgval4.intValue() };
			list.add(data4);
		}
		byte[] data5 = null;
		Integer mckgxh5 = param.getData().getInteger("mckgxh5");
		Integer mckgval5 = param.getData().getInteger("mckgval5");
		if (mckgxh5 != null && mckgval5 != null) {
			data5 = new byte[] { 0x0E, (byte) mckgxh5.intValue(),
					(byte) mckgval5.intValue() };
			list.add(data5);
		}
		byte[] data6 = null;
		Integer mckgxh6 = param.getData().getInteger("mckgxh6");
		Integer mckgval6 = param.getData().getInteger("mckgval6");
		if (mckgxh6 != null && mckgval6 != null) {
			data6 = new byte[] { 0x0E, (byte) mckgxh6.intValue(),
					(byte) mckgval6.intValue() };
			list.add(data6);
		}
		byte[] data7 = null;
		Integer mckgxh7 = param.getData().getInteger("mckgxh7");
		Integer mckgval7 = param.getData().getInteger("mckgval7");
		if (mckgxh7 != null && mckgval7 != null) {
			data7 = new byte[] { 0x0E, (byte) mckgxh7.intValue(),
					(byte) mckgval7.intValue() };
			list.add(data7);
		}
		byte[] data8 = null;
		// Pair 8 is the last one read.
		Integer mckgxh8 = param.getData().getInteger("mckgxh8");
		Integer mckgval8 = param.getData().getInteger("mckgval8");
		if (mckgxh8 != null && mckgval8 != null) {
			data8 = new byte[] { 0x0E, (byte) mckgxh8.intValue(),
					(byte) mckgval8.intValue() };
			list.add(data8);
		}
	}

	/**
	 * Adds a 0x0D entry for each present sfxh/sfval pair (indices 1 to 4).
	 */
	private void sfxh(CommandParam param, List<byte[]> list) {
		// Same layout as the other three-byte commands: opcode 0x0D, index byte, value byte.
		// Indices 1 to 4 are read in order.
		byte[] data1 = null;
		// unpack's 0x0D reply case reads the 2 bytes after the tag back.
		Integer sfxh1 = param.getData().getInteger("sfxh1");
		Integer sfval1 = param.getData().getInteger("sfval1");
		if (sfxh1 != null && sfval1 != null) {
			data1 = new byte[] { 0x0D, (byte) sfxh1.intValue(),
					(byte) sfval1.intValue() };
			list.add(data1);
		}
		byte[] data2 = null;
		// Pairs 2 to 4 repeat pair 1 with their own digit.
		Integer sfxh2 = param.getData().getInteger("sfxh2");
		Integer sfval2 = param.getData().getInteger("sfval2");
		if (sfxh2 != null && sfval2 != null) {
			data2 = new byte[] { 0x0D, (byte) sfxh2.intValue(),
					(byte) sfval2.intValue() };
			list.add(data2);
		}
		byte[] data3 = null;
		Integer sfxh3 = param.getData().getInteger("sfxh3");
		Integer sfval3 = param.getData().getInteger("sfval3");
		if (sfxh3 != null && sfval3 != null) {
			data3 = new byte[] { 0x0D, (byte) sfxh3.intValue(),
					(byte) sfval3.intValue() };
			list.add(data3);
		}
		byte[] data4 = null;
		// Pair 4 is the last one read.
		Integer sfxh4 = param.getData().getInteger("sfxh4");
		Integer sfval4 = param.getData().getInteger("sfval4");
		if (sfxh4 != null && sfval4 != null) {
			data4 = new byte[] { 0x0D, (byte) sfxh4.intValue(),
					(byte) sfval4.intValue() };
			list.add(data4);
		}
	}

	/**
	 * Adds a 0x0A entry for each present txxh/txtype pair (indices 1 to 4).
	 */
	private void txxh(CommandParam param, List<byte[]> list) {
		// Opcode 0x0A, index byte, then the type value truncated to one byte. A missing index or
		// type skips only that pair.
		byte[] data1 = null;
		// The 2 bytes after the tag match unpack's 0x0A reply case, which stores the second as
		// txtype.
		Integer txxh1 = param.getData().getInteger("txxh1");
		Integer txtype1 = param.getData().getInteger("txtype1");
		if (txxh1 != null && txtype1 != null) {
			data1 = new byte[] { 0x0A, (byte) txxh1.intValue(),
					(byte) txtype1.intValue() };
			list.add(data1);
		}
		byte[] data2 = null;
		// Pairs 2 to 4 follow the same rule.
		Integer txxh2 = param.getData().getInteger("txxh2");
		Integer txtype2 = param.getData().getInteger("txtype2");
		if (txxh2 != null && txtype2 != null) {
			data2 = new byte[] { 0x0A, (byte) txxh2.intValue(),
					(byte) txtype2.intValue() };
			list.add(data2);
		}
		byte[] data3 = null;
		Integer txxh3 = param.getData().getInteger("txxh3");
		Integer txtype3 = param.getData().getInteger("txtype3");
		if (txxh3 != null && txtype3 != null) {
			data3 = new byte[] { 0x0A, (byte) txxh3.intValue(),
					(byte) txtype3.intValue() };
			list.add(data3);
		}
		byte[] data4 = null;
		// Pair 4 is the last one read.
		Integer txxh4 = param.getData().getInteger("txxh4");
		Integer txtype4 = param.getData().getInteger("txtype4");
		if (txxh4 != null && txtype4 != null) {
			data4 = new byte[] { 0x0A, (byte) txxh4.intValue(),
					(byte) txtype4.intValue() };
			list.add(data4);
		}
	}

	/**
	 * Adds a 0x09 entry with the four bytes of the time value for each
	 * present zqxh/zqtime pair (indices 1 to 4).
	 */
	private void zqxh(CommandParam param, List<byte[]> list) {
		byte[] data1 = null;
		// The 5 bytes after the tag match unpack's 0x09 reply case, which reads the time as a
		// four-byte unsigned value.
		Integer zqxh1 = param.getData().getInteger("zqxh1");
		Integer zqtime1 = param.getData().getInteger("zqtime1");
		if (zqxh1 != null && zqtime1 != null) {
			// Each entry is 6 bytes: opcode, index, then all four bytes from Helpers.intToBytes in
			// array order. Only the index is truncated to one byte; the time keeps all four bytes.
			byte[] bytes = Helpers.intToBytes(zqtime1);
			data1 = new byte[] { 0x09, (byte) zqxh1.intValue(), bytes[0],
					bytes[1], bytes[2], bytes[3] };
			list.add(data1);
		}
		byte[] data2 = null;
		// Pairs 2 to 4 repeat pair 1 with their own digit.
		Integer zqxh2 = param.getData().getInteger("zqxh2");
		Integer zqtime2 = param.getData().getInteger("zqtime2");
		if (zqxh2 != null && zqtime2 != null) {
			byte[] bytes = Helpers.intToBytes(zqtime2);
			data2 = new byte[] { 0x09, (byte) zqxh2.intValue(), bytes[0],
					bytes[1], bytes[2], bytes[3] };
			list.add(data2);
		}
		byte[] data3 = null;
		Integer zqxh3 = param.getData().getInteger("zqxh3");
		Integer zqtime3 = param.getData().getInteger("zqtime3");
		if (zqxh3 != null && zqtime3 != null) {
			byte[] bytes = Helpers.intToBytes(zqtime3);
			data3 = new byte[] { 0x09, (byte) zqxh3.intValue(), bytes[0],
					bytes[1], bytes[2], bytes[3] };
			list.add(data3);
		}
		byte[] data4 = null;
		// Pair 4 is the last one read.
		Integer zqxh4 = param.getData().getInteger("zqxh4");
		Integer zqtime4 = param.getData().getInteger("zqtime4");
		if (zqxh4 != null && zqtime4 != null) {
			byte[] bytes = Helpers.intToBytes(zqtime4);
			data4 = new byte[] { 0x09, (byte) zqxh4.intValue(), bytes[0],
					bytes[1], bytes[2], bytes[3] };
			list.add(data4);
		}
	}

	/**
	 * 设置服务器端口序列
	 * Only the two low bytes of each port value are sent.
	 */
	private void fwqportxh(CommandParam param, List<byte[]> list) {
		byte[] data1 = null;
		// The 3 bytes after the tag match unpack's 0x07 reply case, which reads a two-byte
		// unsigned port.
		Integer fwqportxh1 = param.getData().getInteger("fwqportxh1");
		Integer fwqport1 = param.getData().getInteger("fwqport1");
		if (fwqportxh1 != null && fwqport1 != null) {
			// Only bytes[2] and bytes[3] of the four-byte array are kept, so each entry is 4 bytes
			// long: opcode, index, then those two bytes.
			byte[] bytes = Helpers.intToBytes(fwqport1);
			data1 = new byte[] { 0x07, (byte) fwqportxh1.intValue(),
					bytes[2], bytes[3] };
			list.add(data1);
		}
		byte[] data2 = null;
		// Pairs 2 to 4 follow the same rule.
		Integer fwqportxh2 = param.getData().getInteger("fwqportxh2");
		Integer fwqport2 = param.getData().getInteger("fwqport2");
		if (fwqportxh2 != null && fwqport2 != null) {
			byte[] bytes = Helpers.intToBytes(fwqport2);
			data2 = new byte[] { 0x07, (byte) fwqportxh2.intValue(),
					bytes[2], bytes[3] };
			list.add(data2);
		}
		byte[] data3 = null;
		Integer fwqportxh3 = param.getData().getInteger("fwqportxh3");
		Integer fwqport3 = param.getData().getInteger("fwqport3");
		if (fwqportxh3 != null && fwqport3 != null) {
			byte[] bytes = Helpers.intToBytes(fwqport3);
			data3 = new byte[] { 0x07, (byte) fwqportxh3.intValue(),
					bytes[2], bytes[3] };
			list.add(data3);
		}
		byte[] data4 = null;
		Integer fwqportxh4 = param.getData().getInteger("fwqportxh4");
		// Pair 4 is the last one read.
		Integer fwqport4 = param.getData().getInteger("fwqport4");
		if (fwqportxh4 != null && fwqport4 != null) {
			byte[] bytes = Helpers.intToBytes(fwqport4);
			data4 = new byte[] { 0x07, (byte) fwqportxh4.intValue(),
					bytes[2], bytes[3] };
			list.add(data4);
		}
	}

	/**
	 * 设置服务器IP
	 * The address string is copied into a zero-padded 25-byte field.
	 */
	private void fwqxh(CommandParam param, List<byte[]> list) {
		byte[] data1 = null;
		Integer fwqxh1 = param.getData().getInteger("fwqxh1");
		String fwqip1 = param.getData().getString("fwqip1");
		if (fwqxh1 != null && fwqip1 != null) {
			byte[] tmp = new byte[25];
			// getBytes() uses the platform default charset, so for non-ASCII text the byte count,
			// and whether it fits the 25-byte field, depends on that charset.
			byte[] ip1 = fwqip1.getBytes();
			// A string whose encoding is longer than 25 bytes makes tmp[i] throw
			// ArrayIndexOutOfBoundsException. The exception leaves the method, so entries already
			// added stay in the list and later indices are not read.
			for (int i = 0; i < ip1.length; i++) {
				tmp[i] = ip1[i];
			}
			// Tag, index and the full 25-byte field, 27 bytes; unpack's 0x06 reply case reads the
			// 26 after the tag and strips the zero padding.
			data1 = new byte[] { 0x06, (byte) fwqxh1.intValue(), tmp[0],
					tmp[1], tmp[2], tmp[3], tmp[4], tmp[5], tmp[6], tmp[7],
					tmp[8], tmp[9], tmp[10], tmp[11], tmp[12], tmp[13],
					tmp[14], tmp[15], tmp[16], tmp[17], tmp[18], tmp[19],
					tmp[20], tmp[21], tmp[22], tmp[23], tmp[24] };
			list.add(data1);
		}
		byte[] data2 = null;
		Integer fwqxh2 = param.getData().getInteger("fwqxh2");
		// Pairs 2 to 4 repeat the padding and layout of pair 1.
		String fwqip2 = param.getData().getString("fwqip2");
		if (fwqxh2 != null && fwqip2 != null) {
			byte[] tmp = new byte[25];
			byte[] ip2 = fwqip2.getBytes();
			for (int i = 0; i < ip2.length; i++) {
				tmp[i] = ip2[i];
			}
			data2 = new byte[] { 0x06, (byte) fwqxh2.intValue(), tmp[0],
					tmp[1], tmp[2], tmp[3], tmp[4], tmp[5], tmp[6], tmp[7],
					tmp[8], tmp[9], tmp[10], tmp[11], tmp[12], tmp[13],
					tmp[14], tmp[15], tmp[16], tmp[17], tmp[18], tmp[19],
					tmp[20], tmp[21], tmp[22], tmp[23], tmp[24] };
			list.add(data2);
		}
		byte[] data3 = null;
		Integer fwqxh3 = param.getData().getInteger("fwqxh3");
		String fwqip3 = param.getData().getString("fwqip3");
		if (fwqxh3 != null && fwqip3 != null) {
			byte[] tmp = new byte[25];
			byte[] ip3 = fwqip3.getBytes();
			for (int i = 0; i < ip3.length; i++) {
				tmp[i] = ip3[i];
			}
			data3 = new byte[] { 0x06, (byte) fwqxh3.intValue(), tmp[0],
					tmp[1], tmp[2], tmp[3], tmp[4], tmp[5], tmp[6], tmp[7],
					tmp[8], tmp[9], tmp[10], tmp[11], tmp[12], tmp[13],
					tmp[14], tmp[15], tmp[16], tmp[17], tmp[18], tmp[19],
					tmp[20], tmp[21], tmp[22], tmp[23], tmp[24] };
			list.add(data3);
		}
		byte[] data4 = null;
		Integer fwqxh4 = param.getData().getInteger("fwqxh4");
		// Pair 4 is the last one read.
		String fwqip4 = param.getData().getString("fwqip4");
		if (fwqxh4 != null && fwqip4 != null) {
			byte[] tmp = new byte[25];
			byte[] ip4 = fwqip4.getBytes();
			for (int i = 0; i < ip4.length; i++) {
				tmp[i] = ip4[i];
			}
			data4 = new byte[] { 0x06, (byte) fwqxh4.intValue(), tmp[0],
					tmp[1], tmp[2], tmp[3], tmp[4], tmp[5], tmp[6], tmp[7],
					tmp[8], tmp[9], tmp[10], tmp[11], tmp[12], tmp[13],
					tmp[14], tmp[15], tmp[16], tmp[17], tmp[18], tmp[19],
					tmp[20], tmp[21], tmp[22], tmp[23], tmp[24] };
			list.add(data4);
		}
	}

	/**
	 * Adds a 0x05 entry for each present mcxh/mcdw pair (indices 1 to 8).
	 */
	private void mcxh(CommandParam param, List<byte[]> list) {
		byte[] data1 = null;
		// The 2 bytes after the tag match unpack's 0x05 reply case, which builds the key getmcdl
		// plus the index.
		Integer mcxh1 = param.getData().getInteger("mcxh1");
		Integer mcdw1 = param.getData().getInteger("mcdw1");
		if (mcxh1 != null && mcdw1 != null) {
			// 0x5 is the same opcode value as 0x05. Each entry is 3 bytes: opcode, index and unit
			// value.
			data1 = new byte[] { 0x5, (byte) mcxh1.intValue(),
					(byte) mcdw1.intValue() };
			list.add(data1);
		}
		byte[] data2 = null;
		// Pairs 2 to 8 follow the same rule.
		Integer mcxh2 = param.getData().getInteger("mcxh2");
		Integer mcdw2 = param.getData().getInteger("mcdw2");
		if (mcxh2 != null && mcdw2 != null) {
			data2 = new byte[] { 0x5, (byte) mcxh2.intValue(),
					(byte) mcdw2.intValue() };
			list.add(data2);
		}
		byte[] data3 = null;
		Integer mcxh3 = param.getData().getInteger("mcxh3");
		Integer mcdw3 = param.getData().getInteger("mcdw3");
		if (mcxh3 != null && mcdw3 != null) {
			data3 = new byte[] { 0x5, (byte) mcxh3.intValue(),
					(byte) mcdw3.intValue() };
			list.add(data3);
		}
		byte[] data4 = null;
		Integer mcxh4 = param.getData().getInteger("mcxh4");
		Integer mcdw4 = param.getData().getInteger("mcdw4");
		if (mcxh4 != null && mcdw4 != null) {
			data4 = new byte[] { 0x5, (byte) mcxh4.intValue(),
					(byte) mcdw4.intValue() };
			list.add(data4);
		}
		byte[] data5 = null;
		Integer mcxh5 = param.getData().getInteger("mcxh5");
		Integer mcdw5 = param.getData().getInteger("mcdw5");
		if (mcxh5 != null && mcdw5 != null) {
			data5 = new byte[] { 0x5, (byte) mcxh5.intValue(),
					(byte) mcdw5.intValue() };
			list.add(data5);
		}
		byte[] data6 = null;
		Integer mcxh6 = param.getData().getInteger("mcxh6");
		Integer mcdw6 = param.getData().getInteger("mcdw6");
		if (mcxh6 != null && mcdw6 != null) {
			data6 = new byte[] { 0x5, (byte) mcxh6.intValue(),
					(byte) mcdw6.intValue() };
			list.add(data6);
		}
		byte[] data7 = null;
		Integer mcxh7 = param.getData().getInteger("mcxh7");
		Integer mcdw7 = param.getData().getInteger("mcdw7");
		if (mcxh7 != null && mcdw7 != null) {
			data7 = new byte[] { 0x5, (byte) mcxh7.intValue(),
					(byte) mcdw7.intValue() };
			list.add(data7);
		}
		byte[] data8 = null;
		// Pair 8 is the last one read.
		Integer mcxh8 = param.getData().getInteger("mcxh8");
		Integer mcdw8 = param.getData().getInteger("mcdw8");
		if (mcxh8 != null && mcdw8 != null) {
			data8 = new byte[] { 0x5, (byte) mcxh8.intValue(),
					(byte) mcdw8.intValue() };
			list.add(data8);
		}

	}

	/**
	 * Left-pads the string with '0' characters up to the given length.
	 */
	public static String repair0(String str, int length) {
		// A null str throws NullPointerException here.
		int strLen = str.length();
		// A string already at or over the target length is returned unchanged, because the loop
		// bound length - strLen is zero or negative. Nothing is ever truncated. For example,
		// repair0("7", 3) gives "007", and repair0("1234", 3) gives "1234".
		if (strLen != length) {
			String tmp = "";
			// Each pass builds a new string. The cost grows with the padding length, which is fine
			// for short fields.
			for (int i = 0; i < length - strLen; i++) {
				tmp += "0";
			}
			// The zeros go in front, so repair0("12", 14) gives twelve zeros followed by "12".
			str = tmp + str;
		}
		// An input at or over the target length comes back unchanged.
		return str;
	}

	/**
	 * Default hook that returns null, so no echo payload comes from this class.
	 */
	public byte[] echo() {
		return null;
	}

	/**
	 * Always false here, which matches echo() returning null.
	 */
	public boolean needEcho() {
		return false;
	}
}
