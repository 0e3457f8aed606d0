// Stand-in for the outside utility library's ByteArrayUtils: only the method this project calls.
package uw.util;

public class ByteArrayUtils {
	public static int byteArrayToInt(byte[] b, int start, int end) {
		int res = 0;
		for (int i = start; i < end; i++) {
			res <<= 8;
			res |= b[i] & 0xff;
		}
		return res;
	}
}
