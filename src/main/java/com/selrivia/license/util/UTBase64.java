/*
 * Thin wrappers over the JDK's standard Base64 encoder and decoder for byte arrays.
 */
package com.selrivia.license.util;

import java.util.Base64;

public class UTBase64 {
	public static byte[] encode(byte[] data) {
		return Base64.getEncoder().encode(data);
	}

	public static byte[] decode(byte[] data) {
		return Base64.getDecoder().decode(data);
	}
}
