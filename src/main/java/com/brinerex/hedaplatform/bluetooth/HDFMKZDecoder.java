/*
 * Parses device frames and builds command frames for one binary protocol. check() reports whether
 * a whole frame is buffered, measuring from absolute index 0. unpack() then walks the frame's
 * blocks in order: reading blocks become TSensor entries on an RRR packet, and reply blocks become
 * JSON text on a CMR packet. The reply blocks 0x83 and 0x84 use the same tag numbers and key names
 * as the SET and GET requests that getCommand builds, so a change to one tag table needs the
 * matching change in the other. getCommand and updateTime share one frame layout: a four-byte
 * head, a body that starts with sequence, serial and a six-byte BCD time, and a one-byte checksum
 * at the end.
 */
package com.brinerex.hedaplatform.bluetooth;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Turns CommandParam requests into framed byte commands carried as hex text, and can re-stamp a
 * frame's time. It keeps no state of its own; sequence numbers come from SequenceUtil.
 */
public class HDFMKZDecoder {
    /**
     * Protocol name placed on every TPacket that unpack creates, including the CMR packets that
     * replace the first one.
     */
    final public static String PROTO = "HDFMKZ";
    final static String description = "示例阀门控制协议";

    /**
     * Decodes one frame that check() has already accepted. Reads use the buffer's reader index,
     * and the loop bound is an absolute index, so the frame must start at index 0. It returns
     * either the RRR packet with its sensors or the CMR packet from the last reply block. Netty
     * throws IndexOutOfBoundsException if a read runs past the written bytes, and nothing here
     * catches it.
     */
    public TPacket unpack(ByteBuf buf) {
        // These are the two marker bytes that check() has already matched, so unpack does not test
        // them again.
        buf.skipBytes(2);
        // len counts every byte after the four head bytes, so the whole frame is len + 4 bytes
        // long. The outer loop runs while the reader index is below len + 3, which is the index of
        // the last byte, so that byte is never read as block data. In the frames getCommand
        // builds, that last byte is the checksum. For len = 40, blocks are read while the index is
        // below 43.
        int len = buf.readUnsignedShort();
        // Two header bytes are passed over unread. Nothing later in unpack depends on their value.
        buf.skipBytes(2);
        // The five device-id bytes are kept as hex text and not decoded from BCD. Every packet
        // this call creates carries this id, including any CMR packet built later.
        byte[] bytes = new byte[5];
        buf.readBytes(bytes);
        String HDID = Helpers.bytesToHexString(bytes);  //设备ID
        // Each of the six time bytes goes through Helpers.BCD. The year byte holds only two
        // digits, so 2000 is added: a decoded n gives year 2000 + n.
        int year = Helpers.BCD(buf.readUnsignedByte()) + 2000;  //上送数据的时间
        // Calendar numbers its months from 0, so the decoded month is lowered by one. A month byte
        // that decodes to 1 becomes Calendar's 0.
        int month = Helpers.BCD(buf.readUnsignedByte()) - 1;
        int day = Helpers.BCD(buf.readUnsignedByte());
        int hour = Helpers.BCD(buf.readUnsignedByte());
        int minute = Helpers.BCD(buf.readUnsignedByte());
        int second = Helpers.BCD(buf.readUnsignedByte());
        // getInstance starts from the current moment in the default time zone, so the decoded
        // wall-clock fields are read as local time in that zone.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year,month,day,hour,minute,second);
        // set(year, month, ...) leaves the millisecond field at whatever getInstance captured. It
        // is cleared here so that the same frame always gives the same timestamp, instead of one
        // that varies by up to 999 ms.
        calendar.set(Calendar.MILLISECOND,0);
        // Epoch milliseconds. The RRR packet and any CMR packet that replaces it in this call both
        // use this value.
        long timestamp = calendar.getTime().getTime();
        // The packet starts as a reading packet. A reply block (0x83, 0x84 or 0x86) assigns a new
        // CMR packet to tPacket, and any sensors that earlier blocks in the same frame added are
        // then not part of the returned packet.
        TPacket tPacket = new TPacket(TPacket.VType.RRR, PROTO, HDID, timestamp);
        // One more header byte is skipped, which leaves the reader at absolute index 18: 2 marker
        // + 2 length + 2 skipped + 5 id + 6 time + 1 skipped.
        buf.skipBytes(1);
        // indx holds the absolute end of the current block and starts at that same 18. Each block
        // adds its length plus 3, for the id byte and the two length bytes. A block that starts at
        // 18 and declares length 35 ends at 56.
        int indx = 18;
        // Each branch must consume exactly its block's bytes, so that the next read lands on the
        // next block's id. An id that no branch matches consumes only its one byte, and the byte
        // after it is then read as a new id.
        while (buf.readerIndex() < len + 3){
            // Ids 0x01 and 0x02 carry device readings. Ids 0x83, 0x84 and 0x86 carry replies to
            // commands.
            int sid = buf.readUnsignedByte();
            if (sid == 0x01) {
                // The declared length only moves indx. The fields below are read at fixed sizes
                // that add up to 35 bytes (2 + 3 + 8 + 8 + 1 + 2 + 1 + 1 + 6 + 1 + 2), so this
                // block is expected to declare 35.
                int length = buf.readUnsignedShort();
                indx += length + 3;
                // The decoded ints are joined with dots and no zero padding, so decoded values 1
                // and 5 give the text "1.5".
                String str = Helpers.BCD(buf.readUnsignedByte()) + "." + Helpers.BCD(buf.readUnsignedByte());
                tPacket.sensors.add(new TSensor("HV",str));

                // Same joining pattern over three bytes, giving text such as "2.0.13".
                str = Helpers.BCD(buf.readUnsignedByte()) + "." +Helpers.BCD(buf.readUnsignedByte()) + "." + Helpers.BCD(buf.readUnsignedByte());
                tPacket.sensors.add(new TSensor("SV",str));

                // The eight bytes become sixteen hex characters, which are then parsed as a
                // decimal long. This works only when every nibble is 0 to 9; a nibble A to F makes
                // Long.parseLong throw NumberFormatException, and the whole unpack fails. Sixteen
                // decimal digits always fit in a long. Leading zeros are lost, so the text
                // 0000123456789012 is stored as 123456789012.
                byte[] data = new byte[8];
                buf.readBytes(data);
                Long int64 = Long.parseLong(Helpers.bytesToHexString(data));
                // The second eight-byte field is parsed by the same hex-then-decimal steps and has
                // the same digit-only rule.
                byte[] data1 = new byte[8];
                buf.readBytes(data1);
                Long int64_1 = Long.parseLong(Helpers.bytesToHexString(data1));
                tPacket.sensors.add(new TSensor("IMEI",int64));
                tPacket.sensors.add(new TSensor("IMSI",int64_1));

                // One unsigned byte in the range 0 to 255, stored unscaled.
                Short int8 = buf.readUnsignedByte();
                tPacket.sensors.add(new TSensor("CSQ",int8));

                // Two unsigned bytes in hundredths, so a raw 370 gives about 3.7 as a double.
                Double vbat = (double)buf.readUnsignedShort() * 0.01;
                tPacket.sensors.add(new TSensor("BL",vbat));

                // T and C are single unsigned bytes and are stored exactly as read.
                Short int8_1 = buf.readUnsignedByte();
                tPacket.sensors.add(new TSensor("T",int8_1));

                Short int8_2 = buf.readUnsignedByte();
                tPacket.sensors.add(new TSensor("C",int8_2));

                // A second six-byte BCD time inside the block. It is decoded with the same 2000
                // year base and zero-based month as the frame time, and stored as epoch
                // milliseconds in its own sensor.
                int STyear = Helpers.BCD(buf.readUnsignedByte()) + 2000;
                int STmonth = Helpers.BCD(buf.readUnsignedByte()) - 1;
                int STday = Helpers.BCD(buf.readUnsignedByte());
                int SThour = Helpers.BCD(buf.readUnsignedByte());
                int STminute = Helpers.BCD(buf.readUnsignedByte());
                int STsecond = Helpers.BCD(buf.readUnsignedByte());
                // A separate Calendar is created so that none of the frame-time fields carry over.
                // The millisecond field is again cleared after set.
                Calendar ST_calendar = Calendar.getInstance();
                ST_calendar.set(STyear,STmonth,STday,SThour,STminute,STsecond);
                ST_calendar.set(Calendar.MILLISECOND,0);
                Long ST = ST_calendar.getTime().getTime();
                tPacket.sensors.add(new TSensor("ST",ST));

                // One unsigned byte, stored unscaled.
                Short TW = buf.readUnsignedByte();
                tPacket.sensors.add(new TSensor("TW",TW));

                // A 16-bit flag word. Bit n, counting from 0, becomes sensor K(n+1) with value 0
                // or 1. Only bits 0 to 10 are used, and bits 11 to 15 are read but not kept. For
                // 0x0405, K1, K3 and K11 are 1 and every other K is 0.
                int ON_OFF = buf.readUnsignedShort();
                Integer K1 = ON_OFF & 0x0001;
                tPacket.sensors.add(new TSensor("K1",K1));

                // Each shift moves the wanted bit down to position 0 before the mask keeps just
                // that bit.
                Integer K2 = (ON_OFF>>1) & 0x0001;
                tPacket.sensors.add(new TSensor("K2",K2));

                Integer K3 = (ON_OFF>>2) & 0x0001;
                tPacket.sensors.add(new TSensor("K3",K3));

                Integer K4 = (ON_OFF>>3) & 0x0001;
                tPacket.sensors.add(new TSensor("K4",K4));

                Integer K5 = (ON_OFF>>4) & 0x0001;
                tPacket.sensors.add(new TSensor("K5",K5));

                Integer K6 = (ON_OFF>>5) & 0x0001;
                tPacket.sensors.add(new TSensor("K6",K6));

                Integer K7 = (ON_OFF>>6) & 0x0001;
                tPacket.sensors.add(new TSensor("K7",K7));

                Integer K8 = (ON_OFF>>7) & 0x0001;
                tPacket.sensors.add(new TSensor("K8",K8));

                Integer K9 = (ON_OFF>>8) & 0x0001;
                tPacket.sensors.add(new TSensor("K9",K9));

                Integer K10 = (ON_OFF>>9) & 0x0001;
                tPacket.sensors.add(new TSensor("K10",K10));

                Integer K11 = (ON_OFF>>10) & 0x0001;
                tPacket.sensors.add(new TSensor("K11",K11));

            } else if (sid == 0x02) {
                // indx now marks this block's end. The sample loop below stops there, so it does
                // not depend on count alone.
                int length = buf.readUnsignedShort();
                indx += length + 3;
                int year1 = Helpers.BCD(buf.readUnsignedByte()) + 2000;  //上送数据的时间
                int month1 = Helpers.BCD(buf.readUnsignedByte()) - 1;
                int day1 = Helpers.BCD(buf.readUnsignedByte());
                int hour1 = Helpers.BCD(buf.readUnsignedByte());
                int minute1 = Helpers.BCD(buf.readUnsignedByte());
                int second1 = Helpers.BCD(buf.readUnsignedByte());
                Calendar ST_calendar1 = Calendar.getInstance();
                ST_calendar1.set(year1,month1,day1,hour1,minute1,second1);
                ST_calendar1.set(Calendar.MILLISECOND,0);
                long startTime = ST_calendar1.getTime().getTime();  //开始时间
                short type = buf.readUnsignedByte();  //时间单位
                int space = buf.readUnsignedShort();  //采样时间间隔
                // Starts at 0. A unit code other than 0, 1 or 2 leaves it at 0, and every sample
                // then gets the start time.
                long timeInMillis = 0;
                // Unit 0 means minutes, 1 seconds and 2 milliseconds. With unit 0 and interval 5
                // the samples are 300000 ms apart; with unit 1 and interval 10 they are 10000 ms
                // apart.
                if (type == 0)
                    timeInMillis = 1000 * 60 * space;
                else if (type == 1)
                    timeInMillis = 1000L * space;
                else if (type == 2)
                    timeInMillis = 1L * space;

                short count = buf.readUnsignedByte();  //p1 p2 ... pn 数据数量
                // Each pass reads one signal: an id byte followed by count samples. Signals repeat
                // until the reader reaches indx. If count is 0, only id bytes are consumed.
                while (buf.readerIndex() < indx){
                    short sgn = buf.readUnsignedByte();  //信号标识
                    // key stays null for any signal id outside 1 to 6.
                    String key = null;
                    // Ids 1 to 4 map to A1 to A4, and ids 5 and 6 map to C1 and C2.
                    if (sgn == 0x01)
                        key = "A1";
                    else if (sgn == 0x02)
                        key = "A2";
                    else if (sgn == 0x03)
                        key = "A3";
                    else if (sgn == 0x04)
                        key = "A4";
                    else if (sgn == 0x05)
                        key = "C1";
                    else if (sgn == 0x06)
                        key = "C2";
                    // An unknown signal id ends this block. The reader jumps to indx, so the outer
                    // loop resumes at the next block id, and the rest of this block is not
                    // decoded.
                    if (key == null) {
                        // Math.min keeps the new reader index at or below writerIndex, because
                        // Netty throws IndexOutOfBoundsException when readerIndex is set past it.
                        // An indx beyond the written data therefore does not throw at this point.
                        buf.readerIndex(Math.min(indx, buf.writerIndex()));
                        break;
                    }
                    // C1 and C2 samples are two-byte unsigned counts. A1 to A4 samples are
                    // four-byte floats, so a signal takes 1 + 2 × count or 1 + 4 × count bytes.
                    if (key.equals("C1") || key.equals("C2")){
                        for (int i = 0; i < count; i++) {
                            Integer cnt = buf.readUnsignedShort();
                            // i is an int but timeInMillis is a long, so the multiplication is
                            // done in long. Sample i is stamped startTime + i × interval; with a
                            // 60000 ms interval, sample 2 falls 120000 ms after the start.
                            long actualTime = startTime + i * timeInMillis;
                            tPacket.sensors.add(new TSensor(key,cnt,actualTime));
                        }
                    }else {
                        for (int i = 0; i < count; i++) {
                            // readInt reads four bytes big-endian, and intBitsToFloat reinterprets
                            // those bits as an IEEE 754 float, so 0x3FC00000 becomes 1.5.
                            Float cnt = Float.intBitsToFloat(buf.readInt());
                            long actualTime = startTime + i * timeInMillis;
                            tPacket.sensors.add(new TSensor(key,cnt,actualTime));
                        }
                    }
                }
            } else if (sid == 0x83) {
                // Replies to SET. The tag numbers and key names below match the entries getCommand
                // adds for SET, and 0x83 differs from SET's method code 3 only in bit 7. Assigning
                // a new packet here discards the RRR packet and its sensors.
                tPacket = new TPacket(TPacket.VType.CMR, PROTO, HDID, timestamp);
                tPacket.code = 0;  //命令返回的附带状态码
                int length = buf.readUnsignedShort();
                // indx now marks this block's end. The reply loop stops once the reader reaches
                // it.
                indx += length + 3;

                // Gets one entry per decoded tag. Each value is the text that JSON.toJSONString
                // produced, not a nested object, so anything that reads the result must parse that
                // text a second time.
                JSONObject rootObj = new JSONObject();
                while (true) {
                    // Testing at the top lets a block that declares zero length produce no
                    // entries.
                    if (buf.readerIndex() >= indx) break;
                    short commandType = buf.readUnsignedByte();  //命令类型
                    // Every case reads a status byte first, and its value bytes follow only when
                    // the status is 0, so an entry with a non-zero status is two bytes long. There
                    // is no default case: an unlisted type consumes only its own byte, and the
                    // byte after it is taken as the next type.
                    switch (commandType) {
                        case 0x01: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            // With a non-zero status obj stays empty, so the stored Content
                            // carries only the status.
                            if(status == 0){
                                short val = buf.readUnsignedByte();
                                obj.put("yxms",val);
                            }
                            // put replaces any earlier value under the same key, so if a tag
                            // appears twice in one block, only its last reply is kept.
                            rootObj.put("yxms", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x02: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                short val = buf.readUnsignedByte();
                                obj.put("kzms",val);
                            }
                            rootObj.put("kzms", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x03: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                short val = buf.readUnsignedByte();
                                obj.put("swkzsn",val);
                            }
                            rootObj.put("swkzsn", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x04: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                short val = buf.readUnsignedByte();
                                obj.put("cykzsn",val);
                            }
                            rootObj.put("cykzsn", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x05: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                // Two bytes in tenths, the inverse of SET's ×10 for tag 5. A raw
                                // 125 gives 12.5.
                                double val = buf.readUnsignedShort() * 0.1;
                                obj.put("rkmbyl",val);
                            }
                            rootObj.put("rkmbyl", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x06: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                double val = buf.readUnsignedShort() * 0.1;
                                obj.put("ckmbyl",val);
                            }
                            rootObj.put("ckmbyl", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x07: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                // Read unscaled, the same way SET sends mbll.
                                int val = buf.readUnsignedShort();
                                obj.put("mbll",val);
                            }
                            rootObj.put("mbll", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x08: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                double val = buf.readUnsignedShort() * 0.1;
                                obj.put("gsw",val);
                            }
                            rootObj.put("gsw", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x09: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                double val = buf.readUnsignedShort() * 0.1;
                                obj.put("dsw",val);
                            }
                            rootObj.put("dsw", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        // A status of 0 is followed by 46 bytes: 11 two-byte times kept as hex
                        // text, then 12 two-byte values in tenths. This is SET tag 10's layout,
                        // whose 11 BCD times and 12 ×10 values come back here. With a non-zero
                        // status, both arrays are still put into obj but are empty.
                        case 0x0A: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            JSONArray array = new JSONArray();
                            JSONArray array1 = new JSONArray();
                            if(status == 0){
                                for (int i = 0; i < 11; i++) {
                                    byte[] data = new byte[2];
                                    buf.readBytes(data);
                                    array.add(Helpers.bytesToHexString(data));
                                }
                                for (int i = 0; i < 12; i++) {
                                    double val = buf.readUnsignedShort() * 0.1;
                                    array1.add(val);
                                }
                            }
                            // The numeric suffix follows the tag, so tags 0x0A to 0x10 produce
                            // keys sjyl1 to sjyl7, each with its own sj and yl array keys.
                            obj.put("sjyl_sj1",array);
                            obj.put("sjyl_yl1",array1);
                            rootObj.put("sjyl1", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        // Tags 0x0B to 0x10 repeat the 0x0A layout byte for byte. Only the key
                        // suffix changes.
                        case 0x0B: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            JSONArray array = new JSONArray();
                            JSONArray array1 = new JSONArray();
                            if(status == 0){
                                for (int i = 0; i < 11; i++) {
                                    byte[] data = new byte[2];
                                    buf.readBytes(data);
                                    array.add(Helpers.bytesToHexString(data));
                                }
                                for (int i = 0; i < 12; i++) {
                                    double val = buf.readUnsignedShort() * 0.1;
                                    array1.add(val);
                                }
                            }
                            obj.put("sjyl_sj2",array);
                            obj.put("sjyl_yl2",array1);
                            rootObj.put("sjyl2", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x0C: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            JSONArray array = new JSONArray();
                            JSONArray array1 = new JSONArray();
                            if(status == 0){
                                for (int i = 0; i < 11; i++) {
                                    byte[] data = new byte[2];
                                    buf.readBytes(data);
                                    array.add(Helpers.bytesToHexString(data));
                                }
                                for (int i = 0; i < 12; i++) {
                                    double val = buf.readUnsignedShort() * 0.1;
                                    array1.add(val);
                                }
                            }
                            obj.put("sjyl_sj3",array);
                            obj.put("sjyl_yl3",array1);
                            rootObj.put("sjyl3", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x0D: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            JSONArray array = new JSONArray();
                            JSONArray array1 = new JSONArray();
                            if(status == 0){
                                for (int i = 0; i < 11; i++) {
                                    byte[] data = new byte[2];
                                    buf.readBytes(data);
                                    array.add(Helpers.bytesToHexString(data));
                                }
                                for (int i = 0; i < 12; i++) {
                                    double val = buf.readUnsignedShort() * 0.1;
                                    array1.add(val);
                                }
                            }
                            obj.put("sjyl_sj4",array);
                            obj.put("sjyl_yl4",array1);
                            rootObj.put("sjyl4", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x0E: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            JSONArray array = new JSONArray();
                            JSONArray array1 = new JSONArray();
                            if(status == 0){
                                for (int i = 0; i < 11; i++) {
                                    byte[] data = new byte[2];
                                    buf.readBytes(data);
                                    array.add(Helpers.bytesToHexString(data));
                                }
                                for (int i = 0; i < 12; i++) {
                                    double val = buf.readUnsignedShort() * 0.1;
                                    array1.add(val);
                                }
                            }
                            obj.put("sjyl_sj5",array);
                            obj.put("sjyl_yl5",array1);
                            rootObj.put("sjyl5", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x0F: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            JSONArray array = new JSONArray();
                            JSONArray array1 = new JSONArray();
                            if(status == 0){
                                for (int i = 0; i < 11; i++) {
                                    byte[] data = new byte[2];
                                    buf.readBytes(data);
                                    array.add(Helpers.bytesToHexString(data));
                                }
                                for (int i = 0; i < 12; i++) {
                                    double val = buf.readUnsignedShort() * 0.1;
                                    array1.add(val);
                                }
                            }
                            obj.put("sjyl_sj6",array);
                            obj.put("sjyl_yl6",array1);
                            rootObj.put("sjyl6", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x10: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            JSONArray array = new JSONArray();
                            JSONArray array1 = new JSONArray();
                            if(status == 0){
                                for (int i = 0; i < 11; i++) {
                                    byte[] data = new byte[2];
                                    buf.readBytes(data);
                                    array.add(Helpers.bytesToHexString(data));
                                }
                                for (int i = 0; i < 12; i++) {
                                    double val = buf.readUnsignedShort() * 0.1;
                                    array1.add(val);
                                }
                            }
                            obj.put("sjyl_sj7",array);
                            obj.put("sjyl_yl7",array1);
                            rootObj.put("sjyl7", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        // Same 46-byte shape, but the first 11 fields are unscaled unsigned
                        // numbers instead of hex time text, matching SET tag 17's unscaled integer
                        // array.
                        case 0x11: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            JSONArray array = new JSONArray();
                            JSONArray array1 = new JSONArray();
                            if(status == 0){
                                for (int i = 0; i < 11; i++) {
                                    int val = buf.readUnsignedShort();
                                    array.add(val);
                                }
                                for (int i = 0; i < 12; i++) {
                                    double val = buf.readUnsignedShort() * 0.1;
                                    array1.add(val);
                                }
                            }
                            obj.put("llyl_ll",array);
                            obj.put("llyl_yl",array1);
                            rootObj.put("llyl", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        // Tags 0x12 to 0x18 keep the 11 hex times but read the 12 values unscaled,
                        // matching SET tags 18 to 24, which send integers without ×10.
                        case 0x12: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            JSONArray array = new JSONArray();
                            JSONArray array1 = new JSONArray();
                            if(status == 0){
                                for (int i = 0; i < 11; i++) {
                                    byte[] data = new byte[2];
                                    buf.readBytes(data);
                                    array.add(Helpers.bytesToHexString(data));
                                }
                                for (int i = 0; i < 12; i++) {
                                    int val = buf.readUnsignedShort();
                                    array1.add(val);
                                }
                            }
                            obj.put("sjll_sj1",array);
                            obj.put("sjll_ll1",array1);
                            rootObj.put("sjll1", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x13: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            JSONArray array = new JSONArray();
                            JSONArray array1 = new JSONArray();
                            if(status == 0){
                                for (int i = 0; i < 11; i++) {
                                    byte[] data = new byte[2];
                                    buf.readBytes(data);
                                    array.add(Helpers.bytesToHexString(data));
                                }
                                for (int i = 0; i < 12; i++) {
                                    int val = buf.readUnsignedShort();
                                    array1.add(val);
                                }
                            }
                            obj.put("sjll_sj2",array);
                            obj.put("sjll_ll2",array1);
                            rootObj.put("sjll2", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x14: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            JSONArray array = new JSONArray();
                            JSONArray array1 = new JSONArray();
                            if(status == 0){
                                for (int i = 0; i < 11; i++) {
                                    byte[] data = new byte[2];
                                    buf.readBytes(data);
                                    array.add(Helpers.bytesToHexString(data));
                                }
                                for (int i = 0; i < 12; i++) {
                                    int val = buf.readUnsignedShort();
                                    array1.add(val);
                                }
                            }
                            obj.put("sjll_sj3",array);
                            obj.put("sjll_ll3",array1);
                            rootObj.put("sjll3", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x15: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            JSONArray array = new JSONArray();
                            JSONArray array1 = new JSONArray();
                            if(status == 0){
                                for (int i = 0; i < 11; i++) {
                                    byte[] data = new byte[2];
                                    buf.readBytes(data);
                                    array.add(Helpers.bytesToHexString(data));
                                }
                                for (int i = 0; i < 12; i++) {
                                    int val = buf.readUnsignedShort();
                                    array1.add(val);
                                }
                            }
                            obj.put("sjll_sj4",array);
                            obj.put("sjll_ll4",array1);
                            rootObj.put("sjll4", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x16: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            JSONArray array = new JSONArray();
                            JSONArray array1 = new JSONArray();
                            if(status == 0){
                                for (int i = 0; i < 11; i++) {
                                    byte[] data = new byte[2];
                                    buf.readBytes(data);
                                    array.add(Helpers.bytesToHexString(data));
                                }
                                for (int i = 0; i < 12; i++) {
                                    int val = buf.readUnsignedShort();
                                    array1.add(val);
                                }
                            }
                            obj.put("sjll_sj5",array);
                            obj.put("sjll_ll5",array1);
                            rootObj.put("sjll5", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x17: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            JSONArray array = new JSONArray();
                            JSONArray array1 = new JSONArray();
                            if(status == 0){
                                for (int i = 0; i < 11; i++) {
                                    byte[] data = new byte[2];
                                    buf.readBytes(data);
                                    array.add(Helpers.bytesToHexString(data));
                                }
                                for (int i = 0; i < 12; i++) {
                                    int val = buf.readUnsignedShort();
                                    array1.add(val);
                                }
                            }
                            obj.put("sjll_sj6",array);
                            obj.put("sjll_ll6",array1);
                            rootObj.put("sjll6", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x18: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            JSONArray array = new JSONArray();
                            JSONArray array1 = new JSONArray();
                            if(status == 0){
                                for (int i = 0; i < 11; i++) {
                                    byte[] data = new byte[2];
                                    buf.readBytes(data);
                                    array.add(Helpers.bytesToHexString(data));
                                }
                                for (int i = 0; i < 12; i++) {
                                    int val = buf.readUnsignedShort();
                                    array1.add(val);
                                }
                            }
                            obj.put("sjll_sj7",array);
                            obj.put("sjll_ll7",array1);
                            rootObj.put("sjll7", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        // Tags 0x19 to 0x1C are two-byte values in tenths, the inverse of SET's
                        // ×10 for tags 25 to 28.
                        case 0x19: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                double val = buf.readUnsignedShort() * 0.1;
                                obj.put("rkylbjsx",val);
                            }
                            rootObj.put("rkylbjsx", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x1A: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                double val = buf.readUnsignedShort() * 0.1;
                                obj.put("rkylbjxx",val);
                            }
                            rootObj.put("rkylbjxx", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x1B: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                double val = buf.readUnsignedShort() * 0.1;
                                obj.put("ckylbjsx",val);
                            }
                            rootObj.put("ckylbjsx", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x1C: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                double val = buf.readUnsignedShort() * 0.1;
                                obj.put("ckylbjxx",val);
                            }
                            rootObj.put("ckylbjxx", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        // Tags 0x1D to 0x1F are unscaled two-byte values, as SET sends them for
                        // tags 29 to 31.
                        case 0x1D: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                int val = buf.readUnsignedShort();
                                obj.put("llbjsx",val);
                            }
                            rootObj.put("llbjsx", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x1E: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                int val = buf.readUnsignedShort();
                                obj.put("llbjxx",val);
                            }
                            rootObj.put("llbjxx", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x1F: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                int val = buf.readUnsignedShort();
                                obj.put("fmbjsx",val);
                            }
                            rootObj.put("fmbjsx", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        // A status of 0 is followed by a fixed 32-byte text field, the same size
                        // SET writes for tag 32.
                        case 0x20: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                byte[] data = new byte[32];  //IP地址
                                buf.readBytes(data);
                                // new String(byte[]) decodes with the platform default charset.
                                // replaceAll then removes every NUL character, including any in
                                // the middle, which strips the zero padding after short values.
                                obj.put("ip",(new String(data)).replaceAll("\0", ""));
                            }
                            rootObj.put("ip", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        // Two unsigned bytes, so the port reads back in the range 0 to 65535.
                        case 0x21: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                int val = buf.readUnsignedShort();
                                obj.put("port",val);
                            }
                            rootObj.put("port", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x22: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                short val = buf.readUnsignedByte();
                                obj.put("xylx",val);
                            }
                            rootObj.put("xylx", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        // Same 32-byte field as tag 0x20, with NULs removed, stored under apn.
                        case 0x23: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                byte[] data = new byte[32];
                                buf.readBytes(data);
                                obj.put("apn",(new String(data)).replaceAll("\0", ""));
                            }
                            rootObj.put("apn", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x24: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                int val = buf.readUnsignedShort();
                                obj.put("cyjg",val);
                            }
                            rootObj.put("cyjg", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x25: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                int val = buf.readUnsignedShort();
                                obj.put("bcsj",val);
                            }
                            rootObj.put("bcsj", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x26: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                int val = buf.readUnsignedShort();
                                obj.put("sfjg",val);
                            }
                            rootObj.put("sfjg", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x27: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                int val = buf.readUnsignedShort();
                                obj.put("sfqssj",val);
                            }
                            rootObj.put("sfqssj", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        // Two values in tenths, read in the order SET tag 40 writes them: the
                        // ...xx value first, then the ...sx value. The entry is stored under a key
                        // ending in lc, which is neither of the two value keys.
                        case 0x28: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                double val1 = buf.readUnsignedShort() * 0.1;
                                obj.put("rkylxx",val1);
                                double val2 = buf.readUnsignedShort()  * 0.1;
                                obj.put("rkylsx",val2);
                            }
                            rootObj.put("rkyllc", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x29: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                double val1 = buf.readUnsignedShort() * 0.1;
                                obj.put("ckylxx",val1);
                                double val2 = buf.readUnsignedShort()  * 0.1;
                                obj.put("ckylsx",val2);
                            }
                            rootObj.put("ckyllc", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        // One byte in tenths, so a raw 25 gives 2.5, and the largest possible
                        // value is 25.5.
                        case 0x2A: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                double val = buf.readUnsignedByte() * 0.1;
                                obj.put("ylwc",val);
                            }
                            rootObj.put("ylwc", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x2B: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                double val1 = buf.readUnsignedShort() * 0.1;
                                obj.put("swlcxx",val1);
                                double val2 = buf.readUnsignedShort()  * 0.1;
                                obj.put("swlcsx",val2);
                            }
                            rootObj.put("swlc", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x2C: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                double val = buf.readUnsignedByte() * 0.1;
                                obj.put("swwc",val);
                            }
                            rootObj.put("swwc", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        // Same two-value order as 0x28, but both values are unscaled.
                        case 0x2D: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                int val1 = buf.readUnsignedShort();
                                obj.put("lllcxx",val1);
                                int val2 = buf.readUnsignedShort();
                                obj.put("lllcsx",val2);
                            }
                            rootObj.put("lllc", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x2E: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                short val = buf.readUnsignedByte();
                                obj.put("llwc",val);
                            }
                            rootObj.put("llwc", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        // Thousandths, the inverse of SET's ×1000 for tag 47, so a raw 1250 gives
                        // 1.25.
                        case 0x2F: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                double val = buf.readUnsignedShort() * 0.001;
                                obj.put("mcllxs",val);
                            }
                            rootObj.put("mcllxs", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x30: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                short val = buf.readUnsignedByte();
                                obj.put("llcjfs",val);
                            }
                            rootObj.put("llcjfs", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x31: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                double val = buf.readUnsignedShort() * 0.1;
                                obj.put("ccbcxs",val);
                            }
                            rootObj.put("ccbcxs", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x32: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                short val = buf.readUnsignedByte();
                                obj.put("gfsj",val);
                            }
                            rootObj.put("gfsj", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x33: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                short val = buf.readUnsignedByte();
                                obj.put("kfsj",val);
                            }
                            rootObj.put("kfsj", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        // Six raw bytes kept as hex text rather than decoded into a time value.
                        case 0x34: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                byte[] val = new byte[6];
                                buf.readBytes(val);
                                obj.put("xtsj",Helpers.bytesToHexString(val));
                            }
                            rootObj.put("xtsj", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        // This block has no case for 0x35, so a 0x35 type byte passes through the
                        // switch and consumes only itself. The 0x36 case reads one byte.
                        case 0x36: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                short val = buf.readUnsignedByte();
                                obj.put("wljh",val);
                            }
                            rootObj.put("wljh", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x37: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                double val = buf.readUnsignedByte() * 0.1;
                                obj.put("fmstss",val);
                            }
                            rootObj.put("fmstss", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x38: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                int val = buf.readUnsignedShort();
                                obj.put("ksxysfjg",val);
                            }
                            rootObj.put("ksxysfjg", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x39: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                int val = buf.readUnsignedShort();
                                obj.put("ksxycxsj",val);
                            }
                            rootObj.put("ksxycxsj", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        // A 64-byte text field, twice the size of the ip and apn fields, with NULs
                        // removed in the same way.
                        case 0x3A: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                byte[] val = new byte[64];
                                buf.readBytes(val);
                                obj.put("gjss",(new String(val)).replaceAll("\0", ""));
                            }
                            rootObj.put("gjss", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x3C: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                double val = buf.readUnsignedByte() * 0.1;
                                obj.put("gswyjjl",val);
                            }
                            rootObj.put("gswyjjl", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x3D: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                int val = buf.readUnsignedShort();
                                obj.put("wbcgqgdsj",val);
                            }
                            rootObj.put("wbcgqgdsj", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        // Three single bytes stored under three keys, in the order SET tag 62
                        // writes them: flag, hour, minute.
                        case 0x3E: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                short date1 = buf.readUnsignedByte();
                                short date2 = buf.readUnsignedByte();
                                short date3 = buf.readUnsignedByte();
                                obj.put("sqflag",date1);
                                obj.put("sqhour",date2);
                                obj.put("sqmin",date3);
                            }
                            rootObj.put("sqsz", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                    }
                }
                // When no tag was decoded, result is not assigned, so an empty reply block leaves
                // the packet with no result text.
                if (rootObj.size() != 0) {
                    tPacket.result = rootObj.toString();
                }
            } else if (sid == 0x84) {
                // Replies to GET. Each case number here equals the byte GET sends for a name, and
                // each entry is stored under that same get-prefixed name.
                int length = buf.readUnsignedShort();
                indx += length + 3;
                // As in 0x83, this assignment discards the packet built so far.
                tPacket = new TPacket(TPacket.VType.CMR, PROTO, HDID, timestamp);
                tPacket.code = 0;  //命令返回的附带状态码
                JSONObject rootObj = new JSONObject();
                // Unlike 0x83, the value bytes are always read, whatever the status, so every
                // entry has its full fixed size.
                while (buf.readerIndex() < indx) {
                    short commandType = buf.readUnsignedByte();  //命令类型
                    // The status goes into each Content but does not change how many bytes are
                    // read.
                    short status = buf.readUnsignedByte();
                    switch (commandType) {
                        case 0x01: {
                            // The byte is held as an int rather than a short, which produces the
                            // same JSON number.
                            int val = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            obj.put("yxms",val);
                            rootObj.put("getyxms", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x02: {
                            int val = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            obj.put("kzms",val);
                            rootObj.put("getkzms", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x03: {
                            int val = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            obj.put("swkzsn",val);
                            rootObj.put("getswkzsn", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x04: {
                            int val = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            obj.put("cykzsn",val);
                            rootObj.put("getcykzsn", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x05: {
                            double val = buf.readUnsignedShort() * 0.1;
                            JSONObject obj = new JSONObject();
                            obj.put("rkmbyl",val);
                            rootObj.put("getrkmbyl", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x06: {
                            double val = buf.readUnsignedShort() * 0.1;
                            JSONObject obj = new JSONObject();
                            obj.put("ckmbyl",val);
                            rootObj.put("getckmbyl", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x07: {
                            int val = buf.readUnsignedShort();
                            JSONObject obj = new JSONObject();
                            obj.put("mbll",val);
                            rootObj.put("getmbll", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x08: {
                            double val = buf.readUnsignedShort() * 0.1;
                            JSONObject obj = new JSONObject();
                            obj.put("gsw",val);
                            rootObj.put("getgsw", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x09: {
                            double val = buf.readUnsignedShort() * 0.1;
                            JSONObject obj = new JSONObject();
                            obj.put("dsw",val);
                            rootObj.put("getdsw", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        // Always 46 bytes after the status: 11 times as hex text, then 12 values
                        // in tenths, the same as 0x83 tag 0x0A.
                        case 0x0A: {
                            JSONArray array = new JSONArray();
                            JSONArray array1 = new JSONArray();
                            for (int i = 0; i < 11; i++) {
                                byte[] data = new byte[2];
                                buf.readBytes(data);
                                array.add(Helpers.bytesToHexString(data));
                            }
                            for (int i = 0; i < 12; i++) {
                                double val = buf.readUnsignedShort() * 0.1;
                                array1.add(val);
                            }
                            JSONObject obj = new JSONObject();
                            obj.put("sjyl_sj1",array);
                            obj.put("sjyl_yl1",array1);
                            rootObj.put("getsjyl1", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x0B: {
                            JSONArray array = new JSONArray();
                            JSONArray array1 = new JSONArray();
                            for (int i = 0; i < 11; i++) {
                                byte[] data = new byte[2];
                                buf.readBytes(data);
                                array.add(Helpers.bytesToHexString(data));
                            }
                            for (int i = 0; i < 12; i++) {
                                double val = buf.readUnsignedShort() * 0.1;
                                array1.add(val);
                            }
                            JSONObject obj = new JSONObject();
                            obj.put("sjyl_sj2",array);
                            obj.put("sjyl_yl2",array1);
                            rootObj.put("getsjyl2", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x0C: {
                            JSONArray array = new JSONArray();
                            JSONArray array1 = new JSONArray();
                            for (int i = 0; i < 11; i++) {
                                byte[] data = new byte[2];
                                buf.readBytes(data);
                                array.add(Helpers.bytesToHexString(data));
                            }
                            for (int i = 0; i < 12; i++) {
                                double val = buf.readUnsignedShort() * 0.1;
                                array1.add(val);
                            }
                            JSONObject obj = new JSONObject();
                            obj.put("sjyl_sj3",array);
                            obj.put("sjyl_yl3",array1);
                            rootObj.put("getsjyl3", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x0D: {
                            JSONArray array = new JSONArray();
                            JSONArray array1 = new JSONArray();
                            for (int i = 0; i < 11; i++) {
                                byte[] data = new byte[2];
                                buf.readBytes(data);
                                array.add(Helpers.bytesToHexString(data));
                            }
                            for (int i = 0; i < 12; i++) {
                                double val = buf.readUnsignedShort() * 0.1;
                                array1.add(val);
                            }
                            JSONObject obj = new JSONObject();
                            obj.put("sjyl_sj4",array);
                            obj.put("sjyl_yl4",array1);
                            rootObj.put("getsjyl4", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x0E: {
                            JSONArray array = new JSONArray();
                            JSONArray array1 = new JSONArray();
                            for (int i = 0; i < 11; i++) {
                                byte[] data = new byte[2];
                                buf.readBytes(data);
                                array.add(Helpers.bytesToHexString(data));
                            }
                            for (int i = 0; i < 12; i++) {
                                double val = buf.readUnsignedShort() * 0.1;
                                array1.add(val);
                            }
                            JSONObject obj = new JSONObject();
                            obj.put("sjyl_sj5",array);
                            obj.put("sjyl_yl5",array1);
                            rootObj.put("getsjyl5", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x0F: {
                            JSONArray array = new JSONArray();
                            JSONArray array1 = new JSONArray();
                            for (int i = 0; i < 11; i++) {
                                byte[] data = new byte[2];
                                buf.readBytes(data);
                                array.add(Helpers.bytesToHexString(data));
                            }
                            for (int i = 0; i < 12; i++) {
                                double val = buf.readUnsignedShort() * 0.1;
                                array1.add(val);
                            }
                            JSONObject obj = new JSONObject();
                            obj.put("sjyl_sj6",array);
                            obj.put("sjyl_yl6",array1);
                            rootObj.put("getsjyl6", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x10: {
                            JSONArray array = new JSONArray();
                            JSONArray array1 = new JSONArray();
                            for (int i = 0; i < 11; i++) {
                                byte[] data = new byte[2];
                                buf.readBytes(data);
                                array.add(Helpers.bytesToHexString(data));
                            }
                            for (int i = 0; i < 12; i++) {
                                double val = buf.readUnsignedShort() * 0.1;
                                array1.add(val);
                            }
                            JSONObject obj = new JSONObject();
                            obj.put("sjyl_sj7",array);
                            obj.put("sjyl_yl7",array1);
                            rootObj.put("getsjyl7", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        // The first 11 values are unscaled and the last 12 are in tenths, as in
                        // the 0x83 tag 0x11 case.
                        case 0x11: {
                            JSONArray array = new JSONArray();
                            JSONArray array1 = new JSONArray();
                            for (int i = 0; i < 11; i++) {
                                int val = buf.readUnsignedShort();
                                array.add(val);
                            }
                            for (int i = 0; i < 12; i++) {
                                double val = buf.readUnsignedShort() * 0.1;
                                array1.add(val);
                            }
                            JSONObject obj = new JSONObject();
                            obj.put("llyl_ll",array);
                            obj.put("llyl_yl",array1);
                            rootObj.put("getllyl", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        // Tags 0x12 to 0x18 read 11 hex times followed by 12 unscaled values.
                        case 0x12: {
                            JSONArray array = new JSONArray();
                            JSONArray array1 = new JSONArray();
                            for (int i = 0; i < 11; i++) {
                                byte[] data = new byte[2];
                                buf.readBytes(data);
                                array.add(Helpers.bytesToHexString(data));
                            }
                            for (int i = 0; i < 12; i++) {
                                int val = buf.readUnsignedShort();
                                array1.add(val);
                            }
                            JSONObject obj = new JSONObject();
                            obj.put("sjll_sj1",array);
                            obj.put("sjll_ll1",array1);
                            rootObj.put("getsjll1", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x13: {
                            JSONArray array = new JSONArray();
                            JSONArray array1 = new JSONArray();
                            for (int i = 0; i < 11; i++) {
                                byte[] data = new byte[2];
                                buf.readBytes(data);
                                array.add(Helpers.bytesToHexString(data));
                            }
                            for (int i = 0; i < 12; i++) {
                                int val = buf.readUnsignedShort();
                                array1.add(val);
                            }
                            JSONObject obj = new JSONObject();
                            obj.put("sjll_sj2",array);
                            obj.put("sjll_ll2",array1);
                            rootObj.put("getsjll2", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x14: {
                            JSONArray array = new JSONArray();
                            JSONArray array1 = new JSONArray();
                            for (int i = 0; i < 11; i++) {
                                byte[] data = new byte[2];
                                buf.readBytes(data);
                                array.add(Helpers.bytesToHexString(data));
                            }
                            for (int i = 0; i < 12; i++) {
                                int val = buf.readUnsignedShort();
                                array1.add(val);
                            }
                            JSONObject obj = new JSONObject();
                            obj.put("sjll_sj3",array);
                            obj.put("sjll_ll3",array1);
                            rootObj.put("getsjll3", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x15: {
                            JSONArray array = new JSONArray();
                            JSONArray array1 = new JSONArray();
                            for (int i = 0; i < 11; i++) {
                                byte[] data = new byte[2];
                                buf.readBytes(data);
                                array.add(Helpers.bytesToHexString(data));
                            }
                            for (int i = 0; i < 12; i++) {
                                int val = buf.readUnsignedShort();
                                array1.add(val);
                            }
                            JSONObject obj = new JSONObject();
                            obj.put("sjll_sj4",array);
                            obj.put("sjll_ll4",array1);
                            rootObj.put("getsjll4", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x16: {
                            JSONArray array = new JSONArray();
                            JSONArray array1 = new JSONArray();
                            for (int i = 0; i < 11; i++) {
                                byte[] data = new byte[2];
                                buf.readBytes(data);
                                array.add(Helpers.bytesToHexString(data));
                            }
                            for (int i = 0; i < 12; i++) {
                                int val = buf.readUnsignedShort();
                                array1.add(val);
                            }
                            JSONObject obj = new JSONObject();
                            obj.put("sjll_sj5",array);
                            obj.put("sjll_ll5",array1);
                            rootObj.put("getsjll5", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x17: {
                            JSONArray array = new JSONArray();
                            JSONArray array1 = new JSONArray();
                            for (int i = 0; i < 11; i++) {
                                byte[] data = new byte[2];
                                buf.readBytes(data);
                                array.add(Helpers.bytesToHexString(data));
                            }
                            for (int i = 0; i < 12; i++) {
                                int val = buf.readUnsignedShort();
                                array1.add(val);
                            }
                            JSONObject obj = new JSONObject();
                            obj.put("sjll_sj6",array);
                            obj.put("sjll_ll6",array1);
                            rootObj.put("getsjll6", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x18: {
                            JSONArray array = new JSONArray();
                            JSONArray array1 = new JSONArray();
                            for (int i = 0; i < 11; i++) {
                                byte[] data = new byte[2];
                                buf.readBytes(data);
                                array.add(Helpers.bytesToHexString(data));
                            }
                            for (int i = 0; i < 12; i++) {
                                int val = buf.readUnsignedShort();
                                array1.add(val);
                            }
                            JSONObject obj = new JSONObject();
                            obj.put("sjll_sj7",array);
                            obj.put("sjll_ll7",array1);
                            rootObj.put("getsjll7", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        // The raw value is widened to float and divided by 10.0F, so the stored
                        // number is a float: 125 gives 12.5. Most other tenths in this block come
                        // from multiplying a double by 0.1.
                        case 0x19: {
                            float val = buf.readUnsignedShort();
                            JSONObject obj = new JSONObject();
                            obj.put("rkylbjsx",val / 10.0F);
                            rootObj.put("getrkylbjsx", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x1A: {
                            float val = buf.readUnsignedShort();
                            JSONObject obj = new JSONObject();
                            obj.put("rkylbjxx",val / 10.0F);
                            rootObj.put("getrkylbjxx", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x1B: {
                            float val = buf.readUnsignedShort();
                            JSONObject obj = new JSONObject();
                            obj.put("ckylbjsx",val / 10.0F);
                            rootObj.put("getckylbjsx", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x1C: {
                            float val = buf.readUnsignedShort();
                            JSONObject obj = new JSONObject();
                            obj.put("ckylbjxx",val / 10.0F);
                            rootObj.put("getckylbjxx", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x1D: {
                            int val = buf.readUnsignedShort();
                            JSONObject obj = new JSONObject();
                            obj.put("llbjsx",val);
                            rootObj.put("getllbjsx", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x1E: {
                            int val = buf.readUnsignedShort();
                            JSONObject obj = new JSONObject();
                            obj.put("llbjxx",val);
                            rootObj.put("getllbjxx", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x1F: {
                            int val = buf.readUnsignedShort();
                            JSONObject obj = new JSONObject();
                            obj.put("fmbjsx",val);
                            rootObj.put("getfmbjsx", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        // A 32-byte text field with NULs removed, as in the 0x83 block.
                        case 0x20: {
                            byte[] data = new byte[32];  //IP地址
                            buf.readBytes(data);
                            JSONObject obj = new JSONObject();
                            obj.put("ip",(new String(data)).replaceAll("\0", ""));
                            rootObj.put("getip", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x21: {
                            int val = buf.readUnsignedShort();
                            JSONObject obj = new JSONObject();
                            obj.put("port",val);
                            rootObj.put("getport", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x22: {
                            int val = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            obj.put("xylx",val);
                            rootObj.put("getxylx", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x23: {
                            byte[] data = new byte[32];
                            buf.readBytes(data);
                            JSONObject obj = new JSONObject();
                            obj.put("apn",(new String(data)).replaceAll("\0", ""));
                            rootObj.put("getapn", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x24: {
                            int val = buf.readUnsignedShort();
                            JSONObject obj = new JSONObject();
                            obj.put("cyjg",val);
                            rootObj.put("getcyjg", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x25: {
                            int val = buf.readUnsignedShort();
                            JSONObject obj = new JSONObject();
                            obj.put("bcsj",val);
                            rootObj.put("getbcsj", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x26: {
                            int val = buf.readUnsignedShort();
                            JSONObject obj = new JSONObject();
                            obj.put("sfjg",val);
                            rootObj.put("getsfjg", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x27: {
                            int val = buf.readUnsignedShort();
                            JSONObject obj = new JSONObject();
                            obj.put("sfqssj",val);
                            rootObj.put("getsfqssj", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        // The first value read is the ...xx value and the second is the ...sx
                        // value. obj stores sx before xx, which does not change the read order.
                        case 0x28: {
                            int val1 = buf.readUnsignedShort();
                            int val2 = buf.readUnsignedShort();
                            JSONObject obj = new JSONObject();
                            obj.put("rkylsx",val2 * 0.1);
                            obj.put("rkylxx",val1 * 0.1);
                            rootObj.put("getrkyllc", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x29: {
                            int val1 = buf.readUnsignedShort();
                            int val2 = buf.readUnsignedShort();
                            JSONObject obj = new JSONObject();
                            obj.put("ckylsx",val2 * 0.1);
                            obj.put("ckylxx",val1 * 0.1);
                            rootObj.put("getckyllc", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x2A: {
                            double val = buf.readUnsignedByte() * 0.1;
                            JSONObject obj = new JSONObject();
                            obj.put("ylwc",val);
                            rootObj.put("getylwc", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x2B: {
                            int val1 = buf.readUnsignedShort();
                            int val2 = buf.readUnsignedShort();
                            JSONObject obj = new JSONObject();
                            obj.put("swlcxx",val1 * 0.1);
                            obj.put("swlcsx",val2 * 0.1);
                            rootObj.put("getswlc", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x2C: {
                            double val = buf.readUnsignedByte() * 0.1;
                            JSONObject obj = new JSONObject();
                            obj.put("swwc",val);
                            rootObj.put("getswwc", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x2D: {
                            int val1 = buf.readUnsignedShort();
                            int val2 = buf.readUnsignedShort();
                            JSONObject obj = new JSONObject();
                            obj.put("lllcsx",val2);
                            obj.put("lllcxx",val1);
                            rootObj.put("getlllc", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x2E: {
                            int val = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            obj.put("llwc",val);
                            rootObj.put("getllwc", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x2F: {
                            double val = buf.readUnsignedShort() * 0.001;
                            JSONObject obj = new JSONObject();
                            obj.put("mcllxs",val);
                            rootObj.put("getmcllxs", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x30: {
                            int val = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            obj.put("llcjfs",val);
                            rootObj.put("getllcjfs", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x31: {
                            double val = buf.readUnsignedShort() * 0.1;
                            JSONObject obj = new JSONObject();
                            obj.put("ccbcxs",val);
                            rootObj.put("getccbcxs", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x32: {
                            int val = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            obj.put("gfsj",val);
                            rootObj.put("getgfsj", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x33: {
                            int val = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            obj.put("kfsj",val);
                            rootObj.put("getkfsj", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x34: {
                            byte[] val = new byte[6];
                            buf.readBytes(val);
                            JSONObject obj = new JSONObject();
                            obj.put("xtsj",Helpers.bytesToHexString(val));
                            rootObj.put("getxtsj", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        // This tag appears only in GET replies: GET sends 53 for getgzdm, and SET
                        // builds no tag 53 entry.
                        case 0x35: {
                            int val = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            obj.put("gzdm",val);
                            rootObj.put("getgzdm", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x37: {
                            double val = buf.readUnsignedByte() * 0.1;
                            JSONObject obj = new JSONObject();
                            obj.put("fmstss",val);
                            rootObj.put("getfmstss", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x38: {
                            int val = buf.readUnsignedShort();
                            JSONObject obj = new JSONObject();
                            obj.put("ksxysfjg",val);
                            rootObj.put("getksxysfjg", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x39: {
                            int val = buf.readUnsignedShort();
                            JSONObject obj = new JSONObject();
                            obj.put("ksxycxsj",val);
                            rootObj.put("getksxycxsj", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x3C: {
                            double val = buf.readUnsignedByte() * 0.1;
                            JSONObject obj = new JSONObject();
                            obj.put("gswyjjl",val);
                            rootObj.put("getgswyjjl", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        case 0x3D: {
                            int val = buf.readUnsignedShort();
                            JSONObject obj = new JSONObject();
                            obj.put("wbcgqgdsj",val);
                            rootObj.put("getwbcgqgdsj", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                        // Three raw bytes, read in the same order as the 0x83 tag 0x3E case.
                        case 0x3E: {
                            int date1 = buf.readUnsignedByte();
                            int date2 = buf.readUnsignedByte();
                            int date3 = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            obj.put("sqflag",date1);
                            obj.put("sqhour",date2);
                            obj.put("sqmin",date3);
                            rootObj.put("getsqsz", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
                    }
                }
                // result is not assigned when the block decoded nothing.
                if (rootObj.size() != 0) {
                    tPacket.result = rootObj.toString();
                }
            } else if (sid == 0x86) {
                // The text block reads exactly length bytes, which leaves the reader at the next
                // block's id for the outer loop.
                int length = buf.readUnsignedShort();
                tPacket = new TPacket(TPacket.VType.CMR, PROTO, HDID, timestamp);
                tPacket.code = 0;  //命令返回的附带状态码
                JSONObject rootNode = new JSONObject();
                // length comes from two bytes, so the array holds 0 to 65535 bytes. A length that
                // reaches past the written data makes readBytes throw.
                byte[] bytes1 = new byte[length];
                buf.readBytes(bytes1);
                JSONObject obj = new JSONObject();
                // Decoded with the platform default charset, the same rule TC uses when it turns
                // its request text into bytes.
                obj.put("val",new String(bytes1));
                // This block has no status byte, so the status is fixed at 0. The entry's key is
                // the TC method name in lower case.
                rootNode.put("tc", JSON.toJSONString(new CMDResult.Content(0,null,obj)));
                tPacket.result = rootNode.toString();
            }
        }
        // This is the RRR packet if no reply block was seen, and otherwise the CMR packet from the
        // last reply block.
        return tPacket;
    }

    /**
     * Reports whether a whole frame is buffered. It reads absolute indexes 0 and 2 through get
     * methods, so the reader index does not move and the frame must begin at index 0.
     */
    public int check(ByteBuf buf){
        // -1 means the marker did not match or the frame is still incomplete.
        int valid = -1;
        // rl is the whole readable count, which can include bytes past the end of this frame.
        int rl = buf.readableBytes();
        // The length field counts everything after the four head bytes, so a frame needs length +
        // 4 bytes. With length 18, 22 readable bytes pass and 21 fail. On a pass the full readable
        // count is returned, so 30 readable bytes give 30, not 22.
        if (buf.getUnsignedShort(0) == 0xFACD && buf.getUnsignedShort(2) + 4 <= rl)
            valid = rl;
        return valid;
    }

    /**
     * Builds one command frame for the method named in param. Every body starts with the same 17
     * bytes: sequence (2), serial (5), timestamp (6), a two-byte method code and a two-byte
     * payload length. The payload follows. An unrecognised method, or a SET with no usable key,
     * returns null instead of a command.
     */
    public TCommand getCommand(CommandParam param) {
        // The method string picks one of four body layouts. A null or unlisted name fails every
        // equals test, because each test is called on a literal.
        String method = param.getMethod();
        // sn is used twice: packed as BCD into body offsets 2 to 6, and unchanged in the command
        // key.
        String sn = param.getSn();
        // The sequence value is drawn before the method is known to produce a frame. A call that
        // returns null therefore still uses up one value. Only bytes 2 and 3 of it are placed in
        // the body.
        byte[] seq = Helpers.intToBytes(SequenceUtil.getInstance().getNextValue());
        // The serial number must give at least five BCD bytes (ten digits at two digits per byte),
        // because snBytes[0..4] are read unchecked. Any bytes past the fifth are dropped.
        byte[] snBytes = Helpers.bcdStringToBytes(sn);
        // Twelve digits in yyMMddHHmmss form pack into six BCD bytes. These occupy body offsets
        // 7..12 in every method below.
        byte[] YYMMDDHHmmss = Helpers.bcdStringToBytes(Helpers.formatDate("yyMMddHHmmss", new Date()));
        // frame head: two marker bytes followed by the two-byte frame length
        byte[] head = new byte[]{-6, -51, 0, 0};
        // Stays null for an unlisted method, and the final null check turns that into a null
        // return.
        byte[] result = null;
        // Each branch writes its own method code into body offsets 13 and 14: SSCX 5, GET 4, TC 6
        // and SET 3. The reply ids 0x84, 0x86 and 0x83 that unpack handles are these codes with
        // bit 7 set.
        if ("SSCX".equals(method)) {
            // SSCX carries no payload, so its length field at offsets 15..16 stays 0 and the body
            // is exactly 17 bytes.
            result = new byte[]{seq[2], seq[3], snBytes[0], snBytes[1], snBytes[2], snBytes[3], snBytes[4], YYMMDDHHmmss[0], YYMMDDHHmmss[1], YYMMDDHHmmss[2], YYMMDDHHmmss[3], YYMMDDHHmmss[4], YYMMDDHHmmss[5], 0, 5, 0, 0};
        } else if ("GET".equals(method)) {
            // A missing "get" array makes list.size() throw, so GET requires the array to be
            // present. An empty array yields a 17-byte body with length 0.
            JSONArray list = param.getData().getJSONArray("get");
            // An empty array gives size 0, an empty data array, and a body of 17 bytes.
            int size = list.size();
            // Only two bytes of the count reach the header. A count over 65535 therefore loses its
            // high bits there, while data still holds every code byte.
            byte[] sizeBytes = Helpers.intToBytes(size);
            // ss keeps each name only for the comparisons in the loop below.
            String[] ss = new String[size];
            // Each requested name becomes one byte. The count written into offsets 15..16
            // therefore equals the payload length as well as the number of items.
            byte[] tempResult = new byte[]{seq[2], seq[3], snBytes[0], snBytes[1], snBytes[2], snBytes[3], snBytes[4], YYMMDDHHmmss[0], YYMMDDHHmmss[1], YYMMDDHHmmss[2], YYMMDDHHmmss[3], YYMMDDHHmmss[4], YYMMDDHHmmss[5], 0, 4, sizeBytes[2], sizeBytes[3]};
            // One code byte per requested name.
            byte[] data = new byte[size];

            // The same index i fills both ss and data, so the payload order matches the request
            // order.
            for(int i = 0; i < size; ++i) {
                // Entries must be strings; any other JSON value makes this cast throw and abort
                // the command.
                ss[i] = (String)list.get(i);
                // Matching is exact and case-sensitive. An unknown name leaves its byte at 0,
                // because Java zero-fills new arrays. A repeated name is sent twice, once per
                // occurrence.
                if (ss[i].contentEquals("getyxms")) {
                    // Each code equals the case number in unpack's 0x84 block, and that block
                    // stores the reply under this same name, so a getyxms request comes back as
                    // getyxms.
                    data[i] = 1;
                } else if (ss[i].contentEquals("getkzms")) {
                    data[i] = 2;
                } else if (ss[i].contentEquals("getswkzsn")) {
                    data[i] = 3;
                } else if (ss[i].contentEquals("getcykzsn")) {
                    data[i] = 4;
                } else if (ss[i].contentEquals("getrkmbyl")) {
                    data[i] = 5;
                } else if (ss[i].contentEquals("getckmbyl")) {
                    data[i] = 6;
                } else if (ss[i].contentEquals("getmbll")) {
                    data[i] = 7;
                } else if (ss[i].contentEquals("getgsw")) {
                    data[i] = 8;
                } else if (ss[i].contentEquals("getdsw")) {
                    data[i] = 9;
                } else if (ss[i].contentEquals("getsjyl1")) {
                    // Codes 10 to 16 request the seven sjyl tables. Each reply carries 46 value
                    // bytes after its status.
                    data[i] = 10;
                } else if (ss[i].contentEquals("getsjyl2")) {
                    data[i] = 11;
                } else if (ss[i].contentEquals("getsjyl3")) {
                    data[i] = 12;
                } else if (ss[i].contentEquals("getsjyl4")) {
                    data[i] = 13;
                } else if (ss[i].contentEquals("getsjyl5")) {
                    data[i] = 14;
                } else if (ss[i].contentEquals("getsjyl6")) {
                    data[i] = 15;
                } else if (ss[i].contentEquals("getsjyl7")) {
                    data[i] = 16;
                } else if (ss[i].contentEquals("getllyl")) {
                    // Code 17 requests the llyl table, whose reply has unscaled first values and
                    // second values in tenths.
                    data[i] = 17;
                } else if (ss[i].contentEquals("getsjll1")) {
                    // Codes 18 to 24 request the seven sjll tables, whose replies pair hex times
                    // with unscaled values.
                    data[i] = 18;
                } else if (ss[i].contentEquals("getsjll2")) {
                    data[i] = 19;
                } else if (ss[i].contentEquals("getsjll3")) {
                    data[i] = 20;
                } else if (ss[i].contentEquals("getsjll4")) {
                    data[i] = 21;
                } else if (ss[i].contentEquals("getsjll5")) {
                    data[i] = 22;
                } else if (ss[i].contentEquals("getsjll6")) {
                    data[i] = 23;
                } else if (ss[i].contentEquals("getsjll7")) {
                    data[i] = 24;
                } else if (ss[i].contentEquals("getrkylbjsx")) {
                    data[i] = 25;
                } else if (ss[i].contentEquals("getrkylbjxx")) {
                    data[i] = 26;
                } else if (ss[i].contentEquals("getckylbjsx")) {
                    data[i] = 27;
                } else if (ss[i].contentEquals("getckylbjxx")) {
                    data[i] = 28;
                } else if (ss[i].contentEquals("getllbjsx")) {
                    data[i] = 29;
                }else if (ss[i].contentEquals("getllbjxx")) {
                    data[i] = 30;
                } else if (ss[i].contentEquals("getfmbjsx")) {
                    data[i] = 31;
                } else if (ss[i].contentEquals("getip")) {
                    // The replies to getip and getapn are 32-byte text fields with NULs removed.
                    data[i] = 32;
                } else if (ss[i].contentEquals("getport")) {
                    data[i] = 33;
                } else if (ss[i].contentEquals("getxylx")) {
                    data[i] = 34;
                } else if (ss[i].contentEquals("getapn")) {
                    data[i] = 35;
                } else if (ss[i].contentEquals("getcyjg")) {
                    data[i] = 36;
                } else if (ss[i].contentEquals("getbcsj")) {
                    data[i] = 37;
                } else if (ss[i].contentEquals("getsfjg")) {
                    data[i] = 38;
                } else if (ss[i].contentEquals("getsfqssj")) {
                    data[i] = 39;
                } else if (ss[i].contentEquals("getrkyllc")) {
                    data[i] = 40;
                } else if (ss[i].contentEquals("getckyllc")) {
                    data[i] = 41;
                } else if (ss[i].contentEquals("getylwc")) {
                    data[i] = 42;
                } else if (ss[i].contentEquals("getswlc")) {
                    data[i] = 43;
                } else if (ss[i].contentEquals("getswwc")) {
                    data[i] = 44;
                } else if (ss[i].contentEquals("getlllc")) {
                    data[i] = 45;
                } else if (ss[i].contentEquals("getllwc")) {
                    data[i] = 46;
                } else if (ss[i].contentEquals("getmcllxs")) {
                    data[i] = 47;
                } else if (ss[i].contentEquals("getllcjfs")) {
                    data[i] = 48;
                } else if (ss[i].contentEquals("getccbcxs")) {
                    data[i] = 49;
                } else if (ss[i].contentEquals("getgfsj")) {
                    data[i] = 50;
                } else if (ss[i].contentEquals("getkfsj")) {
                    data[i] = 51;
                } else if (ss[i].contentEquals("getxtsj")) {
                    data[i] = 52;
                } else if (ss[i].contentEquals("getgzdm")) {
                    // Code 53 has no SET counterpart; only a GET reply carries it.
                    data[i] = 53;
                }  else if (ss[i].contentEquals("getfmstss")) {
                    // No name maps to 54, so the codes jump from 53 to 55.
                    data[i] = 55;
                } else if (ss[i].contentEquals("getksxysfjg")) {
                    data[i] = 56;
                } else if (ss[i].contentEquals("getksxycxsj")) {
                    data[i] = 57;
                } else if (ss[i].contentEquals("getgswyjjl")) {
                    // No names map to 58 or 59, so 60 follows 57.
                    data[i] = 60;
                } else if (ss[i].contentEquals("getwbcgqgdsj")) {
                    data[i] = 61;
                } else if (ss[i].contentEquals("getsqsz")) {
                    // The reply to getsqsz holds three single bytes.
                    data[i] = 62;
                }
            }

            // The requested item codes follow the header in the order the names were given.
            result = Helpers.byteMerger(tempResult, data);
        } else if ("TC".equals(method)) {
            // The length bytes start at 0 and are overwritten once the text payload is known.
            byte[] tempResult = new byte[]{seq[2], seq[3], snBytes[0], snBytes[1], snBytes[2], snBytes[3], snBytes[4], YYMMDDHHmmss[0], YYMMDDHHmmss[1], YYMMDDHHmmss[2], YYMMDDHHmmss[3], YYMMDDHHmmss[4], YYMMDDHHmmss[5], 0, 6, 0, 0};
            // A one-element array holds the text.
            String[] ss = new String[1];
            // A missing "val" leaves null here, and the getBytes call on the next line then
            // throws.
            ss[0] = param.getData().getString("val");
            // getBytes() with no argument uses the platform default charset. The byte count, not
            // the character count, goes into the length field, so "ab" gives length 2.
            byte[] data = ss[0].getBytes();
            // Only bytes 2 and 3 go into offsets 15 and 16, so the length field is exact for text
            // of up to 65535 bytes.
            byte[] lengthBytes = Helpers.intToBytes(data.length);
            tempResult[15] = lengthBytes[2];
            tempResult[16] = lengthBytes[3];
            // The body is the 17-byte header followed directly by the raw text bytes, with no
            // terminator.
            result = Helpers.byteMerger(tempResult, data);
        } else if ("SET".equals(method)) {
            // The SET payload is a run of entries, each a tag byte followed by its value bytes.
            // Entries are added in this fixed code order, whatever order the JSON keys arrive in.
            // A key that is absent adds no entry.
            byte[] tempResult = new byte[]{seq[2], seq[3], snBytes[0], snBytes[1], snBytes[2], snBytes[3], snBytes[4], YYMMDDHHmmss[0], YYMMDDHHmmss[1], YYMMDDHHmmss[2], YYMMDDHHmmss[3], YYMMDDHHmmss[4], YYMMDDHHmmss[5], 0, 3, 0, 0};
            // The list order is the wire order; the loop near the end merges the entries exactly
            // as added.
            List<byte[]> data = new ArrayList();
            // integer is shared by many blocks below, and each block assigns it before use.
            Integer integer;
            // The entry is two bytes, tag 1 then one value byte. An absent or JSON-null yxms adds
            // nothing.
            if (param.getData().getInteger("yxms") != null) {
                integer = param.getData().getInteger("yxms");
                if (integer != null) {
                    // byteValue keeps only the low 8 bits, so 300 (0x12C) goes out as 0x2C, that
                    // is 44. Values for single-byte tags must stay within 0..255 to arrive
                    // unchanged.
                    data.add(new byte[]{1, integer.byteValue()});
                }
            }

            // Tags 2, 3 and 4 use the same two-byte form as tag 1.
            if (param.getData().getInteger("kzms") != null) {
                integer = param.getData().getInteger("kzms");
                if (integer != null) {
                    data.add(new byte[]{2, integer.byteValue()});
                }
            }

            if (param.getData().getInteger("swkzsn") != null) {
                integer = param.getData().getInteger("swkzsn");
                if (integer != null) {
                    data.add(new byte[]{3, integer.byteValue()});
                }
            }

            if (param.getData().getInteger("cykzsn") != null) {
                integer = param.getData().getInteger("cykzsn");
                if (integer != null) {
                    data.add(new byte[]{4, integer.byteValue()});
                }
            }

            if (param.getData().getFloat("rkmbyl") != null) {
                // Values are scaled by 10 and the int cast truncates toward zero, so 12.34 becomes
                // 123. A float product that lands just below a whole number loses one unit.
                integer = (int)(param.getData().getFloat("rkmbyl") * 10.0F);
                if (integer != null) {
                    // Only bytes 2 and 3 of the scaled value form the two-byte field. Any higher
                    // bits are dropped, so 6553.6 scaled to 65536 no longer fits.
                    byte[] bytes = Helpers.intToBytes(integer);
                    // A three-byte entry: tag 5, then the two-byte value. 12.5 becomes 125, which
                    // fits easily.
                    data.add(new byte[]{5, bytes[2], bytes[3]});
                }
            }

            // Tag 6 uses tag 5's ×10 two-byte form.
            if (param.getData().getFloat("ckmbyl") != null) {
                integer = (int)(param.getData().getFloat("ckmbyl") * 10.0F);
                if (integer != null) {
                    byte[] bytes = Helpers.intToBytes(integer);
                    data.add(new byte[]{6, bytes[2], bytes[3]});
                }
            }

            // This value is sent unscaled, unlike the neighbouring fields that are multiplied by
            // 10.
            if (param.getData().getInteger("mbll") != null) {
                integer = param.getData().getInteger("mbll");
                if (integer != null) {
                    byte[] bytes = Helpers.intToBytes(integer);
                    // mbll 500 goes out as 500 in the two-byte field.
                    data.add(new byte[]{7, bytes[2], bytes[3]});
                }
            }

            // Tags 8 and 9 also use the ×10 two-byte form, so 45.0 goes out as 450.
            if (param.getData().getFloat("gsw") != null) {
                integer = (int)(param.getData().getFloat("gsw") * 10.0F);
                if (integer != null) {
                    byte[] bytes = Helpers.intToBytes(integer);
                    data.add(new byte[]{8, bytes[2], bytes[3]});
                }
            }

            if (param.getData().getFloat("dsw") != null) {
                integer = (int)(param.getData().getFloat("dsw") * 10.0F);
                if (integer != null) {
                    byte[] bytes = Helpers.intToBytes(integer);
                    data.add(new byte[]{9, bytes[2], bytes[3]});
                }
            }

            // bytes is declared once here and reused by the later single-value blocks.
            byte[] bytes;
            // The entry is built only when the time array is present. The matching value array is
            // then read with no null check, so it must also be present or the toString call
            // throws.
            if (param.getData().getJSONArray("sjyl_sj1") != null) {
                // parseArray rebuilds a typed List from the array's JSON text, which gives the
                // indexed reads below a String or Float element type.
                List<String> sjyl_sj1 = JSONObject.parseArray(param.getData().getJSONArray("sjyl_sj1").toString(), String.class);
                // Exactly 11 time strings and 12 values are read. Shorter arrays throw
                // IndexOutOfBoundsException, and longer ones have their extra items ignored.
                List<Float> sjyl_yl1 = JSONObject.parseArray(param.getData().getJSONArray("sjyl_yl1").toString(), Float.class);
                if (sjyl_sj1 != null && sjyl_yl1 != null) {
                    // Each time string must pack into at least two BCD bytes (a four-digit string
                    // gives two); only the first two bytes are kept.
                    byte[] sj01 = Helpers.bcdStringToBytes((String)sjyl_sj1.get(0));
                    byte[] sj02 = Helpers.bcdStringToBytes((String)sjyl_sj1.get(1));
                    byte[] sj03 = Helpers.bcdStringToBytes((String)sjyl_sj1.get(2));
                    byte[] sj04 = Helpers.bcdStringToBytes((String)sjyl_sj1.get(3));
                    byte[] sj05 = Helpers.bcdStringToBytes((String)sjyl_sj1.get(4));
                    byte[] sj06 = Helpers.bcdStringToBytes((String)sjyl_sj1.get(5));
                    byte[] sj07 = Helpers.bcdStringToBytes((String)sjyl_sj1.get(6));
                    byte[] sj08 = Helpers.bcdStringToBytes((String)sjyl_sj1.get(7));
                    byte[] sj09 = Helpers.bcdStringToBytes((String)sjyl_sj1.get(8));
                    byte[] sj10 = Helpers.bcdStringToBytes((String)sjyl_sj1.get(9));
                    byte[] sj11 = Helpers.bcdStringToBytes((String)sjyl_sj1.get(10));
                    // Each value is scaled by 10 and truncated, the same as the single-value
                    // fields, so 1.5 goes out as 15.
                    byte[] yl01 = Helpers.intToBytes((int)((Float)sjyl_yl1.get(0) * 10.0F));
                    byte[] yl02 = Helpers.intToBytes((int)((Float)sjyl_yl1.get(1) * 10.0F));
                    byte[] yl03 = Helpers.intToBytes((int)((Float)sjyl_yl1.get(2) * 10.0F));
                    byte[] yl04 = Helpers.intToBytes((int)((Float)sjyl_yl1.get(3) * 10.0F));
                    byte[] yl05 = Helpers.intToBytes((int)((Float)sjyl_yl1.get(4) * 10.0F));
                    byte[] yl06 = Helpers.intToBytes((int)((Float)sjyl_yl1.get(5) * 10.0F));
                    byte[] yl07 = Helpers.intToBytes((int)((Float)sjyl_yl1.get(6) * 10.0F));
                    byte[] yl08 = Helpers.intToBytes((int)((Float)sjyl_yl1.get(7) * 10.0F));
                    byte[] yl09 = Helpers.intToBytes((int)((Float)sjyl_yl1.get(8) * 10.0F));
                    byte[] yl10 = Helpers.intToBytes((int)((Float)sjyl_yl1.get(9) * 10.0F));
                    byte[] yl11 = Helpers.intToBytes((int)((Float)sjyl_yl1.get(10) * 10.0F));
                    byte[] yl12 = Helpers.intToBytes((int)((Float)sjyl_yl1.get(11) * 10.0F));
                    // Entry layout: tag 10, then 11 × 2 time bytes, then 12 × 2 value bytes, which
                    // is 1 + 22 + 24 = 47 bytes in total.
                    data.add(new byte[]{10, sj01[0], sj01[1], sj02[0], sj02[1], sj03[0], sj03[1], sj04[0], sj04[1], sj05[0], sj05[1], sj06[0], sj06[1], sj07[0], sj07[1], sj08[0], sj08[1], sj09[0], sj09[1], sj10[0], sj10[1], sj11[0], sj11[1], yl01[2], yl01[3], yl02[2], yl02[3], yl03[2], yl03[3], yl04[2], yl04[3], yl05[2], yl05[3], yl06[2], yl06[3], yl07[2], yl07[3], yl08[2], yl08[3], yl09[2], yl09[3], yl10[2], yl10[3], yl11[2], yl11[3], yl12[2], yl12[3]});
                }
            }

            // Tags 11 to 16 repeat the tag 10 layout exactly, each with its own pair of keys
            // suffixed 2 to 7, and each is 47 bytes long.
            if (param.getData().getJSONArray("sjyl_sj2") != null) {
                // Tag 11 reads keys sjyl_sj2 and sjyl_yl2 and has the same presence rule as tag
                // 10: if the first array exists, the second must exist too.
                List<String> sjyl_sj2 = JSONObject.parseArray(param.getData().getJSONArray("sjyl_sj2").toString(), String.class);
                List<Float> sjyl_yl2 = JSONObject.parseArray(param.getData().getJSONArray("sjyl_yl2").toString(), Float.class);
                if (sjyl_sj2 != null && sjyl_yl2 != null) {
                    byte[] sj21 = Helpers.bcdStringToBytes((String)sjyl_sj2.get(0));
                    byte[] sj22 = Helpers.bcdStringToBytes((String)sjyl_sj2.get(1));
                    byte[] sj23 = Helpers.bcdStringToBytes((String)sjyl_sj2.get(2));
                    byte[] sj24 = Helpers.bcdStringToBytes((String)sjyl_sj2.get(3));
                    byte[] sj25 = Helpers.bcdStringToBytes((String)sjyl_sj2.get(4));
                    byte[] sj26 = Helpers.bcdStringToBytes((String)sjyl_sj2.get(5));
                    byte[] sj27 = Helpers.bcdStringToBytes((String)sjyl_sj2.get(6));
                    byte[] sj28 = Helpers.bcdStringToBytes((String)sjyl_sj2.get(7));
                    byte[] sj29 = Helpers.bcdStringToBytes((String)sjyl_sj2.get(8));
                    byte[] sj210 = Helpers.bcdStringToBytes((String)sjyl_sj2.get(9));
                    byte[] sj211 = Helpers.bcdStringToBytes((String)sjyl_sj2.get(10));
                    byte[] yl21 = Helpers.intToBytes((int)((Float)sjyl_yl2.get(0) * 10.0F));
                    byte[] yl22 = Helpers.intToBytes((int)((Float)sjyl_yl2.get(1) * 10.0F));
                    byte[] yl23 = Helpers.intToBytes((int)((Float)sjyl_yl2.get(2) * 10.0F));
                    byte[] yl24 = Helpers.intToBytes((int)((Float)sjyl_yl2.get(3) * 10.0F));
                    byte[] yl25 = Helpers.intToBytes((int)((Float)sjyl_yl2.get(4) * 10.0F));
                    byte[] yl26 = Helpers.intToBytes((int)((Float)sjyl_yl2.get(5) * 10.0F));
                    byte[] yl27 = Helpers.intToBytes((int)((Float)sjyl_yl2.get(6) * 10.0F));
                    byte[] yl28 = Helpers.intToBytes((int)((Float)sjyl_yl2.get(7) * 10.0F));
                    byte[] yl29 = Helpers.intToBytes((int)((Float)sjyl_yl2.get(8) * 10.0F));
                    byte[] yl210 = Helpers.intToBytes((int)((Float)sjyl_yl2.get(9) * 10.0F));
                    byte[] yl211 = Helpers.intToBytes((int)((Float)sjyl_yl2.get(10) * 10.0F));
                    byte[] yl212 = Helpers.intToBytes((int)((Float)sjyl_yl2.get(11) * 10.0F));
                    // Only the leading tag byte, 11, separates this entry from tag 10's.
                    data.add(new byte[]{11, sj21[0], sj21[1], sj22[0], sj22[1], sj23[0], sj23[1], sj24[0], sj24[1], sj25[0], sj25[1], sj26[0], sj26[1], sj27[0], sj27[1], sj28[0], sj28[1], sj29[0], sj29[1], sj210[0], sj210[1], sj211[0], sj211[1], yl21[2], yl21[3], yl22[2], yl22[3], yl23[2], yl23[3], yl24[2], yl24[3], yl25[2], yl25[3], yl26[2], yl26[3], yl27[2], yl27[3], yl28[2], yl28[3], yl29[2], yl29[3], yl210[2], yl210[3], yl211[2], yl211[3], yl212[2], yl212[3]});
                }
            }

            if (param.getData().getJSONArray("sjyl_sj3") != null) {
                List<String> sjyl_sj3 = JSONObject.parseArray(param.getData().getJSONArray("sjyl_sj3").toString(), String.class);
                List<Float> sjyl_yl3 = JSONObject.parseArray(param.getData().getJSONArray("sjyl_yl3").toString(), Float.class);
                if (sjyl_sj3 != null && sjyl_yl3 != null) {
                    byte[] sj31 = Helpers.bcdStringToBytes((String)sjyl_sj3.get(0));
                    byte[] sj32 = Helpers.bcdStringToBytes((String)sjyl_sj3.get(1));
                    byte[] sj33 = Helpers.bcdStringToBytes((String)sjyl_sj3.get(2));
                    byte[] sj34 = Helpers.bcdStringToBytes((String)sjyl_sj3.get(3));
                    byte[] sj35 = Helpers.bcdStringToBytes((String)sjyl_sj3.get(4));
                    byte[] sj36 = Helpers.bcdStringToBytes((String)sjyl_sj3.get(5));
                    byte[] sj37 = Helpers.bcdStringToBytes((String)sjyl_sj3.get(6));
                    byte[] sj38 = Helpers.bcdStringToBytes((String)sjyl_sj3.get(7));
                    byte[] sj39 = Helpers.bcdStringToBytes((String)sjyl_sj3.get(8));
                    byte[] sj310 = Helpers.bcdStringToBytes((String)sjyl_sj3.get(9));
                    byte[] sj311 = Helpers.bcdStringToBytes((String)sjyl_sj3.get(10));
                    byte[] yl31 = Helpers.intToBytes((int)((Float)sjyl_yl3.get(0) * 10.0F));
                    byte[] yl32 = Helpers.intToBytes((int)((Float)sjyl_yl3.get(1) * 10.0F));
                    byte[] yl33 = Helpers.intToBytes((int)((Float)sjyl_yl3.get(2) * 10.0F));
                    byte[] yl34 = Helpers.intToBytes((int)((Float)sjyl_yl3.get(3) * 10.0F));
                    byte[] yl35 = Helpers.intToBytes((int)((Float)sjyl_yl3.get(4) * 10.0F));
                    byte[] yl36 = Helpers.intToBytes((int)((Float)sjyl_yl3.get(5) * 10.0F));
                    byte[] yl37 = Helpers.intToBytes((int)((Float)sjyl_yl3.get(6) * 10.0F));
                    byte[] yl38 = Helpers.intToBytes((int)((Float)sjyl_yl3.get(7) * 10.0F));
                    byte[] yl39 = Helpers.intToBytes((int)((Float)sjyl_yl3.get(8) * 10.0F));
                    byte[] yl310 = Helpers.intToBytes((int)((Float)sjyl_yl3.get(9) * 10.0F));
                    byte[] yl311 = Helpers.intToBytes((int)((Float)sjyl_yl3.get(10) * 10.0F));
                    byte[] yl312 = Helpers.intToBytes((int)((Float)sjyl_yl3.get(11) * 10.0F));
                    data.add(new byte[]{12, sj31[0], sj31[1], sj32[0], sj32[1], sj33[0], sj33[1], sj34[0], sj34[1], sj35[0], sj35[1], sj36[0], sj36[1], sj37[0], sj37[1], sj38[0], sj38[1], sj39[0], sj39[1], sj310[0], sj310[1], sj311[0], sj311[1], yl31[2], yl31[3], yl32[2], yl32[3], yl33[2], yl33[3], yl34[2], yl34[3], yl35[2], yl35[3], yl36[2], yl36[3], yl37[2], yl37[3], yl38[2], yl38[3], yl39[2], yl39[3], yl310[2], yl310[3], yl311[2], yl311[3], yl312[2], yl312[3]});
                }
            }

            if (param.getData().getJSONArray("sjyl_sj4") != null) {
                List<String> sjyl_sj4 = JSONObject.parseArray(param.getData().getJSONArray("sjyl_sj4").toString(), String.class);
                List<Float> sjyl_yl4 = JSONObject.parseArray(param.getData().getJSONArray("sjyl_yl4").toString(), Float.class);
                if (sjyl_sj4 != null && sjyl_yl4 != null) {
                    byte[] sj41 = Helpers.bcdStringToBytes((String)sjyl_sj4.get(0));
                    byte[] sj42 = Helpers.bcdStringToBytes((String)sjyl_sj4.get(1));
                    byte[] sj43 = Helpers.bcdStringToBytes((String)sjyl_sj4.get(2));
                    byte[] sj44 = Helpers.bcdStringToBytes((String)sjyl_sj4.get(3));
                    byte[] sj45 = Helpers.bcdStringToBytes((String)sjyl_sj4.get(4));
                    byte[] sj46 = Helpers.bcdStringToBytes((String)sjyl_sj4.get(5));
                    byte[] sj47 = Helpers.bcdStringToBytes((String)sjyl_sj4.get(6));
                    byte[] sj48 = Helpers.bcdStringToBytes((String)sjyl_sj4.get(7));
                    byte[] sj49 = Helpers.bcdStringToBytes((String)sjyl_sj4.get(8));
                    byte[] sj410 = Helpers.bcdStringToBytes((String)sjyl_sj4.get(9));
                    byte[] sj411 = Helpers.bcdStringToBytes((String)sjyl_sj4.get(10));
                    byte[] yl41 = Helpers.intToBytes((int)((Float)sjyl_yl4.get(0) * 10.0F));
                    byte[] yl42 = Helpers.intToBytes((int)((Float)sjyl_yl4.get(1) * 10.0F));
                    byte[] yl43 = Helpers.intToBytes((int)((Float)sjyl_yl4.get(2) * 10.0F));
                    byte[] yl44 = Helpers.intToBytes((int)((Float)sjyl_yl4.get(3) * 10.0F));
                    byte[] yl45 = Helpers.intToBytes((int)((Float)sjyl_yl4.get(4) * 10.0F));
                    byte[] yl46 = Helpers.intToBytes((int)((Float)sjyl_yl4.get(5) * 10.0F));
                    byte[] yl47 = Helpers.intToBytes((int)((Float)sjyl_yl4.get(6) * 10.0F));
                    byte[] yl48 = Helpers.intToBytes((int)((Float)sjyl_yl4.get(7) * 10.0F));
                    byte[] yl49 = Helpers.intToBytes((int)((Float)sjyl_yl4.get(8) * 10.0F));
                    byte[] yl410 = Helpers.intToBytes((int)((Float)sjyl_yl4.get(9) * 10.0F));
                    byte[] yl411 = Helpers.intToBytes((int)((Float)sjyl_yl4.get(10) * 10.0F));
                    byte[] yl412 = Helpers.intToBytes((int)((Float)sjyl_yl4.get(11) * 10.0F));
                    data.add(new byte[]{13, sj41[0], sj41[1], sj42[0], sj42[1], sj43[0], sj43[1], sj44[0], sj44[1], sj45[0], sj45[1], sj46[0], sj46[1], sj47[0], sj47[1], sj48[0], sj48[1], sj49[0], sj49[1], sj410[0], sj410[1], sj411[0], sj411[1], yl41[2], yl41[3], yl42[2], yl42[3], yl43[2], yl43[3], yl44[2], yl44[3], yl45[2], yl45[3], yl46[2], yl46[3], yl47[2], yl47[3], yl48[2], yl48[3], yl49[2], yl49[3], yl410[2], yl410[3], yl411[2], yl411[3], yl412[2], yl412[3]});
                }
            }

            if (param.getData().getJSONArray("sjyl_sj5") != null) {
                List<String> sjyl_sj5 = JSONObject.parseArray(param.getData().getJSONArray("sjyl_sj5").toString(), String.class);
                List<Float> sjyl_yl5 = JSONObject.parseArray(param.getData().getJSONArray("sjyl_yl5").toString(), Float.class);
                if (sjyl_sj5 != null && sjyl_yl5 != null) {
                    byte[] sj51 = Helpers.bcdStringToBytes((String)sjyl_sj5.get(0));
                    byte[] sj52 = Helpers.bcdStringToBytes((String)sjyl_sj5.get(1));
                    byte[] sj53 = Helpers.bcdStringToBytes((String)sjyl_sj5.get(2));
                    byte[] sj54 = Helpers.bcdStringToBytes((String)sjyl_sj5.get(3));
                    byte[] sj55 = Helpers.bcdStringToBytes((String)sjyl_sj5.get(4));
                    byte[] sj56 = Helpers.bcdStringToBytes((String)sjyl_sj5.get(5));
                    byte[] sj57 = Helpers.bcdStringToBytes((String)sjyl_sj5.get(6));
                    byte[] sj58 = Helpers.bcdStringToBytes((String)sjyl_sj5.get(7));
                    byte[] sj59 = Helpers.bcdStringToBytes((String)sjyl_sj5.get(8));
                    byte[] sj510 = Helpers.bcdStringToBytes((String)sjyl_sj5.get(9));
                    byte[] sj511 = Helpers.bcdStringToBytes((String)sjyl_sj5.get(10));
                    byte[] yl51 = Helpers.intToBytes((int)((Float)sjyl_yl5.get(0) * 10.0F));
                    byte[] yl52 = Helpers.intToBytes((int)((Float)sjyl_yl5.get(1) * 10.0F));
                    byte[] yl53 = Helpers.intToBytes((int)((Float)sjyl_yl5.get(2) * 10.0F));
                    byte[] yl54 = Helpers.intToBytes((int)((Float)sjyl_yl5.get(3) * 10.0F));
                    byte[] yl55 = Helpers.intToBytes((int)((Float)sjyl_yl5.get(4) * 10.0F));
                    byte[] yl56 = Helpers.intToBytes((int)((Float)sjyl_yl5.get(5) * 10.0F));
                    byte[] yl57 = Helpers.intToBytes((int)((Float)sjyl_yl5.get(6) * 10.0F));
                    byte[] yl58 = Helpers.intToBytes((int)((Float)sjyl_yl5.get(7) * 10.0F));
                    byte[] yl59 = Helpers.intToBytes((int)((Float)sjyl_yl5.get(8) * 10.0F));
                    byte[] yl510 = Helpers.intToBytes((int)((Float)sjyl_yl5.get(9) * 10.0F));
                    byte[] yl511 = Helpers.intToBytes((int)((Float)sjyl_yl5.get(10) * 10.0F));
                    byte[] yl512 = Helpers.intToBytes((int)((Float)sjyl_yl5.get(11) * 10.0F));
                    data.add(new byte[]{14, sj51[0], sj51[1], sj52[0], sj52[1], sj53[0], sj53[1], sj54[0], sj54[1], sj55[0], sj55[1], sj56[0], sj56[1], sj57[0], sj57[1], sj58[0], sj58[1], sj59[0], sj59[1], sj510[0], sj510[1], sj511[0], sj511[1], yl51[2], yl51[3], yl52[2], yl52[3], yl53[2], yl53[3], yl54[2], yl54[3], yl55[2], yl55[3], yl56[2], yl56[3], yl57[2], yl57[3], yl58[2], yl58[3], yl59[2], yl59[3], yl510[2], yl510[3], yl511[2], yl511[3], yl512[2], yl512[3]});
                }
            }

            if (param.getData().getJSONArray("sjyl_sj6") != null) {
                List<String> sjyl_sj6 = JSONObject.parseArray(param.getData().getJSONArray("sjyl_sj6").toString(), String.class);
                List<Float> sjyl_yl6 = JSONObject.parseArray(param.getData().getJSONArray("sjyl_yl6").toString(), Float.class);
                if (sjyl_sj6 != null && sjyl_yl6 != null) {
                    byte[] sj61 = Helpers.bcdStringToBytes((String)sjyl_sj6.get(0));
                    byte[] sj62 = Helpers.bcdStringToBytes((String)sjyl_sj6.get(1));
                    byte[] sj63 = Helpers.bcdStringToBytes((String)sjyl_sj6.get(2));
                    byte[] sj64 = Helpers.bcdStringToBytes((String)sjyl_sj6.get(3));
                    byte[] sj65 = Helpers.bcdStringToBytes((String)sjyl_sj6.get(4));
                    byte[] sj66 = Helpers.bcdStringToBytes((String)sjyl_sj6.get(5));
                    byte[] sj67 = Helpers.bcdStringToBytes((String)sjyl_sj6.get(6));
                    byte[] sj68 = Helpers.bcdStringToBytes((String)sjyl_sj6.get(7));
                    byte[] sj69 = Helpers.bcdStringToBytes((String)sjyl_sj6.get(8));
                    byte[] sj610 = Helpers.bcdStringToBytes((String)sjyl_sj6.get(9));
                    byte[] sj611 = Helpers.bcdStringToBytes((String)sjyl_sj6.get(10));
                    byte[] yl61 = Helpers.intToBytes((int)((Float)sjyl_yl6.get(0) * 10.0F));
                    byte[] yl62 = Helpers.intToBytes((int)((Float)sjyl_yl6.get(1) * 10.0F));
                    byte[] yl63 = Helpers.intToBytes((int)((Float)sjyl_yl6.get(2) * 10.0F));
                    byte[] yl64 = Helpers.intToBytes((int)((Float)sjyl_yl6.get(3) * 10.0F));
                    byte[] yl65 = Helpers.intToBytes((int)((Float)sjyl_yl6.get(4) * 10.0F));
                    byte[] yl66 = Helpers.intToBytes((int)((Float)sjyl_yl6.get(5) * 10.0F));
                    byte[] yl67 = Helpers.intToBytes((int)((Float)sjyl_yl6.get(6) * 10.0F));
                    byte[] yl68 = Helpers.intToBytes((int)((Float)sjyl_yl6.get(7) * 10.0F));
                    byte[] yl69 = Helpers.intToBytes((int)((Float)sjyl_yl6.get(8) * 10.0F));
                    byte[] yl610 = Helpers.intToBytes((int)((Float)sjyl_yl6.get(9) * 10.0F));
                    byte[] yl611 = Helpers.intToBytes((int)((Float)sjyl_yl6.get(10) * 10.0F));
                    byte[] yl612 = Helpers.intToBytes((int)((Float)sjyl_yl6.get(11) * 10.0F));
                    data.add(new byte[]{15, sj61[0], sj61[1], sj62[0], sj62[1], sj63[0], sj63[1], sj64[0], sj64[1], sj65[0], sj65[1], sj66[0], sj66[1], sj67[0], sj67[1], sj68[0], sj68[1], sj69[0], sj69[1], sj610[0], sj610[1], sj611[0], sj611[1], yl61[2], yl61[3], yl62[2], yl62[3], yl63[2], yl63[3], yl64[2], yl64[3], yl65[2], yl65[3], yl66[2], yl66[3], yl67[2], yl67[3], yl68[2], yl68[3], yl69[2], yl69[3], yl610[2], yl610[3], yl611[2], yl611[3], yl612[2], yl612[3]});
                }
            }

            if (param.getData().getJSONArray("sjyl_sj7") != null) {
                List<String> sjyl_sj7 = JSONObject.parseArray(param.getData().getJSONArray("sjyl_sj7").toString(), String.class);
                List<Float> sjyl_yl7 = JSONObject.parseArray(param.getData().getJSONArray("sjyl_yl7").toString(), Float.class);
                if (sjyl_sj7 != null && sjyl_yl7 != null) {
                    byte[] sj71 = Helpers.bcdStringToBytes((String)sjyl_sj7.get(0));
                    byte[] sj72 = Helpers.bcdStringToBytes((String)sjyl_sj7.get(1));
                    byte[] sj73 = Helpers.bcdStringToBytes((String)sjyl_sj7.get(2));
                    byte[] sj74 = Helpers.bcdStringToBytes((String)sjyl_sj7.get(3));
                    byte[] sj75 = Helpers.bcdStringToBytes((String)sjyl_sj7.get(4));
                    byte[] sj76 = Helpers.bcdStringToBytes((String)sjyl_sj7.get(5));
                    byte[] sj77 = Helpers.bcdStringToBytes((String)sjyl_sj7.get(6));
                    byte[] sj78 = Helpers.bcdStringToBytes((String)sjyl_sj7.get(7));
                    byte[] sj79 = Helpers.bcdStringToBytes((String)sjyl_sj7.get(8));
                    byte[] sj710 = Helpers.bcdStringToBytes((String)sjyl_sj7.get(9));
                    byte[] sj711 = Helpers.bcdStringToBytes((String)sjyl_sj7.get(10));
                    byte[] yl71 = Helpers.intToBytes((int)((Float)sjyl_yl7.get(0) * 10.0F));
                    byte[] yl72 = Helpers.intToBytes((int)((Float)sjyl_yl7.get(1) * 10.0F));
                    byte[] yl73 = Helpers.intToBytes((int)((Float)sjyl_yl7.get(2) * 10.0F));
                    byte[] yl74 = Helpers.intToBytes((int)((Float)sjyl_yl7.get(3) * 10.0F));
                    byte[] yl75 = Helpers.intToBytes((int)((Float)sjyl_yl7.get(4) * 10.0F));
                    byte[] yl76 = Helpers.intToBytes((int)((Float)sjyl_yl7.get(5) * 10.0F));
                    byte[] yl77 = Helpers.intToBytes((int)((Float)sjyl_yl7.get(6) * 10.0F));
                    byte[] yl78 = Helpers.intToBytes((int)((Float)sjyl_yl7.get(7) * 10.0F));
                    byte[] yl79 = Helpers.intToBytes((int)((Float)sjyl_yl7.get(8) * 10.0F));
                    byte[] yl710 = Helpers.intToBytes((int)((Float)sjyl_yl7.get(9) * 10.0F));
                    byte[] yl711 = Helpers.intToBytes((int)((Float)sjyl_yl7.get(10) * 10.0F));
                    byte[] yl712 = Helpers.intToBytes((int)((Float)sjyl_yl7.get(11) * 10.0F));
                    data.add(new byte[]{16, sj71[0], sj71[1], sj72[0], sj72[1], sj73[0], sj73[1], sj74[0], sj74[1], sj75[0], sj75[1], sj76[0], sj76[1], sj77[0], sj77[1], sj78[0], sj78[1], sj79[0], sj79[1], sj710[0], sj710[1], sj711[0], sj711[1], yl71[2], yl71[3], yl72[2], yl72[3], yl73[2], yl73[3], yl74[2], yl74[3], yl75[2], yl75[3], yl76[2], yl76[3], yl77[2], yl77[3], yl78[2], yl78[3], yl79[2], yl79[3], yl710[2], yl710[3], yl711[2], yl711[3], yl712[2], yl712[3]});
                }
            }

            // Tag 17 keeps the 47-byte layout, but its first 11 fields come from an integer array
            // sent unscaled. Only the second array is multiplied by 10.
            if (param.getData().getJSONArray("llyl_ll") != null) {
                // The integers go through intToBytes unscaled and keep only bytes 2 and 3, so
                // values above 65535 lose their high bits.
                List<Integer> llyl_ll = JSONObject.parseArray(param.getData().getJSONArray("llyl_ll").toString(), Integer.class);
                List<Float> llyl_yl = JSONObject.parseArray(param.getData().getJSONArray("llyl_yl").toString(), Float.class);
                if (llyl_ll != null && llyl_yl != null) {
                    byte[] ll01 = Helpers.intToBytes((Integer)llyl_ll.get(0));
                    byte[] ll02 = Helpers.intToBytes((Integer)llyl_ll.get(1));
                    byte[] ll03 = Helpers.intToBytes((Integer)llyl_ll.get(2));
                    byte[] ll04 = Helpers.intToBytes((Integer)llyl_ll.get(3));
                    byte[] ll05 = Helpers.intToBytes((Integer)llyl_ll.get(4));
                    byte[] ll06 = Helpers.intToBytes((Integer)llyl_ll.get(5));
                    byte[] ll07 = Helpers.intToBytes((Integer)llyl_ll.get(6));
                    byte[] ll08 = Helpers.intToBytes((Integer)llyl_ll.get(7));
                    byte[] ll09 = Helpers.intToBytes((Integer)llyl_ll.get(8));
                    byte[] ll10 = Helpers.intToBytes((Integer)llyl_ll.get(9));
                    byte[] ll11 = Helpers.intToBytes((Integer)llyl_ll.get(10));
                    byte[] yl01 = Helpers.intToBytes((int)((Float)llyl_yl.get(0) * 10.0F));
                    byte[] yl02 = Helpers.intToBytes((int)((Float)llyl_yl.get(1) * 10.0F));
                    byte[] yl03 = Helpers.intToBytes((int)((Float)llyl_yl.get(2) * 10.0F));
                    byte[] yl04 = Helpers.intToBytes((int)((Float)llyl_yl.get(3) * 10.0F));
                    byte[] yl05 = Helpers.intToBytes((int)((Float)llyl_yl.get(4) * 10.0F));
                    byte[] yl06 = Helpers.intToBytes((int)((Float)llyl_yl.get(5) * 10.0F));
                    byte[] yl07 = Helpers.intToBytes((int)((Float)llyl_yl.get(6) * 10.0F));
                    byte[] yl08 = Helpers.intToBytes((int)((Float)llyl_yl.get(7) * 10.0F));
                    byte[] yl09 = Helpers.intToBytes((int)((Float)llyl_yl.get(8) * 10.0F));
                    byte[] yl10 = Helpers.intToBytes((int)((Float)llyl_yl.get(9) * 10.0F));
                    byte[] yl11 = Helpers.intToBytes((int)((Float)llyl_yl.get(10) * 10.0F));
                    byte[] yl12 = Helpers.intToBytes((int)((Float)llyl_yl.get(11) * 10.0F));
                    // Tag 17, then 22 bytes from llyl_ll, then 24 bytes from llyl_yl: 47 in all.
                    data.add(new byte[]{17, ll01[2], ll01[3], ll02[2], ll02[3], ll03[2], ll03[3], ll04[2], ll04[3], ll05[2], ll05[3], ll06[2], ll06[3], ll07[2], ll07[3], ll08[2], ll08[3], ll09[2], ll09[3], ll10[2], ll10[3], ll11[2], ll11[3], yl01[2], yl01[3], yl02[2], yl02[3], yl03[2], yl03[3], yl04[2], yl04[3], yl05[2], yl05[3], yl06[2], yl06[3], yl07[2], yl07[3], yl08[2], yl08[3], yl09[2], yl09[3], yl10[2], yl10[3], yl11[2], yl11[3], yl12[2], yl12[3]});
                }
            }

            // Tags 18 to 24 pair 11 BCD time strings with 12 integers. The integers are sent
            // unscaled in two bytes each, still giving 47-byte entries. The second array must be
            // present whenever the first is.
            if (param.getData().getJSONArray("sjll_sj1") != null) {
                List<String> sjll_sj1 = JSONObject.parseArray(param.getData().getJSONArray("sjll_sj1").toString(), String.class);
                List<Integer> sjll_ll1 = JSONObject.parseArray(param.getData().getJSONArray("sjll_ll1").toString(), Integer.class);
                if (sjll_sj1 != null && sjll_ll1 != null) {
                    byte[] sj01 = Helpers.bcdStringToBytes((String)sjll_sj1.get(0));
                    byte[] sj02 = Helpers.bcdStringToBytes((String)sjll_sj1.get(1));
                    byte[] sj03 = Helpers.bcdStringToBytes((String)sjll_sj1.get(2));
                    byte[] sj04 = Helpers.bcdStringToBytes((String)sjll_sj1.get(3));
                    byte[] sj05 = Helpers.bcdStringToBytes((String)sjll_sj1.get(4));
                    byte[] sj06 = Helpers.bcdStringToBytes((String)sjll_sj1.get(5));
                    byte[] sj07 = Helpers.bcdStringToBytes((String)sjll_sj1.get(6));
                    byte[] sj08 = Helpers.bcdStringToBytes((String)sjll_sj1.get(7));
                    byte[] sj09 = Helpers.bcdStringToBytes((String)sjll_sj1.get(8));
                    byte[] sj10 = Helpers.bcdStringToBytes((String)sjll_sj1.get(9));
                    byte[] sj11 = Helpers.bcdStringToBytes((String)sjll_sj1.get(10));
                    byte[] ll01 = Helpers.intToBytes((Integer)sjll_ll1.get(0));
                    byte[] ll02 = Helpers.intToBytes((Integer)sjll_ll1.get(1));
                    byte[] ll03 = Helpers.intToBytes((Integer)sjll_ll1.get(2));
                    byte[] ll04 = Helpers.intToBytes((Integer)sjll_ll1.get(3));
                    byte[] ll05 = Helpers.intToBytes((Integer)sjll_ll1.get(4));
                    byte[] ll06 = Helpers.intToBytes((Integer)sjll_ll1.get(5));
                    byte[] ll07 = Helpers.intToBytes((Integer)sjll_ll1.get(6));
                    byte[] ll08 = Helpers.intToBytes((Integer)sjll_ll1.get(7));
                    byte[] ll09 = Helpers.intToBytes((Integer)sjll_ll1.get(8));
                    byte[] ll10 = Helpers.intToBytes((Integer)sjll_ll1.get(9));
                    byte[] ll11 = Helpers.intToBytes((Integer)sjll_ll1.get(10));
                    byte[] ll12 = Helpers.intToBytes((Integer)sjll_ll1.get(11));
                    // Tag 18's 47 bytes: the tag, 22 BCD time bytes, then 24 bytes from the 12
                    // unscaled integers.
                    data.add(new byte[]{18, sj01[0], sj01[1], sj02[0], sj02[1], sj03[0], sj03[1], sj04[0], sj04[1], sj05[0], sj05[1], sj06[0], sj06[1], sj07[0], sj07[1], sj08[0], sj08[1], sj09[0], sj09[1], sj10[0], sj10[1], sj11[0], sj11[1], ll01[2], ll01[3], ll02[2], ll02[3], ll03[2], ll03[3], ll04[2], ll04[3], ll05[2], ll05[3], ll06[2], ll06[3], ll07[2], ll07[3], ll08[2], ll08[3], ll09[2], ll09[3], ll10[2], ll10[3], ll11[2], ll11[3], ll12[2], ll12[3]});
                }
            }

            // Tag 19 reads keys sjll_sj2 and sjll_ll2 in tag 18's layout.
            if (param.getData().getJSONArray("sjll_sj2") != null) {
                List<String> sjll_sj2 = JSONObject.parseArray(param.getData().getJSONArray("sjll_sj2").toString(), String.class);
                List<Integer> sjll_ll2 = JSONObject.parseArray(param.getData().getJSONArray("sjll_ll2").toString(), Integer.class);
                if (sjll_sj2 != null && sjll_ll2 != null) {
                    byte[] sj21 = Helpers.bcdStringToBytes((String)sjll_sj2.get(0));
                    byte[] sj22 = Helpers.bcdStringToBytes((String)sjll_sj2.get(1));
                    byte[] sj23 = Helpers.bcdStringToBytes((String)sjll_sj2.get(2));
                    byte[] sj24 = Helpers.bcdStringToBytes((String)sjll_sj2.get(3));
                    byte[] sj25 = Helpers.bcdStringToBytes((String)sjll_sj2.get(4));
                    byte[] sj26 = Helpers.bcdStringToBytes((String)sjll_sj2.get(5));
                    byte[] sj27 = Helpers.bcdStringToBytes((String)sjll_sj2.get(6));
                    byte[] sj28 = Helpers.bcdStringToBytes((String)sjll_sj2.get(7));
                    byte[] sj29 = Helpers.bcdStringToBytes((String)sjll_sj2.get(8));
                    byte[] sj210 = Helpers.bcdStringToBytes((String)sjll_sj2.get(9));
                    byte[] sj211 = Helpers.bcdStringToBytes((String)sjll_sj2.get(10));
                    byte[] ll21 = Helpers.intToBytes((Integer)sjll_ll2.get(0));
                    byte[] ll22 = Helpers.intToBytes((Integer)sjll_ll2.get(1));
                    byte[] ll23 = Helpers.intToBytes((Integer)sjll_ll2.get(2));
                    byte[] ll24 = Helpers.intToBytes((Integer)sjll_ll2.get(3));
                    byte[] ll25 = Helpers.intToBytes((Integer)sjll_ll2.get(4));
                    byte[] ll26 = Helpers.intToBytes((Integer)sjll_ll2.get(5));
                    byte[] ll27 = Helpers.intToBytes((Integer)sjll_ll2.get(6));
                    byte[] ll28 = Helpers.intToBytes((Integer)sjll_ll2.get(7));
                    byte[] ll29 = Helpers.intToBytes((Integer)sjll_ll2.get(8));
                    byte[] ll210 = Helpers.intToBytes((Integer)sjll_ll2.get(9));
                    byte[] ll211 = Helpers.intToBytes((Integer)sjll_ll2.get(10));
                    byte[] ll212 = Helpers.intToBytes((Integer)sjll_ll2.get(11));
                    data.add(new byte[]{19, sj21[0], sj21[1], sj22[0], sj22[1], sj23[0], sj23[1], sj24[0], sj24[1], sj25[0], sj25[1], sj26[0], sj26[1], sj27[0], sj27[1], sj28[0], sj28[1], sj29[0], sj29[1], sj210[0], sj210[1], sj211[0], sj211[1], ll21[2], ll21[3], ll22[2], ll22[3], ll23[2], ll23[3], ll24[2], ll24[3], ll25[2], ll25[3], ll26[2], ll26[3], ll27[2], ll27[3], ll28[2], ll28[3], ll29[2], ll29[3], ll210[2], ll210[3], ll211[2], ll211[3], ll212[2], ll212[3]});
                }
            }

            // Tag 20 reads keys sjll_sj3 and sjll_ll3 in the same layout.
            if (param.getData().getJSONArray("sjll_sj3") != null) {
                List<String> sjll_sj3 = JSONObject.parseArray(param.getData().getJSONArray("sjll_sj3").toString(), String.class);
                List<Integer> sjll_ll3 = JSONObject.parseArray(param.getData().getJSONArray("sjll_ll3").toString(), Integer.class);
                if (sjll_sj3 != null && sjll_ll3 != null) {
                    byte[] sj31 = Helpers.bcdStringToBytes((String)sjll_sj3.get(0));
                    byte[] sj32 = Helpers.bcdStringToBytes((String)sjll_sj3.get(1));
                    byte[] sj33 = Helpers.bcdStringToBytes((String)sjll_sj3.get(2));
                    byte[] sj34 = Helpers.bcdStringToBytes((String)sjll_sj3.get(3));
                    byte[] sj35 = Helpers.bcdStringToBytes((String)sjll_sj3.get(4));
                    byte[] sj36 = Helpers.bcdStringToBytes((String)sjll_sj3.get(5));
                    byte[] sj37 = Helpers.bcdStringToBytes((String)sjll_sj3.get(6));
                    byte[] sj38 = Helpers.bcdStringToBytes((String)sjll_sj3.get(7));
                    byte[] sj39 = Helpers.bcdStringToBytes((String)sjll_sj3.get(8));
                    byte[] sj310 = Helpers.bcdStringToBytes((String)sjll_sj3.get(9));
                    byte[] sj311 = Helpers.bcdStringToBytes((String)sjll_sj3.get(10));
                    byte[] ll31 = Helpers.intToBytes((Integer)sjll_ll3.get(0));
                    byte[] ll32 = Helpers.intToBytes((Integer)sjll_ll3.get(1));
                    byte[] ll33 = Helpers.intToBytes((Integer)sjll_ll3.get(2));
                    byte[] ll34 = Helpers.intToBytes((Integer)sjll_ll3.get(3));
                    byte[] ll35 = Helpers.intToBytes((Integer)sjll_ll3.get(4));
                    byte[] ll36 = Helpers.intToBytes((Integer)sjll_ll3.get(5));
                    byte[] ll37 = Helpers.intToBytes((Integer)sjll_ll3.get(6));
                    byte[] ll38 = Helpers.intToBytes((Integer)sjll_ll3.get(7));
                    byte[] ll39 = Helpers.intToBytes((Integer)sjll_ll3.get(8));
                    byte[] ll310 = Helpers.intToBytes((Integer)sjll_ll3.get(9));
                    byte[] ll311 = Helpers.intToBytes((Integer)sjll_ll3.get(10));
                    byte[] ll312 = Helpers.intToBytes((Integer)sjll_ll3.get(11));
                    data.add(new byte[]{20, sj31[0], sj31[1], sj32[0], sj32[1], sj33[0], sj33[1], sj34[0], sj34[1], sj35[0], sj35[1], sj36[0], sj36[1], sj37[0], sj37[1], sj38[0], sj38[1], sj39[0], sj39[1], sj310[0], sj310[1], sj311[0], sj311[1], ll31[2], ll31[3], ll32[2], ll32[3], ll33[2], ll33[3], ll34[2], ll34[3], ll35[2], ll35[3], ll36[2], ll36[3], ll37[2], ll37[3], ll38[2], ll38[3], ll39[2], ll39[3], ll310[2], ll310[3], ll311[2], ll311[3], ll312[2], ll312[3]});
                }
            }

            if (param.getData().getJSONArray("sjll_sj4") != null) {
                List<String> sjll_sj4 = JSONObject.parseArray(param.getData().getJSONArray("sjll_sj4").toString(), String.class);
                List<Integer> sjll_ll4 = JSONObject.parseArray(param.getData().getJSONArray("sjll_ll4").toString(), Integer.class);
                if (sjll_sj4 != null && sjll_ll4 != null) {
                    byte[] sj41 = Helpers.bcdStringToBytes((String)sjll_sj4.get(0));
                    byte[] sj42 = Helpers.bcdStringToBytes((String)sjll_sj4.get(1));
                    byte[] sj43 = Helpers.bcdStringToBytes((String)sjll_sj4.get(2));
                    byte[] sj44 = Helpers.bcdStringToBytes((String)sjll_sj4.get(3));
                    byte[] sj45 = Helpers.bcdStringToBytes((String)sjll_sj4.get(4));
                    byte[] sj46 = Helpers.bcdStringToBytes((String)sjll_sj4.get(5));
                    byte[] sj47 = Helpers.bcdStringToBytes((String)sjll_sj4.get(6));
                    byte[] sj48 = Helpers.bcdStringToBytes((String)sjll_sj4.get(7));
                    byte[] sj49 = Helpers.bcdStringToBytes((String)sjll_sj4.get(8));
                    byte[] sj410 = Helpers.bcdStringToBytes((String)sjll_sj4.get(9));
                    byte[] sj411 = Helpers.bcdStringToBytes((String)sjll_sj4.get(10));
                    byte[] ll41 = Helpers.intToBytes((Integer)sjll_ll4.get(0));
                    byte[] ll42 = Helpers.intToBytes((Integer)sjll_ll4.get(1));
                    byte[] ll43 = Helpers.intToBytes((Integer)sjll_ll4.get(2));
                    byte[] ll44 = Helpers.intToBytes((Integer)sjll_ll4.get(3));
                    byte[] ll45 = Helpers.intToBytes((Integer)sjll_ll4.get(4));
                    byte[] ll46 = Helpers.intToBytes((Integer)sjll_ll4.get(5));
                    byte[] ll47 = Helpers.intToBytes((Integer)sjll_ll4.get(6));
                    byte[] ll48 = Helpers.intToBytes((Integer)sjll_ll4.get(7));
                    byte[] ll49 = Helpers.intToBytes((Integer)sjll_ll4.get(8));
                    byte[] ll410 = Helpers.intToBytes((Integer)sjll_ll4.get(9));
                    byte[] ll411 = Helpers.intToBytes((Integer)sjll_ll4.get(10));
                    byte[] ll412 = Helpers.intToBytes((Integer)sjll_ll4.get(11));
                    data.add(new byte[]{21, sj41[0], sj41[1], sj42[0], sj42[1], sj43[0], sj43[1], sj44[0], sj44[1], sj45[0], sj45[1], sj46[0], sj46[1], sj47[0], sj47[1], sj48[0], sj48[1], sj49[0], sj49[1], sj410[0], sj410[1], sj411[0], sj411[1], ll41[2], ll41[3], ll42[2], ll42[3], ll43[2], ll43[3], ll44[2], ll44[3], ll45[2], ll45[3], ll46[2], ll46[3], ll47[2], ll47[3], ll48[2], ll48[3], ll49[2], ll49[3], ll410[2], ll410[3], ll411[2], ll411[3], ll412[2], ll412[3]});
                }
            }

            if (param.getData().getJSONArray("sjll_sj5") != null) {
                List<String> sjll_sj5 = JSONObject.parseArray(param.getData().getJSONArray("sjll_sj5").toString(), String.class);
                List<Integer> sjll_ll5 = JSONObject.parseArray(param.getData().getJSONArray("sjll_ll5").toString(), Integer.class);
                if (sjll_sj5 != null && sjll_ll5 != null) {
                    byte[] sj51 = Helpers.bcdStringToBytes((String)sjll_sj5.get(0));
                    byte[] sj52 = Helpers.bcdStringToBytes((String)sjll_sj5.get(1));
                    byte[] sj53 = Helpers.bcdStringToBytes((String)sjll_sj5.get(2));
                    byte[] sj54 = Helpers.bcdStringToBytes((String)sjll_sj5.get(3));
                    byte[] sj55 = Helpers.bcdStringToBytes((String)sjll_sj5.get(4));
                    byte[] sj56 = Helpers.bcdStringToBytes((String)sjll_sj5.get(5));
                    byte[] sj57 = Helpers.bcdStringToBytes((String)sjll_sj5.get(6));
                    byte[] sj58 = Helpers.bcdStringToBytes((String)sjll_sj5.get(7));
                    byte[] sj59 = Helpers.bcdStringToBytes((String)sjll_sj5.get(8));
                    byte[] sj510 = Helpers.bcdStringToBytes((String)sjll_sj5.get(9));
                    byte[] sj511 = Helpers.bcdStringToBytes((String)sjll_sj5.get(10));
                    byte[] ll51 = Helpers.intToBytes((Integer)sjll_ll5.get(0));
                    byte[] ll52 = Helpers.intToBytes((Integer)sjll_ll5.get(1));
                    byte[] ll53 = Helpers.intToBytes((Integer)sjll_ll5.get(2));
                    byte[] ll54 = Helpers.intToBytes((Integer)sjll_ll5.get(3));
                    byte[] ll55 = Helpers.intToBytes((Integer)sjll_ll5.get(4));
                    byte[] ll56 = Helpers.intToBytes((Integer)sjll_ll5.get(5));
                    byte[] ll57 = Helpers.intToBytes((Integer)sjll_ll5.get(6));
                    byte[] ll58 = Helpers.intToBytes((Integer)sjll_ll5.get(7));
                    byte[] ll59 = Helpers.intToBytes((Integer)sjll_ll5.get(8));
                    byte[] ll510 = Helpers.intToBytes((Integer)sjll_ll5.get(9));
                    byte[] ll511 = Helpers.intToBytes((Integer)sjll_ll5.get(10));
                    byte[] ll512 = Helpers.intToBytes((Integer)sjll_ll5.get(11));
                    data.add(new byte[]{22, sj51[0], sj51[1], sj52[0], sj52[1], sj53[0], sj53[1], sj54[0], sj54[1], sj55[0], sj55[1], sj56[0], sj56[1], sj57[0], sj57[1], sj58[0], sj58[1], sj59[0], sj59[1], sj510[0], sj510[1], sj511[0], sj511[1], ll51[2], ll51[3], ll52[2], ll52[3], ll53[2], ll53[3], ll54[2], ll54[3], ll55[2], ll55[3], ll56[2], ll56[3], ll57[2], ll57[3], ll58[2], ll58[3], ll59[2], ll59[3], ll510[2], ll510[3], ll511[2], ll511[3], ll512[2], ll512[3]});
                }
            }

            if (param.getData().getJSONArray("sjll_sj6") != null) {
                List<String> sjll_sj6 = JSONObject.parseArray(param.getData().getJSONArray("sjll_sj6").toString(), String.class);
                List<Integer> sjll_ll6 = JSONObject.parseArray(param.getData().getJSONArray("sjll_ll6").toString(), Integer.class);
                if (sjll_sj6 != null && sjll_ll6 != null) {
                    byte[] sj61 = Helpers.bcdStringToBytes((String)sjll_sj6.get(0));
                    byte[] sj62 = Helpers.bcdStringToBytes((String)sjll_sj6.get(1));
                    byte[] sj63 = Helpers.bcdStringToBytes((String)sjll_sj6.get(2));
                    byte[] sj64 = Helpers.bcdStringToBytes((String)sjll_sj6.get(3));
                    byte[] sj65 = Helpers.bcdStringToBytes((String)sjll_sj6.get(4));
                    byte[] sj66 = Helpers.bcdStringToBytes((String)sjll_sj6.get(5));
                    byte[] sj67 = Helpers.bcdStringToBytes((String)sjll_sj6.get(6));
                    byte[] sj68 = Helpers.bcdStringToBytes((String)sjll_sj6.get(7));
                    byte[] sj69 = Helpers.bcdStringToBytes((String)sjll_sj6.get(8));
                    byte[] sj610 = Helpers.bcdStringToBytes((String)sjll_sj6.get(9));
                    byte[] sj611 = Helpers.bcdStringToBytes((String)sjll_sj6.get(10));
                    byte[] ll61 = Helpers.intToBytes((Integer)sjll_ll6.get(0));
                    byte[] ll62 = Helpers.intToBytes((Integer)sjll_ll6.get(1));
                    byte[] ll63 = Helpers.intToBytes((Integer)sjll_ll6.get(2));
                    byte[] ll64 = Helpers.intToBytes((Integer)sjll_ll6.get(3));
                    byte[] ll65 = Helpers.intToBytes((Integer)sjll_ll6.get(4));
                    byte[] ll66 = Helpers.intToBytes((Integer)sjll_ll6.get(5));
                    byte[] ll67 = Helpers.intToBytes((Integer)sjll_ll6.get(6));
                    byte[] ll68 = Helpers.intToBytes((Integer)sjll_ll6.get(7));
                    byte[] ll69 = Helpers.intToBytes((Integer)sjll_ll6.get(8));
                    byte[] ll610 = Helpers.intToBytes((Integer)sjll_ll6.get(9));
                    byte[] ll611 = Helpers.intToBytes((Integer)sjll_ll6.get(10));
                    byte[] ll612 = Helpers.intToBytes((Integer)sjll_ll6.get(11));
                    data.add(new byte[]{23, sj61[0], sj61[1], sj62[0], sj62[1], sj63[0], sj63[1], sj64[0], sj64[1], sj65[0], sj65[1], sj66[0], sj66[1], sj67[0], sj67[1], sj68[0], sj68[1], sj69[0], sj69[1], sj610[0], sj610[1], sj611[0], sj611[1], ll61[2], ll61[3], ll62[2], ll62[3], ll63[2], ll63[3], ll64[2], ll64[3], ll65[2], ll65[3], ll66[2], ll66[3], ll67[2], ll67[3], ll68[2], ll68[3], ll69[2], ll69[3], ll610[2], ll610[3], ll611[2], ll611[3], ll612[2], ll612[3]});
                }
            }

            if (param.getData().getJSONArray("sjll_sj7") != null) {
                List<String> sjll_sj7 = JSONObject.parseArray(param.getData().getJSONArray("sjll_sj7").toString(), String.class);
                List<Integer> sjll_ll7 = JSONObject.parseArray(param.getData().getJSONArray("sjll_ll7").toString(), Integer.class);
                if (sjll_sj7 != null && sjll_ll7 != null) {
                    byte[] sj71 = Helpers.bcdStringToBytes((String)sjll_sj7.get(0));
                    byte[] sj72 = Helpers.bcdStringToBytes((String)sjll_sj7.get(1));
                    byte[] sj73 = Helpers.bcdStringToBytes((String)sjll_sj7.get(2));
                    byte[] sj74 = Helpers.bcdStringToBytes((String)sjll_sj7.get(3));
                    byte[] sj75 = Helpers.bcdStringToBytes((String)sjll_sj7.get(4));
                    byte[] sj76 = Helpers.bcdStringToBytes((String)sjll_sj7.get(5));
                    byte[] sj77 = Helpers.bcdStringToBytes((String)sjll_sj7.get(6));
                    byte[] sj78 = Helpers.bcdStringToBytes((String)sjll_sj7.get(7));
                    byte[] sj79 = Helpers.bcdStringToBytes((String)sjll_sj7.get(8));
                    byte[] sj710 = Helpers.bcdStringToBytes((String)sjll_sj7.get(9));
                    byte[] sj711 = Helpers.bcdStringToBytes((String)sjll_sj7.get(10));
                    byte[] ll71 = Helpers.intToBytes((Integer)sjll_ll7.get(0));
                    byte[] ll72 = Helpers.intToBytes((Integer)sjll_ll7.get(1));
                    byte[] ll73 = Helpers.intToBytes((Integer)sjll_ll7.get(2));
                    byte[] ll74 = Helpers.intToBytes((Integer)sjll_ll7.get(3));
                    byte[] ll75 = Helpers.intToBytes((Integer)sjll_ll7.get(4));
                    byte[] ll76 = Helpers.intToBytes((Integer)sjll_ll7.get(5));
                    byte[] ll77 = Helpers.intToBytes((Integer)sjll_ll7.get(6));
                    byte[] ll78 = Helpers.intToBytes((Integer)sjll_ll7.get(7));
                    byte[] ll79 = Helpers.intToBytes((Integer)sjll_ll7.get(8));
                    byte[] ll710 = Helpers.intToBytes((Integer)sjll_ll7.get(9));
                    byte[] ll711 = Helpers.intToBytes((Integer)sjll_ll7.get(10));
                    byte[] ll712 = Helpers.intToBytes((Integer)sjll_ll7.get(11));
                    data.add(new byte[]{24, sj71[0], sj71[1], sj72[0], sj72[1], sj73[0], sj73[1], sj74[0], sj74[1], sj75[0], sj75[1], sj76[0], sj76[1], sj77[0], sj77[1], sj78[0], sj78[1], sj79[0], sj79[1], sj710[0], sj710[1], sj711[0], sj711[1], ll71[2], ll71[3], ll72[2], ll72[3], ll73[2], ll73[3], ll74[2], ll74[3], ll75[2], ll75[3], ll76[2], ll76[3], ll77[2], ll77[3], ll78[2], ll78[3], ll79[2], ll79[3], ll710[2], ll710[3], ll711[2], ll711[3], ll712[2], ll712[3]});
                }
            }

            // theFloat and bytes are reused across the blocks that follow; each block overwrites
            // them before use.
            Float theFloat;
            // The four thresholds for tags 25..28 are floats scaled by 10. The three after them
            // (29..31) are integers sent as they are.
            if (param.getData().getFloat("rkylbjsx") != null) {
                // getFloat is called twice, once for the presence test and once for the value.
                theFloat = param.getData().getFloat("rkylbjsx");
                if (theFloat != null) {
                    // 12.5 goes out as 125 in two bytes.
                    bytes = Helpers.intToBytes((int)(theFloat * 10.0F));
                    data.add(new byte[]{25, bytes[2], bytes[3]});
                }
            }

            if (param.getData().getFloat("rkylbjxx") != null) {
                theFloat = param.getData().getFloat("rkylbjxx");
                if (theFloat != null) {
                    bytes = Helpers.intToBytes((int)(theFloat * 10.0F));
                    data.add(new byte[]{26, bytes[2], bytes[3]});
                }
            }

            if (param.getData().getFloat("ckylbjsx") != null) {
                theFloat = param.getData().getFloat("ckylbjsx");
                if (theFloat != null) {
                    bytes = Helpers.intToBytes((int)(theFloat * 10.0F));
                    data.add(new byte[]{27, bytes[2], bytes[3]});
                }
            }

            if (param.getData().getFloat("ckylbjxx") != null) {
                theFloat = param.getData().getFloat("ckylbjxx");
                if (theFloat != null) {
                    bytes = Helpers.intToBytes((int)(theFloat * 10.0F));
                    data.add(new byte[]{28, bytes[2], bytes[3]});
                }
            }

            // Tags 29 to 31 write the integer unscaled into two bytes, so 1500 stays 1500.
            if (param.getData().getInteger("llbjsx") != null) {
                integer = param.getData().getInteger("llbjsx");
                if (integer != null) {
                    bytes = Helpers.intToBytes(integer);
                    data.add(new byte[]{29, bytes[2], bytes[3]});
                }
            }

            if (param.getData().getInteger("llbjxx") != null) {
                integer = param.getData().getInteger("llbjxx");
                if (integer != null) {
                    bytes = Helpers.intToBytes(integer);
                    data.add(new byte[]{30, bytes[2], bytes[3]});
                }
            }

            if (param.getData().getInteger("fmbjsx") != null) {
                integer = param.getData().getInteger("fmbjsx");
                if (integer != null) {
                    bytes = Helpers.intToBytes(integer);
                    data.add(new byte[]{31, bytes[2], bytes[3]});
                }
            }

            // The string's bytes follow tag 32 in a fixed 32-byte field, and unused bytes stay 0.
            // A value longer than 32 bytes overruns the 33-byte array and throws, so no command is
            // built.
            String stringtemp = param.getData().getString("ip");
            // An empty string still adds an entry: the tag followed by 32 zero bytes.
            if (stringtemp != null) {
                // getBytes() uses the platform default charset. Under a multi-byte charset, each
                // non-ASCII character uses more than one of the 32 bytes.
                byte[] valueBytes = stringtemp.getBytes();
                // 33 bytes: the tag plus the 32-byte field. New byte arrays start zeroed, which
                // supplies the padding.
                bytes = new byte[33];
                bytes[0] = 32;
                int count = 0;

                // count runs one ahead of i so the first value byte lands at index 1, after the
                // tag.
                for(int i = 0; i < valueBytes.length; ++i) {
                    ++count;
                    bytes[count] = valueBytes[i];
                }

                // The entry is always 33 bytes, however short the text.
                data.add(bytes);
            }

            // The port goes out in two bytes, so values up to 65535 arrive whole and larger ones
            // lose their high bits.
            if (param.getData().getInteger("port") != null) {
                integer = param.getData().getInteger("port");
                if (integer != null) {
                    bytes = Helpers.intToBytes(integer);
                    data.add(new byte[]{33, bytes[2], bytes[3]});
                }
            }

            if (param.getData().getInteger("xylx") != null) {
                integer = param.getData().getInteger("xylx");
                if (integer != null) {
                    // Single byte, so only values 0..255 arrive unchanged.
                    data.add(new byte[]{34, integer.byteValue()});
                }
            }

            // Same fixed 32-byte zero-padded layout as the ip entry, under tag 35.
            stringtemp = param.getData().getString("apn");
            if (stringtemp != null) {
                // Same charset and size rules as the ip text.
                byte[] valueBytes = stringtemp.getBytes();
                bytes = new byte[33];
                bytes[0] = 35;
                int count = 0;

                for(int i = 0; i < valueBytes.length; ++i) {
                    ++count;
                    bytes[count] = valueBytes[i];
                }

                data.add(bytes);
            }

            // Tags 36 to 39 are two-byte unscaled integers.
            if (param.getData().getInteger("cyjg") != null) {
                integer = param.getData().getInteger("cyjg");
                if (integer != null) {
                    bytes = Helpers.intToBytes(integer);
                    data.add(new byte[]{36, bytes[2], bytes[3]});
                }
            }

            if (param.getData().getInteger("bcsj") != null) {
                integer = param.getData().getInteger("bcsj");
                if (integer != null) {
                    bytes = Helpers.intToBytes(integer);
                    data.add(new byte[]{37, bytes[2], bytes[3]});
                }
            }

            if (param.getData().getInteger("sfjg") != null) {
                integer = param.getData().getInteger("sfjg");
                if (integer != null) {
                    bytes = Helpers.intToBytes(integer);
                    data.add(new byte[]{38, bytes[2], bytes[3]});
                }
            }

            if (param.getData().getInteger("sfqssj") != null) {
                integer = param.getData().getInteger("sfqssj");
                if (integer != null) {
                    bytes = Helpers.intToBytes(integer);
                    data.add(new byte[]{39, bytes[2], bytes[3]});
                }
            }

            // Both keys are required; with only one present, no tag 40 entry is sent. The value
            // under the ...xx key is written first, then the ...sx value, each scaled by 10 into
            // two bytes.
            if (param.getData().getFloat("rkylsx") != null && param.getData().getFloat("rkylxx") != null) {
                // For rkylxx 2.0 and rkylsx 12.5 the entry is tag 40, then 20, then 125, each
                // value in two bytes.
                Integer rkylsx = (int)(param.getData().getFloat("rkylsx") * 10.0F);
                Integer rkylxx = (int)(param.getData().getFloat("rkylxx") * 10.0F);
                if (rkylxx != null && rkylsx != null) {
                    byte[] rkylxxBytes = Helpers.intToBytes(rkylxx);
                    byte[] rkylsxBytes = Helpers.intToBytes(rkylsx);
                    data.add(new byte[]{40, rkylxxBytes[2], rkylxxBytes[3], rkylsxBytes[2], rkylsxBytes[3]});
                }
            }

            // Tag 41 follows the tag 40 rules: both keys required, the ...xx value first, each
            // scaled by 10.
            if (param.getData().getFloat("ckylsx") != null && param.getData().getFloat("ckylxx") != null) {
                // Tag 41 scales ckylsx and ckylxx by 10 in the same way.
                Integer ckylsx = (int)(param.getData().getFloat("ckylsx") * 10.0F);
                Integer ckylxx = (int)(param.getData().getFloat("ckylxx") * 10.0F);
                if (ckylxx != null && ckylsx != null) {
                    byte[] ckylxxBytes = Helpers.intToBytes(ckylxx);
                    byte[] ckylsxBytes = Helpers.intToBytes(ckylsx);
                    data.add(new byte[]{41, ckylxxBytes[2], ckylxxBytes[3], ckylsxBytes[2], ckylsxBytes[3]});
                }
            }

            // Scaled by 10 and narrowed to one byte. For example, 2.5 goes out as 25, and anything
            // from 25.6 up wraps past 0xFF.
            theFloat = param.getData().getFloat("ylwc");
            if (theFloat != null) {
                // The cast to int followed by boxing lets byteValue narrow the scaled value to 8
                // bits.
                data.add(new byte[]{42, ((Integer)(int)(theFloat * 10.0F)).byteValue()});
            }

            // Both keys must be present. The ...xx value goes first in the five-byte tag 43 entry,
            // each scaled by 10.
            Float swlcsx = param.getData().getFloat("swlcsx");
            Float swlcxx = param.getData().getFloat("swlcxx");
            if (swlcxx != null && swlcsx != null) {
                // For swlcxx 5.0 and swlcsx 35.5, the entry is tag 43 followed by 50 and 355, each
                // in two bytes.
                byte[] swlcxxBytes = Helpers.intToBytes((int)(swlcxx * 10.0F));
                byte[] swlcsxBytes = Helpers.intToBytes((int)(swlcsx * 10.0F));
                data.add(new byte[]{43, swlcxxBytes[2], swlcxxBytes[3], swlcsxBytes[2], swlcsxBytes[3]});
            }

            // Same one-byte, ×10 encoding as tag 42.
            theFloat = param.getData().getFloat("swwc");
            if (theFloat != null) {
                data.add(new byte[]{44, ((Integer)(int)(theFloat * 10.0F)).byteValue()});
            }

            // integer now holds the ...sx value. It is written after the ...xx value and is not
            // scaled.
            integer = param.getData().getInteger("lllcsx");
            // For lllcxx 10 and lllcsx 200, the entry carries 10 and then 200.
            Integer lllcxx = param.getData().getInteger("lllcxx");
            if (lllcxx != null && integer != null) {
                byte[] lllcxxBytes = Helpers.intToBytes(lllcxx);
                byte[] lllcsxBytes = Helpers.intToBytes(integer);
                data.add(new byte[]{45, lllcxxBytes[2], lllcxxBytes[3], lllcsxBytes[2], lllcsxBytes[3]});
            }

            // Here a single getInteger call serves both as the presence test and as the value.
            integer = param.getData().getInteger("llwc");
            byte[] b;
            if (integer != null) {
                // b is reused by the later one-byte blocks, and each of them assigns it again
                // first.
                b = Helpers.intToBytes(integer);
                // Only byte 3 of intToBytes is sent, the same byte that ends every two-byte field,
                // so the value must fit in one byte.
                data.add(new byte[]{46, b[3]});
            }

            // The float lookup decides whether a tag 47 entry is built at all.
            if (param.getData().getFloat("mcllxs") != null) {
                // This value is scaled by 1000, not 10, so 1.25 goes out as 1250. Anything above
                // 65.535 overflows the two-byte field.
                integer = (int)(param.getData().getFloat("mcllxs") * 1000.0F);
                if (integer != null) {
                    bytes = Helpers.intToBytes(integer);
                    data.add(new byte[]{47, bytes[2], bytes[3]});
                }
            }

            if (param.getData().getFloat("llcjfs") != null) {
                // Presence is tested with getFloat, but the value that is sent comes from
                // getInteger. It is a single byte taken from byte 3.
                integer = param.getData().getInteger("llcjfs");
                if (integer != null) {
                    b = Helpers.intToBytes(integer);
                    data.add(new byte[]{48, b[3]});
                }
            }

            // Scaled by 10 into two bytes, so 3.2 goes out as 32.
            if (param.getData().getFloat("ccbcxs") != null) {
                integer = (int)(param.getData().getFloat("ccbcxs") * 10.0F);
                if (integer != null) {
                    bytes = Helpers.intToBytes(integer);
                    data.add(new byte[]{49, bytes[2], bytes[3]});
                }
            }

            // Tags 50 and 51 carry one raw byte each, unscaled.
            if (param.getData().getInteger("gfsj") != null) {
                integer = param.getData().getInteger("gfsj");
                if (integer != null) {
                    data.add(new byte[]{50, integer.byteValue()});
                }
            }

            // kfsj follows gfsj's one-raw-byte form under tag 51.
            if (param.getData().getInteger("kfsj") != null) {
                integer = param.getData().getInteger("kfsj");
                if (integer != null) {
                    data.add(new byte[]{51, integer.byteValue()});
                }
            }

            stringtemp = param.getData().getString("xtsj");
            if (stringtemp != null) {
                // The string must pack into at least six BCD bytes, such as twelve digits. Only
                // the first six bytes are sent, and a shorter result throws.
                bytes = Helpers.bcdStringToBytes(stringtemp);
                // Seven bytes in all: tag 52 plus six BCD bytes.
                data.add(new byte[]{52, bytes[0], bytes[1], bytes[2], bytes[3], bytes[4], bytes[5]});
            }

            // Tag 54 can be set here, though GET has no name that requests it.
            if (param.getData().getInteger("wljh") != null) {
                integer = param.getData().getInteger("wljh");
                if (integer != null) {
                    // Tag 54 is one raw byte, narrowed by byteValue.
                    data.add(new byte[]{54, integer.byteValue()});
                }
            }

            // Scaled by 10 and kept to byte 3 only, so 12.5 goes out as 125 and values from 25.6
            // up wrap.
            if (param.getData().getFloat("fmstss") != null) {
                theFloat = param.getData().getFloat("fmstss");
                if (theFloat != null) {
                    b = Helpers.intToBytes((int)(theFloat * 10.0F));
                    data.add(new byte[]{55, b[3]});
                }
            }

            if (param.getData().getInteger("ksxysfjg") != null) {
                integer = param.getData().getInteger("ksxysfjg");
                if (integer != null) {
                    bytes = Helpers.intToBytes(integer);
                    // Tags 56 and 57 are two-byte unscaled integers.
                    data.add(new byte[]{56, bytes[2], bytes[3]});
                }
            }

            if (param.getData().getInteger("ksxycxsj") != null) {
                integer = param.getData().getInteger("ksxycxsj");
                if (integer != null) {
                    bytes = Helpers.intToBytes(integer);
                    data.add(new byte[]{57, bytes[2], bytes[3]});
                }
            }

            // Tag 58 uses a 64-byte zero-padded field, twice the size of the ip and apn fields.
            // More than 64 bytes of text throws.
            stringtemp = param.getData().getString("gjss");
            if (stringtemp != null) {
                byte[] valueBytes = stringtemp.getBytes();
                // 65 bytes: the tag plus a 64-byte field. An empty string gives the tag followed
                // by 64 zeros.
                bytes = new byte[65];
                bytes[0] = 58;
                int count = 0;

                for(int i = 0; i < valueBytes.length; ++i) {
                    ++count;
                    bytes[count] = valueBytes[i];
                }

                data.add(bytes);
            }

            // One byte after ×10 scaling, like the tag 55 entry.
            theFloat = param.getData().getFloat("gswyjjl");
            if (theFloat != null) {
                // 2.5 goes out as 25, from byte 3 only.
                b = Helpers.intToBytes((int)(theFloat * 10.0F));
                data.add(new byte[]{60, b[3]});
            }

            // Tag 61 is a two-byte unscaled integer.
            if (param.getData().getInteger("wbcgqgdsj") != null) {
                integer = param.getData().getInteger("wbcgqgdsj");
                if (integer != null) {
                    bytes = Helpers.intToBytes(integer);
                    data.add(new byte[]{61, bytes[2], bytes[3]});
                }
            }

            // Each getInteger returns null when its key is absent, and that null is what the test
            // below checks.
            Integer sqflag = param.getData().getInteger("sqflag");
            Integer sqhour = param.getData().getInteger("sqhour");
            Integer sqmin = param.getData().getInteger("sqmin");
            // The tag 62 entry is sent only when all three keys are present, each as a single raw
            // byte in the order flag, hour, minute.
            if (sqflag != null && sqhour != null && sqmin != null) {
                // Four bytes: the tag, then flag, hour and minute.
                data.add(new byte[]{62, sqflag.byteValue(), sqhour.byteValue(), sqmin.byteValue()});
            }

            // If no key matched, there is no frame at all, and getCommand returns null.
            if (data.size() == 0) {
                return null;
            }

            // The length is the sum of the entry sizes, tag bytes included. For example, a tag 1
            // entry (2 bytes) plus a port entry (3 bytes) gives 5. The 17-byte header is not
            // counted.
            int length = 0;
            // Entries are appended onto the header one at a time, so the body ends up as the
            // header followed by every entry in list order.
            result = tempResult;

            // With a two-byte entry and a three-byte entry, result grows from 17 to 19 to 22
            // bytes, and length ends at 5.
            for(int i = 0; i < data.size(); ++i) {
                byte[] theBytes = (byte[])data.get(i);
                length += theBytes.length;
                result = Helpers.byteMerger(result, theBytes);
            }

            // The SET payload length is patched in only now, after all entries are merged, because
            // the header was built with 0 in these two bytes.
            byte[] lengthBytes = Helpers.intToBytes(length);
            // For length 5, body offsets 15 and 16 now hold 5, and the body is 22 bytes long.
            result[15] = lengthBytes[2];
            result[16] = lengthBytes[3];
        }

        // result is null only when the method name is not one of the four handled above; the SET
        // case with no entries has already returned. In that case no frame and no TCommand are
        // made.
        if (result != null) {
            // The head length counts the body plus the one checksum byte, not the four head bytes.
            // An SSCX body is 17 bytes, so the head carries 18 and the whole frame is 4 + 17 + 1 =
            // 22 bytes.
            byte[] lengthBytes = Helpers.intToBytes(result.length + 1);
            // Only bytes 2 and 3 of the length go into the head, so the body plus checksum must
            // stay within 65535 bytes for the field to be exact.
            head[2] = lengthBytes[2];
            head[3] = lengthBytes[3];
            // one-byte additive checksum over the body
            byte sum = 0;

            for(int i = 0; i < result.length; ++i) {
                // Java's compound += on a byte narrows the sum back to 8 bits, so the checksum is
                // the body total modulo 256. For example, 0x80 + 0x90 = 0x110 keeps only 0x10.
                // Only the body is summed; the head bytes are filled in but never added.
                sum += result[i];
            }

            // The final frame is the 4-byte head, then the body, then the checksum byte.
            // updateTime relies on this layout when it patches the timestamp and re-sums from
            // index 4.
            result = Helpers.byteMerger(head, result, new byte[]{sum});
            // The command is keyed by prefix and serial number joined with "_", and carries the
            // whole frame as hex text.
            TCommand command = new TCommand(param.getPrefix() + "_" + param.getSn(), Helpers.bytesToHex(result), 1, 0, param.getCmdid());
            return command;
        } else {
            return null;
        }
    }

    /**
     * Re-stamps an existing frame with the current time and recomputes its checksum. The result
     * can be resent without building it again from a CommandParam.
     */
    public String updateTime(String cmd) {
        // The input must be a whole frame as getCommand produced it, in spaced hex, with at least
        // 17 bytes. A shorter frame makes the index writes below throw.
        byte[] hexByte = Helpers.hexSpaceToBytes(cmd);
        // A fresh time is taken from the current clock and packed exactly the way getCommand packs
        // it.
        byte[] YYMMDDHHmmss = Helpers.bcdStringToBytes(Helpers.formatDate("yyMMddHHmmss", new Date()));
        // The offsets 11..16 are the body timestamp offsets 7..12 shifted by the four head bytes.
        // The sequence bytes, serial bytes and lengths are left as they were, and the frame size
        // does not change.
        hexByte[11] = YYMMDDHHmmss[0];
        hexByte[12] = YYMMDDHHmmss[1];
        hexByte[13] = YYMMDDHHmmss[2];
        hexByte[14] = YYMMDDHHmmss[3];
        hexByte[15] = YYMMDDHHmmss[4];
        hexByte[16] = YYMMDDHHmmss[5];
        // The old checksum is zeroed first so the loop below starts from 0 and is not added into
        // itself. The loop covers index 4 up to the second-to-last byte, the same bytes getCommand
        // sums.
        hexByte[hexByte.length - 1] = 0;

        // recompute the trailing checksum after the head bytes
        for(int i = 4; i < hexByte.length - 1; ++i) hexByte[hexByte.length - 1] = (byte)(hexByte[hexByte.length - 1] + hexByte[i]);
        // The returned frame has the same length as the input. It differs only in the six time
        // bytes and the checksum byte.
        return Helpers.bytesToHex(hexByte);
    }

    /**
     * Returns null, and needEcho() below returns false, so the two agree that there is no echo
     * frame.
     */
    public byte[] echo() {
        return null;
    }

    /**
     * Always false.
     */
    public boolean needEcho() {
        return false;
    }
}
