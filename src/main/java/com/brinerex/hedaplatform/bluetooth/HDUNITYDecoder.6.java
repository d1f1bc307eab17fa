package com.brinerex.hedaplatform.bluetooth;
import java.util.List;

/**
 * Decoder that turns the indexed command settings held in a parameter object
 * into byte arrays appended to a list, one group of settings per command.
 * Also holds a string-padding helper and the default echo hooks.
 */
public class HDUNITYDecoder {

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
		Integer mckgval1 = param.getData().getInteger("mckgval1");
		if (mckgxh1 != null && mckgval1 != null) {
			// The (byte) cast keeps only the low 8 bits, so 200 is sent as 0xC8 and 300 wraps to
			// 0x2C. The same applies to every index and value cast in this class.
			data1 = new byte[] { 0x0E, (byte) mckgxh1.intValue(),
					(byte) mckgval1.intValue() };
			list.add(data1);
		}
		byte[] data2 = null;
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
		Integer sfxh1 = param.getData().getInteger("sfxh1");
		Integer sfval1 = param.getData().getInteger("sfval1");
		if (sfxh1 != null && sfval1 != null) {
			data1 = new byte[] { 0x0D, (byte) sfxh1.intValue(),
					(byte) sfval1.intValue() };
			list.add(data1);
		}
		byte[] data2 = null;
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
		Integer txxh1 = param.getData().getInteger("txxh1");
		Integer txtype1 = param.getData().getInteger("txtype1");
		if (txxh1 != null && txtype1 != null) {
			data1 = new byte[] { 0x0A, (byte) txxh1.intValue(),
					(byte) txtype1.intValue() };
			list.add(data1);
		}
		byte[] data2 = null;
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
			data1 = new byte[] { 0x06, (byte) fwqxh1.intValue(), tmp[0],
					tmp[1], tmp[2], tmp[3], tmp[4], tmp[5], tmp[6], tmp[7],
					tmp[8], tmp[9], tmp[10], tmp[11], tmp[12], tmp[13],
					tmp[14], tmp[15], tmp[16], tmp[17], tmp[18], tmp[19],
					tmp[20], tmp[21], tmp[22], tmp[23], tmp[24] };
			list.add(data1);
		}
		byte[] data2 = null;
		Integer fwqxh2 = param.getData().getInteger("fwqxh2");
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
			str = tmp + str;
		}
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
