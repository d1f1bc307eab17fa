package com.brinerex.hedaplatform.bluetooth;
import java.util.List;

/**
 * Each method here reads numbered slots from the parameter data and appends one byte array per
 * complete slot to commandEntries. The list is only appended to, never cleared, so entries from
 * several methods build up in call order. Byte 0 of every entry is a fixed opcode that sets that
 * entry's length: 6 bytes for 0x15, 0x13 and 0x10, 3 bytes for 0x14, 0x12 and 0x0F, and 7 bytes
 * for 0x11.
 */
public class HDUNITYDecoder {
    /**
     * Reads slots 1 to 6 and emits [0x15, index, four float bytes] for each. A slot is skipped
     * silently unless both its index key and its value key are present. Slots are appended in slot
     * order, and a repeated index value is emitted again rather than merged.
     */
    private void mnljzxh(CommandParam param, List<byte[]> commandEntries) {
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
        Integer index1 = param.getData().getInteger("mnlldxh1");
        Integer level1 = param.getData().getInteger("mnlldval1");
        if (index1 != null && level1 != null) {
            // No range check is made on the index or the level, so out-of-range values wrap
            // instead of failing.
            commandEntries.add(new byte[]{(byte)0x14, index1.byteValue(), level1.byteValue()});
        }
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
        if (index6 != null && level6 != null) {
            commandEntries.add(new byte[]{(byte)0x14, index6.byteValue(), level6.byteValue()});
        }
    }
    /**
     * Same layout as the 0x15 entries, [opcode, index, four float bits], but it uses opcode 0x13
     * and its own key set. Only the key prefixes and the opcode tell the two apart.
     */
    private void mnllcxh(CommandParam param, List<byte[]> commandEntries) {
        Integer index1 = param.getData().getInteger("mnllcxh1");
        Float value1 = param.getData().getFloat("mnllcval1");
        if (index1 != null && value1 != null) {
            // Float bits go through the same int-to-bytes path as plain ints. Changing
            // Helpers.intToBytes changes the byte order of every 4-byte entry in this class.
            byte[] bytes = Helpers.intToBytes(Float.floatToIntBits(value1));
            commandEntries.add(new byte[]{(byte)0x13, index1.byteValue(), bytes[0], bytes[1], bytes[2], bytes[3]});
        }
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
            byte[] bytes = Helpers.intToBytes(Float.floatToIntBits(value6));
            commandEntries.add(new byte[]{(byte)0x13, index6.byteValue(), bytes[0], bytes[1], bytes[2], bytes[3]});
        }
    }
    /**
     * Reads slots 1 to 8, not 6. Each slot with both keys gives [0x12, index, state]. The state is
     * cut to one byte in the same way as the index, so a value such as 257 arrives as 1.
     */
    private void kglxh(CommandParam param, List<byte[]> commandEntries) {
        Integer index1 = param.getData().getInteger("kglxh1");
        Integer state1 = param.getData().getInteger("kglval1");
        if (index1 != null && state1 != null) {
            commandEntries.add(new byte[]{(byte)0x12, index1.byteValue(), state1.byteValue()});
        }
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
            commandEntries.add(new byte[]{(byte)0x12, index8.byteValue(), state8.byteValue()});
        }
    }
    /**
     * Reads slots 1 to 8, and each slot needs four keys: index, level, speed and direction. A slot
     * is emitted only when all four are present. If any one is missing, the whole entry is dropped
     * rather than sent with a default.
     */
    private void mcsxxh(CommandParam param, List<byte[]> commandEntries) {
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
            commandEntries.add(new byte[]{(byte)0x11, index8.byteValue(), levelBytes[2], levelBytes[3], speedBytes[2], speedBytes[3], direction8.byteValue()});
        }
    }
    /**
     * Reads slots 1 to 8 and emits [0x10, index, four int bytes] for each slot with both keys.
     * Unlike the 0x11 entries, the full 32-bit value is kept, so no value is cut.
     */
    private void mcddxh(CommandParam param, List<byte[]> commandEntries) {
        Integer index1 = param.getData().getInteger("mcddxh1");
        Integer value1 = param.getData().getInteger("mcddval1");
        if (index1 != null && value1 != null) {
            byte[] bytes = Helpers.intToBytes(value1);
            // The value bytes are sent as signed two's complement. -1 is sent as four 0xFF bytes,
            // the same as 0xFFFFFFFF.
            commandEntries.add(new byte[]{(byte)0x10, index1.byteValue(), bytes[0], bytes[1], bytes[2], bytes[3]});
        }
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
            commandEntries.add(new byte[]{(byte)0x10, index8.byteValue(), bytes[0], bytes[1], bytes[2], bytes[3]});
        }
    }
    /**
     * Reads slots 1 to 6 and emits [0x0F, index, level] for each slot with both keys. The layout
     * matches the 0x14 entries apart from the opcode and the key names.
     */
    private void mnxh(CommandParam param, List<byte[]> commandEntries) {
        Integer index1 = param.getData().getInteger("mnxh1");
        Integer level1 = param.getData().getInteger("mnval1");
        if (index1 != null && level1 != null) {
            // The index and the level are each cut to their low byte, so 260 becomes 4.
            commandEntries.add(new byte[]{(byte)0x0F, index1.byteValue(), level1.byteValue()});
        }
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
            commandEntries.add(new byte[]{(byte)0x0F, index6.byteValue(), level6.byteValue()});
        }
    }
}
