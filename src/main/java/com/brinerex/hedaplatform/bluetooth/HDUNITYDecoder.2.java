package com.brinerex.hedaplatform.bluetooth;

import com.alibaba.fastjson.JSONArray;
import com.brinerex.hedaplatform.util.StringUtils;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Builds outbound command frames (0x68 0x86 head, checksum, 0x16 tail) from a CommandParam and
 * checks the delimiters of inbound frames.
 */
public class HDUNITYDecoder {


    // 校验帧头与帧尾，有效时返回可读长度
    public int check(ByteBuf buff) {
        int length = buff.readableBytes();
        // Both reads use absolute indices and leave the reader index unmoved, so the frame must
        // start at index 0 of the buffer. The 0x16 tail is the same byte getCommand appends after
        // the checksum.
        if(buff.getUnsignedShort(0)!=0x6886 || buff.getUnsignedByte(length-1)!=0x16) {
            return -1;
        }
        return length;
    }

    /**
     * Returns null for an unknown method, for a TC request missing type, content or ck, and for a
     * SET request whose "my" is not 16 characters. Every frame shares the same first 20 bytes: the
     * head, 7 BCD serial bytes, a constant 1, 6 BCD bytes of the current clock, the function code,
     * the low 8 bits of the sequence number, 0x00 and 0x80.
     */
    public TCommand getCommand(CommandParam commandParam) {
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
            String hexContent = commandParam.getData().getString("content");
            Integer ck = commandParam.getData().getInteger("ck");
            if(type==null||hexContent ==null||ck ==null)
                return null;
            content = new byte[] {(byte)0x68,(byte)0x86,sn[0],sn[1],sn[2],sn[3],sn[4],sn[5],sn[6],1,time[0],time[1],time[2],time[3],time[4],time[5],(byte)0x86,(byte)idx,0x00,(byte)0x80,0x00,0x00,0x00,0x00,0x00,0x08,0,0};
            byte[] data;
            if(type == 0) {
                // Type 0 sends the string's bytes in the platform default charset; any other type
                // decodes the string as hex.
                data = hexContent.getBytes();
            }else {
                data = Helpers.hexToBytes(hexContent);
            }
            // The two parameter bytes are counted in the payload length below.
            byte[] params = new byte[]{0x00,ck.byteValue()};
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
            byte[] ck2 = {0x00,0x16};
            content = Helpers.byteMerger(content,ck2);
        }else if("GET".equals(method)) {        // 配置读取
            content = new byte[] {0x68,(byte)0x86,sn[0],sn[1],sn[2],sn[3],sn[4],sn[5],sn[6],1,time[0],time[1],time[2],time[3],time[4],time[5],(byte)0x84,(byte)idx,0x00,(byte)0x80,0x00,0x00,0x00,0x00,0x00,0x03,0,0};
            JSONArray items = commandParam.getData().getJSONArray("get");
            int len = items.size();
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
            byte[] ck = {0x00,0x16};
            content = Helpers.byteMerger(content,ck);
        }else if("SET".equals(method)) {        // 配置设置

            content = new byte[] {0x68,(byte)0x86,sn[0],sn[1],sn[2],sn[3],sn[4],sn[5],sn[6],1,time[0],time[1],time[2],time[3],time[4],time[5],(byte)0x81,(byte)idx,0x00,(byte)0x80,0x00,0x00,0x00,0x00,0x00,0x03,0,0};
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
                byte[] sbhh = new byte[]{0x00,sbh[0],sbh[1],sbh[2],sbh[3],sbh[4],sbh[5],sbh[6]};
                d.add(sbhh);
            }
            // 密钥，须为 16 个字符
            String my = commandParam.getData().getString("my");
            if(my!=null) {
                if(my.length()!=16) {
                    return null;
                }
                // getBytes uses the default charset, so 16 non-ASCII characters can yield more
                // than 16 bytes.
                byte[] myy = my.getBytes();
                byte[] myh = new byte[]{0x01};
                myy = Helpers.byteMerger(myh,myy);
                d.add(myy);
            }
            // 时间设置
            Long times = commandParam.getData().getLong("time");
            if(times!=null) {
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
                keytype = keytype&0xFF;
                byte[] key = new byte[] {0x04,keytype.byteValue()};
                d.add(key);
            }
            mcxh(commandParam,d);
            fwqxh(commandParam,d);
            fwqportxh(commandParam,d);
            // 设置apn
            String apn = commandParam.getData().getString("apn");
            if(apn!=null) {
                byte[] apn0 = new byte[16];
                byte[] apn1 = apn.getBytes();
                // The APN field is fixed at 16 bytes and zero-padded when the value is shorter. A
                // value longer than 16 bytes throws ArrayIndexOutOfBoundsException.
                for(int i=0;i<apn1.length;i++) {
                    apn0[i] = apn1[i];
                }
                byte[] apn2 = new byte[]{0x08,apn0[0],apn0[1],apn0[2],apn0[3],apn0[4],apn0[5],apn0[6],apn0[7],apn0[8],apn0[9],apn0[10],apn0[11],apn0[12],apn0[13],apn0[14],apn0[15]};
                d.add(apn2);
            }

            zqxh(commandParam,d);
            txxh(commandParam,d);


            // 设置历史数据最大包数
            Integer lslen = commandParam.getData().getInteger("lslen");
            if(lslen!=null) {
                // The byte cast keeps the low 8 bits, so 300 becomes 44.
                byte lens = (byte) (lslen.intValue());

                byte[] len = new byte[]{0x0b,lens};
                d.add(len);
            }
            // 重启时间
            Integer stime =commandParam.getData().getInteger("reset");
            if(stime!=null) {
                byte[] tm = new byte[] {0x0c,stime.byteValue()};
                d.add(tm);
            }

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
            bjxh(commandParam,d);

            sfxyxh(commandParam,d);

            // 心跳设置
            Integer xtval = commandParam.getData().getInteger("xtval");
            if(xtval!=null) {
                xtval = xtval&0xFF;
                byte a = Helpers.intToBytes(xtval)[3];
                //设置心跳
                byte[] xt = new byte[] {0x1a,a};
                d.add(xt);
            }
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
                byte[] ytwbd = new byte[]{0x1f,ytwbdzdhq.byteValue(),Helpers.intToBytes(Integer.parseInt(ytwbdip[0]))[3],Helpers.intToBytes(Integer.parseInt(ytwbdip[1]))[3],Helpers.intToBytes(Integer.parseInt(ytwbdip[2]))[3],Helpers.intToBytes(Integer.parseInt(ytwbdip[3]))[3],Helpers.intToBytes(Integer.parseInt(ytwbdym[0]))[3],Helpers.intToBytes(Integer.parseInt(ytwbdym[1]))[3],Helpers.intToBytes(Integer.parseInt(ytwbdym[2]))[3],Helpers.intToBytes(Integer.parseInt(ytwbdym[3]))[3],Helpers.intToBytes(Integer.parseInt(ytwbdwg[0]))[3],Helpers.intToBytes(Integer.parseInt(ytwbdwg[1]))[3],Helpers.intToBytes(Integer.parseInt(ytwbdwg[2]))[3],Helpers.intToBytes(Integer.parseInt(ytwbdwg[3]))[3],Helpers.intToBytes(Integer.parseInt(ytwbddns[0]))[3],Helpers.intToBytes(Integer.parseInt(ytwbddns[1]))[3],Helpers.intToBytes(Integer.parseInt(ytwbddns[2]))[3],Helpers.intToBytes(Integer.parseInt(ytwbddns[3]))[3]};

                d.add(ytwbd);
            }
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
                byte[] ft = new byte[]{0x2d,gj[2],gj[3]};
                d.add(ft);
            }
            if(dygjfz!=null) {
                byte[] dygj = Helpers.intToBytes(dygjfz);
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


        if(content!=null) {
            // 校验和：帧尾前所有字节累加
            int len = content.length-2;
            content[len] = (byte)(0x00);
            for(int i =0;i<len;i++) {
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

            byte[] ytwmb = new byte[]{0x20,ytwmbxh1.byteValue(),Helpers.intToBytes(Integer.parseInt(ytwmbip1[0]))[3],Helpers.intToBytes(Integer.parseInt(ytwmbip1[1]))[3],Helpers.intToBytes(Integer.parseInt(ytwmbip1[2]))[3],Helpers.intToBytes(Integer.parseInt(ytwmbip1[3]))[3],Helpers.intToBytes(ytwmbport1)[2],Helpers.intToBytes(ytwmbport1)[3],ytwmbstate1.byteValue(),Helpers.intToBytes(ytwmbinterval1)[0],Helpers.intToBytes(ytwmbinterval1)[1],Helpers.intToBytes(ytwmbinterval1)[2],Helpers.intToBytes(ytwmbinterval1)[3],ytwmbxy1.byteValue()};
            d.add(ytwmb);
        }
    }
    // 序号 1~9 的 lljxh/lljval 成对写入，值取低两字节
    private void llj(CommandParam commandParam, List<byte[]> d) {
        Integer lljxh1 = commandParam.getData().getInteger("lljxh1");
        Integer lljval1 = commandParam.getData().getInteger("lljval1");
        // A slot missing either key is skipped. The slot byte sent is the lljxhN value, not N
        // itself, so the two need not match.
        if(lljxh1 != null&&lljval1!=null) {
            byte[] lljval = Helpers.intToBytes(lljval1);
            byte[] llj = new byte[]{0x1e,lljxh1.byteValue(),lljval[2],lljval[3]};
            d.add(llj);
        }

        Integer lljxh2 = commandParam.getData().getInteger("lljxh2");
        Integer lljval2 = commandParam.getData().getInteger("lljval2");
        if(lljxh2 != null&&lljval2!=null) {
            byte[] lljval = Helpers.intToBytes(lljval2);
            byte[] llj = new byte[]{0x1e,lljxh2.byteValue(),lljval[2],lljval[3]};
            d.add(llj);
        }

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

        Integer lljxh9 = commandParam.getData().getInteger("lljxh9");
        Integer lljval9 = commandParam.getData().getInteger("lljval9");
        if(lljxh9 != null&&lljval9!=null) {
            byte[] lljval = Helpers.intToBytes(lljval9);
            byte[] llj = new byte[]{0x1e,lljxh9.byteValue(),lljval[2],lljval[3]};
            d.add(llj);
        }

    }

}
