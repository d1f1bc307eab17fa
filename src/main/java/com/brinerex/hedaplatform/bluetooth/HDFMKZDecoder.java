package com.brinerex.hedaplatform.bluetooth;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.netty.buffer.ByteBuf;
import java.util.Calendar;

public class HDFMKZDecoder {
    final public static String PROTO = "HDFMKZ";
    final static String description = "示例阀门控制协议";

    public TPacket unpack(ByteBuf buf) {
        buf.skipBytes(2);
        int len = buf.readUnsignedShort();
        buf.skipBytes(2);
        byte[] bytes = new byte[5];
        buf.readBytes(bytes);
        String HDID = Helpers.bytesToHexString(bytes);  //设备ID
        int year = Helpers.BCD(buf.readUnsignedByte()) + 2000;  //上送数据的时间
        int month = Helpers.BCD(buf.readUnsignedByte()) - 1;
        int day = Helpers.BCD(buf.readUnsignedByte());
        int hour = Helpers.BCD(buf.readUnsignedByte());
        int minute = Helpers.BCD(buf.readUnsignedByte());
        int second = Helpers.BCD(buf.readUnsignedByte());
        Calendar calendar = Calendar.getInstance();
        calendar.set(year,month,day,hour,minute,second);
        calendar.set(Calendar.MILLISECOND,0);
        long timestamp = calendar.getTime().getTime();
        TPacket tPacket = new TPacket(TPacket.VType.RRR, PROTO, HDID, timestamp);
        buf.skipBytes(1);
        int indx = 18;
        while (buf.readerIndex() < len + 3){
            int sid = buf.readUnsignedByte();
            if (sid == 0x01) {
                int length = buf.readUnsignedShort();
                indx += length + 3;
                String str = Helpers.BCD(buf.readUnsignedByte()) + "." + Helpers.BCD(buf.readUnsignedByte());
                tPacket.sensors.add(new TSensor("HV",str));

                str = Helpers.BCD(buf.readUnsignedByte()) + "." +Helpers.BCD(buf.readUnsignedByte()) + "." + Helpers.BCD(buf.readUnsignedByte());
                tPacket.sensors.add(new TSensor("SV",str));

                byte[] data = new byte[8];
                buf.readBytes(data);
                Long int64 = Long.parseLong(Helpers.bytesToHexString(data));
                byte[] data1 = new byte[8];
                buf.readBytes(data1);
                Long int64_1 = Long.parseLong(Helpers.bytesToHexString(data1));
                tPacket.sensors.add(new TSensor("IMEI",int64));
                tPacket.sensors.add(new TSensor("IMSI",int64_1));

                Short int8 = buf.readUnsignedByte();
                tPacket.sensors.add(new TSensor("CSQ",int8));

                Double vbat = (double)buf.readUnsignedShort() * 0.01;
                tPacket.sensors.add(new TSensor("BL",vbat));

                Short int8_1 = buf.readUnsignedByte();
                tPacket.sensors.add(new TSensor("T",int8_1));

                Short int8_2 = buf.readUnsignedByte();
                tPacket.sensors.add(new TSensor("C",int8_2));

                int STyear = Helpers.BCD(buf.readUnsignedByte()) + 2000;
                int STmonth = Helpers.BCD(buf.readUnsignedByte()) - 1;
                int STday = Helpers.BCD(buf.readUnsignedByte());
                int SThour = Helpers.BCD(buf.readUnsignedByte());
                int STminute = Helpers.BCD(buf.readUnsignedByte());
                int STsecond = Helpers.BCD(buf.readUnsignedByte());
                Calendar ST_calendar = Calendar.getInstance();
                ST_calendar.set(STyear,STmonth,STday,SThour,STminute,STsecond);
                ST_calendar.set(Calendar.MILLISECOND,0);
                Long ST = ST_calendar.getTime().getTime();
                tPacket.sensors.add(new TSensor("ST",ST));

                Short TW = buf.readUnsignedByte();
                tPacket.sensors.add(new TSensor("TW",TW));

                int ON_OFF = buf.readUnsignedShort();
                Integer K1 = ON_OFF & 0x0001;
                tPacket.sensors.add(new TSensor("K1",K1));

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
                long timeInMillis = 0;
                if (type == 0)
                    timeInMillis = 1000 * 60 * space;
                else if (type == 1)
                    timeInMillis = 1000L * space;
                else if (type == 2)
                    timeInMillis = 1L * space;

                short count = buf.readUnsignedByte();  //p1 p2 ... pn 数据数量
                while (buf.readerIndex() < indx){
                    short sgn = buf.readUnsignedByte();  //信号标识
                    String key = null;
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
                    if (key == null) {
                        buf.readerIndex(Math.min(indx, buf.writerIndex()));
                        break;
                    }
                    if (key.equals("C1") || key.equals("C2")){
                        for (int i = 0; i < count; i++) {
                            Integer cnt = buf.readUnsignedShort();
                            long actualTime = startTime + i * timeInMillis;
                            tPacket.sensors.add(new TSensor(key,cnt,actualTime));
                        }
                    }else {
                        for (int i = 0; i < count; i++) {
                            Float cnt = Float.intBitsToFloat(buf.readInt());
                            long actualTime = startTime + i * timeInMillis;
                            tPacket.sensors.add(new TSensor(key,cnt,actualTime));
                        }
                    }
                }
            } else if (sid == 0x83) {
                tPacket = new TPacket(TPacket.VType.CMR, PROTO, HDID, timestamp);
                tPacket.code = 0;  //命令返回的附带状态码
                int length = buf.readUnsignedShort();
                indx += length + 3;

                JSONObject rootObj = new JSONObject();
                while (true) {
                    if (buf.readerIndex() >= indx) break;
                    short commandType = buf.readUnsignedByte();  //命令类型
                    switch (commandType) {
                        case 0x01: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                short val = buf.readUnsignedByte();
                                obj.put("yxms",val);
                            }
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
                            obj.put("sjyl_sj1",array);
                            obj.put("sjyl_yl1",array1);
                            rootObj.put("sjyl1", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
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
                        case 0x20: {
                            short status = buf.readUnsignedByte();
                            JSONObject obj = new JSONObject();
                            if(status == 0){
                                byte[] data = new byte[32];  //IP地址
                                buf.readBytes(data);
                                obj.put("ip",(new String(data)).replaceAll("\0", ""));
                            }
                            rootObj.put("ip", JSON.toJSONString(new CMDResult.Content(status,null,obj)));
                            break;
                        }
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
                                short val = buf.readUnsignedByte();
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
                if (rootObj.size() != 0) {
                    tPacket.result = rootObj.toString();
                }
            } else if (sid == 0x84) {
                int length = buf.readUnsignedShort();
                indx += length + 3;
                tPacket = new TPacket(TPacket.VType.CMR, PROTO, HDID, timestamp);
                tPacket.code = 0;  //命令返回的附带状态码
                JSONObject rootObj = new JSONObject();
                while (buf.readerIndex() < indx) {
                    short commandType = buf.readUnsignedByte();  //命令类型
                    short status = buf.readUnsignedByte();
                    switch (commandType) {
                        case 0x01: {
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
                if (rootObj.size() != 0) {
                    tPacket.result = rootObj.toString();
                }
            } else if (sid == 0x86) {
                int length = buf.readUnsignedShort();
                tPacket = new TPacket(TPacket.VType.CMR, PROTO, HDID, timestamp);
                tPacket.code = 0;  //命令返回的附带状态码
                JSONObject rootNode = new JSONObject();
                byte[] bytes1 = new byte[length];
                buf.readBytes(bytes1);
                JSONObject obj = new JSONObject();
                obj.put("val",new String(bytes1));
                rootNode.put("tc", JSON.toJSONString(new CMDResult.Content(0,null,obj)));
                tPacket.result = rootNode.toString();
            }
        }
        return tPacket;
    }

    public int check(ByteBuf buf){
        int valid = -1;
        int rl = buf.readableBytes();
        if (buf.getUnsignedShort(0) == 0xFACD && buf.getUnsignedShort(2)<rl)
            valid = rl;
        return valid;
    }

}
