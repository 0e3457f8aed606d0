/*
 * Runs delayed, randomly timed checks of a stored license. A scheduled task compares a supplied
 * public key with the stored one, verifies the stored signature over license text built from
 * DAQUtils data, and checks that the stored service date has not passed. The three chance methods
 * count calls and, at most once per counting cycle at a randomly chosen call, schedule a check one
 * second out; the verifyOnce overloads schedule one directly. All checks run on one shared Timer
 * thread through processVerify. The names passed to the JCA lookups and the printed messages are
 * rebuilt at run time by placing each byte of a data table at the position named by a matching key
 * table.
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

/**
 * Every member is static, so callers use the class without an instance. Its static initializers
 * run in text order, so every byte table is built before the counters, the timer and any method
 * can use them.
 */
public class LicenseManager6 {
	/**
	 * Data table that restoreData rearranges with algorithmKey to form the KeyFactory algorithm
	 * name.
	 */
	private static final byte[] alphabet = {83, 82, -10, -124, 65, -67, -84, -118, -126, -14, -90, -66, -66, -86, -58,
			-4, -107, -75, -77, -36, -44, -31, -115, -36, -108, -24, -4, -83, -116, -43, -42, -11, -93, -92, -30, -116,
			-10, -92, -76, -37, -98, -27, -44, -34, -117, -82, -112, -13, -28, -75, -86, -13, -22, -7, -53, -72, -98,
			-106, -8, -30, -73, -67, -51, -83, -53, -7, -95, -32, -13, -66, -82, -5, -35, -59, -10, -14, -46, -81, -36,
			-89, -91, -104, -120, -115, -96, -59, -69, -119, -33, -57, -13, -28, -17, -126, -111, -81, -3, -51, -36,
			-51, -84, -44, -117, -41, -12, -81, -60, -43, -64, -20, -15, -2, -82, -100, -75, -124, -125, -91, -97, -88,
			-12, -24, -4, -107, -21, -61, -17, -104, -107, -65, -97, -97, -36, -16, -26, -126, -59, -69, -5, -34, -17,
			-40, -19, -28, -11, -92, -55, -121, -39, -103, -59, -118, -28, -128, -80, -124, -56, -2, -7, -50, -35, -61,
			-28, -77, -51, -99, -53, -110, -39, -109, -92, -82, -27, -53, -58, -51, -78, -116, -16, -34};

	/**
	 * Position table for alphabet: entry i gives the output index of alphabet[i], and a negative
	 * entry drops that byte.
	 */
	private static final byte[] algorithmKey;

	static {
		// Sized at 180, so the restore loop visits alphabet indices 0 to 179. Entries not assigned
		// below keep Java's default of 0 and so send their alphabet byte to output index 0.
		algorithmKey = new byte[180];
		// Index 0 sends alphabet[0] to output index 1, while the unset index 1 keeps 0 and sends
		// alphabet[1] to output index 0, so the first two bytes trade places.
		algorithmKey[0] = 1;
		// Negative values mark bytes that restoreData skips: -42 sign-extends to an int whose &
		// 0x80 is 128, which fails the < 128 test, so alphabet[2] is left out.
		algorithmKey[2] = -42;
		algorithmKey[3] = -65;
		algorithmKey[4] = 2;
		algorithmKey[5] = -35;
		algorithmKey[6] = -14;
		algorithmKey[7] = -83;
		algorithmKey[8] = -59;
		algorithmKey[9] = -87;
		algorithmKey[10] = -21;
		algorithmKey[11] = -12;
		algorithmKey[12] = -5;
		algorithmKey[13] = -77;
		algorithmKey[14] = -38;
		algorithmKey[15] = -93;
		algorithmKey[16] = -101;
		algorithmKey[17] = -110;
		algorithmKey[18] = -125;
		algorithmKey[19] = -128;
		algorithmKey[20] = -2;
		algorithmKey[21] = -37;
		algorithmKey[22] = -40;
		algorithmKey[23] = -81;
		algorithmKey[24] = -90;
		algorithmKey[25] = -96;
		algorithmKey[26] = -75;
		algorithmKey[27] = -15;
		algorithmKey[28] = -73;
		algorithmKey[29] = -57;
		algorithmKey[30] = -103;
		algorithmKey[31] = -47;
		algorithmKey[32] = -50;
		algorithmKey[33] = -14;
		algorithmKey[34] = -32;
		algorithmKey[35] = -94;
		algorithmKey[36] = -33;
		algorithmKey[37] = -116;
		algorithmKey[38] = -39;
		algorithmKey[39] = -11;
		algorithmKey[40] = -49;
		algorithmKey[41] = -6;
		algorithmKey[42] = -63;
		algorithmKey[43] = -104;
		algorithmKey[44] = -8;
		algorithmKey[45] = -26;
		algorithmKey[46] = -55;
		algorithmKey[47] = -88;
		algorithmKey[48] = -44;
		algorithmKey[49] = -47;
		algorithmKey[50] = -57;
		algorithmKey[51] = -62;
		algorithmKey[52] = -88;
		algorithmKey[53] = -58;
		algorithmKey[54] = -79;
		algorithmKey[55] = -90;
		algorithmKey[56] = -70;
		algorithmKey[57] = -16;
		algorithmKey[58] = -40;
		algorithmKey[59] = -85;
		algorithmKey[60] = -127;
		algorithmKey[61] = -50;
		algorithmKey[62] = -57;
		algorithmKey[63] = -88;
		algorithmKey[64] = -36;
		algorithmKey[65] = -18;
		algorithmKey[66] = -60;
		algorithmKey[67] = -52;
		algorithmKey[68] = -98;
		algorithmKey[69] = -114;
		algorithmKey[70] = -123;
		algorithmKey[71] = -97;
		algorithmKey[72] = -71;
		algorithmKey[73] = -10;
		algorithmKey[74] = -99;
		algorithmKey[75] = -61;
		algorithmKey[76] = -67;
		algorithmKey[77] = -40;
		algorithmKey[78] = -35;
		algorithmKey[79] = -61;
		algorithmKey[80] = -5;
		algorithmKey[81] = -87;
		algorithmKey[82] = -34;
		algorithmKey[83] = -8;
		algorithmKey[84] = -72;
		algorithmKey[85] = -53;
		algorithmKey[86] = -96;
		algorithmKey[87] = -60;
		algorithmKey[88] = -72;
		algorithmKey[89] = -78;
		algorithmKey[90] = -17;
		algorithmKey[91] = -93;
		algorithmKey[92] = -28;
		algorithmKey[93] = -68;
		algorithmKey[94] = -92;
		algorithmKey[95] = -28;
		algorithmKey[96] = -106;
		algorithmKey[97] = -22;
		algorithmKey[98] = -37;
		algorithmKey[99] = -45;
		algorithmKey[100] = -113;
		algorithmKey[101] = -8;
		algorithmKey[102] = -106;
		algorithmKey[103] = -117;
		algorithmKey[104] = -78;
		algorithmKey[105] = -101;
		algorithmKey[106] = -61;
		algorithmKey[107] = -103;
		algorithmKey[108] = -60;
		algorithmKey[109] = -110;
		algorithmKey[110] = -122;
		algorithmKey[111] = -17;
		algorithmKey[112] = -89;
		algorithmKey[113] = -14;
		algorithmKey[114] = -63;
		algorithmKey[115] = -73;
		algorithmKey[116] = -118;
		algorithmKey[117] = -69;
		algorithmKey[118] = -66;
		algorithmKey[119] = -88;
		algorithmKey[120] = -34;
		algorithmKey[121] = -97;
		algorithmKey[122] = -52;
		algorithmKey[123] = -12;
		algorithmKey[124] = -57;
		algorithmKey[125] = -63;
		algorithmKey[126] = -7;
		algorithmKey[127] = -103;
		algorithmKey[128] = -14;
		algorithmKey[129] = -19;
		algorithmKey[130] = -21;
		algorithmKey[131] = -27;
		algorithmKey[132] = -75;
		algorithmKey[133] = -86;
		algorithmKey[134] = -60;
		algorithmKey[135] = -23;
		algorithmKey[136] = -49;
		algorithmKey[137] = -12;
		algorithmKey[138] = -110;
		algorithmKey[139] = -34;
		algorithmKey[140] = -94;
		algorithmKey[141] = -110;
		algorithmKey[142] = -100;
		algorithmKey[143] = -13;
		algorithmKey[144] = -68;
		algorithmKey[145] = -96;
		algorithmKey[146] = -78;
		algorithmKey[147] = -92;
		algorithmKey[148] = -51;
		algorithmKey[149] = -111;
		algorithmKey[150] = -75;
		algorithmKey[151] = -59;
		algorithmKey[152] = -128;
		algorithmKey[153] = -111;
		algorithmKey[154] = -60;
		algorithmKey[155] = -81;
		algorithmKey[156] = -107;
		algorithmKey[157] = -123;
		algorithmKey[158] = -17;
		algorithmKey[159] = -81;
		algorithmKey[160] = -91;
		algorithmKey[161] = -38;
		algorithmKey[162] = -89;
		algorithmKey[163] = -92;
		algorithmKey[164] = -8;
		algorithmKey[165] = -122;
		algorithmKey[166] = -79;
		algorithmKey[167] = -118;
		algorithmKey[168] = -33;
		algorithmKey[169] = -107;
		algorithmKey[170] = -39;
		algorithmKey[171] = -122;
		algorithmKey[172] = -126;
		algorithmKey[173] = -94;
		algorithmKey[174] = -82;
		algorithmKey[175] = -127;
		algorithmKey[176] = -32;
		algorithmKey[177] = -128;
		algorithmKey[178] = -18;
		algorithmKey[179] = -62;
	}

	/**
	 * Data table that restoreData3 rearranges with signatureKey into the Signature algorithm name;
	 * it holds 26 bytes, the same count as signatureKey.
	 */
	private static final byte[] signatureData = {104, 54, 65, 50, 105, 83, 119, 72, -12, -28, -53, 53, -47, 116, 82, 83,
			65, -17, -59, -26, -40, -122, -37, -126, -78, -96};
	/**
	 * Position table for signatureData, read the same way as algorithmKey.
	 */
	private static final byte[] signatureKey;

	static {
		// Index 5 is never assigned and stays 0, so signatureData[5] lands at output index 0.
		signatureKey = new byte[26];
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
	 * Data table that restoreData4 rearranges with charsetKey into the charset name used to turn
	 * the license text into bytes.
	 */
	private static final byte[] charsetData = {85, 45, 84, 70, -9, -125, 56, -54, -82, -102, -56, -116, -53, -48, -60,
			-100, -127, -65, -95, -122, -106, -42, -25, -88, -17, -50, -30, -118, -29, -41, -5, -67, -19, -17, -101,
			-58, -30, -83, -8, -50, -92, -58, -102, -110, -64, -103, -34, -23, -48, -33, -67, -13, -48, -55, -79, -40,
			-68, -59, -12, -20, -91, -48, -123, -12, -119, -10, -27, -124, -82, -63, -101, -42, -114, -58, -56, -118,
			-39, -76, -63, -54, -84, -6, -2, -126, -76, -5, -9, -95, -70, -127, -63, -34, -48, -106, -123, -26, -108,
			-105, -67, -48, -30, -83, -30, -117, -85, -9, -7, -20, -109, -40};
	/**
	 * Position table for charsetData; negative entries drop their byte.
	 */
	private static final byte[] charsetKey;

	static {
		// Index 0 is never assigned and stays 0, so charsetData[0] goes to output index 0.
		charsetKey = new byte[110];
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
	 * Data table restored by restoreData2 with messageKey into the line printed before lnp when
	 * the keys differ or the check fails.
	 */
	private static final byte[] messageData = {99, 110, 97, 42, 101, 42, 108, 42, 115, -113, 115, -11, 108, -3, -70,
			101, -11, -19, -69, -63, -84, 105, 105, 100, 42, 42, -36, -55, 42, -67, -55, -99, -114, 105, 118, -71, 32,
			-109, 33, 42, -95, -64, -44, -23, -114, -35, -46, 42, -62, -17, 105, -75, 42, -101, 42, -17, -67, -52, -23,
			-75, -72, -54, -3, -98, -82, -19, -88, -21, -118, -31, -7, -125, -54, 110, -106, -81, -65, -65, -11, -65,
			42, -27, 32, -93, -67, -31, -81, -103, -81, -17, -17, -78, -122, -101, -122, -64, -2, -31, -115, -26, -46,
			-4, -107, -16, -2, -7, -60, -125, -54, -68, -72, -94, -23, -36, -7, -18, -98, -25, -36, -38, -13, -111, -3,
			-41, -67, -126, -26, -18, -57, -61, -59, -79, -74, -61, 42, -103, -73, -109, -44, -38, -90, -56, -34, -37,
			-111, -119, -11, -65, -109, -14};
	/**
	 * Position table for messageData.
	 */
	private static final byte[] messageKey;

	static {
		// Every index from 0 to 149 except 134 is assigned below; 134 keeps 0 and sends
		// messageData[134] to output index 0.
		messageKey = new byte[150];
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
	 * Data table restored by restoreData4 with errorKey into the line printed from the catch block
	 * of processVerify.
	 */
	private static final byte[] errorData = {42, 42, 99, 42, 42, 42, -99, 111, 101, 42, 33, -43, 110, 116, -18, 101,
			-45, -87, 105, -4, 99, 101, -76, 110, 108, 120, 42, -88, 42, -19, -99, -30, 101, -82, -72, -88, -107, -118,
			-127, -8, -100, -90, 42, -9, -47, 115, -39, -114, -89, -84, -34, 105, -42, 32, -56, -2, -31, -95, -25, 42,
			-50, -54, -56, -85, -14, -81, -59, -49, -6, -86, -85, -62, -37, -121, -5, -19, -80, -9, -46, -79, -47, -32,
			-53, 42, -45, -31, -123, -88, -83, -52, -118, -96, -88, -115, -68, -66, -67, 112, -30, -110, -34, -67, -115,
			-25, -101, -26, -88, -124, -112, -59, -55, -6, -90, -7, -48, -74, -44, -66, -80, -112, -83, -94, 42, -22,
			-4, -88, -52, -94, -84, -19, -106, -53, -58, -90, -79, -30, -49, -24, -72, -56, -24, -97, -56, -68, -125,
			-99, -71, -39, -118, -115};
	/**
	 * Position table for errorData.
	 */
	private static final byte[] errorKey;

	static {
		// errorKey[42] is never assigned and stays 0, so errorData[42] lands at output index 0.
		errorKey = new byte[150];
		errorKey[0] = 25;
		errorKey[1] = 29;
		errorKey[2] = 8;
		errorKey[3] = 26;
		errorKey[4] = 3;
		errorKey[5] = 4;
		errorKey[6] = -33;
		errorKey[7] = 21;
		errorKey[8] = 12;
		errorKey[9] = 2;
		errorKey[10] = 23;
		errorKey[11] = -48;
		errorKey[12] = 22;
		errorKey[13] = 19;
		errorKey[14] = -93;
		errorKey[15] = 9;
		errorKey[16] = -8;
		errorKey[17] = -42;
		errorKey[18] = 20;
		errorKey[19] = -80;
		errorKey[20] = 16;
		errorKey[21] = 14;
		errorKey[22] = -49;
		errorKey[23] = 10;
		errorKey[24] = 6;
		errorKey[25] = 15;
		errorKey[26] = 5;
		errorKey[27] = -52;
		errorKey[28] = 1;
		errorKey[29] = -82;
		errorKey[30] = -101;
		errorKey[31] = -42;
		errorKey[32] = 17;
		errorKey[33] = -25;
		errorKey[34] = -80;
		errorKey[35] = -83;
		errorKey[36] = -28;
		errorKey[37] = -55;
		errorKey[38] = -27;
		errorKey[39] = -96;
		errorKey[40] = -68;
		errorKey[41] = -84;
		errorKey[43] = -88;
		errorKey[44] = -42;
		errorKey[45] = 11;
		errorKey[46] = -5;
		errorKey[47] = -3;
		errorKey[48] = -114;
		errorKey[49] = -41;
		errorKey[50] = -83;
		errorKey[51] = 7;
		errorKey[52] = -80;
		errorKey[53] = 13;
		errorKey[54] = -82;
		errorKey[55] = -69;
		errorKey[56] = -36;
		errorKey[57] = -45;
		errorKey[58] = -44;
		errorKey[59] = 24;
		errorKey[60] = -108;
		errorKey[61] = -78;
		errorKey[62] = -50;
		errorKey[63] = -110;
		errorKey[64] = -121;
		errorKey[65] = -14;
		errorKey[66] = -40;
		errorKey[67] = -71;
		errorKey[68] = -78;
		errorKey[69] = -32;
		errorKey[70] = -125;
		errorKey[71] = -59;
		errorKey[72] = -24;
		errorKey[73] = -14;
		errorKey[74] = -77;
		errorKey[75] = -6;
		errorKey[76] = -97;
		errorKey[77] = -26;
		errorKey[78] = -71;
		errorKey[79] = -37;
		errorKey[80] = -103;
		errorKey[81] = -16;
		errorKey[82] = -116;
		errorKey[83] = 28;
		errorKey[84] = -32;
		errorKey[85] = -89;
		errorKey[86] = -49;
		errorKey[87] = -60;
		errorKey[88] = -18;
		errorKey[89] = -109;
		errorKey[90] = -39;
		errorKey[91] = -51;
		errorKey[92] = -75;
		errorKey[93] = -104;
		errorKey[94] = -19;
		errorKey[95] = -86;
		errorKey[96] = -54;
		errorKey[97] = 18;
		errorKey[98] = -100;
		errorKey[99] = -61;
		errorKey[100] = -41;
		errorKey[101] = -78;
		errorKey[102] = -46;
		errorKey[103] = -87;
		errorKey[104] = -7;
		errorKey[105] = -3;
		errorKey[106] = -61;
		errorKey[107] = -91;
		errorKey[108] = -93;
		errorKey[109] = -14;
		errorKey[110] = -87;
		errorKey[111] = -77;
		errorKey[112] = -128;
		errorKey[113] = -112;
		errorKey[114] = -78;
		errorKey[115] = -63;
		errorKey[116] = -94;
		errorKey[117] = -54;
		errorKey[118] = -73;
		errorKey[119] = -80;
		errorKey[120] = -75;
		errorKey[121] = -11;
		errorKey[122] = 27;
		errorKey[123] = -42;
		errorKey[124] = -87;
		errorKey[125] = -93;
		errorKey[126] = -90;
		errorKey[127] = -103;
		errorKey[128] = -113;
		errorKey[129] = -80;
		errorKey[130] = -45;
		errorKey[131] = -119;
		errorKey[132] = -74;
		errorKey[133] = -49;
		errorKey[134] = -55;
		errorKey[135] = -23;
		errorKey[136] = -75;
		errorKey[137] = -106;
		errorKey[138] = -66;
		errorKey[139] = -24;
		errorKey[140] = -108;
		errorKey[141] = -56;
		errorKey[142] = -30;
		errorKey[143] = -85;
		errorKey[144] = -115;
		errorKey[145] = -57;
		errorKey[146] = -11;
		errorKey[147] = -87;
		errorKey[148] = -26;
		errorKey[149] = -8;
	}

	// ten minutes in milliseconds
	private static final long triggerDelay = 10 * 60 * 1000;
	/**
	 * Calls counted in the current cycle by verifyOnePercentChance; it runs from 0 up to 100.
	 */
	private static int counter;
	/**
	 * Calls counted in the current cycle by verifyOneTenThousandChance; it runs from 0 up to
	 * 10000.
	 */
	private static int counterTT;
	/**
	 * Calls counted in the current cycle by verifyOneThousandChance; it runs from 0 up to 1000.
	 */
	private static int counterThousand;
	/**
	 * Target call number for the hundred-call cycle, 0 to 99. A value of 0 never matches, because
	 * counter is incremented before the comparison, so that cycle schedules nothing.
	 */
	private static int random;
	/**
	 * Target call number for the ten-thousand-call cycle, 0 to 9999.
	 */
	private static int randomTenThousand;
	/**
	 * Target call number for the thousand-call cycle, 0 to 999.
	 */
	private static int randomThousand;
	static {
		// Counters start at 0, so the first call of the first cycle counts as call 1.
		counter = 0;
		counterTT = 0;
		counterThousand = 0;
		/* Can pick any number under 100 */
		random = (int) (100 * Math.random());
		/* Can pick any number under 10000 */
		randomTenThousand = (int) (10000 * Math.random());

		/* Can pick any number under 1000 */
		randomThousand = (int) (1000 * Math.random());
	}
	/*
	 * Daemon timer that runs the scheduled one-shot verification tasks
	 */
	private static final Timer timer = new Timer(true);

	/**
	 * Schedules one check on the shared timer after a random delay and returns at once. 15*60*1000
	 * is 900000 ms, so a Math.random() value in [0,1) gives 0 to 899999 ms; for example, 0.5 gives
	 * 450000 ms. Because the timer thread is a daemon, a pending check is dropped if the JVM exits
	 * first.
	 */
	public static void verifyOnce(final byte[] pubKey, final Object lnp) {
		// Each call adds its own one-shot task, and nothing cancels or merges tasks, so repeated
		// calls queue repeated checks.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The task captures the array reference, so changes made to the pubKey contents
				// before the task runs are seen by the check.
				processVerify(pubKey, lnp);
			}
		}, (int) (15 * 60 * 1000 * Math.random()));
	}

	/**
	 * Schedules one check second seconds from now. Multiplying by 1000L makes the product a long,
	 * so large second values do not overflow int. A negative second makes Timer.schedule throw
	 * IllegalArgumentException.
	 */
	public static void verifyOnce(final int second, final byte[] pubKey, final Object lnp) {
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				processVerify(pubKey, lnp);
			}
		}, second * 1000L);
	}

	/**
	 * Call this once per event to be sampled. counter rises by one per call, and the call that
	 * brings it to random schedules a check one second later; for example, with random at 37 the
	 * 37th call of the cycle schedules it. After counter reaches 100, the next call only draws a
	 * new target and resets, so a cycle spans 101 calls.
	 */
	public static void verifyOnePercentChance(final byte[] pubKey, final Object lnp) {
		if (counter < 100) {
			counter++;
			// Matching on equality means a target is hit at most once before the reset.
			if (counter == random) {
				verifyOnce(1, pubKey, lnp);
			}
		} else {
			/* Again can pick any number under 100 */
			random = (int) (100 * Math.random());
			// This reset does not count the current call as call 1, which is why the cycle is one
			// call longer than the counter range.
			counter = 0;
		}

	}

	/**
	 * Same scheme as verifyOnePercentChance with a 1000-call counter. For example, with
	 * randomThousand at 640 the 640th call schedules the check, and a full cycle spans 1001 calls.
	 */
	public static void verifyOneThousandChance(final byte[] pubKey, final Object lnp) {
		if (counterThousand < 1000) {
			counterThousand++;
			if (counterThousand == randomThousand) {
				verifyOnce(1, pubKey, lnp);
			}
		} else {
			/* Again can pick any number under 1000 */
			randomThousand = (int) (1000 * Math.random());
			// The reset call itself is not counted, as in the hundred-call version.
			counterThousand = 0;
		}

	}

	/**
	 * Same scheme with a 10000-call counter. For example, with randomTenThousand at 2500 the
	 * 2500th call schedules the check, and a full cycle spans 10001 calls.
	 */
	public static void verifyOneTenThousandChance(final byte[] pubKey, final Object lnp) {
		if (counterTT < 10000) {
			counterTT++;
			if (counterTT == randomTenThousand) {
				verifyOnce(1, pubKey, lnp);
			}
		} else {
			/* Again can pick any number under 10k */
			randomTenThousand = (int) (10000 * Math.random());
			// The reset call itself is not counted, as in the other chance methods.
			counterTT = 0;
		}

	}

	/**
	 * Runs on the timer thread for every scheduled check. Being static synchronized, it locks the
	 * class, so two checks never overlap. Results are reported only by printing; nothing is
	 * returned, and any Exception is caught below.
	 */
	private static synchronized void processVerify(final byte[] pubKey, final Object lnp) {
		try {
			// Stored public key from LicenseUtils. This key, not the pubKey argument, is the one
			// used for signature verification below.
			final byte[] prevPubKey = LicenseUtils.getPubKey();
			// Both keys are compared as their Base64 text, so arrays with equal contents count as
			// a match.
			final String str1 = new String(UTBase64.encode(pubKey));
			final String str2 = new String(UTBase64.encode(prevPubKey));
			// A mismatch prints the restored message and lnp, then still goes on to verify the
			// stored license.
			if (!str1.equals(str2)) {
				System.out.println(restoreData2(messageData, messageKey, alphabet));
				System.out.print(lnp);
			}
			// The stored key bytes are read as an X.509 SubjectPublicKeyInfo encoding; bytes in
			// another form make generatePublic throw InvalidKeySpecException, which ends in the
			// catch block.
			final X509EncodedKeySpec ppk = new X509EncodedKeySpec(prevPubKey);
			// The algorithm name comes from restoreData over alphabet and algorithmKey; an unknown
			// name throws NoSuchAlgorithmException.
			final KeyFactory keyFactory = KeyFactory.getInstance(restoreData(alphabet, algorithmKey));
			final PublicKey pubkey = keyFactory.generatePublic(ppk);
			// The signature algorithm name is rebuilt by restoreData3 from signatureData and
			// signatureKey.
			final Signature signatureChecker = Signature
					.getInstance(restoreData3(signatureData, alphabet, signatureKey));
			// initVerify has to come before update and verify, or the Signature object throws
			// SignatureException.
			signatureChecker.initVerify(pubkey);
			// The signed message is the license text that LicenseUtils builds from
			// DAQUtils.getDAQ(), encoded with the charset named by charsetData and charsetKey; an
			// unsupported name throws UnsupportedEncodingException.
			signatureChecker.update(
					LicenseUtils.licenseText(DAQUtils.getDAQ()).getBytes(restoreData4(charsetData, charsetKey)));

			// The first 8 bytes of the stored service date become a long that is compared with
			// System.currentTimeMillis(), so it is taken as epoch milliseconds.
			final long serviceDateMillis = BaseUtils.byteArrayToLong(LicenseUtils.getServiceDate(), 0, 8);

			// Fails when the stored signature does not verify or the service date is earlier than
			// now. For example, a date 1000 ms ahead of now passes, and one 1 ms behind fails.
			// verify returns false for a wrong signature but throws SignatureException for
			// malformed bytes, which goes to the catch block.
			if (!signatureChecker.verify(LicenseUtils.getSignature())
					|| serviceDateMillis < System.currentTimeMillis()) {
				System.out.println(restoreData2(messageData, messageKey, alphabet));
				// Sleeps ten minutes before printing lnp. This holds the single timer thread, so
				// other scheduled checks wait, and it holds the class lock. An interrupt here ends
				// in the catch block.
				Thread.sleep(triggerDelay);
				System.out.print(lnp);
			}

		} catch (final Exception e) {
			// Any exception above, from key parsing, lookups, encoding or the sleep, prints the
			// restored error text followed by lnp.
			System.out.println(restoreData4(errorData, errorKey));
			// print adds no line break after lnp's text, and a null lnp prints as null.
			System.out.print(lnp);
			
		}
	}

	// Places each data byte at the position named by its key byte; negative key bytes are skipped
	private static String restoreData(final byte[] data, final byte[] key) {
		// Output starts as all spaces and has the same length as data. Positions that no key byte
		// names stay spaces, and trim() removes those at the ends.
		final byte[] newdata = new byte[data.length];
		Arrays.fill(newdata, (byte) ' ');
		// Precondition: for every i with key[i] at least 0, both i and key[i] must be below
		// data.length, or an ArrayIndexOutOfBoundsException is thrown. For example, data {x,y,z}
		// with key {2,0,-1} puts x at 2 and y at 0 and skips z, giving "y x" after trimming.
		for (int i = 0; i < key.length; i++) {
			// Promotion to int sign-extends the byte, so & 0x80 yields 128 for any negative key
			// and 0 for keys 0 to 127; the test keeps only non-negative keys.
			if ((key[i] & 0x80) < 128) {
				// When two key entries share a value, the later one overwrites the earlier one.
				newdata[key[i]] = data[i];
			}
		}
		// new String decodes the bytes with the platform default charset.
		return new String(newdata).trim();
	}

	/**
	 * Places data[i] at output index key[i] exactly as restoreData does: negative keys are
	 * skipped, unnamed positions stay spaces, and the ends are trimmed.
	 */
	private static String restoreData2(final byte[] data, final byte[] key, final byte[] param) {
		final byte[] newdata = new byte[data.length];
		Arrays.fill(newdata, (byte) ' ');
		// Same bounds rule as restoreData: a non-negative key at or beyond data.length throws.
		for (int i = 0; i < key.length; i++) {
			if ((key[i] & 0x80) < 128) {
				newdata[key[i]] = data[i];
			}
		}
		return new String(newdata).trim();
	}

	/**
	 * Same placement as restoreData over data and key; this is the one used for the Signature
	 * algorithm name.
	 */
	private static String restoreData3(final byte[] data, final byte[] param, final byte[] key) {
		final byte[] newdata = new byte[data.length];
		Arrays.fill(newdata, (byte) ' ');
		// The loop runs over key.length, so data must be at least as long wherever a key byte is
		// non-negative.
		for (int i = 0; i < key.length; i++) {
			if ((key[i] & 0x80) < 128) {
				newdata[key[i]] = data[i];
			}
		}
		return new String(newdata).trim();
	}

	private static String fetchData() {
		final byte d[] = { 116, 97, 33, 103, 32, 121, 32, 111, 32, 65, -40, 114, 111, 117, -124, 110, -68, -21, 101,
				-124, -52, -24, 108, -35, 32, -41, 108, -15, -86, -42, -35, -81, -79, -60, -32, -111, -38, 114, -62, -46,
				-111, -10, -74, -117, -106, -46, -43, -85, -37, -17, -24, -81, -56, -15, -8, -85, 119, -45, -105, -84,
				104, -38, -56, -91, -38, -79, -68, -46, -96, -65, -47, -42, -69, -40, -33, -55, -31, -26, -120, -87, -113,
				-127, -70, -120, -78, -64, -108, -106, -68, -127, -21, -72, -94, -120, -39, -27, -71, -80, -117, -13,
				-113, 105, -67, -120, -15, -46, -89, -8, -70, -123, -15, -85, -85, -103, -5, -69, -49, -6, -65, -109 };
		final byte k[] = new byte[120];
		k[0] = 16;
		k[1] = 8;
		k[2] = 21;
		k[3] = 14;
		k[4] = 7;
		k[5] = 4;
		k[6] = 11;
		k[7] = 19;
		k[8] = 3;
		k[10] = -125;
		k[11] = 1;
		k[12] = 5;
		k[13] = 6;
		k[14] = -58;
		k[15] = 18;
		k[16] = -17;
		k[17] = -60;
		k[18] = 2;
		k[19] = -14;
		k[20] = -33;
		k[21] = -110;
		k[22] = 9;
		k[23] = -91;
		k[24] = 17;
		k[25] = -113;
		k[26] = 10;
		k[27] = -35;
		k[28] = -59;
		k[29] = -44;
		k[30] = -88;
		k[31] = -97;
		k[32] = -120;
		k[33] = -14;
		k[34] = -72;
		k[35] = -113;
		k[36] = -100;
		k[37] = 12;
		k[38] = -50;
		k[39] = -127;
		k[40] = -29;
		k[41] = -90;
		k[42] = -13;
		k[43] = -5;
		k[44] = -102;
		k[45] = -16;
		k[46] = -101;
		k[47] = -111;
		k[48] = -77;
		k[49] = -109;
		k[50] = -100;
		k[51] = -65;
		k[52] = -83;
		k[53] = -70;
		k[54] = -109;
		k[55] = -24;
		k[56] = 20;
		k[57] = -33;
		k[58] = -4;
		k[59] = -91;
		k[60] = 15;
		k[61] = -38;
		k[62] = -34;
		k[63] = -123;
		k[64] = -122;
		k[65] = -13;
		k[66] = -101;
		k[67] = -91;
		k[68] = -64;
		k[69] = -110;
		k[70] = -97;
		k[71] = -78;
		k[72] = -68;
		k[73] = -39;
		k[74] = -20;
		k[75] = -100;
		k[76] = -31;
		k[77] = -67;
		k[78] = -125;
		k[79] = -41;
		k[80] = -87;
		k[81] = -20;
		k[82] = -91;
		k[83] = -86;
		k[84] = -118;
		k[85] = -34;
		k[86] = -39;
		k[87] = -123;
		k[88] = -62;
		k[89] = -28;
		k[90] = -100;
		k[91] = -5;
		k[92] = -115;
		k[93] = -55;
		k[94] = -43;
		k[95] = -100;
		k[96] = -23;
		k[97] = -97;
		k[98] = -45;
		k[99] = -113;
		k[100] = -13;
		k[101] = 13;
		k[102] = -73;
		k[103] = -120;
		k[104] = -73;
		k[105] = -6;
		k[106] = -72;
		k[107] = -64;
		k[108] = -77;
		k[109] = -71;
		k[110] = -86;
		k[111] = -61;
		k[112] = -11;
		k[113] = -42;
		k[114] = -9;
		k[115] = -5;
		k[116] = -15;
		k[117] = -40;
		k[118] = -73;
		k[119] = -28;
		return restoreData5(d, k, "");
	}

	private static String fetchData2() {
		final byte d[] = { 116, 97, 33, 103, 32, 121, 32, 111, 32, 65, -40, 114, 111, 117, -124, 110, -68, -21, 101,
				-124, -52, -24, 108, -35, 32, -41, 108, -15, -86, -42, -35, -81, -79, -60, -32, -111, -38, 114, -62, -46,
				-111, -10, -74, -117, -106, -46, -43, -85, -37, -17, -24, -81, -56, -15, -8, -85, 119, -45, -105, -84,
				104, -38, -56, -91, -38, -79, -68, -46, -96, -65, -47, -42, -69, -40, -33, -55, -31, -26, -120, -87, -113,
				-127, -70, -120, -78, -64, -108, -106, -68, -127, -21, -72, -94, -120, -39, -27, -71, -80, -117, -13,
				-113, 105, -67, -120, -15, -46, -89, -8, -70, -123, -15, -85, -85, -103, -5, -69, -49, -6, -65, -109 };
		final byte k[] = new byte[120];
		k[0] = 16;
		k[1] = 8;
		k[2] = 21;
		k[3] = 14;
		k[4] = 7;
		k[5] = 4;
		k[6] = 11;
		k[7] = 19;
		k[8] = 3;
		k[10] = -125;
		k[11] = 1;
		k[12] = 5;
		k[13] = 6;
		k[14] = -58;
		k[15] = 18;
		k[16] = -17;
		k[17] = -60;
		k[18] = 2;
		k[19] = -14;
		k[20] = -33;
		k[21] = -110;
		k[22] = 9;
		k[23] = -91;
		k[24] = 17;
		k[25] = -113;
		k[26] = 10;
		k[27] = -35;
		k[28] = -59;
		k[29] = -44;
		k[30] = -88;
		k[31] = -97;
		k[32] = -120;
		k[33] = -14;
		k[34] = -72;
		k[35] = -113;
		k[36] = -100;
		k[37] = 12;
		k[38] = -50;
		k[39] = -127;
		k[40] = -29;
		k[41] = -90;
		k[42] = -13;
		k[43] = -5;
		k[44] = -102;
		k[45] = -16;
		k[46] = -101;
		k[47] = -111;
		k[48] = -77;
		k[49] = -109;
		k[50] = -100;
		k[51] = -65;
		k[52] = -83;
		k[53] = -70;
		k[54] = -109;
		k[55] = -24;
		k[56] = 20;
		k[57] = -33;
		k[58] = -4;
		k[59] = -91;
		k[60] = 15;
		k[61] = -38;
		k[62] = -34;
		k[63] = -123;
		k[64] = -122;
		k[65] = -13;
		k[66] = -101;
		k[67] = -91;
		k[68] = -64;
		k[69] = -110;
		k[70] = -97;
		k[71] = -78;
		k[72] = -68;
		k[73] = -39;
		k[74] = -20;
		k[75] = -100;
		k[76] = -31;
		k[77] = -67;
		k[78] = -125;
		k[79] = -41;
		k[80] = -87;
		k[81] = -20;
		k[82] = -91;
		k[83] = -86;
		k[84] = -118;
		k[85] = -34;
		k[86] = -39;
		k[87] = -123;
		k[88] = -62;
		k[89] = -28;
		k[90] = -100;
		k[91] = -5;
		k[92] = -115;
		k[93] = -55;
		k[94] = -43;
		k[95] = -100;
		k[96] = -23;
		k[97] = -97;
		k[98] = -45;
		k[99] = -113;
		k[100] = -13;
		k[101] = 13;
		k[102] = -73;
		k[103] = -120;
		k[104] = -73;
		k[105] = -6;
		k[106] = -72;
		k[107] = -64;
		k[108] = -77;
		k[109] = -71;
		k[110] = -86;
		k[111] = -61;
		k[112] = -11;
		k[113] = -42;
		k[114] = -9;
		k[115] = -5;
		k[116] = -15;
		k[117] = -40;
		k[118] = -73;
		k[119] = -28;
		return restoreData5(d, k, "");
	}

	private static String fetchData3() {
		final byte d[] = { 116, 97, 33, 103, 32, 121, 32, 111, 32, 65, -40, 114, 111, 117, -124, 110, -68, -21, 101,
				-124, -52, -24, 108, -35, 32, -41, 108, -15, -86, -42, -35, -81, -79, -60, -32, -111, -38, 114, -62, -46,
				-111, -10, -74, -117, -106, -46, -43, -85, -37, -17, -24, -81, -56, -15, -8, -85, 119, -45, -105, -84,
				104, -38, -56, -91, -38, -79, -68, -46, -96, -65, -47, -42, -69, -40, -33, -55, -31, -26, -120, -87, -113,
				-127, -70, -120, -78, -64, -108, -106, -68, -127, -21, -72, -94, -120, -39, -27, -71, -80, -117, -13,
				-113, 105, -67, -120, -15, -46, -89, -8, -70, -123, -15, -85, -85, -103, -5, -69, -49, -6, -65, -109 };
		final byte k[] = new byte[120];
		k[0] = 16;
		k[1] = 8;
		k[2] = 21;
		k[3] = 14;
		k[4] = 7;
		k[5] = 4;
		k[6] = 11;
		k[7] = 19;
		k[8] = 3;
		k[10] = -125;
		k[11] = 1;
		k[12] = 5;
		k[13] = 6;
		k[14] = -58;
		k[15] = 18;
		k[16] = -17;
		k[17] = -60;
		k[18] = 2;
		k[19] = -14;
		k[20] = -33;
		k[21] = -110;
		k[22] = 9;
		k[23] = -91;
		k[24] = 17;
		k[25] = -113;
		k[26] = 10;
		k[27] = -35;
		k[28] = -59;
		k[29] = -44;
		k[30] = -88;
		k[31] = -97;
		k[32] = -120;
		k[33] = -14;
		k[34] = -72;
		k[35] = -113;
		k[36] = -100;
		k[37] = 12;
		k[38] = -50;
		k[39] = -127;
		k[40] = -29;
		k[41] = -90;
		k[42] = -13;
		k[43] = -5;
		k[44] = -102;
		k[45] = -16;
		k[46] = -101;
		k[47] = -111;
		k[48] = -77;
		k[49] = -109;
		k[50] = -100;
		k[51] = -65;
		k[52] = -83;
		k[53] = -70;
		k[54] = -109;
		k[55] = -24;
		k[56] = 20;
		k[57] = -33;
		k[58] = -4;
		k[59] = -91;
		k[60] = 15;
		k[61] = -38;
		k[62] = -34;
		k[63] = -123;
		k[64] = -122;
		k[65] = -13;
		k[66] = -101;
		k[67] = -91;
		k[68] = -64;
		k[69] = -110;
		k[70] = -97;
		k[71] = -78;
		k[72] = -68;
		k[73] = -39;
		k[74] = -20;
		k[75] = -100;
		k[76] = -31;
		k[77] = -67;
		k[78] = -125;
		k[79] = -41;
		k[80] = -87;
		k[81] = -20;
		k[82] = -91;
		k[83] = -86;
		k[84] = -118;
		k[85] = -34;
		k[86] = -39;
		k[87] = -123;
		k[88] = -62;
		k[89] = -28;
		k[90] = -100;
		k[91] = -5;
		k[92] = -115;
		k[93] = -55;
		k[94] = -43;
		k[95] = -100;
		k[96] = -23;
		k[97] = -97;
		k[98] = -45;
		k[99] = -113;
		k[100] = -13;
		k[101] = 13;
		k[102] = -73;
		k[103] = -120;
		k[104] = -73;
		k[105] = -6;
		k[106] = -72;
		k[107] = -64;
		k[108] = -77;
		k[109] = -71;
		k[110] = -86;
		k[111] = -61;
		k[112] = -11;
		k[113] = -42;
		k[114] = -9;
		k[115] = -5;
		k[116] = -15;
		k[117] = -40;
		k[118] = -73;
		k[119] = -28;
		return restoreData5(d, k, "");
	}

	/**
	 * Same placement as restoreData; processVerify uses it for the charset name and for the error
	 * text.
	 */
	private static String restoreData4(final byte[] data, final byte[] key) {
		final byte[] newdata = new byte[data.length];
		Arrays.fill(newdata, (byte) ' ');
		// Each non-negative key byte moves its data byte to that index; negative ones leave the
		// space in place.
		for (int i = 0; i < key.length; i++) {
			if ((key[i] & 0x80) < 128) {
				newdata[key[i]] = data[i];
			}
		}
		// trim() drops the padding spaces at both ends, so a table whose keys name only low
		// indices gives a short string.
		return new String(newdata).trim();
	}

	/**
	 * Same placement scheme again: data[i] goes to index key[i] for non-negative keys, and the
	 * rest stays spaces.
	 */
	private static String restoreData5(final byte[] data, final byte[] key, final String decrypt) {
		final byte[] newdata = new byte[data.length];
		Arrays.fill(newdata, (byte) ' ');
		for (int i = 0; i < key.length; i++) {
			// A negative key byte fails this test because its sign bit survives the & 0x80 mask.
			if ((key[i] & 0x80) < 128) {
				newdata[key[i]] = data[i];
			}
		}
		// The result is decoded with the default charset and trimmed, as in the other restore
		// methods.
		return new String(newdata).trim();
	}
}
