/*
 * Runs a delayed license check in the background. Callers pass in a public key and a message, and
 * the check is put on a shared daemon Timer. It runs after a random delay, after a given number of
 * seconds, or on just one call in each counted cycle of roughly 100, 1000 or 10000 calls. When it
 * runs, processVerify compares the caller's key with the key held by LicenseUtils, verifies the
 * stored signature over the license text, and checks the stored service date against the clock. A
 * mismatch, failed check or exception prints a rebuilt line and then the message. All the text it
 * needs is rebuilt at run time from paired data and key byte arrays.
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

public class LicenseManager1 {

    private static final long triggerDelay = 10 * 60 * 1000;

    /**
     * Each counter pairs with one target: counter with random for verifyOnePercentChance,
     * counterThousand with randomThousand, and counterTT with randomTenThousand. All are static,
     * so every caller in the JVM shares them.
     */
    private static int counter;
    private static int counterTT;
    private static int counterThousand;
    private static int random;
    private static int randomTenThousand;
    private static int randomThousand;

    static {
        // Math.random() is in [0,1), so random falls in 0..99, randomTenThousand in 0..9999 and
        // randomThousand in 0..999. Counters are compared after they are incremented, so they
        // start at 1 and a target of 0 is never reached in that cycle.
        counter = 0;
        counterTT = 0;
        counterThousand = 0;
        random = (int) (Math.random() * 100);
        randomTenThousand = (int) (Math.random() * 10000);
        randomThousand = (int) (Math.random() * 1000);
    }

    /**
     * The true flag makes the Timer's single thread a daemon, so pending checks do not keep the
     * JVM alive. Tasks on this Timer run one after another on that one thread.
     */
    private static final java.util.Timer timer = new java.util.Timer(true);

    /**
     * Data and key arrays are used in pairs by the placement helpers below. Each pair yields one
     * string used by processVerify: an algorithm name, a charset name or a printed line.
     */
    private static final byte[] keyA = {1, 0, -42, -65, 2, -35, -14, -83, -59, -87, -21, -12, -5, -77, -38, -93, -101, -110, -125, -128, -2, -37, -40, -81, -90, -96, -75, -15, -73, -57, -103, -47, -50, -14, -32, -94, -33, -116, -39, -11, -49, -6, -63, -104, -8, -26, -55, -88, -44, -47, -57, -62, -88, -58, -79, -90, -70, -16, -40, -85, -127, -50, -57, -88, -36, -18, -60, -52, -98, -114, -123, -97, -71, -10, -99, -61, -67, -40, -35, -61, -5, -87, -34, -8, -72, -53, -96, -60, -72, -78, -17, -93, -28, -68, -92, -28, -106, -22, -37, -45, -113, -8, -106, -117, -78, -101, -61, -103, -60, -110, -122, -17, -89, -14, -63, -73, -118, -69, -66, -88, -34, -97, -52, -12, -57, -63, -7, -103, -14, -19, -21, -27, -75, -86, -60, -23, -49, -12, -110, -34, -94, -110, -100, -13, -68, -96, -78, -92, -51, -111, -75, -59, -128, -111, -60, -81, -107, -123, -17, -81, -91, -38, -89, -92, -8, -122, -79, -118, -33, -107, -39, -122, -126, -94, -82, -127, -32, -128, -18, -62};
    private static final byte[] dataB = {104, 54, 65, 50, 105, 83, 119, 72, -12, -28, -53, 53, -47, 116, 82, 83, 65, -17, -59, -26, -40, -122, -37, -126, -78, -96};
    private static final byte[] keyB = {9, 5, 2, 3, 7, 0, 6, 1, -72, -18, -89, 4, -125, 8, 10, 11, 12, -87, -73, -35, -126, -54, -79, -109, -43, -92};
    private static final byte[] dataC = {85, 45, 84, 70, -9, -125, 56, -54, -82, -102, -56, -116, -53, -48, -60, -100, -127, -65, -95, -122, -106, -42, -25, -88, -17, -50, -30, -118, -29, -41, -5, -67, -19, -17, -101, -58, -30, -83, -8, -50, -92, -58, -102, -110, -64, -103, -34, -23, -48, -33, -67, -13, -48, -55, -79, -40, -68, -59, -12, -20, -91, -48, -123, -12, -119, -10, -27, -124, -82, -63, -101, -42, -114, -58, -56, -118, -39, -76, -63, -54, -84, -6, -2, -126, -76, -5, -9, -95, -70, -127, -63, -34, -48, -106, -123, -26, -108, -105, -67, -48, -30, -83, -30, -117, -85, -9, -7, -20, -109, -40};
    private static final byte[] keyC = {0, 3, 1, 2, -36, -78, 4, -21, -12, -95, -119, -98, -37, -104, -69, -45, -119, -27, -90, -98, -87, -90, -27, -4, -76, -60, -63, -114, -102, -126, -23, -107, -24, -2, -21, -27, -76, -116, -108, -82, -99, -111, -128, -119, -58, -54, -9, -29, -112, -94, -52, -69, -33, -58, -53, -91, -16, -34, -89, -96, -45, -29, -45, -40, -41, -106, -53, -34, -60, -117, -122, -114, -69, -122, -75, -95, -7, -124, -36, -63, -55, -115, -97, -40, -11, -69, -15, -21, -86, -40, -86, -128, -102, -125, -127, -43, -9, -53, -109, -23, -17, -119, -112, -109, -44, -55, -111, -86, -14, -112};
    private static final byte[] dataD = {99, 110, 97, 42, 101, 42, 108, 42, 115, -113, 115, -11, 108, -3, -70, 101, -11, -19, -69, -63, -84, 105, 105, 100, 42, 42, -36, -55, 42, -67, -55, -99, -114, 105, 118, -71, 32, -109, 33, 42, -95, -64, -44, -23, -114, -35, -46, 42, -62, -17, 105, -75, 42, -101, 42, -17, -67, -52, -23, -75, -72, -54, -3, -98, -82, -19, -88, -21, -118, -31, -7, -125, -54, 110, -106, -81, -65, -65, -11, -65, 42, -27, 32, -93, -67, -31, -81, -103, -81, -17, -17, -78, -122, -101, -122, -64, -2, -31, -115, -26, -46, -4, -107, -16, -2, -7, -60, -125, -54, -68, -72, -94, -23, -36, -7, -18, -98, -25, -36, -38, -13, -111, -3, -41, -67, -126, -26, -18, -57, -61, -59, -79, -74, -61, 42, -103, -73, -109, -44, -38, -90, -56, -34, -37, -111, -119, -11, -65, -109, -14};
    private static final byte[] keyD = {8, 18, 20, 1, 9, 2, 21, 5, 15, -50, 11, -39, 6, -73, -112, 12, -25, -38, -22, -29, -106, 14, 22, 23, 27, 26, -42, -70, 3, -4, -29, -34, -56, 17, 19, -25, 13, -47, 24, 25, -75, -22, -21, -30, -105, -11, -43, 4, -102, -51, 7, -41, 30, -121, 28, -3, -84, -76, -98, -50, -73, -41, -96, -43, -106, -48, -10, -64, -116, -53, -66, -17, -18, 10, -68, -120, -22, -45, -81, -83, 29, -116, 16, -39, -124, -105, -126, -54, -61, -81, -83, -6, -113, -19, -45, -96, -67, -72, -56, -87, -69, -92, -99, -81, -69, -74, -80, -97, -47, -107, -122, -64, -76, -45, -5, -99, -126, -20, -99, -83, -73, -32, -18, -23, -81, -64, -45, -25, -68, -36, -90, -72, -87, -67, 0, -59, -21, -64, -53, -15, -32, -104, -108, -121, -37, -128, -20, -43, -35, -50};
    private static final byte[] dataE = {42, 42, 99, 42, 42, 42, -99, 111, 101, 42, 33, -43, 110, 116, -18, 101, -45, -87, 105, -4, 99, 101, -76, 110, 108, 120, 42, -88, 42, -19, -99, -30, 101, -82, -72, -88, -107, -118, -127, -8, -100, -90, 42, -9, -47, 115, -39, -114, -89, -84, -34, 105, -42, 32, -56, -2, -31, -95, -25, 42, -50, -54, -56, -85, -14, -81, -59, -49, -6, -86, -85, -62, -37, -121, -5, -19, -80, -9, -46, -79, -47, -32, -53, 42, -45, -31, -123, -88, -83, -52, -118, -96, -88, -115, -68, -66, -67, 112, -30, -110, -34, -67, -115, -25, -101, -26, -88, -124, -112, -59, -55, -6, -90, -7, -48, -74, -44, -66, -80, -112, -83, -94, 42, -22, -4, -88, -52, -94, -84, -19, -106, -53, -58, -90, -79, -30, -49, -24, -72, -56, -24, -97, -56, -68, -125, -99, -71, -39, -118, -115};
    private static final byte[] keyE = {25, 29, 8, 26, 3, 4, -33, 21, 12, 2, 23, -48, 22, 19, -93, 9, -8, -42, 20, -80, 16, 14, -49, 10, 6, 15, 5, -52, 1, -82, -101, -42, 17, -25, -80, -83, -28, -55, -27, -96, -68, -84, 0, -88, -42, 11, -5, -3, -114, -41, -83, 7, -80, 13, -82, -69, -36, -45, -44, 24, -108, -78, -50, -110, -121, -14, -40, -71, -78, -32, -125, -59, -24, -14, -77, -6, -97, -26, -71, -37, -103, -16, -116, 28, -32, -89, -49, -60, -18, -109, -39, -51, -75, -104, -19, -86, -54, 18, -100, -61, -41, -78, -46, -87, -7, -3, -61, -91, -93, -14, -87, -77, -128, -112, -78, -63, -94, -54, -73, -80, -75, -11, 27, -42, -87, -93, -90, -103, -113, -80, -45, -119, -74, -49, -55, -23, -75, -106, -66, -24, -108, -56, -30, -85, -115, -57, -11, -87, -26, -8};
    private static final byte[] dataA = {83, 82, -10, -124, 65, -67, -84, -118, -126, -14, -90, -66, -66, -86, -58, -4, -107, -75, -77, -36, -44, -31, -115, -36, -108, -24, -4, -83, -116, -43, -42, -11, -93, -92, -30, -116, -10, -92, -76, -37, -98, -27, -44, -34, -117, -82, -112, -13, -28, -75, -86, -13, -22, -7, -53, -72, -98, -106, -8, -30, -73, -67, -51, -83, -53, -7, -95, -32, -13, -66, -82, -5, -35, -59, -10, -14, -46, -81, -36, -89, -91, -104, -120, -115, -96, -59, -69, -119, -33, -57, -13, -28, -17, -126, -111, -81, -3, -51, -36, -51, -84, -44, -117, -41, -12, -81, -60, -43, -64, -20, -15, -2, -82, -100, -75, -124, -125, -91, -97, -88, -12, -24, -4, -107, -21, -61, -17, -104, -107, -65, -97, -97, -36, -16, -26, -126, -59, -69, -5, -34, -17, -40, -19, -28, -11, -92, -55, -121, -39, -103, -59, -118, -28, -128, -80, -124, -56, -2, -7, -50, -35, -61, -28, -77, -51, -99, -53, -110, -39, -109, -92, -82, -27, -53, -58, -51, -78, -116, -16, -34};

    /**
     * The delay is Math.random()*900000, so it lies between 0 and just under 900000 ms (15
     * minutes), which fits in an int. The task captures the array reference, so later changes the
     * caller makes to pubKey are seen when it runs.
     */
    public static void verifyOnce(final byte[] pubKey,final Object message){
        timer.schedule(new TimerTask(){
            public void run() {
                processVerify(pubKey,message);
            }
        }, (int)(Math.random()*15*60*1000));
    }

    /**
     * Multiplying by 1000L does the math in long, so large second values do not overflow int. A
     * negative second makes Timer.schedule throw IllegalArgumentException.
     */
    public static void verifyOnce(final int second,final byte[] pubKey,final Object message){
        timer.schedule(new TimerTask(){
            public void run() {
                processVerify(pubKey,message);
            }
        }, second*1000L);
    }

    public static void verifyOnePercentChance(final byte[] pubKey,final Object message){

        // Example with random = 37: the 37th call schedules a check one second later. Calls 1 to
        // 100 take counter up to 100, and the 101st call takes the else branch, which draws a new
        // target and resets without scheduling. So one cycle spans 101 calls.
        if(counter<100)
        {
            counter++;
            if(counter == random)
            {
                verifyOnce(1,pubKey,message);
            }
        }else {
            random = (int) (Math.random() * 100);
            counter = 0;
        }
    }

    /**
     * Same scheme as verifyOnePercentChance with a bound of 1000. Calls 1 to 1000 count up, and
     * call 1001 draws a new target and resets.
     */
    public static void verifyOneThousandChance(final byte[] pubKey,final Object message){

        if(counterThousand<1000)
        {
            counterThousand++;
            if(counterThousand == randomThousand)
            {
                verifyOnce(1,pubKey,message);
            }
        }else {
            randomThousand = (int) (Math.random() * 1000);
            counterThousand = 0;
        }
    }

    /**
     * Same scheme with a bound of 10000. Each cycle is 10001 calls, and at most one of them
     * schedules a check.
     */
    public static void verifyOneTenThousandChance(final byte[] pubKey,final Object message){
        if(counterTT<10000)
        {
            counterTT++;
            if(counterTT == randomTenThousand)
            {
                verifyOnce(1,pubKey,message);
            }
        }else {
            randomTenThousand = (int) (Math.random() * 10000);
            counterTT = 0;
        }
    }
    /**
     * Being static synchronized, each run holds the class lock for its whole length, including the
     * sleep below.
     */
    private synchronized static void processVerify(byte[] pubKey,Object message){
		 /*
		  * Check the signature
		  */
        try {
            // The key read from LicenseUtils is the one actually used to verify. The caller's
            // pubKey is only compared with it.
            byte[] prevPubKey = LicenseUtils.getPubKey();
            // Both keys are turned into Base64 text so that equals compares their contents.
            // Arrays' own equals compares identity only.
            String publicKeyPrev = new String(UTBase64.encode(pubKey));
            String publicKeyCurrent = new String(UTBase64.encode(prevPubKey));
            // A key mismatch prints the rebuilt line and the message, but does not return, so the
            // signature and date checks below still run.
            if(!publicKeyPrev.equals(publicKeyCurrent))
            {
                System.out.println(decodeStringWithParam(dataD, keyD, dataA));
                System.out.print(message);
            }
            // X509EncodedKeySpec takes the DER-encoded key bytes from LicenseUtils. An unknown
            // algorithm name or malformed key throws, and the catch below handles it.
            X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(prevPubKey);
            KeyFactory keyFactory = KeyFactory.getInstance(decodeString(dataA, keyA));
            PublicKey publicKey = keyFactory.generatePublic(publicKeySpec);
            Signature signatureChecker = Signature.getInstance(decodeStringWithEncoding(dataB, dataA, keyB));
            signatureChecker.initVerify(publicKey);
            // The signed bytes are the license text built from DAQUtils.getDAQ(), encoded with the
            // charset rebuilt from dataC and keyC. Any change to that text or charset changes the
            // bytes, and verify then returns false.
            signatureChecker.update(LicenseUtils.licenseText(DAQUtils.getDAQ()).getBytes(decodeBytesString(dataC, keyC)));
            // The service date bytes are converted from offset 0 and length 8 into a long. It is
            // then compared with System.currentTimeMillis(), so it is read as epoch milliseconds.
            long serviceDateMillis = BaseUtils.byteArrayToLong(LicenseUtils.getServiceDate(), 0, 8);

            // Either a signature that fails verification or a service date earlier than now takes
            // this branch.
            if(signatureChecker.verify(LicenseUtils.getSignature())==false || serviceDateMillis< System.currentTimeMillis())
            {
                System.out.println(decodeStringWithParam(dataD, keyD, dataA));
                // This sleeps 600000 ms (ten minutes) on the Timer's only thread while holding the
                // class lock. Every other check queued on the same Timer waits until the sleep
                // ends. An InterruptedException goes to the catch below.
                Thread.sleep(600000);
                System.out.print(message);
            }
        }catch (Exception e){
            // This catch is reached by any exception from the LicenseUtils, DAQUtils and BaseUtils
            // calls, algorithm and charset lookups, key parsing or verification. It prints a
            // different rebuilt line, then the message.
            System.out.println(decodeBytesString(dataE, keyE));
            System.out.print(message);
        }
    }

    // Each non-negative key entry gives the target position of the data byte at the same index
    private static String decodeString(byte[] strData,byte[] strKey) {
        // Example: data {65,66,67} with key {2,-1,0}. The output starts as {32,32,32}. Index 0
        // puts 65 at position 2, index 1 is skipped, and index 2 puts 67 at position 0, giving "C
        // A".
        byte[] dataByte = new byte[strData.length];
        Arrays.fill(dataByte, (byte) 32);
        for (int i = 0; i < strKey.length; i++) {
            // Masking with 0x80 leaves either 0 or 128, so the test passes only when the sign bit
            // is clear, that is for key entries 0..127. Negative entries place nothing.
            if ((strKey[i] & 0x80) < 128) {
                // A key entry at or beyond strData.length throws ArrayIndexOutOfBoundsException.
                // If two entries name the same position, the later index overwrites the earlier
                // one.
                dataByte[strKey[i]] = strData[i];
            }
        }
        // The bytes are read with the platform default charset. trim removes unfilled space slots
        // only at the two ends, so unfilled slots inside the text stay as spaces.
        return new String(dataByte).trim();
    }
    /**
     * Places bytes exactly as decodeString does. It is used for the line printed when a check
     * fails or the keys differ.
     */
    private static String decodeStringWithParam(byte[] strData,byte[] strKey,byte[] encryptCode) {
        byte[] dataByte = new byte[strData.length];
        Arrays.fill(dataByte, (byte) 32);
        for (int i = 0; i < strKey.length; i++) {
            if ((strKey[i] & 0x80) < 128) {
                dataByte[strKey[i]] = strData[i];
            }
        }
        return new String(dataByte).trim();
    }
    /**
     * Places bytes exactly as decodeString does. It rebuilds the name passed to
     * Signature.getInstance.
     */
    private static String decodeStringWithEncoding(byte[] strData,byte[] encoding,byte[] strKey) {
        byte[] dataByte = new byte[strData.length];
        Arrays.fill(dataByte, (byte) 32);
        for (int i = 0; i < strKey.length; i++) {
            if ((strKey[i] & 0x80) < 128) {
                dataByte[strKey[i]] = strData[i];
            }
        }
        return new String(dataByte).trim();
    }

    private static String fetchDecodedText(){
        byte[] arrByte = {32, 65, -91, 103, 111, 33, 108, 121, 104, 32, 116, -57, 117, -42, 114, -40, -112, 108, 110, -90, -10, 97, 105, -46, 32, -58, -29, -116, -81, -61, -62, -15, -115, -75, -93, -45, 101, -97, 114, -84, -84, -89, -79, -89, 111, -51, -98, -55, -110, -4, -53, -65, -59, -86, -43, -96, -111, -29, -74, -24, -82, -10, 32, -89, -6, -114, -69, 119, -75, -82, -61, -120, -98, -78, -8, -50, -124, -74, -35, -99, -115, -103, -7, -97, -109, -8, -54, -62, -15, -51, -4, -119, -2, -4, -122, -92, -95, -116, -102, -126, -6, -56, -62, -101, -11, -22, -18, -83, -83, -115, -81, -119, -36, -70, -42, -26, -30, -14, -102, -90, -10, -114, -76, -33, -93, -14, -93, -39, -23, -49, -63, -118, -51, -28, -83, -65, -89, -14, -14, -68, -16, -64, -126, -95, -60, -100, -82, -113, -97, -55, -85, -98, -128, -128, -65, -110, -13, -113, -4, -9, -123, -67, -3, -33, -94, -68, -5, -103, -57, -15, -119, -2, -55, -70, -36, -46, -68, -104, -116, -125, -33, -55, -125, -97, -4, -84, -9, -39, -14, -16, -60, -36, -62, -22, -99, -11, -90, -8, -26, -88};
        // This local keyA hides the static keyA field. Index 1 is never assigned, so it keeps the
        // default 0 and moves arrByte[1] to position 0. Every other index from 0 to 199 is set
        // below.
        byte[] keyA = new byte[200];
        keyA[0] = 3;
        keyA[2] = -84;
        keyA[3] = 14;
        keyA[4] = 5;
        keyA[5] = 21;
        keyA[6] = 9;
        keyA[7] = 4;
        keyA[8] = 15;
        keyA[9] = 11;
        keyA[10] = 16;
        keyA[11] = -109;
        keyA[12] = 6;
        keyA[13] = -85;
        keyA[14] = 1;
        keyA[15] = -24;
        keyA[16] = -100;
        keyA[17] = 10;
        keyA[18] = 18;
        keyA[19] = -62;
        keyA[20] = -72;
        keyA[21] = 8;
        keyA[22] = 13;
        keyA[23] = -119;
        keyA[24] = 7;
        keyA[25] = -59;
        keyA[26] = -3;
        keyA[27] = -106;
        keyA[28] = -34;
        keyA[29] = -118;
        keyA[30] = -80;
        keyA[31] = -37;
        keyA[32] = -103;
        keyA[33] = -45;
        keyA[34] = -87;
        keyA[35] = -123;
        keyA[36] = 2;
        keyA[37] = -101;
        keyA[38] = 12;
        keyA[39] = -46;
        keyA[40] = -92;
        keyA[41] = -23;
        keyA[42] = -20;
        keyA[43] = -27;
        keyA[44] = 19;
        keyA[45] = -106;
        keyA[46] = -116;
        keyA[47] = -103;
        keyA[48] = -50;
        keyA[49] = -47;
        keyA[50] = -115;
        keyA[51] = -7;
        keyA[52] = -97;
        keyA[53] = -72;
        keyA[54] = -47;
        keyA[55] = -13;
        keyA[56] = -99;
        keyA[57] = -100;
        keyA[58] = -22;
        keyA[59] = -49;
        keyA[60] = -78;
        keyA[61] = -45;
        keyA[62] = 17;
        keyA[63] = -56;
        keyA[64] = -50;
        keyA[65] = -11;
        keyA[66] = -19;
        keyA[67] = 20;
        keyA[68] = -100;
        keyA[69] = -2;
        keyA[70] = -118;
        keyA[71] = -54;
        keyA[72] = -37;
        keyA[73] = -3;
        keyA[74] = -108;
        keyA[75] = -55;
        keyA[76] = -8;
        keyA[77] = -49;
        keyA[78] = -53;
        keyA[79] = -49;
        keyA[80] = -93;
        keyA[81] = -52;
        keyA[82] = -10;
        keyA[83] = -37;
        keyA[84] = -111;
        keyA[85] = -103;
        keyA[86] = -126;
        keyA[87] = -37;
        keyA[88] = -114;
        keyA[89] = -37;
        keyA[90] = -27;
        keyA[91] = -87;
        keyA[92] = -88;
        keyA[93] = -78;
        keyA[94] = -35;
        keyA[95] = -109;
        keyA[96] = -8;
        keyA[97] = -8;
        keyA[98] = -128;
        keyA[99] = -68;
        keyA[100] = -27;
        keyA[101] = -106;
        keyA[102] = -87;
        keyA[103] = -27;
        keyA[104] = -102;
        keyA[105] = -101;
        keyA[106] = -117;
        keyA[107] = -47;
        keyA[108] = -58;
        keyA[109] = -36;
        keyA[110] = -46;
        keyA[111] = -103;
        keyA[112] = -56;
        keyA[113] = -68;
        keyA[114] = -61;
        keyA[115] = -7;
        keyA[116] = -125;
        keyA[117] = -86;
        keyA[118] = -111;
        keyA[119] = -45;
        keyA[120] = -122;
        keyA[121] = -87;
        keyA[122] = -128;
        keyA[123] = -104;
        keyA[124] = -7;
        keyA[125] = -47;
        keyA[126] = -111;
        keyA[127] = -67;
        keyA[128] = -83;
        keyA[129] = -16;
        keyA[130] = -39;
        keyA[131] = -83;
        keyA[132] = -126;
        keyA[133] = -59;
        keyA[134] = -48;
        keyA[135] = -46;
        keyA[136] = -96;
        keyA[137] = -40;
        keyA[138] = -31;
        keyA[139] = -94;
        keyA[140] = -114;
        keyA[141] = -41;
        keyA[142] = -66;
        keyA[143] = -125;
        keyA[144] = -63;
        keyA[145] = -75;
        keyA[146] = -93;
        keyA[147] = -43;
        keyA[148] = -9;
        keyA[149] = -16;
        keyA[150] = -17;
        keyA[151] = -23;
        keyA[152] = -32;
        keyA[153] = -121;
        keyA[154] = -62;
        keyA[155] = -114;
        keyA[156] = -108;
        keyA[157] = -17;
        keyA[158] = -111;
        keyA[159] = -114;
        keyA[160] = -106;
        keyA[161] = -49;
        keyA[162] = -22;
        keyA[163] = -26;
        keyA[164] = -20;
        keyA[165] = -105;
        keyA[166] = -9;
        keyA[167] = -100;
        keyA[168] = -85;
        keyA[169] = -82;
        keyA[170] = -118;
        keyA[171] = -122;
        keyA[172] = -105;
        keyA[173] = -85;
        keyA[174] = -101;
        keyA[175] = -99;
        keyA[176] = -20;
        keyA[177] = -105;
        keyA[178] = -29;
        keyA[179] = -91;
        keyA[180] = -86;
        keyA[181] = -23;
        keyA[182] = -5;
        keyA[183] = -65;
        keyA[184] = -11;
        keyA[185] = -38;
        keyA[186] = -13;
        keyA[187] = -8;
        keyA[188] = -78;
        keyA[189] = -72;
        keyA[190] = -104;
        keyA[191] = -34;
        keyA[192] = -59;
        keyA[193] = -70;
        keyA[194] = -79;
        keyA[195] = -22;
        keyA[196] = -52;
        keyA[197] = -96;
        keyA[198] = -74;
        keyA[199] = -108;
        // Each non-negative entry set above names where the matching arrByte byte lands, and
        // arrByte slots with negative entries are skipped.
        return decodeStringWithDecrypt(arrByte,keyA,"");
    }
    /**
     * Places bytes exactly as decodeString does. It rebuilds the charset name for the license text
     * and the line printed on an exception.
     */
    private static String decodeBytesString(byte[] strData,byte[] strKey) {
        byte[] dataByte = new byte[strData.length];
        Arrays.fill(dataByte, (byte) 32);
        for (int i = 0; i < strKey.length; i++) {
            if ((strKey[i] & 0x80) < 128) {
                dataByte[strKey[i]] = strData[i];
            }
        }
        return new String(dataByte).trim();
    }

    /**
     * Places bytes exactly as decodeString does, with the same bounds and trimming.
     * fetchDecodedText uses it to turn its local arrays into text.
     */
    private static String decodeStringWithDecrypt(byte[] strData,byte[] strKey,String encrypt){
        byte[] dataByte = new byte[strData.length];
        Arrays.fill(dataByte, (byte) 32);
        for (int i = 0; i < strKey.length; i++) {
            if ((strKey[i] & 0x80) < 128) {
                dataByte[strKey[i]] = strData[i];
            }
        }
        return new String(dataByte).trim();
    }

}
