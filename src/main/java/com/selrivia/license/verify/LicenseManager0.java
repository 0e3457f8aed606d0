/*
 * Runs a deferred license check on a shared daemon Timer. The public entry points either schedule
 * a check after a random or given delay, or count calls and schedule one check, one second ahead,
 * at a randomly drawn position in each cycle of roughly 100, 1,000 or 10,000 calls. Each scheduled
 * task calls processVerify. It compares the supplied public key with the stored one, verifies the
 * stored signature over the license text with the stored key, and checks the stored service date
 * against the clock. Algorithm names, the charset and the printed texts are rebuilt from the
 * static byte arrays by the decode methods' shared placement rule, and every outcome is reported
 * by printing to standard output.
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
 * The Class LicenseManager0.
 */
public class LicenseManager0 {

    /**
     * Verify once.
     *
     * @param pubKey the public key
     */
    public static void verifyOnce(final byte[] pubKey, final Object message) {

        // The delay is drawn in milliseconds from 0 up to but not including 900,000 (15 minutes),
        // and the cast truncates, so a draw of 0.5 gives 450,000 ms. The task runs on the shared
        // daemon timer, so it does not run if the JVM exits first.
        timer.schedule(new TimerTask() {
            public void run() {
                processVerify(pubKey, message);
            }
        }, (int) (1000 * 60 * 15 * Math.random())); // up to 15 minutes
    }

    /**
     * Verify once.
     *
     * @param second  the second
     * @param pubKey the pub key
     */
    public static void verifyOnce(final int second, final byte[] pubKey, final Object message) {

        // second is multiplied by a long, so the product cannot overflow int; 5 gives 5,000 ms. A
        // negative value makes Timer.schedule throw IllegalArgumentException in the caller's
        // thread.
        timer.schedule(new TimerTask() {
            public void run() {
                processVerify(pubKey, message);
            }
        }, second * 1000L);
    }

    /** The counter. */
    private static int counter = 0;

    /** The counterTT. */
    private static int counterTT = 0;

    /** The counterThousand. */
    private static int counterThousand = 0;

    /** The random. */
    private static int random = (int) (100.0 * Math.random());

    /** The randomTenThousand. */
    private static int randomTenThousand = (int) (10000.0 * Math.random());

    /** The randomThousand. */
    private static int randomThousand = (int) (1000.0 * Math.random());

    /**
     * Verify once out of hundred times
     *
     * @param pubKey the pub key
     */
    public static void verifyOnePercentChance(final byte[] pubKey, final Object message) {

        // The counter runs from 1 to 100, and the check fires on the call where it equals random;
        // with random = 37, the 37th call schedules it. The call after the counter reaches 100
        // only resets and redraws, so a cycle spans 101 calls. A draw of 0 fires nothing in that
        // cycle, because the counter is incremented before the comparison.
        if (counter < 100) {
            counter++;
            if (counter == random) {
                // Scheduling one second ahead lets the caller return at once while the check runs
                // on the timer thread.
                verifyOnce(1, pubKey, message);
            }
        } else {
            // Draws a position from 0 to 99 for the next cycle; the counter restarts at 0 on this
            // same call, which schedules nothing.
            random = (int) (100.0 * Math.random());
            counter = 0;
        }
    }

    /**
     * Verify once out of thousand times
     *
     * @param pubKey the pub key
     */
    public static void verifyOneThousandChance(final byte[] pubKey, final Object message) {

        // Same cycle as verifyOnePercentChance with a bound of 1,000: one check per 1,001 calls at
        // position randomThousand, and none if it was drawn as 0.
        if (counterThousand < 1000) {
            counterThousand++;
            if (counterThousand == randomThousand) {
                verifyOnce(1, pubKey, message);
            }
        } else {
            randomThousand = (int) (1000.0 * Math.random());
            counterThousand = 0;
        }
    }

    /**
     * Verify once out of ten thousand times
     *
     * @param pubKey the pub key
     */
    public static void verifyOneTenThousandChance(final byte[] pubKey, final Object message) {

        // With a bound of 10,000 and randomTenThousand = 4,200, the 4,200th call of a cycle
        // schedules the check and the 10,001st only resets.
        if (counterTT < 10000) {
            counterTT++;
            if (counterTT == randomTenThousand) {
                verifyOnce(1, pubKey, message);
            }
        } else {
            randomTenThousand = (int) (10000.0 * Math.random());
            counterTT = 0;
        }

    }

    /**
     * Process the verification.
     *
     * @param pubKey the public key
     */
    private static synchronized void processVerify(final byte[] pubKey, final Object message) {

        // Any exception from the steps below, including algorithm or key errors and an interrupted
        // sleep, ends in the catch block, which prints and returns. Nothing propagates into the
        // Timer thread, so later scheduled checks still run.
        try {
            // Check public key.
            final byte[] prevPubKey = LicenseUtils.getPubKey();
            // Both keys are compared through their Base64 text, which matches exactly when the
            // byte arrays match. A mismatch only prints; the checks below still run with the
            // stored key, not with pubKey.
            final String str1 = new String(UTBase64.encode(pubKey));
            final String str2 = new String(UTBase64.encode(prevPubKey));
            if (!str1.equals(str2)) {
                System.out.println(decodeWithKeyAndParam(dataC, keyC, cipherA));
                System.out.print(message);
            }

            // Verify the signature.
            final X509EncodedKeySpec keySpec = new X509EncodedKeySpec(prevPubKey);
            // The key-factory algorithm and the signature name below are rebuilt at run time from
            // byte arrays. A name the JVM does not provide throws NoSuchAlgorithmException, which
            // ends in the catch block.
            final KeyFactory keyFactory = KeyFactory.getInstance(decodeWithKey(cipherA, keyA));
            final PublicKey publicKey = keyFactory.generatePublic(keySpec);
            final Signature signatureChecker = Signature.getInstance(decodeWithKeyAndEncoding(
                    dataB, cipherA, keyB));
            signatureChecker.initVerify(publicKey);

            // The signed bytes are the license text for the value from DAQUtils.getDAQ(), encoded
            // with a charset whose name is rebuilt from dataE and keyE. The signer must have used
            // the same text and charset, or verification fails.
            signatureChecker.update(LicenseUtils.licenseText(DAQUtils.getDAQ()).getBytes(decodeBytes(dataE, keyE)));

            // Reads 8 bytes from offset 0 of the stored service date as a long. It is compared
            // with System.currentTimeMillis below, so it must hold epoch milliseconds.
            long serviceDate = BaseUtils.byteArrayToLong(LicenseUtils.getServiceDate(), 0, 8);

            // Verify the signature and the service date.
            if (!signatureChecker.verify(LicenseUtils.getSignature()) || serviceDate < System.currentTimeMillis()) {
                // Reached when the signature does not match or the service date is already past.
                // Timer runs all its tasks on one thread, so the ten-minute sleep also delays
                // every other check queued on the timer.
                System.out.println(decodeWithKeyAndParam(dataC, keyC, cipherA));
                Thread.sleep(1000 * 60 * 10); // Sleep 10 min
                System.out.print(message);
            }

        } catch (final Exception e) {
            // Reached on any exception, for example a stored key that fails to parse as X.509 or a
            // decode index falling outside its array.
            System.out.println(decodeBytes(dataD, keyD));
            System.out.print(message);
        }
    }

    // Places each data byte at the position given by the matching non-negative key byte.
    private static String decodeWithKey(byte[] data, byte[] key) {
        // The result is as long as data, with every slot a space until filled. The key must have
        // no more entries than data, and each non-negative entry must index inside data, or an
        // ArrayIndexOutOfBoundsException is thrown.
        byte[] newdata = new byte[data.length];
        Arrays.fill(newdata, (byte) ' ');
        for (int i = 0; i < key.length; i++) {
            // key[i] & 0x80 is 0 for bytes 0 to 127 and 128 for negative bytes, so only
            // non-negative key bytes place a character and negative ones are skipped.
            if ((key[i] & 0x80) < 128) {
                newdata[key[i]] = data[i];
            }
        }

        // trim drops unfilled spaces at both ends, while gaps inside stay as spaces. Example: data
        // {'a','b','c','d'} with key {2,0,-3,-1} fills {'b',' ','a',' '} and returns "b a". The
        // bytes become text through the platform default charset.
        return new String(newdata).trim();
    }

    /**
     * Same placement and trimming as decodeWithKey.
     */
    private static String decodeWithKeyAndDecrypt(byte[] data, byte[] key, String str) {
        byte[] newdata = new byte[data.length];
        Arrays.fill(newdata, (byte) ' ');
        for (int i = 0; i < key.length; i++) {
            if ((key[i] & 0x80) < 128) {
                newdata[key[i]] = data[i];
            }
        }

        return new String(newdata).trim();
    }

    /**
     * Same placement rule; processVerify uses it with dataC and keyC for the text printed on a key
     * mismatch or a failed check.
     */
    private static String decodeWithKeyAndParam(byte[] data, byte[] key, byte[] param) {
        byte[] newdata = new byte[data.length];
        Arrays.fill(newdata, (byte) ' ');
        for (int i = 0; i < key.length; i++) {
            if ((key[i] & 0x80) < 128) {
                newdata[key[i]] = data[i];
            }
        }

        return new String(newdata).trim();
    }

    /**
     * Same placement rule; processVerify passes dataB as data and keyB as key to build the
     * signature algorithm name.
     */
    private static String decodeWithKeyAndEncoding(byte[] data, byte[] byteE, byte[] key) {
        byte[] newdata = new byte[data.length];
        Arrays.fill(newdata, (byte) ' ');
        for (int i = 0; i < key.length; i++) {
            if ((key[i] & 0x80) < 128) {
                newdata[key[i]] = data[i];
            }
        }

        return new String(newdata).trim();
    }

    /**
     * Same placement rule; it builds the charset name from dataE and keyE and the text printed on
     * an exception from dataD and keyD.
     */
    private static String decodeBytes(byte[] data, byte[] key) {
        byte[] newdata = new byte[data.length];
        Arrays.fill(newdata, (byte) ' ');
        for (int i = 0; i < key.length; i++) {
            if ((key[i] & 0x80) < 128) {
                newdata[key[i]] = data[i];
            }
        }

        return new String(newdata).trim();
    }

    // Encoded byte array
    private static final byte[] cipherA = { 83, 82, -10, -124, 65, -67, -84, -118, -126, -14, -90, -66, -66, -86, -58,
            -4, -107, -75, -77, -36, -44, -31, -115, -36, -108, -24, -4, -83, -116, -43, -42, -11, -93, -92, -30, -116,
            -10, -92, -76, -37, -98, -27, -44, -34, -117, -82, -112, -13, -28, -75, -86, -13, -22, -7, -53, -72, -98,
            -106, -8, -30, -73, -67, -51, -83, -53, -7, -95, -32, -13, -66, -82, -5, -35, -59, -10, -14, -46, -81, -36,
            -89, -91, -104, -120, -115, -96, -59, -69, -119, -33, -57, -13, -28, -17, -126, -111, -81, -3, -51, -36,
            -51, -84, -44, -117, -41, -12, -81, -60, -43, -64, -20, -15, -2, -82, -100, -75, -124, -125, -91, -97, -88,
            -12, -24, -4, -107, -21, -61, -17, -104, -107, -65, -97, -97, -36, -16, -26, -126, -59, -69, -5, -34, -17,
            -40, -19, -28, -11, -92, -55, -121, -39, -103, -59, -118, -28, -128, -80, -124, -56, -2, -7, -50, -35, -61,
            -28, -77, -51, -99, -53, -110, -39, -109, -92, -82, -27, -53, -58, -51, -78, -116, -16, -34 };

    // Encoded byte array
    private static final byte[] dataB = { 104, 54, 65, 50, 105, 83, 119, 72, -12, -28, -53, 53, -47, 116, 82, 83, 65,
            -17, -59, -26, -40, -122, -37, -126, -78, -96 };

    // Encoded byte array
    private static final byte[] dataC = { 99, 110, 97, 42, 101, 42, 108, 42, 115, -113, 115, -11, 108, -3, -70, 101,
            -11, -19, -69, -63, -84, 105, 105, 100, 42, 42, -36, -55, 42, -67, -55, -99, -114, 105, 118, -71, 32, -109,
            33, 42, -95, -64, -44, -23, -114, -35, -46, 42, -62, -17, 105, -75, 42, -101, 42, -17, -67, -52, -23, -75,
            -72, -54, -3, -98, -82, -19, -88, -21, -118, -31, -7, -125, -54, 110, -106, -81, -65, -65, -11, -65, 42,
            -27, 32, -93, -67, -31, -81, -103, -81, -17, -17, -78, -122, -101, -122, -64, -2, -31, -115, -26, -46, -4,
            -107, -16, -2, -7, -60, -125, -54, -68, -72, -94, -23, -36, -7, -18, -98, -25, -36, -38, -13, -111, -3,
            -41, -67, -126, -26, -18, -57, -61, -59, -79, -74, -61, 42, -103, -73, -109, -44, -38, -90, -56, -34, -37,
            -111, -119, -11, -65, -109, -14 };

    // Encoded byte array
    private static final byte[] dataD = { 42, 42, 99, 42, 42, 42, -99, 111, 101, 42, 33, -43, 110, 116, -18, 101, -45,
            -87, 105, -4, 99, 101, -76, 110, 108, 120, 42, -88, 42, -19, -99, -30, 101, -82, -72, -88, -107, -118,
            -127, -8, -100, -90, 42, -9, -47, 115, -39, -114, -89, -84, -34, 105, -42, 32, -56, -2, -31, -95, -25, 42,
            -50, -54, -56, -85, -14, -81, -59, -49, -6, -86, -85, -62, -37, -121, -5, -19, -80, -9, -46, -79, -47, -32,
            -53, 42, -45, -31, -123, -88, -83, -52, -118, -96, -88, -115, -68, -66, -67, 112, -30, -110, -34, -67, -115,
            -25, -101, -26, -88, -124, -112, -59, -55, -6, -90, -7, -48, -74, -44, -66, -80, -112, -83, -94, 42, -22,
            -4, -88, -52, -94, -84, -19, -106, -53, -58, -90, -79, -30, -49, -24, -72, -56, -24, -97, -56, -68, -125,
            -99, -71, -39, -118, -115 };

    // Encoded byte array
    private static final byte[] dataE = { 85, 45, 84, 70, -9, -125, 56, -54, -82, -102, -56, -116, -53, -48, -60, -100,
            -127, -65, -95, -122, -106, -42, -25, -88, -17, -50, -30, -118, -29, -41, -5, -67, -19, -17, -101, -58, -30,
            -83, -8, -50, -92, -58, -102, -110, -64, -103, -34, -23, -48, -33, -67, -13, -48, -55, -79, -40, -68, -59,
            -12, -20, -91, -48, -123, -12, -119, -10, -27, -124, -82, -63, -101, -42, -114, -58, -56, -118, -39, -76,
            -63, -54, -84, -6, -2, -126, -76, -5, -9, -95, -70, -127, -63, -34, -48, -106, -123, -26, -108, -105, -67,
            -48, -30, -83, -30, -117, -85, -9, -7, -20, -109, -40 };

    // Encoded byte array
    private static final byte[] keyA = { 1, 0, -42, -65, 2, -35, -14, -83, -59, -87, -21, -12, -5, -77, -38, -93, -101,
            -110, -125, -128, -2, -37, -40, -81, -90, -96, -75, -15, -73, -57, -103, -47, -50, -14, -32, -94, -33, -116,
            -39, -11, -49, -6, -63, -104, -8, -26, -55, -88, -44, -47, -57, -62, -88, -58, -79, -90, -70, -16, -40,
            -85, -127, -50, -57, -88, -36, -18, -60, -52, -98, -114, -123, -97, -71, -10, -99, -61, -67, -40, -35, -61,
            -5, -87, -34, -8, -72, -53, -96, -60, -72, -78, -17, -93, -28, -68, -92, -28, -106, -22, -37, -45, -113, -8,
            -106, -117, -78, -101, -61, -103, -60, -110, -122, -17, -89, -14, -63, -73, -118, -69, -66, -88, -34, -97,
            -52, -12, -57, -63, -7, -103, -14, -19, -21, -27, -75, -86, -60, -23, -49, -12, -110, -34, -94, -110, -100,
            -13, -68, -96, -78, -92, -51, -111, -75, -59, -128, -111, -60, -81, -107, -123, -17, -81, -91, -38, -89,
            -92, -8, -122, -79, -118, -33, -107, -39, -122, -126, -94, -82, -127, -32, -128, -18, -62 };

    // Encoded byte array
    private static final byte[] keyB = {9,5,2,3,7,0,6,1,-72,-18,-89,4,-125,8,10,11,12,-87,-73,-35,-126,-54,-79,-109,-43,-92};

    // Encoded byte array
    private static final byte[] keyC = { 8, 18, 20, 1, 9, 2, 21, 5, 15, -50, 11, -39, 6, -73, -112, 12, -25, -38, -22, -29, -106, 14, 22, 23, 27, 26, -42, -70, 3, -4, -29, -34, -56, 17, 19, -25, 13, -47, 24, 25, -75, -22, -21, -30, -105, -11, -43, 4, -102, -51, 7, -41, 30, -121, 28, -3, -84, -76, -98, -50, -73, -41, -96, -43, -106, -48, -10, -64, -116, -53, -66, -17, -18, 10, -68, -120, -22, -45, -81, -83, 29, -116, 16, -39, -124, -105, -126, -54, -61, -81, -83, -6, -113, -19, -45, -96, -67, -72, -56, -87, -69, -92, -99, -81, -69, -74, -80, -97, -47, -107, -122, -64, -76, -45, -5, -99, -126, -20, -99, -83, -73, -32, -18, -23, -81, -64, -45, -25, -68, -36, -90, -72, -87, -67, 0, -59, -21, -64, -53, -15, -32, -104, -108, -121, -37, -128, -20, -43, -35, -50 };

    // Encoded byte array
    private static final byte[] keyD = { 25, 29, 8, 26, 3, 4, -33, 21, 12, 2, 23, -48, 22, 19, -93, 9, -8, -42, 20,
            -80, 16, 14, -49, 10, 6, 15, 5, -52, 1, -82, -101, -42, 17, -25, -80, -83, -28, -55, -27, -96, -68, -84, 0,
            -88, -42, 11, -5, -3, -114, -41, -83, 7, -80, 13, -82, -69, -36, -45, -44, 24, -108, -78, -50, -110, -121,
            -14, -40, -71, -78, -32, -125, -59, -24, -14, -77, -6, -97, -26, -71, -37, -103, -16, -116, 28, -32, -89,
            -49, -60, -18, -109, -39, -51, -75, -104, -19, -86, -54, 18, -100, -61, -41, -78, -46, -87, -7, -3, -61,
            -91, -93, -14, -87, -77, -128, -112, -78, -63, -94, -54, -73, -80, -75, -11, 27, -42, -87, -93, -90, -103,
            -113, -80, -45, -119, -74, -49, -55, -23, -75, -106, -66, -24, -108, -56, -30, -85, -115, -57, -11, -87,
            -26, -8 };

    // Encoded byte array
    private static final byte[] keyE = { 0, 3, 1, 2, -36, -78, 4, -21, -12, -95, -119, -98, -37, -104, -69, -45, -119,
            -27, -90, -98, -87, -90, -27, -4, -76, -60, -63, -114, -102, -126, -23, -107, -24, -2, -21, -27, -76, -116,
            -108, -82, -99, -111, -128, -119, -58, -54, -9, -29, -112, -94, -52, -69, -33, -58, -53, -91, -16, -34,
            -89, -96, -45, -29, -45, -40, -41, -106, -53, -34, -60, -117, -122, -114, -69, -122, -75, -95, -7, -124,
            -36, -63, -55, -115, -97, -40, -11, -69, -15, -21, -86, -40, -86, -128, -102, -125, -127, -43, -9, -53,
            -109, -23, -17, -119, -112, -109, -44, -55, -111, -86, -14, -112 };

    /**
     * 600,000 milliseconds, the same duration as the sleep after a failed check.
     */
    private static final long triggerDelay = 1000 * 60 * 10; // 10 minutes

    /**
     * Passing true makes the timer thread a daemon, so pending checks never keep the JVM alive.
     * This one instance serves every scheduled check and runs them one at a time.
     */
    private static final Timer timer = new Timer(true);

    private static String fetchData() {
        final byte[] data = { -46, -94, -79, 18, -93, -79, 18 };
        final byte[] key = {41,-79,50,-92,-78,-47,-102};
        return decodeWithKeyAndDecrypt(data, key, "");
    }

}
