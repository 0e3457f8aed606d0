package com.selrivia.license;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.selrivia.license.util.LicenseUtils;

/**
 * Loads the library afresh, as a product would at its start, with a license.xml of the test's own:
 * the library reads its licence once, when its classes load.
 */
public class FreshLibrary {

	/**
	 * The folder or jar the main classes come from.
	 */
	private static final URL MAIN_CLASSES = LicenseUtils.class.getProtectionDomain().getCodeSource().getLocation();

	/** A class loader over the main classes and a folder holding licenseXml as license.xml (none if null). */
	public static ClassLoader load(String licenseXml) throws Exception {
		Path folder = Files.createTempDirectory("licence");
		// Files registered later are deleted first, so the file goes before this folder.
		folder.toFile().deleteOnExit();
		if (licenseXml != null) {
			File file = folder.resolve("license.xml").toFile();
			file.deleteOnExit();
			Files.write(file.toPath(), licenseXml.getBytes(StandardCharsets.UTF_8));
		}
		// A null parent bypasses the application loader, so the library's classes, and their
		// one-time licence read, load anew each time.
		return new URLClassLoader(new URL[] { MAIN_CLASSES, folder.toUri().toURL() }, null);
	}

	/** Calls the static method of that name and argument count on the class that loader holds. */
	public static Object call(ClassLoader loader, String className, String method, Object... args) throws Exception {
		for (Method m : loader.loadClass(className).getMethods()) {
			if (m.getName().equals(method) && m.getParameterCount() == args.length) {
				// The first match wins, so overloads of equal arity are not told apart. A null
				// target means only static methods work.
				return m.invoke(null, args);
			}
		}
		throw new NoSuchMethodException(className + "." + method);
	}
}
