package com.brinerex.hedaplatform.bluetooth;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Frame decoder for the HDTLV protocol: reads the header, decrypts the body when needed and
 * fills the packet for each message type.
 */
public class HDUNITYDecoder {
    public final static String PROTO = "HDTLV";
    final static String description = "蓝湖大小表统一协议";

    public TPacket unpack(ByteBuf bf) {
        bf.skipBytes(2);//桢起始符
        byte[] imei = new byte[7];
        bf.readBytes(imei);
        long sbh = Long.parseLong(Helpers.bytesToHexString(imei));
        short hsv = bf.readUnsignedByte();//固件版本
        int yr = Helpers.BCD(bf.readUnsignedByte()) + 2000;
        int mn = Helpers.BCD(bf.readUnsignedByte()) - 1;
        int dt = Helpers.BCD(bf.readUnsignedByte());
        int hrs = Helpers.BCD(bf.readUnsignedByte());
        int min = Helpers.BCD(bf.readUnsignedByte());
        int sec = Helpers.BCD(bf.readUnsignedByte());
        Calendar c = Calendar.getInstance();
        c.set(yr, mn, dt, hrs, min, sec);
        c.set(Calendar.MILLISECOND, 0);
        long utc = c.getTime().getTime();
        TPacket packet = new TPacket(TPacket.VType.PPP, PROTO, String.valueOf(sbh), utc);
        packet.sensors.add(new TSensor("XV", (int) hsv));
        short fc = bf.readUnsignedByte();//方向功能码
        bf.skipBytes(1);
        short ejc = bf.readUnsignedByte();
        bf.skipBytes(2);
        int len = bf.readUnsignedShort();
        byte[] item;
        if (ejc == 1) {
            byte[] ny = new byte[len];
            bf.readBytes(ny);
            item = Encrypt.Aes256Decode(ny, "AES_KEY_PLACEHOLDER".getBytes());
        } else {
            item = new byte[len];
            bf.readBytes(item);
        }
        ByteBuf bb = Unpooled.copiedBuffer(item);
        if (fc == 2 || fc == 5 || fc == 3) {// 客户端发送到服务器的数据帧 , 服务器发送到客户端的数据帧; 数据主动上传包
            int end = bb.readUnsignedShort();
            while (bb.readerIndex() < end) {
                switch (bb.readUnsignedByte()) {
                    case 0x01:
                        int n1 = bb.readUnsignedShort();
                        int i1 = 0;
                        while (n1 > 0 && n1 > i1) {
                            short sid = bb.readUnsignedByte();
                            i1 += 1;
                            switch (sid) {
                                case 0x00:
                                    i1 += 8;
                                    byte[] sii = new byte[8];
                                    bb.readBytes(sii);
                                    packet.sensors.add(new TSensor("IMSI", Helpers.bytesToHexString(sii)));
                                    break;
                                case 0x01:
                                    i1 += 8;
                                    byte[] sie = new byte[8];
                                    bb.readBytes(sie);
                                    packet.sensors.add(new TSensor("IMEI", Helpers.bytesToHexString(sie)));
                                    break;
                                case 0x02:
                                    i1 += 2;
                                    packet.sensors.add(new TSensor("TC", bb.readUnsignedShort()));
                                    break;
                                case 0x03:
                                    i1 += 3;
                                    packet.sensors.add(new TSensor("SV", bb.readUnsignedByte() + "." + bb.readUnsignedByte() + "." + Helpers.BCD(bb.readUnsignedByte())));
                                    break;
                                case 0x04:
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
                                    packet.sensors.add(new TSensor("RSRP", bb.readShort()));
                                    packet.sensors.add(new TSensor("SNR", bb.readShort()));
                                    packet.sensors.add(new TSensor("CC", bb.readUnsignedByte()));
                                    packet.sensors.add(new TSensor("CSQ", bb.readUnsignedByte()));
                                    break;
                                case 0x01:
                                    i2 += 2;
                                    packet.sensors.add(new TSensor("V", bb.readUnsignedShort()));
                                    break;
                                case 0x02:
                                    i2 += 2;
                                    int tm = bb.readShort();
                                    if (tm == -1) {
                                        packet.sensors.add(new TSensor("TEM", 0xFFFF));
                                    } else {
                                        packet.sensors.add(new TSensor("TEM", (tm * 100)));
                                    }
                                    break;
                                case 0x03:
                                    i2 += 4;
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
                                    p4 = p;
                                    if (p4 != 0 && fp4t != 0) {
                                        packet.sensors.add(new TSensor("P4", p4, fp4t));
                                    }
                                    break;
                                case 0x07:
                                    i2 += 3;
                                    int hrs1 = Helpers.BCD(bb.readUnsignedByte());
                                    int min1 = Helpers.BCD(bb.readUnsignedByte());
                                    int sec1 = Helpers.BCD(bb.readUnsignedByte());
                                    Calendar c1 = Calendar.getInstance();
                                    c1.set(yr, mn, dt, hrs1, min1, sec1);
                                    c1.set(Calendar.MILLISECOND, 0);
                                    fp4t = c1.getTime().getTime();
                                    if (p4 != 0) {
                                        packet.sensors.add(new TSensor("P4", p4, fp4t));
                                    }
                                    break;
                            }
                        }
                        break;
                    case 0x05:
                        int n5 = bb.readUnsignedShort();
                        int i5 = 0;
                        while (n5 > 0 && n5 > i5) {
                            short fid = bb.readUnsignedByte();
                            i5 += 1;
                            switch (fid) {
                                case 0x00:
                                    i5 += 1;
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
                                    i5 += 9;
                                    short ost = bb.readUnsignedByte();
                                    packet.sensors.add(new TSensor("B4", (int) ost));
                                    if (ost == 0x01) {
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
                                        packet.sensors.add(new TSensor("OCT", Helpers.formatDate("yyyy-MM-dd HH:mm:ss", new Date(utc1))));
                                        packet.sensors.add(new TSensor("OC", bb.readUnsignedShort()));
                                    } else {
                                        bb.skipBytes(8);
                                    }
                                    break;
                                case 0x04:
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
                        long et = c2.getTime().getTime();
                        short tu = bb.readUnsignedByte();
                        long th = bb.readUnsignedShort();
                        if (tu == 0x00) {
                            th = th * 60 * 1000;
                        } else if (tu == 0x01) {
                            th = th * 1000;
                        }
                        short rc = bb.readUnsignedByte();
                        while (n6 > 0 && n6 > i6) {
                            short vt = bb.readUnsignedByte();
                            i6 += 2;
                            short ech = bb.readUnsignedByte();
                            if (vt == 0x01) {
                                i6 += rc * 4;
                                for (int j = 0; j < rc; j++) {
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
            if (bb.readUnsignedShort() == 0) {
                packet = new TPacket(TPacket.VType.CMR, PROTO, String.valueOf(sbh), utc);
                JSONObject json = new JSONObject();
                packet.code = 0;
                json.put("tc", JSON.toJSONString(new CMDResult.Content(0)));
                packet.result = json.toString();
            } else {
                int mea = bb.readUnsignedByte();//数据类型编号
                if (mea != 0x01) {//采集数据上传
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
            int endc = bb.readUnsignedShort();
            while (bb.readerIndex() < endc) {
                int cate = bb.readUnsignedByte();//指令类别
                if (cate == 0x01) {//基站信息
                    int n7 = bb.readUnsignedShort();
                    int i7 = 0;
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
            int endr = bb.readUnsignedShort();
            packet = new TPacket(TPacket.VType.CMR, PROTO, String.valueOf(sbh), utc);
            JSONObject jsonr = new JSONObject();
            while (bb.readerIndex() < endr) {
                if (bb.readUnsignedByte() != 0x04) {
                    continue;
                }
                int nr = bb.readUnsignedShort();
                int ir = 0;
                while (nr > 0 && nr > ir) {
                    short rtype = bb.readUnsignedByte();
                    short rxh = bb.readUnsignedByte();//索引号
                    ir += 2;
                    // result key of the parameter; null for types without one
                    String key;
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
                    short status = bb.readUnsignedByte();//执行状态
                    if (key != null) {
                        packet.code = 0;
                        jsonr.put(key, JSON.toJSONString(new CMDResult.Content(status)));
                    }
                }
            }
            if (jsonr.size() != 0) {
                packet.result = jsonr.toString();
            }
        } else if (fc == 4) {// 客户端对服务器指令的执控回复
            int end1 = bb.readUnsignedShort();
            packet = new TPacket(TPacket.VType.CMR, PROTO, String.valueOf(sbh), utc);
            JSONObject json = new JSONObject();
            while (bb.readerIndex() < end1) {
                int cmd_type = bb.readUnsignedByte();//命令类型
                if (cmd_type == 0x03) {//设置备案表参数指令返回帧 cmd_type 0x03
                    int rear = bb.readUnsignedShort();
                    int k = 0;
                    while (rear > 0 && rear > k) {
                        short SETUP_STYPE = bb.readUnsignedByte();
                        k += 1;
                        switch (SETUP_STYPE) {
                            case 0x00://设备号
                                k += 7;
                                packet.code = 0;
                                byte[] sbh1 = new byte[7];
                                bb.readBytes(sbh1);
                                JSONObject obj0 = new JSONObject();
                                obj0.put("sbh", Helpers.bytesToHexString(sbh1));
                                json.put("getsbh", JSON.toJSONString(new CMDResult.Content(0, null, obj0)));
                                break;
                            case 0x01://名称
                                k += 16;
                                packet.code = 0;
                                byte[] my1 = new byte[16];
                                bb.readBytes(my1);
                                JSONObject obj1 = new JSONObject();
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
                                int sjbcsj = bb.readUnsignedMedium();//数据保存时间
                                JSONObject obj3 = new JSONObject();
                                obj3.put("tval", sjbcsj);
                                json.put("getsjbcsj", JSON.toJSONString(new CMDResult.Content(0, null, obj3)));
                                break;
                            case 0x04://数据类型
                                k += 1;
                                packet.code = 0;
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
                                json.put("getmcdl" + mcxh, JSON.toJSONString(content5));
                                break;
                            case 0x06://服务器地址
                                k += 26;
                                packet.code = 0;
                                short fwqxh = bb.readUnsignedByte();//索引号
                                byte[] fwqip = new byte[25];
                                bb.readBytes(fwqip);
                                JSONObject obj6 = new JSONObject();
                                obj6.put("fwqxh", fwqxh);
                                obj6.put("fwqip", (new String(fwqip)).replaceAll("\0", ""));
                                CMDResult.Content content6 = new CMDResult.Content(0, null, obj6);
                                json.put("getfwqdz" + fwqxh, JSON.toJSONString(content6));
                                break;
                            case 0x07://服务器端口
                                k += 3;
                                packet.code = 0;
                                short fwqportxh = bb.readUnsignedByte();//索引号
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
                                obj8.put("apn", new String(apn8).replaceAll("\0", ""));
                                json.put("getapn", JSON.toJSONString(new CMDResult.Content(0, null, obj8)));
                                break;
                            case 0x09://周期上传时间间隔
                                k += 5;
                                packet.code = 0;
                                short zqxh = bb.readUnsignedByte();//索引号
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
                                obj10.put("txtype", zdtxfs);
                                CMDResult.Content content10 = new CMDResult.Content(0, null, obj10);
                                json.put("gettxfs" + txxh, JSON.toJSONString(content10));
                                break;
                            case 0x0B://上传数据数量
                                k += 1;
                                packet.code = 0;
                                short lslen = bb.readUnsignedByte();//历史上传数据长度
                                JSONObject obj11 = new JSONObject();
                                obj11.put("lslen", lslen);
                                json.put("getsbls", JSON.toJSONString(new CMDResult.Content(0, null, obj11)));
                                break;
                            case 0x0D://设置或查询数字状态量
                                k += 2;
                                packet.code = 0;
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
                                int zdsbh1c = bb.readUnsignedShort();
                                short zdtxfs1c = bb.readUnsignedByte();
                                int zdsbdz1c = bb.readUnsignedShort();
                                String zdzdy1c = "" + bb.readUnsignedByte() + bb.readUnsignedByte() + bb.readUnsignedByte() + bb.readUnsignedByte() + bb.readUnsignedByte() + bb.readUnsignedByte();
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
                                int ytwmb_interval = bb.readUnsignedShort();
                                short ytwmb_state = bb.readUnsignedByte();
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
                                Long glgjfz = bb.readUnsignedInt();
                                JSONObject objglgj29 = new JSONObject();
                                objglgj29.put("glgjfz", glgjfz);
                                json.put("getglgj", JSON.toJSONString(new CMDResult.Content(0, null, objglgj29)));
                                break;
                            case 0x2A://查询水表关结离数据
                                k += 1;
                                packet.code = 0;
                                short cxglsj = bb.readUnsignedByte();
                                JSONObject objcxglsj = new JSONObject();
                                objcxglsj.put("cxglsj", cxglsj);
                                json.put("getcxglsj", JSON.toJSONString(new CMDResult.Content(0, null, objcxglsj)));
                                break;
                            case 0x2B://漏关关结预警时间设置0x2B 04
                                k += 4;
                                packet.code = 0;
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
                                int gjid = bb.readUnsignedShort();
                                JSONObject objgjid = new JSONObject();
                                objgjid.put("gjid", gjid);
                                json.put("getgjid", JSON.toJSONString(new CMDResult.Content(0, null, objgjid)));
                                break;
                            case 0x2E://单一关结阈值设置 0x2E 02
                                k += 2;
                                packet.code = 0;
                                int dygjfz = bb.readUnsignedShort();
                                JSONObject objdygj = new JSONObject();
                                objdygj.put("dygjfz", dygjfz);
                                json.put("getdygj", JSON.toJSONString(new CMDResult.Content(0, null, objdygj)));
                                break;
                            case 0x2F://查询脉间开始数据
                                k += 1;
                                packet.code = 0;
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
            if (json.size() != 0) {
                packet.result = json.toString();
            }
        }
        packet.encryptFlag = ejc;
        return packet;
    }
}
