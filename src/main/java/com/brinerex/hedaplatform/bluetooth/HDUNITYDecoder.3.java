package com.brinerex.hedaplatform.bluetooth;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.util.List;

/**
 * Turns the JSON data of a CommandParam into 0x1D command frames. It appends them to a list owned
 * by the caller and never clears or reorders what is already there.
 */
public class HDUNITYDecoder{

    /**
     * 为第 1 至 9 组 modus 参数各生成一条 0x1D 命令帧；某组缺少数组时直接返回
     */
    private void modusxh(CommandParam param, List<byte[]> dataList) {
        // The three scalars are read as nullable Integers. A missing scalar only skips this
        // group's frame and processing goes on to group 2, unlike a missing array, which stops
        // everything.
        Integer modusxh1 = param.getData().getInteger("modusxh1");
        Integer modusc1 = param.getData().getInteger("modusc1");
        Integer modusf1 = param.getData().getInteger("modusf1");
        JSON modusval1Json = param.getData().getJSONArray("modusval1");
        // A missing modusval1 array ends the whole method with return, so groups 2 to 9 are never
        // emitted even if their keys are present. Frames appended before such a return stay in
        // dataList.
        if (modusval1Json == null) return;
        // The array is read a second time and converted to List<Integer>. If the list holds a null
        // element, unboxing in get(...) >> 8 throws NullPointerException instead of skipping the
        // group.
        List<Integer> modusval1 = JSONObject.parseArray(param.getData().getJSONArray("modusval1").toString(), Integer.class);
        JSON modusm1Json = param.getData().getJSONArray("modusm1");
        // A missing modusm1 array likewise returns from the method rather than skipping the group.
        if (modusm1Json == null) return;
        List<Integer> modusm1 = JSONObject.parseArray(param.getData().getJSONArray("modusm1").toString(), Integer.class);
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
        // Group 2 follows the same steps as group 1 with suffix 2. It is reached only if group 1
        // had both arrays, whether or not group 1 produced a frame. Frames are appended in group
        // order.
        Integer modusxh2 = param.getData().getInteger("modusxh2");
        Integer modusc2 = param.getData().getInteger("modusc2");
        Integer modusf2 = param.getData().getInteger("modusf2");
        JSON modusval2Json = param.getData().getJSONArray("modusval2");
        // As in group 1, a missing array here returns and suppresses groups 3 to 9.
        if (modusval2Json == null) return;
        List<Integer> modusval2 = JSONObject.parseArray(param.getData().getJSONArray("modusval2").toString(), Integer.class);
        JSON modusm2Json = param.getData().getJSONArray("modusm2");
        if (modusm2Json == null) return;
        List<Integer> modusm2 = JSONObject.parseArray(param.getData().getJSONArray("modusm2").toString(), Integer.class);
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
        // Group 3 is reached only if groups 1 and 2 each had both arrays.
        Integer modusxh3 = param.getData().getInteger("modusxh3");
        Integer modusc3 = param.getData().getInteger("modusc3");
        Integer modusf3 = param.getData().getInteger("modusf3");
        JSON modusval3Json = param.getData().getJSONArray("modusval3");
        if (modusval3Json == null) return;
        List<Integer> modusval3 = JSONObject.parseArray(param.getData().getJSONArray("modusval3").toString(), Integer.class);
        JSON modusm3Json = param.getData().getJSONArray("modusm3");
        if (modusm3Json == null) return;
        List<Integer> modusm3 = JSONObject.parseArray(param.getData().getJSONArray("modusm3").toString(), Integer.class);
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
        // Group 4 is reached only if groups 1 to 3 each had both arrays.
        Integer modusxh4 = param.getData().getInteger("modusxh4");
        Integer modusc4 = param.getData().getInteger("modusc4");
        Integer modusf4 = param.getData().getInteger("modusf4");
        JSON modusval4Json = param.getData().getJSONArray("modusval4");
        if (modusval4Json == null) return;
        List<Integer> modusval4 = JSONObject.parseArray(param.getData().getJSONArray("modusval4").toString(), Integer.class);
        JSON modusm4Json = param.getData().getJSONArray("modusm4");
        if (modusm4Json == null) return;
        List<Integer> modusm4 = JSONObject.parseArray(param.getData().getJSONArray("modusm4").toString(), Integer.class);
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
        // Group 5 is reached only if groups 1 to 4 each had both arrays.
        Integer modusxh5 = param.getData().getInteger("modusxh5");
        Integer modusc5 = param.getData().getInteger("modusc5");
        Integer modusf5 = param.getData().getInteger("modusf5");
        JSON modusval5Json = param.getData().getJSONArray("modusval5");
        if (modusval5Json == null) return;
        List<Integer> modusval5 = JSONObject.parseArray(param.getData().getJSONArray("modusval5").toString(), Integer.class);
        JSON modusm5Json = param.getData().getJSONArray("modusm5");
        if (modusm5Json == null) return;
        List<Integer> modusm5 = JSONObject.parseArray(param.getData().getJSONArray("modusm5").toString(), Integer.class);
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
        // Group 6 is reached only if groups 1 to 5 each had both arrays.
        Integer modusxh6 = param.getData().getInteger("modusxh6");
        Integer modusc6 = param.getData().getInteger("modusc6");
        Integer modusf6 = param.getData().getInteger("modusf6");
        JSON modusval6Json = param.getData().getJSONArray("modusval6");
        if (modusval6Json == null) return;
        List<Integer> modusval6 = JSONObject.parseArray(param.getData().getJSONArray("modusval6").toString(), Integer.class);
        JSON modusm6Json = param.getData().getJSONArray("modusm6");
        if (modusm6Json == null) return;
        List<Integer> modusm6 = JSONObject.parseArray(param.getData().getJSONArray("modusm6").toString(), Integer.class);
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
        // Group 7 is reached only if groups 1 to 6 each had both arrays.
        Integer modusxh7 = param.getData().getInteger("modusxh7");
        Integer modusc7 = param.getData().getInteger("modusc7");
        Integer modusf7 = param.getData().getInteger("modusf7");
        JSON modusval7Json = param.getData().getJSONArray("modusval7");
        if (modusval7Json == null) return;
        List<Integer> modusval7 = JSONObject.parseArray(param.getData().getJSONArray("modusval7").toString(), Integer.class);
        JSON modusm7Json = param.getData().getJSONArray("modusm7");
        if (modusm7Json == null) return;
        List<Integer> modusm7 = JSONObject.parseArray(param.getData().getJSONArray("modusm7").toString(), Integer.class);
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
        // Group 8 is reached only if groups 1 to 7 each had both arrays.
        Integer modusxh8 = param.getData().getInteger("modusxh8");
        Integer modusc8 = param.getData().getInteger("modusc8");
        Integer modusf8 = param.getData().getInteger("modusf8");
        JSON modusval8Json = param.getData().getJSONArray("modusval8");
        if (modusval8Json == null) return;
        List<Integer> modusval8 = JSONObject.parseArray(param.getData().getJSONArray("modusval8").toString(), Integer.class);
        JSON modusm8Json = param.getData().getJSONArray("modusm8");
        if (modusm8Json == null) return;
        List<Integer> modusm8 = JSONObject.parseArray(param.getData().getJSONArray("modusm8").toString(), Integer.class);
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
        // Group 9 is the last, so one call appends at most nine frames. It is reached only if
        // groups 1 to 8 each had both arrays.
        Integer modusxh9 = param.getData().getInteger("modusxh9");
        Integer modusc9 = param.getData().getInteger("modusc9");
        Integer modusf9 = param.getData().getInteger("modusf9");
        JSON modusval9Json = param.getData().getJSONArray("modusval9");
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
}
