/*
 * Loads the license code from LicenseConfig when the class initializes and splits it into
 * signature, service date and public key bytes, which are kept in static fields and returned by
 * getters. licenseText walks the license info map and writes each name, a separator, the value and
 * a terminator. The separator and terminator come from paired byte tables rebuilt by the same
 * placement routine as BaseUtils. It then adds an extra text when the expiry date is not in the
 * future, and ends with the machine info. Static initializers run in textual order, so every table
 * is filled before the decoding block runs.
 */
package com.selrivia.license.util;

import com.selrivia.license.conf.LicenseConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import uw.util.ByteArrayUtils;

public class LicenseUtils {

	/**
	 * These three fields stay null if the code is null or decoding throws before they are
	 * assigned.
	 */
	private static byte[] pubKey;
	private static byte[] signature;
	private static byte[] serviceDate;

	/**
	 * Data bytes for the date pattern that licenseText gives to SimpleDateFormat. P_22 gives each
	 * byte's target index.
	 */
	private final static byte[] P_21 = { 77, 45, 77, 104, 32, 100, 121, -33,
			58, 121, 115, 115, -20, -93, 121, -127, 100, -47, -113, -46, -33,
			-98, 109, -13, 109, -27, -50, -79, -32, -49, -59, -25, -108, -74,
			121, 45, 58, -124, -16, -34, -92, -112, -78, -67, -60, -73, 104,
			-123, -8, -118, -55, -105, -34, -90, -84, -20, -104, -73, -118, -61,
			-108, -80, -109, -39, -37, -125, -86, -68, -30, -47, -64, -90, -108,
			-86, -71, -16, -47, -54, -93, -124, -60, -120, -39, -88, -110, -49,
			-27, -118, -116, -109, -86, -12, -62, -74, -117, -103, -42, -13,
			-79, -91, -88, -123, -9, -29, -106, -40, -108, -91, -99, -16, -38,
			-35, -63, -105, -10, -5, -16, -110, -57, -98, -75, -103, -25, -41,
			-69, -73, -24, -59, -23, -45, -55, -33, -127, -110, -2, -44, -39,
			-65, -9, -26, -17, -56, -110, -115, -91, -70, -92, -25, -45, -125,
			-32, -126, -101, -115, -25, -91, -64, -3, -56, -33, -31, -64, -66,
			-92, -123, -85, -26, -8, -82, -99, -19, -31, -76, -53, -31, -89,
			-38, -76, -94, -8 };

	/**
	 * Entries that are never assigned default to 0. So P_22[6] sends P_21[6] to index 0, while
	 * P_22[0] = 6 sends P_21[0] to index 6. Negative entries drop their byte.
	 */
	private final static byte[] P_22 = new byte[180];
	static {
		P_22[0] = 6;
		P_22[1] = 7;
		P_22[2] = 5;
		P_22[3] = 11;
		P_22[4] = 10;
		P_22[5] = 9;
		P_22[7] = -86;
		P_22[8] = 16;
		P_22[9] = 3;
		P_22[10] = 17;
		P_22[11] = 18;
		P_22[12] = -111;
		P_22[13] = -60;
		P_22[14] = 2;
		P_22[15] = -91;
		P_22[16] = 8;
		P_22[17] = -35;
		P_22[18] = -96;
		P_22[19] = -90;
		P_22[20] = -36;
		P_22[21] = -38;
		P_22[22] = 14;
		P_22[23] = -55;
		P_22[24] = 15;
		P_22[25] = -108;
		P_22[26] = -85;
		P_22[27] = -117;
		P_22[28] = -17;
		P_22[29] = -77;
		P_22[30] = -84;
		P_22[31] = -105;
		P_22[32] = -37;
		P_22[33] = -116;
		P_22[34] = 1;
		P_22[35] = 4;
		P_22[36] = 13;
		P_22[37] = -11;
		P_22[38] = -37;
		P_22[39] = -61;
		P_22[40] = -105;
		P_22[41] = -39;
		P_22[42] = -27;
		P_22[43] = -11;
		P_22[44] = -24;
		P_22[45] = -128;
		P_22[46] = 12;
		P_22[47] = -57;
		P_22[48] = -12;
		P_22[49] = -63;
		P_22[50] = -12;
		P_22[51] = -53;
		P_22[52] = -36;
		P_22[53] = -23;
		P_22[54] = -121;
		P_22[55] = -42;
		P_22[56] = -116;
		P_22[57] = -25;
		P_22[58] = -108;
		P_22[59] = -37;
		P_22[60] = -76;
		P_22[61] = -58;
		P_22[62] = -63;
		P_22[63] = -100;
		P_22[64] = -29;
		P_22[65] = -4;
		P_22[66] = -56;
		P_22[67] = -78;
		P_22[68] = -76;
		P_22[69] = -73;
		P_22[70] = -126;
		P_22[71] = -37;
		P_22[72] = -99;
		P_22[73] = -108;
		P_22[74] = -38;
		P_22[75] = -12;
		P_22[76] = -18;
		P_22[77] = -77;
		P_22[78] = -124;
		P_22[79] = -22;
		P_22[80] = -29;
		P_22[81] = -21;
		P_22[82] = -3;
		P_22[83] = -73;
		P_22[84] = -107;
		P_22[85] = -91;
		P_22[86] = -7;
		P_22[87] = -34;
		P_22[88] = -52;
		P_22[89] = -22;
		P_22[90] = -78;
		P_22[91] = -54;
		P_22[92] = -83;
		P_22[93] = -81;
		P_22[94] = -112;
		P_22[95] = -20;
		P_22[96] = -27;
		P_22[97] = -127;
		P_22[98] = -92;
		P_22[99] = -6;
		P_22[100] = -72;
		P_22[101] = -19;
		P_22[102] = -55;
		P_22[103] = -123;
		P_22[104] = -110;
		P_22[105] = -51;
		P_22[106] = -48;
		P_22[107] = -91;
		P_22[108] = -36;
		P_22[109] = -46;
		P_22[110] = -97;
		P_22[111] = -24;
		P_22[112] = -109;
		P_22[113] = -40;
		P_22[114] = -60;
		P_22[115] = -20;
		P_22[116] = -58;
		P_22[117] = -76;
		P_22[118] = -38;
		P_22[119] = -51;
		P_22[120] = -6;
		P_22[121] = -100;
		P_22[122] = -54;
		P_22[123] = -76;
		P_22[124] = -56;
		P_22[125] = -72;
		P_22[126] = -63;
		P_22[127] = -10;
		P_22[128] = -5;
		P_22[129] = -33;
		P_22[130] = -42;
		P_22[131] = -19;
		P_22[132] = -31;
		P_22[133] = -68;
		P_22[134] = -55;
		P_22[135] = -16;
		P_22[136] = -31;
		P_22[137] = -72;
		P_22[138] = -12;
		P_22[139] = -76;
		P_22[140] = -41;
		P_22[141] = -23;
		P_22[142] = -35;
		P_22[143] = -11;
		P_22[144] = -108;
		P_22[145] = -44;
		P_22[146] = -111;
		P_22[147] = -128;
		P_22[148] = -36;
		P_22[149] = -66;
		P_22[150] = -58;
		P_22[151] = -100;
		P_22[152] = -36;
		P_22[153] = -29;
		P_22[154] = -5;
		P_22[155] = -78;
		P_22[156] = -125;
		P_22[157] = -87;
		P_22[158] = -43;
		P_22[159] = -18;
		P_22[160] = -41;
		P_22[161] = -41;
		P_22[162] = -52;
		P_22[163] = -114;
		P_22[164] = -81;
		P_22[165] = -20;
		P_22[166] = -55;
		P_22[167] = -8;
		P_22[168] = -120;
		P_22[169] = -115;
		P_22[170] = -119;
		P_22[171] = -65;
		P_22[172] = -104;
		P_22[173] = -115;
		P_22[174] = -7;
		P_22[175] = -117;
		P_22[176] = -109;
		P_22[177] = -14;
		P_22[178] = -24;
		P_22[179] = -5;
	}

	/**
	 * Data bytes for the text licenseText appends when the expiry date is not after the current
	 * time. P_42 gives the positions.
	 */
	private final static byte[] P_41 = { 111, 32, 97, 108, -86, 100, 65, 82,
			-11, 117, -124, -30, -82, -127, -50, 101, 109, 86, -61, -23, -32,
			-119, -47, 32, -22, -26, 97, -21, -91, -107, -17, -63, -115, -22,
			-34, -28, -123, -35, 110, -74, -49, -128, -81, -25, -63, -24, -85,
			-72, -31, -5, -95, -42, -29, -106, -111, -113, -18, -4, -36, -62,
			-49, -90, -13, -17, -81, -107, -125, -45, -2, -16, -64, -94, -88,
			-50, -114, -114, -65, -101, -36, -45, -14, -89, -26, -13, -108,
			-117, -120, -107, -32, -39, -93, -35, -84, -30, -98, -7, -32, -6,
			-120, -100, -5, -45, -96, -112, -121, -11, -43, -30, -56, -40, -10,
			-52, -15, -8, -57, -115, -70, -17, -5, -79, -62, -99, -99, -8, -120,
			-35, -58, -14, -68, -41 };

	/**
	 * P_42[6] is never assigned and stays 0, so P_41[6] lands at index 0.
	 */
	private final static byte[] P_42 = new byte[130];
	static {
		P_42[0] = 6;
		P_42[1] = 1;
		P_42[2] = 3;
		P_42[3] = 11;
		P_42[4] = -111;
		P_42[5] = 5;
		P_42[7] = 2;
		P_42[8] = -11;
		P_42[9] = 12;
		P_42[10] = -79;
		P_42[11] = -114;
		P_42[12] = -51;
		P_42[13] = -53;
		P_42[14] = -21;
		P_42[15] = 13;
		P_42[16] = 7;
		P_42[17] = 9;
		P_42[18] = -78;
		P_42[19] = -13;
		P_42[20] = -106;
		P_42[21] = -9;
		P_42[22] = -76;
		P_42[23] = 8;
		P_42[24] = -38;
		P_42[25] = -29;
		P_42[26] = 10;
		P_42[27] = -77;
		P_42[28] = -68;
		P_42[29] = -127;
		P_42[30] = -98;
		P_42[31] = -7;
		P_42[32] = -22;
		P_42[33] = -59;
		P_42[34] = -117;
		P_42[35] = -93;
		P_42[36] = -80;
		P_42[37] = -29;
		P_42[38] = 4;
		P_42[39] = -96;
		P_42[40] = -76;
		P_42[41] = -97;
		P_42[42] = -118;
		P_42[43] = -71;
		P_42[44] = -8;
		P_42[45] = -18;
		P_42[46] = -105;
		P_42[47] = -49;
		P_42[48] = -24;
		P_42[49] = -62;
		P_42[50] = -99;
		P_42[51] = -95;
		P_42[52] = -30;
		P_42[53] = -113;
		P_42[54] = -7;
		P_42[55] = -104;
		P_42[56] = -104;
		P_42[57] = -17;
		P_42[58] = -58;
		P_42[59] = -65;
		P_42[60] = -35;
		P_42[61] = -126;
		P_42[62] = -55;
		P_42[63] = -5;
		P_42[64] = -32;
		P_42[65] = -98;
		P_42[66] = -44;
		P_42[67] = -15;
		P_42[68] = -68;
		P_42[69] = -65;
		P_42[70] = -116;
		P_42[71] = -80;
		P_42[72] = -35;
		P_42[73] = -20;
		P_42[74] = -74;
		P_42[75] = -70;
		P_42[76] = -18;
		P_42[77] = -123;
		P_42[78] = -63;
		P_42[79] = -59;
		P_42[80] = -83;
		P_42[81] = -56;
		P_42[82] = -85;
		P_42[83] = -72;
		P_42[84] = -73;
		P_42[85] = -18;
		P_42[86] = -94;
		P_42[87] = -61;
		P_42[88] = -70;
		P_42[89] = -17;
		P_42[90] = -125;
		P_42[91] = -29;
		P_42[92] = -65;
		P_42[93] = -61;
		P_42[94] = -88;
		P_42[95] = -31;
		P_42[96] = -13;
		P_42[97] = -67;
		P_42[98] = -109;
		P_42[99] = -39;
		P_42[100] = -42;
		P_42[101] = -116;
		P_42[102] = -50;
		P_42[103] = -82;
		P_42[104] = -98;
		P_42[105] = -91;
		P_42[106] = -42;
		P_42[107] = -62;
		P_42[108] = -114;
		P_42[109] = -96;
		P_42[110] = -23;
		P_42[111] = -104;
		P_42[112] = -24;
		P_42[113] = -78;
		P_42[114] = -69;
		P_42[115] = -24;
		P_42[116] = -115;
		P_42[117] = -17;
		P_42[118] = -99;
		P_42[119] = -17;
		P_42[120] = -110;
		P_42[121] = -5;
		P_42[122] = -98;
		P_42[123] = -97;
		P_42[124] = -76;
		P_42[125] = -64;
		P_42[126] = -111;
		P_42[127] = -86;
		P_42[128] = -123;
		P_42[129] = -13;
	}

	/**
	 * Data bytes for the separator written between each name and its value. P_72 gives the
	 * positions.
	 */
	private final static byte[] P_71 = { 58, -19, -39, -112, -110, -75, -17,
			-127, -78, -15, -36, -56, -67, -28, -50, -21, -83, -92, -38, -30,
			-117, -21, -30, -24, -37, -22, -39, -2, -108, -104, -58, -28, -124,
			-55, -26, -20, -8, -116, -38, -118, -97, -113, -125, -3, -56, -34,
			-63, -20, -60, -74, -127, -117, -19, -13, -80, -19, -19, -127, -77,
			-80 };

	/**
	 * Index 0 is never assigned, so P_71[0] stays at index 0.
	 */
	private final static byte[] P_72 = new byte[60];
	static {
		P_72[1] = -59;
		P_72[2] = -58;
		P_72[3] = -106;
		P_72[4] = -63;
		P_72[5] = -71;
		P_72[6] = -43;
		P_72[7] = -10;
		P_72[8] = -88;
		P_72[9] = -2;
		P_72[10] = -11;
		P_72[11] = -104;
		P_72[12] = -113;
		P_72[13] = -107;
		P_72[14] = -40;
		P_72[15] = -74;
		P_72[16] = -66;
		P_72[17] = -65;
		P_72[18] = -86;
		P_72[19] = -63;
		P_72[20] = -49;
		P_72[21] = -122;
		P_72[22] = -15;
		P_72[23] = -95;
		P_72[24] = -98;
		P_72[25] = -46;
		P_72[26] = -119;
		P_72[27] = -82;
		P_72[28] = -57;
		P_72[29] = -49;
		P_72[30] = -119;
		P_72[31] = -32;
		P_72[32] = -12;
		P_72[33] = -106;
		P_72[34] = -104;
		P_72[35] = -30;
		P_72[36] = -56;
		P_72[37] = -48;
		P_72[38] = -43;
		P_72[39] = -66;
		P_72[40] = -52;
		P_72[41] = -36;
		P_72[42] = -120;
		P_72[43] = -91;
		P_72[44] = -108;
		P_72[45] = -89;
		P_72[46] = -38;
		P_72[47] = -82;
		P_72[48] = -112;
		P_72[49] = -34;
		P_72[50] = -104;
		P_72[51] = -3;
		P_72[52] = -70;
		P_72[53] = -36;
		P_72[54] = -90;
		P_72[55] = -45;
		P_72[56] = -15;
		P_72[57] = -4;
		P_72[58] = -17;
		P_72[59] = -42;
	}

	/**
	 * Data bytes for the terminator written after each value. P_82 gives the positions.
	 */
	private final static byte[] P_81 = { 124, -76, -53, -11, -52, -73, -101,
			-64, -86, -55, -8, -128, -88, -111, -115, -93, -4, -118, -119, -125,
			-119, -93, -55, -17, -65, -54, -35, -100, -9, -54, -30, -104, -77,
			-60, -128, -3, -90, -128, -59, -29, -114, -18, -67, -36, -59, -40,
			-6, -29, -97, -121, -59, -91, -44, -49, -15, -115, -41, -73, -90,
			-37 };

	/**
	 * Index 0 is never assigned, so P_81[0] stays at index 0.
	 */
	private final static byte[] P_82 = new byte[60];
	static {
		P_82[1] = -126;
		P_82[2] = -36;
		P_82[3] = -71;
		P_82[4] = -114;
		P_82[5] = -18;
		P_82[6] = -46;
		P_82[7] = -106;
		P_82[8] = -121;
		P_82[9] = -95;
		P_82[10] = -112;
		P_82[11] = -109;
		P_82[12] = -43;
		P_82[13] = -55;
		P_82[14] = -104;
		P_82[15] = -16;
		P_82[16] = -6;
		P_82[17] = -36;
		P_82[18] = -32;
		P_82[19] = -57;
		P_82[20] = -8;
		P_82[21] = -48;
		P_82[22] = -109;
		P_82[23] = -105;
		P_82[24] = -68;
		P_82[25] = -96;
		P_82[26] = -13;
		P_82[27] = -112;
		P_82[28] = -11;
		P_82[29] = -75;
		P_82[30] = -10;
		P_82[31] = -61;
		P_82[32] = -43;
		P_82[33] = -63;
		P_82[34] = -27;
		P_82[35] = -122;
		P_82[36] = -25;
		P_82[37] = -100;
		P_82[38] = -77;
		P_82[39] = -49;
		P_82[40] = -54;
		P_82[41] = -73;
		P_82[42] = -65;
		P_82[43] = -73;
		P_82[44] = -100;
		P_82[45] = -108;
		P_82[46] = -51;
		P_82[47] = -44;
		P_82[48] = -5;
		P_82[49] = -23;
		P_82[50] = -108;
		P_82[51] = -120;
		P_82[52] = -66;
		P_82[53] = -128;
		P_82[54] = -81;
		P_82[55] = -28;
		P_82[56] = -104;
		P_82[57] = -65;
		P_82[58] = -55;
		P_82[59] = -126;
	}

	/*
	 * Decodes the license code: base64, then hex, then each 8-byte block is
	 * reversed. Layout: [2-byte signature length][signature][8-byte service
	 * date][public key].
	 */
	static {
		// With a null code, nothing is decoded and all three fields stay null.
		String code = LicenseConfig.getCode();
		if (code != null) {
			try {
				// The Base64 output is itself read as hex text, two characters per byte, so "0A1B"
				// becomes {0x0A, 0x1B}.
				byte[] deBase = UTBase64.decode(code.getBytes("UTF-8"));
				byte[] retdata = hex2byte(new String(deBase));
				byte[] newdata = new byte[retdata.length];
				// Copying first keeps any tail shorter than 8 bytes in its original order, since
				// the loop below only rewrites whole groups.
				System.arraycopy(retdata, 0, newdata, 0, retdata.length);
				// Only whole groups are counted: 20 bytes give 2 groups, and bytes 16..19 stay as
				// copied.
				int group = newdata.length / 8;
				for (int i = 0; i < group; i++) {
					for (int j = 0; j < 8; j++) {
						int num = i * 8;
						// Reads come from retdata, not newdata, so writing inside a block never
						// overwrites a byte that has not been read yet.
						newdata[num + j] = retdata[num + 8 - j - 1];
					}
				}
				// The first two bytes give the signature length. The date and the key follow right
				// after the signature.
				int signLen = ByteArrayUtils.byteArrayToInt(newdata, 0, 2);
				signature = new byte[signLen];
				serviceDate = new byte[8];
				// The key takes whatever remains: 300 bytes with signLen 128 leave 300-2-128-8 =
				// 162. If signLen is too large, the size is negative and the exception is caught
				// below. By then signature and serviceDate may already be set while pubKey stays
				// null.
				pubKey = new byte[newdata.length - 2 - signLen - 8];
				System.arraycopy(newdata, 2, signature, 0, signature.length);
				System.arraycopy(newdata, 2 + signLen, serviceDate, 0,
						serviceDate.length);
				System.arraycopy(newdata, 2 + signLen + 8, pubKey, 0,
						pubKey.length);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * An odd-length string rounds up: "abc" gives length 2. The last substring then runs past the
	 * end and throws, and that byte stays 0. A pair that is not hex also leaves 0. Pairs above 7F
	 * wrap negative, so "FF" becomes -1.
	 */
	private static byte[] hex2byte(String s) {
		int len = s.length() / 2 + (s.length() % 2 > 0 ? 1 : 0);
		byte[] retArray = new byte[len];
		for (int i = 0; i < len; i++) {
			try {
				retArray[i] = (byte) Integer.parseInt(
						s.substring(i * 2, i * 2 + 2), 16);
			} catch (Exception e) {
			}
		}
		return retArray;
	}

	/**
	 * A String value that is not empty and whose key is not "code" gives name + separator + value
	 * + terminator. Any other non-String value is cast to a Map of String pairs and gives
	 * "name.sub" lines in the same form. A null value fails the instanceof test and then fails at
	 * entrySet.
	 */
	public static String licenseText(String machineInfo) {
		StringBuilder sbRet = new StringBuilder();
		Map<String, Object> licenseMap = LicenseConfig.getLicenseInfo();
		for (Map.Entry<String, Object> entry : licenseMap.entrySet()) {
			String lname = "";
			String lvalue = "";
			if (entry.getValue() instanceof String) {
				lname = entry.getKey();
				lvalue = (String) entry.getValue();
				// The "code" entry holds the raw code decoded above, so it is left out of the
				// text. Empty values are left out as well.
				if (!lname.equals("code") && !lvalue.equals("")) {
					sbRet.append(new StringBuilder(String.valueOf(lname))
							.append(restoreData5(P_71, P_72, ""))
							.append(lvalue)
							.append(restoreData3(P_81, P_71, P_82)).toString());
				}
				// This keeps String values from reaching the Map cast below.
				continue;
			}
			lname = entry.getKey();
			// The cast is unchecked. A sub-value that is not a String fails at the assignment to
			// svalue.
			for (Map.Entry<String, String> subEntry : (Set<Map.Entry<String, String>>) ((Map) entry
					.getValue()).entrySet()) {
				String sname = subEntry.getKey();
				String svalue = subEntry.getValue();
				sbRet.append(new StringBuilder(String.valueOf(lname))
						.append(".").append(sname)
						.append(restoreData5(P_71, P_72, "")).append(svalue)
						.append(restoreData3(P_81, P_71, P_82)).toString());
			}
		}
		// The pattern is rebuilt from P_21 and P_22 on each call.
		SimpleDateFormat sdf = new SimpleDateFormat(restoreData(P_21, P_22));
		// dateEx is created before dateCur, so it is never later than dateCur. If parsing fails,
		// the not-after test passes and the expired text is appended.
		Date dateEx = new Date();
		Date dateCur = new Date();
		try {
			dateEx = sdf.parse(LicenseConfig.getExpiredDate());
		} catch (ParseException e) {
		}
		// "Not after" includes equality, so an expiry equal to the current instant also counts as
		// expired.
		if (!dateEx.after(dateCur)) {
			sbRet.append(restoreData4(P_41, P_42));
		}
		// Machine info always comes last. A null argument appends "null".
		sbRet.append(machineInfo);
		return sbRet.toString();
	}

	/**
	 * Returns the field itself, not a copy, and null when decoding did not reach this field.
	 */
	public static byte[] getPubKey() {
		return pubKey;
	}

	public static byte[] getSignature() {
		return signature;
	}

	public static byte[] getServiceDate() {
		return serviceDate;
	}

	// Places data[i] at position key[i]; negative key entries are skipped.
	private static String restoreData(byte[] data, byte[] key) {

		// Same placement as BaseUtils.restoreData, kept private here. It is used for the date
		// pattern.
		byte[] newdata = new byte[data.length];
		Arrays.fill(newdata, (byte) 0x20);

		for (int i = 0; i < key.length; i++) {
			if ((key[i] & 0x80) < 0x80) {
				newdata[key[i]] = data[i];
			}
		}

		return new String(newdata).trim();
	}

	/**
	 * Same placement and trimming as restoreData.
	 */
	private static String restoreData2(byte[] data, byte[] key, byte[] param) {

		byte[] newdata = new byte[data.length];
		Arrays.fill(newdata, (byte) 0x20);

		for (int i = 0; i < key.length; i++) {
			if ((key[i] & 0x80) < 0x80) {
				newdata[key[i]] = data[i];
			}
		}

		return new String(newdata).trim();
	}

	/**
	 * Same placement, driven by the third argument as the key. licenseText passes P_82, so P_81 is
	 * rebuilt into the terminator.
	 */
	private static String restoreData3(byte[] data, byte[] encode, byte[] key) {

		byte[] newdata = new byte[data.length];
		Arrays.fill(newdata, (byte) 0x20);

		for (int i = 0; i < key.length; i++) {
			if ((key[i] & 0x80) < 0x80) {
				newdata[key[i]] = data[i];
			}
		}

		return new String(newdata).trim();
	}

	/**
	 * Same placement, used for the text appended on expiry.
	 */
	private static String restoreData4(byte[] data, byte[] key) {

		byte[] newdata = new byte[data.length];
		Arrays.fill(newdata, (byte) 0x20);

		for (int i = 0; i < key.length; i++) {
			if ((key[i] & 0x80) < 0x80) {
				newdata[key[i]] = data[i];
			}
		}

		return new String(newdata).trim();
	}

	/**
	 * Same placement, driven by key. It is used for the separator rebuilt from P_71 and P_72.
	 */
	private static String restoreData5(byte[] data, byte[] key, String decrypt) {

		byte[] newdata = new byte[data.length];
		Arrays.fill(newdata, (byte) 0x20);

		for (int i = 0; i < key.length; i++) {
			if ((key[i] & 0x80) < 0x80) {
				newdata[key[i]] = data[i];
			}
		}

		return new String(newdata).trim();
	}

	/**
	 * Prints the full text for the info DAQUtils.getDAQ() returns. This also triggers the static
	 * decoding above.
	 */
	public static void main(String[] args) {
		System.out.println(licenseText(DAQUtils.getDAQ()));
	}

}
