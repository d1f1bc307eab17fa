package com.brinerex.hedaplatform.bluetooth;

import java.util.List;

/**
 * Builds outgoing command frames from the key/value data in a CommandParam. Each private method
 * reads numbered slots of keys and appends one byte array per complete slot to the caller's list.
 * A slot with any key missing is skipped without notice. Frames are appended in slot-number order,
 * not in order of the index value they carry.
 */
public class HDUNITYDecoder {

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
            // The string goes through repair0 with 18 before the BCD conversion, but only the
            // first six bytes of the converted array are copied into the frame.
            byte[] zdy1Bytes = Helpers.bcdStringToBytes(repair0(zdy1, 18));//ASCIITOBCD
            byte[] sbdz1Bytes = Helpers.intToBytes(sbdz1);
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
            byte[] zdy1Bytes = Helpers.bcdStringToBytes(repair0(zdy2, 18));//ASCIITOBCD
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
            byte[] zdy1Bytes = Helpers.bcdStringToBytes(repair0(zdy3, 18));//ASCIITOBCD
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
            byte[] zdy1Bytes = Helpers.bcdStringToBytes(repair0(zdy4, 18));//ASCIITOBCD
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
            byte[] zdy1Bytes = Helpers.bcdStringToBytes(repair0(zdy5, 18));//ASCIITOBCD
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
            byte[] zdy1Bytes = Helpers.bcdStringToBytes(repair0(zdy6, 18));//ASCIITOBCD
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
            byte[] zdy1Bytes = Helpers.bcdStringToBytes(repair0(zdy7, 18));//ASCIITOBCD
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
            byte[] zdy1Bytes = Helpers.bcdStringToBytes(repair0(zdy8, 18));//ASCIITOBCD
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

        if(index9 != null && hdsbh9 != null && zdy9 != null && time9 != null && communicationMethon9 != null && sbdz9 != null) {
            byte[] hdsbhBytes = Helpers.intToBytes(hdsbh9);
            byte[] zdy1Bytes = Helpers.bcdStringToBytes(repair0(zdy9, 18));//ASCIITOBCD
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
        Integer index2 = param.getData().getInteger("ckxh2");
        Integer baudRate2 = param.getData().getInteger("ckpl2");
        Integer parity2 = param.getData().getInteger("ckjy2");
        Integer dataBits2 = param.getData().getInteger("cksj2");
        Integer stopBits2 = param.getData().getInteger("tzw2");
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
        Integer index1 = param.getData().getInteger("bjxh1");
        Integer control1 = param.getData().getInteger("bjval1");
        if(index1 != null && control1 != null) {
            result.add(new byte[]{
                    0x18,
                    (byte)(int)index1,
                    (byte)(int)control1,
            });
        }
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
}
