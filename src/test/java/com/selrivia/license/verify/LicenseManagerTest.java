/*
 * Runs every licence manager, each in a freshly loaded library, and reads what its checks print to
 * System.out. The fresh loader still shares java.lang.System with the test, so redirecting
 * System.out captures the library's output. Checks run on a timer thread, so each test polls the
 * output until it shows the expected shape. The cases are a missing licence, a code that is not
 * Base64, a licence whose signature fails under another key and under its own key, a delay too
 * large in milliseconds for an int, and sampled checks.
 */
package com.selrivia.license.verify;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.Predicate;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

import com.selrivia.license.FreshLibrary;

/**
 * Runs each manager's checks with no licence, a broken one and the example's. The example's licence carries
 * a real public key with signature bytes that no private key made, so its signature never verifies.
 */
class LicenseManagerTest {

	/**
	 * The six manager classes that each parameterized test runs against.
	 */
	static String[] managers() {
		return new String[] { "LicenseManager0", "LicenseManager1", "LicenseManager5", "LicenseManager6",
				"LicenseManager8", "LicenseManager9" };
	}

	private static final String MESSAGE = "<message of the product>";
	/**
	 * A key that is not the licence's, for the cases where the caller's key differs.
	 */
	private static final byte[] CALLER_KEY = "caller's own key".getBytes(StandardCharsets.UTF_8);

	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@BeforeEach
	void captureOutput() {
		// Autoflush makes each print from the timer thread visible to the polling loop at once.
		System.setOut(new PrintStream(out, true));
	}

	@AfterEach
	void restoreOutput() {
		System.setOut(console);
	}

	private String output() {
		return new String(out.toByteArray(), StandardCharsets.UTF_8).replace("\r\n", "\n");
	}

	/** Waits, up to ten seconds, for the output that the timer thread is to print. */
	private String awaitOutput(Predicate<String> expected) throws InterruptedException {
		// 500 polls of 20 ms give the ten seconds. The current output is returned even on timeout,
		// so the assertion shows what was actually printed.
		for (int i = 0; i < 500 && !expected.test(output()); i++) {
			Thread.sleep(20);
		}
		return output();
	}

	private String verifyOnce(String manager, ClassLoader library, byte[] pubKey, Predicate<String> expected)
			throws Exception {
		// Resetting first keeps only this check's output; a delay of 0 runs the check as soon as
		// the timer allows.
		out.reset();
		FreshLibrary.call(library, "com.selrivia.license.verify." + manager, "verifyOnce", 0, pubKey, MESSAGE);
		return awaitOutput(expected);
	}

	private static String exampleLicence() throws Exception {
		return new String(Files.readAllBytes(Paths.get("example/license.xml")), StandardCharsets.UTF_8);
	}

	@ParameterizedTest
	@MethodSource("managers")
	void withoutALicenceTheNoticeAndTheMessageFollowAtOnce(String manager) throws Exception {
		// With no licence there are exactly two lines: a non-empty notice, then the product's
		// message.
		String none = verifyOnce(manager, FreshLibrary.load(null), CALLER_KEY, o -> o.endsWith(MESSAGE));

		String[] lines = none.split("\n");
		assertEquals(2, lines.length, none);
		assertFalse(lines[0].trim().isEmpty());
		assertEquals(MESSAGE, lines[1]);

		// A code that is not Base64 must print exactly what a missing licence prints.
		String notBase64 = verifyOnce(manager, FreshLibrary.load(exampleLicence().replaceAll(
				"<code>[^<]*</code>", "<code>not base64!</code>")), CALLER_KEY, o -> o.endsWith(MESSAGE));
		assertEquals(none, notBase64);
	}

	@ParameterizedTest
	@MethodSource("managers")
	void aLicenceWhoseSignatureFailsIsRefused(String manager) throws Exception {
		String noLicenceNotice = verifyOnce(manager, FreshLibrary.load(null), CALLER_KEY, o -> o.endsWith(MESSAGE))
				.split("\n")[0];

		// Another key than the licence's: a notice and the message at once, then the failed signature's notice.
		String other = verifyOnce(manager, FreshLibrary.load(exampleLicence()), CALLER_KEY,
				o -> o.endsWith("\n") && o.split("\n").length == 2);
		String[] lines = other.split("\n");
		// The message is printed with no newline after it, so the second notice follows it on the
		// same line and split gives two lines.
		assertEquals(lines[0] + "\n" + MESSAGE + lines[0] + "\n", other);
		// The failed signature has its own notice, distinct from the missing-licence one.
		assertNotEquals(noLicenceNotice, lines[0]);

		// The licence's own key: the same notice, and the message held back.
		ClassLoader library = FreshLibrary.load(exampleLicence());
		// Read from the same loader, so the key is the one carried in the licence's code.
		byte[] licenceKey = (byte[]) FreshLibrary.call(library, "com.selrivia.license.util.LicenseUtils", "getPubKey");
		assertEquals(lines[0] + "\n", verifyOnce(manager, library, licenceKey, o -> o.endsWith("\n")));
		// After two more seconds the output is unchanged, so the message never follows late.
		Thread.sleep(2000);
		assertEquals(lines[0] + "\n", output());
	}

	@ParameterizedTest
	@MethodSource("managers")
	void aCheckThirtyDaysAheadIsScheduled(String manager) throws Exception {
		ClassLoader library = FreshLibrary.load(null);
		// Thirty days in milliseconds lie beyond an int.
		assertDoesNotThrow(() -> FreshLibrary.call(library, "com.selrivia.license.verify." + manager, "verifyOnce",
				30 * 24 * 60 * 60, CALLER_KEY, MESSAGE));
	}

	@ParameterizedTest
	@MethodSource("managers")
	void eachSampledCheckRunsAtMostOnceARound(String manager) throws Exception {
		ClassLoader library = FreshLibrary.load(null);
		// Each row holds a method name, a marker message and a count n; the loop calls it 2n
		// times, so 202, 2002 and 20002 calls.
		String[][] samplings = { { "verifyOnePercentChance", "<percent>", "101" },
				{ "verifyOneThousandChance", "<thousand>", "1001" },
				{ "verifyOneTenThousandChance", "<ten-thousand>", "10001" } };
		String className = "com.selrivia.license.verify." + manager;
		for (String[] sampling : samplings) {
			for (int i = 0; i < 2 * Integer.parseInt(sampling[2]); i++) {
				FreshLibrary.call(library, className, sampling[0], CALLER_KEY, sampling[1]);
			}
		}
		// A check queued after the sampled ones: once it has run, so have they.
		FreshLibrary.call(library, className, "verifyOnce", 2, CALLER_KEY, "<done>");
		String all = awaitOutput(o -> o.endsWith("<done>"));

		for (String[] sampling : samplings) {
			// A limit of -1 keeps trailing empty pieces, so the piece count minus one is the
			// number of times the marker appears.
			int checks = all.split(sampling[1], -1).length - 1;
			assertTrue(checks == 1 || checks == 2, sampling[0] + " ran " + checks + " checks");
		}
	}
}
