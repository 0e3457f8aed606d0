/*
 * Runs background license checks that compare a caller-supplied public key with the stored one,
 * verify the stored license signature over text built from DAQUtils.getDAQ(), and compare a stored
 * service date with the current clock. Callers reach the check through verifyOnce, after a random
 * or given delay, or through three counter methods that schedule a one-second check on at most one
 * call per cycle of about 100, 1000 or 10000 calls. Every check runs on one shared daemon Timer
 * thread and enters processVerify under the class lock. Algorithm names, the charset name and the
 * printed texts are not literals: each is rebuilt at run time from a paired data array and
 * position array by the placement decoders at the end of the class. A failed check prints a
 * decoded text and the caller's message object to standard output, and nothing is thrown back to
 * the caller.
 */
package com.selrivia.license.verify;

import com.selrivia.license.util.BaseUtils;
import com.selrivia.license.util.DAQUtils;
import com.selrivia.license.util.LicenseUtils;
import com.selrivia.license.util.UTBase64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class LicenseManager5 {
	/**
	 * Data bytes that decodeText places by keyFactoryKey to build the algorithm name passed to
	 * KeyFactory.getInstance. The decoded text is as long as this array before trimming.
	 */
	private static final byte[] sharedData = { 83, 82, -10, -124, 65, -67, -84, -118, -126, -14, -90, -66, -66, -86,
			-58, -4, -107, -75, -77, -36, -44, -31, -115, -36, -108, -24, -4, -83, -116, -43, -42, -11, -93, -92, -30,
			-116, -10, -92, -76, -37, -98, -27, -44, -34, -117, -82, -112, -13, -28, -75, -86, -13, -22, -7, -53, -72,
			-98, -106, -8, -30, -73, -67, -51, -83, -53, -7, -95, -32, -13, -66, -82, -5, -35, -59, -10, -14, -46, -81,
			-36, -89, -91, -104, -120, -115, -96, -59, -69, -119, -33, -57, -13, -28, -17, -126, -111, -81, -3, -51,
			-36, -51, -84, -44, -117, -41, -12, -81, -60, -43, -64, -20, -15, -2, -82, -100, -75, -124, -125, -91, -97,
			-88, -12, -24, -4, -107, -21, -61, -17, -104, -107, -65, -97, -97, -36, -16, -26, -126, -59, -69, -5, -34,
			-17, -40, -19, -28, -11, -92, -55, -121, -39, -103, -59, -118, -28, -128, -80, -124, -56, -2, -7, -50, -35,
			-61, -28, -77, -51, -99, -53, -110, -39, -109, -92, -82, -27, -53, -58, -51, -78, -116, -16, -34, };

	/**
	 * Position table for sharedData: entry i gives the output index of sharedData[i], and negative
	 * entries drop that byte. Entries not set below keep Java's default 0, so they target index 0
	 * like an explicit 0, and a later write to an index replaces an earlier one. Its 180 entries
	 * must not exceed the data length, and every non-negative entry must be below that length.
	 */
	private static final byte[] keyFactoryKey = new byte[180];
	static {
		keyFactoryKey[0] = 1;
		keyFactoryKey[2] = -42;
		keyFactoryKey[3] = -65;
		keyFactoryKey[4] = 2;
		keyFactoryKey[5] = -35;
		keyFactoryKey[6] = -14;
		keyFactoryKey[7] = -83;
		keyFactoryKey[8] = -59;
		keyFactoryKey[9] = -87;
		keyFactoryKey[10] = -21;
		keyFactoryKey[11] = -12;
		keyFactoryKey[12] = -5;
		keyFactoryKey[13] = -77;
		keyFactoryKey[14] = -38;
		keyFactoryKey[15] = -93;
		keyFactoryKey[16] = -101;
		keyFactoryKey[17] = -110;
		keyFactoryKey[18] = -125;
		keyFactoryKey[19] = -128;
		keyFactoryKey[20] = -2;
		keyFactoryKey[21] = -37;
		keyFactoryKey[22] = -40;
		keyFactoryKey[23] = -81;
		keyFactoryKey[24] = -90;
		keyFactoryKey[25] = -96;
		keyFactoryKey[26] = -75;
		keyFactoryKey[27] = -15;
		keyFactoryKey[28] = -73;
		keyFactoryKey[29] = -57;
		keyFactoryKey[30] = -103;
		keyFactoryKey[31] = -47;
		keyFactoryKey[32] = -50;
		keyFactoryKey[33] = -14;
		keyFactoryKey[34] = -32;
		keyFactoryKey[35] = -94;
		keyFactoryKey[36] = -33;
		keyFactoryKey[37] = -116;
		keyFactoryKey[38] = -39;
		keyFactoryKey[39] = -11;
		keyFactoryKey[40] = -49;
		keyFactoryKey[41] = -6;
		keyFactoryKey[42] = -63;
		keyFactoryKey[43] = -104;
		keyFactoryKey[44] = -8;
		keyFactoryKey[45] = -26;
		keyFactoryKey[46] = -55;
		keyFactoryKey[47] = -88;
		keyFactoryKey[48] = -44;
		keyFactoryKey[49] = -47;
		keyFactoryKey[50] = -57;
		keyFactoryKey[51] = -62;
		keyFactoryKey[52] = -88;
		keyFactoryKey[53] = -58;
		keyFactoryKey[54] = -79;
		keyFactoryKey[55] = -90;
		keyFactoryKey[56] = -70;
		keyFactoryKey[57] = -16;
		keyFactoryKey[58] = -40;
		keyFactoryKey[59] = -85;
		keyFactoryKey[60] = -127;
		keyFactoryKey[61] = -50;
		keyFactoryKey[62] = -57;
		keyFactoryKey[63] = -88;
		keyFactoryKey[64] = -36;
		keyFactoryKey[65] = -18;
		keyFactoryKey[66] = -60;
		keyFactoryKey[67] = -52;
		keyFactoryKey[68] = -98;
		keyFactoryKey[69] = -114;
		keyFactoryKey[70] = -123;
		keyFactoryKey[71] = -97;
		keyFactoryKey[72] = -71;
		keyFactoryKey[73] = -10;
		keyFactoryKey[74] = -99;
		keyFactoryKey[75] = -61;
		keyFactoryKey[76] = -67;
		keyFactoryKey[77] = -40;
		keyFactoryKey[78] = -35;
		keyFactoryKey[79] = -61;
		keyFactoryKey[80] = -5;
		keyFactoryKey[81] = -87;
		keyFactoryKey[82] = -34;
		keyFactoryKey[83] = -8;
		keyFactoryKey[84] = -72;
		keyFactoryKey[85] = -53;
		keyFactoryKey[86] = -96;
		keyFactoryKey[87] = -60;
		keyFactoryKey[88] = -72;
		keyFactoryKey[89] = -78;
		keyFactoryKey[90] = -17;
		keyFactoryKey[91] = -93;
		keyFactoryKey[92] = -28;
		keyFactoryKey[93] = -68;
		keyFactoryKey[94] = -92;
		keyFactoryKey[95] = -28;
		keyFactoryKey[96] = -106;
		keyFactoryKey[97] = -22;
		keyFactoryKey[98] = -37;
		keyFactoryKey[99] = -45;
		keyFactoryKey[100] = -113;
		keyFactoryKey[101] = -8;
		keyFactoryKey[102] = -106;
		keyFactoryKey[103] = -117;
		keyFactoryKey[104] = -78;
		keyFactoryKey[105] = -101;
		keyFactoryKey[106] = -61;
		keyFactoryKey[107] = -103;
		keyFactoryKey[108] = -60;
		keyFactoryKey[109] = -110;
		keyFactoryKey[110] = -122;
		keyFactoryKey[111] = -17;
		keyFactoryKey[112] = -89;
		keyFactoryKey[113] = -14;
		keyFactoryKey[114] = -63;
		keyFactoryKey[115] = -73;
		keyFactoryKey[116] = -118;
		keyFactoryKey[117] = -69;
		keyFactoryKey[118] = -66;
		keyFactoryKey[119] = -88;
		keyFactoryKey[120] = -34;
		keyFactoryKey[121] = -97;
		keyFactoryKey[122] = -52;
		keyFactoryKey[123] = -12;
		keyFactoryKey[124] = -57;
		keyFactoryKey[125] = -63;
		keyFactoryKey[126] = -7;
		keyFactoryKey[127] = -103;
		keyFactoryKey[128] = -14;
		keyFactoryKey[129] = -19;
		keyFactoryKey[130] = -21;
		keyFactoryKey[131] = -27;
		keyFactoryKey[132] = -75;
		keyFactoryKey[133] = -86;
		keyFactoryKey[134] = -60;
		keyFactoryKey[135] = -23;
		keyFactoryKey[136] = -49;
		keyFactoryKey[137] = -12;
		keyFactoryKey[138] = -110;
		keyFactoryKey[139] = -34;
		keyFactoryKey[140] = -94;
		keyFactoryKey[141] = -110;
		keyFactoryKey[142] = -100;
		keyFactoryKey[143] = -13;
		keyFactoryKey[144] = -68;
		keyFactoryKey[145] = -96;
		keyFactoryKey[146] = -78;
		keyFactoryKey[147] = -92;
		keyFactoryKey[148] = -51;
		keyFactoryKey[149] = -111;
		keyFactoryKey[150] = -75;
		keyFactoryKey[151] = -59;
		keyFactoryKey[152] = -128;
		keyFactoryKey[153] = -111;
		keyFactoryKey[154] = -60;
		keyFactoryKey[155] = -81;
		keyFactoryKey[156] = -107;
		keyFactoryKey[157] = -123;
		keyFactoryKey[158] = -17;
		keyFactoryKey[159] = -81;
		keyFactoryKey[160] = -91;
		keyFactoryKey[161] = -38;
		keyFactoryKey[162] = -89;
		keyFactoryKey[163] = -92;
		keyFactoryKey[164] = -8;
		keyFactoryKey[165] = -122;
		keyFactoryKey[166] = -79;
		keyFactoryKey[167] = -118;
		keyFactoryKey[168] = -33;
		keyFactoryKey[169] = -107;
		keyFactoryKey[170] = -39;
		keyFactoryKey[171] = -122;
		keyFactoryKey[172] = -126;
		keyFactoryKey[173] = -94;
		keyFactoryKey[174] = -82;
		keyFactoryKey[175] = -127;
		keyFactoryKey[176] = -32;
		keyFactoryKey[177] = -128;
		keyFactoryKey[178] = -18;
		keyFactoryKey[179] = -62;
	}

	/**
	 * Data bytes for the algorithm name passed to Signature.getInstance. They are placed by
	 * signatureKey, which has the same 26 entries.
	 */
	private static final byte[] signatureData = { 104, 54, 65, 50, 105, 83, 119, 72, -12, -28, -53, 53, -47, 116, 82,
			83, 65, -17, -59, -26, -40, -122, -37, -126, -78, -96, };

	/**
	 * Position table for signatureData. Entry 5 is never set, so it keeps the default 0 and
	 * targets index 0.
	 */
	private static final byte[] signatureKey = new byte[26];
	static {
		signatureKey[0] = 9;
		signatureKey[1] = 5;
		signatureKey[2] = 2;
		signatureKey[3] = 3;
		signatureKey[4] = 7;
		signatureKey[6] = 6;
		signatureKey[7] = 1;
		signatureKey[8] = -72;
		signatureKey[9] = -18;
		signatureKey[10] = -89;
		signatureKey[11] = 4;
		signatureKey[12] = -125;
		signatureKey[13] = 8;
		signatureKey[14] = 10;
		signatureKey[15] = 11;
		signatureKey[16] = 12;
		signatureKey[17] = -87;
		signatureKey[18] = -73;
		signatureKey[19] = -35;
		signatureKey[20] = -126;
		signatureKey[21] = -54;
		signatureKey[22] = -79;
		signatureKey[23] = -109;
		signatureKey[24] = -43;
		signatureKey[25] = -92;
	}

	/**
	 * Data bytes for the charset name used to turn the license text into signed bytes. If
	 * String.getBytes does not recognize the decoded name, it throws UnsupportedEncodingException,
	 * and processVerify catches that.
	 */
	private static final byte[] licenseTextData = { 85, 45, 84, 70, -9, -125, 56, -54, -82, -102, -56, -116, -53, -48,
			-60, -100, -127, -65, -95, -122, -106, -42, -25, -88, -17, -50, -30, -118, -29, -41, -5, -67, -19, -17, -101,
			-58, -30, -83, -8, -50, -92, -58, -102, -110, -64, -103, -34, -23, -48, -33, -67, -13, -48, -55, -79, -40,
			-68, -59, -12, -20, -91, -48, -123, -12, -119, -10, -27, -124, -82, -63, -101, -42, -114, -58, -56, -118,
			-39, -76, -63, -54, -84, -6, -2, -126, -76, -5, -9, -95, -70, -127, -63, -34, -48, -106, -123, -26, -108,
			-105, -67, -48, -30, -83, -30, -117, -85, -9, -7, -20, -109, -40, };

	/**
	 * Position table for licenseTextData, decoded by decodeTextAlt. Entry 0 is never set and stays
	 * 0.
	 */
	private static final byte[] charsetKey = new byte[110];
	static {
		charsetKey[1] = 3;
		charsetKey[2] = 1;
		charsetKey[3] = 2;
		charsetKey[4] = -36;
		charsetKey[5] = -78;
		charsetKey[6] = 4;
		charsetKey[7] = -21;
		charsetKey[8] = -12;
		charsetKey[9] = -95;
		charsetKey[10] = -119;
		charsetKey[11] = -98;
		charsetKey[12] = -37;
		charsetKey[13] = -104;
		charsetKey[14] = -69;
		charsetKey[15] = -45;
		charsetKey[16] = -119;
		charsetKey[17] = -27;
		charsetKey[18] = -90;
		charsetKey[19] = -98;
		charsetKey[20] = -87;
		charsetKey[21] = -90;
		charsetKey[22] = -27;
		charsetKey[23] = -4;
		charsetKey[24] = -76;
		charsetKey[25] = -60;
		charsetKey[26] = -63;
		charsetKey[27] = -114;
		charsetKey[28] = -102;
		charsetKey[29] = -126;
		charsetKey[30] = -23;
		charsetKey[31] = -107;
		charsetKey[32] = -24;
		charsetKey[33] = -2;
		charsetKey[34] = -21;
		charsetKey[35] = -27;
		charsetKey[36] = -76;
		charsetKey[37] = -116;
		charsetKey[38] = -108;
		charsetKey[39] = -82;
		charsetKey[40] = -99;
		charsetKey[41] = -111;
		charsetKey[42] = -128;
		charsetKey[43] = -119;
		charsetKey[44] = -58;
		charsetKey[45] = -54;
		charsetKey[46] = -9;
		charsetKey[47] = -29;
		charsetKey[48] = -112;
		charsetKey[49] = -94;
		charsetKey[50] = -52;
		charsetKey[51] = -69;
		charsetKey[52] = -33;
		charsetKey[53] = -58;
		charsetKey[54] = -53;
		charsetKey[55] = -91;
		charsetKey[56] = -16;
		charsetKey[57] = -34;
		charsetKey[58] = -89;
		charsetKey[59] = -96;
		charsetKey[60] = -45;
		charsetKey[61] = -29;
		charsetKey[62] = -45;
		charsetKey[63] = -40;
		charsetKey[64] = -41;
		charsetKey[65] = -106;
		charsetKey[66] = -53;
		charsetKey[67] = -34;
		charsetKey[68] = -60;
		charsetKey[69] = -117;
		charsetKey[70] = -122;
		charsetKey[71] = -114;
		charsetKey[72] = -69;
		charsetKey[73] = -122;
		charsetKey[74] = -75;
		charsetKey[75] = -95;
		charsetKey[76] = -7;
		charsetKey[77] = -124;
		charsetKey[78] = -36;
		charsetKey[79] = -63;
		charsetKey[80] = -55;
		charsetKey[81] = -115;
		charsetKey[82] = -97;
		charsetKey[83] = -40;
		charsetKey[84] = -11;
		charsetKey[85] = -69;
		charsetKey[86] = -15;
		charsetKey[87] = -21;
		charsetKey[88] = -86;
		charsetKey[89] = -40;
		charsetKey[90] = -86;
		charsetKey[91] = -128;
		charsetKey[92] = -102;
		charsetKey[93] = -125;
		charsetKey[94] = -127;
		charsetKey[95] = -43;
		charsetKey[96] = -9;
		charsetKey[97] = -53;
		charsetKey[98] = -109;
		charsetKey[99] = -23;
		charsetKey[100] = -17;
		charsetKey[101] = -119;
		charsetKey[102] = -112;
		charsetKey[103] = -109;
		charsetKey[104] = -44;
		charsetKey[105] = -55;
		charsetKey[106] = -111;
		charsetKey[107] = -86;
		charsetKey[108] = -14;
		charsetKey[109] = -112;
	}

	/**
	 * Data bytes for the text printed when the supplied key differs from the stored key, when the
	 * signature fails, or when the service date has passed. They are placed by messageKey.
	 */
	private static final byte[] messageData = { 99, 110, 97, 42, 101, 42, 108, 42, 115, -113, 115, -11, 108, -3, -70,
			101, -11, -19, -69, -63, -84, 105, 105, 100, 42, 42, -36, -55, 42, -67, -55, -99, -114, 105, 118, -71, 32,
			-109, 33, 42, -95, -64, -44, -23, -114, -35, -46, 42, -62, -17, 105, -75, 42, -101, 42, -17, -67, -52, -23,
			-75, -72, -54, -3, -98, -82, -19, -88, -21, -118, -31, -7, -125, -54, 110, -106, -81, -65, -65, -11, -65, 42,
			-27, 32, -93, -67, -31, -81, -103, -81, -17, -17, -78, -122, -101, -122, -64, -2, -31, -115, -26, -46, -4,
			-107, -16, -2, -7, -60, -125, -54, -68, -72, -94, -23, -36, -7, -18, -98, -25, -36, -38, -13, -111, -3, -41,
			-67, -126, -26, -18, -57, -61, -59, -79, -74, -61, 42, -103, -73, -109, -44, -38, -90, -56, -34, -37, -111,
			-119, -11, -65, -109, -14, };

	/**
	 * Position table for messageData. It has 150 entries, so messageData must be at least that
	 * long.
	 */
	private static final byte[] messageKey = new byte[150];
	static {
		messageKey[0] = 8;
		messageKey[1] = 18;
		messageKey[2] = 20;
		messageKey[3] = 1;
		messageKey[4] = 9;
		messageKey[5] = 2;
		messageKey[6] = 21;
		messageKey[7] = 5;
		messageKey[8] = 15;
		messageKey[9] = -50;
		messageKey[10] = 11;
		messageKey[11] = -39;
		messageKey[12] = 6;
		messageKey[13] = -73;
		messageKey[14] = -112;
		messageKey[15] = 12;
		messageKey[16] = -25;
		messageKey[17] = -38;
		messageKey[18] = -22;
		messageKey[19] = -29;
		messageKey[20] = -106;
		messageKey[21] = 14;
		messageKey[22] = 22;
		messageKey[23] = 23;
		messageKey[24] = 27;
		messageKey[25] = 26;
		messageKey[26] = -42;
		messageKey[27] = -70;
		messageKey[28] = 3;
		messageKey[29] = -4;
		messageKey[30] = -29;
		messageKey[31] = -34;
		messageKey[32] = -56;
		messageKey[33] = 17;
		messageKey[34] = 19;
		messageKey[35] = -25;
		messageKey[36] = 13;
		messageKey[37] = -47;
		messageKey[38] = 24;
		messageKey[39] = 25;
		messageKey[40] = -75;
		messageKey[41] = -22;
		messageKey[42] = -21;
		messageKey[43] = -30;
		messageKey[44] = -105;
		messageKey[45] = -11;
		messageKey[46] = -43;
		messageKey[47] = 4;
		messageKey[48] = -102;
		messageKey[49] = -51;
		messageKey[50] = 7;
		messageKey[51] = -41;
		messageKey[52] = 30;
		messageKey[53] = -121;
		messageKey[54] = 28;
		messageKey[55] = -3;
		messageKey[56] = -84;
		messageKey[57] = -76;
		messageKey[58] = -98;
		messageKey[59] = -50;
		messageKey[60] = -73;
		messageKey[61] = -41;
		messageKey[62] = -96;
		messageKey[63] = -43;
		messageKey[64] = -106;
		messageKey[65] = -48;
		messageKey[66] = -10;
		messageKey[67] = -64;
		messageKey[68] = -116;
		messageKey[69] = -53;
		messageKey[70] = -66;
		messageKey[71] = -17;
		messageKey[72] = -18;
		messageKey[73] = 10;
		messageKey[74] = -68;
		messageKey[75] = -120;
		messageKey[76] = -22;
		messageKey[77] = -45;
		messageKey[78] = -81;
		messageKey[79] = -83;
		messageKey[80] = 29;
		messageKey[81] = -116;
		messageKey[82] = 16;
		messageKey[83] = -39;
		messageKey[84] = -124;
		messageKey[85] = -105;
		messageKey[86] = -126;
		messageKey[87] = -54;
		messageKey[88] = -61;
		messageKey[89] = -81;
		messageKey[90] = -83;
		messageKey[91] = -6;
		messageKey[92] = -113;
		messageKey[93] = -19;
		messageKey[94] = -45;
		messageKey[95] = -96;
		messageKey[96] = -67;
		messageKey[97] = -72;
		messageKey[98] = -56;
		messageKey[99] = -87;
		messageKey[100] = -69;
		messageKey[101] = -92;
		messageKey[102] = -99;
		messageKey[103] = -81;
		messageKey[104] = -69;
		messageKey[105] = -74;
		messageKey[106] = -80;
		messageKey[107] = -97;
		messageKey[108] = -47;
		messageKey[109] = -107;
		messageKey[110] = -122;
		messageKey[111] = -64;
		messageKey[112] = -76;
		messageKey[113] = -45;
		messageKey[114] = -5;
		messageKey[115] = -99;
		messageKey[116] = -126;
		messageKey[117] = -20;
		messageKey[118] = -99;
		messageKey[119] = -83;
		messageKey[120] = -73;
		messageKey[121] = -32;
		messageKey[122] = -18;
		messageKey[123] = -23;
		messageKey[124] = -81;
		messageKey[125] = -64;
		messageKey[126] = -45;
		messageKey[127] = -25;
		messageKey[128] = -68;
		messageKey[129] = -36;
		messageKey[130] = -90;
		messageKey[131] = -72;
		messageKey[132] = -87;
		messageKey[133] = -67;
		messageKey[135] = -59;
		messageKey[136] = -21;
		messageKey[137] = -64;
		messageKey[138] = -53;
		messageKey[139] = -15;
		messageKey[140] = -32;
		messageKey[141] = -104;
		messageKey[142] = -108;
		messageKey[143] = -121;
		messageKey[144] = -37;
		messageKey[145] = -128;
		messageKey[146] = -20;
		messageKey[147] = -43;
		messageKey[148] = -35;
		messageKey[149] = -50;
	}

	/**
	 * Data bytes for the text printed from the catch block of processVerify, placed by failureKey.
	 */
	private static final byte[] failureData = { 42, 42, 99, 42, 42, 42, -99, 111, 101, 42, 33, -43, 110, 116, -18, 101,
			-45, -87, 105, -4, 99, 101, -76, 110, 108, 120, 42, -88, 42, -19, -99, -30, 101, -82, -72, -88, -107, -118,
			-127, -8, -100, -90, 42, -9, -47, 115, -39, -114, -89, -84, -34, 105, -42, 32, -56, -2, -31, -95, -25, 42,
			-50, -54, -56, -85, -14, -81, -59, -49, -6, -86, -85, -62, -37, -121, -5, -19, -80, -9, -46, -79, -47, -32,
			-53, 42, -45, -31, -123, -88, -83, -52, -118, -96, -88, -115, -68, -66, -67, 112, -30, -110, -34, -67, -115,
			-25, -101, -26, -88, -124, -112, -59, -55, -6, -90, -7, -48, -74, -44, -66, -80, -112, -83, -94, 42, -22, -4,
			-88, -52, -94, -84, -19, -106, -53, -58, -90, -79, -30, -49, -24, -72, -56, -24, -97, -56, -68, -125, -99,
			-71, -39, -118, -115, };

	/**
	 * Position table for failureData. Entry 42 is never set and stays 0.
	 */
	private static final byte[] failureKey = new byte[150];
	static {
		failureKey[0] = 25;
		failureKey[1] = 29;
		failureKey[2] = 8;
		failureKey[3] = 26;
		failureKey[4] = 3;
		failureKey[5] = 4;
		failureKey[6] = -33;
		failureKey[7] = 21;
		failureKey[8] = 12;
		failureKey[9] = 2;
		failureKey[10] = 23;
		failureKey[11] = -48;
		failureKey[12] = 22;
		failureKey[13] = 19;
		failureKey[14] = -93;
		failureKey[15] = 9;
		failureKey[16] = -8;
		failureKey[17] = -42;
		failureKey[18] = 20;
		failureKey[19] = -80;
		failureKey[20] = 16;
		failureKey[21] = 14;
		failureKey[22] = -49;
		failureKey[23] = 10;
		failureKey[24] = 6;
		failureKey[25] = 15;
		failureKey[26] = 5;
		failureKey[27] = -52;
		failureKey[28] = 1;
		failureKey[29] = -82;
		failureKey[30] = -101;
		failureKey[31] = -42;
		failureKey[32] = 17;
		failureKey[33] = -25;
		failureKey[34] = -80;
		failureKey[35] = -83;
		failureKey[36] = -28;
		failureKey[37] = -55;
		failureKey[38] = -27;
		failureKey[39] = -96;
		failureKey[40] = -68;
		failureKey[41] = -84;
		failureKey[43] = -88;
		failureKey[44] = -42;
		failureKey[45] = 11;
		failureKey[46] = -5;
		failureKey[47] = -3;
		failureKey[48] = -114;
		failureKey[49] = -41;
		failureKey[50] = -83;
		failureKey[51] = 7;
		failureKey[52] = -80;
		failureKey[53] = 13;
		failureKey[54] = -82;
		failureKey[55] = -69;
		failureKey[56] = -36;
		failureKey[57] = -45;
		failureKey[58] = -44;
		failureKey[59] = 24;
		failureKey[60] = -108;
		failureKey[61] = -78;
		failureKey[62] = -50;
		failureKey[63] = -110;
		failureKey[64] = -121;
		failureKey[65] = -14;
		failureKey[66] = -40;
		failureKey[67] = -71;
		failureKey[68] = -78;
		failureKey[69] = -32;
		failureKey[70] = -125;
		failureKey[71] = -59;
		failureKey[72] = -24;
		failureKey[73] = -14;
		failureKey[74] = -77;
		failureKey[75] = -6;
		failureKey[76] = -97;
		failureKey[77] = -26;
		failureKey[78] = -71;
		failureKey[79] = -37;
		failureKey[80] = -103;
		failureKey[81] = -16;
		failureKey[82] = -116;
		failureKey[83] = 28;
		failureKey[84] = -32;
		failureKey[85] = -89;
		failureKey[86] = -49;
		failureKey[87] = -60;
		failureKey[88] = -18;
		failureKey[89] = -109;
		failureKey[90] = -39;
		failureKey[91] = -51;
		failureKey[92] = -75;
		failureKey[93] = -104;
		failureKey[94] = -19;
		failureKey[95] = -86;
		failureKey[96] = -54;
		failureKey[97] = 18;
		failureKey[98] = -100;
		failureKey[99] = -61;
		failureKey[100] = -41;
		failureKey[101] = -78;
		failureKey[102] = -46;
		failureKey[103] = -87;
		failureKey[104] = -7;
		failureKey[105] = -3;
		failureKey[106] = -61;
		failureKey[107] = -91;
		failureKey[108] = -93;
		failureKey[109] = -14;
		failureKey[110] = -87;
		failureKey[111] = -77;
		failureKey[112] = -128;
		failureKey[113] = -112;
		failureKey[114] = -78;
		failureKey[115] = -63;
		failureKey[116] = -94;
		failureKey[117] = -54;
		failureKey[118] = -73;
		failureKey[119] = -80;
		failureKey[120] = -75;
		failureKey[121] = -11;
		failureKey[122] = 27;
		failureKey[123] = -42;
		failureKey[124] = -87;
		failureKey[125] = -93;
		failureKey[126] = -90;
		failureKey[127] = -103;
		failureKey[128] = -113;
		failureKey[129] = -80;
		failureKey[130] = -45;
		failureKey[131] = -119;
		failureKey[132] = -74;
		failureKey[133] = -49;
		failureKey[134] = -55;
		failureKey[135] = -23;
		failureKey[136] = -75;
		failureKey[137] = -106;
		failureKey[138] = -66;
		failureKey[139] = -24;
		failureKey[140] = -108;
		failureKey[141] = -56;
		failureKey[142] = -30;
		failureKey[143] = -85;
		failureKey[144] = -115;
		failureKey[145] = -57;
		failureKey[146] = -11;
		failureKey[147] = -87;
		failureKey[148] = -26;
		failureKey[149] = -8;
	}

	/**
	 * 600000 ms is 10 minutes. processVerify sleeps this long on the timer thread before it prints
	 * the caller's message after a signature or date failure.
	 */
	private static final long triggerDelay = 600000L;

	/**
	 * Call count for verifyOnePercentChance within the current cycle. It runs from 0 to 100 and is
	 * reset on the call after it reaches 100.
	 */
	private static int counter = 0;
	/**
	 * Call count for verifyOneTenThousandChance within the current cycle, from 0 to 10000.
	 */
	private static int counterTT = 0;
	/**
	 * Call count for verifyOneThousandChance within the current cycle, from 0 to 1000.
	 */
	private static int counterThousand = 0;

	/**
	 * Target call number for the current 100-call cycle, in 0..99 because Math.random() is below 1
	 * and the cast truncates. For example, 0.537 gives 53.
	 */
	private static int random = (int) (100 * Math.random());
	/**
	 * Target call number for the current 10000-call cycle, in 0..9999.
	 */
	private static int randomTenThousand = (int) (10000 * Math.random());
	/**
	 * Target call number for the current 1000-call cycle, in 0..999.
	 */
	private static int randomThousand = (int) (1000 * Math.random());

	/**
	 * One Timer is shared by every scheduled check. Its single thread runs tasks one after
	 * another, so a long-running task delays all later ones.
	 */
	private static final Timer timer;

	static {
		// The true argument makes the timer thread a daemon. It does not keep the JVM alive, and
		// checks still pending at exit never run.
		timer = new Timer(true);
	}

	/**
	 * The delay is 900000.0 * Math.random() ms truncated to int, so it is in 0..899999 ms, under
	 * 15 minutes. For example, 0.25 gives 225000 ms, which is 3.75 minutes. The task captures the
	 * same pubKey array reference, so changes the caller makes to it before the task runs are
	 * seen.
	 */
	public static void verifyOnce(final byte[] pubKey, final Object message) {
		timer.schedule(new TimerTask() {
			public void run() {
				// processVerify catches every Exception, so none reaches the Timer thread. An
				// uncaught exception there would end the thread and cancel all later tasks.
				processVerify(pubKey, message);
			}
		}, (int) (900000.0 * Math.random()));
	}

	/**
	 * Delay is second * 1000 in long arithmetic, so any non-negative second is scheduled. A
	 * negative second makes Timer.schedule throw IllegalArgumentException.
	 */
	public static void verifyOnce(int second, final byte[] pubKey, final Object message) {
		timer.schedule(new TimerTask() {
			public void run() {
				processVerify(pubKey, message);
			}
		}, second * 1000L);
	}

	/**
	 * Calls 1 to 100 of a cycle each raise counter, and the call on which counter equals random
	 * schedules a check one second later. The call made once counter is 100 only picks a new
	 * random and resets, so a cycle spans 101 calls. When random is 0, no call in that cycle
	 * matches, because counter is at least 1 after it is raised. For example, with random 37 the
	 * 37th call schedules the check and the 101st starts a new cycle.
	 */
	public static void verifyOnePercentChance(final byte[] pubKey, final Object message) {
		if (counter < 100) {
			counter++;
			if (counter == random) {
				verifyOnce(1, pubKey, message);
			}
		} else {
			random = (int) (100 * Math.random());
			counter = 0;
		}
	}

	/**
	 * This works like verifyOnePercentChance with a 1000 limit. Calls 1 to 1000 raise
	 * counterThousand, the call matching randomThousand schedules a one-second check, and the next
	 * call re-rolls and resets, so a cycle spans 1001 calls. No call matches when randomThousand
	 * is 0.
	 */
	public static void verifyOneThousandChance(final byte[] pubKey, final Object message) {
		if (counterThousand < 1000) {
			counterThousand++;
			if (counterThousand == randomThousand) {
				verifyOnce(1, pubKey, message);
			}
		} else {
			randomThousand = (int) (1000 * Math.random());
			counterThousand = 0;
		}
	}

	/**
	 * This works the same way with a 10000 limit, so a cycle spans 10001 calls. No call matches
	 * when randomTenThousand is 0.
	 */
	public static void verifyOneTenThousandChance(final byte[] pubKey, final Object message) {
		if (counterTT < 10000) {
			counterTT++;
			if (counterTT == randomTenThousand) {
				verifyOnce(1, pubKey, message);
			}
		} else {
			randomTenThousand = (int) (10000 * Math.random());
			counterTT = 0;
		}
	}

	/**
	 * The static synchronized modifier takes the class lock, so checks never overlap, and the lock
	 * stays held through the 10-minute sleep below.
	 */
	private static synchronized void processVerify(byte[] pubKey, Object message) {
		try {
			// verify public key
			byte[] prevPubKey = LicenseUtils.getPubKey();
			// Comparing the Base64 strings compares the key bytes by content, while equals on the
			// two arrays would compare only references. A mismatch prints the message but does not
			// stop the method. The signature check below uses the stored key prevPubKey, not the
			// supplied pubKey.
			String str1 = new String(UTBase64.encode(pubKey));
			String str2 = new String(UTBase64.encode(prevPubKey));
			if (!str1.equals(str2)) {
				System.out.println(decodeTextWithParam(messageData, messageKey, sharedData));
				System.out.print(message);
			}

			// verify license file
			X509EncodedKeySpec ppk = new X509EncodedKeySpec(prevPubKey);
			// prevPubKey must be an X.509 SubjectPublicKeyInfo encoding for the decoded algorithm.
			// Otherwise generatePublic throws InvalidKeySpecException, which the catch block
			// handles.
			KeyFactory keyFactory = KeyFactory.getInstance(decodeText(sharedData, keyFactoryKey));
			PublicKey pubkey = keyFactory.generatePublic(ppk);
			// The position table for this decode is the third argument, signatureKey, and the data
			// is signatureData.
			Signature signatureChecker = Signature
					.getInstance(decodeTextWithEncoding(signatureData, sharedData, signatureKey));
			// initVerify must come before update and verify, or they throw SignatureException.
			signatureChecker.initVerify(pubkey);
			// The signed bytes are the license text for the current DAQ value, encoded with the
			// decoded charset. The stored signature verifies only if it was made over exactly
			// these bytes.
			signatureChecker.update(LicenseUtils.licenseText(DAQUtils.getDAQ())
					.getBytes(decodeTextAlt(licenseTextData, charsetKey)));

			// Only the first 8 bytes of the stored service date are read as a long, which is then
			// compared with System.currentTimeMillis(). It is read before the signature check, so
			// a failure here goes straight to the catch block.
			long serviceDateMillis = BaseUtils.byteArrayToLong(LicenseUtils.getServiceDate(), 0, 8);
			// verify returns false when the signature does not match and may throw
			// SignatureException when the signature is malformed. The date branch runs only when
			// the signature is valid, so a bad signature is reported once, never twice.
			if (!signatureChecker.verify(LicenseUtils.getSignature())) {
				System.out.println(decodeTextWithParam(messageData, messageKey, sharedData));
				// The sleep blocks the only timer thread for 10 minutes, which delays every other
				// scheduled check. An interrupt throws InterruptedException, and the catch block
				// then prints its own text instead of this branch's message.
				Thread.sleep(triggerDelay);
				System.out.print(message);
			} else if (serviceDateMillis < System.currentTimeMillis()) {
				System.out.println(decodeTextWithParam(messageData, messageKey, sharedData));
				Thread.sleep(triggerDelay);
				System.out.print(message);
			}
		} catch (Exception e) {
			// This handles every Exception from algorithm lookup, key parsing, the charset,
			// signing, the sleep, and the LicenseUtils, DAQUtils and BaseUtils calls.
			// print(Object) uses String.valueOf, so a null message prints "null".
			System.out.println(decodeTextAlt(failureData, failureKey));
			System.out.print(message);
		}
	}

	// Each data byte is placed at the index given by the matching key byte; negative key bytes are skipped.
	private static String decodeText(byte[] data, byte[] key) {
		// The output is as long as data and starts as all spaces, so every index that no key entry
		// targets stays a space.
		byte[] newdata = new byte[data.length];
		Arrays.fill(newdata, (byte) 32);
		for (int i = 0; i < key.length; i++) {
			// key[i] & 0x80 is either 0 or 128, so this holds only for key bytes 0..127. For
			// example, data {65,66,67} with key {2,-5,0} gives {67,32,65}, which is "C A".
			if ((key[i] & 0x80) < 128) {
				// Each entry runs from i = 0 to key.length - 1, so key must not be longer than
				// data, and each placed index must be below data.length. Otherwise an
				// ArrayIndexOutOfBoundsException is thrown.
				newdata[key[i]] = data[i];
			}
		}
		// The bytes are decoded with the platform default charset. trim strips leading and
		// trailing characters up to the space character, and interior spaces remain.
		return new String(newdata).trim();
	}

	/**
	 * The result is built exactly as in decodeText: each byte of data goes to the index its key
	 * entry names, the rest stay spaces, and the string is trimmed.
	 */
	private static String decodeTextWithParam(byte[] data, byte[] key, byte[] extra) {
		byte[] newdata = new byte[data.length];
		Arrays.fill(newdata, (byte) 32);
		for (int i = 0; i < key.length; i++) {
			if ((key[i] & 0x80) < 128) {
				newdata[key[i]] = data[i];
			}
		}
		return new String(newdata).trim();
	}

	/**
	 * The result is built the same way as decodeText, but here the third parameter is the position
	 * table and the first is the data. The caller must keep that argument order.
	 */
	private static String decodeTextWithEncoding(byte[] data, byte[] encoding, byte[] key) {
		byte[] newdata = new byte[data.length];
		Arrays.fill(newdata, (byte) 32);
		for (int i = 0; i < key.length; i++) {
			if ((key[i] & 0x80) < 128) {
				newdata[key[i]] = data[i];
			}
		}
		return new String(newdata).trim();
	}

	/**
	 * The result is built the same way as decodeText. processVerify uses it for the charset name
	 * and for the text printed from the catch block.
	 */
	private static String decodeTextAlt(byte[] data, byte[] key) {
		byte[] newdata = new byte[data.length];
		Arrays.fill(newdata, (byte) 32);
		for (int i = 0; i < key.length; i++) {
			if ((key[i] & 0x80) < 128) {
				newdata[key[i]] = data[i];
			}
		}
		return new String(newdata).trim();
	}

	/**
	 * The data and position arrays are built afresh on each call as local arrays, then placed by
	 * decodeTextWithDecrypt. The key has 120 entries, so data must hold at least that many bytes.
	 */
	private static String fetchData() {
		final byte[] data = { 116, 97, 33, 103, 32, 121, 32, 111, 32, 65, -40, 114, 111, 117, -124, 110, -68, -21, 101,
				-124, -52, -24, 108, -35, 32, -41, 108, -15, -86, -42, -35, -81, -79, -60, -32, -111, -38, 114, -62, -46,
				-111, -10, -74, -117, -106, -46, -43, -85, -37, -17, -24, -81, -56, -15, -8, -85, 119, -45, -105, -84,
				104, -38, -56, -91, -38, -79, -68, -46, -96, -65, -47, -42, -69, -40, -33, -55, -31, -26, -120, -87,
				-113, -127, -70, -120, -78, -64, -108, -106, -68, -127, -21, -72, -94, -120, -39, -27, -71, -80, -117,
				-13, -113, 105, -67, -120, -15, -46, -89, -8, -70, -123, -15, -85, -85, -103, -5, -69, -49, -6, -65,
				-109, };
		final byte[] key = new byte[120];

		// Entry 9 is never set, so it keeps the default 0 and targets index 0 along with any
		// explicit 0 entries.
		key[0] = 16;
		key[1] = 8;
		key[2] = 21;
		key[3] = 14;
		key[4] = 7;
		key[5] = 4;
		key[6] = 11;
		key[7] = 19;
		key[8] = 3;
		key[10] = -125;
		key[11] = 1;
		key[12] = 5;
		key[13] = 6;
		key[14] = -58;
		key[15] = 18;
		key[16] = -17;
		key[17] = -60;
		key[18] = 2;
		key[19] = -14;
		key[20] = -33;
		key[21] = -110;
		key[22] = 9;
		key[23] = -91;
		key[24] = 17;
		key[25] = -113;
		key[26] = 10;
		key[27] = -35;
		key[28] = -59;
		key[29] = -44;
		key[30] = -88;
		key[31] = -97;
		key[32] = -120;
		key[33] = -14;
		key[34] = -72;
		key[35] = -113;
		key[36] = -100;
		key[37] = 12;
		key[38] = -50;
		key[39] = -127;
		key[40] = -29;
		key[41] = -90;
		key[42] = -13;
		key[43] = -5;
		key[44] = -102;
		key[45] = -16;
		key[46] = -101;
		key[47] = -111;
		key[48] = -77;
		key[49] = -109;
		key[50] = -100;
		key[51] = -65;
		key[52] = -83;
		key[53] = -70;
		key[54] = -109;
		key[55] = -24;
		key[56] = 20;
		key[57] = -33;
		key[58] = -4;
		key[59] = -91;
		key[60] = 15;
		key[61] = -38;
		key[62] = -34;
		key[63] = -123;
		key[64] = -122;
		key[65] = -13;
		key[66] = -101;
		key[67] = -91;
		key[68] = -64;
		key[69] = -110;
		key[70] = -97;
		key[71] = -78;
		key[72] = -68;
		key[73] = -39;
		key[74] = -20;
		key[75] = -100;
		key[76] = -31;
		key[77] = -67;
		key[78] = -125;
		key[79] = -41;
		key[80] = -87;
		key[81] = -20;
		key[82] = -91;
		key[83] = -86;
		key[84] = -118;
		key[85] = -34;
		key[86] = -39;
		key[87] = -123;
		key[88] = -62;
		key[89] = -28;
		key[90] = -100;
		key[91] = -5;
		key[92] = -115;
		key[93] = -55;
		key[94] = -43;
		key[95] = -100;
		key[96] = -23;
		key[97] = -97;
		key[98] = -45;
		key[99] = -113;
		key[100] = -13;
		key[101] = 13;
		key[102] = -73;
		key[103] = -120;
		key[104] = -73;
		key[105] = -6;
		key[106] = -72;
		key[107] = -64;
		key[108] = -77;
		key[109] = -71;
		key[110] = -86;
		key[111] = -61;
		key[112] = -11;
		key[113] = -42;
		key[114] = -9;
		key[115] = -5;
		key[116] = -15;
		key[117] = -40;
		key[118] = -73;
		key[119] = -28;

		return decodeTextWithDecrypt(data, key, "");
	}

	/**
	 * The result is built the same way as decodeText: non-negative key entries place the matching
	 * data bytes, other positions stay spaces, and the default-charset string is trimmed.
	 */
	private static String decodeTextWithDecrypt(byte[] data, byte[] key, String decrypt) {
		byte[] newdata = new byte[data.length];
		Arrays.fill(newdata, (byte) 32);
		for (int i = 0; i < key.length; i++) {
			if ((key[i] & 0x80) < 128) {
				newdata[key[i]] = data[i];
			}
		}
		return new String(newdata).trim();
	}

}
