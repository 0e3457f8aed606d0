/*
 * Static byte helpers. One reads a byte range as a big-endian number. Five routines with the same
 * body rebuild a string by copying each data byte to the index named by the matching key byte.
 */
package com.selrivia.license.util;

import java.util.Arrays;

public class BaseUtils {
	/**
	 * Bytes start through end-1 are read most significant first, so {0x01, 0x02} over [0, 2) gives
	 * 0x0102 = 258. The mask stops sign extension: -1 adds 0xFF, not all ones. Past eight bytes,
	 * the earliest ones are shifted out.
	 */
	public static long byteArrayToLong(byte[] b, int start, int end) {
		long temp = 0;
		long res = 0;
		for (int i = start; i < end; i++) {
			res <<= 8;
			temp = b[i] & 0xff;
			res |= temp;
		}
		return res;
	}

	// Places data[i] at position key[i]; negative key entries are skipped.
	public static String restoreData(byte[] data, byte[] key) {

		byte[] newdata = new byte[data.length];
		// Any slot no key entry reaches stays a space, and trim() at the end removes such spaces
		// from either end.
		Arrays.fill(newdata, (byte) 0x20);

		for (int i = 0; i < key.length; i++) {
			// The test holds for key values 0..127. Each such value must be below data.length, and
			// key must be no longer than data, or the array access throws.
			if ((key[i] & 0x80) < 0x80) {
				newdata[key[i]] = data[i];
			}
		}

		return new String(newdata).trim();
	}

	/**
	 * Same placement and trimming as restoreData.
	 */
	public static String restoreData2(byte[] data, byte[] key, byte[] path) {

		byte[] newdata = new byte[data.length];
		Arrays.fill(newdata, (byte) 0x20);

		for (int i = 0; i < key.length; i++) {
			if ((key[i] & 0x80) < 0x80) {
				newdata[key[i]] = data[i];
			}
		}

		return new String(newdata).trim();
	}

	public static String restoreData3(byte[] data, byte[] encode, byte[] key) {

		byte[] newdata = new byte[data.length];
		Arrays.fill(newdata, (byte) 0x20);

		for (int i = 0; i < key.length; i++) {
			if ((key[i] & 0x80) < 0x80) {
				newdata[key[i]] = data[i];
			}
		}

		return new String(newdata).trim();
	}

	public static String restoreData4(byte[] data, byte[] key) {

		byte[] newdata = new byte[data.length];
		Arrays.fill(newdata, (byte) 0x20); // '\u0020'

		for (int i = 0; i < key.length; i++) {
			if ((key[i] & 0x80) < 0x80) {
				newdata[key[i]] = data[i];
			}
		}

		return new String(newdata).trim();
	}

	public static String restoreData5(byte[] data, byte[] key, String decrypt) {

		byte[] newdata = new byte[data.length];
		Arrays.fill(newdata, (byte) 0x20);

		for (int i = 0; i < key.length; i++) {
			if ((key[i] & 0x80) < 0x80) {
				newdata[key[i]] = data[i];
			}
		}

		return new String(newdata).trim();
	}
}
