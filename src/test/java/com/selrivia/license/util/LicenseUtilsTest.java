/*
 * Tests LicenseUtils against licence files built here. Each test loads a fresh copy of the
 * library, so LicenseConfig reads that test's own license.xml when its class initialises. The
 * tests check three things: the text built from the fields and a machine string; how the code
 * field splits into signature, service date and key; and that a code which is not Base64 yields
 * nulls.
 */
package com.selrivia.license.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;

import com.selrivia.license.FreshLibrary;

class LicenseUtilsTest {

	private static final String UTILS = "com.selrivia.license.util.LicenseUtils";

	/**
	 * Builds a licence with a plain field, a nested group, an empty field, the code and the expiry
	 * date, in that order.
	 */
	private static String licence(String expiredDate, String code) {
		return "<license>\n"
				+ "  <product>product-value</product>\n"
				+ "  <customer>customer-value</customer>\n"
				+ "  <contact>\n    <name>name-value</name>\n    <email>email-value</email>\n  </contact>\n"
				+ "  <emptyField></emptyField>\n"
				+ "  <code>" + code + "</code>\n"
				+ "  <expiredDate>" + expiredDate + "</expiredDate>\n"
				+ "</license>\n";
	}

	/**
	 * Each call builds a new loader, so the given XML is the one LicenseConfig reads.
	 */
	private static String licenseText(String licenseXml) throws Exception {
		return (String) FreshLibrary.call(FreshLibrary.load(licenseXml), UTILS, "licenseText", "machine-x");
	}

	/** The layout LicenseUtils decodes: length, signature, date, key; each full 8-byte group reversed; hex; Base64. */
	private static String code(byte[] signature, long serviceDate, byte[] pubKey) {
		// Raw bytes are a 2-byte big-endian signature length, the signature, the service date as 8
		// big-endian bytes, then the key.
		byte[] raw = ByteBuffer.allocate(2 + signature.length + 8 + pubKey.length).putShort((short) signature.length)
				.put(signature).putLong(serviceDate).put(pubKey).array();
		StringBuilder hex = new StringBuilder();
		for (int i = 0; i < raw.length; i++) {
			int group = i / 8 * 8;
			// Each full 8-byte group is written in reverse, and a shorter last group is kept in
			// order. With 5 signature bytes and 7 key bytes, raw is 22 bytes: 0-7 and 8-15 are
			// reversed, and 16-21 stay as they are.
			int at = group + 8 <= raw.length ? group + 7 - i % 8 : i;
			hex.append(String.format("%02x", raw[at]));
		}
		return Base64.getEncoder().encodeToString(hex.toString().getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void licenseTextHoldsTheFieldsInFileOrderThenTheMachine() throws Exception {
		String future = licenseText(licence("2099-12-31 10:00:00", "code-value"));

		int at = -1;
		for (String part : new String[] { "product", "product-value", "customer-value", "contact.name", "name-value",
				"contact.email", "email-value", "2099-12-31 10:00:00" }) {
			// Each part must start after the previous part's start, which proves the order; the
			// code itself must not appear.
			assertTrue(future.indexOf(part, at) > at, part);
			at = future.indexOf(part, at);
		}
		assertFalse(future.contains("code-value"));
		assertFalse(future.contains("emptyField"));
		assertTrue(future.endsWith("machine-x"));

		// Once the past date is swapped back, the text starts with the same fields but is longer,
		// so an expired licence adds something before the machine string.
		String past = licenseText(licence("2000-01-01 10:00:00", "code-value"))
				.replace("2000-01-01 10:00:00", "2099-12-31 10:00:00");
		String fields = future.substring(0, future.length() - "machine-x".length());
		assertTrue(past.startsWith(fields) && past.endsWith("machine-x") && past.length() > future.length());
	}

	@Test
	void theCodeComesApartIntoSignatureServiceDateAndKey() throws Exception {
		byte[] signature = { 1, 2, 3, 4, 5 };
		byte[] pubKey = { -1, -2, -3, -4, -5, -6, -7 };
		ClassLoader library = FreshLibrary.load(licence("2099-12-31 10:00:00", code(signature, 1234567890123L, pubKey)));

		// The code built above must come back apart exactly: the signature, 1234567890123 as 8
		// bytes, and the key.
		assertArrayEquals(signature, (byte[]) FreshLibrary.call(library, UTILS, "getSignature"));
		assertEquals(1234567890123L, BaseUtils.byteArrayToLong(
				(byte[]) FreshLibrary.call(library, UTILS, "getServiceDate"), 0, 8));
		assertArrayEquals(pubKey, (byte[]) FreshLibrary.call(library, UTILS, "getPubKey"));
	}

	@Test
	void aCodeThatIsNotBase64LeavesNothing() throws Exception {
		// A code that is not Base64 must leave all three parts null, rather than throw.
		ClassLoader library = FreshLibrary.load(licence("2099-12-31 10:00:00", "not base64!"));

		assertNull(FreshLibrary.call(library, UTILS, "getSignature"));
		assertNull(FreshLibrary.call(library, UTILS, "getServiceDate"));
		assertNull(FreshLibrary.call(library, UTILS, "getPubKey"));
	}
}
